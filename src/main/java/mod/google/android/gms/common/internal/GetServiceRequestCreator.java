/*
 * Converts a GetServiceRequest to and from the SafeParcel format: each value is written as a
 * numbered field inside an object header, and reading walks the fields by id until the header's
 * end position. Field ids 1 to 6 must stay matched between writer and reader, and unknown ids are
 * skipped so extra fields do not break parsing.
 */
package mod.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import mod.google.android.gms.common.api.Scope;
import mod.google.android.gms.common.internal.safeparcel.SafeParcelParseException;
import mod.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import mod.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class GetServiceRequestCreator implements Parcelable.Creator {

	static void writeToParcel(GetServiceRequest obj, Parcel dest, int flags) {
		// begin marks where finishObjectHeader later fills in the size, so every field must be
		// written between these two calls.
		int begin = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeInt(dest, 1, obj.version);
		SafeParcelWriter.writeInt(dest, 2, obj.getServiceId());
		SafeParcelWriter.writeIBinder(dest, 3, obj.binder, false);
		SafeParcelWriter.writeTypedArray(dest, 4, obj.getScopes(), flags, false);
		SafeParcelWriter.writeBundle(dest, 5, obj.getExtras(), false);
		SafeParcelWriter.writeString(dest, 6, obj.getPackageName(), false);
		SafeParcelWriter.finishObjectHeader(dest, begin);
	}

	public GetServiceRequest parseFromParcel(Parcel in) {
		int serviceId = 0;
		Bundle extras = null;
		// The absolute end position of this object, not its length.
		int end = SafeParcelReader.validateObjectHeader(in);
		String packageName = null;
		IBinder binder = null;
		Scope[] scopes = null;
		int version = 0;
		// Fields may arrive in any order; an id absent from the parcel leaves its default from
		// above, 0 or null.
		while (in.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(in);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					version = SafeParcelReader.readInt(in, header);
					break;
				case 2:
					serviceId = SafeParcelReader.readInt(in, header);
					break;
				case 3:
					binder = SafeParcelReader.readIBinder(in, header);
					break;
				case 4:
					scopes = SafeParcelReader.createTypedArray(in, header, Scope.CREATOR);
					break;
				case 5:
					extras = SafeParcelReader.createBundle(in, header);
					break;
				case 6:
					packageName = SafeParcelReader.createString(in, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(in, header);
					break;
			}
		}
		// Landing exactly on end means the last field fit; a field that ran past end leaves the
		// position beyond it and the parse is rejected.
		if (in.dataPosition() == end) {
			return new GetServiceRequest(version, serviceId, binder, scopes, extras, packageName);
		}
		throw new SafeParcelParseException("Overread allowed size end=" + end, in);
	}

	public GetServiceRequest[] newTypedArray(int size) {
		return new GetServiceRequest[size];
	}

	/**
	 * The untyped Parcelable.Creator methods forward to the typed ones.
	 */
	@Override
	public Object createFromParcel(Parcel source) {
		return parseFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTypedArray(size);
	}

}

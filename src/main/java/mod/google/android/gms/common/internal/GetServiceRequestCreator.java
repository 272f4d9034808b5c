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
		// The header size written here is what parseFromParcel later reads back as the end offset.
		int begin = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeInt(dest, 1, obj.version);
		SafeParcelWriter.writeInt(dest, 2, obj.getServiceId());
		SafeParcelWriter.writeIBinder(dest, 3, obj.binder, false);
		// Field ids 1 to 6 must match the cases in parseFromParcel. Unknown ids are skipped on
		// read, so new ids can be added but existing ones must keep their meaning.
		SafeParcelWriter.writeTypedArray(dest, 4, obj.getScopes(), flags, false);
		SafeParcelWriter.writeBundle(dest, 5, obj.getExtras(), false);
		SafeParcelWriter.writeString(dest, 6, obj.getPackageName(), false);
		SafeParcelWriter.finishObjectHeader(dest, begin);
	}

	public GetServiceRequest parseFromParcel(Parcel in) {
		int serviceId = 0;
		Bundle bundle = null;
		// Returns the absolute end position of this object, not its length.
		int validateParcel = SafeParcelReader.validateObjectHeader(in);
		String str = null;
		IBinder iBinder = null;
		Scope[] scopeArr = null;
		int version = 0;
		// Fields may arrive in any order. A missing field keeps its default of 0 or null.
		while (in.dataPosition() < validateParcel) {
			int readHeader = SafeParcelReader.readHeader(in);
			switch (SafeParcelReader.getFieldId(readHeader)) {
				case 1:
					version = SafeParcelReader.readInt(in, readHeader);
					break;
				case 2:
					serviceId = SafeParcelReader.readInt(in, readHeader);
					break;
				case 3:
					iBinder = SafeParcelReader.readIBinder(in, readHeader);
					break;
				case 4:
					scopeArr = (Scope[]) SafeParcelReader.createTypedArray(in, readHeader, Scope.CREATOR);
					break;
				case 5:
					bundle = SafeParcelReader.createBundle(in, readHeader);
					break;
				case 6:
					str = SafeParcelReader.createString(in, readHeader);
					break;
				default:
					SafeParcelReader.skipUnknownField(in, readHeader);
					break;
			}
		}
		// Finishing past the end means a field ran over the declared size, so the parse fails and
		// no partial object is returned.
		if (in.dataPosition() == validateParcel) {
			return new GetServiceRequest(version, serviceId, iBinder, scopeArr, bundle, str);
		}
		throw new SafeParcelParseException("Overread allowed size end=" + validateParcel, in);
	}

	public GetServiceRequest[] newTypedArray(int size) {
		return new GetServiceRequest[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return parseFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTypedArray(size);
	}

}

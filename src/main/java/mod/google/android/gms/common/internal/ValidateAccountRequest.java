/*
 * Parcels a request that carries no fields. Writing emits only an object header whose size is 0.
 * Reading validates that header, skips any fields a sender placed inside, and returns a fresh
 * empty request.
 */
package mod.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import mod.google.android.gms.common.internal.safeparcel.SafeParcelParseException;
import mod.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import mod.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import mod.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * No field of the request is read anywhere, so it parcels as an empty safe-parcel object.
 */
public class ValidateAccountRequest implements SafeParcelable {

	public static final Parcelable.Creator<ValidateAccountRequest> CREATOR = new Parcelable.Creator<ValidateAccountRequest>() {
		@Override
		public ValidateAccountRequest createFromParcel(Parcel in) {
			int end = SafeParcelReader.validateObjectHeader(in);
			// Fields of a newer writer are skipped.
			while (in.dataPosition() < end) {
				SafeParcelReader.skipUnknownField(in, SafeParcelReader.readHeader(in));
			}
			// Skipping lands exactly on end unless a field's declared size carries it past. For
			// example, with end=20, a header read at 12 with size 8 moves the position to 28,
			// which throws.
			if (in.dataPosition() == end) {
				return new ValidateAccountRequest();
			}
			throw new SafeParcelParseException("Overread allowed size end=" + end, in);
		}

		@Override
		public ValidateAccountRequest[] newArray(int size) {
			return new ValidateAccountRequest[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes [-1][0]: beginObjectHeader puts the marker and a placeholder, and
		// finishObjectHeader patches it to 0 because nothing follows.
		SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
	}
}

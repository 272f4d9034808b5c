package mod.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scope that a service request carries. No file reads any content of a scope, so it has none
 * and parcels as an empty value.
 */
public class Scope implements Parcelable {

    public static final Parcelable.Creator<Scope> CREATOR = new Parcelable.Creator<Scope>() {
        @Override
        public Scope createFromParcel(Parcel in) {
            // Nothing is read from the parcel, which matches writeToParcel writing nothing. Any
            // Scope in a parcel takes no bytes.
            return new Scope();
        }

        @Override
        public Scope[] newArray(int size) {
            // Array slots start null. The parcel machinery fills them in.
            return new Scope[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

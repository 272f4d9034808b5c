/*
 * An immutable request for a service that holds a version, a service id, a caller binder, scopes,
 * extras and a package name, all set once at construction. Parcelling goes through the static
 * writeToParcel of GetServiceRequestCreator, and CREATOR is an instance of that creator.
 * GmsServiceBrokerProxy.getService sends the request behind a presence flag.
 */
package mod.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import mod.google.android.gms.common.api.Scope;
import mod.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class GetServiceRequest implements SafeParcelable {

	public static final GetServiceRequestCreator CREATOR = new GetServiceRequestCreator();

	/**
	 * version and binder have no getters and are package-visible, so code in the same package
	 * reads them as fields.
	 */
	final int version;
	private final int serviceId;
	final IBinder binder;
	private final Scope[] scopes;
	private final Bundle extras;
	private final String packageName;

	/**
	 * The values are kept in field-id order 1 to 6, as GetServiceRequestCreator writes and reads them.
	 */
	public GetServiceRequest(int version, int serviceId, IBinder binder, Scope[] scopes, Bundle extras, String packageName) {
		this.version = version;
		this.serviceId = serviceId;
		this.binder = binder;
		this.scopes = scopes;
		this.extras = extras;
		this.packageName = packageName;
	}

	public int getServiceId() {
		return this.serviceId;
	}

	public Scope[] getScopes() {
		return this.scopes;
	}

	public Bundle getExtras() {
		return this.extras;
	}

	public String getPackageName() {
		return this.packageName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		GetServiceRequestCreator.writeToParcel(this, dest, flags);
	}
}

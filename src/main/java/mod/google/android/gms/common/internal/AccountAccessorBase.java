/*
 * An abstract base that takes on the account accessor contract and leaves getAccount to
 * subclasses.
 */
package mod.google.android.gms.common.internal;

public abstract class AccountAccessorBase implements AccountAccessorInterface {
}

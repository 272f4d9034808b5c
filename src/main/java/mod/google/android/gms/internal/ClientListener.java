package mod.google.android.gms.internal;

/**
 * The listener a client's settings carry.
 */
public interface ClientListener {
}

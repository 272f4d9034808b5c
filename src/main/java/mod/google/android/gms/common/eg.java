package mod.google.android.gms.common;

final class eg {

    // Two entries built from encoded byte data.
    static final h[] a = {new eh(h.a("")), new ei(h.a(""))};
}

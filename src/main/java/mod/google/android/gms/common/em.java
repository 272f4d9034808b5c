package mod.google.android.gms.common;

final class em {

    // Two entries built from encoded byte data.
    static final h[] a = {new en(h.a("")), new eo(h.a(""))};
}

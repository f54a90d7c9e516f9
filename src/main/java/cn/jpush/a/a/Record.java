package cn.jpush.a.a;

import com.google.protobuf.jpush.c;

/**
 * The message RecordBuilder builds and parses. Fields (wire number: type): 1 valueLong (int64),
 * 2 bytes1, 3 bytes2 (bytes), 4 intValue (int32), 5 bytes3 (bytes). Presence bits in b:
 * 1 valueLong, 2 bytes1, 4 bytes2, 8 intValue, 16 bytes3. Field 1 is required (see m()).
 */
public final class Record {
    private static final Record DEFAULT = RecordBuilder.create().buildPartial();

    int b;
    long c;
    c d;
    c e;
    int f;
    c g;

    Record(RecordBuilder builder, byte unused) {
    }

    /** The default instance: no field present. */
    static Record a() {
        return DEFAULT;
    }

    boolean b() {
        return (b & 1) == 1;
    }

    long d() {
        return c;
    }

    boolean e() {
        return (b & 2) == 2;
    }

    c f() {
        return d;
    }

    boolean g() {
        return (b & 4) == 4;
    }

    c h() {
        return e;
    }

    boolean i() {
        return (b & 8) == 8;
    }

    int j() {
        return f;
    }

    boolean k() {
        return (b & 16) == 16;
    }

    c l() {
        return g;
    }

    /** isInitialized: whether the required field 1 (valueLong) is present. */
    boolean m() {
        return b();
    }
}

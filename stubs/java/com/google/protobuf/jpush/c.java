package com.google.protobuf.jpush;

import com.google.protobuf.ByteString;

/** Adapter standing in for jpush's repackaged protobuf ByteString: wraps protobuf-java's ByteString. */
public final class c {
    /** The empty byte string. */
    public static final c a = new c(ByteString.EMPTY);

    public final ByteString bytes;

    public c(ByteString bytes) {
        this.bytes = bytes;
    }
}

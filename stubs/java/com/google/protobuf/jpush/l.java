package com.google.protobuf.jpush;

/** Stand-in for jpush's repackaged protobuf MessageLite.Builder: merging fields read from input. */
public interface l {
    l b(d input, g registry);
}

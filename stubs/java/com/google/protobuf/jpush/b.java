package com.google.protobuf.jpush;

/**
 * Stand-in for jpush's repackaged protobuf AbstractMessageLite.Builder: the merge-from-input and
 * copy bridges. (protobuf-java's own builder declares clone() with its own type and throwing merges,
 * so it cannot be the base.)
 */
public abstract class b implements l {
    public abstract b a(d input, g registry);

    public abstract b d();
}

package com.google.protobuf.jpush;

/** Stand-in for jpush's repackaged protobuf GeneratedMessageLite.Builder: the copy bridge. */
public abstract class i extends b {
    public abstract i c();
}

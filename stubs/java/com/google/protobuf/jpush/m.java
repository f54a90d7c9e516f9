package com.google.protobuf.jpush;

import com.google.protobuf.UninitializedMessageException;

import java.util.Collections;

/** Adapter standing in for jpush's repackaged protobuf UninitializedMessageException. */
public class m extends UninitializedMessageException {
    public m() {
        super(Collections.<String>emptyList());
    }
}

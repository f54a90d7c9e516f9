package com.google.protobuf.jpush;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Adapter standing in for jpush's repackaged protobuf CodedInputStream: hands on to protobuf-java's
 * CodedInputStream, with read errors rethrown unchecked.
 */
public final class d {
    private final CodedInputStream in;

    public d(CodedInputStream in) {
        this.in = in;
    }

    /** readTag: the next field tag, 0 at the end of the input. */
    public int a() {
        try {
            return in.readTag();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** readInt64. */
    public long b() {
        try {
            return in.readInt64();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** readInt32. */
    public int c() {
        try {
            return in.readInt32();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** readBytes. */
    public c d() {
        try {
            return new c(in.readBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** skipField: skips the field of this tag; false at an end-group tag. */
    public boolean b(int tag) {
        try {
            return in.skipField(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

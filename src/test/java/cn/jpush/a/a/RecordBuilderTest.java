/*
 * Checks that RecordBuilder reads back a record written with protobuf's CodedOutputStream, and
 * that build() refuses a record lacking its long value. The round trip writes fields 1 to 5 with
 * the values of a built Record, with an extra field 9 placed between fields 4 and 5. It then
 * passes the bytes to builder.b and expects the five boolean checks to be true and each value
 * equal to what was sent.
 */
package cn.jpush.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.c;
import com.google.protobuf.jpush.d;
import com.google.protobuf.jpush.g;
import com.google.protobuf.jpush.m;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class RecordBuilderTest {

    /**
     * Builds the c values that the bytes setters take, from UTF-8 text.
     */
    private static c bytes(String text) {
        return new c(ByteString.copyFromUtf8(text));
    }

    @Test
    public void recordWrittenWithProtobufParsesBackThroughBuilder() throws Exception {
        // 1L << 40 is beyond int range, so the value only survives if field 1 is read back as a
        // 64-bit integer.
        Record sent = RecordBuilder.create().setValueLong(1L << 40).setBytes1(bytes("one"))
                .setBytes2(bytes("two")).setIntValue(-7).setBytes3(bytes("three")).build();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(buf);
        out.writeInt64(1, sent.d());
        out.writeBytes(2, sent.f().bytes);
        out.writeBytes(3, sent.h().bytes);
        out.writeInt32(4, sent.j());
        // Field 9 is none of the five written fields; the test passes only if parsing steps over
        // it and still reads field 5 after it.
        out.writeString(9, "unknown field, skipped");
        out.writeBytes(5, sent.l().bytes);
        out.flush();

        RecordBuilder builder = RecordBuilder.create();
        builder.b(new d(CodedInputStream.newInstance(buf.toByteArray())), new g());
        Record got = builder.build();
        assertTrue(got.b() && got.e() && got.g() && got.i() && got.k());
        assertEquals(1L << 40, got.d());
        assertEquals(ByteString.copyFromUtf8("one"), got.f().bytes);
        assertEquals(ByteString.copyFromUtf8("two"), got.h().bytes);
        assertEquals(-7, got.j());
        assertEquals(ByteString.copyFromUtf8("three"), got.l().bytes);
    }

    @Test(expected = m.class)
    public void buildThrowsWithoutRequiredValueLong() {
        RecordBuilder builder = RecordBuilder.create().setIntValue(3);
        // buildPartial returns without throwing, and the test asserts that m() on its result is
        // false.
        assertFalse(builder.buildPartial().m());
        // Only this call may throw m, which the expected attribute requires.
        builder.build();
    }
}

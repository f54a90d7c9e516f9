/*
 * Collects five record values (one long, one int and three c values) and a bitmask of which ones
 * were set, then turns them into a Record. Values come in through the setters, through
 * mergeFrom(Record), or from tagged fields read out of a d stream in parseFrom. Each of these
 * paths also sets the matching bit in bitField0. buildPartial copies the values and the masked
 * bits into a new Record, and build also rejects a result whose m() is false. copy feeds
 * buildPartial into a fresh builder's mergeFrom.
 */
package cn.jpush.a.a;

import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.c;
import com.google.protobuf.jpush.d;
import com.google.protobuf.jpush.g;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;

public final class RecordBuilder extends i
{
    /**
     * Bits 1, 2, 4, 8 and 16 mark valueLong, bytes1, bytes2, intValue and bytes3 as set, in that
     * order; buildPartial passes them on as Record.b.
     */
    private int bitField0;
    private long valueLong;
    private c bytes1;
    private c bytes2;
    private int intValue;
    private c bytes3;

    /**
     * The three c fields start as c.a, so any of them left unset reaches the Record as that value.
     */
    RecordBuilder()
    {
        bytes1 = c.a;
        bytes2 = c.a;
        bytes3 = c.a;
    }

    static RecordBuilder create()
    {
        return new RecordBuilder();
    }

    /**
     * Takes a snapshot through buildPartial rather than build, so copying still works when m()
     * would reject the record.
     */
    private RecordBuilder copy()
    {
        return new RecordBuilder().mergeFrom(buildPartial());
    }

    /**
     * c(), clone() and d() all delegate to copy, so each returns a new builder rather than this
     * one.
     */
    @Override
    public final i c()
    {
        return copy();
    }

    @Override
    public final Object clone()
    {
        return copy();
    }

    @Override
    public final b d()
    {
        return copy();
    }

    /**
     * Unlike buildPartial, this throws m when the built record's m() returns false, and the record
     * is then discarded.
     */
    public final Record build()
    {
        Record result = buildPartial();
        if (!result.m())
            throw new m();
        else
            return result;
    }

    /**
     * Both a and b parse into this builder and return it, so fields read from input overwrite any
     * values already set.
     */
    @Override
    public final b a(d input, g registry)
    {
        return parseFrom(input, registry);
    }

    @Override
    public final l b(d input, g registry)
    {
        return parseFrom(input, registry);
    }

    // Tag = (field number << 3) | wire type; stops at end of input or on an unskippable unknown field
    private RecordBuilder parseFrom(d input, g registry)
    {
        while (true)
        {
            int tag = input.a();
            switch (tag)
            {
				// A tag of 0 ends the loop and returns the builder with whatever was read so far.
				case 0:
				{
					 return this;
				}
				// 8 is (1 << 3) | 0, field 1 with wire type 0; if the field appears twice, the
				// later value overwrites valueLong.
				case 8:
				{
					bitField0 = bitField0 | 1;
					this.valueLong = input.b();
					 break;
				}
				// 18 is (2 << 3) | 2, the length-delimited type, as are 26 (field 3) and 42 (field
				// 5); 32 is (4 << 3) | 0.
				case 18:
				{
					bitField0 |= 2;
					this.bytes1 = input.d();
					break;
				}
				case 26:
				{
					bitField0 |= 4;
					this.bytes2 = input.d();
					break;
				}
				case 32:
				{
					bitField0 |= 8;
					this.intValue = input.c();
					break;
				}
				case 42:
				{
					bitField0 |= 16;
					this.bytes3 = input.d();
					break;
				}
				// Any other tag goes to input.b. A false result returns this, otherwise the loop
				// reads the next tag.
				default:
				{
					if (!input.b(tag))
						return this;
					break;
				}
			}
        }
    }

    /**
     * Copies only the fields whose preceding boolean call on paramRecord returns true, and goes
     * through the setters so their bits are set too. Passing the same instance that Record.a()
     * returns copies nothing, and fields not copied keep this builder's values.
     */
    public final RecordBuilder mergeFrom(Record paramRecord)
    {
        if (paramRecord != Record.a())
        {
            if (paramRecord.b())
                setValueLong(paramRecord.d());
            if (paramRecord.e())
                setBytes1(paramRecord.f());
            if (paramRecord.g())
                setBytes2(paramRecord.h());
			if (paramRecord.i())
				setIntValue(paramRecord.j());
			if (paramRecord.k())
				setBytes3(paramRecord.l());
        }
        return this;
    }

    /**
     * Null is rejected before any state changes, so a failed call leaves both the bit and the
     * value as they were; setBytes2 and setBytes3 behave the same way.
     */
    public final RecordBuilder setBytes1(c bytes)
    {
        if (bytes == null)
        {
            throw new NullPointerException();
        } else
        {
            bitField0 |= 2;
            bytes1 = bytes;
            return this;
        }
    }

    public final RecordBuilder setBytes2(c bytes)
    {
        if (bytes == null)
        {
            throw new NullPointerException();
        } else
        {
            bitField0 |= 4;
            bytes2 = bytes;
            return this;
        }
    }

    public final RecordBuilder setBytes3(c bytes)
    {
        if (bytes == null)
        {
            throw new NullPointerException();
        } else
        {
            bitField0 |= 16;
            bytes3 = bytes;
            return this;
        }
    }

    /**
     * The primitive setters accept any value, 0 included, and still mark the field as set.
     */
    public final RecordBuilder setIntValue(int value)
    {
        bitField0 |= 8;
        intValue = value;
        return this;
    }

    public final RecordBuilder setValueLong(long value)
    {
        bitField0 |= 1;
        valueLong = value;
        return this;
    }

    /**
     * Rebuilds the mask bit by bit: bit 1 starts set and is cleared when absent, and the other
     * bits are ORed in. For example, bitField0 = 22 (2 | 4 | 16) gives 0 | 2 | 4 | 16 = 22. All
     * five values are copied whether or not their bits are set.
     */
    public final Record buildPartial()
    {
        int to_bitField0 = 1;
        Record result = new Record(this, (byte)0);
        int from_bitField0 = bitField0;
        if ((from_bitField0 & 1) != 1)
            to_bitField0 = 0;
        result.c = valueLong;
        if ((from_bitField0 & 2) == 2)
            to_bitField0 |= 2;
        result.d = bytes1;
        if ((from_bitField0 & 4) == 4)
            to_bitField0 |= 4;
        result.e = bytes2;
        if ((from_bitField0 & 8) == 8)
            to_bitField0 |= 8;
        result.f = intValue;
        if ((from_bitField0 & 16) == 16)
            to_bitField0 |= 16;
        result.g = bytes3;
        result.b = to_bitField0;
        return result;
    }
}

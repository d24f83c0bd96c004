/*
 * Reads one message from an okio source field by field. nextTag reads a key, keeps its wire kind
 * for peekFieldSpec and returns the field number. The caller then reads the value with the
 * matching read method before asking for the next tag. The end of the source marks the end of the
 * message.
 */
package com.heytap.nearx.protobuf;

import java.io.IOException;
import java.net.ProtocolException;

import okio.BufferedSource;
import okio.ByteString;

/**
 * Reads the fields of one encoded message from a source.
 */
public final class ProtoReader {
    private final BufferedSource source;
    /**
     * Set by each nextTag call and null until the first one.
     */
    private FieldSpec nextFieldSpec;

    public ProtoReader(BufferedSource source) {
        this.source = source;
    }

    /**
     * The next field's tag, or -1 at the end of the message.
     */
    public int nextTag() throws IOException {
        if (source.exhausted()) {
            return -1;
        }
        long key = readVarint64();
        // The low three bits are the wire kind and the rest the field number: key 0x0A gives kind
        // 2, length-delimited, with tag 1. An unknown kind such as 3 throws from FieldSpec.of.
        nextFieldSpec = FieldSpec.of((int) (key & 0x7));
        int tag = (int) (key >>> 3);
        if (tag == 0) {
            throw new ProtocolException("unexpected tag 0");
        }
        return tag;
    }

    public FieldSpec peekFieldSpec() {
        return nextFieldSpec;
    }

    public long readVarint64() throws IOException {
        long result = 0;
        // Takes seven bits per byte, lowest group first, stopping at a byte without the high bit;
        // a varint longer than ten bytes is malformed, and running out of bytes throws from
        // readByte.
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = source.readByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new ProtocolException("malformed varint");
    }

    public int readFixed32() throws IOException {
        return source.readIntLe();
    }

    public long readFixed64() throws IOException {
        return source.readLongLe();
    }

    public ByteString readBytes() throws IOException {
        // Length-prefixed: a varint length, then that many bytes.
        return source.readByteString(readVarint64());
    }
}

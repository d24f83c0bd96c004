/*
 * Writes raw wire values to an okio sink without any message structure, so callers such as
 * ProtoAdapter.encodeWithTag must put out key, length and value in that order.
 */
package com.heytap.nearx.protobuf;

import java.io.IOException;

import okio.BufferedSink;
import okio.ByteString;

/**
 * Writes protobuf wire values to a sink.
 */
public final class ProtoWriter {
    private final BufferedSink sink;

    public ProtoWriter(BufferedSink sink) {
        this.sink = sink;
    }

    public void writeBytes(ByteString value) throws IOException {
        sink.write(value);
    }

    public void writeTag(int tag, FieldSpec spec) throws IOException {
        // The field number is shifted past the three wire-kind bits: tag 1 with LENGTH_DELIMITED
        // gives 0x0A.
        writeVarint64(((long) tag << 3) | spec.value);
    }

    public void writeVarint64(long value) throws IOException {
        // The unsigned shift makes a negative value end after ten bytes instead of looping
        // forever.
        while ((value & ~0x7FL) != 0) {
            sink.writeByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        sink.writeByte((int) value);
    }

    public void writeFixed32(int value) throws IOException {
        sink.writeIntLe(value);
    }

    public void writeFixed64(long value) throws IOException {
        sink.writeLongLe(value);
    }
}

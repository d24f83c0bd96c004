/*
 * Ties a value type to its wire kind and to encoding and decoding against ProtoWriter and
 * ProtoReader. The four static adapters cover the raw kinds that FieldSpec.adapter hands out;
 * message classes supply their own through a static ADAPTER field, which get finds by reflection.
 * The byte-array encode and decode wrap an in-memory okio Buffer around the abstract methods.
 * encodeWithTag adds the field key and, for length-delimited kinds, the length prefix.
 */
package com.heytap.nearx.protobuf;

import java.io.IOException;

import okio.Buffer;
import okio.ByteString;

/**
 * Encodes and decodes values of one type; a message class keeps its own in a static ADAPTER field.
 */
public abstract class ProtoAdapter<E> {
    /**
     * The varint is held as an unsigned 64-bit value in a Long; 300, for example, encodes as the
     * two bytes 0xAC 0x02.
     */
    static final ProtoAdapter<Long> UINT64 = new ProtoAdapter<Long>(FieldSpec.VARINT) {
        @Override
        public void encode(ProtoWriter writer, Long value) throws IOException {
            writer.writeVarint64(value);
        }

        @Override
        public Long decode(ProtoReader reader) throws IOException {
            return reader.readVarint64();
        }
    };
    /**
     * Always eight little-endian bytes, whatever the value.
     */
    static final ProtoAdapter<Long> FIXED64 = new ProtoAdapter<Long>(FieldSpec.FIXED64) {
        @Override
        public void encode(ProtoWriter writer, Long value) throws IOException {
            writer.writeFixed64(value);
        }

        @Override
        public Long decode(ProtoReader reader) throws IOException {
            return reader.readFixed64();
        }
    };
    /**
     * Four little-endian bytes, decoded back as a signed int.
     */
    static final ProtoAdapter<Integer> FIXED32 = new ProtoAdapter<Integer>(FieldSpec.FIXED32) {
        @Override
        public void encode(ProtoWriter writer, Integer value) throws IOException {
            writer.writeFixed32(value);
        }

        @Override
        public Integer decode(ProtoReader reader) throws IOException {
            return reader.readFixed32();
        }
    };
    /**
     * Only the raw bytes; encodeWithTag adds the length in front.
     */
    static final ProtoAdapter<ByteString> BYTES = new ProtoAdapter<ByteString>(FieldSpec.LENGTH_DELIMITED) {
        @Override
        public void encode(ProtoWriter writer, ByteString value) throws IOException {
            writer.writeBytes(value);
        }

        @Override
        public ByteString decode(ProtoReader reader) throws IOException {
            return reader.readBytes();
        }
    };

    /**
     * Sets the wire bits of the key in encodeWithTag and decides whether a length prefix is
     * written.
     */
    private final FieldSpec fieldSpec;

    protected ProtoAdapter(FieldSpec fieldSpec) {
        this.fieldSpec = fieldSpec;
    }

    /**
     * Writes the value without tag; a length-delimited value without its length.
     */
    public abstract void encode(ProtoWriter writer, E value) throws IOException;

    public abstract E decode(ProtoReader reader) throws IOException;

    /**
     * Writing to an in-memory Buffer does not fail, so an IOException here is treated as
     * impossible and rethrown as AssertionError.
     */
    public final byte[] encode(E value) {
        Buffer buffer = new Buffer();
        try {
            encode(new ProtoWriter(buffer), value);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return buffer.readByteArray();
    }

    public final E decode(byte[] bytes) throws IOException {
        // The whole array becomes the reader's source, so a message decoder reads fields until the
        // source is exhausted.
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    /**
     * Writes tag and value; a length-delimited value is prefixed with its length, a null one is
     * left out.
     */
    public void encodeWithTag(ProtoWriter writer, int tag, Object value) throws IOException {
        // Null means the field is absent: neither key nor value is written.
        if (value == null) {
            return;
        }
        writer.writeTag(tag, fieldSpec);
        if (fieldSpec == FieldSpec.LENGTH_DELIMITED) {
            // The value is first encoded into its own buffer because its length must come first. A
            // 3-byte value with tag 1 writes key 0x0A, then length 0x03, then the 3 bytes.
            Buffer buffer = new Buffer();
            encode(new ProtoWriter(buffer), (E) value);
            writer.writeVarint64(buffer.size());
            writer.writeBytes(buffer.readByteString());
        } else {
            encode(writer, (E) value);
        }
    }

    public String toString(E value) {
        return value.toString();
    }

    /**
     * The adapter held in the message class's public static ADAPTER field.
     */
    public static <M> ProtoAdapter<M> get(Class<M> type) {
        try {
            // The field is static, hence get(null); getField finds only public fields, and any
            // reflective failure ends as IllegalArgumentException.
            return (ProtoAdapter<M>) type.getField("ADAPTER").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("failed to access " + type.getName() + "#ADAPTER", e);
        }
    }
}

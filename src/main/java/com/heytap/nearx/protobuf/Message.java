/*
 * Base for protobuf-style messages that hand encoding and toString to a ProtoAdapter and keep
 * unrecognized fields as raw bytes. Under Java serialization, a message is replaced by a
 * SerializationProxy that holds its encoded bytes and class. The nested Builder lazily creates an
 * okio Buffer with a ProtoWriter and appends known fields, through a FieldSpec's adapter, and
 * unknown bytes to it. buildUnknownFields returns a copy of those bytes.
 */
package com.heytap.nearx.protobuf;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;

import okio.Buffer;
import okio.ByteString;

public abstract class Message<M extends Message<M, B>, B extends Message.Builder<M, B>> implements Serializable {
    private static final long serialVersionUID = 0;
    transient int memoizedHashCode = 0;
    protected transient int memoizedSize = 0;
    private final transient ProtoAdapter<M> adapter;
    private final transient ByteString unknownFields;

    /**
     * Both arguments are required; a null for either throws NullPointerException before any field
     * is set.
     */
    protected Message(ProtoAdapter<M> adapter, ByteString unknownFields) {
        if (adapter == null) {
            throw new NullPointerException("adapter == null");
        } else if (unknownFields == null) {
            throw new NullPointerException("unknownFields == null");
        } else {
            this.adapter = adapter;
            this.unknownFields = unknownFields;
        }
    }

    public final ByteString getUnknownFields() {
        return this.unknownFields == null ? ByteString.EMPTY : this.unknownFields;
    }

    public final byte[] encode() {
        // The unchecked cast relies on M being the concrete subclass's own type.
        return this.adapter.encode((M) this);
    }

    @Override
    public String toString() {
        return this.adapter.toString((M) this);
    }

    protected final Object writeReplace() throws ObjectStreamException {
        // Because every instance field is transient, the encoded bytes plus the class are all that
        // serialization carries.
        return new SerializationProxy<>(this.encode(), this.getClass());
    }

    public abstract static class Builder<T extends Message<T, B>, B extends Message.Builder<T, B>> {
        ProtoWriter writer;
        Buffer buffer;

        protected Builder() {
        }

        public final Message.Builder<T, B> addField(int tag, FieldSpec type, Object value) {
            // The first add creates the buffer and writer; later adds append to the same buffer,
            // so fields stay in call order.
            if (this.writer == null) {
                this.buffer = new Buffer();
                this.writer = new ProtoWriter(this.buffer);
            }

            try {
                ((ProtoAdapter) type.adapter()).encodeWithTag(this.writer, tag, value);
                return this;
            } catch (IOException e) {
                // Writing to an in-memory Buffer is not expected to fail, so an IOException is
                // treated as impossible.
                throw new AssertionError();
            }
        }

        public final Message.Builder<T, B> addUnknownFields(ByteString unknownFields) {
            // An empty byte string leaves the builder unchanged and allocates no buffer.
            if (unknownFields.size() > 0) {
                if (this.writer == null) {
                    this.buffer = new Buffer();
                    this.writer = new ProtoWriter(this.buffer);
                }

                try {
                    this.writer.writeBytes(unknownFields);
                } catch (IOException e) {
                    throw new AssertionError();
                }
            }

            return this;
        }

        public final ByteString buildUnknownFields() {
            // Cloning lets the bytes be read without draining the builder's buffer; a builder with
            // nothing added returns ByteString.EMPTY.
            return this.buffer != null ? this.buffer.clone().readByteString() : ByteString.EMPTY;
        }
    }
}

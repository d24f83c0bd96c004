package com.heytap.nearx.protobuf;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/**
 * Stands in for a message in Java serialisation: its encoded bytes and class, decoded back
 * through the class's adapter.
 */
final class SerializationProxy<M> implements Serializable {
    /**
     * Fixed, so the stream form stays readable across builds of this class.
     */
    private static final long serialVersionUID = 0L;
    private final byte[] bytes;
    private final Class<M> messageClass;

    SerializationProxy(byte[] bytes, Class<M> messageClass) {
        this.bytes = bytes;
        this.messageClass = messageClass;
    }

    /**
     * Deserialisation yields the decoded message in place of the proxy.
     */
    Object readResolve() throws ObjectStreamException {
        try {
            return ProtoAdapter.get(messageClass).decode(bytes);
        } catch (IOException e) {
            // readResolve may only throw ObjectStreamException, so a decode failure is rethrown as
            // one.
            throw new StreamCorruptedException(e.getMessage());
        }
    }
}

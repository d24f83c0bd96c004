/*
 * Tests a hand-written message against its adapter: the bytes and text it encodes to, the unknown
 * fields its builder collects, a Java serialisation round trip, and refusal of a null adapter or
 * null unknown fields.
 */
package com.heytap.nearx.protobuf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import okio.ByteString;
import org.junit.Test;

public class MessageTest {

    private static Person person() {
        Person.Builder builder = new Person.Builder();
        builder.name = "ann";
        builder.id = 300;
        // Unknown fields keep the order they were added in; the raw pair 0x38 0x02 is already a
        // whole field, tag 7 (7 << 3 = 0x38) as varint 2.
        builder.addField(3, FieldSpec.VARINT, 1L)
                .addField(4, FieldSpec.FIXED32, 7)
                .addField(5, FieldSpec.FIXED64, 9L)
                .addField(6, FieldSpec.LENGTH_DELIMITED, ByteString.encodeUtf8("x"))
                .addUnknownFields(ByteString.of((byte) 0x38, (byte) 0x02));
        return builder.build();
    }

    @Test
    public void encodesFieldsAndUnknownFieldsThroughTheAdapter() {
        Person person = person();
        // Each field is a key byte, tag << 3 | wire type, then its payload: 0x25 is tag 4 fixed32
        // with 7 little-endian, and 0x32 is tag 6, length 1, 'x'.
        ByteString unknown = ByteString.decodeHex("1801" + "2507000000" + "290900000000000000" + "320178" + "3802");
        assertEquals(unknown, person.getUnknownFields());
        // Known fields come first: tag 1 with length 3 and "ann", then tag 2 with 300 as the
        // varint ac 02 (0x2c plus the continue bit, then 300 >> 7 = 2).
        assertArrayEquals(ByteString.decodeHex("0a03616e6e" + "10ac02" + unknown.hex()).toByteArray(), person.encode());
        assertEquals("Person{name=ann, id=300}", person.toString());
    }

    @Test
    public void builderHandsBackUnknownFieldsAgainAndEmptyWhenNoneWereAdded() {
        Person.Builder builder = new Person.Builder();
        assertEquals(ByteString.EMPTY, builder.addUnknownFields(ByteString.EMPTY).buildUnknownFields());
        builder.addField(3, FieldSpec.VARINT, 1L);
        assertEquals(builder.buildUnknownFields(), builder.buildUnknownFields());
        assertEquals(ByteString.decodeHex("1801"), builder.buildUnknownFields());
    }

    @Test
    public void javaSerialisationGoesThroughTheProxyAndTheAdapter() throws Exception {
        Person person = person();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ObjectOutputStream stream = new ObjectOutputStream(out)) {
            stream.writeObject(person);
        }
        // ISO-8859-1 turns each byte into one char, so a serialised field name would be found; its
        // absence means the stream does not hold the message's own fields.
        assertEquals(-1, out.toString("ISO-8859-1").indexOf("memoizedHashCode"));
        try (ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(out.toByteArray()))) {
            assertEquals(person, stream.readObject());
        }
    }

    @Test
    public void nullAdapterOrUnknownFieldsIsRefused() {
        assertThrows(NullPointerException.class, () -> new Person("a", 1, null));
        assertThrows(NullPointerException.class, () -> new Message<Person, Person.Builder>(null, ByteString.EMPTY) {
        });
    }
}

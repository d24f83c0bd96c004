/*
 * Plays the part of a generated message: ADAPTER writes and reads its wire form, Builder gathers
 * name, id and unknown fields, and build() hands them to the Message constructor. Decoding fills a
 * Builder tag by tag, so tags it doesn't know are kept as unknown fields and written back after
 * the known ones.
 */
package com.heytap.nearx.protobuf;

import java.io.IOException;

import okio.ByteString;

/**
 * Test fixture: a message as generated code makes one, with its own adapter and builder.
 */
public final class Person extends Message<Person, Person.Builder> {
    public static final ProtoAdapter<Person> ADAPTER = new ProtoAdapter<Person>(FieldSpec.LENGTH_DELIMITED) {
        @Override
        public void encode(ProtoWriter writer, Person value) throws IOException {
            BYTES.encodeWithTag(writer, 1, ByteString.encodeUtf8(value.name));
            UINT64.encodeWithTag(writer, 2, value.id);
            // Unknown bytes go after tags 1 and 2, the order MessageTest expects.
            writer.writeBytes(value.getUnknownFields());
        }

        @Override
        public Person decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                if (tag == 1) {
                    builder.name = reader.readBytes().utf8();
                } else if (tag == 2) {
                    builder.id = reader.readVarint64();
                } else {
                    // Any other tag is decoded by the adapter of its wire type and stored as an
                    // unknown field instead of being dropped.
                    FieldSpec spec = reader.peekFieldSpec();
                    builder.addField(tag, spec, spec.adapter().decode(reader));
                }
            }
            return builder.build();
        }

        @Override
        public String toString(Person value) {
            return "Person{name=" + value.name + ", id=" + value.id + "}";
        }
    };

    final String name;
    final long id;

    Person(String name, long id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Person && ((Person) other).name.equals(name) && ((Person) other).id == id
                && ((Person) other).getUnknownFields().equals(getUnknownFields());
    }

    @Override
    public int hashCode() {
        // Hashing only the name agrees with equals, which needs equal names too.
        return name.hashCode();
    }

    public static final class Builder extends Message.Builder<Person, Builder> {
        String name = "";
        long id;

        public Person build() {
            return new Person(name, id, buildUnknownFields());
        }
    }
}

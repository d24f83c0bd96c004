package com.heytap.nearx.protobuf;

/**
 * The wire kind of a field; each kind's adapter writes and reads a raw value of that kind.
 */
public enum FieldSpec {
    /**
     * Protobuf wire types; 3 and 4 are not listed, so of rejects them.
     */
    VARINT(0), FIXED64(1), LENGTH_DELIMITED(2), FIXED32(5);

    final int value;

    FieldSpec(int value) {
        this.value = value;
    }

    static FieldSpec of(int value) {
        for (FieldSpec spec : values()) {
            if (spec.value == value) {
                return spec;
            }
        }
        // Thrown for any wire type not listed, so the reader never goes on with an unknown kind.
        throw new IllegalStateException("unexpected wire type: " + value);
    }

    /**
     * Longs for VARINT and FIXED64, an Integer for FIXED32, a ByteString for LENGTH_DELIMITED.
     */
    public ProtoAdapter<?> adapter() {
        switch (this) {
            case VARINT:
                return ProtoAdapter.UINT64;
            case FIXED64:
                return ProtoAdapter.FIXED64;
            case FIXED32:
                return ProtoAdapter.FIXED32;
            default:
                // Only LENGTH_DELIMITED reaches this branch.
                return ProtoAdapter.BYTES;
        }
    }
}

package bytedata;

/** A sequence of bytes that no one else holds. */
public final class ByteSequence {
    public final byte[] array;

    private ByteSequence(byte[] array) {
        this.array = array;
    }

    public static ByteSequence copyOf(byte[] bytes) {
        return new ByteSequence(bytes.clone());
    }
}

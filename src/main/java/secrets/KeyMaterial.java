package secrets;

import bytedata.ByteSequence;

/** The secret bytes of a key. */
public final class KeyMaterial {
    public final ByteSequence bytes;

    public KeyMaterial(ByteSequence bytes) {
        this.bytes = bytes;
    }
}

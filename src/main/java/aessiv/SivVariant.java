package aessiv;

/** What an AES-SIV key's output starts with: nothing, or 00 or 01 followed by the key's id. */
public enum SivVariant {
    NO_PREFIX,
    PREFIX_ZERO,
    PREFIX_ONE
}

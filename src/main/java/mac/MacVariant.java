package mac;

/**
 * What a MAC key's tag starts with: nothing, 00 followed by the key's id (two variants that share
 * the prefix), or 01 followed by the id; one set for CMAC keys and one for HMAC keys.
 */
public enum MacVariant {
    CMAC_NO_PREFIX,
    CMAC_PREFIX_ZERO,
    CMAC_PREFIX_ZERO_ALT,
    CMAC_PREFIX_ONE,
    HMAC_NO_PREFIX,
    HMAC_PREFIX_ZERO,
    HMAC_PREFIX_ZERO_ALT,
    HMAC_PREFIX_ONE
}

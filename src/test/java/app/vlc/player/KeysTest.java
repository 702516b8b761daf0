/*
 * Checks the host's three key builders (AES-SIV, AES-CMAC and HMAC) and the CMAC parameter
 * builder. A successful build must carry the exact parameters and material objects it was given,
 * the id and the derived output prefix. A failed build must return null and log its reason under
 * the SecurityErrors tag, which lastReport reads back, so each failure assertion follows right
 * after the call it checks.
 */
package app.vlc.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import aessiv.SivParameters;
import aessiv.SivSecret;
import aessiv.SivVariant;
import bytedata.ByteSequence;
import java.security.InvalidAlgorithmParameterException;
import java.util.List;
import mac.CmacParameters;
import mac.CmacSecret;
import mac.HmacSecret;
import mac.HmacSettings;
import mac.MacVariant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import secrets.KeyMaterial;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {
    /**
     * Builds key material of the given byte length; the sizes are checked against the parameters.
     */
    private static KeyMaterial material(int size) {
        return new KeyMaterial(ByteSequence.copyOf(new byte[size]));
    }

    /**
     * Reads the latest message logged under SecurityErrors, where failed builds report why they
     * returned null.
     */
    private static String lastReport() {
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("SecurityErrors");
        return reports.get(reports.size() - 1).msg;
    }

    @Test
    public void aesSivKeyCarriesItsParametersMaterialPrefixAndId() {
        SivParameters parameters = new SivParameters(64, SivVariant.PREFIX_ONE);
        KeyMaterial material = material(64);
        SivSecret key = new VlcPlayerHost(parameters, material, 0x01020304).buildAesSivKey();
        assertSame(parameters, key.parameters);
        assertSame(material, key.keyMaterial);
        assertEquals(Integer.valueOf(0x01020304), key.idRequirement);
        // PREFIX_ONE writes a 1 byte and then the id big-endian, so 0x01020304 gives 1, 1, 2, 3,
        // 4.
        assertArrayEquals(new byte[] {1, 1, 2, 3, 4}, key.outputPrefix.array);
    }

    @Test
    public void aesCmacParametersNeedEverySetting() throws Exception {
        VlcPlayerHost builder = new VlcPlayerHost(null, null, MacVariant.CMAC_NO_PREFIX);
        builder.setKeySize(32);
        // With no tag size the build fails and reports it rather than throwing.
        assertNull(builder.buildAesCmacParameters());
        assertEquals("tag size not set", lastReport());
        // Setting this field supplies the tag size, and the second build then succeeds with 32, 16
        // and the variant.
        builder.listeners = 16;
        CmacParameters parameters = builder.buildAesCmacParameters();
        assertEquals(32, parameters.keySize);
        assertEquals(16, parameters.tagSize);
        assertEquals(MacVariant.CMAC_NO_PREFIX, parameters.variant);
    }

    @Test(expected = InvalidAlgorithmParameterException.class)
    public void aesCmacKeySizeIsSixteenOrThirtyTwoBytes() throws Exception {
        try {
            new VlcPlayerHost().setKeySize(24);
        } catch (InvalidAlgorithmParameterException e) {
            // 24 bytes is 192 bits, and the message reports the size in bits; setKeySize throws
            // instead of logging.
            assertEquals("Invalid key size 192; only 128-bit and 256-bit AES keys are supported", e.getMessage());
            throw e;
        }
    }

    @Test
    public void aesCmacKeyCarriesItsParametersMaterialPrefixAndId() {
        CmacParameters parameters = new CmacParameters(16, 16, MacVariant.CMAC_PREFIX_ZERO_ALT);
        KeyMaterial material = material(16);
        CmacSecret key = new VlcPlayerHost(parameters, material, 7).buildAesCmacKey();
        assertSame(parameters, key.parameters);
        assertSame(material, key.keyMaterial);
        assertEquals(Integer.valueOf(7), key.idRequirement);
        // This variant writes a 0 byte and then the id big-endian: 7 gives 0, 0, 0, 0, 7.
        assertArrayEquals(new byte[] {0, 0, 0, 0, 7}, key.outputPrefix.array);
    }

    @Test
    public void hmacKeyCarriesItsParametersMaterialAndPrefix() {
        HmacSettings parameters = new HmacSettings(32, MacVariant.HMAC_NO_PREFIX);
        KeyMaterial material = material(32);
        HmacSecret key = new VlcPlayerHost(parameters, material, null).buildHmacKey();
        assertSame(parameters, key.parameters);
        assertSame(material, key.keyMaterial);
        // A variant without a prefix yields an empty prefix.
        assertArrayEquals(new byte[0], key.outputPrefix.array);
    }

    @Test
    public void aKeyNeedsMatchingMaterialAndAnIdJustWhenPrefixed() {
        // 64-byte parameters with 32 bytes of material are rejected as a size mismatch.
        assertNull(new VlcPlayerHost(new SivParameters(64, SivVariant.NO_PREFIX), material(32), null).buildAesSivKey());
        assertEquals("Key size mismatch", lastReport());
        // A no-prefix variant must not be given an id; 5 here is refused.
        assertNull(new VlcPlayerHost(new HmacSettings(32, MacVariant.HMAC_NO_PREFIX), material(32), 5).buildHmacKey());
        assertEquals("Cannot create key with ID requirement with parameters without ID requirement", lastReport());
        // A prefixed variant needs an id, and a null one is refused.
        assertNull(new VlcPlayerHost(new CmacParameters(16, 16, MacVariant.CMAC_PREFIX_ONE), material(16), null)
                .buildAesCmacKey());
        assertEquals("Cannot create key without ID requirement with parameters with ID requirement", lastReport());
        // A variant of the other kind of key is unknown to this builder.
        assertNull(new VlcPlayerHost(new HmacSettings(32, MacVariant.CMAC_PREFIX_ONE), material(32), 5).buildHmacKey());
        assertEquals("Unknown HmacParameters.Variant: CMAC_PREFIX_ONE", lastReport());
    }
}

/*
 * Checks URLDecoder's percent decoding in several character sets, its errors for bad escapes and
 * unknown sets, and that the class initializes under a bare major java.version.
 */
package oracle.i18n.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.jupiter.api.Test;

class URLDecoderTest {

    @Test
    void decodesEscapesInTheGivenCharset() throws Exception {
        // The one-argument form decodes the bytes as UTF-8 and turns '+' into a space.
        assertEquals("café au lait", URLDecoder.decode("caf%C3%A9+au+lait"));
        assertEquals("café", URLDecoder.decode("caf%e9", "ISO-8859-1"));
        // Four escaped bytes decode to two characters in Shift_JIS.
        assertEquals("日本", URLDecoder.decode("%93%FA%96%7B", "Shift_JIS"));
    }

    @Test
    void rejectsMalformedEscapesAndUnknownCharsets() {
        NumberFormatException e = assertThrows(NumberFormatException.class, () -> URLDecoder.decode("a%G1"));
        // The message lists the two bytes after '%': 'G' is 71 and '1' is 49.
        assertTrue(e.getMessage().startsWith("GDK-05206: ") && e.getMessage().endsWith(": 71,49"), e.getMessage());
        e = assertThrows(NumberFormatException.class, () -> URLDecoder.decode("100%"));
        // "100%" has no bytes after '%', so both listed values are empty and the message ends in
        // ": ,".
        assertTrue(e.getMessage().endsWith(": ,"), e.getMessage());
        assertThrows(UnsupportedEncodingException.class, () -> URLDecoder.decode("a", "no-such-charset"));
    }

    @Test
    void loadsWhereTheJavaVersionIsABareMajorNumber() throws Exception {
        String version = System.getProperty("java.version");
        // The property is read when the class initializes, so it is changed before loading and
        // restored in the finally block.
        System.setProperty("java.version", "21");
        try (URLClassLoader loader = new URLClassLoader(
                new URL[] {URLDecoder.class.getProtectionDomain().getCodeSource().getLocation()}, null)) {
            Class.forName(URLDecoder.class.getName(), true, loader);
        } finally {
            System.setProperty("java.version", version);
        }
    }
}

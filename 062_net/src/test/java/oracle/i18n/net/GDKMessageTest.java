/*
 * Checks that GDKMessage formats coded messages in the default locale's text and reports a code
 * missing from its bundle.
 */
package oracle.i18n.net;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class GDKMessageTest {

    /** GDKMessage takes its bundle for the default locale when it loads: load it afresh in a locale. */
    private static String messageIn(Locale locale, int code, Object argument) throws Exception {
        // The default locale is JVM-wide, so it is saved and restored in the finally block.
        Locale saved = Locale.getDefault();
        URL classes = GDKMessage.class.getProtectionDomain().getCodeSource().getLocation();
        // With the platform loader as parent, GDKMessage is defined anew from the test's class
        // location instead of reusing the loaded class.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader())) {
            // Set before Class.forName initializes the class, so its static setup sees the new
            // locale.
            Locale.setDefault(locale);
            Class<?> c = Class.forName("oracle.i18n.net.GDKMessage", true, loader);
            // Called reflectively because the freshly loaded class differs from the GDKMessage
            // compiled into the test.
            return (String) c.getMethod("getMessage", int.class, Object.class).invoke(null, code, argument);
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    void givesTheTextOfTheDefaultLocale() throws Exception {
        assertEquals("GDK-05203: unregistered character entity: foo", messageIn(Locale.ENGLISH, GDKMessage.UNREGISTERD_CHARACTER_ENTITY, "foo"));
        assertEquals("GDK-05203: 未登録のキャラクタ・エンティティです: foo", messageIn(Locale.JAPANESE, GDKMessage.UNREGISTERD_CHARACTER_ENTITY, "foo"));
    }

    @Test
    void namesAMissingKey() throws Exception {
        // An unknown code still yields a GDK-prefixed message naming the code and the bundle's
        // base name.
        assertEquals("GDK-99999: Message [99999] not found in 'oracle.i18n.net.Messages'.",
            messageIn(Locale.ENGLISH, 99999, null));
    }
}

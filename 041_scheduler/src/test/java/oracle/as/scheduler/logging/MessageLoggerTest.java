/*
 * Tests that MessageLogger formats each message from the bundle it was built with. Two loggers
 * built one after the other on one thread must not share a bundle. A logger built on an in-memory
 * bundle keeps its text when asked to switch locale. A logger built on a bundle loaded by base
 * name switches to the French text. The expected format is the key, a space, then the bundle's
 * text.
 */
package oracle.as.scheduler.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class MessageLoggerTest
{
    /**
     * Builds an in-memory bundle whose only key is ESS-1, mapped to the given text. It is not
     * loaded through getBundle, so it has no base name.
     */
    static ResourceBundle bundle(String text)
    {
        return new ListResourceBundle()
        {
            protected Object[][] getContents()
            {
                return new Object[][] {{"ESS-1", text}};
            }
        };
    }

    @Test
    void aLoggerFormatsFromItsOwnBundleAfterAnotherIsBuiltOnTheSameThread()
    {
        MessageLogger first = new MessageLogger(Logger.getLogger("first"), bundle("from the first"));
        MessageLogger second = new MessageLogger(Logger.getLogger("second"), bundle("from the second"));
        assertEquals("ESS-1 from the first", first.excMessage("ESS-1"));
        assertEquals("ESS-1 from the second", second.excMessage("ESS-1"));
    }

    @Test
    void aLoggerBuiltOnABundleSwitchesItsLocaleWhereTheBundleHasABaseName()
    {
        MessageLogger own = new MessageLogger(Logger.getLogger("own"), bundle("from its own"));
        // With no base name there is nothing to reload under French, so the switch returns null
        // and the logger keeps its own text.
        assertNull(own.switchCurrentThreadLocale(Locale.FRENCH));
        assertEquals("ESS-1 from its own", own.excMessage("ESS-1"));

        String key = "ESSDMSContextParameterDescriptor_ESS_Module_label";
        MessageLogger loaded = new MessageLogger(Logger.getLogger("loaded"),
            ResourceBundle.getBundle("oracle.as.scheduler.localization.EssDMSContextBundle", Locale.ENGLISH));
        // The English text of this key comes after the key and a space, e.g. key + " ESS Module";
        // after the switch the French one follows instead.
        assertEquals(key + " ESS Module", loaded.excMessage(key));
        loaded.switchCurrentThreadLocale(Locale.FRENCH);
        assertEquals(key + " Module ESS", loaded.excMessage(key));
    }
}

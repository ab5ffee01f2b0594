/*
 * Checks which mail character set EmailInputStream picks for a text and locale, and that its bytes
 * decode back to the text in that set.
 */
package oracle.i18n.net;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class EmailInputStreamTest {

    private static void assertMail(String expectedCharset, String text, EmailInputStream in) throws Exception {
        assertEquals(expectedCharset, in.getCharset());
        // The reported name "ISO-8859-8-I" is swapped for "ISO-8859-8" before decoding with
        // Charset.
        String javaName = expectedCharset.equals("ISO-8859-8-I") ? "ISO-8859-8" : expectedCharset;
        assertEquals(text, new String(in.readAllBytes(), Charset.forName(javaName)));
    }

    @Test
    void picksTheMailCharsetOfTheLocale() throws Exception {
        String japanese = "お元気ですか。日本語のメールです。";
        assertMail("ISO-2022-JP", japanese, new EmailInputStream(japanese, Locale.JAPANESE));
        String russian = "Привет, мир";
        assertMail("KOI8-R", russian, new EmailInputStream(russian, new Locale("ru")));
    }

    @Test
    void fallsBackWhenThePreferredCharsetCannotHoldTheText() throws Exception {
        // Pure ASCII text gets US-ASCII even under the Japanese locale.
        assertMail("US-ASCII", "plain text", new EmailInputStream("plain text", Locale.JAPANESE));
        String greek = "Καλημέρα";
        // Greek text under the Japanese locale gets ISO-8859-7 instead of the locale's set.
        assertMail("ISO-8859-7", greek, new EmailInputStream(greek, Locale.JAPANESE));
        // With a reader and an unknown set name, Latin text ends up in ISO-8859-1.
        assertMail("ISO-8859-1", "déjà vu", new EmailInputStream(new StringReader("déjà vu"), "no-such"));
        String mixed = "日本語 and 한국어 and Ελληνικά";
        // Text in three scripts fits no single-script set, so UTF-8 is chosen.
        assertMail("UTF-8", mixed, new EmailInputStream(mixed, Locale.JAPANESE));
    }
}

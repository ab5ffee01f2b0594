/*
 * Checks CharEntityReference.escape under several character sets and reference forms, and
 * unescape's round trip and errors.
 */
package oracle.i18n.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CharEntityReferenceTest {

    /**
     * Mixes markup characters, a Latin-1 letter and two characters beyond Latin-1, so every
     * escaping path is hit.
     */
    private static final String TEXT = "a<b & \"é\" € ✓";

    @Test
    void escapesCharactersOutsideTheCharsetInEachFormAndBack() throws Exception {
        // The one-argument form keeps é, names the markup characters and writes the rest as
        // decimal references, matching neither explicit form below.
        String latin1 = CharEntityReference.escape(TEXT);
        assertEquals("a&lt;b &amp; &quot;é&quot; &#8364; &#10003;", latin1);
        // US-ASCII cannot hold é, so it becomes &#233; as well.
        assertEquals("a&lt;b &amp; &quot;&#233;&quot; &#8364; &#10003;",
            CharEntityReference.escape(TEXT, "US-ASCII"));
        // DECIMAL_NUMBER turns markup characters into numbers too, e.g. '<' becomes &#60;.
        assertEquals("a&#60;b &#38; &#34;é&#34; &#8364; &#10003;",
            CharEntityReference.escape(TEXT, "ISO-8859-1", CharEntityReference.Form.DECIMAL_NUMBER));
        // Hex references are lowercase without leading zeros: € is &#x20ac;.
        assertEquals("a&#x3c;b &#x26; &#x22;é&#x22; &#x20ac; &#x2713;",
            CharEntityReference.escape(TEXT, "ISO-8859-1", CharEntityReference.Form.HEXADECIMAL_NUMBER));
        String named = CharEntityReference.escape(TEXT, "ISO-8859-1", CharEntityReference.Form.NAMED);
        // NAMED still writes € and ✓ as hex references.
        assertEquals("a&lt;b &amp; &quot;é&quot; &#x20ac; &#x2713;", named);
        // a set the text fits in, named by its IANA or internal name, keeps every character
        assertEquals("a&lt;b &amp; &quot;é&quot; € ✓", CharEntityReference.escape(TEXT, "UTF-8"));
        // The internal set name resolves to a set holding € but not ✓.
        assertEquals("a&lt;b &amp; &quot;é&quot; € &#10003;", CharEntityReference.escape(TEXT, "WE8ISO8859P15"));

        // unescape reads both decimal and hex references, so either escaped form returns TEXT.
        assertEquals(TEXT, CharEntityReference.unescape(latin1));
        assertEquals(TEXT, CharEntityReference.unescape(named));
    }

    @Test
    void unescapesNamedEntitiesOfTheHtmlTable() {
        // unescape also knows names escape never produces; &nbsp; gives U+00A0.
        assertEquals("é€\u00a0'—", CharEntityReference.unescape("&eacute;&euro;&nbsp;&apos;&mdash;"));
    }

    @Test
    void rejectsUnknownAndMalformedEntities() {
        // An unregistered name fails with code GDK-05203, and the message ends with that name.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
            () -> CharEntityReference.unescape("x &nosuch; y"));
        assertTrue(e.getMessage().startsWith("GDK-05203: "), e.getMessage());
        assertTrue(e.getMessage().endsWith(": nosuch"), e.getMessage());
        // A bare '&' that starts no entity is rejected too.
        assertThrows(IllegalArgumentException.class, () -> CharEntityReference.unescape("a & b"));
        e = assertThrows(IllegalArgumentException.class, () -> CharEntityReference.unescape("&#xZZ;"));
        assertTrue(e.getMessage().startsWith("GDK-05201: "), e.getMessage());
        // Non-decimal digits in a decimal reference give GDK-05202, while bad hex digits above
        // give GDK-05201.
        e = assertThrows(IllegalArgumentException.class, () -> CharEntityReference.unescape("&#1a;"));
        assertTrue(e.getMessage().startsWith("GDK-05202: "), e.getMessage());
    }
}

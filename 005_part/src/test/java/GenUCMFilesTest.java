/*
 * Runs GenUCMFiles.main with OUTPUTDIR pointing at a temporary folder. It checks the log and the
 * .ucm files written for the sample definitions: header values, replacement bytes and mapping
 * lines, including those taken over from a base definition. A run without OUTPUTDIR checks the
 * usage message.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs in target/test-classes/nlt (see the pom), where the sample definition files are. */
class GenUCMFilesTest {
    @TempDir
    File out;

    /**
     * System.out is swapped for a buffer, and both it and OUTPUTDIR are restored in finally, so a
     * failing main leaves neither behind. A null outputDir runs main with the property absent.
     */
    private static String run(String outputDir) {
        PrintStream saved = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            if (outputDir == null) System.clearProperty("OUTPUTDIR"); else System.setProperty("OUTPUTDIR", outputDir);
            GenUCMFiles.main(new String[0]);
        } finally {
            System.setOut(saved);
            System.clearProperty("OUTPUTDIR");
        }
        return buf.toString();
    }

    private List<String> lines(String name) throws Exception {
        // ISO-8859-1 maps every byte to one char, so reading a file cannot fail on decoding.
        return Files.readAllLines(new File(out, name).toPath(), StandardCharsets.ISO_8859_1);
    }

    @Test
    void writesAUcmFileForEachDefinition() throws Exception {
        // The folder is passed with a trailing separator.
        String log = run(out.getPath() + File.separator);
        assertTrue(log.endsWith("Done." + System.lineSeparator()), log);
        String[] files = out.list();
        Arrays.sort(files);
        // One file per sample definition, named after it. The names are sorted because File.list
        // gives no order.
        assertEquals(List.of("ja16sjis.ucm", "us7ascii.ucm", "we8ebcdic37.ucm", "we8latin.ucm"), List.of(files));

        List<String> latin = lines("we8latin.ucm");
        assertEquals("<code_set_name>               \"we8latin\"", latin.get(0));
        assertTrue(latin.contains("<icu:charsetFamily>           \"ASCII\""));
        assertTrue(latin.contains("<subchar>                     \\x3f"), "the base's replacement byte");
        assertTrue(latin.contains("<U00C5> \\x41 |0"));
        // In the ucm mapping format, |0 marks a round-trip mapping, |1 a fallback used only from
        // Unicode to bytes, and |3 one used only from bytes to Unicode.
        assertTrue(latin.contains("<U0041> \\x41 |1"), "the base's mapping of a byte taken over");
        assertTrue(latin.contains("<U0100> \\x41 |1"));
        assertTrue(latin.contains("<U0061> \\x61 |0"));
        // U+00E9 must appear exactly once, so a code point is not written twice.
        assertEquals(1, latin.stream().filter(l -> l.startsWith("<U00E9>")).count());
        // END CHARMAP is the second-to-last line, with one more line after it.
        assertEquals("END CHARMAP", latin.get(latin.size() - 2));

        List<String> sjis = lines("ja16sjis.ucm");
        assertEquals("<code_set_name>               \"ja16sjis\"", sjis.get(0));
        assertTrue(sjis.contains("<subchar>                     \\x8145"));
        // Two byte sequences map to U+2170. The first is a round trip; the one marked |3 is used
        // only when converting bytes to Unicode.
        assertTrue(sjis.contains("<U2170> \\xFA\\x40 |0"));
        assertTrue(sjis.contains("<U2170> \\xEE\\xEF |3"));
        // A code point beyond U+FFFF is written with five hex digits.
        assertTrue(sjis.contains("<U20000> \\x9F\\xA0 |0"));

        assertTrue(lines("we8ebcdic37.ucm").contains("<icu:charsetFamily>           \"EBCDIC\""));
    }

    @Test
    void asksForTheOutputFolder() {
        // Without OUTPUTDIR, main prints only the usage line and writes no files.
        assertEquals("GenUCMFiles must be invoked with -DOUTPUTDIR=<target directory for generated ucm files>."
            + System.lineSeparator(), run(null));
    }
}

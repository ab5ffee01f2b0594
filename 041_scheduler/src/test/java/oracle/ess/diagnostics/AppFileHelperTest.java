/*
 * Writes a 3000-byte file whose byte at index i is (byte) i, then checks that reading 10 bytes
 * from offset 100 returns exactly those bytes.
 */
package oracle.ess.diagnostics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A chunk of the application archive, as downloadApplication(start, length) hands it out. */
class AppFileHelperTest
{
    @TempDir
    Path m_dir;

    @Test
    void aChunkHoldsTheBytesAskedAndNoMore() throws Exception
    {
        byte[] content = new byte[3000];
        for (int i = 0; i < content.length; i++)
            content[i] = (byte) i;
        Path app = Files.write(m_dir.resolve("app.ear"), content);
        // Below 128 the cast leaves i unchanged, so the expected chunk holds the values 100
        // through 109; an array one byte longer or shorter fails assertArrayEquals.
        assertArrayEquals(Arrays.copyOfRange(content, 100, 110), AppFileHelper.readFile(app.toString(), 100, 10));
    }
}

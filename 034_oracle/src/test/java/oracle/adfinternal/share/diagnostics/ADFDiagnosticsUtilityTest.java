/*
 * Builds jars that hold nothing but a manifest with chosen main attributes. It passes their
 * manifest URLs to the private getAttributesFromManifestUrls of ADFDiagnosticsUtility, reached by
 * reflection. The result is a table: a header of six fixed column names, then one row per URL in
 * the order given. Each row starts with that URL, and an attribute a manifest lacks gives an empty
 * cell.
 */
package oracle.adfinternal.share.diagnostics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ADFDiagnosticsUtilityTest {
  @TempDir
  Path dir;

  private URL jarWith(String name, String... keyValues) throws Exception {
    Manifest mf = new Manifest();
    mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    for (int i = 0; i < keyValues.length; i += 2) {
      mf.getMainAttributes().putValue(keyValues[i], keyValues[i + 1]);
    }
    Path jar = dir.resolve(name);
    // The JarOutputStream constructor writes the manifest entry, and closing both streams finishes
    // the jar, so the block body stays empty.
    try (OutputStream out = Files.newOutputStream(jar); JarOutputStream jos = new JarOutputStream(out, mf)) {
      // the manifest only
    }
    // Points inside the written jar at its manifest entry, in the form
    // jar:file:...!/META-INF/MANIFEST.MF.
    return new URL("jar:" + jar.toUri() + "!/META-INF/MANIFEST.MF");
  }

  @Test
  void versionTableHasOneRowPerManifest() throws Exception {
    URL wls = jarWith("oracle.adf.wls.jar", "Oracle-Version", "12.2.1.4", "Oracle-Label", "WLS_MAIN");
    URL model = jarWith("adf.model.jar", "Oracle-Version", "12.2.1.3", "Oracle-Internal-Release", "7");
    // the table main prints, for the manifests it found in the two feature jars
    Method rows = ADFDiagnosticsUtility.class.getDeclaredMethod("getAttributesFromManifestUrls", List.class);
    rows.setAccessible(true);
    String[][] table = (String[][]) rows.invoke(new ADFDiagnosticsUtility(), List.of(wls, model));
    // Three rows: the header plus one per jar.
    assertEquals(3, table.length);
    assertArrayEquals(new String[] { "Jar-URL", "Oracle-Version", "Oracle-Label", "Oracle-Builder",
                                     "Oracle-Internal-Release", "Oracle-BuildTimestamp" }, table[0]);
    // The first cell is the manifest URL as a URI string.
    assertEquals(wls.toURI().toString(), table[1][0]);
    // the value keeps the blank after the manifest's colon; a missing attribute is an empty cell
    assertEquals("12.2.1.4", table[1][1].trim());
    assertEquals("WLS_MAIN", table[1][2].trim());
    // Column 3 is Oracle-Builder, which the wls jar does not set.
    assertEquals("", table[1][3]);
    // Column 4 is Oracle-Internal-Release, set only in the model jar.
    assertEquals("7", table[2][4].trim());
  }
}

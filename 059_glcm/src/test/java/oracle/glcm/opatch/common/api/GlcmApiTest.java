/*
 * Exercises the common API's factories and services against a temporary directory that JUnit
 * recreates for each test. The artifact-type mapping factory is driven through its command-line
 * main and its getInstance lookup, both reading the inventory properties file that home() writes.
 * The remaining tests check three more things: HomeOperationsFactory resolves to its default
 * implementation, Utility hashes files, and FileMaintenanceAliasService writes adds and mapping
 * changes to its properties file at once but drops a deleted alias from the file only on save().
 */
package oracle.glcm.opatch.common.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.glcm.opatch.common.api.alias.ArtifactReference;
import oracle.glcm.opatch.common.api.alias.MaintenanceAlias;
import oracle.glcm.opatch.common.api.install.HomeOperationsFactory;
import oracle.glcm.opatch.common.api.install.HomeOperationsProviderNotFoundException;
import oracle.glcm.opatch.common.api.install.PatchInfo;
import oracle.glcm.opatch.common.impl.alias.FileMaintenanceAliasService;
import oracle.glcm.opatch.common.impl.alias.MaintenanceAliasBuilderFactoryImpl;
import oracle.glcm.opatch.common.impl.install.HomeOperationsFactoryImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GlcmApiTest {
  /**
   * Injected per test, so every home() and alias store starts empty.
   */
  @TempDir
  Path dir;

  /**
   * mkdirs also creates the home folder itself; the properties file maps two relative paths to
   * type names, the second in lowercase, which the main test still expects to be reported as
   * CONFIG.
   */
  File home() throws Exception {
    File home = dir.resolve("home").toFile();
    new File(home, "inventory").mkdirs();
    Files.write(new File(home, "inventory/artifact_types.properties").toPath(),
        "lib/app.jar=BINARY\nconfig/app.xml=config\n".getBytes("UTF-8"));
    return home;
  }

  @Test
  void mainLogsArtifactTypesFromTheServiceLoaderProvider() throws Exception {
    String home = home().getPath();
    List<String> lines = new ArrayList<String>();
    // Captures what main logs under the factory class's logger name, so its output is checked as
    // log messages rather than console text.
    Logger log = Logger.getLogger(ArtifactTypeMappingFactory.class.getName());
    Handler h = new Handler() {
      public void publish(LogRecord r) { lines.add(r.getMessage()); }
      public void flush() { }
      public void close() { }
    };
    log.addHandler(h);
    try {
      ArtifactTypeMappingFactory.main("-homeDir", home, "-filePath", "config/app.xml");
      // Without -filePath main reports the whole mapping; with the first call's single line this
      // makes the three messages counted below.
      ArtifactTypeMappingFactory.main("-homeDir", home);
    } finally {
      // Loggers are JVM-wide, so the handler is removed even on failure to keep it from collecting
      // messages of later tests.
      log.removeHandler(h);
    }
    assertEquals("Artifact file type for: config/app.xml at home: " + home + " is: CONFIG", lines.get(0));
    assertEquals(3, lines.size());
    // A path absent from the properties file maps to UNKNOWN instead of failing.
    assertEquals(ArtifactType.UNKNOWN,
        ArtifactTypeMappingFactory.getInstance().getArtifactTypeMapping(home).getArtifactType("bin/other"));
  }

  @Test
  void mainWithoutHomeDirFails() {
    // -homeDir is checked even when -filePath is given, and its absence throws rather than
    // logging.
    ArtifactTypeMappingException e = assertThrows(ArtifactTypeMappingException.class,
        () -> ArtifactTypeMappingFactory.main("-filePath", "lib/app.jar"));
    assertEquals("-homeDir parameter is required.", e.getMessage());
  }

  @Test
  void homeOperationsFactoryLoadsTheDefaultImplementation() throws Exception {
    HomeOperationsFactory f = HomeOperationsFactory.getInstance();
    assertTrue(f instanceof HomeOperationsFactoryImpl);
    // Most optional arguments are null; the result still keeps the patch id and leaves the applied
    // date null.
    PatchInfo p = f.getPatchInfo("123", "456", PatchSubType.UPDATE, null, null, false,
        Arrays.asList("1", "2"), "fix", null, null, null);
    assertEquals("123", p.getPatchId());
    assertEquals(null, p.getAppliedDate());
    // The default factory finds no home-operations provider for this minimal home, so the lookup
    // throws.
    assertThrows(HomeOperationsProviderNotFoundException.class, () -> f.getHomeOperations(home().getPath()));
  }

  @Test
  void utilityChecksumsFiles() throws Exception {
    File f = dir.resolve("a.txt").toFile();
    Files.write(f.toPath(), "abc".getBytes("UTF-8"));
    // Both digests of the three-byte file are uppercase hex: 64 digits from getCheckSum, 40 from
    // getSha1sum.
    assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD", Utility.getCheckSum(f));
    assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", Utility.getSha1sum(f));
    // Each key keeps its name and gets the getCheckSum value of the file at the path it maps to.
    Map<String, String> sums = Utility.createChecksumHash(Collections.singletonMap("a", f.getPath()));
    assertEquals(Utility.getCheckSum(f), sums.get("a"));
  }

  @Test
  void maintenanceAliasServiceAddsUpdatesDeletesAndSaves() throws Exception {
    File store = dir.resolve("aliases.properties").toFile();
    MaintenanceAliasBuilderFactoryImpl b = new MaintenanceAliasBuilderFactoryImpl();
    ArtifactReference core = b.getComponentArtifactReferenceBuilder("core", "1.0").build();
    // One alias with a single component, core 1.0, built through the same builder factory used for
    // later references.
    MaintenanceAlias alias = b.getMaintenanceAliasBuilder("WLS_BP", "wls", "fmw", "BP", "12.2", "200101", "bundle",
        Collections.singletonList(core)).build();
    FileMaintenanceAliasService s = new FileMaintenanceAliasService(store);
    assertTrue(s.addMaintenanceAlias(alias));
    // Adding the same alias a second time returns false instead of storing a duplicate.
    assertFalse(s.addMaintenanceAlias(alias));
    assertTrue(s.addMaintenanceAliasMapping("WLS_BP", b.getFeatureSetArtifactReferenceBuilder("web", "2.0").build()));
    // Updating replaces the version of the component with the same name, so core 1.0 becomes 1.1.
    assertTrue(s.updateMaintenanceAliasMapping("WLS_BP", b.getComponentArtifactReferenceBuilder("core", "1.1").build()));

    // A fresh service on the same file sees the add and both mapping changes, proving they were
    // written without save().
    MaintenanceAlias read = new FileMaintenanceAliasService(store).getMaintenanceAliases().iterator().next();
    // The complete alias joins five of the builder fields with colons, leaving out "WLS_BP" and
    // "fmw".
    assertEquals("wls:BP:12.2:200101:bundle", read.getCompleteMaintenanceAlias());
    assertEquals("1.1", read.getComponents().iterator().next().getVersion());
    assertEquals("web", read.getFeatureSets().iterator().next().getName());

    assertTrue(s.deleteMaintenanceAlias(alias, false));
    // After the delete, a new reader still finds the alias in the file until save() writes the
    // removal.
    assertEquals(1, new FileMaintenanceAliasService(store).getMaintenanceAliases().size());
    s.save();
    assertEquals(0, new FileMaintenanceAliasService(store).getMaintenanceAliases().size());
  }

  @Test
  void mappingToAnUnknownAliasFails() throws Exception {
    // The store file does not exist, so the service starts with no aliases and any mapping request
    // names an unknown alias.
    FileMaintenanceAliasService s = new FileMaintenanceAliasService(dir.resolve("none.properties").toFile());
    ArtifactReference a = new MaintenanceAliasBuilderFactoryImpl().getComponentArtifactReferenceBuilder("x", "1").build();
    assertThrows(oracle.glcm.opatch.common.api.alias.MaintenanceAliasException.class,
        () -> s.addMaintenanceAliasMapping("NOPE", a));
  }
}

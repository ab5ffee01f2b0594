/*
 * Checks the preferences factory against a file-backed metadata store in a temporary directory for
 * each test. Each test names a store instance after its directory, sets up the current context,
 * and attaches a store session to it before touching any preference. The first test goes through
 * java.util.prefs by naming the factory in a system property. The second builds the user root from
 * the registry and corrupts the stored document to make a removal fail.
 */
package oracle.adf.share.prefs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.prefs.Preferences;

import oracle.adf.share.ADFContext;
import oracle.adf.share.mds.MDSUtil;
import oracle.adf.share.prefs.config.ADFPreferencesAdfConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** java.util.prefs through the factory named by -Djava.util.prefs.PreferencesFactory, kept in the repository. */
class ADFPreferencesFactoryTest {
  @TempDir
  Path store;

  @Test
  void userAndSystemPreferencesAreStoredReadAndRemoved() throws Exception {
    // The instance name includes the temporary directory's name, so each test gets its own store
    // instead of one created earlier.
    MDSInstance inst = MDSInstance.getOrCreateInstance("prefs-" + store.getFileName(),
        new MDSConfig(null, new PConfig(new FileMetadataStore(store.toString(), null)), null));
    ADFContext.initADFContext(null, null, null, null);
    // The session must be on the current context before any preference node is made.
    ADFContext.getCurrent().setMDSSessionAsObject(inst.createSession(MDSUtil.createSessionOptions(), null));
    // Set before the first Preferences root call, since java.util.prefs picks its factory once, on
    // first use.
    System.setProperty("java.util.prefs.PreferencesFactory", ADFPreferencesFactory.class.getName());

    Preferences user = Preferences.userRoot().node("app/ui");
    user.put("color", "blue");
    // flush writes the node to the store; with no signed-in user, the document is kept under
    // users/anonymous.
    user.flush();
    Preferences system = Preferences.systemRoot().node("app/ui");
    system.put("size", "10");
    system.flush();

    assertTrue(user instanceof ADFPreferences);
    assertEquals("blue", user.get("color", null));
    assertEquals("10", system.get("size", null));
    // the user's and the system's trees are kept apart
    assertEquals("none", system.get("color", "none"));
    assertArrayEquals(new String[] { "color" }, user.keys());
    String userDoc = Files.readString(store.resolve("oracle/adf/share/prefs/users/anonymous/app/ui/preferences.xml"));
    // The key is stored as "user.color".
    assertTrue(userDoc.contains("user.color") && userDoc.contains("blue"), userDoc);
    // Only "ui" has been created under the system node "app".
    assertArrayEquals(new String[] { "ui" }, Preferences.systemRoot().node("app").childrenNames());

    user.remove("color");
    user.flush();
    assertNull(user.get("color", null));
    system.remove("size");
    system.flush();
    assertNull(system.get("size", null));
  }

  @Test
  void aRemovalTheStoreCannotMakeFails() throws Exception {
    MDSInstance inst = MDSInstance.getOrCreateInstance("prefs-" + store.getFileName(),
        new MDSConfig(null, new PConfig(new FileMetadataStore(store.toString(), null)), null));
    ADFContext.initADFContext(null, null, null, null);
    ADFContext.getCurrent().setMDSSessionAsObject(inst.createSession(MDSUtil.createSessionOptions(), null));
    // The user root is taken from the registry with a default config, without java.util.prefs.
    Preferences user = new ADFPreferencesRegistry(new ADFPreferencesAdfConfig())
        .getManager(PreferenceLevel.USER).getRootNode().node("app/ui");
    // No flush here: removing the key has to read the stored document, which is overwritten below.
    user.put("color", "blue");
    // the stored document can no longer be read, so the key cannot be removed from it
    Files.writeString(store.resolve("oracle/adf/share/prefs/users/anonymous/app/ui/preferences.xml"), "<broken");

    assertThrows(PreferencesRuntimeException.class, () -> user.remove("color"));
  }
}

/*
 * Tests three support pieces of the scheduler: localized message bundles, release and build values
 * read from a JAR manifest, and the object names of the management MBeans. The localization test
 * checks each locale against the English text of one key. The version test points the thread's
 * context class loader at a temporary JAR and restores the previous loader afterwards. The naming
 * test checks the exact key order of the built names, and which name patterns a group's
 * integration name matches.
 */
package oracle.as.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.management.ObjectName;

import oracle.as.scheduler.core.VersionUtils;
import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.management.EMIntegrationGroupMXBeanImpl;
import oracle.as.scheduler.management.EMUtil;
import oracle.as.scheduler.management.ObjectNameUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SchedulerSupportTest
{
  /**
   * Base name for ResourceBundle.getBundle, and a key that each listed locale's bundle must hold.
   */
  private static final String BASE = "oracle.as.scheduler.localization.Messages";
  private static final String KEY = "mbean.GroupConfigMXBean.groupIds";

  @Test
  void eachLocaleBundleGivesItsOwnText()
  { String english = new Messages().getString(KEY);
    assertEquals("Names of the ESS Groups configured in this Domain.", english);
    for (Locale locale : new Locale[] { Locale.GERMAN, Locale.FRENCH, Locale.ITALIAN, Locale.JAPANESE,
                                        Locale.KOREAN, new Locale("es"), new Locale("pt", "BR"),
                                        Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE })
    { ResourceBundle bundle = ResourceBundle.getBundle(BASE, locale);
      // getBundle falls back to a parent or the default bundle when a locale has none of its own.
      // An equal locale here therefore proves that a dedicated bundle exists, down to the country
      // for pt_BR.
      assertEquals(locale, bundle.getLocale());
      // The locale string is the failure message, so a failed check names the bundle that still
      // holds English.
      assertNotEquals(english, bundle.getString(KEY), locale.toString());
     }
    // English must also resolve to its own bundle rather than fall back through the JVM's default
    // locale.
    assertEquals(Locale.ENGLISH, ResourceBundle.getBundle(BASE, Locale.ENGLISH).getLocale());
   }

  @Test
  void versionIsReadFromTheSchedulerJarManifest(@TempDir Path dir)
    throws Exception
  { Manifest manifest = new Manifest();
    Attributes attributes = manifest.getMainAttributes();
    // Manifest.write emits the version attribute first, at the head of the main section, and the
    // other attributes follow it.
    attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
    attributes.putValue("Manifest-Name", "oracle.ess.version.properties");
    attributes.putValue("oracle-ess-ReleaseVersion", "12.2.1.4.0");
    attributes.putValue("oracle-ess-Build", "200101.0101");
    Path jar = dir.resolve("ess.jar");
    // JarOutputStream writes the manifest entry when it is constructed, so closing it at once
    // leaves a JAR that holds only the manifest.
    new JarOutputStream(new FileOutputStream(jar.toFile()), manifest).close();

    Thread thread = Thread.currentThread();
    // The previous context loader is kept so the finally block can restore it for later tests on
    // this thread.
    ClassLoader saved = thread.getContextClassLoader();
    // With a null parent, only bootstrap classes and this JAR are visible through the loader.
    // Manifests of other JARs on the test class path cannot answer in place of this one.
    try (URLClassLoader loader = new URLClassLoader(new URL[] { jar.toUri().toURL() }, null))
    { thread.setContextClassLoader(loader);
      // These are the values written into the manifest above, read back through the context
      // loader.
      assertEquals("12.2.1.4.0", VersionUtils.getReleaseVersion());
      assertEquals("200101.0101", VersionUtils.getBuild());
     }
    finally
    { thread.setContextClassLoader(saved); }
   }

  @Test
  void mbeanNamesKeepTheirKeyOrder()
    throws Exception
  { assertEquals("ESSAPP:type=Scheduler,Name=RuntimeService,Application=ESSAPP",
                 ObjectNameUtil.createEssMBeanNameString("RuntimeService"));
    ObjectName app = EMUtil.getEMIntegrationMBeanObjectName();
    assertEquals("EMDomain:type=EMIntegration,Name=ESSAPP,Application=ESSAPP,EMTargetType=scheduler_service",
                 app.toString());
    // The scheduler application's EM name counts as an integration name.
    assertTrue(EMUtil.isIntegrationObjectName(app));
    ObjectName group = EMIntegrationGroupMXBeanImpl.getIntegrationName("d1#c1");
    // A group's integration name, built from the id "d1#c1", does not count as one.
    assertFalse(EMUtil.isIntegrationObjectName(group));
    // ObjectName.apply matches a concrete name against a pattern. The group name matches the group
    // pattern but is left out by the application pattern that excludes groups.
    assertTrue(new ObjectName(EMUtil.getEssGroupObjectNamePattern()).apply(group));
    assertFalse(new ObjectName(EMUtil.getEssAppObjectNamePatternExcludeGroups()).apply(group));
   }
}

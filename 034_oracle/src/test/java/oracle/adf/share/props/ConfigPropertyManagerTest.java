/*
 * Checks ConfigPropertyManager: inside a framework context it is a single shared instance that
 * reads property defaults from the settings file on the class path, matching names without regard
 * to case. Without a context it refuses with ADFShareException.
 */
package oracle.adf.share.props;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertSame;

import oracle.adf.share.ADFContext;
import oracle.adf.share.ADFShareException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Property defaults come from META-INF/adf-settings.xml on the class path (src/test/resources). */
class ConfigPropertyManagerTest {
  @AfterEach
  void reset() {
    ADFContext.resetADFContext(null);
  }

  @Test
  void readsDefaultsFromSettings() {
    ADFContext.initADFContext(null, null, null, null);
    ConfigPropertyManager mgr = ConfigPropertyManager.getConfigPropertyManager();
    // Two calls inside the same context give the same manager.
    assertSame(mgr, ConfigPropertyManager.getConfigPropertyManager());
    // Names are looked up case-insensitively.
    assertEquals("120", mgr.getProperty("session.timeout.warning"));
    assertEquals("alta", mgr.getProperty("THEME"));
    // An unknown name gives null rather than an exception.
    assertNull(mgr.getProperty("no.such.property"));
  }

  @Test
  void needsAFrameworkContext() {
    // The reset makes sure no context is current here, whatever ran before.
    ADFContext.resetADFContext(null);
    assertThrows(ADFShareException.class, ConfigPropertyManager::getConfigPropertyManager);
  }
}

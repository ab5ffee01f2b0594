/*
 * Loads the CompRes bundle of each listed component, named
 * Components.<component>.v12_2_1_4_0.resources.CompRes, and checks three shared texts in each.
 * Every bundle must also hold exactly nine keys.
 */
package Components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class CompResTest {

    private static final String[] COMPONENTS = {
        "oracle.ess", "oracle.mft", "oracle.sysman.rcu", "oracle.sysman.fmw.plugin.mft", "oracle.osb.common",
        "oracle.rcu.shared", "oracle.rcu.ess", "oracle.rcu.mft", "oracle.rcu.soainfra",
        "oracle.webcenter.content.ridc", "oracle.as.install.mft", "oracle.as.install.onlinedoc.shortcut"};

    @Test
    void everyBundleGivesTheInstallTypeTexts() {
        for (String component : COMPONENTS) {
            ResourceBundle bundle = ResourceBundle.getBundle("Components." + component + ".v12_2_1_4_0.resources.CompRes");
            assertEquals("Typical", bundle.getString("Typical_ALL"), component);
            assertEquals("Complete", bundle.getString("Complete_DESC_ALL"), component);
            // The key must exist and map to an empty text. getString throws
            // MissingResourceException when a key is absent.
            assertEquals("", bundle.getString("COMPONENT_DESC_ALL"), component);
            assertEquals(9, bundle.keySet().size(), component);
        }
    }
}

/*
 * Checks that initialize on a new ContentConnectionAddin gives the repository technology key a
 * display name in the shared TechnologyRegistry.
 */
package oracle.ucm.ridc.jdev;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import oracle.ide.model.TechnologyRegistry;

class ContentConnectionAddinTest {
    @Test
    void registersTheRepositoryTechnology() {
        new ContentConnectionAddin().initialize();
        assertEquals("WebCenter Content Server Repository", TechnologyRegistry.getInstance()
                .getDisplayName(ContentConnectionAddin.WEBCENTER_CONTENT_REPOSITORY_TECH_KEY));
    }
}

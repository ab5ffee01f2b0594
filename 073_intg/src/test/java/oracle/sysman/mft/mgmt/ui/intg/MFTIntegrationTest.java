/*
 * Checks what MFTIntegration.init leaves in shared registries for the target type oracle_mftinfra:
 * its homepage view outcome, the object names bound to that view, its folder in the target tree
 * and its parent type. The assertions run after init returns and read
 * ApplicationManager.getInstance and TreePlan's static lookups, so they see only what init stored
 * there.
 */
package oracle.sysman.mft.mgmt.ui.intg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Proxy;
import java.util.List;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import org.junit.jupiter.api.Test;

class MFTIntegrationTest {

    @Test
    void initRegistersTheTargetTypeWithTheConsole() {
        // The proxy's handler answers every call with null, so no servlet container is needed; a
        // method with a primitive return type would throw NullPointerException if init called it.
        ServletContext context = (ServletContext) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {ServletContext.class}, (p, m, a) -> null);

        new MFTIntegration().init(context);

        ApplicationManager manager = ApplicationManager.getInstance();
        assertEquals("goto_ai/mft/config",
                     manager.getTargetHomepageViewActivityManager().getViewActivityOutcome("oracle_mftinfra"));
        assertEquals(List.of("mft_ConfigModel"), manager.getEMObjectNamesForView("goto_ai/mft/config"));
        assertSame(SFolder.SF_MFT, TreePlan.getFolder("oracle_mftinfra"));
        assertEquals("weblogic_j2eeserver", TreePlan.getParentType("oracle_mftinfra"));
    }
}

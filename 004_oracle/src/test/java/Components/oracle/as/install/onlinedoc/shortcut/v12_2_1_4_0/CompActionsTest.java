/*
 * Gives CompActions an install context with chosen variables, runs stateChangePhase2Actions and
 * inspects the recorded action calls. It checks the library and its version, the action name and
 * the inputs taken from the variables. The second test shows that each call reads the variables
 * anew.
 */
package Components.oracle.as.install.onlinedoc.shortcut.v12_2_1_4_0;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiis.OiisCompActions;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstall;
import oracle.sysman.oii.oiix.OiixVectorOps;
import org.junit.jupiter.api.Test;

class CompActionsTest {

    /**
     * Finds the input element with the given name in the vector and returns the object it wraps.
     */
    private static Object input(Vector inputs, String name) {
        return ((OiilActionInputElement) inputs.elementAt(OiixVectorOps.vectIndexOf(inputs, name))).getObject();
    }

    @Test
    void phase2RunsTheShortcutActionWithTheInstallerVariables() throws Exception {
        OiisCompContext context = new OiisCompContext();
        // ORACLE_HOME gives the working folder and the start of the icon path, s_shortcutRoot the
        // group name, and s_onlineDocumentationTitle the item name.
        context.getVariable("ORACLE_HOME").setValue("/u01/home");
        context.getVariable("s_shortcutRoot").setValue("Product Home1");
        context.getVariable("s_onlineDocumentationTitle").setValue("Online Documentation");
        CompActions actions = new CompActions();
        actions.setCompInstall(new OiisCompInstall(context));

        actions.stateChangePhase2Actions();

        List<OiisCompActions.Call> calls = actions.getActionCalls();
        assertEquals(1, calls.size());
        OiisCompActions.Call call = calls.get(0);
        assertEquals("ntw32FoldersActions", call.libraryID.getName());
        assertEquals("10.2.0.3.0", call.libraryID.getVersion().toString());
        assertEquals("ntCreateItem", call.actionName);
        assertEquals("Product Home1", input(call.inputs, "groupName"));
        assertEquals("Online Documentation", input(call.inputs, "itemName"));
        assertEquals("/u01/home", input(call.inputs, "workingDir"));
        // The icon path is ORACLE_HOME followed by
        // oui/mw/common/images/online_documentation_16.ico, with separators of the running
        // platform. On Unix that is /u01/home/oui/mw/common/images/online_documentation_16.ico.
        assertEquals(("/u01/home/oui/mw/common/images/online_documentation_16.ico").replace('/', File.separatorChar),
                     input(call.inputs, "iconFileName"));
        // The call must carry exactly two handlers.
        assertEquals(2, call.handlers.length);
    }

    @Test
    void variablesAreReadAgainOnEachCall() throws Exception {
        OiisCompContext context = new OiisCompContext();
        CompActions actions = new CompActions();
        actions.setCompInstall(new OiisCompInstall(context));

        // The first call runs before s_shortcutRoot has a value, so its groupName is null. The
        // second runs after it is set to Later and picks that up, and the calls are recorded in
        // that order.
        actions.stateChangePhase2Actions();
        context.getVariable("s_shortcutRoot").setValue("Later");
        actions.stateChangePhase2Actions();

        assertNull(input(actions.getActionCalls().get(0).inputs, "groupName"));
        assertEquals("Later", input(actions.getActionCalls().get(1).inputs, "groupName"));
    }
}

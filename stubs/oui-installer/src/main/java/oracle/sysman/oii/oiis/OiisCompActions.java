// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilExceptionHandler;

/**
 * Base of a component's actions. The installer gives it its component with setCompInstall; doAction
 * runs a library action: here it is recorded (library, action and inputs), as the native action
 * libraries are not available.
 */
public class OiisCompActions {
    protected OiisCompInstall m_myCompInstall;

    private final List<Call> m_calls = new ArrayList<>();

    /** One action run through doAction. */
    public static final class Call {
        public final OiiiLibraryID libraryID;
        public final String actionName;
        public final Vector inputs;
        public final OiilExceptionHandler[] handlers;

        Call(OiiiLibraryID libraryID, String actionName, Vector inputs, OiilExceptionHandler[] handlers) {
            this.libraryID = libraryID;
            this.actionName = actionName;
            this.inputs = inputs;
            this.handlers = handlers;
        }
    }

    public void setCompInstall(OiisCompInstall compInstall) {
        m_myCompInstall = compInstall;
    }

    public void doAction(OiiiLibraryID libID, String actionName, Vector inputs, OiilExceptionHandler[] handlers,
                         boolean bTell, boolean bFail, boolean bContAll)
        throws OiifbCancelException, OiilActionException {
        synchronized (m_calls) {
            m_calls.add(new Call(libID, actionName, inputs, handlers));
        }
    }

    /** The actions run so far, in order. */
    public List<Call> getActionCalls() {
        synchronized (m_calls) {
            return Collections.unmodifiableList(new ArrayList<>(m_calls));
        }
    }
}

// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.view.incompatibility;

/** The incompatibility edit popup's handler. */
public interface IIncompatibilityHandler {
    enum MODE { CREATE, EDIT, VIEW }

    /** Saves the popup's incompatibility: adds it (CREATE) or updates it (EDIT). */
    void submitAction(javax.faces.event.ActionEvent a_evt) throws Exception;
}

// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.view.jobtype;

/** The job type edit popup's handler. */
public interface IJobTypeHandler {
    enum MODE { CREATE, EDIT, VIEW }

    /** Saves the popup's job type: adds it (CREATE) or updates it (EDIT). */
    void submitAction(javax.faces.event.ActionEvent a_evt) throws Exception;
}

// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.view.jobset;

/** The job set edit popup's handler. */
public interface IJobSetView {
    enum MODE { CREATE, EDIT, VIEW }

    /** Writes the popup's changes into the job set; gives its name, or null where it failed (the reason queued as a page message). */
    String updateJobSetHandleNoException();

    /** Adds the popup's job set; gives its name, or null where it failed (the reason queued as a page message). */
    String createJobSetHandleNoException();
}

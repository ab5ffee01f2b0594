// Stand-in for the application server's edit service and edit lock, so that 012_wli runs here.
package weblogic.management.mbeanservers.edit;

/** The activation of saved changes. */
public interface ActivationTaskMBean {

    void waitForTaskCompletion() throws InterruptedException;

    /** @return why the activation failed, or null */
    Exception getError();
}

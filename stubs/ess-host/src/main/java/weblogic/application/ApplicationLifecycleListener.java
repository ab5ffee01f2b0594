// Stand-in for the application server, so that 041_scheduler runs here.
package weblogic.application;

/** Is told when an application starts and stops; every step does nothing unless overridden. */
public abstract class ApplicationLifecycleListener {
    public void preStart(ApplicationLifecycleEvent event) throws Exception {
    }

    public void postStart(ApplicationLifecycleEvent event) throws Exception {
    }

    public void preStop(ApplicationLifecycleEvent event) throws Exception {
    }

    public void postStop(ApplicationLifecycleEvent event) throws Exception {
    }
}

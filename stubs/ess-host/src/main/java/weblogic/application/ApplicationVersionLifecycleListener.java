// Stand-in for the application server, so that 041_scheduler runs here.
package weblogic.application;

/** Is told when a version of an application is deployed or removed; every step does nothing unless overridden. */
public abstract class ApplicationVersionLifecycleListener {
    public void preDeploy(ApplicationVersionLifecycleEvent event) throws Exception {
    }

    public void postDeploy(ApplicationVersionLifecycleEvent event) throws Exception {
    }

    public void preUndeploy(ApplicationVersionLifecycleEvent event) throws Exception {
    }

    public void postDelete(ApplicationVersionLifecycleEvent event) throws Exception {
    }
}

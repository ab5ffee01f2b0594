// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service;

import weblogic.management.runtime.TaskRuntimeMBean;

/** A part of a request's task that follows one deployment. */
public interface DeploymentRequestSubTask {

    void setMyParent(TaskRuntimeMBean parent);

    void prepareToStart() throws Exception;

    boolean isComplete();

    Exception getError();
}

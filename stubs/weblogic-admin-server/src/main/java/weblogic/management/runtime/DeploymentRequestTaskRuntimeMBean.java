// Stand-in for the application server's runtime MBeans, so that 012_wli runs here.
package weblogic.management.runtime;

import weblogic.deploy.service.DeploymentRequestSubTask;

/** The task of one deployment request, made of the providers' subtasks. */
public interface DeploymentRequestTaskRuntimeMBean extends TaskRuntimeMBean {

    void addDeploymentRequestSubTask(DeploymentRequestSubTask subTask, String id);
}

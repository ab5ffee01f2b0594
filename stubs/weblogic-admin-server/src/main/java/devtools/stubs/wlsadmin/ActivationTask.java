// Stand-in for the application server's activation task, so that 012_wli runs here.
package devtools.stubs.wlsadmin;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import weblogic.deploy.service.DeploymentException;
import weblogic.deploy.service.DeploymentRequestSubTask;
import weblogic.management.mbeanservers.edit.ActivationTaskMBean;
import weblogic.management.runtime.DeploymentRequestTaskRuntimeMBean;
import weblogic.management.runtime.TaskRuntimeMBean;

/**
 * The activation of one edit: the deployment request's task, made of the providers' subtasks.
 * The deployment service runs the request before the activation returns the task.
 */
final class ActivationTask implements ActivationTaskMBean, DeploymentRequestTaskRuntimeMBean {

    private final List<DeploymentRequestSubTask> subTasks = new ArrayList<DeploymentRequestSubTask>();
    private final long beginTime = System.currentTimeMillis();
    private long endTime;
    private DeploymentException failure;
    private boolean systemTask;

    void deployed(DeploymentException failure) {
        this.failure = failure;
        this.endTime = System.currentTimeMillis();
    }

    public synchronized void addDeploymentRequestSubTask(DeploymentRequestSubTask subTask, String id) {
        subTask.setMyParent(this);
        try {
            subTask.prepareToStart();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        subTasks.add(subTask);
    }

    /**
     * Returns at once, unlike the server's task, which blocks until the activation completes; here
     * the deployment has already run by the time activate hands out the task.
     */
    public void waitForTaskCompletion() {
    }

    /** @return the first subtask's error, else the deployment's failure, else null */
    public synchronized Exception getError() {
        for (DeploymentRequestSubTask t : subTasks) {
            if (t.getError() != null) {
                return t.getError();
            }
        }
        return failure;
    }

    public String getDescription() {
        return "Activation of configuration changes";
    }

    public synchronized String getStatus() {
        return getError() == null ? "completed" : "failed";
    }

    public String getProgress() {
        return isRunning() ? "processing" : getStatus();
    }

    public synchronized boolean isRunning() {
        for (DeploymentRequestSubTask t : subTasks) {
            if (!t.isComplete()) {
                return endTime == 0;
            }
        }
        return false;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public TaskRuntimeMBean[] getSubTasks() {
        return new TaskRuntimeMBean[0];
    }

    public TaskRuntimeMBean getParentTask() {
        return null;
    }

    public void cancel() {
        throw new IllegalStateException("The activation has completed");
    }

    public synchronized void printLog(PrintWriter out) {
        out.println(getDescription() + ": " + getStatus());
    }

    public boolean isSystemTask() {
        return systemTask;
    }

    public void setSystemTask(boolean sys) {
        systemTask = sys;
    }
}

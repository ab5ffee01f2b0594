// Stand-in for the application server's runtime MBeans, so that 012_wli runs here.
package weblogic.management.runtime;

import java.io.PrintWriter;

/** A running task. */
public interface TaskRuntimeMBean {

    String getDescription();

    String getStatus();

    String getProgress();

    boolean isRunning();

    long getBeginTime();

    long getEndTime();

    TaskRuntimeMBean[] getSubTasks();

    TaskRuntimeMBean getParentTask();

    void cancel() throws Exception;

    void printLog(PrintWriter out);

    Exception getError();

    boolean isSystemTask();

    void setSystemTask(boolean sys);
}

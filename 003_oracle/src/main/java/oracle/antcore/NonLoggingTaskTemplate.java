package oracle.antcore;

import java.util.Hashtable;
import java.util.Vector;

import org.apache.tools.ant.BuildListener;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * Runs an Ant task with the project's listeners taken away, so that a helper task run many times
 * does not flood the build log. The listeners are put back afterwards, also on failure.
 */
public class NonLoggingTaskTemplate {

    private final Task task;

    public NonLoggingTaskTemplate(Task task) {
        this.task = task;
    }

    public void execute() {
        Project project = task.getProject();
        // Without a project there are no listeners to take away.
        if (project == null) {
            task.execute();
            return;
        }
        // The loop runs over a copy, so removing listeners from the project does not disturb it,
        // and the copy is what is put back.
        Vector<BuildListener> listeners = new Vector<BuildListener>(project.getBuildListeners());
        for (BuildListener listener : listeners) {
            project.removeBuildListener(listener);
        }
        try {
            task.execute();
        } finally {
            // Listeners are put back in their original order even if the task throws.
            for (BuildListener listener : listeners) {
                project.addBuildListener(listener);
            }
        }
    }
}

package oracle.antcore;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildListener;

/**
 * A BuildListener that does nothing on each event, so that a listener overrides only the events
 * it needs.
 */
public abstract class AbstractBuildListener implements BuildListener {

    /**
     * Abstract with no abstract method, so it is only used through a subclass.
     */
    public void buildStarted(BuildEvent event) {
    }

    public void buildFinished(BuildEvent event) {
    }

    public void targetStarted(BuildEvent event) {
    }

    public void targetFinished(BuildEvent event) {
    }

    public void taskStarted(BuildEvent event) {
    }

    public void taskFinished(BuildEvent event) {
    }

    public void messageLogged(BuildEvent event) {
    }
}

/*
 * Configures an Ant project from a build file, with a console logger at info level, and sets the
 * user properties. It runs one target and returns the project, so callers can read the properties
 * that target set.
 */
package oracle.antcore;

import java.io.File;
import java.util.Map;

import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

/** Runs a target of a build file in Ant, as the ant command does. */
public final class AntRunner {

    private AntRunner() {
    }

    public static Project run(File buildFile, String target, Map<String, String> properties) {
        Project project = new Project();
        DefaultLogger logger = new DefaultLogger();
        logger.setOutputPrintStream(System.out);
        logger.setErrorPrintStream(System.out);
        logger.setMessageOutputLevel(Project.MSG_INFO);
        project.addBuildListener(logger);
        // These are set before init and configureProject so the build file sees ant.file, basedir
        // and the caller's properties. Because they are user properties, property tasks in the
        // build cannot override them.
        project.setUserProperty("ant.file", buildFile.getAbsolutePath());
        project.setUserProperty("basedir", buildFile.getAbsoluteFile().getParent());
        properties.forEach(project::setUserProperty);
        project.init();
        ProjectHelper.configureProject(project, buildFile);
        project.fireBuildStarted();
        Throwable failure = null;
        try {
            project.executeTarget(target);
        } catch (RuntimeException e) {
            failure = e;
            throw e;
        } finally {
            project.fireBuildFinished(failure);
        }
        return project;
    }
}

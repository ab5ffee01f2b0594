// Stand-in for the IDE's global state, so that 074_jdev runs here.
package oracle.ide;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

/**
 * The active workspace and project (set by whoever plays the IDE) and the main window, a plain
 * frame made on first use (none when headless).
 */
public final class Ide {
    private static Workspace activeWorkspace;
    private static Project activeProject;
    private static JFrame mainWindow;

    private Ide() {
    }

    public static Workspace getActiveWorkspace() {
        return activeWorkspace;
    }

    public static Project getActiveProject() {
        return activeProject;
    }

    public static void setActiveWorkspace(Workspace workspace) {
        activeWorkspace = workspace;
    }

    public static void setActiveProject(Project project) {
        activeProject = project;
    }

    public static synchronized Frame getMainWindow() {
        if (mainWindow == null && !GraphicsEnvironment.isHeadless()) {
            mainWindow = new JFrame("IDE");
            mainWindow.setSize(1024, 768);
            mainWindow.setVisible(true);
        }
        return mainWindow;
    }
}

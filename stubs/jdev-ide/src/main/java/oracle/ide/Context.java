// Stand-in for the IDE's action context, so that 074_jdev runs here.
package oracle.ide;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

/** What an action runs on: a workspace, a project and named properties. */
public class Context {
    private final Workspace workspace;
    private final Project project;
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public Context(Workspace workspace, Project project) {
        this.workspace = workspace;
        this.project = project;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public Project getProject() {
        return project;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }
}

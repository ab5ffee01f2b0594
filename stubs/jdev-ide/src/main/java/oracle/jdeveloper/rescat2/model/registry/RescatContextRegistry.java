// Stand-in for the IDE's resource catalogue registry, so that 074_jdev runs here.
package oracle.jdeveloper.rescat2.model.registry;

import java.io.File;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import javax.naming.NamingException;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Workspace;

/**
 * The connection places: one per workspace, kept in the application's
 * ".adf/META-INF/connections.properties", and the IDE's own (the resource palette), kept in
 * "connections.properties" of the folder named by the system property "ide.user.dir"
 * (default: ".ide-connections" in the user's home).
 */
public final class RescatContextRegistry {
    private static final RescatContextRegistry INSTANCE = new RescatContextRegistry();

    private final Map<String, RescatContext> workspaces = new HashMap<String, RescatContext>();
    private RescatContext palette;

    private RescatContextRegistry() {
    }

    public static RescatContextRegistry getInstance() {
        return INSTANCE;
    }

    /** The context of the context's workspace; null without one. */
    public RescatContext getRescatContext(Context ideContext) {
        return ideContext == null ? null : getWorkspaceContext(ideContext.getWorkspace());
    }

    public RescatContext getActiveWorkspaceContext() {
        return getWorkspaceContext(Ide.getActiveWorkspace());
    }

    public synchronized RescatContext getResourcePaletteContext() {
        if (palette == null) {
            File dir = new File(System.getProperty("ide.user.dir",
                    new File(System.getProperty("user.home"), ".ide-connections").getPath()));
            palette = create("IDE Connections", new File(dir, "connections.properties"));
        }
        return palette;
    }

    public synchronized boolean isResourcePaletteContext(RescatContext context) {
        return context != null && context == palette;
    }

    private synchronized RescatContext getWorkspaceContext(Workspace workspace) {
        if (workspace == null) {
            return null;
        }
        String key = workspace.getURL().toString();
        RescatContext ctx = workspaces.get(key);
        if (ctx == null) {
            File dir;
            try {
                dir = new File(workspace.getURL().toURI()).getParentFile();
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException(e);
            }
            ctx = create(workspace.getShortLabel(), new File(dir, ".adf/META-INF/connections.properties"));
            workspaces.put(key, ctx);
        }
        return ctx;
    }

    private static RescatContext create(String name, File file) {
        try {
            return new RescatContext(name, file);
        } catch (NamingException e) {
            throw new IllegalStateException(e);
        }
    }
}

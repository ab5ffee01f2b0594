// Stand-in for the IDE's resource catalogue root node, so that 074_jdev runs here.
package oracle.jdeveloper.rescat2.model.nodes;

import oracle.ide.Context;
import oracle.jdeveloper.rescat2.model.registry.RescatContext;

/** The catalogue node an action was started on; the IDE puts it in the context under this class's name. */
public class RepositoriesRootNode {
    private final RescatContext rescatContext;

    public RepositoriesRootNode(RescatContext rescatContext) {
        this.rescatContext = rescatContext;
    }

    public static RepositoriesRootNode getFromContext(Context context) {
        Object node = context == null ? null : context.getProperty(RepositoriesRootNode.class.getName());
        return node instanceof RepositoriesRootNode ? (RepositoriesRootNode) node : null;
    }

    public RescatContext getRescatContext() {
        return rescatContext;
    }
}

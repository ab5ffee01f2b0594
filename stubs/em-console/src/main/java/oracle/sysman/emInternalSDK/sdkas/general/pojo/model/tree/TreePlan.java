// Stand-in for the management console SDK, so that 073_intg runs here.
package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** How the console's target tree is arranged: the folder of each target type, and its parent type. */
public final class TreePlan {
    private static final Map<String, SFolder> FOLDERS = new ConcurrentHashMap<>();
    private static final Map<String, String> PARENTS = new ConcurrentHashMap<>();

    private TreePlan() {
    }

    /** Places a custom application target type in a folder. */
    public static void addCustomJ2EEApp(SFolder folder, String targetType) {
        FOLDERS.put(targetType, folder);
    }

    /** Shows targets of the child type under targets of the parent type. */
    public static void nameChangeChildParent(String childType, String parentType) {
        PARENTS.put(childType, parentType);
    }

    public static SFolder getFolder(String targetType) {
        return FOLDERS.get(targetType);
    }

    public static String getParentType(String targetType) {
        return PARENTS.get(targetType);
    }
}

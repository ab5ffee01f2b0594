// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.util.shortcututil.xml;

import java.util.ArrayList;
import java.util.List;

/** The shortcuts to remove. */
public class RemovalList {
    private final List<RemoveShortcutItem> removeShortcutItem = new ArrayList<>();

    public List<RemoveShortcutItem> getRemoveShortcutItem() {
        return removeShortcutItem;
    }
}

// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.util.shortcututil.xml;

import java.util.ArrayList;
import java.util.List;

/** The shortcuts to create. */
public class CreationList {
    private final List<ShortcutItem> shortcutItem = new ArrayList<>();

    public List<ShortcutItem> getShortcutItem() {
        return shortcutItem;
    }
}

// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.util.shortcututil.xml;

/** Shortcuts to create and to remove. */
public class ShortcutList {
    private CreationList creationList;
    private RemovalList removalList;

    public CreationList getCreationList() { return creationList; }
    public void setCreationList(CreationList value) { creationList = value; }
    public RemovalList getRemovalList() { return removalList; }
    public void setRemovalList(RemovalList value) { removalList = value; }
}

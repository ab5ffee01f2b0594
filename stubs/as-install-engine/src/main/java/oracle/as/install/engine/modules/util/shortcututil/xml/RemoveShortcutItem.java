// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.util.shortcututil.xml;

/** A shortcut to remove. */
public class RemoveShortcutItem {
    private String folderName;
    private String itemName;

    public String getFolderName() { return folderName; }
    public void setFolderName(String value) { folderName = value; }
    public String getItemName() { return itemName; }
    public void setItemName(String value) { itemName = value; }
}

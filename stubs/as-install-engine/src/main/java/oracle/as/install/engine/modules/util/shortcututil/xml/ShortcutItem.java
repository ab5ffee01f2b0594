// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.util.shortcututil.xml;

/** A shortcut to create. */
public class ShortcutItem {
    private String executable;
    private String folderName;
    private String itemName;
    private String workingDirectory;
    private String parameters;
    private String iconFile;

    public String getExecutable() { return executable; }
    public void setExecutable(String value) { executable = value; }
    public String getFolderName() { return folderName; }
    public void setFolderName(String value) { folderName = value; }
    public String getItemName() { return itemName; }
    public void setItemName(String value) { itemName = value; }
    public String getWorkingDirectory() { return workingDirectory; }
    public void setWorkingDirectory(String value) { workingDirectory = value; }
    public String getParameters() { return parameters; }
    public void setParameters(String value) { parameters = value; }
    public String getIconFile() { return iconFile; }
    public void setIconFile(String value) { iconFile = value; }
}

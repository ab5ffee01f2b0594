/*
 * Holds the English labels for shortcut folder and menu entries as a list bundle; several keys
 * double as their own display text.
 */
package oracle.as.install.mft.installaction.shortcut;

import java.util.ListResourceBundle;

public class MFTShortcutResources extends ListResourceBundle{
/**
 * FolderName keeps a literal {0} unless a caller formats it.
 */
public static final Object[][] contents =
  { 
          {"FolderName", "Oracle MFT 11g - Home{0}"},
          {"Help", "Help"},
          {"Configure Application Server", "Configure Application Server"},
          {"Upgrade Assistant", "Oracle Fusion Middleware Upgrade Assistant"},
          {"Uninstall", "Uninstall"}
  };
  @Override    
  protected Object[][] getContents() {        
        return contents;    
    }
}

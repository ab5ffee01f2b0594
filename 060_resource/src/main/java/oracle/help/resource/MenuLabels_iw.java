/*
 * Supplies a fixed table of menu and toolbar strings to Java's ListResourceBundle lookup, which
 * serves it for the locale matching the class suffix. Keys take the forms "menu.X" and
 * "toolbar.X.tooltip". Menu values may carry an ampersand before the mnemonic character, tooltip
 * values carry none, and "menu.separator" maps to a plain dash.
 */
package oracle.help.resource;

import java.util.ListResourceBundle;

/**
 * Keys not found in this table fall back to the parent bundle through standard ResourceBundle
 * chaining.
 */
public class MenuLabels_iw extends ListResourceBundle {
   /**
    * ListResourceBundle calls this lazily on first lookup and caches the pairs in its own map, so
    * later changes to the array are not seen.
    */
   public Object[][] getContents() {
      // Every key must be a String and every value non-null, or loading the lookup throws.
      return _contents;
   }
   
   // The MNEMONIC character, & showing up before a character indicates
   // that the following character is the mnemonic key for that menu item.
   private Object[][] _contents = {
   {"menu.separator", "-"}, 
   {"menu.File", "&\u05e7\u05d5\u05d1\u05e5"},
   {"menu.Display", "&\u05ea\u05e6\u05d5\u05d2\u05d4"},
   {"menu.Display_New", "\u05d4\u05e6\u05d2 \u05d1&\u05d7\u05dc\u05d5\u05df \u05d7\u05d3\u05e9"},
   {"menu.PrintTree", "\u05d4&\u05d3\u05e4\u05e1 \u05e2\u05e5"},
   {"menu.PrintTopic", "\u05d4\u05d3&\u05e4\u05e1 \u05e0\u05d5\u05e9\u05d0"},
   {"menu.PrintTopics", "\u05d4\u05d3\u05e4\u05e1 \u05e0\u05d5&\u05e9\u05d0\u05d9\u05dd"},
   {"menu.Close", "&\u05e1\u05d2\u05d9\u05e8\u05d4"},
   {"menu.Exit", "&\u05d9\u05e6\u05d9\u05d0\u05d4"},
   {"menu.View", "\u05ea&\u05e6\u05d5\u05d2\u05d4"},
   {"menu.Go", "&\u05d1\u05d9\u05e6\u05d5\u05e2"},
   {"menu.Back", "\u05d4\u05e7\u05d5\u05d3&\u05dd"},
   {"menu.Forward", "&\u05d4\u05d1\u05d0"},
   {"menu.Tools", "&\u05db\u05dc\u05d9\u05dd"},
   {"menu.Find", "&\u05d7\u05d9\u05e4\u05d5\u05e9"},
   {"menu.Dock", "&\u05e2\u05d9\u05d2\u05d5\u05df"},
   {"menu.Undock","&\u05d1\u05d9\u05d8\u05d5\u05dc \u05e2\u05d9\u05d2\u05d5\u05df"},
   {"menu.Navigator", "\u05e0\u05d5\u05d5\u05d8"},
   {"menu.Preferences", "\u05d4\u05e2\u05d3\u05e4\u05d5\u05ea..."},
   {"menu.Help", "&\u05e2\u05d6\u05e8\u05d4"},
   {"menu.HelpOnHelp", "\u05e2\u05d6\u05e8\u05d4 \u05e2\u05dc \u05e2\u05d6\u05e8\u05d4..."},
   {"menu.About", "\u05d0\u05d5\u05d3\u05d5\u05ea..."},
   {"toolbar.Display.tooltip", "\u05d4\u05e6\u05d2"},
   {"toolbar.Display_New.tooltip", "\u05d4\u05e6\u05d2 \u05d1\u05d7\u05dc\u05d5\u05df \u05d7\u05d3\u05e9"},
   {"toolbar.Navigator.tooltip", "\u05e0\u05d5\u05d5\u05d8"},
   {"toolbar.Back.tooltip", "\u05d7\u05d6\u05d5\u05e8"},
   {"toolbar.Forward.tooltip", "\u05e7\u05d3\u05d9\u05de\u05d4"},
   {"toolbar.PrintTopic.tooltip", "\u05d4\u05d3\u05e4\u05e1 \u05e0\u05d5\u05e9\u05d0"},
   {"toolbar.Dock.tooltip", "\u05e2\u05d9\u05d2\u05d5\u05df"},
   {"toolbar.Undock.tooltip", "\u05d1\u05d9\u05d8\u05d5\u05dc \u05e2\u05d9\u05d2\u05d5\u05df"}
};
}

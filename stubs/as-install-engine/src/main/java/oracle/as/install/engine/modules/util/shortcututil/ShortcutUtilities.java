// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.util.shortcututil;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.logging.Logger;

import oracle.as.install.engine.modules.util.shortcututil.xml.RemoveShortcutItem;
import oracle.as.install.engine.modules.util.shortcututil.xml.ShortcutItem;
import oracle.as.install.engine.modules.util.shortcututil.xml.ShortcutList;

/**
 * Start-menu shortcuts. Creating and removing them needs the engine's Windows library, which is not
 * here: processShortcutList fails; saveShortCutListXML writes the list as XML.
 */
public final class ShortcutUtilities {
    private ShortcutUtilities() {
    }

    /**
     * In this stub the method always throws UnsupportedOperationException and never reads the list
     * or the logger, unlike the installer engine, which creates and removes the listed start-menu
     * shortcuts.
     */
    public static void processShortcutList(ShortcutList list, Logger logger) throws Exception {
        throw new UnsupportedOperationException("Start-menu shortcuts need the installer's Windows library");
    }

    public static void saveShortCutListXML(ShortcutList list, String fileName) throws IOException {
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(Paths.get(fileName), StandardCharsets.UTF_8))) {
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            out.println("<shortcutList>");
            out.println("  <creationList>");
            if (list.getCreationList() != null) {
                for (ShortcutItem i : list.getCreationList().getShortcutItem()) {
                    out.println("    <shortcutItem folderName=\"" + esc(i.getFolderName()) + "\" itemName=\"" + esc(i.getItemName())
                                + "\" executable=\"" + esc(i.getExecutable()) + "\" workingDirectory=\""
                                + esc(i.getWorkingDirectory()) + "\" parameters=\"" + esc(i.getParameters())
                                + "\" iconFile=\"" + esc(i.getIconFile()) + "\"/>");
                }
            }
            out.println("  </creationList>");
            out.println("  <removalList>");
            if (list.getRemovalList() != null) {
                for (RemoveShortcutItem i : list.getRemovalList().getRemoveShortcutItem()) {
                    out.println("    <removeShortcutItem folderName=\"" + esc(i.getFolderName()) + "\" itemName=\""
                                + esc(i.getItemName()) + "\"/>");
                }
            }
            out.println("  </removalList>");
            out.println("</shortcutList>");
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}

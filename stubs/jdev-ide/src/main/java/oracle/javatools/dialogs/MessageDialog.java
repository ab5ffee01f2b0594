// Stand-in for the IDE toolkit's message dialogs, so that 074_jdev runs here.
package oracle.javatools.dialogs;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/** An error message box; headless, the message goes to standard error. */
public final class MessageDialog {
    private MessageDialog() {
    }

    /** @param helpTopic the help topic id (no help system here) */
    public static void error(Component parent, String message, String title, String helpTopic) {
        System.err.println(title + ": " + message);
        if (!GraphicsEnvironment.isHeadless()) {
            JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
        }
    }
}

// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.common.util;

import javax.swing.AbstractButton;

/** Swing helpers. */
public final class UIUtils {
    private UIUtils() {
    }

    /** Sets a button's text from a label in which '&' marks the mnemonic letter ("&New" -> "New", N). */
    public static void setMnemonic(AbstractButton button, String label) {
        int amp = label.indexOf('&');
        if (amp < 0 || amp == label.length() - 1) {
            button.setText(label);
            return;
        }
        button.setText(label.substring(0, amp) + label.substring(amp + 1));
        button.setMnemonic(label.charAt(amp + 1));
        button.setDisplayedMnemonicIndex(amp);
    }
}

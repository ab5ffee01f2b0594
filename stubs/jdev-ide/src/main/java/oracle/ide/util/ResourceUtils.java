// Stand-in for the IDE's label helpers, so that 074_jdev runs here.
package oracle.ide.util;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/** Label texts with '&' before the mnemonic letter ("&&" is a plain '&'). */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    private static int mnemonicIndex(String text) {
        for (int i = 0; i < text.length() - 1; i++) {
            if (text.charAt(i) == '&') {
                if (text.charAt(i + 1) != '&') {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    private static String strip(String text, int index) {
        String s = index < 0 ? text : text.substring(0, index) + text.substring(index + 1);
        return s.replace("&&", "&");
    }

    public static void resLabel(JLabel label, Component labelFor, String text) {
        int i = mnemonicIndex(text);
        label.setText(strip(text, i));
        if (i >= 0) {
            label.setDisplayedMnemonic(text.charAt(i + 1));
        }
        label.setLabelFor(labelFor);
    }

    public static void resButton(AbstractButton button, String text) {
        int i = mnemonicIndex(text);
        button.setText(strip(text, i));
        if (i >= 0) {
            button.setMnemonic(text.charAt(i + 1));
        }
    }
}

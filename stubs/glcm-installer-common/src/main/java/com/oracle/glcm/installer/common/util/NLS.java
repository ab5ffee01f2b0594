// Stand-in for the installer's common message catalog, so that 026_common runs here.
package com.oracle.glcm.installer.common.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages from the bundle com.oracle.glcm.installer.common.util.Messages; an unknown key gives
 * the key itself.
 */
public class NLS {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.oracle.glcm.installer.common.util.Messages");

    public static String getString(String key) {
        try {
            return BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static String getMsg(String key, Object... args) {
        String text = getString(key);
        return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
    }
}

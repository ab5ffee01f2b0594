// Stand-in for the installer framework's message catalog, so that 015_oracle runs here.
package com.oracle.cie.nextgen.common;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the framework, from the bundle com.oracle.cie.nextgen.common.Messages.
 */
public class NLS {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.oracle.cie.nextgen.common.Messages");

    public static String getMsg(String key, Object... args) {
        String text;
        try {
            text = BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
        return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
    }
}

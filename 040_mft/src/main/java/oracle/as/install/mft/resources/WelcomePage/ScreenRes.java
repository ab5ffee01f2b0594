/*
 * Supplies the default welcome-page texts as a ListResourceBundle, one row per
 * ResourceKeyConstants key. ResourceBundle lookup falls back to this class when no locale-suffixed
 * ScreenRes_xx class matches the requested locale, or when a matching class lacks a key. Each
 * locale variant in this package repeats the same six keys in the same order.
 */
package oracle.as.install.mft.resources.WelcomePage;

import static oracle.as.install.mft.resources.WelcomePage.ResourceKeyConstants.*;

import java.util.ListResourceBundle;

public class ScreenRes extends ListResourceBundle
{
    /**
     * An accessible no-argument constructor is what ResourceBundle.getBundle needs to create the
     * bundle from its class name.
     */
    public ScreenRes() {
        super();
    }

    /**
     * Returns the shared static array itself. ListResourceBundle reads it once, on the first
     * lookup, into a key-to-value map, so every row must hold a non-null String key and a non-null
     * value or that first lookup throws.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The + joins are constant expressions, so each value is already a single string when the
     * class loads.
     */
    public static final Object[][] contents = { 
                { WELCOME_PAGE_MAIN_HEADER_LABEL, "Welcome"},
                
                { WELCOME_PAGE_CHK_SKIP_PAGE_NEXT_TIME,
                 "&Do not display this page in the future."},
                 
                { WELCOME_PAGE_DISPLAY_TEXT,
                "Welcome to the Oracle Fusion Middleware 12<i>c</i> (12.2.1.4.0) Managed File Transfer Installer.\n\n" +
                "Use this installer to install the Managed File Transfer software into an existing Oracle Home.\n\n" +
                "<b>Before proceeding, ensure that you have installed Oracle Fusion Middleware Infrastructure 12<i>c</i>. " +
                "</b>\n\n" +
                "For more information, see <a " + 
                "href=http://www.oracle.com/pls/topic/lookup?ctx=fmw122140&id=installhome> Install, Patch, and " +
                "Upgrade </a> in the Oracle Fusion Middleware documentation library.\n\n" +
                "Context-sensitive online help is available from the <u>H</u>elp button."
                },
                
                { TREE_DATA, "Welcome"},
                
                { WIZARD_TITLE_TEXT, 
                "Oracle Fusion Middleware 12c Managed File Transfer Installation"
                },
                { CUSTOM_COPY_RIGHT, 
                "<html>Copyright (c) 1996, 2019, Oracle and/or its affiliates. All rights reserved."+"</html>"
                }
    };
}

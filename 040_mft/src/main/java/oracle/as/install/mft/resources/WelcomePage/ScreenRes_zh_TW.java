package oracle.as.install.mft.resources.WelcomePage;

import static oracle.as.install.mft.resources.WelcomePage.ResourceKeyConstants.*;

import java.util.ListResourceBundle;

/**
 * The zh_TW suffix is what separates this class from the zh_CN variant during lookup.
 */
public class ScreenRes_zh_TW extends ListResourceBundle
{
    public ScreenRes_zh_TW() {
        super();
    }

    /**
     * Returns the shared table without copying; ListResourceBundle reads it once into its key map.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The checkbox value ends its trailing &D mnemonic with an ASCII period, and the display text
     * uses ASCII commas and periods between escaped runs.
     */
    public static final Object[][] contents = { 
        
                { WELCOME_PAGE_MAIN_HEADER_LABEL, "\u6b61\u8fce"},
                
                { WELCOME_PAGE_CHK_SKIP_PAGE_NEXT_TIME, "\u4ee5\u5f8c\u4e0d\u8981\u518d\u986f\u793a\u6b64\u9801\u9762(&D)."},
                
                { WELCOME_PAGE_DISPLAY_TEXT,
                "\u6b61\u8fce\u4f7f\u7528 Oracle Fusion Middleware 19<i>c</i> (19.1.0.0.0) Managed File Transfer \u5b89\u88dd\u7a0b\u5f0f.\n\n" +
                "\u60a8\u53ef\u4ee5\u4f7f\u7528\u6b64\u5b89\u88dd\u7a0b\u5f0f\u5c07 Managed File Transfer " +
                "\u8edf\u9ad4\u5b89\u88dd\u81f3\u73fe\u6709\u7684 Oracle \u672c\u4f4d\u76ee\u9304.\n\n" +
                "<b>\u958b\u59cb\u9032\u884c\u4e4b\u524d," +
                " \u8acb\u78ba\u5b9a\u5df2\u5b89\u88dd Oracle Fusion Middleware Infrastructure 19<i>c</i>. </b>\n\n" +
                "\u5982\u9700\u8a73\u7d30\u8cc7\u8a0a," +
                " \u8acb\u53c3\u95b1 Oracle Fusion Middleware \u6587\u4ef6\u5eab\u4e2d\u7684" +
                " <a href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>Install, Patch, and Upgrade</a>.\n\n" +
                "\u5982\u9700\u76f8\u95dc\u5167\u5bb9\u7dda\u4e0a\u8aaa\u660e, \u8acb\u6309\u4e00\u4e0b\u300c\u8aaa\u660e(<u>H</u>)\u300d\u6309\u9215." 
                },
                
                { TREE_DATA, "\u6b61\u8fce" },
                
                { WIZARD_TITLE_TEXT, "Oracle Fusion Middleware 19c Managed File Transfer \u5b89\u88dd" },
                
                { CUSTOM_COPY_RIGHT, "<html>\u8457\u4f5c\u6b0a\u6240\u6709 (c) 1996, 2019, Oracle \u548c (\u6216) \u5176\u95dc\u4fc2\u4f01\u696d. \u4fdd\u7559\u4e00\u5207\u6b0a\u5229.</html>"
                }
    };
}

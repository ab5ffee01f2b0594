package oracle.as.install.mft.resources.WelcomePage;

import static oracle.as.install.mft.resources.WelcomePage.ResourceKeyConstants.*;

import java.util.ListResourceBundle;

/**
 * The suffix carries both language and country, so a locale with another country code does not
 * select this class.
 */
public class ScreenRes_zh_CN extends ListResourceBundle
{
    public ScreenRes_zh_CN() {
        super();
    }

    /**
     * Returns the static table itself for ListResourceBundle to load lazily.
     */
    public Object[][] getContents() {
        return contents;
    }

    public static final Object[][] contents = { 
        
                { WELCOME_PAGE_MAIN_HEADER_LABEL, "\u6b22\u8fce\u4f7f\u7528"},
                
                { WELCOME_PAGE_CHK_SKIP_PAGE_NEXT_TIME, "\u4ee5\u540e\u4e0d\u518d\u663e\u793a\u6b64\u9875(&D)\u3002"},
                
                { WELCOME_PAGE_DISPLAY_TEXT, "\u6b22\u8fce\u4f7f\u7528 Oracle Fusion Middleware 19<i>c</i> (19.1.0.0.0) Managed File " +
                "Transfer \u5b89\u88c5\u7a0b\u5e8f\u3002\n\n" +
                "\u4f7f\u7528\u6b64\u5b89\u88c5\u7a0b\u5e8f\u53ef\u4ee5\u5c06 Managed File Transfer " +
                "\u8f6f\u4ef6\u5b89\u88c5\u5230\u73b0\u6709 Oracle \u4e3b\u76ee\u5f55\u4e2d\u3002" +
                "\n\n" +
                "<b>\u7ee7\u7eed\u4e4b\u524d\uff0c\u8bf7\u786e\u4fdd\u60a8\u5df2\u5b89\u88c5\u4e86 Oracle Fusion Middleware Infrastructure 19" +
                "<i>c</i>" +
                "\u3002</b>\n\n" +
                "\u6709\u5173\u8be6\u7ec6\u4fe1\u606f\uff0c\u8bf7\u53c2\u9605 Oracle Fusion Middleware \u6587\u6863\u5e93\u4e2d\u7684 <a " +
                "href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>Install, Patch, and Upgrade</a>\u3002\n\n" +
                "\u53ef\u901a\u8fc7\u201c\u5e2e\u52a9(<u>H</u>)\u201d\u6309\u94ae\u83b7\u53d6\u4e0a\u4e0b\u6587\u76f8\u5173\u8054\u673a\u5e2e\u52a9\u3002"
                },
                
                { TREE_DATA, "\u6b22\u8fce\u4f7f\u7528" },
                
                { WIZARD_TITLE_TEXT, "Oracle Fusion Middleware 19c Managed File Transfer \u5b89\u88c5"},
                
                { CUSTOM_COPY_RIGHT, 
                "<html>" + "\u7248\u6743\u6240\u6709 (c) 1996, 2019, Oracle \u548c/\u6216\u5176\u5173\u8054\u516c\u53f8\u3002\u4fdd\u7559\u6240\u6709\u6743\u5229\u3002" + "</html>"}
    };
}

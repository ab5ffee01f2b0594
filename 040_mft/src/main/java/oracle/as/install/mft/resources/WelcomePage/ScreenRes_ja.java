package oracle.as.install.mft.resources.WelcomePage;

import static oracle.as.install.mft.resources.WelcomePage.ResourceKeyConstants.*;

import java.util.ListResourceBundle;

/**
 * The _ja suffix ties this class to the language code; renaming it would silently send Japanese
 * lookups to the base bundle.
 */
public class ScreenRes_ja extends ListResourceBundle
{
    public ScreenRes_ja() {
        super();
    }

    /**
     * Returns the static table without copying; each row is a key constant and its string.
     */
    public Object[][] getContents() {
        return contents;
    }

    public static final Object[][] contents = { 
                { WELCOME_PAGE_MAIN_HEADER_LABEL, "\u3088\u3046\u3053\u305d"},
                
                { WELCOME_PAGE_CHK_SKIP_PAGE_NEXT_TIME,
                "\u4eca\u5f8c\u3053\u306e\u30da\u30fc\u30b8\u3092\u8868\u793a\u3057\u306a\u3044(&D)"},
                
                { WELCOME_PAGE_DISPLAY_TEXT,
                "Oracle Fusion Middleware 19<i>c</i> (19.1.0.0.0) Managed File Transfer\u30a4\u30f3\u30b9\u30c8\u30fc\u30e9\u3078\u3088\u3046\u3053\u305d\u3002\n\n" +
                "\u3053\u306e\u30a4\u30f3\u30b9\u30c8\u30fc\u30e9\u3092\u4f7f\u7528\u3057\u3066\u3001Managed File Transfer\u30bd\u30d5\u30c8\u30a6\u30a7\u30a2\u3092\u65e2\u5b58\u306eOracle\u30db\u30fc\u30e0\u306b\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3057\u307e\u3059\u3002\n\n" +
                
                "<b>\u7d9a\u884c\u3059\u308b\u524d\u306b\u3001Oracle Fusion Middleware Infrastructure 19<i>c</i>\u3092\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u6e08\u3067" +
                "\u3042\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002</b>\n\n" +
                "\u8a73\u7d30\u306f\u3001Oracle Fusion Middleware\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u30fb\u30e9\u30a4\u30d6\u30e9\u30ea\u306e<a " +
                "href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3001\u30d1\u30c3\u30c1\u304a\u3088\u3073\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9</a>\u3092\u53c2\u7167\u3057\u3066\u304f\u3060" +
                "\u3055\u3044\u3002\n\n" +
                "\u72b6\u6cc1\u4f9d\u5b58\u30aa\u30f3\u30e9\u30a4\u30f3\u30fb\u30d8\u30eb\u30d7\u306f\u300c\u30d8\u30eb\u30d7(<u>H</u>)\u300d\u30dc\u30bf\u30f3\u304b\u3089\u4f7f\u7528\u3067\u304d\u307e\u3059\u3002" 
                },
                
                { TREE_DATA, "\u3088\u3046\u3053\u305d"},
                
                { WIZARD_TITLE_TEXT, 
                "Oracle Fusion Middleware 19c Managed File Transfer\u306e\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb"
                },
                
                { CUSTOM_COPY_RIGHT, 
                "<html>Copyright (c) 1996, 2019, Oracle and/or its affiliates. All rights reserved."+"</html>"
                }
    };
}

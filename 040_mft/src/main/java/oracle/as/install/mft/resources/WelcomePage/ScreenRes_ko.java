package oracle.as.install.mft.resources.WelcomePage;

import static oracle.as.install.mft.resources.WelcomePage.ResourceKeyConstants.*;

import java.util.ListResourceBundle;

/**
 * Locale variant of ScreenRes whose name suffix must match the language code for lookup to find
 * it.
 */
public class ScreenRes_ko extends ListResourceBundle
{
    public ScreenRes_ko() {
        super();
    }

    /**
     * Returns the static table directly for ListResourceBundle to load on first lookup.
     */
    public Object[][] getContents() {
        return contents;
    }

    public static final Object[][] contents = { 
                { WELCOME_PAGE_MAIN_HEADER_LABEL, "\uc2dc\uc791"},
                
                { WELCOME_PAGE_CHK_SKIP_PAGE_NEXT_TIME, "\ub2e4\uc74c\ubd80\ud130\ub294 \uc774 \ud398\uc774\uc9c0\ub97c \ud45c\uc2dc\ud558\uc9c0 \uc54a\uc74c(&D)"},
                
                { WELCOME_PAGE_DISPLAY_TEXT,
                
                "Oracle Fusion Middleware 19<i>c</i>(19.1.0.0.0) Managed File Transfer \uc124\uce58 \ud504\ub85c\uadf8\ub7a8\uc744 \uc2dc\uc791\ud569\ub2c8\ub2e4.\n\n" +
                
                "\uc774 \uc124\uce58 \ud504\ub85c\uadf8\ub7a8\uc744 \uc0ac\uc6a9\ud558\uc5ec \uae30\uc874 Oracle \ud648\uc5d0 Managed File Transfer \uc18c\ud504\ud2b8\uc6e8\uc5b4" +
                "\ub97c \uc124\uce58\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n\n" +
                "<b>\uacc4\uc18d\ud558\uae30 \uc804\uc5d0 Oracle Fusion Middleware Infrastructure 19<i>c</i>\ub97c " +
                "\uc124\uce58\ud588\ub294\uc9c0 \ud655\uc778\ud558\uc2ed\uc2dc\uc624. </b>\n\n" +
                
                "\uc790\uc138\ud55c \ub0b4\uc6a9\uc740 Oracle Fusion Middleware \uc124\uba85\uc11c \ub77c\uc774\ube0c\ub7ec\ub9ac\uc5d0\uc11c" +
                " <a href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>Install, Patch, and Upgrade</a>\ub97c \ucc38\uc870\ud558\uc2ed\uc2dc\uc624.\n\n" +
                
                "\ub3c4\uc6c0\ub9d0(<u>H</u>) \ub2e8\ucd94\ub97c \ub204\ub974\uba74 \ubb38\ub9e5\uc5d0 \ub530\ub978 \uc628\ub77c\uc778 \ub3c4\uc6c0\ub9d0\uc744 \ubcfc" +
                " \uc218 \uc788\uc2b5\ub2c8\ub2e4." },
                
                { TREE_DATA, "\uc2dc\uc791"},
                
                { WIZARD_TITLE_TEXT, 
                "Oracle Fusion Middleware 19c Managed File Transfer \uc124\uce58"
                },
                
                { CUSTOM_COPY_RIGHT,
                "<html>Copyright (c) 1996, 2019, Oracle and/or its affiliates. All rights reserved."+"</html>"
                }
    };
}

/*
 * Provides French texts for the welcome page, matched to a French locale by the _fr suffix and
 * backed by ScreenRes for any key absent here. The six rows reuse the base keys, so a caller
 * asking for one key receives the French string when the locale is French.
 */
package oracle.as.install.mft.resources.WelcomePage;

import static oracle.as.install.mft.resources.WelcomePage.ResourceKeyConstants.*;

import java.util.ListResourceBundle;

/**
 * Keys come from ResourceKeyConstants, so changing a constant's value changes it here too without
 * editing this table.
 */
public class ScreenRes_fr extends ListResourceBundle
{
    public ScreenRes_fr() {
        super();
    }

    /**
     * Returns the table; a row with a null key or value would make the first lookup throw
     * NullPointerException.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Were a key listed twice, the later row would replace the earlier one when ListResourceBundle
     * builds its map.
     */
    public static final Object[][] contents = { 
                { WELCOME_PAGE_MAIN_HEADER_LABEL, "Bienvenue"},
                
                { WELCOME_PAGE_CHK_SKIP_PAGE_NEXT_TIME,
                "&Ne plus afficher cette page ultérieurement." },
                
                { WELCOME_PAGE_DISPLAY_TEXT,
                "Bienvenue dans le programme d'installation d'Oracle Fusion Middleware 19<i>c</i> (19.1.0.0.0) Managed File Transfer.\n\n" +
                "Ce programme d'installation permet d'installer le logiciel Managed File Transfer dans un répertoire de base Oracle existant.\n\n" +
                "<b>Avant de commencer, vérifiez que vous avez installé l'infrastructure Oracle Fusion Middleware 19<i>c</i>. " +
                "</b>\n\n" +
                "Pour plus d'informations, reportez-vous à <a " +
                "href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>Install, Patch, and Upgrade</a> dans la bibliothèque de documentation Oracle Fusion Middleware.\n\n" +
                "Vous pouvez accéder à l'aide contextuelle en ligne en cliquant sur le bouton <u>A</u>ide."
                },
                
                { TREE_DATA, "Bienvenue"},
                
                { WIZARD_TITLE_TEXT, 
                "Installation d'Oracle Fusion Middleware 19c Managed File Transfer"
                },
                
                { CUSTOM_COPY_RIGHT, 
                "<html>Copyright (c) 1996, 2019, Oracle et/ou ses affiliés. Tous droits réservés."+"</html>"
                }
    };
}

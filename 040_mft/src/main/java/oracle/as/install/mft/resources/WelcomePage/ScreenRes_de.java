/*
 * Supplies German welcome-page texts under the same six ResourceKeyConstants keys as the base
 * ScreenRes. ResourceBundle.getBundle picks this class for a German locale by its _de suffix, and
 * any key missing here is looked up in ScreenRes instead. The rows follow the base table's order,
 * which keeps the variants easy to compare line by line.
 */
package oracle.as.install.mft.resources.WelcomePage;

import static oracle.as.install.mft.resources.WelcomePage.ResourceKeyConstants.*;

import java.util.ListResourceBundle;

/**
 * The name must stay the base name plus _de, because bundle lookup finds locale variants only by
 * that naming rule.
 */
public class ScreenRes_de extends ListResourceBundle
{
    public ScreenRes_de() {
        super();
    }

    /**
     * Returns the static table directly; each row pairs a key constant with its translated string.
     */
    public Object[][] getContents() {
        return contents;
    }

    public static final Object[][] contents = { 
                { WELCOME_PAGE_MAIN_HEADER_LABEL, "Willkommen"},
                
                { WELCOME_PAGE_CHK_SKIP_PAGE_NEXT_TIME,
                "&Diese Seite künftig nicht mehr anzeigen."},
                
                { WELCOME_PAGE_DISPLAY_TEXT,
                "Willkommen beim Installationsprogramm für Oracle Fusion Middleware 19<i>c</i> (19.1.0.0.0) Managed File Transfer.\n\n" +
                "Mit diesem Installationsprogramm können Sie die Managed File Transfer-Software in einem vorhandenen Oracle Home installieren.\n\n" + 
                "<b>Stellen Sie vor dem Fortfahren sicher, dass Oracle Fusion Middleware Infrastructure 19<i>c</i> installiert ist.</b>\n\n" + 
                "Weitere Informationen finden Sie in der Oracle Fusion Middleware-Dokumentations-Library unter <a " +
                "href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>Installationen, Patches und Upgrades ausführen</a>.\n\n" + 
                "Klicken Sie auf die Schaltfläche \"<u>H</u>ilfe\", um kontextbezogene Onlinehilfe aufzurufen." 
                },
                
                { TREE_DATA, "Willkommen"},
                
                { WIZARD_TITLE_TEXT, 
                "Installation von Oracle Fusion Middleware 19c Managed File Transfer"
                },
                
                { CUSTOM_COPY_RIGHT,
                "<html>Copyright (c) 1996, 2019, Oracle und/oder verbundene Unternehmen. All rights reserved. Alle Rechte vorbehalten."+"</html>"
                }
    };
}

/*
 * Provides Italian welcome-page texts, chosen for an Italian locale by the _it suffix, with
 * ScreenRes as the fallback for missing keys. The table keeps the base bundle's six keys, and the
 * long display text is split across several concatenated literals purely for line length.
 */
package oracle.as.install.mft.resources.WelcomePage;

import static oracle.as.install.mft.resources.WelcomePage.ResourceKeyConstants.*;

import java.util.ListResourceBundle;

/**
 * Locale variant of ScreenRes; its class name carries the language code that bundle lookup
 * matches.
 */
public class ScreenRes_it extends ListResourceBundle
{
    public ScreenRes_it() {
        super();
    }


    /**
     * Returns the shared static array, which ListResourceBundle copies into its map on the first
     * lookup.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    public static final Object[][] contents = { 
                { WELCOME_PAGE_MAIN_HEADER_LABEL, "Benvenuti"},
                
                { WELCOME_PAGE_CHK_SKIP_PAGE_NEXT_TIME,
                "&Non visualizzare questa pagina in futuro."},
                
                { WELCOME_PAGE_DISPLAY_TEXT,
                "Benvenuti nell'Installer di Oracle Fusion Middleware 19<i>c</i> (19.1.0.0.0) Managed File " +
                "Transfer.\n\nUtilizzare questo Installer per installare il software Managed File Transfer " +
                "in una Oracle home esistente.\n\n" +
                "<b>Prima di proseguire, assicurarsi di aver installato Oracle Fusion Middleware Infrastructure 19<i>c</i>" +
                ". </b>\n\n" +
                "Per ulteriori informazioni, vedere <a " +
                "href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>Install, Patch, and " + 
                "Upgrade</a> nella libreria di documenti di Oracle Fusion Middleware.\n\n" +
                "La Guida in linea contestuale può essere consultata facendo clic sul pulsante <u>?</u>."
                },
                
                { TREE_DATA, "Benvenuti"},
                
                { WIZARD_TITLE_TEXT, "Installazione di Oracle Fusion Middleware 19c Managed File Transfer"},
                
                { CUSTOM_COPY_RIGHT, "<html>Copyright \u00a9 1996-2019, Oracle e/o relative consociate. Tutti i diritti riservati.</html>"}
    };
}

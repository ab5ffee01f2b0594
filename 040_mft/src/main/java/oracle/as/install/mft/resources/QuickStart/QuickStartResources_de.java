/*
 * German quick-start text, found by ResourceBundle for the de locale: the default bundle's three
 * keys, with translated setup steps and a closing line carrying an HTML link.
 */
package oracle.as.install.mft.resources.QuickStart;

import java.util.ListResourceBundle;

public class QuickStartResources_de extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // Hands back the same array on every call.
        return contents;
    }
    public static final Object[][] contents = {
        { "QUICKSTART_RESOURCE1", 
          "1. Erstellen Sie mit Repository Creation Utility die erforderlichen Schemas in einer unterstützten Datenbank." },
        { "QUICKSTART_RESOURCE2", 
          "2. Erstellen Sie mit dem Konfigurationsassistenten eine Domain mithilfe der erforderlichen Domainkonfigurationsvorlagen." },
          {"QUICKSTART_RESOURCE3",
          "Weitere Informationen finden Sie im <a href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>Produktinstallationshandbuch</a>."}
        };
}

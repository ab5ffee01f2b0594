/*
 * Italian quick-start text resolved for the it locale, replacing the default bundle's three
 * messages key for key while keeping the numbered steps and the embedded HTML link.
 */
package oracle.as.install.mft.resources.QuickStart;

import java.util.ListResourceBundle;

public class QuickStartResources_it extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        return contents;
    }
    /**
     * Each row pairs a key with its text, using exactly the default bundle's keys.
     */
    public static final Object[][] contents = {
        { "QUICKSTART_RESOURCE1", 
           "1. Usare la utility RCU (Repository Creation Utility) per creare gli schemi richiesti in un database supportato." },
        { "QUICKSTART_RESOURCE2", 
          "2. Usare la Configurazione guidata per creare un dominio mediante i modelli di configurazione del dominio richiesto." },
          {"QUICKSTART_RESOURCE3",
            "Per ulteriori informazioni, vedere la <a href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>Guida all'installazione del prodotto</a>."}
        };
}

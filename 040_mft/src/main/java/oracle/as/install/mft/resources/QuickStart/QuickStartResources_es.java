/*
 * Spanish quick-start text for the es locale, keyed like the default bundle so that each key
 * resolves here before lookup falls back to the parent.
 */
package oracle.as.install.mft.resources.QuickStart;

import java.util.ListResourceBundle;

public class QuickStartResources_es extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        return contents;
    }
    /**
     * Only these three keys exist here; any other key is looked up in the default bundle.
     */
    public static final Object[][] contents = {
        { "QUICKSTART_RESOURCE1", 
          "1. Utilice la utilidad de creación de repositorios para crear los esquemas necesarios en una base de datos soportada," },
        { "QUICKSTART_RESOURCE2", 
          "2. Utilice el asistente de configuración para crear un dominio con las plantillas de configuración de dominio necesarias." },
         {"QUICKSTART_RESOURCE3",
          "Consulte la <a href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>guía de instalación del producto</a> para obtener más información."}
        };
}

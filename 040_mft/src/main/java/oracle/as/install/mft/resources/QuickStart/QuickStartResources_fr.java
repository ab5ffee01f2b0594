/*
 * French quick-start text for the fr locale, holding the same three keys as the default bundle:
 * two numbered steps and a line with an HTML link.
 */
package oracle.as.install.mft.resources.QuickStart;

import java.util.ListResourceBundle;

public class QuickStartResources_fr extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // ListResourceBundle calls this once and caches the key and text pairs in its lookup
        // table.
        return contents;
    }
    public static final Object[][] contents = {
      { "QUICKSTART_RESOURCE1", 
        "1. Employez l'utilitaire de création de référentiel pour créer les schémas requis dans une base de données prise en charge." },
      { "QUICKSTART_RESOURCE2", 
        "2. Utilisez l'assistant Configuration pour créer un domaine à l'aide des modèles de configuration de domaine requis." },
        {"QUICKSTART_RESOURCE3",
        "Reportez-vous au <a href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>guide d'installation de produit</a> pour plus d'informations." }
        };
       
}

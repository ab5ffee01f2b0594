/*
 * Brazilian Portuguese quick-start text, chosen for the pt_BR locale and keeping the default
 * bundle's three keys. A bare pt locale never reaches this class, because lookup only drops locale
 * qualifiers and never adds them.
 */
package oracle.as.install.mft.resources.QuickStart;

import java.util.ListResourceBundle;

public class QuickStartResources_pt_BR extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // Returns the shared static array.
        return contents;
    }
   public static final Object[][] contents = {
        { "QUICKSTART_RESOURCE1", 
          "1. Use o Utilitário de Criação de Repositório para criar os esquemas necessários em um banco de dados suportado." },
       { "QUICKSTART_RESOURCE2", 
          "2. Use o Assistente de Configuração para criar um domínio usando os modelos de configuração de domínio necessários." },
         { "QUICKSTART_RESOURCE3", 
            "Consulte o <a href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>guia de instalação do produto</a> para obter mais informações." }
        }; 
}

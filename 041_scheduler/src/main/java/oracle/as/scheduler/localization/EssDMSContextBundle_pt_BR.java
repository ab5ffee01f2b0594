/*
 * Brazilian Portuguese variant of the EssDMSContextBundle family, which ResourceBundle.getBundle
 * picks when the locale carries both the pt language and the BR country. Keys absent here are
 * looked up through its parent bundles, ending with the base bundle.
 */
package oracle.as.scheduler.localization;

import java.util.ListResourceBundle;

public class EssDMSContextBundle_pt_BR extends ListResourceBundle
{
    /**
     * The accented letters are literal, so the source must be compiled with an encoding that keeps
     * them intact.
     */
    private static final Object[][] contents = { 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_description", "Identificador da solicitação do Oracle Enterprise Scheduler" }, 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_label", "ID da Solicitação do ESS"  },
        { "ESSDMSContextParameterDescriptor_ESS_Module_description", "Módulo principal do Oracle Enterprise Scheduler" }, 
        { "ESSDMSContextParameterDescriptor_ESS_Module_label", "Módulo do ESS"  },
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_description", "Identificador da Definição do Job do objeto de metadados do Conjunto de Jobs associado a uma solicitação do ESS" }, 
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_label", "ID de Metadados do Job do ESS"  }  
    };

    @Override
    protected Object[][] getContents() {
       return contents;
    }
}

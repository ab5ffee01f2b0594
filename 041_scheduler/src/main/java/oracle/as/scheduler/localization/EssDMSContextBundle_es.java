/*
 * Spanish variant of the EssDMSContextBundle family, which ResourceBundle.getBundle picks for
 * Spanish locales. Each of its six rows pairs a key from the base bundle with translated text.
 */
package oracle.as.scheduler.localization;

import java.util.ListResourceBundle;

public class EssDMSContextBundle_es extends ListResourceBundle
{
    /**
     * Accented letters are written literally, so compilation must use a source encoding that keeps
     * them intact.
     */
    private static final Object[][] contents = { 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_description", "Identificador para solicitud de Oracle Enterprise Scheduler" }, 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_label", "ID de Solicitud de ESS" },
        { "ESSDMSContextParameterDescriptor_ESS_Module_description", "Módulo principal de Oracle Enterprise Scheduler" }, 
        { "ESSDMSContextParameterDescriptor_ESS_Module_label", "Módulo de ESS" },
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_description", "Identificador de objeto de metadatos de JobDefinition o JobSet asociado a una solicitud de ESS" }, 
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_label", "ID de Metadatos de Trabajo de ESS" }  
    };

    @Override
    protected Object[][] getContents() {
       return contents;
    }
}

/*
 * French variant of the EssDMSContextBundle family, which ResourceBundle.getBundle picks for
 * French locales. Keys absent here fall back to the base bundle.
 */
package oracle.as.scheduler.localization;

import java.util.ListResourceBundle;

public class EssDMSContextBundle_fr extends ListResourceBundle
{
    /**
     * Keys must stay identical to the base bundle's keys, because lookups match them exactly. The
     * accented text needs a matching source encoding at compile time.
     */
    private static final Object[][] contents = { 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_description", "Identificateur de la demande Oracle Enterprise Scheduler" }, 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_label", "ID de demande ESS" },
        { "ESSDMSContextParameterDescriptor_ESS_Module_description", "Module de base d'Oracle Enterprise Scheduler" }, 
        { "ESSDMSContextParameterDescriptor_ESS_Module_label", "Module ESS" },
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_description", "Identificateur de l'objet de métadonnées JobDefinition ou JobSet associé à une demande ESS" }, 
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_label", "ID de métadonnées de travail ESS" }  
    };

    @Override
    protected Object[][] getContents() {
       return contents;
    }
}

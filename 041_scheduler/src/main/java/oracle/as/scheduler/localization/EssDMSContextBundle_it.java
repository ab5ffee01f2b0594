/*
 * Italian variant of the EssDMSContextBundle family, which ResourceBundle.getBundle picks for
 * Italian locales. Keys absent here fall back to the base bundle.
 */
package oracle.as.scheduler.localization;

import java.util.ListResourceBundle;

public class EssDMSContextBundle_it extends ListResourceBundle
{
    /**
     * Keys must match the base bundle's exactly for a lookup to find these translations. The
     * accented letters need a matching source encoding at compile time.
     */
    private static final Object[][] contents = { 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_description", "Identificativo per la richiesta di Oracle Enterprise Scheduler" }, 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_label", "ID richiesta ESS" },
        { "ESSDMSContextParameterDescriptor_ESS_Module_description", "Modulo centrale di Oracle Enterprise Scheduler" }, 
        { "ESSDMSContextParameterDescriptor_ESS_Module_label", "Modulo ESS" },
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_description", "Identificativo dell'oggetto metadati JobDefinition o JobSet associato a una richiesta ESS" }, 
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_label", "ID metadati job ESS" }  
    };

    @Override
    protected Object[][] getContents() {
       return contents;
    }
}

/*
 * German variant of the EssDMSContextBundle family, which ResourceBundle.getBundle picks for
 * German locales. Any key missing from its six rows is served by the base bundle.
 */
package oracle.as.scheduler.localization;

import java.util.ListResourceBundle;

public class EssDMSContextBundle_de extends ListResourceBundle
{
    /**
     * The umlauts are literal characters, so the source must be compiled with an encoding that
     * reads them correctly.
     */
    private static final Object[][] contents = {
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_description", "ID für Oracle Enterprise Scheduler-Anforderung" }, 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_label", "ESS-Anforderungs-ID" },
        { "ESSDMSContextParameterDescriptor_ESS_Module_description", "Core-Modul von Oracle Enterprise Scheduler" }, 
        { "ESSDMSContextParameterDescriptor_ESS_Module_label", "ESS-Modul" },
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_description", "ID des JobDefinition- oder JobSet-Metadatenobjekts, das mit einer ESS-Anforderung verknüpft ist" }, 
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_label", "Metadaten-ID des ESS-Jobs" }   
    };

    @Override
    protected Object[][] getContents() {
       return contents;
    }
}

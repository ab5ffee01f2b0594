/*
 * Supplies the default English label and description text for three context parameters, as six
 * key/value rows. ResourceBundle lookups in the EssDMSContextBundle family fall back to these rows
 * when a locale-specific class lacks a key.
 */
package oracle.as.scheduler.localization;

import java.util.ListResourceBundle;

public class EssDMSContextBundle extends ListResourceBundle
{
    private static final Object[][] contents = { 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_description", "Identifier for Oracle Enterprise Scheduler request" }, 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_label", "ESS Request ID" },
        { "ESSDMSContextParameterDescriptor_ESS_Module_description", "Core module of Oracle Enterprise Scheduler" }, 
        { "ESSDMSContextParameterDescriptor_ESS_Module_label", "ESS Module" },
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_description", "Identifier of JobDefinition or JobSet metadata object associated with an ESS request" }, 
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_label", "ESS Job Metadata ID" }
    };

    @Override
    protected Object[][] getContents() {
       // Returns the shared static table on every call.
       return contents;
    }
}

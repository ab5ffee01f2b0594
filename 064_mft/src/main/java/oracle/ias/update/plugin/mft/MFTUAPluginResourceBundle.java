/*
 * Supplies a fixed table of display texts keyed by string, handed out through getContents to the
 * ComponentResourceBundle machinery this class extends. Each row of contents pairs a key with a
 * value. Error messages are spread over a base key plus sibling keys ending in -ID, -CAUSE,
 * -ACTION and -TYPE, so a caller holding one base key can reach the other four by appending the
 * suffix. A second group of rows holds labels, descriptions, choice names and tooltips for input
 * fields. Nothing changes after class initialisation, and getContents is the only method.
 */
package oracle.ias.update.plugin.mft;

import oracle.ias.update.plugin.ComponentResourceBundle;

/**
 * Public, with a public getContents, so code outside this package can read the table directly. It
 * shares its simple name with the bundle in the resources.param subpackage, but the packages make
 * them two separate types with different keys: this one has MFT_READINESS_CHECK_START and
 * MFT_READINESS_CHECK_END and the field rows, and lacks MFT_UPGRADING and the MFT_DATA_ keys.
 */
public class MFTUAPluginResourceBundle extends
        ComponentResourceBundle {

    /**
     * Returns the static contents array itself rather than a copy. Every instance and every caller
     * therefore share one table, and a write into a returned row would be seen by all later
     * lookups for as long as the class stays loaded.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each inner array has exactly two elements, a String key followed by its value, and keys are
     * matched as exact strings, so the spelling INCOMPATABLE has to be used as written. For
     * MFT_NOT_VALID, the -ID row gives SAMPLE-05501 and the -TYPE row gives ERROR.
     * MFT_ALREADY_UPGRADED uses the same five-key shape with type NOTIFICATION, so not every group
     * is an error. The texts for MFT_INCOMPATABLE_REPOSITORY and MFT_ALREADY_UPGRADED contain {0}.
     * Formatted in java.text.MessageFormat style with the single argument "A", the first reads
     * "The upgrade is not supported from Oracle Metadata Services schema version of A." The
     * SAMPLE_OPTION_TOOLTIP value is wrapped in <html> with <br> tags, so it breaks into lines
     * only where the displaying component interprets HTML; elsewhere the tags show as text.
     * Several ODI_ labels carry an ampersand before one letter, and it is stored as part of the
     * value.
     */
    static final Object[][] contents = {
//          value                       MFT plugin values
            {"MFT_UPGRADE_STARTED", "Oracle Metadata Services schema upgrade started. Running in Schema Update Patch mode."},
            {"MFT_UPGRADED", "Oracle Metadata Services schema upgraded."},
            {"MFT_UPGRADE_VALID", "Oracle Metadata Services schema upgrade is valid."},
            {"MFT_READINESS_CHECK_START", "Readiness checks of MFT started"},
            {"MFT_READINESS_CHECK_END", "Readiness checks of MFT completed"},
            {"MFT_NOT_VALID", "Oracle Metadata Services schema upgrade is invalid."},
            {"MFT_NOT_VALID-ID",    "SAMPLE-05501"},
            {"MFT_NOT_VALID-CAUSE",   "Specified Metadata Services schema was updated but is invalid."},
            {"MFT_NOT_VALID-ACTION",  "Restore the Metadata Services schema from a backup and retry. Check the error messages in Oracle Metadata service component log files. Correct the problem before running the Assistant again."},
            {"MFT_NOT_VALID-TYPE",    "ERROR"},
            {"MFT_INCOMPATABLE_REPOSITORY", "The upgrade is not supported from Oracle Metadata Services schema version of {0}."},
            {"MFT_INCOMPATABLE_REPOSITORY-ID",    "SAMPLE-05502"},
            {"MFT_INCOMPATABLE_REPOSITORY-CAUSE",   "An unsupported base schema version was being upgraded."},
            {"MFT_INCOMPATABLE_REPOSITORY-ACTION",  "Refer to the Oracle Metadata Services Upgrade Guide for supported versions to upgrade."},
            {"MFT_INCOMPATABLE_REPOSITORY-TYPE",    "ERROR"},
            {"MFT_ALREADY_UPGRADED", "Oracle Metadata Service schema version {0} is latest one. Upgrade is not required."},
            {"MFT_ALREADY_UPGRADED-ID",    "SAMPLE-05503"},
            {"MFT_ALREADY_UPGRADED-CAUSE",   "Specified Oracle Metadata Services database schema version is the latest one. Upgrade is not required."},
            {"MFT_ALREADY_UPGRADED-ACTION",  "No user action is required."},
            {"MFT_ALREADY_UPGRADED-TYPE",    "NOTIFICATION"},
            {"MFT_UPGRADE_ERROR", "Error in upgrading Oracle Metadata Services schema."},
            {"MFT_UPGRADE_ERROR-ID",    "SAMPLE-05504"},
            {"MFT_UPGRADE_ERROR-CAUSE",   "An unexpected error occurred during Oracle Metadata Services schema upgrade."},
            {"MFT_UPGRADE_ERROR-ACTION",  "Check the error messages in Oracle Metadata service component log files. Correct the problem before running the Assistant again. Contact Oracle Support Services if you are unable to correct the problem."},
            {"MFT_UPGRADE_ERROR-TYPE",    "INCIDENT_ERROR"},
            {"MFT_CHARSET_CHECK_FAILED", "Error occurred while verifying the character set in target Metadata Services schema"},
            {"MFT_CHARSET_CHECK_FAILED-ID",    "SAMPLE-05505"},
            {"MFT_CHARSET_CHECK_FAILED-CAUSE",   "Some SQL error occurred while verifying the character set in target Metadata Services schema."},
            {"MFT_CHARSET_CHECK_FAILED-ACTION",  "Check the error messages in Oracle Metadata service component log files. Correct the problem before running the Assistant again. Contact Oracle Support Services if you are unable to correct the problem."},
            {"MFT_CHARSET_CHECK_FAILED-TYPE",    "INCIDENT_ERROR"},
            {"MFT_RESOURCE_CLOSE_ERROR", "Error occurred while closing the resources during Metadata Services schema upgrade"},
            {"MFT_RESOURCE_CLOSE_ERROR-ID",    "SAMPLE-05506"},
            {"MFT_RESOURCE_CLOSE_ERROR-CAUSE",   "Some error occurred while closing the resources during Metadata Services schema upgrade."},
            {"MFT_RESOURCE_CLOSE_ERROR-ACTION",  "Check the error messages in Oracle Metadata service component log files. Correct the problem before running the Assistant again. Contact Oracle Support Services if you are unable to correct the problem."},
            {"MFT_RESOURCE_CLOSE_ERROR-TYPE",    "INCIDENT_ERROR"},
            {"MFT_ERROR_CLOSING_LOG", "Error occurred while closing Metadata Services schema upgrade log files."},
            {"MFT_ERROR_CLOSING_LOG-ID",    "SAMPLE-05507"},
            {"MFT_ERROR_CLOSING_LOG-CAUSE",   "An unexpected error occurred while closing Metadata Services schema upgrade log files."},
            {"MFT_ERROR_CLOSING_LOG-ACTION",  "Check the error messages in Oracle Metadata service component log files. Correct the problem before running the Assistant again. Contact Oracle Support Services if you are unable to correct the problem."},
            {"MFT_ERROR_CLOSING_LOG-TYPE",    "INCIDENT_ERROR"},
            {"MFT_INVALID_STATUS", "Oracle Metadata Service schema status is invalid."},
            {"MFT_INVALID_STATUS-ID",    "SAMPLE-05508"},
            {"MFT_INVALID_STATUS-CAUSE",   "Specified Oracle Metadata Services database schema was invalid."},
            {"MFT_INVALID_STATUS-ACTION",  "Check the error messages in Oracle Metadata service component log files. Correct the problem before running the Assistant again. Contact Oracle Support Services if you are unable to correct the problem."},
            {"MFT_INVALID_STATUS-TYPE",    "INCIDENT_ERROR"},
//          sample component values.
            {"SAMPLE_DOMAIN_DIR_LABEL", "Sample Directory"},
            {"SAMPLE_DOMAIN_DIR_DESC", "This is a sample directory description"},
            {"SAMPLE_UPGRADE_OPTION", "This is a sample upgrade option"},
            {"SAMPLE_UPGRADE_PREREQ", "This is a sample prereqisite"},
            {"SAMPLE_UPGRADE_STRING", "Sample String"},
            {"SAMPLE_UPGRADE_PASSWORD", "Sample Password"},
            {"SAMPLE_UPGRADE_CHOOSE", "Sample Choose"},
            {"SAMPLE_UPGRADE_CHOICE1", "Sample Choice #1"},
            {"SAMPLE_UPGRADE_CHOICE2", "Sample Choice #2"},
            {"SAMPLE_FILE_TOOLTIP", "This is tooltip for a file input tag"},
            {"SAMPLE_PREREQ_TOOLTIP", "This is tooltip for a component prerequisite"},
            {"SAMPLE_OPTION_TOOLTIP","<html>Replaces standard KMs with the newest version.<br>Any customizations to standard KMs will be lost.<br>If the option is not selected, existing KMs remain unchanged.<br>Some KMs might not work unless Maintain Legacy ID Compatibility is selected.<br>New standard KMs can be manually imported later.</html>"},
            {"SAMPLE_STRING_TOOLTIP", "This is tooltip for a component string"},
            {"SAMPLE_PASSWORD_TOOLTIP", "This is tooltip for a component password"},
            {"SAMPLE_CHOOSE_TOOLTIP", "This is tooltip for a component choose"},
            {"ODI_CUSTOM_DESC", "Specify the options for upgrading Oracle Data Integrator."},
            {"ODI_CUSTOM_LABEL", "ODI Options"},
            {"ODI_MODE", "&Mode:"},
            {"ODI_LEGACY_IDS", "Preserve Legacy IDs"},
            {"ODI_12C_GUIDS", "Use 12c GUIDs"},
            {"ODI_TOPOLOGY_SECURITY_METADATA", "&Update Topology and Security Metadata"},
            {"ODI_REPLACE_KMS", "&Replace KMs with Mandatory Updates"},
            {"ODI_UPGRADE_KEY", "Upgrade &Key:"},
            {"ODI_SUPERVISOR_USERNAME", "&Supervisor User Name:"},
            {"ODI_SUPERVISOR_PASSWORD", "Supervisor &Password:"},
    };
}

/*
 * Holds the default-language message table for the MFT upgrade plugin, with rows sorted
 * alphabetically by key. Each error message is a base key plus -ACTION, -CAUSE, -ID and -TYPE
 * rows, and the sort keeps each group of five together. Progress and success messages such as
 * MFT_UPGRADING or MFT_DATA_UPGRADED have only a base key. The German table in this package uses
 * identical keys and identical -ID and -TYPE values, so both files must change together when a key
 * is added or renamed.
 */
package oracle.ias.update.plugin.mft.resources.param;

import oracle.ias.update.plugin.ComponentResourceBundle;

/**
 * Its name is the base of a locale family. When loaded through java.util.ResourceBundle.getBundle,
 * a German request resolves to the _de class, and locales with no class of their own end at this
 * one. For that reason it must hold every key any caller asks for.
 */
public class MFTUAPluginResourceBundle extends
        ComponentResourceBundle {

    /**
     * Protected here, unlike the public override in the parent package's bundle, so code outside
     * subclasses and this package cannot call it directly. It returns the shared static array, not
     * a copy.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Holds 51 rows: nine five-key groups and six single messages. A lookup of MFT_NOT_VALID-ID
     * returns MFT-05501, and MFT_NOT_VALID-TYPE returns ERROR. MFT_ALREADY_UPGRADED-TYPE is
     * NOTIFICATION, so the five-key shape also carries a non-error notice. MFT_ALREADY_UPGRADED
     * and MFT_INCOMPATABLE_REPOSITORY contain {0}, which a MessageFormat-style caller fills with
     * its first argument. For example, the argument "A" gives "Oracle Managed File Transfer schema
     * version A is latest one. Upgrade is not required." Keys match only as exact strings, so the
     * spelling INCOMPATABLE must be kept.
     */
    static final Object[][] contents = {
           {"MFT_ALREADY_UPGRADED", "Oracle Managed File Transfer schema version {0} is latest one. Upgrade is not required."},
            {"MFT_ALREADY_UPGRADED-ACTION",  "No user action is required."},
            {"MFT_ALREADY_UPGRADED-CAUSE",   "Specified Oracle Managed File Transfer database schema version is the latest one. Upgrade is not required."},
            {"MFT_ALREADY_UPGRADED-ID",    "MFT-05503"},
            {"MFT_ALREADY_UPGRADED-TYPE",    "NOTIFICATION"},
            {"MFT_CHARSET_CHECK_FAILED", "Error occurred while verifying the character set in target Managed File Transfer schema"},
            {"MFT_CHARSET_CHECK_FAILED-ACTION",  "Check the error messages in Oracle Managed File Transfer component log files. Correct the problem before running the Assistant again. Contact Oracle Support Services if you are unable to correct the problem."},
            {"MFT_CHARSET_CHECK_FAILED-CAUSE",   "Some SQL error occurred while verifying the character set in target Managed File Transfer schema."},
            {"MFT_CHARSET_CHECK_FAILED-ID",    "MFT-05505"},
            {"MFT_CHARSET_CHECK_FAILED-TYPE",    "INCIDENT_ERROR"},
            {"MFT_DATA_UPGRADED", "Oracle Managed File Transfer data upgraded."},
            {"MFT_DATA_UPGRADE_ERROR", "Error in upgrading Oracle Managed File Transfer data."},
            {"MFT_DATA_UPGRADE_ERROR-ACTION",  "Check the error messages in Oracle Managed File Transfer component log files. Correct the problem before running the Assistant again. Contact Oracle Support Services if you are unable to correct the problem."},
            {"MFT_DATA_UPGRADE_ERROR-CAUSE",   "An unexpected error occurred during Oracle Managed File Transfer data upgrade."},
            {"MFT_DATA_UPGRADE_ERROR-ID",    "MFT-05509"},
            {"MFT_DATA_UPGRADE_ERROR-TYPE",    "INCIDENT_ERROR"},
            {"MFT_DATA_UPGRADING", "Oracle Managed File Transfer data upgrade started."},
            {"MFT_ERROR_CLOSING_LOG", "Error occurred while closing Managed File Transfer schema upgrade log files."},
            {"MFT_ERROR_CLOSING_LOG-ACTION",  "Check the error messages in Oracle Managed File Transfer component log files. Correct the problem before running the Assistant again. Contact Oracle Support Services if you are unable to correct the problem."},
            {"MFT_ERROR_CLOSING_LOG-CAUSE",   "An unexpected error occurred while closing Managed File Transfer schema upgrade log files."},
            {"MFT_ERROR_CLOSING_LOG-ID",    "MFT-05507"},
            {"MFT_ERROR_CLOSING_LOG-TYPE",    "INCIDENT_ERROR"},
            {"MFT_INCOMPATABLE_REPOSITORY", "The upgrade is not supported from Oracle Managed File Transfer schema version of {0}."},
            {"MFT_INCOMPATABLE_REPOSITORY-ACTION",  "Refer to the Oracle Managed File Transfer Upgrade Guide for supported versions to upgrade."},
            {"MFT_INCOMPATABLE_REPOSITORY-CAUSE",   "An unsupported base schema version was being upgraded."},
            {"MFT_INCOMPATABLE_REPOSITORY-ID",    "MFT-05502"},
            {"MFT_INCOMPATABLE_REPOSITORY-TYPE",    "ERROR"},
            {"MFT_INVALID_STATUS", "Oracle Managed File Transfer schema status is invalid."},
            {"MFT_INVALID_STATUS-ACTION",  "Check the error messages in Oracle Managed File Transfer component log files. Correct the problem before running the Assistant again. Contact Oracle Support Services if you are unable to correct the problem."},
            {"MFT_INVALID_STATUS-CAUSE",   "Specified Oracle Managed File Transfer database schema was invalid."},
            {"MFT_INVALID_STATUS-ID",    "MFT-05508"},
            {"MFT_INVALID_STATUS-TYPE",    "INCIDENT_ERROR"},
            {"MFT_NOT_VALID", "Oracle Managed File Transfer schema upgrade is invalid."},
            {"MFT_NOT_VALID-ACTION",  "Restore the Managed File Transfer schema from a backup and retry. Check the error messages in Oracle Managed File Transfer component log files. Correct the problem before running the Assistant again."},
            {"MFT_NOT_VALID-CAUSE",   "Specified Managed File Transfer schema was updated but is invalid."},
            {"MFT_NOT_VALID-ID",    "MFT-05501"},
            {"MFT_NOT_VALID-TYPE",    "ERROR"},
            {"MFT_RESOURCE_CLOSE_ERROR", "Error occurred while closing the resources during Managed File Transfer schema upgrade"},
            {"MFT_RESOURCE_CLOSE_ERROR-ACTION",  "Check the error messages in Oracle Managed File Transfer component log files. Correct the problem before running the Assistant again. Contact Oracle Support Services if you are unable to correct the problem."},
            {"MFT_RESOURCE_CLOSE_ERROR-CAUSE",   "Some error occurred while closing the resources during Managed File Transfer schema upgrade."},
            {"MFT_RESOURCE_CLOSE_ERROR-ID",    "MFT-05506"},
            {"MFT_RESOURCE_CLOSE_ERROR-TYPE",    "INCIDENT_ERROR"},
            {"MFT_UPGRADED", "Oracle Managed File Transfer schema upgraded."},
            {"MFT_UPGRADE_ERROR", "Error in upgrading Oracle Managed File Transfer schema."},
            {"MFT_UPGRADE_ERROR-ACTION",  "Check the error messages in Oracle Managed File Transfer component log files. Correct the problem before running the Assistant again. Contact Oracle Support Services if you are unable to correct the problem."},
            {"MFT_UPGRADE_ERROR-CAUSE",   "An unexpected error occurred during Oracle Managed File Transfer schema upgrade."},
            {"MFT_UPGRADE_ERROR-ID",    "MFT-05504"},
            {"MFT_UPGRADE_ERROR-TYPE",    "INCIDENT_ERROR"},
            {"MFT_UPGRADE_STARTED", "Oracle Managed File Transfer schema upgrade started. Running in Schema Update Patch mode."},
            {"MFT_UPGRADE_VALID", "Oracle Managed File Transfer schema upgrade is valid."},
            {"MFT_UPGRADING", "Oracle Managed File Transfer schema upgrade is in progress."},
    };
}

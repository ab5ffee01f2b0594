/*
 * Default (English) texts for the SOA upgrade plugin, held as key/value pairs that the plugin
 * looks up by key. The tracking logger uses UPGRADE_PROGRESS_TEXT, UPGRADE_COMPLETE,
 * UPGRADE_NOT_COMPLETE, SOA_POST_UPGRADE_FAILURE, SOA_POST_UPGRADE_SYS_FAILURE and
 * "COMPLETED_FLOWS_IN BACKGROUND". The remaining entries describe readiness-check results.
 * Placeholders such as {0} mark where arguments are inserted, for example the instance count or
 * the error count. Every localized bundle, such as the German one, must repeat these exact keys,
 * including the space inside "COMPLETED_FLOWS_IN BACKGROUND".
 */
package oracle.ias.update.plugin.soa;

import oracle.ias.update.plugin.ComponentResourceBundle;

public class SOAUpgradeResourceBundle extends ComponentResourceBundle
{
  /**
   * Returns the shared static table itself, so every instance and the English subclass serve the
   * same entries.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
  
  /**
   * Each row is a two-element pair: the lookup key first, then the text. The numbered placeholders
   * must stay in step with the arguments callers pass. UPGRADE_PROGRESS_TEXT and
   * SOA_POST_UPGRADE_FAILURE take one value as {0}, SOA_POST_UPGRADE_SYS_FAILURE takes the joined
   * system errors, and SOAINFRA_INSTANCE_DATA_INCONSISTENCY expects four values, {0} to {3}. Long
   * texts are joined with "+" so the source stays readable; the concatenated string is one
   * message, so a missing space at a join shows up in the output.
   */
  static final Object[][] contents =
  {
    {"UPGRADE_COMPLETE",
     "The Upgrade Assistant has successfully upgraded all active instances. You can now close the Upgrade Assistant.  "
    },
    {"SOA_POST_UPGRADE_FAILURE",
     "Not all in-flight instances could be upgraded. Upgrade error count: {0}.\n Refer to the SOA Upgrade Guide for details on further action."
    },
    {"SOA_POST_UPGRADE_SYS_FAILURE",
     "Not all in-flight instances could be upgraded.The Upgrade Assistant "
     + "encountered below system errors {0}\n" 
     + "Contact your Database Administrator and refer to the SOA Upgrade Guide for details on further action.\n" 
     + "Once the issues are fixed you can re-run/schedule the upgrade again. \n"
     + "For more information see \"Administering and Monitoring the Upgrade "
     + "of SOA Instance Data\" in Upgrading SOA Suite and Business Process "
     + "Management."
    },
    {"UPGRADE_NOT_COMPLETE",
      "SOA schemas data upgrade for in-flight flows could not be completed.  Refer to the SOA Upgrade Guide for details on further action."
    },
    {"COMPLETED_FLOWS_IN BACKGROUND",
      "The automated upgrade of closed instances will continue in the background "
    + "after the Upgrade Assistant is exited and until the SOA server is started,"
    + "at which point the upgrade will stop.  You can schedule the upgrade of any "
    + "remaining closed instances for a time when the SOA server is less busy.\n "
    + "Close the Upgrade Assistant and use the instance data administration scripts"
    + " to administer and monitor the overall progress of this automated upgrade. For more "
    + "information see \"Administering and Monitoring the Upgrade of SOA "
    + "Instance Data\" in Upgrading SOA Suite and Business Process Management. "
    },
    {"SOAINFRA_READINESS_CHECK_START",
      "Starting readiness checks of SOAINFRA"
    },
    {"SOAINFRA_READINESS_CHECK_END",
      "Starting readiness checks of SOAINFRA"
    },
    {"SOA_READINESS_INVALID_SCHEMA",
      "Schema {0} of version {1} is at an invalid status. No readiness checks will be performed."
    },
    {"SOAINFRA_UNEXPECTED_TABLES_FOUND",
      "Unexpected SOAINFRA TABLES were found. If the tables begin with TEMP_"
    + " the component is performing task <TBD>.  If you rerun readiness check after task <TBD>"
    + " completes those tables will no longer exist. If necesssary, manually drop those tables before attempting an upgrade."
    },
    {"SOAINFRA_UNEXPECTED_PROCEDURES_FOUND",
      "Unexpected SOAINFRA PROCEDURES were found. Drop the unexpected stored procedures"
    + " and run readiness again before attempting a schema upgrade. These unexpected procedures would cause SOAINFRA schema upgrade to fail."
    },
    {"SOAINFRA_INSTANCE_DATA_INCONSISTENCY",
      "{0} table contains inconsistencies. The composite instances referenced"
    + " is not present in {1} table. There are {2} such instance present in {3} table. These might cause SOAINFRA instance data upgrade to"
    + " fail."
    },
    {"SOAINFRA_INSTANCE_TEST_DESC",
      "Test SOAINFRA schema for inconsistencies of instance data."
    },
    {"SOAINFRA_TABLESPACE_TEST_DESC",
      "Test SOAINFRA schema for enough default table space and temp table space."
    },
    {"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE",
     "Insufficient tablespace was found for default tablespace {0} of schema {1}. {2}% free space was detected for the default tablespace."
     + " Sufficient tablespace is required for the SOAINFRA schema and instance data upgrade."
    },
    {"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE_INFO",
     "Oracle recommends minimum {0}% of free default table space. This required for the upgrade"
     + " of instance data. This is a heuristic estimate. Please allocate more space to the default table space."
    },
    {"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE",
     "Insufficient tablespace was found for temp tablespace {0} of schema {1}. {2} MB temp tablespace was detected. Sufficient temp tablespace is required"
     + " for the SOAINFRA schema and instance data upgrade."
    },
    {"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE_INFO",
     "Oracle recommends a minimum of {0} MB of temp table space available during upgrade with 4 parallel jobs running."
     + "This is a heuristic estimate of the temp table space usage during the upgrade of SOAINFRA schema and "
     + "instance data. The actual usage may vary  depending upon the data shape of the schema, number of parallel jobs running ,"
     + " cardinality of the ECID i.e. number of composite instance created per ECID etc."
    },
    {"UPGRADE_PROGRESS_TEXT",
     "SOA Data Upgrade in progress. Number of instances upgraded : {0}"
    }
  };

}

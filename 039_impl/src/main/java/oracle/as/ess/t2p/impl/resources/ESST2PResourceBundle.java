/*
 * Supplies the plugin's log and command-line message texts as a Java resource bundle, keyed by
 * message IDs of the form CLONE-<number>-<kind>. The bundle lookup machinery calls getContents,
 * which hands back the shared static table, and resolves a key such as "CLONE-29022-INFO" to its
 * text. Some texts carry {0} and {1} slots that a caller fills with MessageFormat-style
 * formatting, so the table itself holds only unformatted patterns. Kinds seen here are INFO for
 * single messages and ERR, CAUSE and ACTION, which share one number to describe an error, its
 * cause and the remedy.
 */
package oracle.as.ess.t2p.impl.resources;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass, this class only has to provide the key/value table, and the
 * base class builds its key lookup from that table the first time a key is requested. Because the
 * lookup is built once and then reused, the table is in effect read a single time per bundle
 * instance. Locale variants would be sibling classes following the bundle naming rules.
 */
public class ESST2PResourceBundle extends ListResourceBundle
{
   /**
    * The base class calls this to get the raw pairs. Each inner array must be exactly {String key,
    * Object value}. A null key or null value in any pair makes the base class throw
    * NullPointerException when it builds its lookup.
    */
   @Override
   protected Object[][] getContents()
   {
      // The static array itself is returned rather than a copy, so this bundle and any code
      // reading the public field share one table. Lookups then go through the base class, for
      // example getString("CLONE-29000-INFO") yields "Is ESS Domain = {0}.", and formatting that
      // with the argument true gives "Is ESS Domain = true.".
      return contents;
   }

   /**
    * Keys must be unique, because a repeated key would leave only one of its texts reachable.
    * Entries are found by key, not by position, which is why the 29090–29103 command-line group
    * can sit after the 29800 error triples. Adjacent literals joined with + become one
    * compile-time string, so trailing spaces matter: 29014 joins "variable " and "for" into
    * "variable for". In MessageFormat patterns a doubled quote is printed as one quote, so 29102
    * shows ''-'' as '-'. A lone apostrophe added to a formatted text would start a quoted section
    * and suppress the {n} slots after it. The 29090 usage text relies on \n and \t for its layout
    * and has no slots.
    */
   public static final Object[][] contents = {
      /*
       * Every Log Message Need Have To an Unique ID
       */
      {"CLONE-29000-INFO", "Is ESS Domain = {0}."},
      {"CLONE-29001-INFO", "Executing \"Copy Config Validation\" operation of the ESS T2P plugin."},
      {"CLONE-29002-INFO", "Executing \"Copy Configuration\" operation of the ESS T2P plugin."},
      {"CLONE-29003-INFO", "Executing \"Post Copy Configuration\" operation of the ESS T2P  plugin."},
      {"CLONE-29004-INFO", "Not a valid ESS Domain. Skipping ESS specific copy configuration steps."},
      {"CLONE-29005-INFO", "Found to be a valid ESS Domain. Continuing ESS specific copy configuration steps."},
      {"CLONE-29006-INFO", "\"ess.config.dir\" property is specified as \"{0}\" in T2P_JAVA_OPTIONS variable for copy configuration."},
      {"CLONE-29007-INFO", "\"ess.config.dir\" property not specified in T2P_JAVA_OPTIONS variable for copy configuration. Promptable environment properties specified in env-template.xml cannot be added to the moveplan."},
      {"CLONE-29008-INFO", "Executing \"Pre Paste Configuration\" operation of the ESS plugin."},
      {"CLONE-29009-INFO", "Executing \"Paste Config Validation\" operation of the ESS plugin."},
      {"CLONE-29010-INFO", "Executing \"Paste Configuration\" operation of the ESS plugin."},
      {"CLONE-29011-INFO", "Executing \"Post Paste Configuration\" operation of the ESS plugin."},
      {"CLONE-29012-INFO", "Not a valid ESS Domain. Skipping ESS specific paste configuration steps."},
      {"CLONE-29013-INFO", "Found to be a valid ESS Domain. Continuing ESS specific paste configuration steps."},
      {"CLONE-29014-INFO", "\"ess.config.dir\" property is specified as: \"{0}\" in T2P_JAVA_OPTIONS variable " +
                           "for paste configuration."},
      {"CLONE-29015-INFO", "\"ess.config.dir\" property not specified in T2P_JAVA_OPTIONS variable for paste " +
                           "configuration. Checking for the property value set during copy configuration."},
      {"CLONE-29016-INFO", "Using the value \"{0}\" set in copy configuration for creating " +
                           "environment.properties file."},
      {"CLONE-29017-INFO", "\"ess.config.dir\" property not specified either in T2P_JAVA_OPTIONS variable or " +
                           "in copy configuration. Promptable properties cannot be created for this moveplan."},
      {"CLONE-29018-INFO", "Adding promptable environment properties available in the path \"{0}\" to moveplan."},
      {"CLONE-29019-INFO", "Extracting environment properties from the moveplan."},
      {"CLONE-29020-INFO", "The absolute path of environment properties file identified to be: {0}"},
      {"CLONE-29021-INFO", "env-template.xml file does not exists at the location: {0}"},
      {"CLONE-29022-INFO", "Created environment properties file in the location: {0}"},
      {"CLONE-29023-INFO", "environment properties file extracted from test environment of location: {0}"},
      {"CLONE-29024-INFO", "moveplan does not not have ESS movable component of type ESS-EXT. Skipping paste " +
                           "configuration for ESS."},
      {"CLONE-29025-INFO", "ESS-EXT movable component does not not have any config group of type " +
                           "ENVIRONMENT_PROPERTIES. Skipping paste configuration for environment properties."},
      {"CLONE-29026-INFO", "Paste configuration for ESS cannot continue. Moveplan document cannnot be empty"},
      {"CLONE-29027-INFO", "Paste configuration for ESS cannot continue. Make sure that the Moveplan document " +
                           "is proper"},
      {"CLONE-29028-INFO", "Trying to create RequestFileDirectory structure in file system."},
      {"CLONE-29029-INFO", "RequestFileDirectory location set in connections.xml/EssConnectionMXBean/RuntimeConfigMXBean is: {0}"},
      {"CLONE-29030-INFO", "RequestFileDirectory structure cannot be created. RequestFileDirectory obtained : {0}. Check whether the value for RequestFileDirectory property is set properly"},
      {"CLONE-29031-INFO", "Created the directory structure {0}"},
      {"CLONE-29032-INFO", "The directory structure {0} already exists."},
      {"CLONE-29033-INFO", "RequestFileDirectory location set in moveplan is: {0}"},
      {"CLONE-29034-INFO", "Intentionally ignoring plug-in execution for domain: {0}"},
      {"CLONE-29035-INFO", "Allowing ESS plug-in execution for domain: {0}"},
      {"CLONE-29036-INFO", "Locating environment properties file in location: {0} for FusionApps environment."},
      {"CLONE-29037-INFO", "Unable to find environment properties in default location specific to FusionApps."},
      {"CLONE-29038-INFO", "Unable to find environment properties in default location specific to FusionApps. " +
                           "Checking for the property value set during copy configuration."},
      {"CLONE-29039-INFO", "Resolving prepopulated property values specific to FusionApps."},
      {"CLONE-29040-INFO", "Added adf-domain-config references to moveplan."},
      {"CLONE-29041-INFO", "Extracted adf-domain-config references from moveplan."},
      {"CLONE-29042-INFO", "Unable to extract adf-domain-config references from moveplan."},
      {"CLONE-29043-INFO", "Added adf-domain-config references to the target environment."},
      {"CLONE-29044-INFO", "RequestFileDirectory location set in moveplan of adf-domain-config is: {0}"},
      {"CLONE-29045-INFO", "References of adf-domain-config not moved to moveplan. Check whether the " +
                           "references are available in server."},
      {"CLONE-29046-INFO", "Unable to add adf-domain-config references to the target environment. Check whether " +
                           "the references are available in moveplan."},
      {"CLONE-29047-INFO", "Exception while extracting adf-domain-config references from source environment, the plug-in execution will still continue."},
      {"CLONE-29048-INFO", "Exception while adding adf-domain-config references to target environment, the plug-in execution will still continue."},
      {"CLONE-29049-INFO", "Added ess-config references to moveplan."},
      {"CLONE-29050-INFO", "Extracted ess-config references from moveplan."},
      {"CLONE-29051-INFO", "Unable to extract ess-config references from moveplan."},
      {"CLONE-29052-INFO", "Added ess-config references to the target environment."},
      {"CLONE-29053-INFO", "References of ess-config not moved to moveplan. Check whether the " +
                           "references are available in server."},
      {"CLONE-29054-INFO", "Unable to add ess-config references to the target environment. Check whether " +
                           "the references are available in moveplan."},
      {"CLONE-29055-INFO", "Exception while extracting ess-config references from source environment, the plug-in execution will still continue."},
      {"CLONE-29056-INFO", "Exception while adding ess-config references to target environment, the plug-in execution will still continue."},
      {"CLONE-29057-INFO", "The absolute path of env-template.xml file identified to be: {0}"},
      {"CLONE-29058-INFO", "Locating env-template.xml file in location: {0} for FusionApps environment."},
      {"CLONE-29059-INFO", "Unable to find env-template.xml in default location specific to FusionApps."},
      {"CLONE-29060-INFO", "Schema validation complete for env-template xml file."},
      {"CLONE-29061-INFO", "Found to be a FA domain."},
      {"CLONE-29062-INFO", "Found to be a Non-FA domain."},
      {"CLONE-29063-INFO", "Unable to add {0} to temporary archive."},
      {"CLONE-29064-INFO", "Parameter of mbean that needs to be invoked cannot be null."},
      {"CLONE-29065-INFO", "ObjectName {0} not registered in MBean server. Unable to invoke {1} operation in mbean"},
      {"CLONE-29066-INFO", "Nullified {0} URN of SOA wiring."},
      {"CLONE-29067-INFO", "Trying to nullify URNs of SOA wiring."},
      {"CLONE-29800-ERR", "env-template.xml cannot be located. Promptable environment properties cannot be added to the moveplan."},
      {"CLONE-29800-CAUSE", "\"ess.config.dir\" property not specified in T2P_JAVA_OPTIONS variable for copy configuration."},
      {"CLONE-29800-ACTION", "Make sure the property \"ess.config.dir\" is specified in T2P_JAVA_OPTIONS " +
                             "variable for copy configuration. Plug-in execution will still continue."},
      {"CLONE-29801-ERR", "ESS Plugin introspection for environment properties failed."},
      {"CLONE-29801-CAUSE", "Execution of Copy Configuration for environment properties failed."},
      {"CLONE-29801-ACTION", "Make sure that all the values specified are correct and domain is proper. Check " +
                             "clone logs for more details. Plug-in execution will still continue."},
      {"CLONE-29802-ERR", "ESS Plugin introspection for environment properties failed."},
      {"CLONE-29802-CAUSE", "Execution of Paste Configuration for environment properties failed."},
      {"CLONE-29802-ACTION", "Make sure that all the specified values are correct and domain is proper. Check " +
                             "clone logs for more details. Plug-in execution will still continue."},
      {"CLONE-29803-ERR", "Problem executing paste configuration for environment properties."},
      {"CLONE-29803-CAUSE", "The environment.properties file cannot be written to the file system."},
      {"CLONE-29803-ACTION", "Make sure that the write permission is set for the specified location of environment.properties. Check " +
                             "clone logs for more details. Plug-in execution will still continue."},
      {"CLONE-29804-ERR", "Unable to create RequestFileDirectory structure in the file system."},
      {"CLONE-29804-CAUSE", "The directory structure cannot be created in the file system."},
      {"CLONE-29804-ACTION", "Make sure that the write permission is set for the specified location. Check " +
                             "clone logs for more details."},
      {"CLONE-29805-ERR", "ESS Plugin validation failed."},
      {"CLONE-29805-CAUSE", "Validation of env-template file of ESS failed."},
      {"CLONE-29805-ACTION", "Make sure that the env-template xml file conform to its specific xsd file. Check " +
                           "clone logs for more details."},
      {"CLONE-29806-ERR", "Problem while processing and executing command line arguments."},
      {"CLONE-29806-CAUSE", "There are exceptions thrown while processing arguments."},
      {"CLONE-29806-ACTION", "Check clone logs for more details."},
      {"CLONE-29807-ERR", "Problem while accessing mbean of ess-wire-config.xml. URNs of SOA wiring cannot be nullified."},
      {"CLONE-29807-CAUSE", "There are exceptions thrown while processing arguments."},
      {"CLONE-29807-ACTION", "Make sure the configuration of environment and domain is proper. Check clone logs for more details. Plug-in execution will still continue."},
      {"CLONE-29090-INFO", "\n" +
                           "essEnvPropsCtl.sh [-sxl sourceXmlLoc] [-v validate] [-c createprops] [-pl platform] [-tpl targetPropsLoc] [-ab appsBase] [-ac appsConfig] [-h help]\n" +
                           "\tValidate and create environment.properties file for the given template xml file.\n" +
                           "\t-sxl, -sourceXmlLoc     mandatory    Absolute path of env-template.xml file\n" +
                           "\t-v,   -validate         optional     Validate the env-template.xml against predefined schema\n" +
                           "\t-c,   -createprops      optional     Generate environment.properties as per env-template.xml\n" +
                           "\t-pl,  -platform         optional     (unix/windows) Base platform for generating properties file\n" +
                           "\t-tpl, -targetPropsLoc   optional     Absolute path to create environment.properties\n" +
                           "\t-ab,  -appsBase         optional     Value for $APPLICATIONS_BASE token to substitute\n" +
                           "\t-ac,  -appsConfig       optional     Value for $APPLICATIONS_CONFIG token to substitute\n" +
                           "\t-h,   -help             optional     Display the command usage"

      },
      {"CLONE-29091-INFO", "Following unsupported arguments were provided for {0} operation : {1}"},
      {"CLONE-29092-INFO", "Following unsupported arguments were provided: {0}. Either operation is not specified or specified improperly"},
      {"CLONE-29093-INFO", "Operation \"{0}\" specified in command line is invalid. Possible values for operation are validate, createprops and help"},
      {"CLONE-29094-INFO", "Multiple operations: {0}, {1} are specified command line"},
      {"CLONE-29095-INFO", "Mandatory argument: {0} was not provided. Use -help for more information"},
      {"CLONE-29096-INFO", "Created the file: {0}"},
      {"CLONE-29097-INFO", "Successfully validated the xml: {0} against predefined env-template.xsd"},
      {"CLONE-29098-INFO", "The file: {0} does not exist. Please provide a valid env-template.xml file."},
      {"CLONE-29099-INFO", "Mandatory argument operation is not specified. Possible values are -validate(-v) " +
                           "and -createprops(-c)"},
      {"CLONE-29100-INFO", "Platform \"{0}\" specified in command line is invalid. Possible values for operation " +
                           "are windows and unix "},
      {"CLONE-29101-INFO", "Environment.properties will be generated for platform:\"{0}\" "},
      {"CLONE-29102-INFO", "Value \"{0}\" specified for argument \"{1}\" starts with ''-'', is invalid"},
      {"CLONE-29103-INFO", "Value not specified for argument: \"{0}\""},
   };

}

/*
 * Gathers string constants shared across the tool: WebLogic MBean attribute and object names, JMX
 * object-name templates, Java and WebLogic system property names, and keys looked up in the
 * message properties. Since these are interface fields, every entry is implicitly public static
 * final. Classes read them as CommonDefs.X. Of these, PRODUCT_HOME and SOURCE_OF_TRUTH_REL_PATH
 * drive RefconfigUtil's search for the source-of-truth file, and DIFF_TOOL_LOGGER_NAME names the
 * single logger that DifftoolLogManager caches.
 */
package com.oracle.difftool.util;

/**
 * Common definition constants.
 */
public interface CommonDefs {

	String SERVICE_BUS_APP = "Service Bus Kernel";
	String SOA_APP = "soa-infra";

	String NAME = "Name";
	String LISTEN_PORT = "ListenPort";
	String LISTEN_ADDRESS = "ListenAddress";
	String SELF_TUNING = "SelfTuning";
	String WORK_MANAGERS = "WorkManagers";
	String COUNT = "Count";
	String MAX_THREADS_CONSTRAINT = "MaxThreadsConstraint";
	String MIN_THREADS_CONSTRAINT = "MinThreadsConstraint";
	String SERVER_RUNTIMES = "ServerRuntimes";
	String RUNTIME_MBEAN_SERVER = "weblogic.management.mbeanservers.runtime";
	String RUNTIME_MBEAN_SERVER_OBJECT = "com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean";
	String DOMAIN_RUNTIME_MBEAN_SERVER_OBJECT = "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean";
	String DOMAIN_RUNTIME_MBEAN_SERVER = "weblogic.management.mbeanservers.domainruntime";
	String DOMAIN_CONFIGURATION = "DomainConfiguration";
	String APP_DEPLOYMENTS = "AppDeployments";
	String SERVER_LIFE_CYCLE_RUNTIME = "ServerLifeCycleRuntime";
	String TIMEOUT_SECONDS = "TimeoutSeconds";
	String WORK_MANAGERS_CONSTRAINTS = "Work Managers Constraints";
	String DATA_SOURCES = "DataSources";
	String DB_SETTINGS = "DB Settings";
	String EDN_CONFIG = "EDN Config";
	String SERVICE_BUS_CONFIGURATION_MBEAN_OBJECT = "com.bea:Name=ServiceConfiguration,Type=com.bea.wli.sb.management.configuration.ServiceConfigurationMBean";
	/**
	 * Template with one %s, to be filled through String.format with the location; the Application
	 * part is fixed and equals SOA_APP.
	 */
	String EDN_CONFIG_POLL_TIMEOUT_MBEAN_OBJECT = "oracle.as.soainfra.config:Location=%s,name=edn,type=EDNConfig,Application=soa-infra";
	/**
	 * Template with two %s placeholders filled in order: the server name first, then the location.
	 */
	String OBJ_SERVER_RUNTIME = "com.bea:Name=%s,Location=%s,Type=ServerRuntime";
	String EDN_CONFIG_POLL_TIMEOUT_ATT_NAME = "PollTimeoutMillisec";
	String MAX_CAPACITY = "MaxCapacity";
	String SOA_DATASOURCE_JNDI = "jdbc/SOADataSource";

	// Constants for Header
	String ADMIN_SERVER_HOST_HEADER = "AdminServerHost";
	String ADMIN_SERVER_PORT_HEADER = "AdminServerPort";
	String KEY_STORE_HEADER = "KeyStore";

	// Constants for setting application name
	String APPLICATION_NAME = "ApplicationName";

	// Constants for custom logging properties
	String DIFF_TOOL_LOGGER_NAME = "com.oracle.difftool";
	
	String WEB_LOGIC_IGNORE_HOST_NAME = "weblogic.security.SSL.ignoreHostnameVerification";

	String WEB_LOGIC_CUSTOM_KEY_STORE_TYPE = "weblogic.security.CustomTrustKeyStoreType";
	
	String WEB_LOGIC_TRUST_KEY_STORE = "weblogic.security.TrustKeyStore";

	String WEB_LOGIC_CUSTOM_TRUST_KEY_STORE = "weblogic.security.CustomTrustKeyStoreFileName";

	String JAVAX_SSL_TRUST_STORE = "javax.net.ssl.trustStore";

	String CUSTOM_TRUST = "CustomTrust";

	String FILE_JKS = "JKS";

	String RESOURCE_BUNDLE = "localization/messages";
	
	//Constants for JTA Timeout
	String JTA_TIME_OUT_PROPERTY = "JTA Timeout";
	
	//Constants for REF config domain urls
	String DOMAIN_LEVEL_SETTINGS = "DOMAIN_LEVEL_SETTINGS_HELP_URL";
	String SB_HELP_URL = "SB_HELP_URL";
	String SOA_HELP_URL = "SOA_HELP_URL";
	String COMMON_HELP_URL = "COMMON_HELP_URL";
	String REFER_TO = "Refer to";
	
	String RUNNING = "RUNNING";
	
	//Constants for Source of Truth path
	String PRODUCT_HOME = "PRODUCT_HOME";
	/**
	 * Like PRODUCT_HOME above, this is a key into the message properties, not a path itself.
	 * RefconfigUtil joins its value onto the directory held by the environment variable that
	 * PRODUCT_HOME names. If that variable is unset or empty, or the joined path is not a file,
	 * the bundled sourceoftruth.json is read instead.
	 */
	String SOURCE_OF_TRUTH_REL_PATH = "SOURCE_OF_TRUTH_REL_PATH";
	
	//Constants for SOA configuration
	String SOA_CONFIG_WM_CONSTRAINTS = "SOA_WM_Constraints";
	String SOA_CONFIG_DATASOURCES = "SOA_DataSources";
	String SOA_CONFIG_DB_SETTINGS = "SOA_DB_SETTINGS";
	String SOA_EDN_SETTINGS = "SOA_EDN_SETTINGS";
	
	//SOT keys
	String SOT_MAX_THREADS_CONSTRAINTS = "MAX_THREADS";
	/**
	 * These values differ from MaxThreadsConstraint and MinThreadsConstraint above, so the two
	 * pairs cannot stand in for each other.
	 */
	String SOT_MIN_THREADS_CONSTRAINTS = "MIN_THREADS";
	
}

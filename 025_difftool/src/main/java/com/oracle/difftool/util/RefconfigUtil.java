package com.oracle.difftool.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.oracle.difftool.dto.workmanager.WorkManagerConstraints;
import com.oracle.difftool.dto.workmanager.WorkManagerParam;
import com.oracle.difftool.localization.MsgLocalizer;
import com.oracle.difftool.model.WebLogicCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.stream.Collectors;

/**
 * Reads the source of truth configuration and stores WebLogic credential information.
 */
public class RefconfigUtil {

	/**
	 * Classpath resource, read only when no file is found under the product home.
	 */
	private static final String SOURCE_OF_TRUTH_JSON_FILE = "/sourceoftruth.json";

	/**
	 * Constant for Java property keys.
	 */
	public static final String JVM_PROPERTY_KEYS = "CONFIG_KEY_PARAMS";

	/**
	 * Constant for Java XX property keys.
	 */
	public static final String JVM_XX_PROPERTY_KEYS = "CONFIG_JVM_XX_PARAMS";

	/**
	 * Constant for Java X property keys.
	 */
	public static final String JVM_X_PROPERTY_KEYS = "CONFIG_JVM_X_PARAMS";

	/**
	 * Constant for minimum Admin server JVM heap allocation params key.
	 */
	public static final String ADMIN_SERVER_JVM_MEMORY_PARAMS = "ADMIN_SERVER_JVM_MEMORY_PARAMS";

	/**
	 * Constant for minimum Managed server JVM heap allocation params key.
	 */
	public static final String MANAGE_SERVER_JVM_MEMORY_PARAMS = "MANAGE_SERVER_JVM_MEMORY_PARAMS";

	/**
	 * Constant for Workmanagers key in JSON.
	 */
	private static final String WORK_MANAGER_KEYS = "WorkManagers";

	/**
	 * Constant for MinThreadContraints key in JSON.
	 */
	private static final String MIN_THREAD_CONSTRAINTS = "MinThreadConstraint";

	/**
	 * Constant for MaxThreadContraints key in JSON.
	 */
	private static final String MAX_THREAD_CONSTRAINTS = "MaxThreadConstraint";

	/**
	 * Constant for key JTA Timeout
	 */
	public static final String JTA_TIMOUT = "weblogic.config.jta_timeout";

	/**
	 * Holds the properties object.
	 */
	private static Map<String, Object> root;

	/**
	 * Top-level node of the source of truth file; every reader below looks inside it.
	 */
	private static String APP_CONFIG_PROPERTY_NODE = "app-config";

	public static final String SERVICE_BUS_CONFIG_KEY = "SERVICE_BUS_CONFIG";
	public static final String SERVICE_BUS_CONFIG_RETRY_COUNT_KEY = "Retry Count";
	public static final String SERVICE_BUS_CONFIG_RETRY_INTERVAL_KEY = "Retry Interval";
	public static final String SERVICE_BUS_CONFIG_HTTP_CONNECTION_TIMEOUT_KEY = "HTTP Connection Time out";
	public static final String SERVICE_BUS_CONFIG_HTTP_READ_TIMEOUT_KEY = "HTTP Read Time out";
	public static final String SERVICE_BUS_CONFIG_PROXY_DP_MQJMS_KEY = "proxyDispatchPolicyMQJMS";
	public static final String SERVICE_BUS_CONFIG_PROXY_DP_NON_MQJMS_KEY = "proxyDispatchPolicyNONMQJMS";
	public static final String SERVICE_BUS_CONFIG_BUSINESS_DP_KEY = "businessDispatchPolicy";

	/**
	 * Literal dispatch policy value naming the default work manager.
	 */
	public static final String SERVICE_BUS_CONFIG_DEFAULT_LITERAL_DP_WM = "default";

	private static final String SOA_CONFIG_KEY = "SOA_CONFIG";
	private static final String SOA_DS_JNDI = "SOA_DATASOURCE_JNDI";

	public static final String SOA_INCOMING_REQUESTS_MAX_THREAD = "SOAIncomingRequests_maxThreads";
	public static final String SOA_INTERNAL_PROCESSING_MAX_THREAD = "SOAInternalProcessing_maxThreads";

	private static final String ADAPTER_CONFIG_KEY = "ADAPTER_CONFIG";
	private static final String ADAPTER_CONFIG_CONNECTION_FACTORY_KEY = "connection-factory-properties";
	private static final String ADAPTER_CONFIG_BINDING_PROPERTY_KEY = "binding-and-jca-properties";
	
	/**
	 * Set by callers after inspecting the domain; false until then.
	 */
	private static boolean isOSBDomain = false;
	
	private static boolean isSOADomain = false;
	
	/**
	 * Stores user credential information.
	 */
	private static WebLogicCredentials webLogicCredentials = new WebLogicCredentials();

	/**
	 * Return stored user credential information
	 */
	public static WebLogicCredentials getWebLogicCredentials() {
		return webLogicCredentials;
	}

	public static void setWebLogicCredentials(
			final WebLogicCredentials webLogicCredentials) {
		RefconfigUtil.webLogicCredentials = webLogicCredentials;
	}

	static {
		// Runs once at class load; on failure root stays null and later lookups throw
		// NullPointerException.
		loadPropertyJSON();
	}

	/**
	 * Loads all the properties from sourceoftruth.json file into a
	 * hierarchy of maps.
	 */
	private static void loadPropertyJSON() {
		InputStream inputStream = null;
		try {
			ObjectMapper mapper = new ObjectMapper();
			final TypeReference<Map<String, Object>> mapType = new TypeReference<Map<String, Object>>() {
			};
			// May return null when neither file nor bundled resource exists; readValue then throws
			// and is logged.
			inputStream = getSourceOfTruthPath();
			root = mapper.readValue(inputStream, mapType);
		} catch (Exception ex) {
			// Errors are logged and swallowed so the class still loads.
			DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, RefconfigUtil.class.getName() + ": error while loading SOT file :"+ex.getMessage());
		} finally {
			if(inputStream != null) {
				// Close failures are ignored; the data has already been read.
				try { inputStream.close(); } catch (IOException ioe){};
			}
		}
	}

	/**
	 * Returns the value of property from SOT file.
	 *
	 * @param property
	 *            name of the property.
	 * @return value of that property.
	 */
	public static String getProperty(final String property) {
		return getPropertyByParentNode(APP_CONFIG_PROPERTY_NODE, property);
	}

	/**
	 * Returns the string array
	 * @param readProperty property to be read
	 * @return String array
	 */
	public static String[] getProperties(final String readProperty) {
		// Returns null, not an empty array, when the node or key is absent.
		String[] values = null;
		final LinkedHashMap<Object, Object> appConfigNode = getPropertyNode(APP_CONFIG_PROPERTY_NODE);
		if ((appConfigNode == null) ||!isPropertyAvailable(appConfigNode, readProperty) ) {
			return values;
		}
		// Jackson maps JSON arrays to ArrayList, so the cast holds for an array value.
		final List<String> listConfigProperties = (ArrayList<String>) appConfigNode.get(readProperty);
		if (null != listConfigProperties) {
			values = new String[listConfigProperties.size()];
			values = listConfigProperties.toArray(values);
		}
		return values;
	}

	/**
	 * Returns the property WorkManagers.
	 * @return list of WorkManagers
	 */
	public static List<WorkManagerParam> getWorkManagers() {

		List<WorkManagerParam> workManagerConstraintsList = null;
		final LinkedHashMap<Object, Object> appConfigNode = getPropertyNode(APP_CONFIG_PROPERTY_NODE);
		// Returns null rather than an empty list when no WorkManagers entry exists.
		if (appConfigNode == null || !isPropertyAvailable(appConfigNode,  WORK_MANAGER_KEYS)) {
			return workManagerConstraintsList;
		}

		final LinkedHashMap<Object,Object> workMangers = (LinkedHashMap)appConfigNode.get(WORK_MANAGER_KEYS);

		// Keeps file order since Jackson builds LinkedHashMap; each value must be an object, or
		// the cast fails.
		return workMangers.entrySet().stream().filter(entry-> entry != null).map(entry->{

			final LinkedHashMap<String,String> workManger = (LinkedHashMap)entry.getValue();
			final WorkManagerConstraints workManagerConstraints = new WorkManagerConstraints();
			// Missing constraint keys leave null values in the constraint object.
			workManagerConstraints.setMinThreadConstraint(workManger.get(MIN_THREAD_CONSTRAINTS));
			workManagerConstraints.setMaxThreadConstraint(workManger.get(MAX_THREAD_CONSTRAINTS));

			final WorkManagerParam workManagerParam = new WorkManagerParam();
			workManagerParam.setWorkManagerName(entry.getKey().toString());
			workManagerParam.setWorkManagerConstraints(workManagerConstraints);
			return workManagerParam;
		}).collect(Collectors.toList());
	}

	/**
	 * Returns the named section under app-config as a map, or null when absent.
	 */
	public static LinkedHashMap<String, String> getPropertyMap(final String key) {

		LinkedHashMap<String, String> mapPropNode = null;
		final LinkedHashMap<Object, Object> appConfigNode = getPropertyNode(APP_CONFIG_PROPERTY_NODE);
		if (appConfigNode == null || !isPropertyAvailable(appConfigNode, key)) {
			return mapPropNode;
		}
		mapPropNode = (LinkedHashMap<String, String>)appConfigNode.get(key);

		return mapPropNode;
	}

	/*
	 * SOA configurations reader methods
	 */
	private static LinkedHashMap<Object, Object> getSOAConfig() {
		LinkedHashMap<Object, Object> soaConfig = null;
		final LinkedHashMap<Object, Object> appConfigNode = getPropertyNode(APP_CONFIG_PROPERTY_NODE);

		if ((appConfigNode == null) || !isPropertyAvailable(appConfigNode, SOA_CONFIG_KEY)) {
			return soaConfig;
		}

		soaConfig = (LinkedHashMap<Object, Object>)appConfigNode.get(SOA_CONFIG_KEY);

		return soaConfig;
	}

	/**
	 * Returns one SOA_CONFIG subsection, or null when either level is missing.
	 */
	public static LinkedHashMap<String, String> getSOAConfigSettings(final String key) {

		LinkedHashMap<String, String> soConfigSettings = null;
		final LinkedHashMap<Object, Object> soaConfig = getSOAConfig();

		if(soaConfig != null) {
			soConfigSettings = (LinkedHashMap<String, String>)soaConfig.get(key);
		}

		return soConfigSettings;
	}

	/**
	 * Looks two levels down, parentKey then key; null when any level is absent.
	 */
	public static LinkedHashMap<String,String> getSOAWMConfigSettings(final String parentKey,final String key) {
		LinkedHashMap<String, String> soConfigSettings = null;
		final LinkedHashMap<Object, Object> soaConfig = getSOAConfig();

		if(soaConfig == null) {
			return soConfigSettings;
		}

		if(soaConfig.containsKey(parentKey)) {
			final LinkedHashMap<Object, Object> soaWMConfig = (LinkedHashMap<Object, Object>)soaConfig.get(parentKey);
			if(soaWMConfig.containsKey(key)) {
				soConfigSettings = (LinkedHashMap<String, String>)soaWMConfig.get(key);
			}
		}
		return soConfigSettings;
	}

	/*
	 * Adapter Configuration readers
	 */

	public static LinkedHashMap<Object, Object> getAadapterConfig() {
		LinkedHashMap<Object, Object> adapterConfig = null;
		final LinkedHashMap<Object, Object> appConfigNode = getPropertyNode(APP_CONFIG_PROPERTY_NODE);
		if ((appConfigNode == null) || !isPropertyAvailable(appConfigNode, ADAPTER_CONFIG_KEY)) {
			return adapterConfig;
		}

		adapterConfig = (LinkedHashMap<Object, Object>)appConfigNode.get(ADAPTER_CONFIG_KEY);

		return adapterConfig;
	}

	/**
	 * Raw list from the JSON; elements are whatever Jackson produced for each entry.
	 */
	public static List getAdapterCFPropertiesList() {
		List adapterCF = null;
		final LinkedHashMap<Object, Object> adapterConfig = getAadapterConfig();
		if(adapterConfig == null) {
			return adapterCF;
		}
		adapterCF = (List)adapterConfig.get(ADAPTER_CONFIG_CONNECTION_FACTORY_KEY);
		return adapterCF;
	}

	public static List getAdapterBindingPropertiesList() {
		List adapterBP = null;
		final LinkedHashMap<Object, Object> adapterConfig = getAadapterConfig();
		if(adapterConfig == null) {
			return adapterBP;
		}
		adapterBP = (List)adapterConfig.get(ADAPTER_CONFIG_BINDING_PROPERTY_KEY);
		return adapterBP;
	}

	/**
	 * Returns the JNDI name set in the file, or null when SOA_CONFIG or the key is absent.
	 */
	public static String getSOADSJndi() {
		String soaJndi = null;
		final LinkedHashMap<Object, Object> soaConfig = getSOAConfig();

		if(soaConfig == null) {
			return soaJndi;
		}
		soaJndi = (String) soaConfig.get(SOA_DS_JNDI);

		return soaJndi;
	}
	/**
	 * Verify the property is available in the map.
	 *
	 * @param map
	 *            contains key and value pair.
	 * @param key
	 *            to look for in the map.
	 * @return flag indicating if the property is available.
	 */
	private static boolean isPropertyAvailable(final Map map, final String key) {
		// True also when the key is present with a JSON null value.
		return map.containsKey(key);
	}

	/**
	 * Returns the value of a property below a Parent Node.
	 *
	 * @param parentNode
	 *            parent name of the node.
	 * @param property
	 *            name of the property.
	 * @return value of that property.
	 */
	private static String getPropertyByParentNode(final String parentNode, final String property) {
		String value = null;
		if (!isPropertyAvailable(root, parentNode)) {
			return value;
		}
		final LinkedHashMap appConfigNode = (LinkedHashMap<String, Object>) root.get(parentNode);
		if (!isPropertyAvailable(appConfigNode, property)) {
			return value;
		}
		// Throws ClassCastException if the value is not a JSON string.
		return (String) appConfigNode.get(property);
	}

	/**
	 * Returns the content of Parent Node.
	 *
	 * @param propertyNode
	 *            name of the node
	 * @return node details
	 */
	private static LinkedHashMap<Object, Object> getPropertyNode(
			final String propertyNode) {

		if (!isPropertyAvailable(root, propertyNode)) {
			return null;
		}
		// Cast assumes the node is a JSON object; Jackson gives LinkedHashMap for those.
		return (LinkedHashMap<Object, Object>) root.get(propertyNode);
	}

	/**
	 * Opens the Source of Truth file. Its path is the base directory (from the environment variable
	 * named by the PRODUCT_HOME message property) joined with the relative path from the message
	 * properties; when that file is absent the bundled file is used.
	 *
	 * @return Source of truth input stream
	 * @throws FileNotFoundException when file is missing
	 */
	public static InputStream getSourceOfTruthPath() throws FileNotFoundException {
		MsgLocalizer localizer = new MsgLocalizer();
		String sotPath = null;
		String envInstallDir = localizer.getPropValue(CommonDefs.PRODUCT_HOME);
		// The environment variable name itself comes from the message bundle, e.g. PRODUCT_HOME
		// maps to a name, whose value is the base path.
		String baseDirectory = System.getenv(envInstallDir);
		String message = String.format(" Base directory (env variable :%s) for soureoftruth.json is: %s",envInstallDir,baseDirectory);
		DifftoolLogManager.getDifftoolLogger().log(Level.INFO, RefconfigUtil.class.getName() + ":"+ message);

		// An unset or empty variable skips the file lookup and falls back to the bundled resource.
		if ( baseDirectory != null && baseDirectory.length() > 0 ) {
			String relativeSOTPath = localizer.getPropValue(CommonDefs.SOURCE_OF_TRUTH_REL_PATH);
			final File sourceOfTruthPath = new File(baseDirectory,relativeSOTPath);
			sotPath = sourceOfTruthPath.getPath();
			message = String.format(" soureoftruth.json path :%s from env variable",sotPath);
			DifftoolLogManager.getDifftoolLogger().log(Level.INFO, RefconfigUtil.class.getName() + ":"+ message);
		}
		InputStream inputStream;
		// The null check always passes, since a constructor never returns null; isFile guards the
		// open.
		if (sotPath != null && new File(sotPath).isFile() && (inputStream = new FileInputStream(sotPath)) != null ) {
			DifftoolLogManager.getDifftoolLogger().log(Level.INFO, RefconfigUtil.class.getName() + ":" + " Reading soureoftruth.json from "+ sotPath);
		} else {
			// Bundled fallback; null if the resource is absent from the classpath.
			inputStream = RefconfigUtil.class.getResourceAsStream(SOURCE_OF_TRUTH_JSON_FILE);
			DifftoolLogManager.getDifftoolLogger().log(Level.WARNING, RefconfigUtil.class.getName() + ":" + " Reading soureoftruth.json from war file ");
		}
		return inputStream;
	}

	public static boolean isOSBDomain() {
		return isOSBDomain;
	}

	public static void setOSBDomain(boolean isOSBDomain) {
		RefconfigUtil.isOSBDomain = isOSBDomain;
	}

	public static boolean isSOADomain() {
		return isSOADomain;
	}

	public static void setSOADomain(boolean isSOADomain) {
		RefconfigUtil.isSOADomain = isSOADomain;
	}
}

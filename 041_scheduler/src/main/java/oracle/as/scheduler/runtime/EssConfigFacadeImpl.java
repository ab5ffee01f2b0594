package oracle.as.scheduler.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.as.scheduler.ConfigProperty;
import oracle.as.scheduler.core.ClusterMode;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.substitution.SubstitutionException;

/*
 * EssConfigFacadeImpl implements facade to APP and ESS properties.
 */
class EssConfigFacadeImpl implements EssConfigFacade {
	

	
	// This is a static factory method.
	static EssConfigFacade
		getEssConfigFacade(RuntimeStore runtimeStore,
				   					  RuntimeServiceContext rsContext,
				                      String appName,
				                      String processGroup) throws EssCoreException {
		// Both names are needed to address stored config; a null for either is rejected at once
		// with a NullPointerException.
		if (null == appName || null == processGroup)
			throw new NullPointerException();
		if (null == runtimeStore || null == rsContext)
			throw new NullPointerException();
		
		// The base ESSAPP config for the same process group is always built, so every facade can
		// fall back to its values.
		AppEssConfig baseEssConfig = new AppEssConfigImpl(runtimeStore, rsContext, 
																		BASE_CONFIG_APP, processGroup);
		EssConfigFacadeImpl facade = null;
		if (BASE_CONFIG_APP.equals(appName)) {
			// If get ESSAPP config, only need to deal with baseEssConfig.
			facade = new EssConfigFacadeImpl(baseEssConfig);
		} else {
			// But if get other app config, need to check both ESSAPP config
			// and this app config, linked together.
			AppEssConfig appEssConfig = new AppEssConfigImpl(runtimeStore, rsContext, 
					                                                   appName, processGroup);
			// The linked config is what the facade reads, so lookups for another app see both its
			// own entries and the ESSAPP ones.
			appEssConfig = AppEssConfigImpl.linkTogether(baseEssConfig, appEssConfig);
			facade = new EssConfigFacadeImpl(appEssConfig);
		}
		
		// Passing true makes a missing config throw here, so a facade is never handed out for
		// config that does not exist.
		facade.checkConfigExists(true); // Fail if config not exist.
		
		return facade;
	}
	
	
	EssConfigFacadeImpl(AppEssConfig appEssConfig) {
		mAppEssConfig = appEssConfig;
	}
	
	
	//////////////////
	// Properties   //
	//////////////////
	protected static final String BASE_CONFIG_APP = "ESSAPP";

	//
	// The application configuration.
	//
	private AppEssConfig mAppEssConfig;
	protected AppEssConfig getAppEssConfig() {
		return mAppEssConfig;
	}

	// The messages interface 
	protected EssMessages essMessages() {
		return EssMessages.getInstance();
	}
	

	protected String getAppName() {
		return getAppEssConfig().getAppName();
	}
	

	protected String getProcessGroup() {
		return getAppEssConfig().getProcessGroup();
	}
	

	//
	// Check the configuration exists.
	//
	protected boolean checkConfigExists(boolean failNotExist) throws EssCoreException {
		return getAppEssConfig().checkConfigExists(failNotExist);
	}
	

	//
	// Get the set of property names for a certain property type.
	//
	@Override
	public List<String>
	getPropertyNames(PropertyType propertyType) {
		return getPropertyNames(propertyType, PROPOPTION_DEFAULT);
	}
	

	@Override
	public List<String>
	getPropertyNames(PropertyType propertyType, long option) {
		// A SubstitutionException is swallowed, which leaves props null; the keySet call below
		// then throws NullPointerException.
		Map<String, AppEssConfigProperty> props = null;
		try {
			List<AppEssConfigProperty> propList = getAppEssConfig().getProperties(propertyType, option);
			props = AppEssConfigProperty.toMap(propList);
		} catch (SubstitutionException e) {
		}
		List<String> result = new ArrayList<String>();
		result.addAll(props.keySet());
		return result;
	}
	

	//
	// Get properties for a certain property type.
	//
	@Override
	public Map<String, String>
	getProperties(PropertyType propertyType) throws EssCoreException {
		return getProperties(propertyType, PROPOPTION_DEFAULT);
	}
	

	@Override
	public Map<String, String>
	getProperties(PropertyType propertyType, long option) throws EssCoreException {
		// Entries are first keyed by name through toMap, so each name appears once in the result.
		Map<String, String> propNameValMap = new HashMap<String, String>();
		try {
			List<AppEssConfigProperty> propList = 
					getAppEssConfig().getProperties(propertyType, option);
			Map<String, AppEssConfigProperty> propMap = 
					AppEssConfigProperty.toMap(propList);
			for (AppEssConfigProperty prop : propMap.values()) {
				propNameValMap.put(prop.getName(), prop.getValue());
			}
			return propNameValMap;
			
		} catch (SubstitutionException e) {
			// Substitution failures surface to callers as EssCoreException, unlike the name and
			// full-property readers.
			throw new EssCoreException(e);
		}
	}
	

	//
	// Get full properties for a certain property type.
	//
	@Override
	public Map<String, AppEssConfigProperty>
	getFullProperties(PropertyType propertyType) {
		// Get properties for spawn job/non-spawn job, mutable/immutable property, 
		// none of this matters since we get the full properties.
		long options = (PROPOPTION_SPAWN_JOB_ENV | PROPOPTION_NON_SPAWN_JOB_ENV) & 
				       (PROPOPTION_IMMUTABLE | PROPOPTION_MUTABLE);
		// If substitution fails, the exception is swallowed and null is returned instead of a map.
		Map<String, AppEssConfigProperty> propMap = null;
		try {
			List<AppEssConfigProperty> propList = getAppEssConfig().getProperties(propertyType, options);
			propMap = AppEssConfigProperty.toMap(propList);
		} catch (SubstitutionException e) {
		}
		return propMap;
	}

	
	// Get properties for external use.
	@Override
	public Map<String, ConfigProperty>
	getPropertiesForExternalUse(PropertyType propertyType) {
		// We just convert the properties get from getFullProperties() method.
		Map<String, AppEssConfigProperty> propmap = getFullProperties(propertyType);
		// A null map from getFullProperties passes through as null.
		return convertToExternalFormat(propmap);
	}

	
	// Convert an internal map to an external format.
	private Map<String, ConfigProperty>
	convertToExternalFormat(Map<String, AppEssConfigProperty> inProps) {
		// Stays null when the input is null; an empty input gives an empty map.
		Map<String, ConfigProperty> outProps = null;
		if (inProps != null) {
			outProps = new HashMap<String, ConfigProperty>(inProps.size());
			for (AppEssConfigProperty inProp : inProps.values()) {
				outProps.put(inProp.getName(), 
						     inProp.convertToExternalFormat());
			}
		}
		return outProps;
	}
	

	// Get one APP property value by property name.
	@Override
	public String getAppProperty(String propertyName) throws EssCoreException {
		// Returns null both when the property is unset and when it is set to a null value;
		// isAppPropertySet tells the two apart.
		Map<String, String> envProp = getProperties(PropertyType.APP);
		return envProp.get(propertyName);
	}
	
	// Check if the property is set for APP type. 
	@Override
	public boolean isAppPropertySet(String propertyName) throws EssCoreException {
		Map<String, String> envProp = getProperties(PropertyType.APP);
		return envProp.containsKey(propertyName);
	}
	
	
	// A central function to get an ESS property's value.
	private String _getEssPropertyValue(EssPropertyEnum propertyName,
			                            boolean doSubstitution) throws EssCoreException {
		// The flag only picks which option is passed to getProperties; the same ESS map is read
		// either way.
		long options = doSubstitution ? PROPOPTION_SUBSTITUTE_ESSPROP : 
			                            PROPOPTION_NOT_SUBSTITUTE_ESSPROP;
		Map<String, String> essProp = getProperties(PropertyType.ESS, options);
		// Keys in the ESS map are the enum constant names, so renaming a constant changes which
		// entry is found.
		return essProp.get(propertyName.name());
	}

	
	// Optionally perform macro replacement on certain ESS properties.		
	@Override
	public String getRequestFileDirectory(boolean doSubstitution) throws EssCoreException {
		return _getEssPropertyValue(EssPropertyEnum.RequestFileDirectory, doSubstitution);
	}

	
	@Override
	public boolean isRequestFileDirShareable() throws EssCoreException {
		String sval = _getEssPropertyValue(EssPropertyEnum.RequestFileDirectoryShared, true);
		// parseBoolean yields false for null or any text other than "true" in any case, so an
		// unset value reads as not shareable.
		return Boolean.parseBoolean(sval);
	}

	
	@Override
	public ClusterMode getClusterMode() throws EssCoreException {
		// Always reads the value with substitution performed.
		String clusterModeStr = _getEssPropertyValue(EssPropertyEnum.ClusterMode, true);
		// Case is ignored when matching the stored text to a ClusterMode.
		return ClusterMode.valueOfIgnoreCase(clusterModeStr);
	}

	
	@Override
	public String getPerlCommand(boolean doSubstitution) throws EssCoreException {
		return _getEssPropertyValue(EssPropertyEnum.PerlCommand, doSubstitution);
	}
	

	@Override
	public String getEssCallbackClientSecurityPolicyURI(boolean doSubstitution) 
			throws EssCoreException {
		return _getEssPropertyValue(EssPropertyEnum.EssCallbackClientSecurityPolicyURI, 
				                    doSubstitution);
	}
	
	
	@Override
	public String getHostingAppPolicyStripe(boolean doSubstitution) 
			throws EssCoreException {
		return _getEssPropertyValue(EssPropertyEnum.HostingAppPolicyStripe, 
								    doSubstitution);
	}
	
	
	@Override
	public String getFADataSecurityPolicyOverrides(boolean doSubstitution) 
			throws EssCoreException {
		return _getEssPropertyValue(EssPropertyEnum.FADataSecurityPolicyOverrides, 
								    doSubstitution);
	}
	

	@Override
	public ClusterMode getAppMode() {
		// App mode is not supported here; always null.
		return null; 
	}
	

	@Override
	public int getFirstRetryInterval() throws EssCoreException {
		String sval = _getEssPropertyValue(EssPropertyEnum.FirstRetryInterval, true);
		// parseInt throws NumberFormatException if the value is unset or not a whole number.
		return Integer.parseInt(sval);
	}
	

	@Override
	public int getFollowOnRetryBaseInterval() throws EssCoreException {
		String sval = _getEssPropertyValue(EssPropertyEnum.FollowOnRetryBaseInterval, true);
		// Same parsing rule as getFirstRetryInterval: an unset or non-numeric value throws
		// NumberFormatException.
		return Integer.parseInt(sval);
	}

}

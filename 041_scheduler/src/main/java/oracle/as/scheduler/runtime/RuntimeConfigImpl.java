package oracle.as.scheduler.runtime;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.ConfigProperty;
import oracle.as.scheduler.ConstraintException;
import oracle.as.scheduler.NotAllowedException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.core.ClusterConfigProperty;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.EssConfigFacade.EssPropertyEnum;
import oracle.as.scheduler.runtime.EssConfigFacade.PropertyType;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.util.ClusterConfigHelper;

/**
 * Handles ESS configuration properties related operations.
 *
 */
public class RuntimeConfigImpl implements RuntimeConfig{
    private static final String TRC_CLASS_NAME = RuntimeConfigImpl.class.getName();

    private static final String TRC_LOGGER_NAME = RuntimeConfigImpl.class.getName();
    private EssMessages m_messages = null;
    private EssTracer m_tracer = null;
    private RuntimeStore m_runtimeStore = null;
    private RuntimeServiceContext m_runtimeServiceContext;

    public RuntimeConfigImpl(RuntimeStore rtStore,
                             RuntimeServiceContext context) {
        m_runtimeStore = rtStore;
        m_runtimeServiceContext = context;
        m_messages = EssMessages.getInstance();
        m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    }

    private EssConfigReadWriteFacade
            getEssConfigReadWriteFacade(String application) throws
                                                            EssCoreException{
        EssConfigReadWriteFacade facade =
            m_runtimeStore.getEssConfigReadWriteFacade(m_runtimeServiceContext,
                                                       application);
        return facade;
    }

    /**
     * Adds or replaces an individual sub-system configuration property value.
     * 
     *
     * @param application         the application name
     * @param propType            the category of the property
     * @param propName            the configuration property name
     * @param propValue           the configuration property value
     * @return true if the configuration operation succeeded
     * @throws IllegalArgumentException if a parameter is {@code NULL} or
     *                                  {@code EMPTY} string or application is NULL
     * @throws NotAllowedException      if a readonly property update is attempted
     *                                 
     * @throws EssCoreException         if failed otherwise
     */
    @Override
    public boolean
    addOrReplaceConfigProperty(String application,
                               EssConfigFacade.PropertyType propType,
                               String propName, String propValue)
        throws IllegalArgumentException, NotAllowedException, EssCoreException {
        final String methodName = "addOrReplaceConfigProperty";
        final boolean trcEnterExit = m_tracer.isLoggable(Level.FINER);
        if (trcEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("application=").append(application);
            sbtr.append(", propType=").append(propType);
            sbtr.append(", propName=").append(propName);
            sbtr.append(", propValue=[").append(propValue).append("]");
            m_tracer.entering(TRC_CLASS_NAME, "addOrReplaceConfigProperty", sbtr.toString());
        }
        boolean result = false;
        try {
            // One facade per call, scoped to the application; every read and write in this method
            // goes through it, so the facade decides how a null or empty application is rejected.
            EssConfigReadWriteFacade facade = getEssConfigReadWriteFacade(application);
            // The begin, persist and end calls bracket one customization session. Nothing is saved
            // unless persistCustomization runs after the change.
            facade.beginCustomization();
            try {
                __addOrReplaceConfigProperty(facade, propType, propName,
                                             propValue);
                // Persist runs only if the helper returned normally. A NotAllowedException or an
                // invalid boolean value skips it, so no partial change is saved.
                facade.persistCustomization();
            } finally {
                // This runs whether or not persist was reached, so the session is always closed,
                // even when the helper throws.
                facade.endCustomization();
            }
            // Set only after the session closed without error. Every failure leaves by an
            // exception, so a false result is never returned.
            result = true;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (NotAllowedException e) {
            throw e;
        } catch (EssCoreException e) {
            throw e;
        } catch (Throwable e) {
            // Any other throwable, including Errors and runtime exceptions from the facade, is
            // wrapped so callers only see the declared exception types.
            throw new EssCoreException(e);
        } 
        // The exit trace is written only on success. A thrown exception skips it.
        if(trcEnterExit){
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("result=").append(result);
            sbtr.append(", application=").append(application);
            sbtr.append(", propType=").append(propType);
            sbtr.append(", propName=").append(propName);
            m_tracer.exiting(TRC_CLASS_NAME, "addOrReplaceConfigProperty", sbtr.toString());
        }
        return result;
    }

    /**
     * Deletes an individual sub-system configuration property.
     *
     * @param application         the application name
     * @param propType            the category of the property
     * @param propName            the configuration property name (if exists)
     * @return true if the configuration operation succeeded
     *
     * @throws IllegalArgumentException    if a parameter is {@code NULL} or
     *                                     {@code EMPTY} string or application is NULL
     * @throws NotAllowedException         if a readonly property deletion is attempted
     *                                 
     * @throws EssCoreException            if failed otherwise
     */
    @Override
    public boolean deleteConfigProperty(String application,
                                        EssConfigFacade.PropertyType propType,
                                        String propName) throws
        IllegalArgumentException, NotAllowedException,
                                         EssCoreException {
        final String methodName = "deleteConfigProperty";
        final boolean trcEnterExit = m_tracer.isLoggable(Level.FINER);
        if (trcEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("application=").append(application);
            sbtr.append(", propType=").append(propType);
            sbtr.append(", propName=").append(propName);
            m_tracer.entering(TRC_CLASS_NAME, "deleteConfigProperty", sbtr.toString());
        }
        boolean result = false;
        try {
            EssConfigReadWriteFacade facade = getEssConfigReadWriteFacade(application);
            // The same session bracket as the single add: the delete is saved only if it returns
            // normally, and the session is always ended.
            facade.beginCustomization();
            try {
                __deleteConfigProperty(facade, propType, propName);
                facade.persistCustomization();
            } finally {
                facade.endCustomization();
            }
            result = true;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (NotAllowedException e) {
            throw e;
        } catch (EssCoreException e) {
            throw e;
        } catch (Throwable e) {
            throw new EssCoreException(e);
        }
        if(trcEnterExit){
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("result=").append(result);
            sbtr.append(", application=").append(application);
            sbtr.append(", propType=").append(propType);
            sbtr.append(", propName=").append(propName);
            m_tracer.exiting(TRC_CLASS_NAME, "deleteConfigProperty", sbtr.toString());
        }
        return result;
    }


    /**
     * Returns sub-system configuration properties.
     *
     * @param application         the application name
     * @param propType            the category of the property
     * @return the sub-system configuration properties.
     *         The key is for property name and value is for property value
     * @throws IllegalArgumentException  if a parameter is {@code NULL} or
     *                                   {@code EMPTY} string or application is NULL
     *           
     * @throws EssCoreException          if failed otherwise
     */
    @Override
    public Map<String, String>
    getConfigProperties(String application,
                        EssConfigFacade.PropertyType propType) throws
        IllegalArgumentException, EssCoreException {
        final String methodName = "getConfigProperties";
        final boolean trcEnterExit = m_tracer.isLoggable(Level.FINER);
        if (trcEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("application=").append(application);
            sbtr.append(", propType=").append(propType);
            m_tracer.entering(TRC_CLASS_NAME, "getConfigProperties", sbtr.toString());
        }
        Map<String, String> propsMap = null;
        try {
            EssConfigReadWriteFacade facade = getEssConfigReadWriteFacade(application);
            // The returned map comes straight from the facade for one property type. This method
            // does not copy it.
            propsMap = facade.getProperties(propType);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (EssCoreException e) {
            throw e;
        } catch (Throwable e) {
            throw new EssCoreException(e);
        }
        if(trcEnterExit){
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("application=").append(application);
            sbtr.append(", propType=").append(propType);
            m_tracer.exiting(TRC_CLASS_NAME, "getConfigProperties", sbtr.toString());
        }
        return propsMap;
    }

    /**
     * Returns an individual sub-system configuration property value.
     *
     * @param application         the application name
     * @param propType            the category of the property
     * @param propName            the property name
     * @return the configuration property value
     *
     * @throws IllegalArgumentException  if a parameter is {@code NULL} or
     *                                   {@code EMPTY} string or application is NULL
     * @throws NotFoundException         if the propName does not exist.
     * @throws EssCoreException          if failed otherwise
     */
    @Override
    public String getConfigProperty(String application,
                                    EssConfigFacade.PropertyType propType,
                                    String propName) throws IllegalArgumentException,
                                                            NotFoundException,
                                                            EssCoreException {
        final String methodName = "getConfigProperty";
        final boolean trcEnterExit = m_tracer.isLoggable(Level.FINER);
        if (trcEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("application=").append(application);
            sbtr.append(", propType=").append(propType);
            sbtr.append(", propName=").append(propName);
            m_tracer.entering(TRC_CLASS_NAME, "getConfigProperty", sbtr.toString());
        }
        String valueStr = null;
        try {
            EssConfigReadWriteFacade facade = getEssConfigReadWriteFacade(application);
            // Membership is checked with containsKey, not with a null from get. A property that is
            // present with a null value is still found, and null is returned for it.
            Map<String, String> mapOfProps = facade.getProperties(propType);
            if (!mapOfProps.containsKey(propName)) {
                String exm =
                    "Property '" + propName + "' not found in '" + propType.toString() +
                    "' type";
                throw new NotFoundException(exm);
            }
            valueStr = mapOfProps.get(propName);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (EssCoreException e) {
            throw e;
        } catch (Throwable e) {
            throw new EssCoreException(e);
        }
        if(trcEnterExit){
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("application=").append(application);
            sbtr.append(", propType=").append(propType);
            sbtr.append(", propName=").append(propName);
            m_tracer.exiting(TRC_CLASS_NAME, "getConfigProperty", sbtr.toString());
        }
        return valueStr;
    }

    /**
     * Tests if an individual sub-system configuration property exists or not.
     *
     * @param application         the application name
     * @param propType            the category of the property
     * @param propName            the property name
     * @return true if the property exists or false otherwise
     *
     * @throws IllegalArgumentException  if a parameter is {@code NULL} or
     *                                   {@code EMPTY} string or application is NULL
     * @throws EssCoreException          if failed otherwise
     */
    @Override
    public boolean isPropertyExists(String application,
                                    EssConfigFacade.PropertyType propType,
                                    String propName) throws IllegalArgumentException,
                                                            EssCoreException {
        final String methodName = "isPropertyExists";
        final boolean trcEnterExit = m_tracer.isLoggable(Level.FINER);
        if (trcEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("application=").append(application);
            sbtr.append(", propType=").append(propType);
            sbtr.append(", propName=").append(propName);
            m_tracer.entering(TRC_CLASS_NAME, "isPropertyExists", sbtr.toString());
        }
        boolean result = false;
        try {
            EssConfigReadWriteFacade facade = getEssConfigReadWriteFacade(application);
            // True only when the name is a key in the facade map for this type. A name stored
            // under the other type gives false.
            result = facade.getProperties(propType).containsKey(propName);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (EssCoreException e) {
            throw e;
        } catch (Throwable e) {
            throw new EssCoreException(e);
        }
        if(trcEnterExit){
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("result=").append(result);
            sbtr.append(", application=").append(application);
            sbtr.append(", propType=").append(propType);
            sbtr.append(", propName=").append(propName);
            m_tracer.exiting(TRC_CLASS_NAME, "isPropertyExists", sbtr.toString());
        }
        return result;
    }

    /**
     * Adds or replaces multiple sub-system configuration property value.
     * 
     *
     * @param application         the application name
     * @param propTypeNameValueMap the configuration property type and corresponding name-value pair entries
     * propTypeNameValueMap in format:
     *             "type"=> PropertyType, "<PropName>=><PropValue>" => Entry in Map[PropertyType,Map[String,String]]
     *  
     * @return true if the configuration operation succeeded
     * @throws IllegalArgumentException if a parameter is {@code NULL} or
     *                                  {@code EMPTY} string or application is NULL
     * @throws NotAllowedException      if a readonly property update is attempted
     *                                 
     * @throws EssCoreException         if failed otherwise
     */
    @Override
    public boolean
    addOrReplaceConfigProperties(String application,
                               Map<PropertyType, Map<String, String>> propTypeNameValueMap)
        throws IllegalArgumentException, NotAllowedException, EssCoreException {
        final String methodName = "addOrReplaceConfigProperty";
        final boolean trcEnterExit = m_tracer.isLoggable(Level.FINER);
        if (trcEnterExit) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("application=").append(application);
            m_tracer.entering(TRC_CLASS_NAME, "addOrReplaceConfigProperty", sbtr.toString());
        }
        boolean result = false;
        try {
            EssConfigReadWriteFacade facade = getEssConfigReadWriteFacade(application);
            // One session covers every property type in the input map, and a single persist after
            // all types saves their changes together. The finally block closes it once.
            facade.beginCustomization();
            try {
                Map<String, String> propNameValMap = null;
                // Types are visited in the map's own key order. An empty outer map makes no
                // change, and the method still returns true.
                for (PropertyType propType: propTypeNameValueMap.keySet()) {
                    propNameValMap = propTypeNameValueMap.get(propType);
                    // An empty inner map makes no changes for that type. A null inner map makes
                    // the loop throw NullPointerException, which is wrapped as EssCoreException.
                    for(String propName : propNameValMap.keySet()){
                        String propValue = propNameValMap.get(propName);
                        // The first failing property stops the loop and goes to the catch blocks
                        // below. Properties after it are not applied.
                        __addOrReplaceConfigProperty(facade, propType, propName, propValue);
                    }
                }
                facade.persistCustomization();
                
            } finally {
                facade.endCustomization();
            }
            result = true;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (NotAllowedException e) {
            throw e;
        } catch (EssCoreException e) {
            throw e;
        } catch (Throwable e) {
            throw new EssCoreException(e);
        } 
        if(trcEnterExit){
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("result=").append(result);
            sbtr.append(", application=").append(application);
            m_tracer.exiting(TRC_CLASS_NAME, "addOrReplaceConfigProperty", sbtr.toString());
        }
        return result;
    }


    /**
     * Deletes sub-system configuration properties.
     *
     * @param application         the application name
     * @param propTypeNameMap the configuration property type and corresponding name list
     * propTypeNameMap in format:
     *             "type"=> PropertyType, "<PropName>"
     *  
     * @return true if the configuration operation succeeded
     *
     * @throws IllegalArgumentException    if a parameter is {@code NULL} or
     *                                     {@code EMPTY} string or application is NULL
     * @throws NotAllowedException         if a readonly property deletion is attempted
     *                                 
     * @throws EssCoreException            if failed otherwise
     */
    @Override
    public boolean deleteConfigProperties(String application,
                                        Map<PropertyType, List<String>> propTypeNameMap)
    throws
        IllegalArgumentException, NotAllowedException,
                                         EssCoreException {
        final String methodName = "deleteConfigProperties";
        final boolean trcEnterExit = m_tracer.isLoggable(Level.FINER);
        if (trcEnterExit) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("application=").append(application);
            m_tracer.entering(TRC_CLASS_NAME, "deleteConfigProperties", sbtr.toString());
        }
        boolean result = false;
        try {
            EssConfigReadWriteFacade facade = getEssConfigReadWriteFacade(application);
            // Every deletion across all types runs in this one session and is saved by a single
            // persist. Any failure means nothing is saved.
            facade.beginCustomization();
            try {
                List<String> propNameList = null;
                for (PropertyType propType : propTypeNameMap.keySet()) {
                    propNameList = propTypeNameMap.get(propType);
                    // A null name list throws NullPointerException here, and the catch below wraps
                    // it as EssCoreException.
                    for(String propName : propNameList){
                        __deleteConfigProperty(facade, propType, propName);
                    }
                }
                facade.persistCustomization();
            } finally {
                facade.endCustomization();
            }
            result = true;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (NotAllowedException e) {
            throw e;
        } catch (EssCoreException e) {
            throw e;
        } catch (Throwable e) {
            throw new EssCoreException(e);
        }
        if(trcEnterExit){
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("result=").append(result);
            sbtr.append(", application=").append(application);
            m_tracer.exiting(TRC_CLASS_NAME, "deleteConfigProperties", sbtr.toString());
        }
        return result;
    }

    /**
     * Gets all sub-system configuration properties.
     *
     * @param application         the application name
     * @return the sub-system configuration property-value sets
     * with the outer map key stands for property type, 
     * the inner map key stands for property name and value is for property value   
     *
     * @throws IllegalArgumentException    if a parameter is {@code NULL} or
     *                                     {@code EMPTY} string or application is NULL
     *                                 
     * @throws EssCoreException            if failed otherwise
     */
    @Override
    public Map<String, Map<String, String>>
     getAllConfigProperties(String application)
        throws IllegalArgumentException, EssCoreException {
        final String methodName = "getAllConfigProperties";
        final boolean trcEnterExit = m_tracer.isLoggable(Level.FINER);
        if (trcEnterExit) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("application=").append(application);
            m_tracer.entering(TRC_CLASS_NAME, "getAllConfigProperties", sbtr.toString());
        }
        // Always holds exactly two entries, keyed by the toString of ESS and APP. Other property
        // types are not included.
        Map<String, Map<String, String>> resultMap = new HashMap<String, Map<String, String>>();
        try {
            EssConfigReadWriteFacade facade = getEssConfigReadWriteFacade(application);

            // ESS properties are read before APP properties. If either read fails, the method
            // throws and no partial map is returned.
            PropertyType propType = PropertyType.ESS;
            resultMap.put(propType.toString(), facade.getProperties(propType));
            propType = PropertyType.APP;
            resultMap.put(propType.toString(), facade.getProperties(propType));
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (EssCoreException e) {
            throw e;
        } catch (Throwable e) {
            throw new EssCoreException(e);
        }
        if(trcEnterExit){
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("application=").append(application);
            m_tracer.exiting(TRC_CLASS_NAME, "getAllConfigProperties", sbtr.toString());
        }
        return resultMap;
    }


    /**
     * Gets all sub-system configuration properties in detailed info.
     *
     * @param application         the application name
     * @return the sub-system configuration property list
     * with the map key stands for property type, 
     * the list elements stand for the detailed ConfigProperty objects   
     *
     * @throws IllegalArgumentException    if a parameter is {@code NULL} or
     *                                     {@code EMPTY} string or application is NULL
     *                                 
     * @throws EssCoreException            if failed otherwise
     */
    @Override
    public Map<String, List<ConfigProperty>>
     getDetailedConfigProperties(String application)
        throws IllegalArgumentException, EssCoreException {
        final String methodName = "getDetailedConfigProperties";
        final boolean trcEnterExit = m_tracer.isLoggable(Level.FINER);
        if (trcEnterExit) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("application=").append(application);
            m_tracer.entering(TRC_CLASS_NAME, "getDetailedConfigProperties", sbtr.toString());
        }
        // Same two keys as getAllConfigProperties. Each value is a fixed-size list built by
        // getConfigPropertyList.
        Map<String, List<ConfigProperty>> resultMap = new HashMap<String, List<ConfigProperty>>();
        try {
            EssConfigReadWriteFacade facade = getEssConfigReadWriteFacade(application);

            List<ConfigProperty> resultList = null;
            PropertyType propType = PropertyType.ESS;
            resultList = getConfigPropertyList(propType, facade);
            resultMap.put(propType.toString(), resultList);
            propType = PropertyType.APP;
            resultList = getConfigPropertyList(propType, facade);
            resultMap.put(propType.toString(), resultList);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (EssCoreException e) {
            throw e;
        } catch (Throwable e) {
            throw new EssCoreException(e);
        }
        if(trcEnterExit){
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("application=").append(application);
            m_tracer.exiting(TRC_CLASS_NAME, "getDetailedConfigProperties", sbtr.toString());
        }
        return resultMap;
    }

  /**
   * Returns properties set for the specified logical cluster.
   *
   * @param application the name of the "owning" application
   * @param logicalClusterName the logical cluster's name
   * @return the map of cluster properties
   * @throws oracle.as.scheduler.core.EssCoreException if failed
   */
    @Override
    public Map<ClusterConfigProperty, String>
    getLogicalClusterProperties(String application, String logicalClusterName)
        throws EssCoreException {

        final String methodName = "getLogicalClusterProperties";
        final boolean trcEnterExit = m_tracer.isLoggable(Level.FINER);
        if (trcEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("application=").append(application);
            sbtr.append(", logicalCluster=").append(logicalClusterName);
            m_tracer.entering(TRC_CLASS_NAME, "getLogicalClusterProperties", sbtr.toString());
        }
        // A new helper is built on every call and is not cached. The logical cluster name comes
        // first in its constructor, before the application.
        ClusterConfigHelper helper =
            new ClusterConfigHelper(logicalClusterName, application, m_runtimeStore,
                                    m_runtimeServiceContext);
        Map<ClusterConfigProperty, String> propMap = helper.getClusterConfigProperties();
        if (trcEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("application=").append(application);
            sbtr.append(", logicalCluster=").append(logicalClusterName);
            m_tracer.exiting(TRC_CLASS_NAME, "getLogicalClusterProperties", sbtr.toString());
        }
        return propMap;
    }
    
    /**
     * Sets (updates) properties for the specified logical cluster.
     *
     * @param application the name of the "owning" application
     * @param logicalClusterName the logical cluster's name
     * @param clusterProperties the map of configuration properties for the cluster
     * @throws oracle.as.scheduler.core.EssCoreException if failed
     */
    @Override
    public void
    setLogicalClusterProperties(String application, String logicalClusterName,
                                Map<ClusterConfigProperty, String> clusterProperties)
        throws EssCoreException {

        final String methodName = "setLogicalClusterProperties";
        final boolean trcEnterExit = m_tracer.isLoggable(Level.FINER);
        if (trcEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("application=").append(application);
            sbtr.append(", logicalCluster=").append(logicalClusterName);
            m_tracer.entering(TRC_CLASS_NAME, "setLogicalClusterProperties", sbtr.toString());
        }
        ClusterConfigHelper helper =
            new ClusterConfigHelper(logicalClusterName, application, m_runtimeStore,
                                    m_runtimeServiceContext);
        // ConstraintException is turned into EssCoreException with the same message. The interface
        // declares only EssCoreException.
        try {
            helper.setLogicalClusterProperties(clusterProperties);
        } catch (ConstraintException e) {
            throw new EssCoreException(e.getMessage(),e);
        } 
        if (trcEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("application=").append(application);
            sbtr.append(", logicalCluster=").append(logicalClusterName);
            m_tracer.exiting(TRC_CLASS_NAME, "setLogicalClusterProperties", sbtr.toString());
        }
    }
    
  /**
   * Deletes properties associated with the specified logical cluster.
   *
   * @param application the name of the "owning" application
   * @param logicalClusterName the logical cluster's name
   * @throws java.lang.IllegalArgumentException if application or clusterName is null or empty
   * @throws oracle.as.scheduler.core.EssCoreException if failed otherwise
   */
    @Override
    public void deleteLogicalClusterProperties(String application,
                                               String logicalClusterName) throws IllegalArgumentException,
                                                                                 EssCoreException {

        final String methodName = "deleteLogicalClusterProperties";
        final boolean trcEnterExit = m_tracer.isLoggable(Level.FINER);
        if (trcEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("application=").append(application);
            sbtr.append(", logicalCluster=").append(logicalClusterName);
            m_tracer.entering(TRC_CLASS_NAME, "deleteLogicalClusterProperties", sbtr.toString());
        }
        ClusterConfigHelper helper =
            new ClusterConfigHelper(logicalClusterName, application, m_runtimeStore,
                                    m_runtimeServiceContext);
        // A constraint failure during deletion is rethrown as EssCoreException, keeping the
        // original as the cause.
        try {
            helper.deleteLogicalClusterProperties();
        } catch (ConstraintException e) {
            throw new EssCoreException(e.getMessage(),e);
        }
        if (trcEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("application=").append(application);
            sbtr.append(", logicalCluster=").append(logicalClusterName);
            m_tracer.exiting(TRC_CLASS_NAME, "deleteLogicalClusterProperties", sbtr.toString());
        }
    }

  /**
   * Gets the names of all logical clusters defined within the specified
   * application.
   *
   * @param application the name of the "owning" application
   * @return a String set containing cluster names
   * @throws java.lang.IllegalArgumentException if application name is null
   * @throws oracle.as.scheduler.core.EssCoreException if failed for other reasons
   */
    @Override
    public Set<String>
    getLogicalClusterNames(String application) throws IllegalArgumentException,
                                                      EssCoreException {
        // Static lookup on the helper. It does not use this instance's store or service context.
        return ClusterConfigHelper.getAllLogicalClusterNames(application);
    }
    
    private List<ConfigProperty> getConfigPropertyList(PropertyType propType,
                                                       EssConfigFacade facade) {
        // Uses the external-use view of the properties, not getProperties, so the list holds
        // ConfigProperty objects rather than raw strings.
        Map<String,ConfigProperty> propMap = facade.getPropertiesForExternalUse(propType);
        // The array size matches the map, so toArray fills it in place. The order follows the
        // map's values() order.
        ConfigProperty[] propArray = new ConfigProperty[propMap.size()];
        propMap.values().toArray(propArray);
        // Arrays.asList returns a fixed-size list backed by the array. Callers can set elements
        // but cannot add or remove them.
        return Arrays.asList(propArray);
    }
    
    ////////////////////////////////////////////////////////////////////
    // Implementations of private methods 
    ////////////////////////////////////////////////////////////////////
    private void __addOrReplaceConfigProperty(EssConfigReadWriteFacade facade,
                                              PropertyType propType,
                                              String propName,
                                              String propValue) throws IllegalArgumentException,
                                                                                          NotAllowedException,
                                                                                          EssCoreException{
        // Names are read for the one type only. They decide between update and add, so a name is
        // matched only within its own type.
        List<String> propNamesList = facade.getPropertyNames(propType);
        // APP properties are free-form: a new name is added, and an existing one is updated in
        // place.
        if (EssConfigFacade.PropertyType.APP == propType) { // application
                                                            // type
            if (propNamesList.contains(propName)) {
                facade.updateAppProperty(propName, propValue);
            } else {
                facade.addAppProperty(propName, propValue);
            }
        } else { // ess type, ess type special treat
            // ESS properties go through typed setters. An existing name is routed by enum constant
            // in __updateEssProperties.
            if (propNamesList.contains(propName)) {
                __updateEssProperties(facade, propName, propValue);
            } else { // add the specific Ess properties
                // A new ESS name must be an EssPropertyEnum constant name. Otherwise Enum.valueOf
                // throws IllegalArgumentException before this check can return false.
                if (__isAddableESSProperty(propName)) {
                    __addEssProperties(facade, propName, propValue);
                } else {
                    String exm =
                        "ESS properties are predefined, the property " + propName +
                        " cannot be added";
                    throw new NotAllowedException(exm);
                }
            }
        }
    }
       
    private void __deleteConfigProperty(EssConfigReadWriteFacade facade,
                                              PropertyType propType,
                                              String propName) throws IllegalArgumentException,
                                                                                          NotAllowedException,
                                                                                          EssCoreException{
        // APP deletion goes to the facade without a name check here. What happens for an absent
        // name is up to the facade.
        if (EssConfigFacade.PropertyType.APP == propType) { // application
                                                            // type
                facade.deleteAppProperty(propName);
        } else { // ess type, ess type special treat
            // Enum.valueOf throws IllegalArgumentException for a name that is not a constant, and
            // NullPointerException for a null name. Both happen before the deletable check.
            EssPropertyEnum essPropEnum =
                EssPropertyEnum.valueOf(EssPropertyEnum.class, propName);
            if (__isDeletableESSProperty(essPropEnum)) {
                facade.deleteEssProperty(essPropEnum);
            } else {
                String exm =
                    "Property " + propName + " cannot be deleted";
                throw new NotAllowedException(exm);
            }
        }
    }

    private boolean __isAddableESSProperty(String propName) {
        // valueOf throws on any unknown name, so the loop below only runs for a real constant. For
        // such a constant it always finds a match.
        EssPropertyEnum essPropEnum =
            EssPropertyEnum.valueOf(EssPropertyEnum.class, propName);
        EssPropertyEnum[] enumArr = EssPropertyEnum.values();
        boolean addable = false;
        for (EssPropertyEnum epe : enumArr) {
            if (epe == essPropEnum) {
                addable = true;
            }
        }
        return addable;
    }

    private boolean __isDeletableESSProperty(EssPropertyEnum essPropEnum){
        // ClusterMode is the only ESS property that may never be deleted. All other constants are
        // deletable here.
        if(EssPropertyEnum.ClusterMode == essPropEnum){
            return false;
        }
        return true;
    }  

    private void __addEssProperties(EssConfigReadWriteFacade facade,
                                  String propName,
                                  String propvalue) throws IllegalArgumentException,
                                                           NotAllowedException,
                                                           EssCoreException {
        // Only the six constants handled below can be added. Any other valid constant falls to the
        // final branch and is refused as read-only.
        EssPropertyEnum essPropEnum =
            EssPropertyEnum.valueOf(EssPropertyEnum.class, propName);
        if (EssPropertyEnum.RequestFileDirectory == essPropEnum) {
            facade.addRequestFileDirectory(propvalue);
        } else if (EssPropertyEnum.RequestFileDirectoryShared ==
            essPropEnum) {
            // Only "true" or "false" in any letter case is accepted. Other text such as "yes" or
            // "1" is rejected here instead of quietly becoming false. A null value throws
            // NullPointerException.
            if (!propvalue.equalsIgnoreCase("false") &&
                !propvalue.equalsIgnoreCase("true")) {
                String exm =
                    "Invalid boolean value '" + propvalue + "' specified for ESS property '" +
                    propName + "'";
                throw new IllegalArgumentException(exm);
            }
            // Boolean(String) is true only for "true", ignoring case. After the check above,
            // "TRUE" gives true and "False" gives false.
            boolean boo = new Boolean(propvalue);
            facade.addIsRequestFileDirShareable(boo);
        } else if (EssPropertyEnum.PerlCommand == essPropEnum) {
            facade.addPerlCommand(propvalue);
        } else if (EssPropertyEnum.HostingAppPolicyStripe
                   .equals(essPropEnum)) {
            facade.addHostingAppPolicyStripe(propvalue);
        } else if (EssPropertyEnum.FADataSecurityPolicyOverrides ==
                   essPropEnum) {
            facade.addFADataSecurityPolicyOverrides(propvalue);
        } else if (EssPropertyEnum.EssCallbackClientSecurityPolicyURI ==
                   essPropEnum) {
            facade.addEssCallbackClientSecurityPolicyURI(propvalue);
        } else {
            // This covers ESS constants that exist but have no add method in the facade, such as
            // ClusterMode.
            String exm =
                "ESS property " + propName + " is read-only and cannot be updated";
            throw new NotAllowedException(exm);
        }
    }

    private void __updateEssProperties(EssConfigReadWriteFacade facade,
                                      String propName,
                                      String propvalue) throws IllegalArgumentException,
                                                               NotAllowedException,
                                                               EssCoreException {
        // The same set of settable constants as __addEssProperties, but each branch calls the
        // facade's set method instead of its add method.
        EssPropertyEnum essPropEnum =
            EssPropertyEnum.valueOf(EssPropertyEnum.class, propName);
        if (EssPropertyEnum.RequestFileDirectory == essPropEnum) {
            facade.setRequestFileDirectory(propvalue);
        } else if (EssPropertyEnum.RequestFileDirectoryShared ==
            essPropEnum) {
            // The same strict boolean check as on add. A null value throws NullPointerException
            // before the facade is called.
            if (!propvalue.equalsIgnoreCase("false") &&
                !propvalue.equalsIgnoreCase("true")) {
                String exm =
                    "Invalid boolean value '" + propvalue + "' specified for ESS property '" +
                    propName + "'";
                throw new IllegalArgumentException(exm);
            }
            boolean boo = new Boolean(propvalue);
            facade.setIsRequestFileDirShareable(boo);
        } else if (EssPropertyEnum.PerlCommand == essPropEnum) {
            facade.setPerlCommand(propvalue);
        } else if (EssPropertyEnum.HostingAppPolicyStripe.equals(essPropEnum)) {
            facade.setHostingAppPolicyStripe(propvalue);
        } else if (EssPropertyEnum.FADataSecurityPolicyOverrides == essPropEnum) {
            facade.setFADataSecurityPolicyOverrides(propvalue);
        } else if (EssPropertyEnum.EssCallbackClientSecurityPolicyURI == essPropEnum) {
            facade.setEssCallbackClientSecurityPolicyURI(propvalue);
        } else {
            // Existing ESS properties outside the six handled constants cannot be changed, and are
            // reported as read-only.
            String exm =
                "ESS property " + propName + " is read-only and cannot be updated";
            throw new NotAllowedException(exm);
        }
    }
}

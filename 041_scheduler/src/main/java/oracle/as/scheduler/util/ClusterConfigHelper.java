/*
 * Reads, writes and deletes per-logical-cluster settings kept as application properties in the ESS
 * configuration store, under keys of the form LCN.<cluster>.<ClusterConfigProperty name>. An
 * instance is bound to one validated cluster name, one application, a runtime store and a service
 * context, and it translates between enum-keyed maps and these flat string keys before every store
 * access. Writes and deletes run inside a beginCustomization/persistCustomization/endCustomization
 * sequence on a read-write facade fetched fresh for each call. Static helpers list cluster names
 * across all application properties, pull the cluster segment out of a key and reject names that
 * would break the key format.
 */
package oracle.as.scheduler.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.ConstraintException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.core.ClusterConfigProperty;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.AppEssConfigProperty;
import oracle.as.scheduler.runtime.EssConfigFacade;
import oracle.as.scheduler.runtime.EssConfigFacade.PropertyType;
import oracle.as.scheduler.runtime.EssConfigReadWriteFacade;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;

public class ClusterConfigHelper
{
  /**
   * First segment of every logical cluster key; getLcn compares it against the text before the
   * first dot.
   */
  private static final String LCN = "LCN";
  public static final String LCN_PREFIX = LCN + ".";
  /**
   * The tracer's logger name and the class name passed to logp are both this class's fully
   * qualified name.
   */
  private static final String TRC_LOGGER_NAME =
    ClusterConfigHelper.class.getName();
  private static final String TRC_CLASS_NAME =
    ClusterConfigHelper.class.getName();
  
  private RuntimeStore m_runtimeStore = null;
  private RuntimeServiceContext m_rsContext = null;
  private String m_logicalCluster = null;
  private String m_application = null;
  private EssTracer m_tracer = null;
  private EssMessages m_messages = null;
  
  public ClusterConfigHelper(
    String logicalClusterName, 
    String application, 
    RuntimeStore runtimeStore, 
    RuntimeServiceContext rsContext) throws EssCoreException
  {
    // The fields are assigned before validation, but a failed validation throws, so no caller ever
    // receives an instance whose cluster name is null or contains a dot.
    m_logicalCluster = logicalClusterName;
    m_application = application;
    m_runtimeStore = runtimeStore;
    m_rsContext = rsContext;
    m_messages = EssMessages.getInstance();
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);

    validateLogicalClusterName(logicalClusterName, m_messages);
  }
  
  /**
   * Only keys belonging to this instance's cluster and naming a known enum constant are picked up;
   * any other entry in the input is ignored.
   */
  public Map<ClusterConfigProperty, String>
    convertToClusterConfigProperties(Map<String, String> configProperties)
  {
    Map<ClusterConfigProperty, String> clusterProps =
      new HashMap<ClusterConfigProperty, String>();
    
    // Each enum constant is looked up once, e.g. cluster "east" and constant FOO probe key
    // "LCN.east.FOO". A missing or null value leaves the constant out, so the result never holds
    // null values.
    for (ClusterConfigProperty prop : ClusterConfigProperty.values())
    {
      String propVal = configProperties.get(getConfigPropName(prop));
      if (propVal != null)
      {
        clusterProps.put(prop, propVal);
      }
    }
    
    return clusterProps;
  }
  
  /**
   * Convert between a map of logical cluster settings keyed by
   * ClusterConfigProperty name to a map of logical cluster settings
   * keys as stored in EssConfig (i.e. LCN.<logical cluster name>.<property
   * name>)
   * 
   * @param ccps The logical cluster properties, keyed by ClusterConfigProperty name
   * 
   * @return Mapping of logical cluster keys to their values
   */
  public Map<String, String> 
    convertToLogicalClusterProperties(Map<ClusterConfigProperty, String> ccps)
  {
    // A null input gives a null result rather than an empty map; callers test for null before
    // touching the store.
    Map<String, String> lcps = null;
    
    if (ccps != null)
    {
      lcps = new HashMap<String, String>(ccps.size());

      for (ClusterConfigProperty ccpKey : ccps.keySet())
      {
        String lcpKey = getConfigPropName(ccpKey);
        String val = ccps.get(ccpKey);
        lcps.put(lcpKey, val);
      }
    }

    return lcps;
  }

  /**
   * Convert between a map of logical cluster settings keyed by
   * ClusterConfigProperty name to a map of logical cluster settings
   * keys as stored in EssConfig (i.e. LCN.<logical cluster name>.<property
   * name>)
   * 
   * @param ccps The logical cluster properties, keyed by ClusterConfigProperty name
   * 
   * @return Mapping of logical cluster keys to their values and CCW keys
   */
  private Map<String, Tuple<String, List<String>>> 
    convertToLogicalClusterPropertiesCcw(Map<ClusterConfigProperty, 
                                                Tuple<String, List<String>>> ccps)
  {
    Map<String, Tuple<String, List<String>>> lcps = null;

    if (ccps != null)
    {
      lcps = new HashMap<String, Tuple<String, List<String>>>(ccps.size());

      for (ClusterConfigProperty ccpKey : ccps.keySet())
      {
        String lcpKey = getConfigPropName(ccpKey);
        // The input tuple is unpacked and a new tuple is built with the same value and CCW key
        // list, so only the map key changes.
        String val    = ccps.get(ccpKey).item1;
        List<String> ccwKeys = ccps.get(ccpKey).item2;
        Tuple<String, List<String>> val_key =
          new Tuple<String, List<String>>(val, ccwKeys);
        lcps.put(lcpKey, val_key);
      }
    }

    return lcps;
  }

  public void 
    setLogicalClusterProperties(Map<ClusterConfigProperty, String> ccps) 
      throws EssCoreException, ConstraintException
  {
    if (ccps != null)
    {
      // Each value is paired with a null CCW key list so plain settings share the CCW write path
      // in setLogicalClusterPropertiesCcw.
      Map<ClusterConfigProperty, Tuple<String, List<String>>> ccwCcps =
        new HashMap<ClusterConfigProperty, Tuple<String, List<String>>>(ccps.size());

      for (ClusterConfigProperty prop : ccps.keySet())
      {
        Tuple<String, List<String>> val_key =
          new Tuple<String,List<String>>(ccps.get(prop), null);
        ccwCcps.put(prop, val_key);
      }

      setLogicalClusterPropertiesCcw(ccwCcps);
    }
  }

  public void
    setLogicalClusterPropertiesCcw(Map<ClusterConfigProperty,
                                     Tuple<String, List<String>>> ccwCcps)
      throws EssCoreException,
    ConstraintException
  {
    String methodName = "setLogicalClusterProperties"; 
    if (tracer().isLoggable(Level.FINEST))
    {
      StringBuilder sb = new StringBuilder(100);
      sb.append("Cluster config properties: ");
      sb.append(ccwCcps);
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sb.toString());
    }
    
    Map<String, Tuple<String, List<String>>> props =
      convertToLogicalClusterPropertiesCcw(ccwCcps);
    if (props != null)
    {
      if (tracer().isLoggable(Level.FINEST))
      {
        StringBuilder sb = new StringBuilder(100);
        sb.append("Logical cluster properties: ");
        sb.append(props);
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sb.toString());
      }
      
      EssConfigReadWriteFacade config = getEssConfigReadWriteFacade();
      
      // Existing names are read before the customization begins. They decide, key by key, whether
      // the store is asked to update or to add.
      Set<String> oldPropNames =
        config.getProperties(PropertyType.APP).keySet();
      
      // endCustomization in the finally block runs whether the loop succeeds or throws. If the
      // loop throws, persistCustomization is skipped, so none of the writes in this call are
      // persisted.
      config.beginCustomization();
      try
      {
        for (String propName : props.keySet())
        {
          if (oldPropNames.contains(propName))
          {
            // we have a preexisting configuration for this property
            if (tracer().isLoggable(Level.FINEST))
            {
              tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                "updating property " + propName + ", value = " + props.get(propName));
            }
            // item1 is the value and item2 the CCW key list, which is null when the call came
            // through setLogicalClusterProperties.
            config.updateAppProperty
              (propName, props.get(propName).item1, props.get(propName).item2);
          }
          else
          {
            // this value has not be set-up yet
            if (tracer().isLoggable(Level.FINEST))
            {
              tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                "adding property " + propName + ", value = " + props.get(propName));
            }
            config.addAppProperty
              (propName, props.get(propName).item1, props.get(propName).item2);
          }
        }
        
        config.persistCustomization();
      }
      finally
      {
        config.endCustomization();
      }
    }
  }

  public void deleteLogicalClusterProperties() 
    throws EssCoreException, ConstraintException
  {
    String methodName = "deleteLogicalClusterProperties"; 
    // Only properties currently stored for this cluster with a non-null value and a known enum
    // name are considered, so stray keys under the same prefix stay in the store.
    Map<ClusterConfigProperty, String> clusterConfigProps =
      getClusterConfigProperties();
    if (tracer().isLoggable(Level.FINEST))
    {
      StringBuilder sb = new StringBuilder(100);
      sb.append("Cluster config properties: ");
      sb.append(clusterConfigProps);
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sb.toString());
    }
    
    Map<String, String> props =
      convertToLogicalClusterProperties(clusterConfigProps);
    if (props != null)
    {
      if (tracer().isLoggable(Level.FINEST))
      {
        StringBuilder sb = new StringBuilder(100);
        sb.append("Logical cluster properties: ");
        sb.append(props);
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sb.toString());
      }
      
      EssConfigReadWriteFacade config = getEssConfigReadWriteFacade();
      
      Set<String> oldPropNames = config.getProperties(PropertyType.APP).keySet();
      
      Set<String> propNamesToDelete = new HashSet<String>();
      // Names are intersected again with the store's current property names so that only stored
      // keys reach deleteAppProperty.
      for (String propName : props.keySet())
      {
        if (oldPropNames.contains(propName))
        {
          propNamesToDelete.add(propName);
        }
      }
      
      // deleteProps is called even when the set is empty, which still opens, persists and ends a
      // customization with no deletions.
      deleteProps(propNamesToDelete, methodName);
    }
  }


  public void
    deleteLogicalClusterPropsForCcwKeys(Set<String> urns)
      throws EssCoreException, ConstraintException
  {
    String methodName = "deleteLogicalClusterPropsForCcwKeys";
    Map<ClusterConfigProperty, Tuple<String, List<String>>> clusterConfigProps =
      getFullClusterConfigProperties();

    Set<String> propNamesToDelete = new HashSet<String>();
    // Every entry here has a non-null tuple, because getFullClusterConfigProperties adds only
    // properties whose value is non-null.
    for (ClusterConfigProperty ccpName : clusterConfigProps.keySet())
    {
      List<String> ccwKeys = clusterConfigProps.get(ccpName).item2;
      if (tracer().isLoggable(Level.FINEST))
      {
        StringBuilder sb = new StringBuilder(100);
        sb.append(methodName).append(": ");
        sb.append("Deleting logical cluster property ");
        sb.append(ccpName);
        sb.append(" associated with CCW keys: ");
        sb.append(ccwKeys);
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sb.toString());
      }
      // A property with no CCW keys is never deleted by this method.
      if (ccwKeys != null)
      {
        // retainAll narrows this list object in place to the keys also in urns. If anything
        // remains, the property shares a CCW key with the request. For example, keys [k1, k2] and
        // urns {k2} leave [k2], so the property is deleted.
        ccwKeys.retainAll(urns);
        if (!ccwKeys.isEmpty())
        {
          String propName = getConfigPropName(ccpName);
          propNamesToDelete.add(propName);
        }
      }
    }

    deleteProps(propNamesToDelete, methodName);
  }

  /**
   * Shared by both delete paths. A null set does nothing at all, while an empty set still runs an
   * empty customization.
   */
  private void deleteProps(Set<String> props, String methodName) 
    throws EssCoreException, ConstraintException
  {
    if (props != null)
    {
      if (tracer().isLoggable(Level.FINEST))
      {
        StringBuilder sb = new StringBuilder(100);
        sb.append("Logical cluster properties to delete: ");
        sb.append(props);
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sb.toString());
      }
      
      EssConfigReadWriteFacade config = getEssConfigReadWriteFacade();
      
      config.beginCustomization();
      try
      {
        // Every deletion in the set goes into one customization, persisted once after the loop. If
        // any deleteAppProperty call throws, persistCustomization is skipped and the finally block
        // still ends the customization.
        for (String propName : props)
        {
          if (tracer().isLoggable(Level.FINEST))
          {
            tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
              "deleting property " + propName);
          }
          config.deleteAppProperty(propName);
        }
        
        config.persistCustomization();
      }
      finally
      {
        config.endCustomization();
      }
    }
  }

  /**
   * Reads through the read-only facade. The returned map holds only entries that exist for this
   * instance's cluster, so an absent key means the setting was never stored.
   */
  public Map<ClusterConfigProperty, String> getClusterConfigProperties() 
    throws EssCoreException
  {
    Map<ClusterConfigProperty, String> props =
      new HashMap<ClusterConfigProperty, String>();
    
    EssConfigFacade config = getEssConfigFacade();
    
    Map<String, String> allProps =
      config.getProperties(PropertyType.APP);
    
    for (ClusterConfigProperty ccPropName : ClusterConfigProperty.values())
    {
      String configPropName = getConfigPropName(ccPropName);
      String value = allProps.get(configPropName);
      if (value != null)
      {
        props.put(ccPropName, value);
      }
    }
    
    return props;
  }

  private Map<ClusterConfigProperty, Tuple<String, List<String>>>
    getFullClusterConfigProperties()
      throws EssCoreException
  {
    Map<ClusterConfigProperty, Tuple<String, List<String>>> props =
      new HashMap<ClusterConfigProperty, Tuple<String, List<String>>>();

    EssConfigFacade config = getEssConfigFacade();

    // getFullProperties carries CCW keys alongside each value, which getProperties does not. The
    // CCW-based delete needs those keys.
    Map<String, AppEssConfigProperty> allProps =
      config.getFullProperties(PropertyType.APP);

    for (ClusterConfigProperty ccPropName : ClusterConfigProperty.values())
    {
      String configPropName = getConfigPropName(ccPropName);
      AppEssConfigProperty appConfigProp = allProps.get(configPropName);
      if (appConfigProp != null)
      {
        String value = appConfigProp.getValue();
        // Properties with a null value are dropped even if they carry CCW keys, so the tuples
        // returned always have a non-null item1.
        if (value != null)
        {
          List<String> ccwKeys = appConfigProp.getCcwKeys();
          Tuple<String, List<String>> value_ccwkeys =
            new Tuple<String, List<String>>(value, ccwKeys);
          props.put(ccPropName, value_ccwkeys);
        }
      }
    }

    return props;
  }

  /**
   * Retrieves all of the logical cluster names configured for the given
   * application.
   * 
   * @param application The application associated with the current module.
   * @return The set of distinct logical cluster names in the configuration.
   * 
   * @throws EssCoreException
   */
  public static Set<String> getAllLogicalClusterNames(String application) 
    throws EssCoreException
  {
    // A set removes duplicates: "LCN.a.X" and "LCN.a.Y" both yield "a", so the result is {"a"}.
    Set<String> lcns = new HashSet<String>();
    
    EssConfigFacade config = null;
    try
    {
      // Unlike instance methods, this one uses the factory runtime store and the internal service
      // context rather than constructor-supplied ones. It wraps RuntimeServiceException in
      // EssCoreException.
      RuntimeStore runtimeStore = Factory.getRuntimeStore();
      RuntimeServiceContext rsContext =
        RuntimeServiceContextFactory.getInstance().getInternalContext();
      config = runtimeStore.getEssConfigFacade(rsContext, application);
    }
    catch (RuntimeServiceException e)
    {
      throw new EssCoreException(e);
    }
    
    Map<String, String> allProps =
      config.getProperties(PropertyType.APP);
    
    for (String name : allProps.keySet())
    {
      String lcn = getLcn(name);
      if (lcn != null)
      {
        lcns.add(lcn);
      }
    }
    
    return lcns;
  }
  
  public static String getLcn(String configPropName)
  {
    String lcn = null;
    String sep = "\\.";
    // The regex escapes the dot, and the limit of 3 keeps any further dots in the third part. For
    // example, "LCN.east.FOO" gives ["LCN","east","FOO"], and "LCN.a.b.c" gives ["LCN","a","b.c"].
    String parts[] = configPropName.split(sep, 3);
    // split always returns at least one element, so parts[0] is safe. A bare "LCN" yields one part
    // and returns null, while "LCN." yields ["LCN",""] and returns an empty name.
    if (LCN.equals(parts[0]) && parts.length > 1)
    {
      lcn = parts[1];
    }
    return lcn;
  }
  
  public static void validateLogicalClusterNameProp(String configPropName) 
    throws EssCoreException
  {
    // A name outside the LCN namespace returns null from getLcn and passes without any check.
    String lcn = getLcn(configPropName);
    if (lcn != null)
    {
      validateLogicalClusterName(lcn);
    }
  }
  
  public static void validateLogicalClusterName(String lcn) 
    throws EssCoreException
  {
    EssMessages messages = EssMessages.getInstance();
    validateLogicalClusterName(lcn, messages);
  }
  
  /**
   * A null ccp gives null. The cluster name must be non-null, because logicalClusterPrefix calls
   * lcn.length() on it.
   */
  public static String 
    getConfigPropName(ClusterConfigProperty ccp, String lcn)
  {
    String propName = null;
    if (ccp != null)
    {
      StringBuilder sb = new StringBuilder();
      sb.append(logicalClusterPrefix(lcn));
      sb.append(ccp.name());
      propName = sb.toString();
    }
    return propName;
  }

  private EssTracer tracer()
  {
    return m_tracer;
  }
  
  private EssConfigFacade getEssConfigFacade() throws EssCoreException
  {
    // A facade is obtained on every call and never cached, so each method reads the store's
    // current state through this instance's context and application.
    return m_runtimeStore.getEssConfigFacade(m_rsContext, m_application);
  }
  
  private EssConfigReadWriteFacade getEssConfigReadWriteFacade() 
    throws EssCoreException
  {
    return m_runtimeStore.getEssConfigReadWriteFacade(m_rsContext, m_application);
  }
  
  /**
   * Relies on m_logicalCluster having passed constructor validation, so the built key always has
   * exactly three dot-separated parts when the enum name has no dot.
   */
  private String getConfigPropName(ClusterConfigProperty ccp)
  {
    return getConfigPropName(ccp, m_logicalCluster);
  }
  
  private static String logicalClusterPrefix(String lcn)
  {
    // Produces "LCN.<lcn>." with a trailing dot, so the caller appends only the property name.
    StringBuilder sb = new StringBuilder(lcn.length()+LCN_PREFIX.length());
    sb.append(LCN).append(".").append(lcn).append(".");
    return sb.toString();
  }
  
  private static void validateLogicalClusterName
    (String lcn, EssMessages messages) throws EssCoreException
  {
    // The null name itself is passed to the message formatter so the error text reflects the
    // rejected value.
    if (lcn == null)
    {
      String msg = messages.exmCfgInvalidLcn(lcn);
      throw new EssCoreException(msg);
    }
    String sep = ".";
    // A literal contains check, not a regex. A dot in the cluster name would shift the key's
    // segments, so "a.b" would form "LCN.a.b.FOO" and getLcn would read it back as cluster "a".
    if (lcn.contains(sep))
    {
      String msg = messages.exmCfgSepLcn();
      throw new EssCoreException(msg);
    }
  }
}

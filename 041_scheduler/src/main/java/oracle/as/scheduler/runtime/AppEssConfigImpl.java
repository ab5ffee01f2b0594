/*
 * Resolves the configuration properties for one application and process group. Each instance is
 * one link in a doubly linked chain built by linkTogether. A link's property query first asks the
 * link before it, lays its own ESS or APP properties over that result, and rejects any override of
 * a key that an earlier link marks immutable. It then applies its customization modifications and,
 * for ESS properties when requested, environment substitution. The backing config info is loaded
 * lazily once per instance, from the application manager cache or else from the runtime store
 * inside a recoverable transaction.
 */
package oracle.as.scheduler.runtime;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.core.internal.ApplicationManager;
import oracle.as.scheduler.core.internal.EssInstance;
import oracle.as.scheduler.core.internal.essconfig.AppProperties;
import oracle.as.scheduler.core.internal.essconfig.AppProperty;
import oracle.as.scheduler.core.internal.essconfig.EssConfig;
import oracle.as.scheduler.core.internal.essconfig.EssProperties;
import oracle.as.scheduler.core.internal.essconfig.EssProperty;
import oracle.as.scheduler.core.internal.esscustom.Customization;
import oracle.as.scheduler.core.internal.esscustom.ModificationsType;
import oracle.as.scheduler.core.internal.esscustom.ModifyElementType;
import oracle.as.scheduler.core.internal.esscustom.ObjectFactory;
import oracle.as.scheduler.core.internal.esscustom.PropertyTypeEnums;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.substitution.SubstitutionException;
import oracle.as.scheduler.substitution.Substitutor;
import oracle.as.scheduler.substitution.SubstitutorFactory;

class AppEssConfigImpl implements AppEssConfig
{
  private static final String TRC_CLASS_NAME    = AppEssConfigImpl.class.getName();
  private static final String TRC_LOGGER_NAME   = AppEssConfigImpl.class.getName();

  private EssMessages       m_messages;
  private EssTracer         m_tracer;

  private RuntimeStore      m_runtimeStore;
  private RuntimeServiceContext   m_rsContext;
  
  private String            m_appName;
  private String            m_processGroup;
  /**
   * Null until getEssConfigInfo loads it, and null again after resetEssConfigInfo, which forces
   * the next access to reload.
   */
  private EssConfigInfo     m_essConfigInfo;
  
  /**
   * Neighbour links set only through linkTogether; null at the head (before) and at the tail
   * (next).
   */
  private AppEssConfig      m_before;
  private AppEssConfig      m_next;
  
  
  /**
   * Links the arguments in the given order, each argument becoming the next link of the one before
   * it, and returns the tail. Every argument must be an AppEssConfigImpl or the cast fails, and at
   * least one must be passed, because with none myEssConfig stays null at the return. For example,
   * linkTogether(a, b, c) gives a.before null, a.next b, b.before a, b.next c, c.before b, c.next
   * null, and returns c.
   */
  public static AppEssConfig linkTogether(AppEssConfig... appEssConfigs)
  {
    AppEssConfigImpl before = null;
    AppEssConfigImpl myEssConfig = null;
    for (AppEssConfig appEssConfig: appEssConfigs)
    {
      myEssConfig = (AppEssConfigImpl)appEssConfig;
      if (before!= null)
        before.setNext(myEssConfig);
      // Clears any successor left from an earlier chain, so the last argument ends up as the tail
      // and last() stops there.
      myEssConfig.setNext(null);
      myEssConfig.setBefore(before);
      before = myEssConfig;
    }
    return myEssConfig.last();
  }
  
  AppEssConfigImpl(RuntimeStore runtimeStore, 
                   RuntimeServiceContext rsContext,
                   String appName, 
                   String processGroup)
  {
    // Passing null for the messages makes the full constructor fall back to the shared EssMessages
    // instance.
    this(runtimeStore, rsContext, appName, processGroup, null, EssTracer.getTracer(TRC_LOGGER_NAME));
  }

  protected AppEssConfigImpl(RuntimeStore runtimeStore, 
                   RuntimeServiceContext rsContext,
                   String appName, 
                   String processGroup,
                   EssMessages messages,
                   EssTracer tracer)
  {
    m_runtimeStore = runtimeStore;
    m_rsContext    = rsContext;
    m_appName      = appName;
    m_processGroup        = processGroup;
    m_messages     = null != messages ? messages : EssMessages.getInstance();
    m_tracer       = tracer;
  }


  protected EssTracer tracer()
  {
    return m_tracer;
  }

  protected EssMessages essMessages()
  {
    return m_messages;
  }

  public String getAppName()
  {
    return m_appName;
  }

  public String getProcessGroup()
  {
    return m_processGroup;
  }

  protected String getIsolationGroup()
  {
    return getRuntimeStore().getContainerInfo().getIsolationGroup();
  }

  /**
   * Always true here, so fetchEssConfigInfo checks the application manager cache before the store;
   * an override returning false makes every load go to the store and skips writing the cache.
   */
  protected boolean useCache()
  {
    return true;
  }

  protected RuntimeStore getRuntimeStore()
  {
    return m_runtimeStore;
  }

  protected EssConfigManager getEssConfigManager()
  {
    return getRuntimeStore().getEssConfigManager();
  }

  protected RuntimeServiceContext getRuntimeServiceContext()
  {
    return m_rsContext;
  }

  /**
   * Loads the config info on first use and keeps it for this instance. The checked
   * EssCoreException is rethrown as IllegalStateException because getProperties and getImmutables,
   * which reach this through getEssConfig, do not declare it.
   */
  protected EssConfigInfo getEssConfigInfo()
  {
    if (null == m_essConfigInfo)
    {
      try
      {
        m_essConfigInfo = fetchEssConfigInfo();
      }
      catch (EssCoreException e)
      {
        throw new IllegalStateException(e);
      }
    }
    return m_essConfigInfo;
  }

  protected void resetEssConfigInfo()
  {
    m_essConfigInfo = null;
  }

  protected EssConfig getEssConfig()
  {
    return getEssConfigInfo().getEssConfig();
  }
  
  protected Customization getCustomization()
  {
    return getEssConfigInfo().getCustomization();
  }
  
  /**
   * Builds a Customization whose modifications element is set, so that _applyCustomization finds a
   * ModificationsType rather than null when the store held no customization.
   */
  protected Customization createEmptyCustomization()
  {
    Customization cust = new ObjectFactory().createCustomization();
    ModificationsType mods = new ObjectFactory().createModificationsType();
    cust.setModifications(mods);
    return cust;
  }
  
  /**
   * Checks whether the AppEssConfig/ESS Config exista in the specified runtime
   * store, returns result.
   * @param failNotExist Set <code>true</code> to throw {@link EssCoreException} 
   * if the essConfig is not exist.
   * @return     boolean result value with <code>true</code> means exists, <code>false</code> or
   * <code>EssCoreException</code> if check is failed.
   */
  public boolean checkConfigExists(boolean failNotExist) throws EssCoreException
  {
    final String methodName = "checkConfigExists";

    // Copied into finals so that the anonymous transaction body can read them.
    final String appName = getAppName();
    final String processGroup = getProcessGroup();
    

    // the real work will be executed inside this Txn
    RecoverableTxnHelper<Boolean> txnHelper = new RecoverableTxnHelper<Boolean>(getRuntimeServiceContext(),
        essMessages(), tracer(), "checkConfigExists", TRC_CLASS_NAME)
    {
      @Override
      protected Boolean executeTxnBody(RuntimeServiceHandle rsh, RuntimeStore runtimeStore) throws EssCoreException
      {
        // Runs inside the transaction opened by doTxn, using the handle it supplies.
        return Boolean.valueOf(AppEssConfigImpl.this.getEssConfigManager().configExists(rsh, appName, processGroup));
      }
    };

    boolean exists = false;
    try
    {
      // Any Throwable from the transaction is reported with the same "config does not exist"
      // message and logged at SEVERE. A failed check therefore throws even when failNotExist is
      // false.
      exists = txnHelper.doTxn(getRuntimeStore()).booleanValue();
    }
    catch (Throwable e)
    {
      String exm = essMessages().exmAppEssConfigNotExist(appName, processGroup);
      tracer().log(Level.SEVERE, exm, e);
      throw new EssCoreException(exm, e);
    }
    // A config that is missing throws only when the caller asked for it; otherwise false is
    // returned.
    if (!exists && failNotExist)
    {
      String exm = essMessages().exmAppEssConfigNotExist(appName, processGroup);
      throw new EssCoreException(exm);
    }
    return exists;
  }

  /**
   * Replaces each property's value with the ESS environment substitution of that value, in place
   * on the property objects. Putting back the same key does not add or remove keys, so the key
   * iteration is not disturbed.
   */
  private void _applySubstitutor(Map<String, AppEssConfigProperty> props) throws SubstitutionException
  {
    Substitutor substitutor = SubstitutorFactory.getEssEnvSubstitutor();
    Iterator<String> keyIter = props.keySet().iterator();
    while (keyIter.hasNext())
    {
      String key = keyIter.next();
      AppEssConfigProperty prop = props.get(key);
      // Entries holding null are skipped.
      if (prop == null)
        continue;
      String val = prop.getValue();
      String substitutedVal = substitutor.substitute(val);
      prop.setValue(substitutedVal);
      props.put(key, prop);
    }
  }
  
  void setNext(AppEssConfig next)
  {
    m_next = next;
  }
  
  void setBefore(AppEssConfig before)
  {
    m_before = before;
  }
  
  public AppEssConfig before()
  {
    return m_before;
  }
  
  public AppEssConfig next()
  {
    return m_next;
  }
  
  /**
   * Follows next links until one is null, so the result is the tail of the chain; on a single
   * unlinked instance it is the instance itself.
   */
  public AppEssConfig last()
  {
    AppEssConfig result = this;
    AppEssConfig next = result.next();
    while (next != null)
    {
      result = next;
      next = result.next();
    }
    return result;
  }
  
  /**
   * The mirror of last(): it follows before links to the head of the chain.
   */
  public AppEssConfig first()
  {
    AppEssConfig result = this;
    AppEssConfig before = result.before();
    while (before != null)
    {
      result = before;
      before = result.before();
    }
    return result;
  }

  /**
   * Reads only this link's own properties, filtered by the option mask, with no parent merging and
   * no customization. With the include-both option set, propertyType is ignored: ESS properties
   * are read first and APP properties are put over them, so an APP key wins over an ESS key of the
   * same name. Otherwise ESS reads ESS properties and every other type reads APP properties.
   */
  private Map<String, AppEssConfigProperty> _getMyProperties(EssConfigFacade.PropertyType propertyType, long options)
  {
    Map<String, AppEssConfigProperty> result;
    EssConfig essConfig = this.getEssConfig();
    if (EssConfigFacade.PropOptions.PROPMASK_INCLUDE_BOTH_ESS_AND_APP.isSet(
         options, EssConfigFacade.PROPOPTION_INCLUDE_BOTH_ESS_AND_APP))
    {
      EssProperties essProps = essConfig.getEssProperties();
      result = _convertToMapFromEssProperties(essProps, null, options);
      AppProperties appPros = essConfig.getAppProperties();
      Map<String, AppEssConfigProperty> appPropResult = _convertToMapFromAppProperties(appPros, null, options);
      result.putAll(appPropResult);
    }
    else
    {
      switch(propertyType)
      {
        case ESS:
          EssProperties essProps = essConfig.getEssProperties();
          result = _convertToMapFromEssProperties(essProps, null, options);
          break;
        case APP:
        default:
          AppProperties appPros = essConfig.getAppProperties();
          result = _convertToMapFromAppProperties(appPros, null, options);
      }
    }
    return result; 
  }

  /**
   * Collects the immutable flag of every property of the given type, including properties the
   * option filter would drop, because the converters record flags before filtering. Their returned
   * maps are discarded here. Any type other than ESS or APP yields an empty map, and the
   * include-both option has no effect.
   */
  private Map<String, Boolean> getMyImmutable(EssConfigFacade.PropertyType propertyType, long options)
  {
    EssConfig essConfig = this.getEssConfig();

    Map<String, Boolean> result = new HashMap<String, Boolean>();
    switch (propertyType)
    {
    case ESS:
      EssProperties essProps = essConfig.getEssProperties();
      _convertToMapFromEssProperties(essProps, result, options);
      break;
    case APP:
      AppProperties appProps = essConfig.getAppProperties();
      _convertToMapFromAppProperties(appProps, result, options);
      break;
    default:
      break;
    }
    return result;
  }
    
  /**
   * Get the List of application/ESS configuration properties property for
   * the specified property type and option mask.  By default, the list is constructed
   * recursively from all the parent application configurations in the application
   * hierarchy. 
   * @param propertyType  
   * @param option
   * @return List<AppEssConfigProperty> The list of properties
   * @throws SubstitutionException 
   */
  @Override
  public List<AppEssConfigProperty> getProperties(EssConfigFacade.PropertyType propertyType, long option) 
    throws SubstitutionException
  {
    // Recurses to the head first. For a chain a then b, b.getProperties gets a's final list (a's
    // customization already applied), overlays b's own properties through _mergeProperties, and
    // then applies b's customization, using a's result as the parent for USEPARENT modifications.
    List<AppEssConfigProperty> theListResult;
    
    Map<String, AppEssConfigProperty> result;
    Map<String, AppEssConfigProperty> beforeProps;
    
    AppEssConfig before = before();

    if (before == null)
    {
      result = _getMyProperties(propertyType, option);
      // The head has an empty, non-null parent map, so a USEPARENT modification on the head
      // removes the key.
      beforeProps = new HashMap<String, AppEssConfigProperty>();
    }
    else
    {
      beforeProps = AppEssConfigProperty.toMap(before().getProperties(propertyType, option));
      Map<String, AppEssConfigProperty> myProps = _getMyProperties(propertyType, option);
      result = _mergeProperties(propertyType, beforeProps, myProps, option);
    }
    
    // modify by customization
    result = _applyCustomization(propertyType, result, beforeProps, option);
    
    // Substitution runs after customization, so values set by MODIFY or INSERT are substituted as
    // well, and only when the type is ESS and the substitute option is set.
    if (propertyType.equals(EssConfigFacade.PropertyType.ESS) && 
        EssConfigFacade.PropOptions.PROPMASK_SUBSTITUTE.isSet(
            option, EssConfigFacade.PROPOPTION_SUBSTITUTE_ESSPROP)) // apply substitutor
      _applySubstitutor(result);
    
    theListResult = AppEssConfigProperty.toList(result);
    
    return theListResult;
  }
  
  /**
   * Starts from a copy of the parent's properties and puts this link's own entries over them.
   * Immutability is checked against the flags gathered along the whole parent chain by
   * getImmutables, without option filtering. For example, if the parent marks "X" immutable and
   * this link defines "X", an IllegalArgumentException is thrown, even when the values are equal.
   */
  private Map<String, AppEssConfigProperty> _mergeProperties(
      EssConfigFacade.PropertyType propertyType, 
      Map<String, AppEssConfigProperty> beforeProps, 
      Map<String, AppEssConfigProperty> myProps,
      long options)
  {
    Map<String, AppEssConfigProperty> result = new HashMap<String, AppEssConfigProperty>();
    result.putAll(beforeProps);
    
    Map<String, Boolean> beforeImmutables = before().getImmutables(propertyType, options);
    Iterator<String> myPropsKeyIter = myProps.keySet().iterator();
    while (myPropsKeyIter.hasNext())
    {
      String key = myPropsKeyIter.next();
      Boolean immutable = beforeImmutables.get(key);
      // A key with no flag upstream, or a false flag, may be overridden.
      if (immutable != null && immutable.booleanValue())
      {
        String exm = essMessages().exmAppEssConfigImmutablePropInBaseApp(key);
        throw new IllegalArgumentException(exm);
      }
      else
        result.put(key, myProps.get(key));
    }
    
    return result;
  }
  
  /**
   * Get the Map of the immutable property flags properties for the inpecified property
   * type and option mask.
   * @param propertyType
   * @param options
   * @return Map<String, Boolean>
   */
  @Override
  public Map<String, Boolean> getImmutables(EssConfigFacade.PropertyType propertyType, long options)
  {
    // Flags are merged from head to tail, and each later link's flag for a key replaces the
    // earlier one. Note that _mergeProperties checks only the flags of the links before the
    // current one.
    Map<String, Boolean> result;
    AppEssConfig before = before();
    if (before == null)
    {
      result = getMyImmutable(propertyType, options);
    }
    else
    {
      result = new HashMap<String, Boolean>();
      Map<String, Boolean> beforeImmutable = before.getImmutables(propertyType, options);
      result.putAll(beforeImmutable);
      Map<String, Boolean> myImmutable = getMyImmutable(propertyType, options);
      result.putAll(myImmutable);
    }
    return result;
  }

  
  /**
   * Returns the ESS properties that pass the immutability filter. When immutables is non-null, the
   * flag of every property is recorded, including properties that are filtered out. Null essProps
   * gives an empty map and leaves immutables untouched.
   */
  private Map<String, AppEssConfigProperty> _convertToMapFromEssProperties(
      EssProperties essProps, Map<String, Boolean> immutables, long options)
  {
    Map<String, AppEssConfigProperty> result = new HashMap<String, AppEssConfigProperty>();
    String key; 
    if (essProps != null)
    {
      List<EssProperty> essPropList = essProps.getEssProperties();
      for (EssProperty essProp : essPropList)
      {
        key = essProp.getKey();
        if (immutables != null)
          immutables.put(key, essProp.getImmutable());
        if (shouldAdd(options, essProp.getImmutable()))
          result.put(key, new AppEssConfigProperty(essProp));
      }
    }
    return result;
  }
  
  
  /**
   * Same as the ESS version, but an APP property must also pass the spawn-job-env filter before it
   * is added.
   */
  private Map<String, AppEssConfigProperty> _convertToMapFromAppProperties(
      AppProperties envProps, Map<String, Boolean> immutables, long options)
  {
    Map<String, AppEssConfigProperty> result = new HashMap<String, AppEssConfigProperty>();
    String key;
    if (envProps != null)
    {
      List<AppProperty> envPropList = envProps.getAppProperties();
      for (AppProperty envProp: envPropList)
      {
        key = envProp.getKey();
        boolean isSpawnJobEnv = envProp.getSpawnJobEnv();
        boolean isImmutable = envProp.getImmutable();
        
        if (immutables != null)
          immutables.put(key, envProp.getImmutable());
        
        if (shouldAdd(options, isSpawnJobEnv, isImmutable))
          result.put(key, new AppEssConfigProperty(envProp));
      }
    }
    return result;
  }


  /**
   * Applies, in list order, each modification whose property type equals propType, changing
   * baseProps in place and returning it. Each modification sees the effect of the ones before it,
   * so a DELETE followed by an INSERT of the same name leaves the inserted value. With the
   * include-both option, only modifications of propType run.
   */
  private Map<String, AppEssConfigProperty> _applyCustomization(
      EssConfigFacade.PropertyType propType, 
      Map<String, AppEssConfigProperty> baseProps, 
      Map<String, AppEssConfigProperty> beforeProps,
      long options)
  {
    ModificationsType mods = getCustomization().getModifications();
    if (mods != null)
    {
      List<ModifyElementType> modElems = mods.getModifies();
      for (ModifyElementType mod : modElems)
      {
        if (EssConfigFacade.PropertyType.fromValue(mod.getPropertyType()).equals(propType))
        {
          _applyCustomizationForMod(mod, baseProps, beforeProps, options);
        }
      }
    }
    return baseProps; 
  }
  
  /**
   * MODIFY changes the value only of a key already present, including inherited ones, and does
   * nothing for a key that is absent or was filtered out. INSERT adds or replaces the entry when
   * the option filter admits it. DELETE removes the key. USEPARENT restores the parent's entry, or
   * removes the key when the parent lacks it.
   */
  private void _applyCustomizationForMod(ModifyElementType mod, 
                                         Map<String, AppEssConfigProperty> baseProps, 
                                         Map<String, AppEssConfigProperty> beforeProps,
                                         long options)
  {
    AppEssConfigProperty prop;
    String modName = mod.getName();
    PropertyTypeEnums modPropType = mod.getPropertyType();
    switch (mod.getModifyType())
    {
      case MODIFY:
        prop = baseProps.get(modName);
        if (prop != null)
          prop.setValue(mod.getValue());
        break;
      case INSERT:
        boolean shouldAdd;
        // The filter treats an inserted APP property as spawn-job-env and mutable, and an inserted
        // ESS property as mutable. So an options mask that excludes spawn-job-env or mutable
        // properties suppresses the insert.
        if (modPropType == PropertyTypeEnums.APP)
          shouldAdd = shouldAdd(options, true, false);
        else 
          shouldAdd = shouldAdd(options, false);
        if (shouldAdd)
        {
          prop = new AppEssConfigProperty(EssConfigFacade.PropertyType.fromValue(modPropType), 
              modName, mod.getValue(), false, mod.getCcwKeies());
          baseProps.put(modName, prop);
        }
        break;
      case DELETE:
        baseProps.remove(modName);
        break;
      case USEPARENT:
        if (beforeProps != null)
        {
          AppEssConfigProperty beforeProp = beforeProps.get(modName);
          if (beforeProp != null)
            baseProps.put(modName, beforeProp);
          else
            baseProps.remove(modName);
        }
      default:
        break;
    }
  }


  /**
   * Resolves the whole chain with the default options and scans for the first property whose name
   * equals propertyName, returning null if none matches. A SubstitutionException is wrapped in
   * EssCoreException. Unchecked exceptions from loading or from an immutable override pass
   * through.
   */
  @Override
  public AppEssConfigProperty getProperty(EssConfigFacade.PropertyType propertyType, String propertyName)
      throws EssCoreException
  {
    List<AppEssConfigProperty> properties;
    try
    {
      properties = getProperties(propertyType, EssConfigFacade.PROPOPTION_DEFAULT);
    }
    catch (SubstitutionException e)
    {
      throw new EssCoreException(e);
    }
    AppEssConfigProperty result = null;
    for (AppEssConfigProperty aProp : properties)
    {
      if (aProp.getName().equals(propertyName))
      {
        result = aProp;
        break;
      }
    }
    return result;
  }

  /**
   * Admits an immutable property only when the immutable bit of the mask is set in options, and a
   * mutable property only when the mutable bit is set. Options with neither bit admit nothing.
   */
  private boolean shouldAdd(long options, boolean isImmutable)
  {
    boolean add = true;
    if (isImmutable)
      add &= EssConfigFacade.PropOptions.PROPMASK_IMMUTABLE.isSet(options, EssConfigFacade.PROPOPTION_IMMUTABLE);
    else
      add &= EssConfigFacade.PropOptions.PROPMASK_IMMUTABLE.isSet(options, EssConfigFacade.PROPOPTION_MUTABLE); 
    return add;
  }
  
  /**
   * Both tests must pass: the spawn-job-env bit or the non-spawn-job-env bit, matching the
   * property, and the immutable or mutable bit, matching the property.
   */
  private boolean shouldAdd(long options, boolean isSpawnJobEnv, boolean isImmutable)
  {
    boolean add = true;
    if (isSpawnJobEnv)
      add &= EssConfigFacade.PropOptions.PROPMASK_SPAWN_JOB_ENV.isSet(options, EssConfigFacade.PROPOPTION_SPAWN_JOB_ENV);
    else
      add &= EssConfigFacade.PropOptions.PROPMASK_SPAWN_JOB_ENV.isSet(options, EssConfigFacade.PROPOPTION_NON_SPAWN_JOB_ENV);
    if (isImmutable)
      add &= EssConfigFacade.PropOptions.PROPMASK_IMMUTABLE.isSet(options, EssConfigFacade.PROPOPTION_IMMUTABLE);
    else
      add &= EssConfigFacade.PropOptions.PROPMASK_IMMUTABLE.isSet(options, EssConfigFacade.PROPOPTION_MUTABLE); 
    return add;
  }
  
  /**
   * When caching is on, a cache miss falls back to the store, and only a non-null store result is
   * written to the cache. If both give null, the missing config is logged at SEVERE and reported
   * as an EssCoreException.
   */
  protected EssConfigInfo fetchEssConfigInfo() throws EssCoreException
  {
    EssConfigInfo configInfo = null;
 
    if (useCache())
    {
      configInfo = fetchEssConfigInfoFromCache();
      if (null == configInfo)
      {
        configInfo = fetchEssConfigInfoFromStore();
        if (null != configInfo)
        {
          storeEssConfigInfoInCache(configInfo);
        }
      }
    }
    else
    {
      configInfo = fetchEssConfigInfoFromStore();
    }
    
    if(null == configInfo)
    {
      String exm = essMessages().exmAppEssConfigNotExist(getAppName(), getProcessGroup());
      tracer().log(Level.SEVERE, exm);
      throw new EssCoreException(exm);
    }
    
    return configInfo;
  }
  
  /**
   * Reads the config info for this app name and process group inside a recoverable transaction.
   * Any Throwable from the transaction is logged and rethrown as a "config does not exist"
   * EssCoreException.
   */
  protected EssConfigInfo fetchEssConfigInfoFromStore() throws EssCoreException
  {
    final String methodName = "fetchEssConfigInfoFromStore";
    
    final String appName = getAppName();
    final String processGroup =  getProcessGroup();
    
    RecoverableTxnHelper<EssConfigInfo> txnHelper = 
        new RecoverableTxnHelper<EssConfigInfo>(getRuntimeServiceContext(), 
          essMessages(), tracer(), "fetchEssConfigInfoFromStore", TRC_CLASS_NAME)
        {
          @Override
          protected EssConfigInfo executeTxnBody(RuntimeServiceHandle rsh, 
            RuntimeStore runtimeStore) throws EssCoreException
          {
            EssConfigInfo retVal = AppEssConfigImpl.this.getEssConfigManager().getEssConfigInfo(rsh, appName, 
                processGroup);
            
            return retVal;
          }
        };
        
    EssConfigInfo configInfo = null;
    try
    {
      configInfo = txnHelper.doTxn(getRuntimeStore());
    }
    catch (Throwable e)
    {
      String exm = essMessages().exmAppEssConfigNotExist(appName, 
          processGroup);
      tracer().log(Level.SEVERE, exm, e);
      throw new EssCoreException(exm, e);
    }
    
    // Rebuilds the info with an empty customization when none is stored, so getCustomization() is
    // non-null for _applyCustomization. A null configInfo is returned as is and handled by
    // fetchEssConfigInfo.
    if (null != configInfo && null == configInfo.getCustomization()) // Customization shouldn't be null
    {
      Customization custom = createEmptyCustomization();
      configInfo = EssConfigInfo.createEssConfigInfo(configInfo, custom);
    }
    return configInfo;
  }

  /**
   * Looks up the application manager of the current EssInstance by app name and process group; a
   * null result counts as a cache miss.
   */
  protected EssConfigInfo fetchEssConfigInfoFromCache()
  {
    String appName = getAppName();
    String processGroup = getProcessGroup();
    ApplicationManager appMgr = EssInstance.get().getApplicationManager();
    return appMgr.getEssConfigInfo(appName, processGroup);
  }

  /**
   * Stores the info under the same app name and process group key that fetchEssConfigInfoFromCache
   * reads, so later instances for that pair take it from the cache.
   */
  protected void storeEssConfigInfoInCache(EssConfigInfo configInfo)
  {
    String appName = getAppName();
    String processGroup = getProcessGroup();
    ApplicationManager appMgr = EssInstance.get().getApplicationManager();
    appMgr.setEssConfigInfo(configInfo, appName, processGroup);
  }

}

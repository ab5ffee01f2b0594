/*
 * Creates MDS sessions and looks up or releases the MDS instance for an ADFContext, and registers
 * itself as the MDSTransManager when constructed. createMDSSession takes its options from
 * createSessionOptions and its state handler from createStateHandler. createSessionOptions builds
 * base options, including the customization config from getCustConfig, and then lets a
 * SessionOptionsFactory adjust them. The session lock set through setSessionLock is replaced on
 * every createMDSSession call. Exceptions other than ADFShareException are logged and wrapped in
 * ADFShareException.
 */
package oracle.adf.share.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import oracle.adf.share.ADFConfig;
import oracle.adf.share.ADFContext;
import oracle.adf.share.ADFShareException;
import oracle.adf.share.ResourceKey;
import oracle.adf.share.http.ServletEnvironment;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.mds.ADFSessionOptions;
import oracle.adf.share.mds.ADFSessionOptionsFactoryImpl;
import oracle.adf.share.mds.MDSTransManager;
import oracle.adf.share.mds.SessionOptionsFactory;
import oracle.adfinternal.share.config.ADFContextMDSLockConfigHelper;
import oracle.adfinternal.share.util.AdfShareInternalUtils;
import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.SessionOptions;
import oracle.mds.core.UserStateHandler;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationClass;
import oracle.mds.cust.CustomizationPolicy;

 /**
 * Implementation of MDSTransManager.
 */
public class ADFContextMDSConfigHelperImpl extends MDSTransManager 
  implements ADFContextMDSConfigHelper, ADFContextMDSLockConfigHelper 
{
  /**
   * Registration failures are only logged as warnings, so constructing the helper never throws
   * because of them.
   */
  public ADFContextMDSConfigHelperImpl()
  {
    try
    {
      MDSTransManager.storeMDSTransManager(this);
    }
    catch (Exception e)
    {
      _logger.warning(e);  
    }
  }
  
  
  /**
   * Create a MDSSession object from current setings of an ADFContext object.
   *@param adfcontext the ADF context object to draw from it current application-level 
   * settings for the MDSSession
   *@return the MDS session as configured from the attributes and settings of the 
   * ADFContext object passed in
   */ 
  public Object createMDSSession(ADFContext adfcontext)
  {
    try
    {
      ADFConfig adfconfig = adfcontext.getADFConfig();
      MDSInstance mdsinstance = adfconfig.getMDSInstance();
      Object mdsSess;
      // setSessionLock runs before createSession in each branch because the locked overload reads
      // the lock back through getSessionLock, and clearing it keeps a lock from an earlier call
      // out of this one.
      if (isLockedMDSSession())
      {
        //mdsSession will be passed back to release this lock when mdsSession is released
        //so create a unique object here for lock object
        setSessionLock(new Object());
        mdsSess = mdsinstance.createSession(createSessionOptions(adfcontext), 
                                            createStateHandler(adfcontext), getSessionLock());
      }
      else
      {
        //make sure session lock is null
        setSessionLock(null);
        mdsSess = mdsinstance.createSession(createSessionOptions(adfcontext), createStateHandler(adfcontext));
      }
      // If the current session options object is not an ADFSessionOptions, a ClassCastException is
      // thrown here, which the generic catch wraps as MDS_SESSION_CREATE_ERROR.
      boolean includeTipMDSSession = ((ADFSessionOptions)adfcontext.getCurrentADFSessionOptions()).includeTipMDSSession();
      if (includeTipMDSSession) 
      {
        SessionOptionsFactory optionsFactory = ConfigUtils.findSessionOptionsFactory(adfcontext);
        // The tip session is built only for an ADFSessionOptionsFactoryImpl; with any other
        // factory or none, the regular session is returned. Its options start from fresh base
        // options, not those used for the regular session.
        if (optionsFactory instanceof ADFSessionOptionsFactoryImpl)
        { 
          //Create the tip MDS session and keep the regular one as the base session
          SessionOptions sessionOptions = createBaseSessionOptions(adfcontext);
          sessionOptions = ((ADFSessionOptionsFactoryImpl)optionsFactory).createSessionOptions(sessionOptions, null, true);
          Object tipSess = mdsinstance.createSession(sessionOptions, createStateHandler(adfcontext));
          adfcontext.setBaseMDSSessionAsObject(mdsSess);
          return tipSess;
        }
      } 
      return mdsSess;
    }
    catch (ADFShareException adfs)
    {
      // Rethrown unchanged so an error raised by getCustConfig keeps its own resource key instead
      // of becoming MDS_SESSION_CREATE_ERROR.
      throw adfs;  
    }
    catch (Exception ex)
    {
      _logger.info(ex);
      throw new ADFShareException(ResourceKey.MDS_SESSION_CREATE_ERROR, ex);
    }
  }

  /**
   * Returns a session-scope handler for HTTP contexts whose environment is a ServletEnvironment
   * and for contexts of type 3; an HTTP context with any other environment, and every other
   * context, gets null.
   */
  protected UserStateHandler createStateHandler(ADFContext adfcontext)
  {
    if (adfcontext.isHttpContext())
    {
      if (adfcontext.getEnvironment() instanceof ServletEnvironment){
        return new ADFUserStateHandler();
      }
    }
    else if (adfcontext.getContextType() == 3)
    {
      return new ADFUserStateHandler();
    }
    return null;
  }

  /**
   * Creates the base session options used in the SharedMDSSession
   */
  SessionOptions createBaseSessionOptions(ADFContext adfcontext)
  {
    // The customization policy is always null here; the locale, the customization config and the
    // security user identifier, passed as version creator, come from the context.
    SessionOptions baseSessionOptions = null;
    Object servletContext = null;
    CustomizationPolicy custPolicy = null;
    Locale locale = adfcontext.getLocale();
    CustConfig custconfig = getCustConfig(adfcontext);
    
    // Servlet HTTP environments supply the context through getContext(), while type-3 contexts use
    // getContextObject(), and only when hasEnvironment() is true; with no servlet context the
    // six-argument constructor is used.
    if (adfcontext.isHttpContext())
    {
      if (adfcontext.getEnvironment() instanceof ServletEnvironment){
        servletContext = adfcontext.getEnvironment().getContext();
      }
    }
    else if (adfcontext.getContextType() == 3 && adfcontext.hasEnvironment())
    {
      servletContext = adfcontext.getEnvironment().getContextObject();
    }

    String versionCreatorName = 
      AdfShareInternalUtils.getSecurityContextUserIdentifier(adfcontext);
    if (servletContext != null)
    {
      baseSessionOptions =
        new SessionOptions(null, locale, custconfig, null, versionCreatorName,
                           custPolicy, servletContext);
    }
    else
    {
      baseSessionOptions =
        new SessionOptions(null, locale, custconfig, null, versionCreatorName,
                           custPolicy);
    }
    return baseSessionOptions;
  }

  /**
   * A configured factory may replace the base options with its result; without one the base
   * options are returned unchanged.
   */
  protected SessionOptions createSessionOptions(ADFContext adfcontext)
  {
    //create base session options to start with
    SessionOptions sessionOptions = createBaseSessionOptions(adfcontext);
    SessionOptionsFactory optionsFactory =
      ConfigUtils.findSessionOptionsFactory(adfcontext);
    //if there's a SessionOptionsFactory, let it mutate the baseSessionOptions
    if (optionsFactory != null)
    {
      sessionOptions = optionsFactory.createSessionOptions(sessionOptions);
    }
    return sessionOptions;
  }

  /**
   * Element 0 of the edit-time values is the user value and later elements are roles. A null list
   * gives null and an empty list gives NO_CUSTOMIZATIONS. Example: [u1, r1, r2] gives an
   * ADFRolesCC holding {r1, r2} followed by an ADFUserCC holding u1, mapped at the root path;
   * [null] gives an empty class list.
   */
  protected CustConfig getCustConfig(ADFContext adfcontext)
  {
    CustConfig custConfig = null;
    try
    {
      List ccValuesList = ADFMDSConfig.getMDSCCValuesForEdit();
      if (ccValuesList != null && ccValuesList.size() == 0)
      {
        custConfig = CustConfig.NO_CUSTOMIZATIONS;
      }
      else if (ccValuesList != null && ccValuesList.size() > 0)
      {
        ArrayList ccs = new ArrayList(4);
        String[] roleValues = null;
        ADFUserCC userCC = null;
        if (ccValuesList.get(0) != null)
        {
          userCC = new ADFUserCC();
          userCC.setValue((String)ccValuesList.get(0));
        }
        if (ccValuesList.size() > 1)
        {
          roleValues = new String[ccValuesList.size() - 1];
          for (int j = 1; j < ccValuesList.size(); j++)
          {
            // A non-string element throws ClassCastException, which the generic catch wraps as
            // MDS_CUST_CONFIG_ERROR.
            String val = (String)ccValuesList.get(j);
            roleValues[j - 1] = val;
          }
          ADFRolesCC rolesCC = new ADFRolesCC();
          rolesCC.setValue(roleValues);
          ccs.add(rolesCC);
        }
        if (userCC != null)
        {
          ccs.add(userCC);
        }
        CustomizationClass[] custClasses =
          (CustomizationClass[])ccs.toArray(new CustomizationClass[ccs.size()]);
        custConfig =
            new CustConfig(new CustClassListMapping[]{
              new CustClassListMapping("/", null, null, new CustClassList(custClasses))});
      }
      return custConfig;
    }
    catch (ADFShareException ex)
    {
      throw ex;
    }
    catch (Exception ex)
    {
      _logger.info(ex);
      throw new ADFShareException(ResourceKey.MDS_CUST_CONFIG_ERROR, ex);
    }
  }

  /**
   * Does nothing when getMDSInstance(false) returns null; otherwise releases the instance by its
   * name.
   */
  public void releaseMDSInstance(ADFContext adfcontext)
  {
    MDSInstance mdsinstance =
      adfcontext.getADFConfig().getMDSInstance(false);
    if (mdsinstance != null)
    {
      // At FINEST a new Throwable is logged only to record the calling stack; at INFO just the
      // name is logged.
      if(_logger.isFinest())
        _logger.log(Level.FINEST, "Releasing MDSInstance:"+mdsinstance.getName(), new Throwable("DIAGNOSTIC, NOT AN ERROR"));
      else if(_logger.isInfo())
        _logger.info("Releasing MDSInstance:"+mdsinstance.getName());
 
      MDSInstance.releaseInstance(mdsinstance.getName());
    }
  }
  
  public Object getMDSInstance(ADFContext adfcontext)
  {
    ADFConfig adfConfig = adfcontext.getADFConfig();
    MDSInstance mdsinstance = adfConfig.getMDSInstance();
    //if the instance has been released, drop the cached one and
    //fetch mdsinstance again from the config
    if (mdsinstance != null && mdsinstance.isReleased())
    {
      // The cached instance sits under the MDSInstance key of the MDS config namespace map; the
      // key is removed only when the map exists and contains it.
      Map map = adfConfig.getConfigObject("http://xmlns.oracle.com/adf/mds/config");
      if ((map != null) && map.containsKey("MDSInstance"))
      {
        map.remove("MDSInstance");
      }
      mdsinstance = adfConfig.getMDSInstance();    
    }
    return mdsinstance;    
  }
  
  private static final ADFLogger _logger = 
    ADFLogger.createADFLogger(ADFContextMDSConfigHelperImpl.class);
  
  /**
   * Reads and writes go through ADFContext.getCurrent(), not the context given to
   * createStateHandler, so values land in whichever context is current when the attribute is
   * accessed.
   */
  private class ADFUserStateHandler implements UserStateHandler
  {
    public Object getAttribute(String name)
    {
      return ADFContext.getCurrent().getSessionScope().get(name);
    }

    public void setAttribute(String name,
                             Object object)
    {
      ADFContext.getCurrent().getSessionScope().put(name,
                                                    object);
    }
  }
}

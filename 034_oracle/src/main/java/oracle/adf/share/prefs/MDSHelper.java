package oracle.adf.share.prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;

import oracle.adf.share.ADFContext;
import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;
import oracle.adf.share.http.ServletEnvironment;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.perf.Timer;
import oracle.adf.share.prefs.resources.ObjectFactory;
import oracle.adf.share.prefs.resources.PreferenceData;
import oracle.adf.share.prefs.resources.PreferenceNode;
import oracle.adf.share.prefs.resources.PreferenceNodeMO;
import oracle.adf.share.security.providers.jps.JpsUtil;
import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.ConcurrentMOChangeException;
import oracle.mds.core.IsolationLevel;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSReference;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataExistsException;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.core.SessionOptions;
import oracle.mds.core.UserStateHandler;
import oracle.mds.core.ValidationException;
import oracle.mds.cust.CacheHint;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationClass;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.exception.UnsupportedUpdateException;
import oracle.mds.naming.ReferenceException;
import oracle.mds.persistence.DocumentExistsException;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.query.ConditionFactory;
import oracle.mds.query.DocumentQuery;
import oracle.mds.query.NameCondition;
import oracle.mds.query.QueryFactory;
import oracle.mds.query.QueryResult;
import oracle.mds.query.ResourceQuery;
import oracle.xml.parser.v2.XMLDOMException;

class MDSHelper 
{
  private static final CustomizationClass[] sUserCustomizationArray = 
    {new UserCC()};
  private static final CustomizationClass[] sSystemCustomizationArray = 
    {new SystemCC()};  
  private static final CustomizationClass[] sUserThenSystemLevelCustomizationArray =
    {new SystemCC(), new UserCC()};
  
  // Dummy id used for the default element of a new preference node
  protected static final String PREF_ID = "prefID";
  protected static final String USERNAME_OVERRIDE = "USER";
  protected static final String TRUE = "true";
  protected static final String FALSE = "false";
  protected static final String PREFS_MDS_ROOT = "/oracle/adf/share/prefs/data";

  private static final ADFLogger sLogger = ADFLogger.createADFLogger("oracle.adf.share.prefs");
  @CodeSharingSafe("MutableStaticField")
  private static Timer sCreateMDSDocTimer = 
    Timer.createTimer(Level.FINEST, 
                      "/oracle/adf/share/prefs", 
                      "CreateMDSDoc", 
                      "The time it takes for the ADFPreferences to create a MDS document.");
  @CodeSharingSafe("MutableStaticField")
  private static Timer sMDSDocOpenTimer = 
    Timer.createTimer(Level.FINEST, 
                      "/oracle/adf/share/prefs", 
                      "OpenMDSDoc", 
                      "The time it takes for the ADFPreferences to open a MDS document.");

  private static final String SOURCE_CLASS = MDSHelper.class.getName();
  private static final String MDS_CONFIG_EXCEPTION = "MDS_CONFIG_EXCEPTION";
  private static final String MDS_EXCEPTION = "MDS_EXCEPTION";  
  protected static final String BACKING_STORE_EXCEPTION = "BACKING_STORE_EXCEPTION";
  
  private static final int RETRY_LIMIT = 30;

  private MDSSession mSession = null;
  private long mSessionCreatedTime;
  private Object mLock = new Object();
  private static final long TIMEOUT = 1800000L; //30 mins in milliseconds
  private ADFPreferencesManager mManager;


  protected MDSHelper(ADFPreferencesManager aManager)
  {
    mManager = aManager;
  }

  /**
   * Opens the MDS doc at the given path.  If it doesn't exist and
   * aNewPackageIndicator is true, a new doc is created with the dummy
   * id "prefID"; otherwise the lookup exception is rethrown.
   * @param manager ADFPreferencesManager
   * @param nodePath String
   * @param aNewPackageIndicator boolean
   * @throws MDSConfigurationException
   * @throws MetadataExistsException
   * @throws UnsupportedUpdateException
   * @throws MDSIOException
   * @throws ConcurrentMOChangeException
   * @throws ValidationException
   * @throws ClassNotFoundException
   */
  protected void setNode(final ADFPreferencesManager manager, final String nodePath, 
                         final boolean aNewPackageIndicator) throws
    MDSConfigurationException, MetadataExistsException,
    UnsupportedUpdateException, MDSIOException, ConcurrentMOChangeException,
    ValidationException, ClassNotFoundException, MDSException
  {
    final String METHOD_NAME = "setNode";
    sLogger.entering(SOURCE_CLASS,METHOD_NAME,(aNewPackageIndicator ? TRUE : FALSE));
    if (sLogger.isLoggable(Level.FINEST))
      sLogger.log(Level.FINEST,SOURCE_CLASS +" SetNode: " + nodePath);

    synchronized(mLock)
    {
      try
      {
        sMDSDocOpenTimer.start();
        MDSSession session = getMDSSession();
        session.getMetadataObject(session.getMOReference(nodePath));
      }
      catch (MetadataNotFoundException e)
      {
        // A missing document is created only when the caller asked for a new package; otherwise
        // the lookup failure reaches the caller.
        if (!aNewPackageIndicator)
          throw e;
        createBaseDocument(manager, nodePath);
      }
      catch (ReferenceException e)
      {
        if (!aNewPackageIndicator)
          throw e;
        createBaseDocument(manager, nodePath);
      }
      finally
      {
        sMDSDocOpenTimer.stop();
        sMDSDocOpenTimer.cleanup();
      }
    }
    sLogger.exiting(SOURCE_CLASS,METHOD_NAME);

  }

  /**
   * Creates a new base MDS document holding an empty preference node and
   * then opens it.  If the document already exists, it is simply opened.
   * @param manager ADFPreferencesManager
   * @param fullFilename String
   * @throws ReferenceException
   * @throws UnsupportedUpdateException
   * @throws MDSConfigurationException
   * @throws ClassNotFoundException
   * @throws MDSException
   */
  private void createBaseDocument(final ADFPreferencesManager manager
                                  , final String fullFilename) throws
    ReferenceException, UnsupportedUpdateException, MDSConfigurationException, 
    ClassNotFoundException, MDSException
  {
    final String METHOD_NAME = "createBaseDocument";
    sLogger.entering(SOURCE_CLASS,METHOD_NAME,fullFilename);
    sCreateMDSDocTimer.start();

    try
    {
      //When creating a new document, use the base session so that we
      //get the proper resource ref
      synchronized(mLock)
      {
        // The base session carries no customization configuration, so the new document is created
        // at base level and not in a user or system layer.
        MDSSession baseSession = this.getBaseMDSSession();
        PreferenceNodeMO mo = PreferenceNodeMO.createInstance(baseSession, fullFilename);
      
        ObjectFactory objFactory = ObjectFactory.create(mo);
        PreferenceNode el = objFactory.createPreferenceNode();
      
        //Put a dummy id on the new node
        el.setId(PREF_ID);
      
        mo.setPreferenceNode(el);
      
        baseSession.flushChanges();
      
        // After the flush the document is opened through setNode with false, so a second miss here
        // throws instead of creating again.
        this.setNode(manager, fullFilename, false);
      }
    }
    catch (DocumentExistsException e)
    {
      sLogger.finest(SOURCE_CLASS + " benign Exception on "+METHOD_NAME, e);    
      this.setNode(manager, fullFilename, false);
    }  
    catch (MetadataExistsException e)
    {
      sLogger.finest(SOURCE_CLASS + " benign Exception on "+METHOD_NAME, e);           
      this.setNode(manager, fullFilename, false);
    }
    catch (EmptyStackException e)
    {
      sLogger.finest(SOURCE_CLASS + " benign Exception on "+METHOD_NAME, e);           
      this.setNode(manager, fullFilename, false);
    }
    finally
    {
      sCreateMDSDocTimer.stop();
      sCreateMDSDocTimer.cleanup();
    }
    sLogger.exiting(SOURCE_CLASS,METHOD_NAME);
  }

  /**
   * Put the key & value in the MDS document.Note that this method does
   * put the value first and if the value exists, it overrides it.  This
   * is why you don't have to call remove key first before putting a value.
   * @param fullFilename String
   * @param key String
   * @param value String
   * @param isSingle boolean
   * @param attemptCounter int
   * @param session MDSSession
   * @throws MDSConfigurationException
   * @throws ClassNotFoundException
   * @throws MDSException
   */
  protected void putPreference(final String fullFilename
                               , final String key, final String value, 
                               final boolean isSingle, int attemptCounter, 
                               MDSSession session) throws MDSConfigurationException
                                                          , ClassNotFoundException
                                                          , MDSException
  {
    final String METHOD_NAME = "putPreference";
    sLogger.entering(SOURCE_CLASS,METHOD_NAME,key);
    // The counter is raised on entry, so the first call runs with 1 and retries stop once it
    // reaches RETRY_LIMIT (30); callers pass 0 to start a fresh count.
    attemptCounter++;
    synchronized(mLock)
    {
      if(session == null)
        session = this.getMDSSession();
      // Only single puts fetch the mutable object here; bulkPut does this once before looping and
      // passes isSingle false so each key skips it and the flush.
      if (isSingle)
        this.setupMutableObject(session, fullFilename);
        boolean keyExists = false;
        boolean isValueDifferent = true;
        HashMap<String, String> prefsMap = null;
        try
        {
          prefsMap = getPreferencesMap(session, fullFilename);
        }
        catch (MDSRuntimeException e)
        {
          sLogger.finest(" putPreference-error stack", e);
          if(attemptCounter >= RETRY_LIMIT)
            throw e;
          
          // A retry is a full recursive call with the same session; when it returns, this call
          // ends because the retry has already done the put.
          this.putPreference(fullFilename, key, value, isSingle, attemptCounter, session);
          return;
        }
        catch (MDSException e)
        {
          sLogger.finest(" putPreference-error stack", e);
          if(attemptCounter >= RETRY_LIMIT)
            throw e;
          
          this.putPreference(fullFilename, key, value, isSingle, attemptCounter, session);
          return;
        }
        List<PreferenceData> prefDataList = getPreferenceNode(session, 
                                                              fullFilename)
          .getPreferenceData();
        String keyName;
        // User-level entries are stored under the manager's key prefix followed by the key, while
        // the cached map keeps the plain key; both forms must be updated together.
        if(mManager.isUserPreference())
        {
          StringBuilder str = new StringBuilder(30);
          str.append(mManager.getKeyPrefix()).append(key);
          keyName = str.toString();
        }
        else
        { 
          keyName = key; 
        }
        for (PreferenceData data : prefDataList)
        {
          if (data.getKey().equals(keyName))
          {
            // An equal stored value leaves isValueDifferent false, so neither the map nor the
            // document is touched and no flush happens.
            if (data.getValue().equals(value))
            {
              isValueDifferent = false;
            }
            else
            {
              data.setValue(value); // Update the metadata value if it's an update.
              prefsMap.put(key, value);
              setPreferencesMap(session, fullFilename, prefsMap);
              keyExists = true;
            }
            break;
          }
        }
        if (isValueDifferent)
        {
          if (!keyExists)
          {
            //Create a new preference value.
            ObjectFactory objectFactory = new ObjectFactory(MDSReference.create(this.getMetadataObject(session, fullFilename)
                                                              .getReference(), null), 
                                                            mManager.getConfig().getMDSInstance());
            PreferenceData dataObject = objectFactory.createPreferenceData();
            dataObject.setKey(keyName);
            dataObject.setValue(value);
            try
            {
              prefDataList.add(dataObject);
            }
            catch (UnsupportedOperationException e)
            {
              sLogger.finest(" putPreference-error stack", e);
              if(attemptCounter >= RETRY_LIMIT)
                throw e;
              
              this.putPreference(fullFilename, key, value, isSingle, attemptCounter, session);
            }
            // The cached map is updated only after the new entry was added to the document list,
            // keeping both in step for later reads.
            prefsMap.put(key, value);
            setPreferencesMap(session, fullFilename, prefsMap);
          }
          // Only a single put flushes; batched puts are flushed once by bulkPut after all keys are
          // applied.
          if (isSingle)
          {
            try
            {
              this.flush(session);
            }
            catch (BackingStoreException e)
            {
              //Log, drop the unsaved cached map and report the failure
              sLogger.finest(SOURCE_CLASS + " putPreference - error stack ", e);
              setPreferencesMap(session, fullFilename, null);
              throw new PreferencesRuntimeException(e);
            }
            catch (MDSException e)
            {
              sLogger.finest(" putPreference-error stack", e);
              if(attemptCounter >= RETRY_LIMIT)
                throw e;
              
              this.putPreference(fullFilename, key, value, isSingle, attemptCounter, session);
            }
            catch (MDSRuntimeException e)
            {
              sLogger.finest(" putPreference-error stack", e);
              if(attemptCounter >= RETRY_LIMIT)
                throw e;
              
              this.putPreference(fullFilename, key, value, isSingle, attemptCounter, session);
            }
            catch (XMLDOMException e)
            {
              sLogger.finest(" putPreference-error stack", e);
              if(attemptCounter >= RETRY_LIMIT)
                throw e;
              
              this.putPreference(fullFilename, key, value, isSingle, attemptCounter, session);
            }
            catch (ConcurrentModificationException e)
            {
              sLogger.finest(" putPreference-error stack", e);
              if(attemptCounter >= RETRY_LIMIT)
                throw e;
              
              this.putPreference(fullFilename, key, value, isSingle, attemptCounter, session);
            }
            catch (UnsupportedOperationException e)
            {
              sLogger.finest(" putPreference-error stack", e);
              if(attemptCounter >= RETRY_LIMIT)
                throw e;
              
              this.putPreference(fullFilename, key, value, isSingle, attemptCounter, session);
            }
          }
        }
    }
    sLogger.exiting(SOURCE_CLASS,METHOD_NAME);
  }

  /**
   * Removes the key and then always flushes the change immediately
   * to the MDS document.
   * @param fullFilename String
   * @param key String
   * @param attemptCounter int
   * @param session MDSSession
   */
  protected void removePreference(final String fullFilename
                               , final String key, int attemptCounter, 
                               MDSSession session)
  {
    final String METHOD_NAME = "removePreferences";
    sLogger.entering(SOURCE_CLASS,METHOD_NAME,key);
    attemptCounter++;
    synchronized(mLock)
    {
      try
      {
        if(session == null)
          session = this.getMDSSession();
        
        // Removal always works on the mutable object because the entry list and the document are
        // changed and flushed right away.
        this.setupMutableObject(session, fullFilename);
        List<PreferenceData> dataList = getPreferenceNode(session, fullFilename).getPreferenceData();
        int index = -1;
        int i = 0;
        String keyName;
        //User-level keys are stored with the manager's key prefix
        if(mManager.isUserPreference())
        {
          StringBuilder keyStr = new StringBuilder(25);
          keyName = keyStr.append(mManager.getKeyPrefix()).append(key).toString();
        }
        else
          keyName = key; 

        for (PreferenceData data : dataList)
        {
          if(data.getKey().equals(keyName))
          {
            index=i;
            break;
          }
          i++;
        }
        // A key that is not present leaves the document untouched and skips the flush.
        if(index != -1)
        {
          HashMap<String, String> map = getPreferencesMap(session, fullFilename);
          map.remove(key);
          setPreferencesMap(session, fullFilename, map);
          // The cached map is updated before the entry is removed from the document, so both drop
          // the key before the flush.
          dataList.remove(index);
          this.flush(session);
        }
      }
      catch (MDSException e)
      {
        sLogger.finest(" removePreference-error stack", e);
        // Once RETRY_LIMIT is reached the failure reaches the caller.
        if(attemptCounter < RETRY_LIMIT)
          this.removePreference(fullFilename, key, attemptCounter, session);
        else
          throw new PreferencesRuntimeException(e);
      }
      catch (MDSRuntimeException e)
      {
        sLogger.finest(" removePreference-error stack", e);
        if(attemptCounter < RETRY_LIMIT)
          this.removePreference(fullFilename, key, attemptCounter, session);
        else
          throw e;
      }
      catch (XMLDOMException e)
      {
        sLogger.finest(" removePreference-error stack", e);
        if(attemptCounter < RETRY_LIMIT)
          this.removePreference(fullFilename, key, attemptCounter, session);
        else
          throw e;
      }
      catch (ConcurrentModificationException e)
      {
        sLogger.finest(" removePreference-error stack", e);
        if(attemptCounter < RETRY_LIMIT)
          this.removePreference(fullFilename, key, attemptCounter, session);
        else
          throw e;
      }
      catch (UnsupportedOperationException e)
      {
        sLogger.finest(" removePreference-error stack", e);
        if(attemptCounter < RETRY_LIMIT)
          this.removePreference(fullFilename, key, attemptCounter, session);
        else
          throw e;
      }
      catch (Exception e)
      {
        sLogger.log(Level.SEVERE, SOURCE_CLASS + " "+METHOD_NAME+" " + BACKING_STORE_EXCEPTION);
        sLogger.log(Level.FINER, SOURCE_CLASS + " "+METHOD_NAME+" - error stack" + BACKING_STORE_EXCEPTION, e);       
        throw new PreferencesRuntimeException(e);
      }
      finally
      {
        sLogger.exiting(SOURCE_CLASS,METHOD_NAME);
      }
    } 
  }


  /**
   * This method attemps to get the children names under the current path.
   * We use the query framework here.
   * @param currentPath String
   * @return String[]
   * @throws BackingStoreException
   */
  protected String[] getChildrenNames(final String currentPath) throws
    BackingStoreException
  {
    final String METHOD_NAME = "getChildrenNames";
    sLogger.entering(SOURCE_CLASS, METHOD_NAME);
    // The "%" pattern matches every name directly under currentPath; only package results are kept
    // and each is cut to the part after the last slash.
    NameCondition nc = 
      ConditionFactory.createNameCondition(currentPath, "%", false);
    List<String> result;
    synchronized(mLock)
    {
      try
      {
        ResourceQuery query =
            QueryFactory.createResourceQuery(mManager.getConfig().getMDSInstance(), 
                                             nc);
        Iterator resultSet = query.execute();
        result = new ArrayList<String>();
        while (resultSet.hasNext())
        {
          QueryResult searchResult = (QueryResult)resultSet.next();
          if (searchResult.getResultType() == 
              QueryResult.ResultType.PACKAGE_RESULT)
          {
            String packageStr = searchResult.getAbsoluteName();
            result.add(packageStr.substring(packageStr.lastIndexOf("/") + 1, 
                                            packageStr.length()));
          }
        }
      }
      catch (Exception e)
      {
        BackingStoreException ex = new BackingStoreException(e);
        throw ex;
      }
      finally
      {
        sLogger.exiting(SOURCE_CLASS, METHOD_NAME);
      } 
    }
    // A child is a package under the path, so a document alone at this level does not appear in
    // the list.
    return result.toArray(new String[result.size()]);
  }
  

  protected ADFPreferences getChildNode(AbstractPreferences parent, String name)
  {
    return mManager.getPreference((ADFPreferences)parent, name);
  }


  /**
   * Retrieve the list of keys from the HashMap.
   * @param fullFilename String
   * @param attemptCounter int
   * @return String[]
   * @throws BackingStoreException
   */
  protected String[] getKeys(final String fullFilename
                             , int attemptCounter) throws BackingStoreException
  {
    // Each failed read recurses with the raised counter; after RETRY_LIMIT attempts the MDS
    // failure is wrapped in BackingStoreException.
    attemptCounter++;
    String[] result = null;
    boolean resultBuilt = false;
    Set<String> keys = null;
    
    try
    {
      keys = getPreferencesMap(this.getMDSSession(), fullFilename).keySet();
    }
    catch (MDSException e)
    {
      sLogger.finest(" getKeys-error stack", e);
      if(attemptCounter >= RETRY_LIMIT)
      {
        BackingStoreException ex = new BackingStoreException(e);
        throw ex;
      }
      else
      {
        result = getKeys(fullFilename, attemptCounter);
        resultBuilt = true;
      }
    }
    catch (MDSRuntimeException e)
    {
      sLogger.finest(" getKeys-error stack", e);
        if(attemptCounter >= RETRY_LIMIT)
        {
          BackingStoreException ex = new BackingStoreException(e);
          throw ex;
        }
        else
        {
          result = getKeys(fullFilename, attemptCounter);
          resultBuilt = true;
        }
    }
    // Keys come from the cached map, so for user levels they are returned with the prefix already
    // stripped.
    if(!resultBuilt)
    {
      result = new String[keys.size()];
      int i = 0;
      
      for (String data : keys)
      {
        result[i] = data;
        i++;
      }
    }
    return(result);
  }
  
  
  /**
   * Get the MDSSession and call the flush method with the session.
   * @throws BackingStoreException
   * @throws MDSException
   * @throws MDSRuntimeException
   * @throws UnsupportedOperationException
   */
  protected void flush() throws BackingStoreException, MDSException, ConcurrentModificationException, XMLDOMException, MDSRuntimeException, UnsupportedOperationException, NullPointerException
  {
    this.flush(this.getMDSSession());
  }
  
  /**
   * Flushes the pending changes of the session, wrapping unexpected
   * exceptions in a BackingStoreException.  Remaining changes are
   * cancelled afterwards.
   * @param session MDSSession
   * @throws BackingStoreException 
   * @throws MDSException
   * @throws MDSRuntimeException
   * @throws UnsupportedOperationException
   */
  private void flush(MDSSession session) throws BackingStoreException, MDSException, ConcurrentModificationException, XMLDOMException, MDSRuntimeException, UnsupportedOperationException, NullPointerException
  {
    synchronized(mLock)
    {
      try
      {
        // Each listed runtime and MDS exception is rethrown unchanged so callers can catch and
        // retry it; anything else is wrapped in BackingStoreException, which the retrying callers
        // treat as final.
        session.flushChanges();
      }
      catch (MDSException e)
      {
        throw e;
      }
      catch (XMLDOMException e)
      {
        throw e;
      }
      catch (NullPointerException e)
      {
        throw e;
      }
      catch (ConcurrentModificationException e)
      {
        throw e;
      }
      catch (MDSRuntimeException e)
      {
        throw e;
      }
      catch (UnsupportedOperationException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new BackingStoreException(e);
      }
      finally
      {
        // Pending changes are always cancelled after the flush attempt, whether it succeeded or
        // threw, so a failed flush leaves nothing queued in the session for a later flush to pick
        // up.
        session.cancelChanges();
      }
    }
  }

  /**
   * getPreferenceNode
   *
   * @param session MDSSession 
   * @param filename String
   * @return PreferenceNode
   * @throws MDSConfigurationException
   * @throws ClassNotFoundException
   * @throws MDSException
   */

  private PreferenceNode getPreferenceNode(MDSSession session, 
                                           String filename) throws MDSConfigurationException,
                                                                   ClassNotFoundException,
                                                                   MDSRuntimeException,
                                                                   MDSException
  {
    return (PreferenceNode)
      this.getMetadataObject(session, filename).getBean();
  }

  /**
   * removeNode
   *
   * @param manager ADFPreferencesManager 
   * @param nodePath String 
   * @param currentPath String
   * @param attemptCounter int
   * @throws BackingStoreException
   */
  protected void removeNode(final ADFPreferencesManager manager
                            , final String nodePath
                            , final String currentPath,
                            int attemptCounter) throws BackingStoreException
  {
    final String METHOD_NAME = "removeNode";
    sLogger.entering(SOURCE_CLASS, METHOD_NAME, currentPath);
    attemptCounter ++;
    synchronized(mLock)
    {
      try
      {
        boolean isSomethingToDelete = false;
        NameCondition nc =
          ConditionFactory.createNameCondition(currentPath,
                                               "preferences.xml",
                                               false);
        DocumentQuery query =
          QueryFactory.createDocumentQuery(manager.getConfig()
                                           .getMDSInstance(), nc);
        // All document types are queried so customizations of preferences.xml are found as well as
        // the base document.
        query.queryAllDocumentTypes(true);
        Iterator resultSet = query.execute();
        CustClassList custList =
          new CustClassList(this.getCustomizationClasses());
        // Delete the customization of the last layer for every matching document
        while (resultSet.hasNext())
        {
          isSomethingToDelete = true;
          QueryResult queryResult = (QueryResult)resultSet.next();
          MDSSession session = this.getMDSSession();
          MetadataObject mo = session.getMetadataObject(queryResult.getAbsoluteName());
          // Only the customization of the last layer in the class list is deleted, which is the
          // user layer for the user-then-system level and the only layer for the others.
          session.deleteCustomization(mo.getReference(), 
                                      custList.item(custList.size() - 1));
          // The namespace key is currentPath with the manager's root path removed, so currentPath
          // must start with that root.
          manager.removePreferenceFromNamespaceMap(currentPath.substring(manager.getRootPath().length()));
        }
        // The session is flushed only when at least one document matched, so removing a node with
        // no documents writes nothing.
        if (isSomethingToDelete)
          this.flush(this.getMDSSession());
      }
      catch (MDSException e)
      {
        sLogger.finest(" removeNode-error stack", e);
        if(attemptCounter < RETRY_LIMIT)
          this.removeNode(manager, nodePath, currentPath, attemptCounter);
      }
      catch (MDSRuntimeException e)
      {
        sLogger.finest(" removeNode-error stack", e);
        if(attemptCounter < RETRY_LIMIT)
          this.removeNode(manager, nodePath, currentPath, attemptCounter);
      }
      catch (XMLDOMException e)
      {
        sLogger.finest(" removeNode-error stack", e);
        if(attemptCounter < RETRY_LIMIT)
          this.removeNode(manager, nodePath, currentPath, attemptCounter);
      }
      catch (ConcurrentModificationException e)
      {
        sLogger.finest(" removeNode-error stack", e);
        if(attemptCounter < RETRY_LIMIT)
          this.removeNode(manager, nodePath, currentPath, attemptCounter);
      }
      catch (UnsupportedOperationException e)
      {
        sLogger.finest(" removeNode-error stack", e);
        if(attemptCounter < RETRY_LIMIT)
          this.removeNode(manager, nodePath, currentPath, attemptCounter);
      }
      catch (Exception e)
      {
        sLogger.log(Level.SEVERE, SOURCE_CLASS + " "+METHOD_NAME+" " + MDS_EXCEPTION);
        sLogger.log(Level.FINER, SOURCE_CLASS + " "+METHOD_NAME+" - error stack" + BACKING_STORE_EXCEPTION, e);
        BackingStoreException re = new BackingStoreException(e);
        sLogger.throwing(SOURCE_CLASS, METHOD_NAME, re);
        throw re;
      }
      finally
      {
        sLogger.exiting(SOURCE_CLASS, METHOD_NAME);
      }
    }
  }

  /**
   * getPreferences
   *
   * @param filename String 
   * @param key String
   * @return String
   */
  protected String getPreference(final String filename, final String key)
  {
    final String METHOD_NAME = "getPreferences";
    sLogger.entering(SOURCE_CLASS, METHOD_NAME, key);
    String result;
    synchronized(mLock)
    {
        try
        {
          result = getPreferencesMap(this.getMDSSession(), filename).get(key);
        }
        catch (MDSException e)
        {
          // An unreadable document yields no value
          result = null;
        }
    }
    sLogger.exiting(SOURCE_CLASS, METHOD_NAME);
    return result;
  }
  
  /**
   * Do any needed setup for the mutable object, will throw a number of exceptions if we can't get
   * the MDSSession or Metadata Object
   * @param session MDSSession
   * @param filename String
   * @throws MetadataNotFoundException
   * @throws UnsupportedUpdateException
   * @throws MDSConfigurationException
   * @throws ClassNotFoundException
   * @throws MDSException
   */
  private void setupMutableObject(MDSSession session, String filename) throws MetadataNotFoundException, 
                                                                              UnsupportedUpdateException, 
                                                                              MDSConfigurationException, 
                                                                              ClassNotFoundException, 
                                                                              MDSException
  {
    // Getting the mutable object registers it in the session so later edits to the bean are
    // tracked; a stale copy is fetched once more.
    MetadataObject mo = session.getMutableMO(session.getMOReference(filename));
    //Fetch it again if it is already stale
    if(mo.isStale())
      mo = session.getMutableMO(session.getMOReference(filename));
  }
  
  /**
   * Return a list of key value pairs depending on the layer that this ADFPreferencesManager
   * is set to
   * @param filename String
   * @param attemptCounter int
   * @return Map<String, String>
   */
  protected Map<String,String> bulkGet(final String filename, int attemptCounter)
  {
    attemptCounter++;
    Map<String,String> result = null;
    synchronized(mLock)
    {
        try
        {
          // The returned view cannot be changed, and it wraps a copy, so changes to the cache
          // after this call do not show.
          result = Collections.unmodifiableMap(getPreferencesMap(this.getMDSSession(), filename));
        }
        catch (MDSException e)
        {
          sLogger.finest(" bulkGet-error stack", e);
          // Once RETRY_LIMIT is reached the failure yields null rather than an exception.
          if(attemptCounter < RETRY_LIMIT)
            result = this.bulkGet(filename, attemptCounter);
        }
        catch (MDSRuntimeException e)
        {
          sLogger.finest(" bulkGet-error stack", e);
          if(attemptCounter < RETRY_LIMIT)
            result = this.bulkGet(filename, attemptCounter);
        }
    }
    return result;
  }
  
  /**
   * Return a list of key value pairs listed in the set
   * @param filename String
   * @param prefSet Set<String>
   * @param attemptCounter int
   * @return Map<String, String>
   */
  protected Map<String,String> bulkGet(final String filename, 
                                       final Set<String> prefSet, 
                                       int attemptCounter)
  {
    attemptCounter++;
    // Only keys that are both requested and present appear in the result; missing keys are left
    // out, not mapped to null.
    HashMap<String, String> result = new HashMap<String, String>(prefSet.size());
    HashMap<String, String> prefsMap = null;
    boolean resultSetBuilt = false;
    
    
    //This will return either the user/system map depending on if they set
    //the flag on the ADFPreferences object
    try
    {
      prefsMap = getPreferencesMap(this.getMDSSession(), filename);
    }
    catch (MDSException e)
    {
      sLogger.finest(" bulkGetSet-error stack", e);
      // When retries run out prefsMap stays null and resultSetBuilt false, so the loop below would
      // use a null map.
      if(attemptCounter < RETRY_LIMIT)
      {
        result = (HashMap<String,String>)this.bulkGet(filename, prefSet, attemptCounter);
        resultSetBuilt = true;
      }
    }
    catch (MDSRuntimeException e)
    {
      sLogger.finest(" bulkGetSet-error stack", e);
      if(attemptCounter < RETRY_LIMIT)
      {
        result = (HashMap<String,String>)this.bulkGet(filename, prefSet, attemptCounter);
        resultSetBuilt = true;
      }
    }
    if(!resultSetBuilt)
    {
      for (String str : prefSet)
      {
        if(prefsMap.containsKey(str))
          result.put(str, prefsMap.get(str));
      }
    }
    return result;
  }
  
  /**
   * Put a list of key value pairs in the MDS doc
   * @param filename String
   * @param map Map<String, String>
   * @param attemptCounter int
   * @throws BackingStoreException
   * @throws MDSConfigurationException
   * @throws ClassNotFoundException
   * @throws MDSException
   */
  protected void bulkPut(final String filename, 
                         final Map<String, String> map, 
                         int attemptCounter) throws BackingStoreException, 
                                                           MDSConfigurationException, 
                                                           ClassNotFoundException, 
                                                           MDSException
  {
    attemptCounter ++;
    synchronized(mLock)
    {
      MDSSession session = this.getMDSSession();
      
      // The mutable object is set up once for the whole batch and all puts share this session, so
      // one flush writes every key.
      this.setupMutableObject(session, filename);
      //Now, just loop over the keys and do a putPrefs on each one, again checking
      //if there is a valid mutable object.
      for (String key : map.keySet())
      {
        // Each key starts its own retry count at 0 because bulkPut's counter only covers the final
        // flush.
        this.putPreference(filename, key, map.get(key), false, 0, session);
      }
      //Flush the changes; on an error, start all over again.
      
      try
      {
        this.flush(session);
      }
      catch (MDSException e)
      {
        sLogger.finest(" bulkPut-error stack", e);
        if(attemptCounter >= RETRY_LIMIT)
          throw e;
        // A failed flush reapplies the whole map from the start, which works because cancelChanges
        // already discarded the batch.
        this.bulkPut(filename, map, attemptCounter);
      }
      catch (MDSRuntimeException e)
      {
        sLogger.finest(" bulkPut-error stack", e);
        if(attemptCounter >= RETRY_LIMIT)
          throw e;
        this.bulkPut(filename, map, attemptCounter);
      }
      catch (XMLDOMException e)
      {
        sLogger.finest(" bulkPut-error stack", e);
        if(attemptCounter >= RETRY_LIMIT)
          throw e;
        this.bulkPut(filename, map, attemptCounter);
      }
      catch (ConcurrentModificationException e)
      {
        sLogger.finest(" bulkPut-error stack", e);
        if(attemptCounter >= RETRY_LIMIT)
          throw e;
        this.bulkPut(filename, map, attemptCounter);
      }
      catch (UnsupportedOperationException e)
      {
        sLogger.finest(" bulkPut-error stack", e);
        if(attemptCounter >= RETRY_LIMIT)
          throw e;
        this.bulkPut(filename, map, attemptCounter);
      }
      catch (BackingStoreException e)
      {
        sLogger.finest(" bulkPut-error stack", e);
        throw e;
      }
    }
  }
  
  /**
   * Builds a local map using all the keys in the doc.  For the user levels
   * the user prefix is stripped from the keys, for user then system the user
   * values override the system values, and other levels keep the keys as is.
   * @param session MDSSession
   * @param fullFilename String
   * @return HashMap<String, String>
   * @throws MDSConfigurationException
   * @throws ClassNotFoundException
   * @throws MDSException
   */
  private HashMap<String, String> buildPreferenceMap(final MDSSession session, final String fullFilename) throws MDSConfigurationException, ClassNotFoundException, MDSRuntimeException, MDSException
  {
    List<PreferenceData> prefDataList = getPreferenceNode(session, fullFilename).getPreferenceData();
    PreferenceLevel level = mManager.getLevel();
    HashMap<String, String> result;
    // User-level keys are stored with a prefix of ADFPreferencesManager.USER_LENGTH characters,
    // which is cut off here; every stored key at these levels is assumed to carry that prefix.
    if(level == PreferenceLevel.USER || level == PreferenceLevel.SHARED_USER)
    {
      result = new HashMap<String, String>(prefDataList.size());
      for(PreferenceData data : prefDataList)
      {
        result
          .put(data
               .getKey()
               .substring(ADFPreferencesManager.USER_LENGTH),
               data.getValue());
      }
    }
    else if(level == PreferenceLevel.USER_THEN_SYSTEM)
    {
      //Create two maps, one for the user, and one for the system,
      //then override the system with the user
      result = new HashMap<String, String>(16);
      Map<String,String> sysResult = new HashMap<String,String>(16);
      for(PreferenceData data : prefDataList)
      {
        
        // Keys that start with the manager's key prefix belong to the user layer; all others are
        // system keys, and a system value is only kept when no user value has the same stripped
        // key.
        if(data.getKey().startsWith(mManager.getKeyPrefix()))
        {
          result
            .put(data
                 .getKey()
                 .substring(ADFPreferencesManager.USER_LENGTH),
                 data.getValue());
        }
        else
        { 
          sysResult.put(data.getKey(),data.getValue());
        }
      }
      // Example: user entry prefix+"color"="red" and system entry "color"="blue" give a map with
      // "color"="red"; a system-only "size"="10" is added unchanged.
      for(String key : sysResult.keySet())
      {
        if(!result.containsKey(key))
        {
          result.put(key,sysResult.get(key));
        }
      }
    }
    else
    {
      result = new HashMap<String, String>(prefDataList.size());
      for(PreferenceData data : prefDataList)
      {
        result.put(data.getKey(),data.getValue());
      }
    }
    return result;
  }
  
  /**
   * Basically wraps the getMetadataObject to do checking if there is anything in the client side map or not
   * If so, return a copy of that map and if not, then return the result of buildPreferenceMap.
   * @param session MDSSession
   * @param fullFilename String
   * @return HashMap<String,String>
   * @throws MDSRuntimeException
   * @throws MDSException
   */
  private HashMap<String, String> getPreferencesMap(MDSSession session, String fullFilename) throws MDSRuntimeException, MDSException
  {
    HashMap<String, String> result = null;
    synchronized(mLock)
    {
      try
      {
        // The client object cached on the metadata object is keyed by the file name and holds the
        // already built key map; a copy is returned so callers can edit it without touching the
        // cache until they call setPreferencesMap.
        Object clientObject = getMetadataObject(session, fullFilename).getClientObject(fullFilename);
        if(clientObject != null)
          result = new HashMap<String, String>((HashMap<String, String>)clientObject);
        else
        {
          // The freshly built map itself is stored as the client object and also returned, so on
          // this first call the caller holds the cached instance rather than a copy.
          result = buildPreferenceMap(session, fullFilename);
          getMetadataObject(session, fullFilename).setClientObject(fullFilename, result);
        }
      }
      catch (MDSConfigurationException e)
      {
        sLogger.log(Level.SEVERE, SOURCE_CLASS + " "+"getPreferencesMap"+" " + MDS_CONFIG_EXCEPTION);
        sLogger.log(Level.FINER, SOURCE_CLASS + " "+"getPreferencesMap"+" - error stack" + MDS_CONFIG_EXCEPTION, e);
      }
      catch (ClassNotFoundException e)
      {
        sLogger.log(Level.SEVERE, SOURCE_CLASS + " "+"getPreferencesMap"+" " + MDS_EXCEPTION);
        sLogger.log(Level.FINER, SOURCE_CLASS + " "+"getPreferencesMap"+" - error stack" + MDS_EXCEPTION, e);
      }
      catch (MDSException e)
      {
        sLogger.log(Level.SEVERE, SOURCE_CLASS + " "+"getPreferencesMap"+" " + MDS_EXCEPTION);
        sLogger.log(Level.FINER, SOURCE_CLASS + " "+"getPreferencesMap"+" - error stack" + MDS_EXCEPTION, e);
        throw e;
      }
      // Configuration and class-loading failures are logged and yield an empty map instead of an
      // exception, so callers cannot tell a broken lookup from a document with no keys.
      if(result == null)
        result = new HashMap<String, String>();
      }
    
    return result;
  }
  
  /**
   * Basically just sets the local map on the MO object; errors are logged and swallowed
   * @param session MDSSession
   * @param fullFilename String
   * @param map HashMap<String,String>
   */
  private void setPreferencesMap(MDSSession session, String fullFilename, HashMap<String,String> map)
  {
    try
    {
      getMetadataObject(session, fullFilename).setClientObject(fullFilename, map);
    }
    catch (MDSConfigurationException e)
    {
      sLogger.log(Level.SEVERE, SOURCE_CLASS + " "+"getPreferencesMap"+" " + MDS_CONFIG_EXCEPTION);
      sLogger.log(Level.FINER, SOURCE_CLASS + " "+"getPreferencesMap"+" - error stack" + MDS_CONFIG_EXCEPTION, e);
    }
    catch (ClassNotFoundException e)
    {
      sLogger.log(Level.SEVERE, SOURCE_CLASS + " "+"getPreferencesMap"+" " + MDS_EXCEPTION);
      sLogger.log(Level.FINER, SOURCE_CLASS + " "+"getPreferencesMap"+" - error stack" + MDS_EXCEPTION, e);
    }
    catch (MDSException e)
    {
      sLogger.log(Level.SEVERE, SOURCE_CLASS + " "+"getPreferencesMap"+" " + MDS_EXCEPTION);
      sLogger.log(Level.FINER, SOURCE_CLASS + " "+"getPreferencesMap"+" - error stack" + MDS_EXCEPTION, e);
    }
  }
  

  /**
   * Returns an MDSSession, reuses one if one already exists
   * @return MDSSession
   */
  protected MDSSession getMDSSession()
  {
    long now = System.currentTimeMillis();
    synchronized(mLock)
    {
      // A session older than TIMEOUT (1800000 ms, 30 minutes) is dropped and rebuilt, so every
      // caller after that point works against a fresh session and loses any pending, unflushed
      // changes held by the old one.
      if ((now - mSessionCreatedTime) > TIMEOUT)
        mSession = null;
      if (mSession == null)
      {
        // The creation time is taken before the lock is entered, so a caller that waited on the
        // lock stamps the new session with a slightly earlier time than its real creation.
        mSession = this.createMDSSession();
        mSessionCreatedTime = now;
      }
    }
    return mSession;
  }

  /**
   * getMetadataObject
   *
   * @param session MDSSession
   * @param filename String 
   * @return MetadataObject
   * @throws MDSConfigurationException
   * @throws ClassNotFoundException
   * @throws MDSException
   */
  private MetadataObject getMetadataObject(MDSSession session, 
                                           String filename) throws MDSConfigurationException, 
                                                                   ClassNotFoundException, 
                                                                   MDSException
  {
    MetadataObject result;
    synchronized(mLock)
    {
      result = session.getMetadataObject(session.getMOReference(filename));
    }
    return result;
  }  

  /**
   * Creates a session without a customization configuration.
   *
   * @return oracle.mds.core.MDSSession
   */
  private MDSSession getBaseMDSSession()
  {
    MDSInstance mdsInstance = mManager.getConfig().getMDSInstance();
      
    SessionOptions options = new SessionOptions(IsolationLevel.READ_COMMITTED, 
                                                null, null);
      
    MDSSession session = mdsInstance.createSession(options, 
                                                   this.createStateHandler());
    return session;
  }

  /**
   * createMDSSession
   *
   * @return oracle.mds.core.MDSSession
   */
  private MDSSession createMDSSession()
  {
    MDSInstance mdsInstance = mManager.getConfig().getMDSInstance();
      
    SessionOptions options = new SessionOptions(IsolationLevel.READ_COMMITTED, 
                                                null, this.getCustConfig());
      
    MDSSession session = mdsInstance.createSession(options, 
                                                   this.createStateHandler());
    return session;
  }

  /**
   * createStateHandler
   *
   * @return oracle.mds.core.UserStateHandler
   */
  private UserStateHandler createStateHandler()
  {
    // Only create this state handler in the web layer
    ADFContext adfcontext = ADFContext.getCurrent();
    // A state handler backed by the session scope is only used for servlet HTTP requests;
    // elsewhere null is passed to the session.
    if (adfcontext.isHttpContext() && 
        adfcontext.getEnvironment() instanceof ServletEnvironment)
      return new PrefUserStateHandler();
    return null;
  }

  /**
   * getCustomizationClasses
   *
   * @return CustomizationClass[]
   */
  protected CustomizationClass[] getCustomizationClasses()
  {
    CustomizationClass[] result = null;
    // User and shared user use only the user layer, system and shared system only the system
    // layer, and every other level uses system then user, so user values sit on top.
    switch (mManager.getLevel())
    {
    case USER:
    case SHARED_USER:
      result = sUserCustomizationArray;
      break;
    case SYSTEM:
    case SHARED_SYSTEM:
      result = sSystemCustomizationArray;
      break;
    default:
      result = sUserThenSystemLevelCustomizationArray;
      break;
    }
    return result;
  }

  /**
   * getCustConfig
   *
   * @return oracle.mds.config.CustConfig
   */
  protected CustConfig getCustConfig()
  {
    CustomizationClass[] custClassList = this.getCustomizationClasses();
    CustClassListMapping mapping =
      new CustClassListMapping(mManager.getRootPathSlashAppended(), null, null, 
                               new CustClassList(custClassList));

    CustClassListMapping[] mappings =
      new CustClassListMapping[] { mapping };
    CustConfig result = null;
    try
    {
      result = new CustConfig(mappings);
    }
    catch (MDSConfigurationException e)
    {

      sLogger.log(Level.SEVERE, SOURCE_CLASS + " getCustConfig" );
      sLogger.log(Level.FINER, SOURCE_CLASS + " getCustConfig - error stack" + "BackingStore Exception", e);
      
      // A bad customization configuration cannot be recovered here, so it is raised as an
      // unchecked preferences exception.
      PreferencesRuntimeException re = new PreferencesRuntimeException(e);
      sLogger.throwing(SOURCE_CLASS, "getCustConfig", re);
      throw re;        
    }
    return result;
  }

  /**
   * Provides a way for administrators to set the user layer to 
   * be another user.
   * @param username String
   */
  protected void setUsernameOverride(String username)
  {
    MDSSession mdsSession = getMDSSession();
    // The override is stored on the current session only, so it is lost when the session times out
    // and is recreated.
    mdsSession.setProperty(USERNAME_OVERRIDE, username);
  }

  /**
   * PrefUserStateHandler
   */
  private class PrefUserStateHandler implements UserStateHandler
  {
    public Object getAttribute(String name)
    {
      return ADFContext.getCurrent().getSessionScope().get(name);
    }

    public void setAttribute(String name, Object object)
    {
      ADFContext.getCurrent().getSessionScope().put(name, object);
    }
  }

  /**
   * SystemCC
   */
  static protected class SystemCC extends CustomizationClass
  {
    private static final String DEFAULT_LAYER_NAME = "system";
    private String mLayerName = DEFAULT_LAYER_NAME;

    /**
     * SystemCC
     */
    public SystemCC()
    {
      super();
    }
    
    public SystemCC(String layerName)
    {
      super();
      mLayerName = layerName;
    }
    
    
    
    public CacheHint getCacheHint()
    {
      return CacheHint.ALL_USERS;
    }

    public String getName()
    {
      return mLayerName;
    }

    public String[] getValue(RestrictedSession sess, MetadataObject mo)
    {
      // The system layer always has the single value "system", so all users share it, matching its
      // ALL_USERS cache hint.
      String val = "system";
      return new String[] { val };
    }
  }

  /**
   * UserCC
   */
  static protected class UserCC extends CustomizationClass
  {
    private static final String DEFAULT_LAYER_NAME = "user";
    private String mLayerName = DEFAULT_LAYER_NAME;

    /**
     * UserCC
     */
    public UserCC()
    {
      super();
    }
    
    public UserCC(String layerName)
    {
      super();
      mLayerName = layerName;
    } 

    public CacheHint getCacheHint()
    {
      return CacheHint.USER;
    }

    public String getName()
    {
      return mLayerName;
    }
    
    public String[] getValue(RestrictedSession sess, MetadataObject mo)
    {
      String value = null;
      String[] result;
      
      // An administrator override set on the session takes priority over the current user's id.
      value = (String)sess.getProperty(MDSHelper.USERNAME_OVERRIDE);
      
      if(value == null)
      {
        try
        {
          value = JpsUtil.getCurrentUserUniqueID();
        }
        catch (Exception e){/* value stays null and the default layer value is used */}
      }
      // When no override is set and the user id lookup fails or returns null, every such caller
      // shares the default "user" layer value.
      if(value != null)
        result = new String[] { value };
      else
        result = new String[] { DEFAULT_LAYER_NAME };
      
      return result;
    }
  }
}

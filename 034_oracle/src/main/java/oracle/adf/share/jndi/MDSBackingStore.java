/*
 * Serves a JNDI document from a metadata object (MO) held in an MDSSession. Reads return the MO's
 * DOM document and record its MOKey, writes flush the session's pending changes, and hasChanged
 * compares the recorded key against the session. The session is fetched lazily and cached: either
 * created here with a customization class list, or taken from the ADFContext named by
 * namedContext. The flags that pick this path are read from the environment in initialize. For a
 * writable store, an inner naming listener copies bind, unbind, rename and rebind events into
 * Reference elements of the mutable document, and a DelayedFlushListener registered with
 * MDSTransManager runs afterFlush once per flush in single-flush mode.
 */
package oracle.adf.share.jndi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.naming.Binding;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.event.NamespaceChangeListener;
import javax.naming.event.NamingEvent;
import javax.naming.event.NamingExceptionEvent;
import javax.naming.event.ObjectChangeListener;
import javax.xml.XMLConstants;
import javax.xml.bind.Element;
import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.adf.share.ADFContext;
import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.jndi.resources.MDSBackingStoreResBundle;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.mds.MDSTransContext;
import oracle.adf.share.mds.MDSTransManager;
import oracle.adf.share.mds.MDSTransResetListener;
import oracle.adf.share.mds.MDSUtil;
import oracle.adfinternal.share.config.MDSSessionFlag;
import oracle.adfinternal.share.jndi.ClientObjectCache;
import oracle.adfinternal.share.util.AdfShareInternalUtils;
import oracle.javatools.annotations.Concealed;
import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.ClientObjectFactory;
import oracle.mds.core.ConcurrentMOChangeException;
import oracle.mds.core.IsolationLevel;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOKey;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.SessionOptions;
import oracle.mds.core.ValidationException;
import oracle.mds.cust.CustClassList;
import oracle.mds.exception.ReadOnlyStoreException;
import oracle.mds.naming.ReferenceException;
import oracle.mds.persistence.MDSIOException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Each instance holds per-document state: the cached session, the last MOKey, the flags from the
 * environment and the client-object factory. Most methods that touch this state lock on this, and
 * the inner listener classes reach the same fields.
 */
public class MDSBackingStore extends DocumentBackingStore
                               implements ClientObjectCache
{
  /**
   * The resource bundle class name is passed alongside the logger name. The bare keys logged
   * further down, such as CHG_EVENT_FAILED and EXP_WHILE_GETTING_MUTABLE_OBJECT, rely on that
   * bundle.
   */
  private static final ADFLogger adflogger =
    ADFLogger.createADFLogger(MDSBackingStore.class.getName(),
                              MDSBackingStoreResBundle.class.getName() );
 
  /**
   * Leaves _url null and readOnlyStore at its default of true; initialize fills both in later.
   */
  public MDSBackingStore()
  {

  }
/**
 * Constructor 
 * @param _url - Url of the document that this backing store represents.
 */
  public MDSBackingStore (String _url)   throws Exception
  {
       this._url = _url;
      // This probe runs before initialize, so createSession, accessSiteLayerConnections and
      // namedContext still hold their defaults. The lookup therefore takes the
      // customization-class-list path, and getCustClassList caches its list here using the default
      // useApplicationId of true.
      readOnlyStore = isReadOnlyMDSStore(_url);
  }

   @Concealed
   public Document createDocument (String docUri) throws Exception
   {
     return null;
   }

   public boolean documentExists (String docUri)  throws Exception
   {   
      // Starts as true and is cleared only by MetadataNotFoundException. Any other exception from
      // the session propagates to the caller instead of reporting the document as absent.
      boolean exists = true;
      try
      {
        MDSSession mdsSession = getMDSSession();
        MOReference moRef = mdsSession.getMOReference(getAbsolutePath(docUri));
        // A session created by this store, or a site-layer connections context, fetches the MO
        // without a customization list. Otherwise getCustClassList supplies one, which is null
        // when accessBaseDocument is set. getMetadataObject, isReadOnlyMDSStore and hasChanged
        // repeat this same choice.
        if (createSession || accessSiteLayerConnections)
          mdsSession.getMetadataObject(moRef);
        else
         mdsSession.getMetadataObject(moRef,getCustClassList(),null);
       }
        catch (MetadataNotFoundException mnfe)
        {
          adflogger.config(mnfe.getLocalizedMessage());
          if (adflogger.isFine())
            adflogger.fine(mnfe.getLocalizedMessage(),mnfe);
          exists = false;
        } 
 
      return exists;
   }

  /**
  * Checks if this object is read-only.
  * @return true if this object is read-only; false if this object can modify the document
  */
  public boolean isReadOnly()
  {
     return readOnlyStore;
  }

  /**
   * check of MDSBackingStore is read-only 
   * @return boolean True if store is read-only else false 
   */

  public  boolean isReadOnlyMDSStore(String url) throws Exception
  {
     // Stays true unless the whole try block completes, so a read-only store, a missing document
     // or any other failure all report read-only. Only a successful mutable fetch reports
     // writable.
     boolean isReadOnlyMDSStore = true;
     try
     {
        MDSSession mdsSession = getMDSSession();
        MOReference moRef = mdsSession.getMOReference(getAbsolutePath(url));
        MetadataObject mo = null;
        if (createSession || accessSiteLayerConnections)
          mo = mdsSession.getMutableMO(moRef);
        else
          mo = mdsSession.getMutableMO(moRef,getCustClassList(),null);
      
      // only detach the mutable MO if it carries no updates
      if (!mo.isUpdated()){
          mdsSession.detachMetadataObject(mo);
      } 
      isReadOnlyMDSStore = false;        
     }
     catch(ReadOnlyStoreException roe)
     {
       adflogger.fine("Read only backing store");
       adflogger.fine(roe);
     }   
     catch (MetadataNotFoundException mnfe)
     {
        adflogger.config(mnfe.getLocalizedMessage());
        adflogger.fine(mnfe);
      }
     catch (Exception e)
     {
        // Every other failure, for example a session that cannot be obtained, is logged at fine
        // level and the store is treated as read-only.
        adflogger.fine(e);
      }
 
     return isReadOnlyMDSStore;
  }

  /**
  * Reads a document from the backing store.
  */
 public Document  readDocument (String docUri) throws Exception
 {
   // getDocument also records the MO's key, which later hasChanged calls compare against.
   return(getDocument(docUri));
 }

 /**
  * Updates the backing store document.
  * @param doc document to be written
  */
  public void writeDocument (Document doc,String docUrl) throws Exception
  {
     
    // The Document argument is never read. What gets saved is whatever the session's MO for docUrl
    // holds, so edits made through getUpdateDocument, getMutableDocument or the naming listener
    // are the ones that reach the store.
    MDSSession mdsSession = getMDSSession();
    MetadataObject mo = null;

    try
    {
      // Uses the non-mutable lookup path. If the document is not found, mo stays null and the
      // failure is only logged, so the code below takes its no-update branch.
      mo = getMetadataObject(docUrl); 

      if ( adflogger.isFine()) 
        adflogger.fine(getInstanceLoggingInfo(mdsSession) + ": MO \""+ 
                         mo.toString()+  "\"");
    }
    catch (MetadataNotFoundException ex)
    {
        adflogger.config(ex.getLocalizedMessage());
        if (adflogger.isFine()) 
        adflogger.fine(ex.getLocalizedMessage(),ex);
    }

    // The three flush failure types are collected here and rethrown after the synchronized block
    // as one plain Exception. Its message is the localized text and its cause is the original
    // exception.
    Exception exception = null;
    StringBuilder message = new StringBuilder();

    // Locks the same monitor as getDocument and hasChanged, so a flush and the MOKey update that
    // follows cannot interleave with a read that records a key.
    synchronized (this)
    {
      // Only a mutable MO with updates is flushed. A non-mutable or unchanged MO just logs that
      // there is nothing to save.
      if (mo!=null && mo.isMutable())
      {
        if (mo.isUpdated())
        {
          try 
          {
           if ( adflogger.isFine())  
              adflogger.fine("Calling flushChanges()");

           // A session this store created is flushed directly. A session from ADFContext is
           // flushed through MDSTransManager's begin/end pair for the current session, which also
           // fires the registered MDSTransResetListener callbacks.
           if (createSession) 
             mdsSession.flushChanges();
           else
           {
            // In single-flush mode the URL is queued on the DelayedFlushListener before the flush
            // starts, so the listener's postSuccessfulFlush callback can run afterFlush for it.
            if (MDSTransManager.isSingleFlush())
            {
                // register the url with the DelayedFlushListener, creating
                // the listener if it does not exist yet
                addListenerUrl(docUrl);
            }
           // begin must come before end. The pair is called back to back, so this method itself
           // performs the flush of the current session.
           MDSTransManager.beginFlushCurrentMDSSess();
               MDSTransManager.endFlushCurrentMDSSess();
              if ( adflogger.isFine())  adflogger.fine("finished flushChanges() \n XMLContent \n"+MDSUtil.getDocumentASString(mo.getDocument()));
              
            }
        
            // only run the after-flush handling when the session has no pending changes left
          if (!mdsSession.hasChanges())
              {
            // When no listener is registered, afterFlush runs here. When a listener exists and has
            // not completed, afterFlush runs here too and the listener is marked complete, so its
            // postSuccessfulFlush returns early and does not repeat the work.
            DelayedFlushListener listener = getListener();
              if (listener == null || !listener.isComplete())
          {
                afterFlush(docUrl);
                  if (listener != null)
                listener.setComplete(true);
              }
              }
            // get the  updated moKey from the saved mo 
          MetadataObject savedMO = getMetadataObject(docUrl);
          // The MO is fetched again after the save because the persisted copy carries a new key,
          // which is what hasChanged must compare against from now on.
          MOKey savedMOKey =   savedMO.getMOKey(); 

          // The new key is adopted only when neither the edited MO nor the re-fetched one is
          // stale. Otherwise the previous key is kept, so a later hasChanged still sees a
          // difference.
          if (!mo.isStale() && !savedMO.isStale())
          {
             setMOKey(savedMOKey);
          }
          }
          catch (MDSIOException e)
          {
            // Each of the three handlers records the exception and its text in the same way; only
            // the last one caught is kept, since a single flush throws at most one.
            exception = e;
            if ( adflogger.isFine())
              adflogger.log(Level.FINE,"MDSIOException:", e);
            message.append( e.getLocalizedMessage());
          }
          catch (ConcurrentMOChangeException e)
          {
            exception = e;
            if ( adflogger.isFine())
              adflogger.log(Level.FINE,"ConcurrentMOChangeException:", e);
            message.append( e.getLocalizedMessage());
          }
          catch (ValidationException e)
          {
            exception = e;
            if ( adflogger.isFine())
              adflogger.log(Level.FINE,"ValidationException:", e);
            message.append(e.getLocalizedMessage());

          }
 
        }
        else
        {

          if ( adflogger.isFine()) 
            adflogger.fine("No updates found for " + mo.toString() + ".");
        }
      }
      else
      {
        if ( adflogger.isFine()) 
          adflogger.fine("No updates found for " + mo.toString() + ".");
      }
    }
    // Thrown after the monitor is released, so callers that react to the failure are not blocked
    // by this store's lock.
    if ( exception != null)
      throw new Exception( message.toString(), exception);
  }
  // get DelayedFlushListener from MDSTransManager if exists
  private DelayedFlushListener getListener()
  {
      // The listener is looked up by LSTNR_NAME, the DelayedFlushListener class name, and is null
      // when none is registered with MDSTransManager.
      return (DelayedFlushListener) MDSTransManager.getListener(LSTNR_NAME);
  }
  // record the url so that it is passed to the afterFlush method.
  private void addListenerUrl( String docUrl)
  {
      // Get DelayedFlushListener from MDSTransManager
      MDSTransResetListener mdsTransResetListener = getListener();
      // A listener is created and registered only when none exists yet; later writes reuse it.
      // addUrl ignores repeats, so writing the same URL twice before a flush queues it once.
      if (mdsTransResetListener == null)
      {
         // construct a new DelayedFlushListener, and add it to the MDSTransManager
         mdsTransResetListener = new DelayedFlushListener();
         MDSTransManager.addListener(mdsTransResetListener);
      }
      // add this url to the list of updated urls; if it has already been added, this is a no-op.
      ((DelayedFlushListener)mdsTransResetListener).addUrl(docUrl);
  }


   @Override
   public void 
         initialize(Hashtable contextEnv, String absoluteURL) throws Exception
  {
    // The superclass is initialized first, and the store's own flags are then read from the same
    // environment table.
    super.initialize(contextEnv,absoluteURL);  
    // The context stored under this key is needed further down to register the change listener;
    // without it no listener is added.
    _context = (ContextImpl)contextEnv.get("oracle.adf.share.jndi.context");

    // Check the environment properties to know if the isReadOnly   
    // flag is set then   Perform various actions based on this flag 
    // at the very start without checking MDS. 

    Object doCreateSession =
        contextEnv.get("oracle.adf.share.jndi.DocumentBackingStore.doCreateSession");
    Object doUseApplicationId = 
        contextEnv.get("oracle.adf.share.jndi.DocumentBackingStore.useApplicationId");
    Object isReadOnly =  
        contextEnv.get("oracle.adf.share.jndi.DocumentBackingStore.isReadOnly");
    Object clientFactoryClass =
        contextEnv.get("oracle.adf.share.jndi.ClientObjectFactory");
    Object clientFactoryKey =
        contextEnv.get("oracle.adf.share.jndi.ClientObjectKey");
    namedContext = (String)contextEnv.get("named.adf.context");

    // Both flags are set only when the environment value is the string "true" in any letter case.
    // An absent key or any other text leaves them false.
    accessBaseDocument =  
             Boolean.TRUE.toString().equalsIgnoreCase((String)contextEnv.get(ACCESS_READONLY_BASE_DOCUMENT));

    accessSiteLayerConnections =  
             Boolean.TRUE.toString().equalsIgnoreCase((String)contextEnv.get("SITE_LAYER_CONNECTIONS_CONTEXT"));

    // The presence of any provider URL marks a connections instance, which is the only case in
    // which afterFlush calls releaseMDSSession.
    if (contextEnv.get("java.naming.provider.url") != null )
      isConnectionsInstance = true;

    // createSession is enabled only by "true", while useApplicationId is disabled only by "false".
    // An absent key keeps the defaults of false and true respectively.
    if (doCreateSession != null && 
         ((String) doCreateSession).equalsIgnoreCase("true"))
      createSession = true;

    if (doUseApplicationId != null && 
         ((String) doUseApplicationId).equalsIgnoreCase("false"))
      useApplicationId = false;

    // An explicit isReadOnly of "true" skips contacting the store. Otherwise the probe runs now
    // that createSession, namedContext and the other flags read above are in place, which is why
    // they are read first.
    if (isReadOnly != null && 
         ((String) isReadOnly).equalsIgnoreCase("true"))
      this.readOnlyStore = true;
    else
      this.readOnlyStore = isReadOnlyMDSStore(absoluteURL);

    // Only String values are taken for the factory class and the client-object key. Any other
    // value type is ignored and the current field value stays.
    if (clientFactoryClass != null && clientFactoryClass instanceof String)
      clientObjectFactoryClass = (String)clientFactoryClass;

    if (clientFactoryKey != null && clientFactoryKey instanceof String)
      clientObjectKey = (String)clientFactoryKey;

    // Set after the probe, which works on absoluteURL directly. Later lookups with a null docUri
    // fall back to this URL.
    _url = absoluteURL;

    synchronized (this)
    {
      // The listener is registered only for a writable store that has a context, and only once per
      // store. The flag is checked and set under the lock, so a repeated initialize does not add a
      // second listener. Scope 0 equals EventContext.OBJECT_SCOPE.
      if (!readOnlyStore && _context!= null && (isContextListenerRegistered == false))
      {      
        _context.addNamingListener("",                                                   
                             0,
                             new ConnectionMDSBackingChangeListener(this));
        isContextListenerRegistered = true; 
      }
    }

  }

   /**
    * Close the MDSBackingStore and cleanup associated caches
    * @param docUri URL path to be added to the content name in the context
    */
  @Override
  public boolean closeDocument (String docUri)
  {
    // The path is normalized to a leading slash before the superclass sees it, so "conn.xml" and
    // "/conn.xml" close the same entry.
    return(super.closeDocument(getAbsolutePath(docUri)));
    
  }

  /** After flush of update to the metadata objects, the mds session is released
      when this is a connections instance.*/

   private synchronized void afterFlush(List<String> updDocUrls) throws Exception 
   {

     // if isConnectionsInstance is true then releaseMDSSession else DO NOT release The MDSSession 
     if (isConnectionsInstance)
       releaseMDSSession();
   }

   /**
    * Wraps the single URL in a one-element list for the list overload. That overload acts only on
    * isConnectionsInstance and not on the URLs themselves.
    */
   private synchronized void afterFlush(String updDocUrl) throws Exception 
   {
     List<String> updDocUrls = new ArrayList<String>();
     updDocUrls.add(updDocUrl);
     afterFlush(updDocUrls);
   }

  /** Currently a no-op; the cached mds session is kept.*/

   private synchronized void releaseMDSSession()
   {

    }
   
  /**
 * Return the MDS session from ADFContext.
 * @return MDS Session
 * @exception Exception 
 */
   
  private synchronized MDSSession getMDSSession() throws Exception 
  {
    // The session is fetched once and cached, so later changes to createSession or namedContext do
    // not affect it. A session is created here when createSession is set or while MDSSessionFlag
    // reports session initialization in progress; otherwise it comes from ADFContext. On failure
    // the field stays null and the next call tries again.
    if (_mdsSession == null)
    { 
       try{
          if (createSession)
            _mdsSession = createMDSSession();
          else if (MDSSessionFlag.duringMDSSessionInit())
            _mdsSession = createMDSSession();
          else
          {
            MDSSession mdsCtxObj = 
                     (MDSSession)ADFContext.get(namedContext).getMDSSessionAsObject();
            _mdsSession = mdsCtxObj;
          }
      }
      catch (Exception e)
      {
        // Logged at warning level and rethrown unchanged, so callers see the original exception
        // type.
        adflogger.log(Level.WARNING,e.getLocalizedMessage(),e);
        throw e;
      }
    }
    return _mdsSession;
  }

  /**
* This method should use MDSSession from ADFContext or create a new one if
*  the doCreateSession flag is true; get the MetadataObject
* from the MDSSession and set the corresponding attribute
* @return MetadataObject
*/

  private MetadataObject getMetadataObject(String docUri)  throws Exception 
  {
     // The non-mutable lookup used by reads, hasChanged and the client-object methods.
     return getMetadataObject(docUri, false);
  }

  /**
   * Requests a mutable MO. For a read-only store the three-argument method still returns the
   * non-mutable one.
   */
  private MetadataObject getMutableMetadataObject(String docUri)  throws Exception 
  {
     return getMetadataObject(docUri, true);
  }
     
  private synchronized MetadataObject getMetadataObject(String docUri, boolean objectMutable)  throws Exception 
  {
    // Compute the path to use to get the MetadataObject.
    // Use the absolute path of the given document if there is one,
    // otherwise fall back to the absolute path of the cached document.
    String currDocPath = getAbsolutePath(docUri);
    // currDocPath is null only when docUri is null, and then the store's own URL is used. For
    // example, a null docUri with _url "conn.xml" resolves to "/conn.xml".
    String cachedDocPath = getAbsolutePath(_url);
  
    String path = (currDocPath == null ? cachedDocPath : currDocPath); 
    
    MetadataObject mo = null;
    MDSSession mSession = getMDSSession();
 
    MOReference moRef = mSession.getMOReference(path);
       
    // a mutable MO is only requested for a writable store
    if (readOnlyStore || !objectMutable)
    {   
      // A read-only store always takes this branch, even when objectMutable is true. The
      // session-source flags then decide whether a customization list is passed.
      if (createSession || accessSiteLayerConnections)
        return mSession.getMetadataObject(moRef);
      else
        return mSession.getMetadataObject(moRef,getCustClassList(),null);
    }
    else
    {  
      // Writable store and mutable request: the same flag choice as above, using getMutableMO.
      if (createSession || accessSiteLayerConnections)
        return mSession.getMutableMO(moRef);
      else
        return mSession.getMutableMO(moRef,getCustClassList(),null);
    }
  }
     
  /** 
  * This method is called to release the metadata object from the session that contains it.*/

  private synchronized void  releaseMetadataObject(String docUri)  throws Exception 
  {
    // The MO to detach is fetched through the non-mutable path for the same docUri.
    MDSSession mSession = getMDSSession();
    MetadataObject mo = getMetadataObject(docUri);
    mSession.detachMetadataObject(mo);    
  }

 /**  This method returns a flag indicating whether the client
  * object factory, keys are set or not.
  * @return boolean flag indicating if the attributes are set. 
  */           
  public boolean isCaching() throws Exception
  {
    // clientObjectKey starts as this class's name and initialize replaces it only with a String,
    // so in practice the result depends on a factory class being named, loadable and implementing
    // ClientObjectFactory.
    return (((clientObjectKey != null)
             && (clientObjectFactoryClass != null)) 
             && getClientObjectFactory() != null);
  }

  /**
  * This method should return a clientOject  
  * if one does not exist already in the metadata object
  * then create one using a clientFactory correspondig to the clientObjectFactory class; 
  * and be stored with the metadata Object
  * Subsequent requests should get the local cached object
  * OK if this returns null when clientObjectFactoryClass is not set properly
  * @param context - context information for caching stuff 
  * @return clientObject  or null
  */
  public Object getClientObject(String docUri, Object context) throws Exception 
  {
    // A reference or not-found error gives null. Other exceptions, including factory loading
    // failures, propagate to the caller.
    Object obj = null;
    try
    {
      MetadataObject mo = getMetadataObject(docUri);      
      // Builds or returns the client object stored on the read-only MO under clientObjectKey.
      obj = (mo != null) ? getClientObject(mo, context) : null;
    }
    catch(ReferenceException e)
    {
      if ( adflogger.isFine() )
      {
       adflogger.fine(e.getLocalizedMessage(), e);
      }
    }
    catch(MetadataNotFoundException e)
    {
      if ( adflogger.isFine() )
      {
       adflogger.fine(e.getLocalizedMessage(), e);
      }
    }
    return obj;
  }

  public Object getUpdatableClientObject (String docUri, Object context) throws Exception 
  {
      Object object = null;
      try
      {
         // A client object is first obtained on the read-only MO. When that MO is not mutable, the
         // mutable MO is fetched and its client object is built with the read-only client object
         // passed as the factory context, so the factory can derive one from the other.
         MetadataObject mo = getMetadataObject(docUri);

         if (mo != null)
         {
             object = getClientObject(mo, context);
             if (!mo.isMutable())
             {
                 mo = getMutableMetadataObject(docUri);
                 object = getClientObject(mo, object);
             }  
         }
      }
      catch(ReferenceException e)
      {
       if ( adflogger.isFine() )
       {
       adflogger.fine(e.getLocalizedMessage(), e);
       }
      }
      catch(MetadataNotFoundException e)
      {
       if ( adflogger.isFine() )
       {
       adflogger.fine(e.getLocalizedMessage(), e);
       }
      }
      return object;
    }


  /**
  * This method should return a cached clientOject  if one exists
  * to get the cached client object, the client needs to call getClientObject first.
*  @return clientObject  or null
  */
  public Object getCachedClientObject(String docUri) throws Exception
  {
    Object object = null;
    try
    {
      // No factory is involved here. The result is non-null only if getClientObject or
      // getUpdatableClientObject has already stored an object on this MO under the same key.
      MetadataObject mo = getMetadataObject(docUri);
      if (mo != null && clientObjectKey != null)
      {
         object = mo.getClientObject(clientObjectKey);      
      }
    }
    catch(ReferenceException e)
    {
      if ( adflogger.isFine() )
      {
       adflogger.fine(e.getLocalizedMessage(), e);
      }
    }
    catch(MetadataNotFoundException e)
    {
      if ( adflogger.isFine() )
      {
       adflogger.fine(e.getLocalizedMessage(), e);
      }
    }
    return object;

  }
    
  private Object getClientObject(MetadataObject mo, Object context) throws Exception 
  {
    Object object = null;
    // Nothing is created unless there is both a key and a factory. The MO keeps the object under
    // clientObjectKey, so later calls on the same MO get the stored one.
    if (mo != null && clientObjectKey != null)
    {
        ClientObjectFactory clientFactory = getClientObjectFactory();
        if (clientFactory != null)
        {  
          object = mo.getOrCreateClientObject(clientObjectKey, clientFactory, context);    
        }
    }
    return object;
  }
    
  /** 
  * Returns an instance of ClientObjectFactory from the fully qualified class name 
  * @return ClientObjectFactory or null
  * @exception Exception if class name is set but corresponding class cannot be instantiated
  */
  private synchronized ClientObjectFactory getClientObjectFactory() throws Exception 
  {
    // The factory is created once and cached. The class name is resolved through
    // ClassUtils.forName relative to this class. A class that does not implement
    // ClientObjectFactory leaves the field null, so each call loads it again and returns null.
    if (clientObjectFactory == null && clientObjectFactoryClass != null)
    {
       Class factoryClass =
              ClassUtils.forName(clientObjectFactoryClass, MDSBackingStore.class);
     
        if (ClientObjectFactory.class.isAssignableFrom(factoryClass))
          clientObjectFactory  = (ClientObjectFactory)factoryClass.newInstance();
      }
      return clientObjectFactory;
  }

  protected CustClassList getCustClassList()
  {
    // Reading the base document returns null without caching, so lookups pass no customization
    // list at all.
    if (accessBaseDocument)
      return null;
   
    // The list is cached on the first call, so useApplicationId must be settled before then. A
    // later change to useApplicationId does not rebuild the cached list.
    if (custClassList == null)
      custClassList = MDSUtil.getCustClassList(useApplicationId);
    return custClassList;
  }

/**
 * create an MDSSession.
 * @return MDSSession
 * @exception MDSConfigurationException
 * @exception Exception 
 */

  private synchronized MDSSession createMDSSession() throws MDSConfigurationException, Exception 
  {
    MDSSession mdsSession = null;
    MDSInstance mdsInstance = getMDSInstance();
    // Called for its side effect of filling the custClassList field, which the mapping below reads
    // directly. When accessBaseDocument is set the field stays as it was.
    getCustClassList();
  
    // The version creator is the user identifier from the security context of the named
    // ADFContext.
    String versionCreatorName = 
      AdfShareInternalUtils.getSecurityContextUserIdentifier(ADFContext.get(namedContext));
    
    // READ_COMMITTED isolation with a single CustClassListMapping rooted at "/", so the one
    // customization class list applies to every path in this session.
    SessionOptions options = new SessionOptions(IsolationLevel.READ_COMMITTED, 
                                                null,
                                                new CustConfig(new CustClassListMapping[]{new CustClassListMapping("/", null, null, this.custClassList)}), 
                                                null, 
                                                versionCreatorName);
    mdsSession = mdsInstance.createSession(options, null);
    return mdsSession;
  }

/**
 * Returns the document corresponding to the document URL. 
 * Using the document url and an MDSSession,
 * a MetadataObject is retrieved and the document is taken from it.
 * @return document
 * @exception Exception if document cannot be returned.
 */
  private Document getDocument(String docUri) throws Exception 
  {
      Document document = null;
      synchronized (this)
      {
          try
          {
              MDSSession mSession = getMDSSession();
              MetadataObject mo = getMetadataObject(docUri);

              // Only a mutable MO is refreshed. A non-mutable MO is read as is.
              if (mo.isMutable())
              {
                  // A stale MO is detached and the session released, and then a mutable MO is
                  // fetched again from getMDSSession, so the returned document reflects a current
                  // copy.
                  if (mo.isStale())
                  {
                      adflogger.log(Level.FINE, "Mo is stale, discarding the MDS Session");
                      releaseMetadataObject(docUri);
                      releaseMDSSession();
                      mSession = getMDSSession();
                      mo = getMutableMetadataObject(docUri);
                  }
                  else if (createSession && mo.isUpdated())
                  {
                      // discard the local changes, release the MO and the session
                      // and fetch the MO again.
                      mSession.cancelChanges();
                      releaseMetadataObject(docUri);
                      releaseMDSSession();
                      mSession = getMDSSession();
                      mo = getMutableMetadataObject(docUri);
                  }
              }

              document = mo.getDocument();
              // The key of the version just read is recorded, so a later hasChanged compares
              // against what the caller now holds.
              setMOKey(mo.getMOKey());

              if (adflogger.isFine())
                  adflogger.fine(getInstanceLoggingInfo(mSession) + ": MO \"" +
                                 mo.toString() + "\n" + "XML content: \n" + MDSUtil.getDocumentASString(document));

              if ( adflogger.isFine()) adflogger.fine(MDSUtil.getDocumentASString(document));
          }
          catch(ReferenceException e)
          {
              if ( adflogger.isFine() )
                  adflogger.fine(e.getLocalizedMessage(), e);
              // Reference and not-found errors are logged at fine level and then rethrown
              // unchanged, unlike the client-object methods, which swallow them.
              throw e;
          }
          catch(MetadataNotFoundException e)
          {
              if ( adflogger.isFine() )
                  adflogger.fine(e.getLocalizedMessage(), e);
              throw e;
          }
      }
      return document;
  }

  public oracle.mds.core.MOReference getMOReference() throws MDSConfigurationException, Exception 
  {
      MDSSession mSession = getMDSSession();
      // Always refers to the store's own _url and not a per-call document; clearCustomizations
      // uses it to pick the MO whose customizations are deleted.
      return mSession.getMOReference(getAbsolutePath(_url));
  }

   /** Retrieves the MetadataObject from the  MDSSession
 */
  private MetadataObject  obtainMetadataObject() throws Exception
  {
    // Always works on the mutable MO of _url, with the same stale-refresh step as getDocument but
    // without cancelling local edits, because callers of this method add edits of their own.
    MetadataObject mo = null;
    synchronized (this)
    {
        try
        {
            MDSSession mSession = getMDSSession();
            mo = getMutableMetadataObject(_url);

            if (mo.isStale())
            {
                adflogger.log(Level.FINE, "Mo is stale, discarding the MDS Session");
                releaseMetadataObject(_url);
                releaseMDSSession();

                mSession = getMDSSession();
                mo = getMutableMetadataObject(_url);
            }
        }
        catch(MetadataNotFoundException mnfe)
        {
            // Both failure kinds are logged at CONFIG under the same bundle key and rethrown, so
            // the naming listener's handlers receive the exception and log CHG_EVENT_FAILED.
            adflogger.log(Level.CONFIG, "EXP_WHILE_GETTING_MUTABLE_OBJECT", mnfe);
            throw mnfe;
        }

        catch(Exception e)
        {
            adflogger.log(Level.CONFIG, "EXP_WHILE_GETTING_MUTABLE_OBJECT",   e);
            throw e;
        }
    }

    return mo;
  }

/**
 * Cancels pending changes of a created session and
 * releases the metadataObject and the session
 * @exception Exception 
 */
   
  public void clearSession() throws Exception 
  {
      synchronized (this)
      { 
          // Pending changes are cancelled only for a session this store created. A session from
          // ADFContext keeps its changes. Cancelling comes before the MO is detached.
          if (createSession && _mdsSession != null)
              _mdsSession.cancelChanges();

          if (_url != null)
              releaseMetadataObject(_url);

          releaseMDSSession();

      }   // clear session.
  }

  /**
   * Deletes every customization of the _url document, then flushes the same two ways writeDocument
   * does. Any failure is logged at severe level with the URL and rethrown wrapped in a new
   * Exception whose cause is the original.
   */
  public void clearCustomizations()  throws Exception
  {

    try
    {
       synchronized (this)
       {
        MDSSession mdsSession = getMDSSession();
        mdsSession.deleteAllCustomizations(getMOReference());

        if (createSession)
          mdsSession.flushChanges();
        else
        {
        MDSTransManager.beginFlushCurrentMDSSess();
            MDSTransManager.endFlushCurrentMDSSess(); 
       
        }
      releaseMDSSession();
      }
    }
    catch(Exception e) 
    {
      adflogger.severe("EXP_WHILE_CLEARING_CUSTOMIZATIONS",  new Object[] {_url});
      throw new Exception(e);
    } 
  }

  private Document getMutableDocument() throws Exception
  {
    // Unlike getUpdateDocument, this does not record the MOKey. The naming listener edits the
    // returned document in place, and a later writeDocument flush saves those edits.
    MetadataObject mo = obtainMetadataObject();
    return mo.getDocument();
  }

/** 
 * Returns the document of the mutable metadata object
 * and remembers its MOKey.
 */

  public Document getUpdateDocument() throws Exception
  {
    // obtainMetadataObject either returns an MO or throws, so this null check and the one in
    // getMOBean only guard against a null from the session itself.
    MetadataObject mo = obtainMetadataObject();      
    if (mo == null)
        return null;
    // The key is recorded so that hasChanged, after the caller edits this document, compares
    // against the version the edits started from.
    setMOKey( mo.getMOKey() );
    return mo.getDocument();      
  }

  public Element getMOBean() throws Exception
  { 
    MetadataObject mo = obtainMetadataObject();
    if (mo == null)
       return null;
    setMOKey( mo.getMOKey() );
    // Returns the MO's bound bean instead of its DOM, after recording the key just as
    // getUpdateDocument does.
    return mo.getBean();      
  }
  
  /**
   * Adds a leading slash when one is missing and passes null through. For example "conn.xml"
   * becomes "/conn.xml", "/conn.xml" stays the same, and an empty string becomes "/".
   */
  private String getAbsolutePath(String docUri)
  {
      String connPath = docUri;
      
      if (connPath != null && !connPath.startsWith("/") )
          connPath = "/" + connPath;

      return connPath;
  }

  private MDSInstance getMDSInstance() throws Exception 
  {
    MDSInstance mdsInstance = null;
    try
    {
      // The MDSInstance always comes from the named ADFContext, even when this store creates its
      // own session from it.
      MDSInstance mdsCtxObj = 
         (MDSInstance)ADFContext.get(namedContext).getMDSInstanceAsObject();
      mdsInstance = mdsCtxObj;
    }
    catch (Exception e)
    {
      adflogger.severe(e.getLocalizedMessage(),e);
      throw e;
    }
    return mdsInstance;
  }

  /** checks if the metadata has been modifed by some other client.
       For a writable store a stale MO counts as changed and is released,
       an MO with local updates counts as unchanged, otherwise the
       remembered MOKey is checked against the session. */
    
    public synchronized boolean hasChanged(String docUri)
    {
       // Any exception, including a missing document, leaves the result false. A null MO also
       // returns false immediately.
       boolean hasChanged = false;
      
        MDSSession mSession = null;
        MetadataObject mo = null;

        try
        {
            mSession = getMDSSession();
            mo = getMetadataObject(docUri);

            if (mo == null)
                return hasChanged;

            if (!isReadOnly())
            {
                // For a writable store, a stale MO counts as changed, and it is detached together
                // with a session release so the next read fetches it again.
                if (mo.isStale())
                {
                    hasChanged = true;
                    if ( adflogger.isFine())
                        adflogger.fine("MO is stale and hasChanged is true");

                    releaseMetadataObject(docUri);
                    releaseMDSSession();
                }
                else
                {
                    // Local unsaved edits count as unchanged, so hasChanged does not report the
                    // caller's own pending work as a change made by another client.
                    if (mo.isUpdated()) // this gives you updated state of the moKey
                    {
                        hasChanged = false;
                        if ( adflogger.isFine())
                            adflogger.fine("MO isUpdated, there are local changed on the session.");
                    }
                    else
                    {
                        // With no recorded key, meaning no read or write has stored one yet, the
                        // result stays false. Otherwise the session compares the key, using the
                        // same customization-list choice as the lookups.
                        MOKey  moKey = getMOKey();
                        if (moKey != null)
                        {
                            hasChanged =
                                !(createSession || accessSiteLayerConnections) ?
                                mSession.hasChanged(moKey, this.getCustClassList(), null) :
                                 mSession.hasChanged(moKey);
                        }
                        if ( adflogger.isFine())
                            adflogger.fine("MDS BackingStore writable store MOKey based hasChanged returned :" +
                                           hasChanged);
                    }
                }
            }
            else
            {
                // A read-only store skips the stale and updated checks and compares the recorded
                // key directly.
                MOKey  moKey = getMOKey();
                if (moKey != null)
                {
                    hasChanged =
                        !(createSession || accessSiteLayerConnections) ? mSession.hasChanged(moKey,getCustClassList(),null) :
                               mSession.hasChanged(moKey);
                }
                if ( adflogger.isFine())
                    adflogger.fine("MDS BackingStore readOnly store MOKey based hasChanged returned :" + hasChanged);

            }
        }
        catch(ReferenceException e)
        {
            if ( adflogger.isFine() )
                adflogger.fine(e.getLocalizedMessage(), e);
        }
        catch(MetadataNotFoundException e)
        {
            if ( adflogger.isFine() )
                adflogger.fine(e.getLocalizedMessage(), e);
        }
        catch(Exception e)
        {
            if ( adflogger.isFine() )
                adflogger.fine(e.getLocalizedMessage(), e);
        }
        if ( adflogger.isFine())
            adflogger.fine("MDS BackingStore MOKey based hasChanged returned :" + hasChanged);

        return hasChanged;
    }


     /**
      * The key set by getDocument, getUpdateDocument, getMOBean and writeDocument, and read by
      * hasChanged.
      */
     public MOKey getMOKey()
     {
         return _moKey;
     }

     private void setMOKey(MOKey moKey)
     {
        _moKey = moKey;
     }
     
     
     private  String getInstanceLoggingInfo(MDSSession sess)
     { 
       // Used only for fine-level log lines. It names the current application, thread, MDSInstance
       // and session so interleaved log output can be told apart.
       String appName = ADFContext.getCurrent().getApplicationName(); 
       Thread thread = Thread.currentThread();
       MDSInstance mdsInst = sess.getMDSInstance();
       
       // 200 is only the starting capacity; the builder grows as needed.
       StringBuilder builder = new StringBuilder(200);
       builder.append("Application \"").append(appName)
          .append("\"; Thread \"").append(thread.toString())
          .append("\"; MDSInstance \"").append(mdsInst.getName())
          .append("\", \"").append(mdsInst.toString())
          .append("\"; MDSSession \"").append(sess.toString() + "\""); 
      return builder.toString();
     }

     /**
      * Name of the ADFContext that supplies the session, the MDSInstance and the security user; it
      * comes from the named.adf.context environment key.
      */
     private  String namedContext;
     /**
      * The document URL given to initialize or the constructor; lookups fall back to it when no
      * docUri is given.
      */
     private String _url;
     private ContextImpl _context;
     /**
      * Guarded by the monitor in initialize so the naming listener is registered at most once per
      * store.
      */
     private boolean isContextListenerRegistered = false;
     /**
      * True when the environment asks this store to create its own session instead of using the
      * one from ADFContext.
      */
     private boolean createSession = false;
     protected boolean useApplicationId = true;
     /**
      * Defaults to read-only until a probe or the isReadOnly environment flag decides otherwise.
      */
     private boolean readOnlyStore = true;
     private boolean isConnectionsInstance = false;
     private String clientObjectFactoryClass = null;
     private ClientObjectFactory clientObjectFactory = null;
     /**
      * Key under which client objects are stored on an MO; the default is this class's name, and
      * the environment may replace it.
      */
     private  String clientObjectKey = MDSBackingStore.class.getName();
     /**
      * Cached customization class list, filled by getCustClassList on first use and read directly
      * by createMDSSession.
      */
     protected CustClassList custClassList = null;
     protected boolean accessBaseDocument = false;
     private boolean accessSiteLayerConnections = false;
     /**
      * Cached session shared by every method; getMDSSession fills it once.
      */
     private MDSSession _mdsSession = null;
     private MOKey _moKey = null;
     /**
      * Key used to find the DelayedFlushListener registered with MDSTransManager.
      */
     private static final String LSTNR_NAME =
          DelayedFlushListener.class.getName();
     /**
      * Environment key whose value "true" makes getCustClassList return null.
      */
     public static final String ACCESS_READONLY_BASE_DOCUMENT = "ACCESS_READONLY_BASE_DOCUMENT";
     
    /**
     * Does nothing.
     * @deprecated
     */
    @Deprecated
    public static void setWsmAssemblyMOKey(Hashtable contextEnv)
    {
        // NO OP
    }



  /**
   * Keeps the mutable document of the outer store in step with naming events. Each handler fetches
   * that document, edits its Reference elements in place, and logs CHG_EVENT_FAILED when the
   * document cannot be obtained. The edits reach storage only when writeDocument later flushes the
   * session.
   */
  private class ConnectionMDSBackingChangeListener
  implements NamespaceChangeListener, ObjectChangeListener
  {
    public ConnectionMDSBackingChangeListener(MDSBackingStore backingStore)
    {
      super();
      _backingStore = backingStore;
    }

    /**
     * NamespaceChangeListener implementation
     * Adds the reference element of the new binding to the mutable document.
     * @param evt
     */
    @Override
    public void objectAdded(NamingEvent evt)
    {
        
        // Added and changed bindings are both looked up by the new binding's name.
        String name = evt.getNewBinding().getName();
      
        if (adflogger.isFine())
            adflogger.fine("Object Added :" +name);       
       
        //Get a handle to MDSBackingStore and do readDocument
        Document doc = null;
        try{
             doc = _backingStore.getMutableDocument();
        }
        catch (Exception e)
        {
        if (adflogger.isFine())
          adflogger.fine(e.getLocalizedMessage(),e);
        
        }
        
        if (doc != null)
        {
            Object obj = evt.getNewBinding().getObject();
            javax.naming.Reference ref = null;
            // A Referenceable object supplies its Reference, and an object that is itself a
            // Reference is used directly. Any other object leaves ref null when the element is
            // built.
            if (obj instanceof javax.naming.Referenceable)
            {
                try
                {
                    ref = ((Referenceable)obj).getReference();
                }
                catch (NamingException e)
                {
                    if (adflogger.isFine())
                        adflogger.fine(e.getLocalizedMessage(), e);
                }         
            }
            else if (obj instanceof Reference)
            {
                ref = (Reference)obj;
            }
            org.w3c.dom.Element childElement = DocumentHelper.createReferenceElement(doc, name, ref);
                
            // Check if the connection is already present and do a delete and add
            Node node = getConnectionNode(name, doc);
            // Any element already bound to the same name is removed first, so an add replaces an
            // existing entry instead of creating a duplicate.
            if (node!= null)
            {
                doc.getDocumentElement().removeChild(node);
                if (adflogger.isFine())  adflogger.log(Level.FINE, "MDSBackingStore::objectAdded - calls .removeChild(node)  --" + name + "--");
            }
            try
            {
                // A failure while appending is logged as a warning instead of being thrown into
                // the naming context that is notifying this listener.
                doc.getDocumentElement().appendChild(childElement);
                if (adflogger.isFine())  adflogger.log(Level.FINE, "MDSBackingStore::objectAdded - calls .appendChild(node)  --" + name + "--");
              
            }
            catch (Exception e)
            {
                adflogger.warning(e.getLocalizedMessage(),e) ;
            }
            
         }
         else
         {
          adflogger.warning( "CHG_EVENT_FAILED" , name);
         } 
        
    }
        
    /**
     * NamingListener implementation
     * Removes the reference element of the old binding from the mutable document.
     * @param evt
     */
    @Override
    public void objectRemoved(NamingEvent evt)
    {
        
        Binding binding = evt.getOldBinding();
        // Removal uses the old binding's name, because the new binding does not describe the
        // removed entry.
        String name = binding.getName();
        if (adflogger.isFine())
            adflogger.fine("Object Removed :" +name);             

        Document doc = null;
        try{
            doc = _backingStore.getMutableDocument();
        }
        catch (Exception e)
        {
        if (adflogger.isFine())
          adflogger.fine(e.getLocalizedMessage(),e);
        
        }
        if (doc != null)
        {
            Node node = getConnectionNode(name, doc);
            doc.getDocumentElement().removeChild(node);
            if (adflogger.isFine())  adflogger.log(Level.FINE, "MDSBackingStore::objectRemoved - calls .removeChild(node)  --" + name + "--");
        }
        else
        {
         adflogger.warning( "CHG_EVENT_FAILED" , name);
        }
        
    }
    /**
     * NamingListener implementation
     *{@inheritDoc}*/
    @Override
    public void objectRenamed(NamingEvent evt)
    {
       
        Binding binding = evt.getOldBinding();
        // The element is found by its old name, and the copy appended below carries the new name.
        String name = binding.getName();
        if (adflogger.isFine())
            adflogger.fine("Objetct Renamed :" +name);
        
        Document doc = null;
        try{
            doc = _backingStore.getMutableDocument();
        }
        catch (Exception e)
        {
        if (adflogger.isFine())
          adflogger.fine(e.getLocalizedMessage(),e);
        
        }
        if (doc != null)
        {
            Node node = getConnectionNode(name, doc);
            // The node is imported as a deep copy; the original is removed and the copy appended,
            // carrying the new-binding name.
            Node newNode = doc.importNode(node,true);
            org.w3c.dom.Element elm = (org.w3c.dom.Element)newNode;
            // Only the name attribute is rewritten; every child element describing the reference
            // is kept unchanged in the deep copy.
            elm.setAttribute("name", evt.getNewBinding().getName());
            doc.getDocumentElement().removeChild(node);
            doc.adoptNode(newNode);
            try
            {
                doc.getDocumentElement().appendChild(newNode);
            }
            catch (Exception e)
            {
                adflogger.warning(e.getLocalizedMessage(),e) ;
            }
        }
        else
        {
            adflogger.warning("CHG_EVENT_FAILED",name);
        }
    }
    
    @Override
    public void namingExceptionThrown(NamingExceptionEvent evt)
    {
        // Naming failures reported by the context are only logged; this listener does not act on
        // them.
        adflogger.warning(evt.getException());
    }
    
    public Node getConnectionNode(String connName,Document doc)
    {
      Node node = null;
      // A new XPath is built on each call and given the namespace context so the ns2 prefix
      // resolves. The first matching element in document order is returned, or null when there is
      // none or the expression fails.
      XPathFactory factory = XPathFactory.newInstance();
      XPath xpath = factory.newXPath();
      xpath.setNamespaceContext(new NamespaceContextImpl());
      // bind the name as an XPath variable instead of concatenating it
      xpath.setXPathVariableResolver(variableName -> connName);
      
      try
      {
        XPathExpression expr = xpath.compile("//ns2:Reference[@name=$connName]");
        Object result = expr.evaluate(doc, XPathConstants.NODE);
        node = (Node)result;
      }
      catch (XPathExpressionException e)
      {
        if (adflogger.isFine())
          adflogger.fine("XPath Exception while processing " + connName,e);
      }
      return node;
   }
      
   private Node getRefAddrNode(String refAddrType,Node refNode)
   {
      Node node = null;
      XPathFactory factory = XPathFactory.newInstance();
      XPath xpath = factory.newXPath();
      xpath.setNamespaceContext(new NamespaceContextImpl());
      // bind the type as an XPath variable instead of concatenating it
      xpath.setXPathVariableResolver(variableName -> refAddrType);
      
      try
      {
        XPathExpression expr = xpath.compile("//*[@addrType=$refAddrType]");
        Object result = expr.evaluate(refNode, XPathConstants.NODE);
        node = (Node)result;
      }
      catch (XPathExpressionException e)
      {
          e.printStackTrace();
          if (adflogger.isFine())
            adflogger.fine("XPath Exception while processing " + refAddrType,e);
      }

      return node;
    }
    
    /**
     * ObjectChangeListener implementation
     * @param evt
     */
    @Override
    public void objectChanged(NamingEvent evt)
    {
      // Handled the same way as an added binding: a fresh Reference element replaces any element
      // with the same name.
      String name = evt.getNewBinding().getName();
      if (adflogger.isFine())
        adflogger.fine("Object Changed :"  +name);
      
      Document doc = null;
      try{
          doc = _backingStore.getMutableDocument();
       } 
       catch (Exception e)
      {
        if (adflogger.isFine())
          adflogger.fine(e.getLocalizedMessage(),e);
        
      }
      if (doc != null)
      {
          Object obj = evt.getNewBinding().getObject();
         javax.naming.Reference ref = null;
         if (obj instanceof javax.naming.Referenceable)
         {
             try
             {
                ref = ((Referenceable)obj).getReference();
              }
              catch (NamingException e)
              {
                  if (adflogger.isFine())
                     adflogger.fine(e.getLocalizedMessage(), e);
              }
         }
         else if (obj instanceof Reference)
         {
                ref = (Reference)obj;
         }
         org.w3c.dom.Element childElement = DocumentHelper.createReferenceElement(doc,name,ref);
         // Check if the connection is already present and do a delete and add
         Node node = getConnectionNode(name, doc);
         if (node!= null)
         {
            doc.getDocumentElement().removeChild(node);
            if (adflogger.isFine())  adflogger.log(Level.FINE, "MDSBackingStore::objectChanged - calls .removeChild(node) --" + name + "--");
          }
         try{
             doc.getDocumentElement().appendChild(childElement);
             if (adflogger.isFine())  adflogger.log(Level.FINE, "MDSBackingStore::objectChanged - calls .appendChild(node) --" + name + "--");
          }
          catch (Exception e)
          {
              adflogger.warning(e.getLocalizedMessage(),e) ;
          }
       }
         // when doc is null
       else
       {
           adflogger.warning( "CHG_EVENT_FAILED" , name);
       }
       }
   
    private MDSBackingStore _backingStore;
   }
   
   /**
    * Resolves only prefixes to URIs: ns2 maps to the namespace of the Reference elements, xml maps
    * to the standard XML namespace, and any other prefix maps to no namespace. A null prefix
    * throws, as NamespaceContext requires; reverse lookups are not supported.
    */
   private class NamespaceContextImpl implements NamespaceContext
   {
      @Override
      public String getNamespaceURI(String prefix)
      {
         if (prefix == null)
         {
            throw new NullPointerException("Null prefix");
         }
         
         if ("ns2".equals(prefix))
         {
            return "http://xmlns.oracle.com/adf/jndi";
         }
         else if ("xml".equals(prefix))
         {
             return XMLConstants.XML_NS_URI;
         }
         return XMLConstants.NULL_NS_URI;
      }
      
      @Override
      public String getPrefix(String uri)
      {
          throw new UnsupportedOperationException();
      }
      
      @Override
      public Iterator getPrefixes(String uri)
      {
          throw new UnsupportedOperationException();
      }
    }
    
    /**
     * Registered with MDSTransManager in single-flush mode to collect the URLs written during a
     * transaction and run afterFlush once after the flush. Its complete flag is shared with
     * writeDocument, which may already have run afterFlush and set it.
     */
    private class DelayedFlushListener implements MDSTransResetListener {
        /**
         * Holds each queued URL once, because addUrl skips URLs already present.
         */
        private List<String> urls = new ArrayList<String>();
        private boolean complete = false; // may have been completed already by another flush
        /**
         * Add a new url
         * @param url
         */
        private void addUrl(String url)
        {
            if (!this.urls.contains(url))
                this.urls.add(url);
        }
        
        private void setComplete(boolean complete)
        {
            this.complete = complete;
        }
        
        private boolean isComplete()
        {
            return complete;
        }
        
        @Override
        public Object getClientContext()
        {
            return null;
        }
        
        /**
         * Empties the URL list and marks the listener complete, so further flush callbacks on this
         * listener return without acting.
         */
        private void clearListenerState()
        {
            urls.clear();
            setComplete(true);
        }

        @Override
        public void postFlushException(MDSTransContext context)
        {
            // A flush that failed only logs the queued URLs and clears the state; afterFlush does
            // not run.
            if (complete)
            {
                // prevent multiple flushes
                return;
            }
            if (adflogger.isFine())  adflogger.fine("Exception during flush: "+Arrays.deepToString(urls.toArray()), context.getException());
            clearListenerState();
        }
        
        @Override
        public void postSuccessfulFlush(MDSTransContext context)
        {
            if (complete)
            {
                // prevent multiple flushes
                return;
            }
            // afterFlush runs only for a connections instance. Its exceptions are logged at fine
            // level and not passed on, so the flush callback still completes and clears the state.
            if (isConnectionsInstance)
            {
                try
                {
                    afterFlush(urls);
                }
                catch (Exception e)
                {
                    if (adflogger.isFine())  adflogger.fine("Exception after flush: "+Arrays.deepToString(urls.toArray()), e);
                }
            }
            clearListenerState();
        }
    }
}

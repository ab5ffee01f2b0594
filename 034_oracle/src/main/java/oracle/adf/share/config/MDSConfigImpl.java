/*
 * An ADFConfigImpl whose content comes from an MDS metadata object rather than a plain stream. The
 * constructors record the session, the metadata object and its key, then call init and then
 * readConfig on the object's document. updateIfNeeded asks the session whether the object has
 * changed under the current customization class list. If it has, it fetches a fresh copy through a
 * new session on the current context's MDS instance, clears the parsed-element caches and rereads
 * the document. getDocumentElement returns the root element of the held object and, when the
 * failure is a DOCUMENT_NOT_EXIST MDS error, fetches the object again once by its stored name;
 * releaseResources and clearCaches also act on the session's MDS instance.
 */
package oracle.adf.share.config;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.logging.Level;

import oracle.adf.share.ADFContext;
import oracle.adf.share.http.ServletEnvironment;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.mds.MDSUtil;
import oracle.adfinternal.share.util.AdfShareInternalUtils;
import oracle.javatools.annotations.Concealed;
import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.IsolationLevel;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOKey;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.SessionOptions;
import oracle.mds.core.UserStateHandler;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationPolicy;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.naming.ReferenceException;
import oracle.mds.versioning.VersionContext;

import org.w3c.dom.Element;

@Concealed
public class MDSConfigImpl extends ADFConfigImpl {

  private final ADFLogger _logger =
    ADFLogger.createADFLogger(MDSConfigImpl.class);
  /**
   * updateIfNeeded replaces _mdsmo and _mokey together, while getDocumentElement's retry replaces
   * only _mdsmo.
   */
  private MDSSession _mdssession;
  private MetadataObject _mdsmo;
  private MOKey _mokey;
  /**
   * Filled from MDSUtil on first use and then kept; no method here resets it.
   */
  private CustClassList _custClassList = null;
  /**
   * The absolute name used to fetch the metadata object again; it is null when the three-argument
   * constructor was used.
   */
  private String _moname = null;

  public MDSConfigImpl(MDSSession session, MetadataObject mo, URL url,
                       String moname) {
    super();
    _mdssession = session;
    _mdsmo = mo;
    // The key is captured now so that updateIfNeeded can pass it to hasChanged later.
    _mokey = mo.getMOKey();
    _url = url;
    _moname = moname;
    // init is called before readConfig, here and in updateIfNeeded, in the same order.
    init();
    readConfig(mo.getName(), mo.getDocument(), url);
  }

  // No MO name is recorded here, so the metadata object cannot be looked up again later.
  public MDSConfigImpl(MDSSession session, MetadataObject mo, URL url) {
    super();
    // Exactly one message is logged: the stack trace at fine level, or otherwise a short warning.
    if ( _logger.isFine() ) {
      _logger.log( Level.FINE, "Deprecated and dangerous constructor used", 
      new Throwable("DIAGNOSTIC AID, NOT AN ERROR"));
    } else {
      if ( _logger.isWarning() ) {
        _logger.warning( "Use of this constructor is very dangerous and can lead to runtime errors. " +
        "Use FINE level to get the call stack." );
      }
    }
    _mdssession = session;
    _mdsmo = mo;
    _mokey = mo.getMOKey();
    _url = url;
    init();
    readConfig(mo.getName(), mo.getDocument(), url);
  }

  /**
   * Caches MDSUtil's list on first use; updateIfNeeded also reads the field directly after calling
   * this.
   */
  private CustClassList getCustClassList() {
    if (_custClassList == null) {
      _custClassList = MDSUtil.getCustClassList();
    }
    return _custClassList;
  }

  public void updateIfNeeded() {

    // Called only for its side effect of filling _custClassList, which the next line reads
    // directly.
    getCustClassList();
    // Nothing is reloaded unless the session reports a change for the stored key under the cached
    // customization list.
    if (_mdssession.hasChanged(_mokey, _custClassList, null)) {

      // This may return null when the document is gone, in which case the current config is kept.
      MetadataObject mo = getMetadataObject();
      if (mo == null) {
        return;
      }

      // Both caches are cleared only once a new object is in hand, so a failed fetch leaves the
      // old parsed state intact.
      _storeParsedElements.clear();
      _resourceReadList.clear();

      _mdsmo = mo;

      if (_logger.isFinest()) {

        _logger.finest("ADFConfig Document is being updated");
        _logger.finest("____________________________");

        _logger.finest(MDSUtil.getDocumentASString(_mdsmo.getDocument()));
        _logger.finest("____________________________");
      }


      // The key is taken from the new object, so the next hasChanged call is made with this
      // object's key.
      _mokey = _mdsmo.getMOKey();

      // Uses the same init-then-readConfig order as the constructors, and reads with the URL kept
      // from construction.
      init();

      readConfig(_mdsmo.getName(), _mdsmo.getDocument(), _url);
    }
  }

  @Override
  public void releaseResources() {
    // The instance name is read before super.releaseResources runs and is then used to release the
    // MDS instance afterwards.
    String mdsInstName = _mdssession.getMDSInstance().getName();
    if ( _logger.isFinest() ) {
      _logger.log( Level.FINEST, "Releasing MDS Config implementation on " +
                                 "mdsInstName=" + mdsInstName + ", " +
                                 "appName=" + _applicationName,
                   new Throwable("DIAGNOSTIC AID") );
    }
    super.releaseResources();
    MDSInstance.releaseInstance( mdsInstName );
  }

  @Override
  public void clearCaches() {
    // The superclass caches are cleared first; any failure while clearing the MDS instance cache
    // is caught and logged only at finest level, so it does not reach the caller.
    super.clearCaches();
    try {
      // Either a null session or a null instance skips the MDS cache clear.
      MDSInstance mdsInstance = _mdssession != null ? _mdssession.getMDSInstance() : null;
      String strMdsInstanceName = mdsInstance != null ? mdsInstance.getName() : null;
      if ( mdsInstance != null  ) {
        mdsInstance.clearCache( );
        if ( _logger.isFinest() ) {
          _logger.log( Level.FINEST,"MDSConfigImpl.clearCaches. Clearing current MDSInstance cache for " + strMdsInstanceName
                                    + " appName=" + _applicationName,
                   new Throwable("DIAGNOSTIC AID") );
        }
      }
    } catch (Throwable t) {
      if ( _logger.isFinest() ) {
        _logger.finest("MDSConfigImpl.clearCaches. Error = " + t.getMessage());
      }
    }
  }
  
  
  /**
   * Get the element that is the root to the config. We will need to catch
   * MDS_00911s go get a possibly stale session.
   * @param is Not used.
   * @return The document element.
   */
  protected Element getDocumentElement(InputStream is) {
    Element el = null;
    try {
      el = _mdsmo.getDocument().getDocumentElement();
    } catch( Throwable t ) {
      // Any error not traced to DOCUMENT_NOT_EXIST is rethrown; checked exceptions and Errors are
      // wrapped in a RuntimeException, and runtime exceptions pass through as they are.
      if ( ! exceptionContainsMDS_00911( t ) ) {
        /* MDS_00911 is thrown when this session is not up to date with the metadata system ... we have recourse.
         * If we do not recover then keep throwing the same error.
         */
        if ( t instanceof RuntimeException ) {
          throw (RuntimeException)t;
        } else {
          throw new RuntimeException(t);
        }
      } else {
        /* We can fix MDS_00911 so again, if the session has gone away, we cannot fix.
         */
        if ( _mdssession == null ) {
          throw new IllegalStateException("No session on retry",t);
        } else {
          /* Recover, rebuild metadata object by name.
           */
          try {
                // The retry needs _moname, which only the four-argument constructor sets, and uses
                // the customization class list, filling the cache if needed.
                MOReference moref = _mdssession.getMOReference( _moname );
                // The fetched object replaces _mdsmo, while _mokey keeps its earlier value.
                _mdsmo = _mdssession.getMetadataObject( moref, 
                                                        getCustClassList(), 
                                                        null );
                el = _mdsmo.getDocument().getDocumentElement();
          } catch ( Exception e ) {
            if ( _logger.isFine() ) {
              // The first failure t is logged only at fine level; the exception thrown is the
              // retry's own.
              _logger.log( Level.FINE, "Prior cause of "+e, t );
            }
            if ( e instanceof RuntimeException ) {
              throw (RuntimeException)e;
            } else {
              throw new RuntimeException( e );
            }          
          }
        }           
      }
    }
    return el;
  }

  /**
   * Determine if the exception contains a MDS_00911 message.
   * @param t Possible cause of MDS error.
   * @return True if this exception indicates that the underlying
   * session has gone stale.
   */
  boolean exceptionContainsMDS_00911( Throwable t ) {
    boolean ret = false;
    // Walks the whole cause chain, so a wrapped MDSException at any depth counts; for example, a
    // RuntimeException caused by a DOCUMENT_NOT_EXIST MDSException returns true.
    while( null != t ) {
      if ( t instanceof MDSException ) {
        MDSException mdse = (MDSException)t;
        if ( mdse.getErrorMsgKey().equals( MDSExceptionKey.DOCUMENT_NOT_EXIST ) ) {
          ret = true;
          break;
        }
      }
      t = t.getCause();
    }
    return ret;
  }
  
  /**
   * Opens a new session on the current ADFContext's MDS instance rather than reusing _mdssession,
   * and looks up _moname with a fresh list from MDSUtil rather than the cached one. Returns null
   * when the object or its reference is not found.
   */
  private MetadataObject getMetadataObject() {
    ADFContext oldCtx = ADFContext.getCurrent();
    MDSInstance mdsinstance =
      (MDSInstance)oldCtx.getMDSInstanceAsObject();
    MDSSession session = createMDSSession(mdsinstance);
    MetadataObject mo = null;
    try {
      CustClassList custClassList = MDSUtil.getCustClassList();
      MOReference moref = session.getMOReference(_moname);
      mo =
          session.getMetadataObject(moref, custClassList, null);
      return mo;
    } catch (MetadataNotFoundException nmf) {
      // As in MDSConfigFactory.createApplication, the instance is released by name when the object
      // is not found.
      if ( mdsinstance != null ) {
        MDSInstance.releaseInstance( mdsinstance.getName() );
      }
    } catch (ReferenceException e) {
      // nothing to do in order to return null in case of an exception
    }
    return mo;
  }

  protected MDSSession createMDSSession(MDSInstance mdsinstance) {
    try {
      return mdsinstance.createSession(MDSUtil.createSessionOptions(),
                                       MDSUtil.createStateHandler());
    } catch (Exception ex) {
      _logger.info(ex);
      return null;
    }
  }

  /**
   * Builds options from the current context: its locale, a customization config with no mappings
   * and the security user id as the version creator, while isolation level, version context and
   * customization policy stay null.
   */
  protected SessionOptions createSessionOptions() {
    SessionOptions sessionOptions = null;

    Object servletContext = null;

    CustomizationPolicy custPolicy = null;
    IsolationLevel isolationLevel = null;
    Locale locale = ADFContext.getCurrent().getLocale();
    CustConfig custconfig = getCustConfig();
    VersionContext versionContext = null;
    String versionCreator =
      AdfShareInternalUtils.getSecurityContextUserIdentifier(ADFContext.getCurrent());

    if (ADFContext.getCurrent().isHttpContext() &&
        ADFContext.getCurrent().getEnvironment() instanceof ServletEnvironment) {
      servletContext =
              ADFContext.getCurrent().getEnvironment().getContext();
    }
    // The servlet context is passed only in an HTTP context with a ServletEnvironment; in every
    // other case the six-argument constructor is used.
    if (servletContext != null) {
      sessionOptions =
              new SessionOptions(isolationLevel, locale, custconfig, versionContext,
                                 versionCreator, custPolicy,
                                 servletContext);
    } else {
      sessionOptions =
              new SessionOptions(isolationLevel, locale, custconfig, versionContext,
                                 versionCreator, custPolicy);
    }

    return sessionOptions;
  }

  protected CustConfig getCustConfig() {
    try {
      return new CustConfig(new CustClassListMapping[] {  });
    } catch (MDSConfigurationException e) {
      return null;
    }
  }

  protected UserStateHandler createStateHandler() {
    return null;
  }
}

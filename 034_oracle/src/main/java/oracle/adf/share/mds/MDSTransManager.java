package oracle.adf.share.mds;

import java.security.AccessController;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.share.ADFContext;
import oracle.adf.share.MDSAppContextStack;
import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;
import oracle.adf.share.config.resources.Messages;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.share.util.GetPropertyAction;
import oracle.javatools.annotations.Concealed;
import oracle.mds.config.CustConfig;
import oracle.mds.core.ConcurrentMOChangeException;
import oracle.mds.core.IsolationLevel;
import oracle.mds.core.MDSSession;
import oracle.mds.core.SessionOptions;
import oracle.mds.core.ValidationType;
import oracle.mds.internal.MDSProperties;

/**
 * <p>Coordinates flushing and cancelling of changes in the current MDS session.
 * Nested begin/end flush calls are counted so that only the outermost end flush
 * actually flushes the session, and registered listeners are notified before and
 * after flushes and after cancelled changes.</p>
 *
 * <p>The instance used by the static APIs is kept in the request scope of the
 * current ADFContext and created on first use.</p>
 */
public class MDSTransManager implements MDSLockedSessionOperations
{

  public MDSTransManager()
  {
    try
    {
      // These three fields are static but are set here, so every new instance reads the system
      // properties again. The values are shared by all instances.
      unlockSessionFlag = getSystemProperty("mdstrans.unlockedsession") != null;
      m_lockCheck = getSystemProperty("mdstrans.lockcheck") != null;
      MDSNOVALID = getSystemProperty("mdsvalidationoff") != null;
    }
    catch (Exception e)
    {
      // fall back to the default flag values
      _LOG.warning("Error reading MDSTransManager flags. " +
                 "Default values will be used ",e);
    }
  }

  
  public static MDSLockedSessionManager registerMDSLockedSessionManager() throws Exception
  {
    return registerMDSLockedSessionManager( new MDSLockedSessionManagerImpl());
  }
  
  public static MDSLockedSessionManager registerMDSLockedSessionManager(MDSLockedSessionManager sessMgrs) throws Exception
  {
    return 
      getMDSTransManagerForSessionInternal().registerMDSLockedSessionManagerInst(sessMgrs);
  }
  
  private synchronized MDSLockedSessionManager registerMDSLockedSessionManagerInst(
    MDSLockedSessionManager sessMgr) throws Exception
  {
    // The check is made on the instance held in the current request scope, not necessarily this
    // one. A second registration on it throws.
    if( isLockedSessionManagerRegistered() )
    {
      throw new Exception(_resBundle.getString("MDS_LOCK_SESS_REGISTERED"));
    }
    
    m_sessMgr = sessMgr;
    m_sessMgr.setMDSLockedSessionOperations(this);
    return m_sessMgr;
  }
  
  public static MDSLockedSessionManager getMDSLockedSessionManager()
  {
    return getMDSTransManagerForSessionInternal().getMDSLockedSessionManagerInst();
  }
  
  private MDSLockedSessionManager getMDSLockedSessionManagerInst()
  {
    return m_sessMgr;
  }
  
  public static boolean isLockedSessionManagerRegistered()
  {
    return getMDSTransManagerForSessionInternal().isLockedSessionManagerRegisteredInst();
  }
  
  private boolean isLockedSessionManagerRegisteredInst()
  {
    return ( m_sessMgr != null);
  }

  // Interface with the locked session manager
  @Override
  public boolean isMDSRefreshNeeded()
  {
    return isMDSRefreshNeeded(getCurrentMDSSession());
  }
  
  @Override
  public void flushMDSSessionChanges() throws Exception
  {
    finalFlushChangesInternal(getCurrentMDSSession());
  }

  @Override
  public void resetMDSSession()
  {
    MDSSession mdsSess = getCurrentMDSSession();
    if ( mdsSess != null )
    {
      mdsSess.reset(getSessionLock());
    }
  }

  @Override
  public void cancelMDSSessionChanges()
  {
    cancelMDSSessionChangesInternal();
  }
  // End interface with Locked Session Manager
  
  public void useLockedMDSSession()
  {
    m_sessionLockEnabled = true;
  }
  
  public boolean isMDSSessionLocked()
  {
    return m_sessionLockEnabled;
  }
  
  protected boolean isLockedMDSSession()
  {
    // the mdstrans.unlockedsession system property switches locking off
    if( unlockSessionFlag)
    {
      return false;
    }
    return m_sessionLockEnabled;
  }
  
  protected void setSessionLock( Object sessLock)
  {
    m_sessionLock = sessLock;
  }
  
  protected Object getSessionLock()
  {
    // When unlocking is switched on by the system property, every flush, reset and cancel runs
    // without the session lock.
    if( unlockSessionFlag )
    {
      return null;
    }
    return m_sessionLock;
  }

  /**
   * Same as {@link #isFinalFlushCurrentMDSSess()}; the session argument is ignored.
   *
   * @param mdsSess
   *             ignored
   * @return true if the next end flush is the final (outermost) one
   */
  public static boolean isFinalFlush( MDSSession mdsSess )
  {
    return isFinalFlushCurrentMDSSess();
  }

  /**
   * Returns the singleflush flag of this instance.
   */
  @Deprecated
  public boolean getSingleFlushFlag()
  {
    return m_singleFlush;
  }

  /**
   * Returns the global singleflush flag, which is always true.
   */
  @Deprecated
  public static boolean getSingleFlushFlagGlobal()
  {
    return true;
  }
  
  /**
   * Has no effect.
   */
  @Deprecated
  public void setSingleFlushFlag( boolean flag )
  {
  }

  /**
   * Has no effect.
   */
  @Deprecated
  public static void setSingleFlushFlagGlobal( boolean flag )
  {
  }
  
  /**
   * Checks whether no begin flush calls are pending for the current
   * MDSSession, i.e. whether the next end flush would be the final one.
   */
  public static boolean isFinalFlushCurrentMDSSess()
  {
    boolean finalFlush = true;
    MDSSession mdsSess = getCurrentMDSSession();
    MDSTransManager mdsTrans = getMDSTransManagerForSessionInternal();
    
    if ( isRightIsolationLevel(mdsSess) )
    {
      // without a session this is not the final flush
      finalFlush = false;
      if ( mdsSess != null)
      {
        Integer cntr = mdsTrans.getCounter();
        if ( cntr != null )
        {
          // A count of zero or below counts as final, so surplus end flush calls with no matching
          // begin still flush.
          finalFlush = ( cntr.intValue() <= 0 );
        }
      }
    }

    // isSingleFlush is always true because the global flag is always true, so the counter-based
    // result is what gets returned.
    if( isSingleFlush() )
    {
      _LOG.config("singleflush is enabled");
      return finalFlush;
    }
      
    _LOG.config("singleflush is disabled");
    return true;
  }
  
  /**
   * Same as {@link #beginFlushCurrentMDSSess()}; the session argument is ignored.
   */
  public static void beginFlush( MDSSession mdsSess )
  {
    beginFlushCurrentMDSSess();
  }
  
  
  /**
   * Increments the flush nesting counter so that changes are not
   * flushed until the matching end flush call.
   */
  public static void beginFlushCurrentMDSSess()
  {
    if( isRightIsolationLevel(getCurrentMDSSession()) )
    {
      changeCounter(1);
    }
  }
  
  /**
   * Returns the MDS session of the current ADFContext.
   *
   * @return Current MDS Session
   * @throws RuntimeException if the ADFContext has no MDS session
   */
  public static MDSSession getCurrentMDSSession()
  {
    ADFContext adfc = ADFContext.getCurrent();
    MDSSession mdsess = (MDSSession)adfc.getMDSSessionAsObject();
    if (mdsess == null) {
      _LOG.warning("ADFContext returned null MDSSession" );
      // A missing session is treated as an error, so every caller of this method needs an
      // ADFContext that has an MDS session.
      throw new RuntimeException("CURRENT_INSTANCE_NULL");
    }
    return mdsess;
  }
  
  /**
   * Checks whether the session takes part in flush nesting. Always true.
   */
  public static boolean isRightIsolationLevel(MDSSession mdsSess)
  {
    return true;
  }
  
  
  /**
   * Checks whether the session is configured with no customizations.
   */
  public static boolean isMDSNoCustEnabled( MDSSession mdsSess )
  {
    boolean noCust = false;
    if( mdsSess != null )
    {
      SessionOptions sessOpt = mdsSess.getSessionOptions();
      if ( sessOpt != null )
      {
        CustConfig custConf = sessOpt.getCustConfig();
        if ( custConf != null )
        {
          noCust = custConf.equals(CustConfig.NO_CUSTOMIZATIONS);
        }
      }
    }
    return noCust;
  }

  /**
   * Same as {@link #endFlushCurrentMDSSess()}; the session argument is ignored.
   *
   * @param mdsSess
   *             ignored
   */
  public static void endFlush( MDSSession mdsSess ) throws Exception
  {
    endFlushCurrentMDSSess();
  }

  private static void endFlushWithSessInternal( MDSSession mdsSess ) throws Exception
  {
    boolean flushChanges = true;

    if( isRightIsolationLevel(mdsSess))
    {
      changeCounter(-1); // deduct one
      // Since the counter has just been decremented, this tells whether this call closed the
      // outermost begin.
      flushChanges = isFinalFlush(mdsSess);
    }

    if( flushChanges )
    {
      flushChangesInternal( mdsSess );
    }
  }

  private static void endFlushWithSessLockCheck( MDSSession mdsSess ) throws Exception
  {
    boolean flushChanges = true;

    if( isRightIsolationLevel(mdsSess))
    {
      changeCounter(-1); // deduct one
      flushChanges = isFinalFlush(mdsSess);
    }

    if( flushChanges )
    {
      // A locked session with transaction key failure enabled leaves the counter decremented but
      // skips the flush.
      if( checkLockedOperation( "endFlushCurrentMDSSess" ))
      {
        flushChangesInternal( mdsSess );
      }
    }
  }

  /**
   * Decrements the flush nesting counter and flushes the changes of the
   * current MDS session when this is the final end flush.
   */
  public static void endFlushCurrentMDSSess() throws Exception
  {
    endFlushWithSessLockCheck( getCurrentMDSSession());
  }
  
  private static void changeCounter( int diff)
  {
    MDSTransManager mdsTrans = getMDSTransManagerForSessionInternal();
    Integer cntr = mdsTrans.getCounter();
    // The counter is held by the request-scope instance, not by the caller. For example, one begin
    // makes it 1, and the matching end brings it back to 0, which is final.
    mdsTrans.setCounter(new Integer(cntr.intValue() + diff));
  }

  private void cancelIfUnflushed()
  {
    if( ADFContext.findCurrent().hasMDSSession() && isMDSRefreshNeeded() )
    {
      if ( _LOG.isFinest() )
      {
        _LOG.finest(MDSUtil.getMDSSessionChangeDump(getCurrentMDSSession()));
      }
      try
      {
        // the recorded exception makes the flush fail and cancel the changes
        final MDSTransException mdsTrans = new MDSTransException(_resBundle.getString("MDS_UNFLUSHED_CHANGES"));
        // The recorded exception forces the flush below to fail, which cancels the pending
        // changes. The resulting MDSTransException is expected and only logged.
        setException(mdsTrans);
        finalFlushChangesInternal(getCurrentMDSSession());
      }
      catch( MDSTransException mdte)
      {
        // This is just informational. No functional issue
        if( _LOG.isWarning())
        {
          _LOG.warning("Exception logged for information only. No functional impact");
          _LOG.warning(mdte);
        }
      }
      catch( Exception e)
      {
        if( _LOG.isWarning() )
        {
          _LOG.warning("Attempt to call MDSTransManager.reset() on MDSTransManager " +
                       "instance with pending MDSSession changes. Exception happened while " +
                       "MDSTransManager was tryng to perform cleanup. This can potentially " +
                       "leak resources but no functional impact");
          _LOG.warning(e);
        }
      }
    }
  }
  
  /**
   * Cancels unflushed changes and resets the counter, the recorded
   * exception and the listeners.
   */
  public static void reset()
  {
    reset(true);
  }
  
  private static void reset( boolean cancel )
  {
    MDSTransManager mdsTrans = getMDSTransManagerForSessionInternal();
    if( cancel )
    {
      // Pending changes are cancelled before the counter, exception and listeners are cleared,
      // because clearing the exception first would let the flush succeed.
      mdsTrans.cancelIfUnflushed();
    }

    mdsTrans.resetCounter();
    mdsTrans.resetException();
    mdsTrans.resetListeners();			
  }
  
  private void resetListeners()
  {
    m_listeners.clear();
    m_newListeners.clear();
  }
  
  
  private void resetCounter()
  {
    MDSTransManager mdsTrans = getMDSTransManagerForSessionInternal();
    Integer cntr = new Integer(0);
    mdsTrans.setCounter(cntr);
  }

  /**
   * flush changes on mds session.
   * This code is useful to make sure that changes are committed to
   * persistence. It calls pre & post call backs for the listeners
   * registered.
   *
   * @param mdsSess
   *             mds session to be used in flushChanges call.
   */
  public static void flushChanges( MDSSession mdsSess ) throws Exception
  {
    if( checkLockedOperation(FLUSH_CHANGES ))
    {
      flushChangesInternal(mdsSess);
    }
  }

  private static void flushChangesInternal(MDSSession mdsSess) throws Exception
  {
    if( mdsSess == null )
    {
      _LOG.warning("mds session is null");
      return;
    }

    // Notify preflush listeners, then fail with a recorded exception or
    // flush. On failure cancel changes and notify the listeners.
    MDSTransManager mdtm = getMDSTransManagerForSessionInternal();
    // Preflush listeners run before the recorded exception is checked, so they are called even
    // when the flush is about to fail.
    mdtm.notifyNewListenersIns( mdsSess, null, CallbackType.PREFLUSH);
    Exception rte = getException();

    try
    {
      // The recorded exception is thrown inside the try, so it takes the failure path: listeners
      // get the exception, changes are cancelled and the exception is rethrown. cancelIfUnflushed
      // depends on this to discard pending changes.
      if( rte != null && isSingleFlush() )
      {
        throw rte;
      }

      if ( _LOG.isFine() )
      {
        _LOG.fine("Flushing MDS Session with session:" + mdsSess);
      }
      ValidationType [] validType = ALL_VALIDATION;
      // The mdsvalidationoff property switches validation off for all flushes.
      if( MDSNOVALID ){ validType = NO_VALIDATION; }
      Object lock = mdtm.getSessionLock();
      if ( _LOG.isFinest() )
      {
        _LOG.finest(MDSUtil.getMDSSessionChangeDump(getCurrentMDSSession()));
      }
      mdsSess.flushChanges(false, validType, lock);
      // A snapshot session is reset only after a successful flush, using the same lock.
      if( mdsSess.getIsolationLevel() == IsolationLevel.SNAPSHOT )
      {
        // snapshot sessions are reset after a successful flush
        mdsSess.reset(lock);
      }
      if( isSingleFlush() )
      {
        notifyListeners(mdsSess, null);
      }
    }
    catch( ConcurrentMOChangeException cmoe)
    {
      if( _LOG.isWarning() )
      {
        _LOG.warning("Exception happened during final flush session call", cmoe );
      }

      // Log document name that caused the exception.
      String docName = null;
      try
      {
        docName = cmoe.getFailedChange().getMOReference().getMOName().getAbsoluteName();
      }
      catch( Throwable th)
      {
        if( _LOG.isFine() )
        {
          _LOG.fine("This following exception does not cause any functional issues or bugs. Please ignore it");
          _LOG.fine(th);
        }
      }
      if( docName != null )
      {
        _LOG.warning("ConcurrentMOChangeException caused by the document:" + docName );
      }
      else
      {
        _LOG.warning("ConcurrentMOChange exception occurred but could not obtain the document name that caused it" );
      }
      if( isSingleFlush() )
      {
        notifyListeners(mdsSess, cmoe);
      }
      // The cancel returns true only when the session had changes to cancel. Post-cancel listeners
      // are notified only in that case.
      if( cancelMDSSessionChangesInternal() )
      {
        mdtm.notifyNewListenersIns( mdsSess, cmoe, CallbackType.POSTCANCELCHANGES);
      }
      throw cmoe;
    }
    catch( Exception e)
    {
      if( _LOG.isWarning() )
      {
        _LOG.warning("Exception happened during final flush session call", e );
      }
      if( isSingleFlush() )
      {
        notifyListeners(mdsSess, e);
      }
      if( cancelMDSSessionChangesInternal() )
      {
        mdtm.notifyNewListenersIns( mdsSess, e, CallbackType.POSTCANCELCHANGES);
      }
      throw e;
    }
    finally
    {
      // reset even in case of cancel failure
      reset(false);
    }
  }
  
  private static boolean checkLockedOperation( String operation )
  {
    MDSTransManager mdtm = getMDSTransManagerForSessionInternal();
    RuntimeException exp = null;

    // If the request-scope lookup failed and gave null, the operation is allowed.
    if( mdtm == null )
    {
      return true;
    }

    if( mdtm.isLockedMDSSession() )
    {
      if( MDSProperties.getIsTransactionKeyFailureEnabled() )
      { 
        _LOG.warning("Client code has called " + operation + " API of MDSTransManager "+
                     "on a locked MDSSession. This call either will be ignored or throw");
      }
      else
      {
        _LOG.warning("Client code has called " + operation + " API of MDSTransManager "+
                     "on a locked MDSSession." +
                     "This call tries to either flush changes in mds session, " +
                     "cancel changes in mds session or try to get MDSTransManager instance. These calls " +
                     "work fine now but will be ignored in future " +
                     GET_MDS_TRANS +" will throw in the future. " + 
                     "Please remove these calls as ADF framework manages mds session");

      }
      if( _EXCELOG.isFine() )
      {
        // the caller's stack trace is only logged at FINE level
        exp = new RuntimeException(MessageFormat.format(_resBundle.getString("MDS_LOCK_SESS_OPER"), operation));
        _EXCELOG.fine("Exception stack printed for information only: Stack of the " + 
                      operation + " API of MDSTransManager:", exp );
      }
      else
      {
        _LOG.warning("Please set the logger " + _EXCELOG.getName() + " to FINE or lower level to see "+
                     "the stack trace of the caller.");
      }

      // This returns false only when transaction key failure is enabled. Callers then skip the
      // operation without an error, except getMDSTransManagerForSession, which throws.
      if( MDSProperties.getIsTransactionKeyFailureEnabled() )
      {
        return false;
      }
    }
    return true;
  }

  /**
   * flush changes on mds session only when needed, i.e. when the session
   * has changes or an exception was recorded. Ends one level of
   * begin/end flush nesting.
   *
   * @param mdsSess
   *             mds session to be used in flushChanges call.
   */
  public static void finalFlushChanges( MDSSession mdsSess ) throws Exception
  {
    if( checkLockedOperation(FINAL_FLUSH_CHANGES) )
    {
      finalFlushChangesInternal(mdsSess);
    }
   }
  
  private static void finalFlushChangesInternal( MDSSession mdsSess ) throws Exception
  {
    if( mdsSess != null && isMDSRefreshNeeded(mdsSess) )
    {
      boolean doFlush = true;
      if( isRightIsolationLevel(mdsSess) )
      {
        // This decrements the nesting counter. If the count drops to zero or below, it flushes,
        // and the reset(false) in that flush sets the counter back to 0.
        endFlushWithSessInternal(mdsSess);
        // The counter check runs after the end flush above. A counter reset to 0 by that flush
        // reads as final, so the flush is not repeated. For example, a count of 2 becomes 1 after
        // the end flush, which is not final, so the flush runs explicitly below.
        if( !isFinalFlushCurrentMDSSess() )
        {
          // not the final flush; changes are flushed explicitly below
          if( _LOG.isFine() )
          {
            _LOG.fine("EndFlush is not the final flush for MDSSession " + mdsSess +
                      " Changes will be flushed explicitly");
          }
        }
        else
        {
          // the end flush above has already flushed the changes
          doFlush = false;
        }
      }

      if( doFlush )
      {
        flushChangesInternal(mdsSess);
      }
    }
    else
    {
      if( _LOG.isFine() )
      {
        _LOG.fine("No changes to flush for MDSSession " + mdsSess + " in finalFlushChanges");
      }
    }
  }
  
  /**
   * API to verify if MDS session has unflushed changes or an exception
   * has been recorded
   * @param mdsSess
   *             MDS session to check for pending changes
   * @return true if the session has pending changes or an exception was set, false otherwise
   */
  public static boolean isMDSRefreshNeeded(MDSSession mdsSess)
  {
    // With no session, only a recorded exception counts as needing a flush.
    return (mdsSess == null ) ? hasException() :
    ( mdsSess.hasChanges() || hasException() );
  }
  
  @Deprecated
  @Concealed
  public static MDSTransManager getMDSTransManagerForSession()
  {
    if( checkLockedOperation(GET_MDS_TRANS))
    {
      return getMDSTransManagerForSessionInternal();
    }
    throw new UnsupportedOperationException(_resBundle.getString("MDS_TRANSMGR_INST"));
  }
  
  @Deprecated
  @Concealed
  private static MDSTransManager getMDSTransManagerForSessionInternal()
  {
    // the instance is kept in the request scope
    MDSTransManager mdsTrans = null;
    try
    {
      Map reqScope = getRequestScope();
      mdsTrans = ( MDSTransManager)reqScope.get(MDS_TRANS_MANAGER);
      // This is a double-checked creation that locks the request-scope map, so concurrent users of
      // one request scope share a single instance.
      if ( mdsTrans == null )
      {
        // double lock
        synchronized(reqScope)
        {
          mdsTrans = ( MDSTransManager)reqScope.get(MDS_TRANS_MANAGER);
          if ( mdsTrans == null )
          {
            mdsTrans = new MDSTransManager();
            reqScope.put(MDS_TRANS_MANAGER, mdsTrans);
          }
        }
      }
    }
    catch (Exception e)
    {
    _LOG.severe(e);
    }
    return mdsTrans;
  }
  
  
  @Concealed
  private static MDSTransManager removeMDSTransManagerFromSession()
  {
    MDSTransManager mdsTrans = null;
    try
    {
      Map reqScope = getRequestScope();
      mdsTrans = ( MDSTransManager)reqScope.get(MDS_TRANS_MANAGER);
      if ( mdsTrans != null )
      {
        synchronized(reqScope)
        {
          reqScope.remove(MDS_TRANS_MANAGER);
        }
      }
    }
    catch (Exception e)
    {
    _LOG.severe(e);
    }
    return mdsTrans;
  }
  
  @Concealed
  private static void setMDSTransManagerInSession(MDSTransManager mdstm)
  {
    if ( mdstm == null )
    {
      return;
    }
    try
    {
      Map reqScope = getRequestScope();
      synchronized(reqScope)
      {
        reqScope.put(MDS_TRANS_MANAGER, mdstm);
      }
    }
    catch (Exception e)
    {
    _LOG.severe(e);
    }
  }

  private static ADFContext getADFContext()
  {
    return ADFContext.getCurrent();
  }
  
  private static void popUntilLast() throws Exception
  {
    MDSTransManager mdstm = getMDSTransManagerForSessionInternal();
    MDSAppContextStack mdsAppCtx = MDSAppContextStack.getMDSAppContextStack();
    // Each pushed level is flushed if it has pending work before it is popped, down to the last
    // entry.
    while ( !mdsAppCtx.isLast() )
    {
      if ( mdstm.isMDSRefreshNeeded() )
      {
        mdstm.flushMDSSessionChanges();
      }
      MDSAppContextStack.popAndMakeCurrent();
    }
  }
  
  public static void pushAndResetContext() throws Exception
  {
    MDSTransManager mdstm = getMDSTransManagerForSessionInternal();
    // Pushing is refused while there are unflushed changes or a recorded exception, so pending
    // work is not carried into the saved context.
    if ( mdstm.isMDSRefreshNeeded() )
    {
      throw new Exception(_resBundle.getString("MDS_SESSION_CHANGED"));
    }
    
    
    MDSAppContextStack.getMDSAppContextStack();
    MDSAppContextStack.pushCurrentAndReset(mdstm);
    // the pushed instance is no longer the current one
    removeMDSTransManagerFromSession();
  }
  
  public static void popAndMakeCurrent() throws Exception
  {
    MDSTransManager mdstm = getMDSTransManagerForSessionInternal();
    if ( mdstm.isMDSRefreshNeeded() )
    {
      _LOG.warning("Current MDS session has pending changes. flusing before pop");
      mdstm.flushMDSSessionChanges();
    }

    MDSAppContextStack.getMDSAppContextStack();
    MDSTransManager poppedMdstm = (MDSTransManager)MDSAppContextStack.popAndMakeCurrent();
    // A null popped value leaves the request scope unchanged.
    setMDSTransManagerInSession(poppedMdstm);
  }
  private static Map getRequestScope()
  {
    ADFContext adfc = getADFContext();
    return adfc.getRequestScope();
  }
  
  protected static void storeMDSTransManager( MDSTransManager mdtm ) throws Exception
  {
    if ( mdtm == null )
    {
      return;
    }

    Map reqScope = getRequestScope();
    synchronized(reqScope)
    {
      reqScope.put(MDS_TRANS_MANAGER, mdtm);
    }
  }
  
  
  private Integer getCounter()
  {
    return m_flushCounter;
  }
  
  private void setCounter( Integer counter )
  {
    m_flushCounter = counter;
  }
  
  private static void notifyListeners( MDSSession mdsSess, Exception excep )
  {
    MDSTransManager mdsTrans = getMDSTransManagerForSessionInternal();
    mdsTrans.notifyListenersIns(mdsSess, excep);
  }
  
  
  private void notifyNewListenersIns( MDSSession mdsSess, Exception excep, CallbackType type )
  {
    notifyListenersIns(mdsSess, excep, type, m_newListeners);
  }
  
  private void notifyListenersIns( MDSSession mdsSess, Exception excep )
  {
    CallbackType cb = CallbackType.POSTSUCCESSFULFLUSH;
    if( excep != null ){ cb = CallbackType.POSTFLUSHEXCEPTION; }
    notifyListenersIns(mdsSess, excep, cb, m_listeners);
  }

  /**
   * Synchronized on this instance, so notifications for one manager do not interleave.
   */
  private synchronized void notifyListenersIns( MDSSession mdsSess, Exception excep, CallbackType cb, Map listeners )
  {
    if ( listeners.size() > 0  )
    {
      int cnt = listeners.size();
      // All listeners share one context object, which carries the session and any exception.
      MDSTransContextImpl mdstctx = new MDSTransContextImpl();
      mdstctx.setMDSSession(mdsSess);
      if ( excep != null )
      {
        mdstctx.setException(excep);
      }
      Collection<MDSTransResetListener> lsnrsCol = listeners.values();
      // copy the listeners into an array
      MDSTransResetListener[] lsnrsArr = new MDSTransResetListener[cnt];
      lsnrsCol.toArray(lsnrsArr);

      // callback in reverse order
      for ( int i  = cnt - 1; i >= 0; i-- )
      {
        MDSTransResetListener mdslis = lsnrsArr[i];
        doCallback( mdslis, mdstctx, cb );
      }
    }
  }
  
  private void doCallback(MDSTransResetListener mdsLstnr, MDSTransContext mdsCtx, CallbackType cb )
  {
    try
    {
      if( mdsCtx != null )
      {
        final Exception excep = mdsCtx.getException();
        if( excep != null )
        {
          _LOG.fine("Callback with exception:" + excep.getMessage());
        }
      }

      if(_LOG.isFine())
      {
        _LOG.fine("Before calling listener " + mdsLstnr.getClass() + " callback " + cb);
      }
      // These two callbacks are only dispatched over m_newListeners, which holds only
      // MDSTransListener instances. The check also guards against other callers.
      if( ( cb == CallbackType.PREFLUSH ) || ( cb == CallbackType.POSTCANCELCHANGES ))
      {
        // only MDSTransListener instances support these callbacks
        if( !isNew(mdsLstnr))
        {
          if( _LOG.isWarning() )
          {
            _LOG.warning("listenr " + mdsLstnr.getClass() + " can not callback " +
                    cb + " method. Listener class has to be " + MDSTransListener.class +
                    "  or it's subclass" + "skipping callback");
          }
          return;
        }

        if( cb == CallbackType.PREFLUSH )
        {
          (( MDSTransListener )mdsLstnr).preFlush(mdsCtx);
        }
        else
        {
          (( MDSTransListener )mdsLstnr).postCancelChanges(mdsCtx);
        }
      }
      else if( cb == CallbackType.POSTFLUSHEXCEPTION )
      {
        mdsLstnr.postFlushException(mdsCtx);
      }
      else if( cb == CallbackType.POSTSUCCESSFULFLUSH )
      {
        mdsLstnr.postSuccessfulFlush(mdsCtx);
      }
      else
      {
        if( _LOG.isWarning() )
        {
          _LOG.warning("Callback type " + cb + " is not a valid callbacktype. Skipping callback");
        }
      }

      if( _LOG.isFine() )
      {
        _LOG.fine("After calling listener " + mdsLstnr.getClass() + " callback " + cb);
      }
    }
    catch(Exception e )
    {
      if ( _LOG.isWarning() )
      {
        _LOG.warning("exception happened when calling listener " + 
            mdsLstnr.getClass() + " callback method" + cb, e);
      }
    }
  }
  
  private String getExceptionMessages(List<Exception> exceps)
  {
    String lineSep = getSystemProperty("line.seperator");
    if ( lineSep == null )
    {
      lineSep = "\n";
    }
    if ( exceps != null && exceps.size() > 0 )
    {
      StringBuffer strb = new StringBuffer();
      for ( Exception ex: exceps )
      {
        strb.append(ex.getMessage());
        strb.append(lineSep);
        strb.append("***********************");
        strb.append(lineSep);
      }

      return strb.toString();
    }

    return null;
  }

  
  public void removeListenerInst( String listenerClassName )
  {
    // listeners are keyed by class name in both maps
    removeListener(listenerClassName, m_listeners);
    removeListener(listenerClassName, m_newListeners);
  }

  private static void removeListener( String listenerClassName, Map<String, MDSTransResetListener> listenersMap )
  {
    if ( listenersMap == null || listenersMap.size() <= 0 )
    {
      return;
    }
    try
    {
      listenersMap.remove(listenerClassName);
    }
    catch(Exception e)
    {
      _LOG.info("No MDSTransResetListener found with class name "
                + listenerClassName, e);
    }
    listenersMap.remove(listenerClassName);
  }
  
  public void addListenerInst( MDSTransResetListener col )
  {
    if( col != null )
    {
      // keyed by class name; a later listener of the same class replaces the earlier one
      m_listeners.put(col.getClass().getName(), col);

      if( isNew(col) )
      {
        // Only MDSTransListener instances also receive preflush and post-cancel callbacks.
        m_newListeners.put(col.getClass().getName(), col);
      }
    }
  }

  private boolean isNew( MDSTransResetListener listener )
  {
    return ( listener != null ? 
      MDSTransListener.class.isAssignableFrom(listener.getClass()) :
        false
    );
  }

  /**
   * Add listeners to MDSTransManager.
   * 
   */
  public static void addListener( MDSTransResetListener col )
  {
    getMDSTransManagerForSessionInternal().addListenerInst(col);
  }

  public static MDSTransResetListener getListener( String className )
  {
    return getMDSTransManagerForSessionInternal().getListenerInst(className);
  }
  
  public MDSTransResetListener getListenerInst( String className )
  {
      return ( m_listeners != null ? m_listeners.get(className) : null );
  }

  public static boolean isSingleFlush()
  {
    // Always true, because the global flag is always true.
    return (
      getMDSTransManagerForSessionInternal().getSingleFlushFlag() || getSingleFlushFlagGlobal());
  }
  
  public static void setException(Exception rte)
  {
    getMDSTransManagerForSessionInternal().setExceptionInst(rte);
  }

  private void setExceptionInst( Exception rte)
  {
    if( rte != null )
    {
      _EXCELOG.info("Exception set on MDSTransManager by the client. " +
          "Client exception will cause final flush to fail", rte);
    }
    m_rte = rte;
  }
  
  private void resetException()
  {
    m_rte = null;
  }
  
  private Exception getExceptionInst()
  {
    return m_rte;
  }
  
  public static boolean hasException()
  {
    return getException() != null;
  }

  private static Exception getException()
  {
    return getMDSTransManagerForSessionInternal().getExceptionInst();
  }

  /**
   * Cancels the changes of the current MDS session, using the
   * session lock if one is set.
   *
   * @return true if changes were cancelled.
   */
  private static boolean cancelMDSSessionChangesInternal()
  {
    // Cancel only if there is some mds Session
    boolean cancelCalled = false;
    ADFContext adfContext = ADFContext.findCurrent();
    // Without an MDS session there is nothing to cancel, and false is returned.
    if ( !adfContext.hasMDSSession() )
    {
      return cancelCalled;
    }
    
    try
    {
      MDSSession mdsSession = (MDSSession)adfContext.getMDSSessionAsObject();
      if (mdsSession != null )
      {
        if ( mdsSession.hasChanges())
        {
          MDSTransManager mdtm = getMDSTransManagerForSessionInternal();
          // The session lock is passed to the cancel only when one is set.
          if ( mdtm.getSessionLock() != null )
          {
            mdsSession.cancelChanges(mdtm.getSessionLock());          
          }
          else
          {
            mdsSession.cancelChanges();
          }
          // True only when changes existed and the cancel call did not throw.
          cancelCalled = true;
        }
      }
    }
    catch(Exception ex)
    {
      if ( _LOG.isWarning() )
      {
        _LOG.warning("Exception happened during MDSTransManager cancel MDS changes",ex);
      }
    }
    return cancelCalled;
  }

  private final String getSystemProperty( String propertyName )
  {
    return AccessController.doPrivileged(
                                  new GetPropertyAction(propertyName));
  }
  
  private enum CallbackType
  {
   PREFLUSH, POSTFLUSHEXCEPTION, POSTSUCCESSFULFLUSH, POSTCANCELCHANGES
  };

  /**
   * Nesting count of begin/end flush calls.
   */
  private Integer m_flushCounter = new Integer(0 );

  // maintain a copy of listeners
  transient Map<String, MDSTransResetListener> m_listeners = new LinkedHashMap<String, MDSTransResetListener>();
  transient Map<String, MDSTransResetListener> m_newListeners = new LinkedHashMap<String, MDSTransResetListener>();
  @CodeSharingSafe("MutableStaticField")
  private static final ValidationType [] NO_VALIDATION =
     { ValidationType.NO_VALIDATION};
  @CodeSharingSafe("MutableStaticField")
  private static final ValidationType [] ALL_VALIDATION =
     { ValidationType.ALL_VALIDATION};

  private Exception m_rte;

  @CodeSharingSafe("MutableStaticField")
  private static boolean MDSNOVALID = false;
  private boolean m_singleFlush = true;
  private Object m_sessionLock = null;
  private boolean m_sessionLockEnabled = false;
  @CodeSharingSafe("MutableStaticField")
  private static boolean unlockSessionFlag = false;
  private MDSLockedSessionManager m_sessMgr;

  private boolean m_lockCheck = false;

  public static final ADFLogger _LOG = ADFLogger.createADFLogger(MDSTransManager.class);
  /**
   * The key is built from a fresh Object's toString, so it differs on each class load and only the
   * code in this class can reach the request-scope entry.
   */
  private static final String MDS_TRANS_MANAGER = new Object().toString();
  // logger for exceptions set by client code
  public static final ADFLogger _EXCELOG = ADFLogger.createADFLogger(MDSTransManager.class.getName() + "ClientExceptionLogger");
  private static final String FINAL_FLUSH_CHANGES="finalflushChanges";
  private static final String GET_MDS_TRANS="getMDSTransManagerForSession";
  private static final String END_FLUSH="endFlushCurrentMDSSess";
  
  private static final String FLUSH_CHANGES="flushChanges";

  private static final ResourceBundle _resBundle      =
      ResourceBundle.getBundle(Messages.class.getName());
}

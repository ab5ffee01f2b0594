package oracle.as.scheduler.runtime;

import java.io.Serializable;
import java.util.Locale;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.security.internal.SecurityExecutorContextSupport;

public abstract class  RuntimeServiceHandleImpl implements RuntimeServiceHandle, SecurityExecutorContextSupport, Serializable
{
  static final long serialVersionUID = 4741411713381935148L;
  /*
   * An unique id for RuntimeServiceHandle instance.
   */
  private final String m_id;

  /**
   * Constructor - called by concrete sub-class.
   * @param info - the structure for the handle
   */
  protected RuntimeServiceHandleImpl(RuntimeServiceHandleInfo info) {
	super();
	// The handle keeps only the pool id, so serializing it carries no connection state; the info
	// must be looked up in the pool on every call.
	this.m_id = RuntimeServiceHandleInfoPool.getInstance().newEntry(info);
  }

  /** Get the handle info from the Pool using a unique id 
   * @return info -  Handle Info 
   */
  public RuntimeServiceHandleInfo getInfo() {
    // Returns null once dispose has removed the entry, or when the id has no entry in this
    // process's pool; both cases fail with IllegalStateException instead of returning null.
    RuntimeServiceHandleInfo info = RuntimeServiceHandleInfoPool.getInstance().get(m_id);
    if(info == null) {
        String exm = "The RuntimeServiceHandle is not in correct state or has been closed in client side.";
        throw new IllegalStateException(exm);
    }
    return info;
  }

  public String getUid() {
    return m_id;
  }


  /** Determine whether or not a handle is flagged rollback only  
   * @return boolean
   */
  public boolean isRollbackOnly() {
    RuntimeServiceHandleInfo info = getInfo();
    return info.isRollbackOnly();
  }

  /** Set a handle to rollback only 
   */
  public void setRollbackOnly() {
    RuntimeServiceHandleInfo info = getInfo();
    info.setRollbackOnly();
  }

  /** Close and releases this handle and associated resources 
   */
  public void dispose() {
    RuntimeServiceHandleInfo info = getInfo();
    // The entry is removed before the info is disposed, so any later call on this handle fails in
    // getInfo even if info.dispose throws. A second dispose call throws IllegalStateException.
    RuntimeServiceHandleInfoPool.getInstance().removeEntry(m_id);
    info.dispose();
  }

  /** Get the handle locale  
   * @return Locale - the handle local
   */

  public Locale getLocale() {
    RuntimeServiceHandleInfo info = getInfo();
    return info.getLocale();
  }

  public boolean getTransacted() {
    return getInfo().getTransacted();
  }

  public String getLogicalAppName()
  {
    return getInfo().getLogicalAppName();
  }

  public boolean needReevaluateSubject() {
    return getInfo().needReevaluateSubject();
  }

  public boolean isInternalThread() {
    // Reports whether the handle was opened for a resource adapter context.
    return getInfo().isRAContext();
  }

  public boolean enableMultiStripe() {
    return getInfo().enableMultiStripe();
  }

  public String[] multiStripeNames() {
    return getInfo().getMultiStripeNames();
  }

  /** Produce a string representation of the <code>RuntimeServiceHandle</code>. 
   *  Methods of this class should only be called when tracing is enabled.
   *  @return String - the string representation of the <code>RuntimeServiceHandle</code>
   */
  public String traceString()
  {
    String str = null;
    RuntimeServiceHandleInfo info = getInfo();
    // getInfo never returns null, so this check never fails; a closed handle throws here rather
    // than yielding a null trace string.
    if ( null != info ) {
      str = info.traceString();
    }
    return str;
  }

  public String traceDetailedString() {
    String str = null;
    RuntimeServiceHandleInfo info = getInfo();
    if ( null != info ) {
      str = info.traceDetailedString();
    }
    return str;
  }
}

/*
 * Base for runtime service handles that records per-handle settings once, when the handle is
 * constructed. The transaction flag, locale and isolation group come from the caller. The RA,
 * subject-reevaluation and logical-app values come from the RuntimeServiceContext, and the
 * multi-stripe settings come from the current thread's EssThreadContext. After construction only
 * the rollback-only flag changes. Trace output joins the fixed traceString with traceDetailedInfo,
 * which subclasses may extend.
 */
package oracle.as.scheduler.runtime;

import java.util.Locale;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssThreadContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.util.Utils;

public abstract class RuntimeServiceHandleInfo
        implements RuntimeServiceHandle
    {
    /**
     * The context must not be null, because it is dereferenced at once. The multi-stripe values
     * are read from whichever thread runs this constructor, so a handle built on another thread
     * carries that thread's settings, not the caller's.
     */
    protected RuntimeServiceHandleInfo(boolean transacted,
                                       RuntimeServiceContext context,
                                       String           isolationGroup,
                                       Locale           locale)
      {
      m_locale                = locale;
      m_transacted            = transacted;
      m_isRAContext           = context.isRAContext();
      m_needReevaluateSubject = context.needReevaluateSubject();
      m_essIsolationGroup     = isolationGroup;
      // Built once from this object during construction and then returned unchanged by every
      // traceString call.
      m_traceString           = Utils.objectNameRef(this);
      m_logicalAppName        = context.getLogicalAppName();
      m_enableMultiStripe     = EssThreadContext.getEnableMultiStripe();
      m_multiStripeNames      = EssThreadContext.getMulitStripeNames();
      }

    @Override
    public boolean isRollbackOnly()
      {
      return m_rollbackOnly;
      }

    /**
     * One-way flag: nothing in this class resets it, so once set the handle reports rollback-only
     * for the rest of its life.
     */
    @Override
    public void setRollbackOnly()
      {
      m_rollbackOnly = true;
      }

    @Override
    public void dispose()
      {
      // default implementation does nothing
      }

    public Locale getLocale()
      {
      return m_locale;
      }

    boolean enableMultiStripe()
      {
      return m_enableMultiStripe;
      }

    String[] getMultiStripeNames()
      {
      return m_multiStripeNames;
      }

    public boolean getTransacted()
      {
      return m_transacted;
      }

    public boolean isRAContext()
      {
      return m_isRAContext;
      }

    public String getEssIsolationGroup()
      {
      return m_essIsolationGroup;
      }

    public String getLogicalAppName()
      {
      return m_logicalAppName;
      }

    public boolean needReevaluateSubject()
      {
      return m_needReevaluateSubject;
      }

      public String traceString()
      {
      return m_traceString;
      }

    /**
     * Example: a transacted, non-RA handle with no isolation group yields the trace name followed
     * by [transacted=true,raCtx=false,rbOnly=false,isoGroup=null], since StringBuilder appends a
     * null String as the text null.
     */
    public String traceDetailedString()
      {
      StringBuilder sb = new StringBuilder(200);

      sb.append(traceString());
      sb.append("[");
      traceDetailedInfo(sb);
      sb.append("]");

      return sb.toString();
      }

    /**
     * An override should call super first and begin its own fields with a comma, so the bracketed
     * list stays comma-separated.
     */
    protected void traceDetailedInfo(StringBuilder sb)
      {
      sb.append("transacted=").append(getTransacted());
      sb.append(",raCtx=").append(isRAContext());
      sb.append(",rbOnly=").append(isRollbackOnly());
      sb.append(",isoGroup=").append(getEssIsolationGroup());
      }
    

    private boolean m_transacted     = false;
    /**
     * The only field written after construction, through setRollbackOnly.
     */
    private boolean m_rollbackOnly   = false;
    private boolean m_isRAContext    = false;
    private boolean m_needReevaluateSubject    = false;
    private String  m_essIsolationGroup = null;
    private String  m_traceString = null;
    private String  m_logicalAppName = null;
    private boolean m_enableMultiStripe = false;
    private String[] m_multiStripeNames = null;
    private final Locale m_locale;
    }

package oracle.as.scheduler.metadata.mds;

import java.io.Serializable;
import java.util.Locale;

import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContext;
import oracle.as.scheduler.security.internal.SecurityExecutorContextSupport;
import oracle.mds.core.MDSSession;

/**
 * The MDS based MetadataServiceHandle implementation to be returned from
 * MDS based metadata service.  Instances of this class may be
 * serialized, thus we include the "Serializable" interface and the
 * proper serial version UID field.  The handle state itself is kept in
 * a pool keyed by the handle id.
 */
class MDSMetadataServiceHandleImpl
  implements MetadataServiceHandle, SecurityExecutorContextSupport,
             Serializable
{
  /**
   * Only m_id is serialized; the session and context stay in the in-process pool, so a
   * deserialized handle works only where that pool entry still exists.
   */
  private static final long serialVersionUID = -7204232812695504611L;

  // key of this handle's info in the pool
  private String m_id;

  //--------------------------------------------------------------------------
  // Constructor(s)
  //--------------------------------------------------------------------------

  /**
   * Creates an instance of <code>MDSMetadataServiceHandleImpl</code> from
   * an "live" MDS session.  This is used only within the metadata service
   * implementation and should never be constructed by client code.
   *
   * @param mdsSession The live MDS session used by this handle.
   * @param locale The locale used by this handle.
   * @param metaContext The context used by this handle.
   */
  MDSMetadataServiceHandleImpl( final MDSSession mdsSession,
                                final Locale locale,
                                final MetadataServiceContext metaContext)
  {
    // The handle itself holds only the pool key; all state is reached through the pool on every
    // call.
    MDSMetadataServiceHandleInfo info = new MDSMetadataServiceHandleInfo(mdsSession, locale, metaContext);
    m_id = MDSMetadataServiceHandleInfoPool.getInstance().newEntry(info);
  }

  //--------------------------------------------------------------------------
  // Public Methods
  //--------------------------------------------------------------------------


  MDSMetadataServiceHandleInfo getInfo()
  {
    MDSMetadataServiceHandleInfo info = null;
    // Returns null once dispose has removed the entry, so any accessor called after dispose throws
    // a NullPointerException.
    info = MDSMetadataServiceHandleInfoPool.getInstance().get(m_id);
    return info;
  }

  /**
   * Forwards garbage collection finalization to the pooled handle info.
   */
  @Override
  protected void finalize()
  {
    // Finalizing a handle already disposed finds no info and throws. The info's finalize is empty,
    // so nothing is released by garbage collection.
    getInfo().finalize();
  }


  /**
   * Returns the MDSSession holding this handle's metadata content.
   *
   * @return The MDSSession holding this handle's metadata content.
   */
  MDSSession getMDSSession()
  {
    return getInfo().getMDSSession();
  }


  /**
   * Returns the metadata service application for which this handle
   * is used.
   *
   * @return the metadata service application for which this handle
   * is used.
   */
  String getApplication()
  {
    return getInfo().getApplication();
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String getLogicalAppName()
  {
    return getApplication();
  }

  /**
   * Returns the context for this handle
   * @return the context for this handle
   */
  MetadataServiceContext getMetadataContext()
  {
    return getInfo().getMetadataContext();
  }

  /**
   * Gets the Locale associated with this handle.
   *
   * @return the locale associated with this handle.
   */
  @Override
  public Locale getLocale()
  {
    return getInfo().getLocale();
  }

  /**
   * Disposes of resources used by this handle.
   */
  @Override
  public void dispose()
  {
    // The context is closed before the pool entry is removed; if close throws, the entry remains.
    getInfo().dispose();
    MDSMetadataServiceHandleInfoPool.getInstance().removeEntry(m_id);
  }

  /**
   * Indicates whether the subject for this instance needs to be
   * reevaluated, as decided by the handle's metadata context.
   *
   * @return <code>True</code> of subject reevaluation is necessary for this
   *   instance.
   */
  @Override
  public boolean needReevaluateSubject()
  {
    return getInfo().getMetadataContext().needReevaluateSubject();
  }

  @Override
  public boolean isInternalThread()
  {
    return getInfo().getMetadataContext().isInternalThread();
  }
  
  @Override
  public boolean enableMultiStripe()
  {
    return getInfo().enableMultiStripe();
  }
  
  @Override
  public String[] multiStripeNames()
  {
    return getInfo().getMultiStripeNames();
  }
  
  /**
   * Equal ids give equal hash codes, but equals is not overridden, so two deserialized copies of
   * one handle are still unequal.
   */
  @Override
  public int hashCode()
  {
    return m_id.hashCode();
  }
}

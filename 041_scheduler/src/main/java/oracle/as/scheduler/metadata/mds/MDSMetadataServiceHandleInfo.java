package oracle.as.scheduler.metadata.mds;

import java.util.Locale;

import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.core.EssThreadContext;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContext;
import oracle.mds.core.MDSSession;

class MDSMetadataServiceHandleInfo
  implements MetadataServiceHandle
{


  //--------------------------------------------------------------------------
  // Member Variables
  //--------------------------------------------------------------------------

  /** Metadata session used in MDS */
  private MDSSession m_mdsSession;

  /**
   * The locale used by this session.
   */
  private final java.util.Locale m_locale;

  private final MetadataServiceContext m_context;
  
  //Multi-stripe enabled ?
  private boolean m_enableMultiStripe;
  // these are the names of the Multi-Stripes enabled for a thread
  private  String[] m_multiStripeNames;

  //--------------------------------------------------------------------------
  // Constructor(s)
  //--------------------------------------------------------------------------

  /**
   * Creates an instance of <code>MDSMetadataServiceHandleInfo</code> from
   * an "live" MDS session.  This is used only within the metadata service
   * implementation and should never be constructed by client code.
   *
   * @param mdsSession The live MDS session used by this handle.
   * @param locale The locale used by this handle.
   * @param metaContext The context used by this handle.
   */
  MDSMetadataServiceHandleInfo( final MDSSession mdsSession,
                                final Locale locale,
                                final MetadataServiceContext metaContext)
  {
    m_mdsSession = mdsSession;
    m_locale   = locale;
    m_context = metaContext;
    
    // Multi-stripe settings are captured from the creating thread at construction and do not
    // follow later changes to that thread's context.
    m_enableMultiStripe = EssThreadContext.getEnableMultiStripe(); 
    m_multiStripeNames = EssThreadContext.getMulitStripeNames();
  }

  //--------------------------------------------------------------------------
  // Public Methods
  //--------------------------------------------------------------------------
  @Override
  protected void finalize()
  {
    //keep this empty. Should not call dispose() as it is called on MDSMetataService handle.
    //We don't want to dispose the handle during GC.
  }

  /**
   * Returns the MDSSession holding this handle's metadata content.
   *
   * @return The MDSSession holding this handle's metadata content.
   */
  MDSSession getMDSSession()
  {
    return m_mdsSession;
  }

  /**
   * Gets the context for this handle
   * @return the context
   */
  MetadataServiceContext getMetadataContext()
  {
    return m_context;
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
    return getMetadataContext().getLogicalApplicationName();
  }

  /**
   * Gets the Locale associated with this handle.
   *
   * @return the locale associated with this handle.
   */
  @Override
  public Locale getLocale()
  {
    return m_locale;
  }


  /**
   * Disposes of resources used by this handle.
   */
  @Override
  public void dispose()
  {
    // Note that there should be no thread switching or anything here, though.
    // The meta service should do that.
    m_mdsSession = null;
    // The session reference is cleared but the session itself is not closed here; only the context
    // is closed.
    getMetadataContext().close();
  }

  String[] getMultiStripeNames()
  {
    return m_multiStripeNames;
  }
  
  boolean enableMultiStripe()
  {
    return m_enableMultiStripe;
  }
}

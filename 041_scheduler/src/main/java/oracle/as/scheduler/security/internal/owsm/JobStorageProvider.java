package oracle.as.scheduler.security.internal.owsm;

import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.logging.Level;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.ConcurrentUpdateException;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.wsm.metadata.model.DOMStorageProvider;
import oracle.wsm.xml.XMLUtils;

import org.w3c.dom.Document;

/** The JobStorageProvider provides the wsm-assembly document of a
 * JobPolicyAssemblyMetadata and stores updates through the metadata service.</p>
 *
 * Note that JobStorageProvider is not cached, nor considered to
 * be thread-safe.
 */
class JobStorageProvider extends DOMStorageProvider {
  
	static EssTracer s_tracer = EssTracer.getTracer(JobStorageProvider.class);
    
    private boolean updateNotificationReceived;

    private Document mDocument;
    
    private MetadataObjectId mJobWsmAssemblyId;
    private JobPolicyAssemblyMetadata mAssemblyMetadata;

    private IEssPolicyContext m_mdsHelper;
    
    /** Creates a new JobStorageProvider.</p>
     * @param m_mdsHelper policy context giving access to the metadata service
     * @param assembly JobPolicyAssemblyMetadata instance for use/manipulation
     * @param isReadOnly corresponding StorageProvider flag
     * @param isReloadNeeded corresponding StorageProvider flag.
     * @throws IOException thrown by the StorageProvider.
     */
    JobStorageProvider( IEssPolicyContext m_mdsHelper, JobPolicyAssemblyMetadata assembly,  
                        boolean isReadOnly, boolean isReloadNeeded ) 
                        throws java.io.IOException
    {        
      super(isReadOnly, isReloadNeeded);

      mJobWsmAssemblyId = assembly.getMetadataObjectId();
      mAssemblyMetadata = assembly;
      this.m_mdsHelper = m_mdsHelper;
    }

    public Document getDocument() throws IOException
    {
      // Always re-read from the metadata, so notifyUpdate later writes back the document last
      // handed out.
      mDocument = mAssemblyMetadata.getDocument();
      if (s_tracer.isLoggable(Level.FINE))
      {
        String str = XMLUtils.documentToStr(mDocument);
        s_tracer.log(Level.FINE, "EssStorageProvider return document="+str);
      }

      return mDocument;
    }

    protected void notifyUpdate()
            throws UnsupportedOperationException, ConcurrentModificationException, IOException
    {
      // The flag is set before the store; it stays true even if the store fails.
      updateNotificationReceived = true;
      if (s_tracer.isLoggable(Level.FINE)) {
        String str = XMLUtils.documentToStr(mDocument);
        s_tracer.log(Level.FINE, "NotifiedUpdate document="+str);
      }

      try {
        // mDocument is null if getDocument was never called, and that null is then stored in the
        // metadata.
        mAssemblyMetadata.updateDocument( mDocument ); // update reference stored in the assembly metadata

        _updateJobWsmMetadata(); // store the assembly metadata in the metadata service

      }
      catch (MetadataNotFoundException e)
      {

        if (s_tracer.isLoggable(Level.SEVERE)) {
          s_tracer.log(Level.SEVERE, "Failed to find the metadata", e);
        }
        // Metadata service failures are wrapped in IOException, the only checked type the storage
        // provider contract allows.
        throw new IOException(e);
      }
      catch (ValidationException e)
      {
        throw new IOException(e);
      } catch (AlreadyExistsException e) {
        throw new IOException(e);
      } catch (ConcurrentUpdateException e) {
        throw new IOException(e);
      } catch (MetadataServiceException e) {
        throw new IOException(e);
      }
    }

  // Replaces the stored assembly: deletes the old one, then adds the current one.
  private void _updateJobWsmMetadata() throws MetadataServiceException, MetadataNotFoundException, ValidationException, ConcurrentUpdateException, AlreadyExistsException
  {
    // Delete and add share one handle; if either fails, the handle is closed with abort, so the
    // stored assembly is kept.
    MetadataServiceCore serviceCore = m_mdsHelper.getMetadataService();
    MetadataServiceHandle h = m_mdsHelper.open();
    boolean abort = true;
    try {
      s_tracer.log(Level.FINE, "Delete wsmAssembly "+ mJobWsmAssemblyId);
      // Delete comes first so the add does not fail with AlreadyExistsException for the same id.
      serviceCore.deleteJobWsmPolicyAssembly(h, mJobWsmAssemblyId);
      s_tracer.log(Level.FINE, "Create WsmPolicy " + mAssemblyMetadata);
      serviceCore.addJobWsmPolicyAssembly(h, mAssemblyMetadata);
      abort = false;
    } finally {
      if (abort) {
        serviceCore.close(h, true);
      } else {
        m_mdsHelper.close(h);
      }
    }
  }
}

/*
 * Exercises JobStorageProvider against a file-backed metadata store in a per-test temporary
 * directory, through a policy context whose metadata service is a dynamic proxy around the real
 * one. The proxy forwards each call unless m_refuseAdd is set, when addJobWsmPolicyAssembly throws
 * instead. The test stores a first edit, then sets the flag and checks that the refused second
 * write raises IOException and leaves the first document stored. A second test checks that cloning
 * assembly metadata gives a renamed copy with its own DOM document.
 */
package oracle.as.scheduler.security.internal.owsm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Path;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.metadata.MetadataServiceFactory;
import oracle.as.scheduler.metadata.mds.helper.JDevMetadataOpenHelper;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/** The storage provider writes a job's policy assembly back through the metadata service. */
class JobStorageProviderTest
{
    @TempDir
    Path m_store;

    /**
     * Read by the proxy on each call, so setting it mid-test changes how later calls behave.
     */
    private boolean m_refuseAdd;

    @Test
    void anAssemblyIsRewrittenAndKeptWhenTheRewriteIsRefused() throws Exception
    {
        MetadataServiceCore real = MetadataServiceFactory.createServiceInstance();
        MDSConfig config = new MDSConfig(null, new PConfig(new FileMetadataStore(m_store.toString(), null)), null);
        // The service as the policy context gives it, refusing the add while m_refuseAdd is set.
        MetadataServiceCore service = (MetadataServiceCore)Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] { MetadataServiceCore.class }, (proxy, method, args) -> {
                // Matched by method name only, so any method with that name is refused.
                if (m_refuseAdd && method.getName().equals("addJobWsmPolicyAssembly"))
                {
                    throw new ValidationException("refused");
                }
                try
                {
                    return method.invoke(real, args);
                }
                catch (InvocationTargetException e)
                {
                    // Rethrows the real service's own exception instead of the reflective wrapper,
                    // so callers see the same types as without the proxy.
                    throw e.getCause();
                }
            });
        IEssPolicyContext context = new IEssPolicyContext()
        {
            public MetadataServiceCore getMetadataService()
            {
                return service;
            }
            // Handles are opened and closed on the real service with the temporary store's config,
            // not through the proxy.
            public MetadataServiceHandle open() throws oracle.as.scheduler.MetadataServiceException
            {
                return real.open(new JDevMetadataOpenHelper("TestApp", config));
            }
            public void close(MetadataServiceHandle h) throws oracle.as.scheduler.MetadataServiceException
            {
                real.close(h);
            }
        };
        JobPolicyAssembly assembly = EssPolicyManager.getInstance(context).createJobPolicyAssembly("/demo", "Echo");
        JobStorageProvider provider = assembly.getStorageProvider();
        MetadataObjectId id = assembly.getMetadata().getMetadataObjectId();

        Document doc = provider.getDocument();
        doc.getDocumentElement().setAttribute("note", "first");
        provider.notifyUpdate();
        // Read back through a fresh handle, so this reflects what was persisted rather than the
        // in-memory document.
        assertEquals("first", storedNote(real, config, id));

        provider.getDocument().getDocumentElement().setAttribute("note", "second");
        // From here the proxy refuses the write of the second edit.
        m_refuseAdd = true;
        assertThrows(IOException.class, provider::notifyUpdate);
        assertEquals("first", storedNote(real, config, id), "the stored assembly is kept");
    }

    /**
     * Opens its own handle on the real service, reads the note attribute of the stored assembly's
     * root element, and closes the handle in every case.
     */
    private static String storedNote(MetadataServiceCore service, MDSConfig config, MetadataObjectId id)
        throws Exception
    {
        MetadataServiceHandle h = service.open(new JDevMetadataOpenHelper("TestApp", config));
        try
        {
            return service.getJobWsmPolicyAssembly(h, id).getDocument().getDocumentElement().getAttribute("note");
        }
        finally
        {
            service.close(h, true);
        }
    }

    @Test
    void aCloneHasTheNewNameAndADocumentOfItsOwn()
    {
        JobPolicyAssemblyMetadata assembly = new JobPolicyAssemblyMetadata("Echo", MetadataObjectId.createMetadataObjectId(
            MetadataObjectId.MetadataObjectType.JOB_WSM_POLICY_ASSEMBLY, "/demo", "Echo"));
        JobPolicyAssemblyMetadata copy = assembly.clone("EchoCopy");
        assertEquals("EchoCopy", copy.getName());
        copy.getDocument().getDocumentElement().setAttribute("note", "copy");
        // getAttribute gives an empty string for a missing attribute, so this shows the copy's
        // edit did not reach the original's document.
        assertEquals("", assembly.getDocument().getDocumentElement().getAttribute("note"));
    }
}

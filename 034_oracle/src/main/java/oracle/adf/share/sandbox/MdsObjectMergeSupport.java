package oracle.adf.share.sandbox;

import java.util.Collection;

import oracle.adf.share.sandbox.spi.MdsObjectMergeSupportProvider;
import oracle.adfinternal.share.sandbox.SandboxServiceLoader;

/**
 * This class supports the trigerring of MDS Merge of object artifacts.
 */
public abstract class MdsObjectMergeSupport {


    /**
     * Invoked when MDS is implementing conflicts merge on changes in objects applications 
     * shared and unshared by a sandbox.
     *
     * @param sandbox the sandbox
     * @param appIds the application ids, whose objects are to be included in the conflict-resolution merge.
     * @throws SandboxException if the merge fails
     */
     public abstract void invokeObjectMerge(Sandbox sandbox, 
                                            MdsCommonRepository repositoryObj, 
                                            Collection<String> appIds) throws SandboxException;

    /**
     * Gets an instance of a MdsObjectMergeSupport.
     *
     * @return the instance of a MDS Merge.
     */
    public static MdsObjectMergeSupport getInstance() {
        // The holder class delays the provider lookup until first use; JVM class initialization
        // makes that first lookup thread-safe.
        return DefaultInstanceHolder.INSTANCE;
    }

    // Dedicated static class holding the default MdsObjectMergeSupport instance.
    private static class DefaultInstanceHolder {
        public static final MdsObjectMergeSupport INSTANCE = 
            MdsObjectMergeSupport.getMdsObjectMergeSupport(MdsObjectMergeSupport.class);
    }

    /**
     * Returns MdsObjectMergeSupport
     */
    private static MdsObjectMergeSupport getMdsObjectMergeSupport(final Class referenceClass) {
        // Looks up a provider for MdsObjectMergeSupportProvider and falls back to the default
        // implementation. referenceClass supplies the class loader for the fallback.
        return SandboxServiceLoader.getService(
            new SandboxServiceLoader.ServiceDescriptor<MdsObjectMergeSupportProvider, MdsObjectMergeSupport>() {
                public Class<MdsObjectMergeSupportProvider> getProviderClass() {
                    return MdsObjectMergeSupportProvider.class;
                }
                public MdsObjectMergeSupport getService(MdsObjectMergeSupportProvider provider) {
                    return provider.getInstance();
                }
                public MdsObjectMergeSupport newFallbackService() {
                    return MdsObjectMergeSupportImpl.getInstance();
                }
                public Class getFallbackClassLoaderFrom() {
                    return referenceClass;
                }
            });
    }
}

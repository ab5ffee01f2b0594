/*
 * Default singleton MdsObjectMergeSupport. invokeObjectMerge checks that the sandbox is refreshing
 * and that the repository is among its repositories. setupMergeSession then swaps in a fresh
 * ADFContext set to MDS edit mode on the sandbox's branch, the repository merges conflicts, and
 * resetMergeSession restores the prior context and sandbox id in a finally block.
 */
package oracle.adf.share.sandbox;

import java.util.Collection;
import java.util.List;

import oracle.adf.share.ADFContext;
import oracle.adf.share.config.ConfigUtils;
import oracle.adf.share.mds.ADFSessionOptions;
import oracle.adf.share.mds.ADFSessionOptionsFactoryImpl;
import oracle.adf.share.sandbox.session.SandboxSessionSupport;

/**
 * A default MdsObjectMergeSupport implementation.
 */
public class MdsObjectMergeSupportImpl extends MdsObjectMergeSupport {

    private MdsObjectMergeSupportImpl() {
        // Ensure this class can only be instanciated by getInstance.
    }

    /* Singleton default instance that will be returned for all executions. */
    private static final MdsObjectMergeSupport INSTANCE = new MdsObjectMergeSupportImpl();

    /**
     * Gets an instance of a MdsObjectMergeSupport.
     *
     * @return the singleton instance of a MDS Merge.
     */
    public static MdsObjectMergeSupport getInstance() {
        return INSTANCE;
    }

    private static Object setupMergeSession(Sandbox sandbox, MdsCommonRepository repositoryObj) 
        throws SandboxException 
    {
        ADFContext oldContext = null;
        try {
            // With no branch id for this repository nothing is swapped and null is returned, so
            // the caller skips the reset and the merge runs in the current context.
            String mdsSandboxId = sandbox.getBranchId(repositoryObj.getId());
            if (mdsSandboxId!=null) {
                // The returned context is the one to restore later; the current sandbox id is
                // stashed in its request scope under this class's name so the reset can put it
                // back.
                oldContext = ADFContext.initADFContext(null, null, null, null);
                oldContext.getRequestScope().put(MdsObjectMergeSupportImpl.class.toString(), 
                                                 SandboxSessionSupport.getCurrentSandboxId());
                SandboxSessionSupport.setCurrentSandboxId(sandbox.getId());
                SandboxSessionSupport.setRequestForRefresh(Boolean.TRUE);
                
                ADFContext context = ADFContext.getCurrent();
                // The new context inherits the caller's locale.
                context.setLocale(oldContext.getLocale());
                ConfigUtils.setSessionOptionsFactory(context, new ADFSessionOptionsFactoryImpl());
                ADFSessionOptions sessionOpt = (ADFSessionOptions) context.getCurrentADFSessionOptions();
                
                /*
                 * Customization class name is taken from the sandbox workspace constraints.
                 */
                String custClassName = sandbox.getConstraints().getWorkspaceLevel().getAttribute(
                                                        "oracle.mds.cust.CustomizationClass#Name");
                
                /*
                 * Below options are set with scope 20.
                 */
                sessionOpt.setSandboxName(mdsSandboxId, 20);
                sessionOpt.trimCustClassListTo(custClassName, 20);
                sessionOpt.setMode(ADFSessionOptions.Mode.EDIT, 20);
                // Called last, after all session options are set; its result is not used here.
                context.getMDSSessionAsObject();       
            }
            return oldContext;
        } catch (Exception e) {
            // If the context was already swapped, restore it before wrapping the failure in a
            // SandboxException.
            if (null!=oldContext) {
                resetMergeSession(sandbox,repositoryObj,oldContext);
            }
            throw new SandboxException(sandbox, e);
        } 
    }

    private static void resetMergeSession(Sandbox sandbox, 
                                          MdsCommonRepository repositoryObj, 
                                          Object sessionObj) 
        throws SandboxException 
    {
        // Acts only on an ADFContext from setupMergeSession; any other input makes the reset a
        // no-op.
        if (null!=sandbox && repositoryObj!=null && sessionObj!=null && ADFContext.class.isAssignableFrom(sessionObj.getClass())) {
            ADFContext oldContext = (ADFContext)sessionObj;
            String sbId = (String)oldContext.getRequestScope().get(MdsObjectMergeSupportImpl.class.toString());  
            SandboxSessionSupport.setCurrentSandboxId(sbId);
            // Clears the refresh flag that setupMergeSession set to TRUE.
            SandboxSessionSupport.setRequestForRefresh(Boolean.FALSE);
            ADFContext.resetADFContext(oldContext);
        }
    }

    /**
     * Invoked when MDS is implementing conflicts merge on changes in objects applications 
     * shared and unshared by a sandbox.
     *
     * @param sandbox the sandbox
     * @param appIds the application ids, whose objects are to be included in the conflict-resolution merge.
     * @throws SandboxException if the merge fails
     */
    @Override
    public void invokeObjectMerge(Sandbox sandbox, 
                                  MdsCommonRepository repositoryObj, 
                                  Collection<String> appIds) 
        throws SandboxException
    {
        if (sandbox == null)
            throw new IllegalArgumentException("Invalid sandbox : null.");
        if (repositoryObj == null)
            throw new IllegalArgumentException("Invalid Repository : null.");
        
        SandboxSupport sandboxSupport = SandboxSupport.getInstance();
        List<SandboxedRepository> sbRepos = sandboxSupport.getRepositories(sandbox);        
        MdsCommonRepository mdsRepo = null;
        if (sbRepos != null && !sbRepos.isEmpty()) {
            // The repository must match a sandbox repository by id and be an MdsCommonRepository,
            // and the sandbox must be refreshing; otherwise IllegalArgumentException.
            if (SandboxState.isRefreshing(sandbox.getState())) {
                for (SandboxedRepository repo : sbRepos) {
                    if (repo.getId().equals(repositoryObj.getId()) && 
                        MdsCommonRepository.class.isAssignableFrom(repo.getClass())) {
                        mdsRepo = (MdsCommonRepository)repo;
                        break;
                    }
                }           
                if (mdsRepo==null) {
                    throw new IllegalArgumentException("Repository is not branched in the sandbox.");
                }
            } else {
                throw new IllegalArgumentException("Invalid sandbox.");
            }
        } else 
            throw new IllegalArgumentException("Invalid sandbox.");
    
        Object sessionObj = null;
        try {
            sessionObj = setupMergeSession(sandbox, mdsRepo);
            // mergeConflicts runs on the caller's repositoryObj, while setup and reset use
            // mdsRepo, the sandbox's repository with the same id.
            repositoryObj.mergeConflicts(sandbox);
        } finally {
            // Runs even when the merge throws; a null sessionObj means no context was swapped.
            if (sessionObj!=null) {
                resetMergeSession(sandbox,mdsRepo,sessionObj);
            }
        }
    }
}

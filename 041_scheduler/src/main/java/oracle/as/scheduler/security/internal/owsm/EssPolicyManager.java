package oracle.as.scheduler.security.internal.owsm;

import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.ConcurrentUpdateException;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.WsmPolicyUpdateEvent;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.common.app.RegisteredApplicationInfo;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.wsm.metadata.model.PolicySubject;
import oracle.wsm.metadata.model.PolicySubjectDefinition;
import oracle.wsm.policy.util.ResourcePattern;
import oracle.wsm.policyaccess.Event;
import oracle.wsm.policyaccess.IEventListener;
import oracle.wsm.policyaccess.PolicyAccessPoint;
import oracle.wsm.policyaccess.PolicySetChangedEvent;

/**
 * EssPolicyManager class is part of the Ess WSM Support.
 * 
 * It provides methods to register the JobPolicyAssembly of an application
 * and its policy subjects, and to de-register them again.
 */
public class EssPolicyManager 
{
    
    /*******************************************************
     * PUBLIC MEMBERS - Fields, Constructors and Methods
     ******************************************************/
    
    public static final String ASYNC_WSJOB_TYPE = "AsyncWebserviceJobType";
    
    /*******************************************************
     * PRIVATE MEMBERS - Fields, Constructors and Methods
     ******************************************************/
    // trace objects for logging
    static EssTracer  sTracer              = EssTracer.getTracer(EssPolicyManager.class);
    static EssMessages m_messages = EssMessages.getInstance();
    
    
    // cached instances, keyed by deployed application name
    static Map<String, EssPolicyManager> appPolicyManagers = new HashMap<String, EssPolicyManager>();
  
    private IEssPolicyContext mHelper;
    
    /**
     * Null for instances created without an application name; set only by the two-argument
     * constructor and then copied into every assembly this manager creates or loads.
     */
    private String deployedAppName = null;

    /**
     * Tracks registered assemblies by metadata object id string so unload() can deregister them.
     * Null for default instances, which turns off that tracking.
     */
    private Map<String, JobPolicyAssembly> applicationAssemblyMap = null;
    
    private EssPolicyManager(IEssPolicyContext helper) {
        mHelper = helper;
    }

    private EssPolicyManager(IEssPolicyContext helper, String deployedAppName) {
        mHelper = helper;
        this.deployedAppName = deployedAppName;
        applicationAssemblyMap = new HashMap<String, JobPolicyAssembly>();
    }


    /**
     * Creates a new EssPolicyManager with a default instance of EssPolicyContext.
     * 
     * @return   A new instance of EssPolicyManager 
     */
    private static EssPolicyManager getInstance() {
        IEssPolicyContext defaultContext = new DefaultEssPolicyContext();
        return new EssPolicyManager(defaultContext);
    }
  
    /**
     * Creates a new EssPolicyManager with the EssPolicyContext passed in.
     * 
     * In case the IEssPolicyContext is null, a warning is logged and the default
     * policy context is associated with the policy manager.
     *  
     * @param helper  An object implementing the IEssPolicyContext interface 
     * @return   A new instance of EssPolicyManager with the Policy Context set.
     *           Note that it uses the default context when the policy context passed is null 
     */
    public static EssPolicyManager getInstance(IEssPolicyContext helper) {
        EssPolicyManager instance = null;
        if (helper != null) {
            String msg = "EssPolicyManager:getInstance(IEssPolicyContext) Creating new EssPolicyManager instance";
            logMessage(Level.FINE, msg);
            instance = new EssPolicyManager(helper);
        } else {
            m_messages.warningEssPolicyManagerNullPolicyContext();
            instance = getInstance();
        }    
        return instance;
    }
    
    /**
     * Creates a new instance or returns an existing instance of EssPolicyManager for the
     * deployed application name provided. A new instance is cached for additional (re)use.
     *   
     * @param deployedAppName  The deployed application name of the policy manager instance.
     * @param logicalAppName   The logical application name of the policy manager instance.
     *                         
     * @return   An instance of EssPolicyManager for the deployedAppName provided.
     *           Note that it returns a default instance when either name passed is null or empty. 
     */
    public static EssPolicyManager getInstance(String deployedAppName, String logicalAppName) {

        // An empty or null name for either argument yields an uncached instance built by the
        // no-name constructor, so its deployedAppName and applicationAssemblyMap stay null and
        // unload() does nothing.
        if (deployedAppName == null || deployedAppName.length() == 0
                        || logicalAppName == null || logicalAppName.length() == 0) {
            m_messages.warningEssPolicyManagerEmptyAppName();            
            return getInstance();
        } 
            
        // Instances are cached by deployed name only, so a later call with the same deployed name
        // but a different logical name returns the first instance and its first context. The map
        // is a plain HashMap, so concurrent callers can both miss and create separate instances.
        EssPolicyManager instance = appPolicyManagers.get(deployedAppName);
        if (instance == null) {
            IEssPolicyContext defaultContext = new DefaultEssPolicyContext(logicalAppName);
            instance = new EssPolicyManager(defaultContext, deployedAppName);
            appPolicyManagers.put(deployedAppName, instance);
            String msg = "EssPolicyManager:getInstance("+ deployedAppName  + ") Creating new EssPolicyManager instance";
            logMessage(Level.FINE, msg);
        } else {
            String msg = "EssPolicyManager:getInstance("+ deployedAppName  + ") Using existing instance from EssPolicyManagers hashmap";
            logMessage(Level.FINE, msg);
        }

        return instance;
    }
        
    /**
     * Creates a new instance or returns an existing instance of EssPolicyManager for the
     * deployed application name provided.
     * 
     * The deployed application name is used to retrieve the logical name.  If the logical
     * name cannot be retrieved, then a default instance will be created.
     *  
     * @param deployedAppName The deployed application name of the policy manager instance.
     *    
     * @return   An instance of EssPolicyManager for the deployedAppName provided.
     *           Note that it returns a default instance when the name passed is null or empty. 
     */
    public static EssPolicyManager getInstanceByDeployedAppName(String deployedAppName) {
 
        if (deployedAppName == null || deployedAppName.length() == 0) {
            m_messages.warningEssPolicyManagerEmptyAppName();
            return getInstance();
        } 
            
        EssPolicyManager instance = appPolicyManagers.get(deployedAppName);
        if (instance != null) {
            String msg = "EssPolicyManager:getInstanceByDeployedName("+ deployedAppName  + ") Using existing instance from EssPolicyManagers hashmap";
            logMessage(Level.FINE, msg);
        } else {
            // getLogicalAppName returns null when the platform does not list the deployed name,
            // and getInstance then falls back to an uncached default instance.
            String logicalAppName = getLogicalAppName(deployedAppName);
            instance = getInstance(deployedAppName, logicalAppName);
        }
        
        return instance;
    }
 
    /**
     * Creates a new instance or returns an existing instance of EssPolicyManager for the
     * logical application name provided.
     * 
     * The logical application name is used to retrieve the deployed name.  If the deployed
     * name cannot be retrieved, then a default instance will be created.
     *   
     * @param logicalAppName The logical application name
     *    
     * @return   An instance of EssPolicyManager for the logicalAppName provided.
     *           Note that it returns a default instance when the name passed is null or empty. 
     */
    public static EssPolicyManager getInstanceByLogicalAppName(String logicalAppName) {

        if (logicalAppName == null || logicalAppName.length() == 0) {
            m_messages.warningEssPolicyManagerEmptyAppName();
            return getInstance();
        } 
        
        // A null deployed name from the lookup also sends getInstance to its default branch, so an
        // unknown logical name never reaches the cache.
        String deployedAppName = getDeployedAppName(logicalAppName);
        return getInstance(deployedAppName, logicalAppName );
    }
    
    /**
     * Registers the job policy assembly and its policy subjects with the
     * PolicyAccessPoint for the given resource pattern. The JobStorageProvider
     * of the assembly is registered along with it.
     */
    public void registerAssembly(final JobPolicyAssembly assembly, final ResourcePattern rp) {

        if (rp != null) {
            String msg = "EssPolicyManager.registerAssembly using getInstance(HostingAppRP) called "
                        + " for JobPolicyAssembly: " + assembly.getJobAssemblyResourcePattern().getAbsolutePortableExpression()
                        + " for HostingApp " + rp.getTerm(ResourcePattern.Term.APPLICATION.toString());
                        logMessage(Level.FINE, msg);
        }
        

        try {

        // Registration runs under doPrivileged so that the policy access point calls are checked
        // against this code's permissions, not those of its callers. Failures are logged and not
        // rethrown, so callers cannot tell that registration failed.
        AccessController.doPrivileged(new PrivilegedExceptionAction<List<PolicySubjectDefinition>>() {
            public List<PolicySubjectDefinition> run() { 
                // Get PolicyAccessPoint instance
                PolicyAccessPoint pap = PolicyAccessPoint.getInstance(rp);
                pap.registerAssembly(assembly.getJobAssemblyResourcePattern(), assembly.getStorageProvider());
                                
                // Register policySubjects
                List<PolicySubjectDefinition> policySubjects = assembly.getJobPolicySubjectDefinitions();
                for (PolicySubjectDefinition def : policySubjects) {
                    // Subjects are added one at a time, each followed by its listener, so a
                    // failure part way leaves the earlier subjects registered.
                    pap.addSubjects(new PolicySubjectDefinition[] { def });
                    pap.registerListener(def.getResourcePattern(), null);
                    String msg = "EssPolicyManager:registerAssembly Invoked registerListener() for RP " 
                                  + def.getResourcePattern().getAbsolutePortableExpression();
                    logMessage(Level.FINE, msg);
                }

                // Only the first assembly registered under a metadata object id is kept; a later
                // assembly with the same id is registered with the access point but not remembered
                // for unload().
                if (applicationAssemblyMap != null) {
                    JobPolicyAssemblyMetadata jpam = assembly.getMetadata();
                    if (jpam != null){
                        String moidStr = jpam.getMetadataObjectId().toString();
                        if (! applicationAssemblyMap.containsKey(moidStr)) {
                            applicationAssemblyMap.put(moidStr, assembly);
                        }
                    }
                }

                return policySubjects;
            }
        });    

        }

        catch (PrivilegedActionException e) {
           String assemblyRP = assembly.getJobAssemblyResourcePattern().getAbsolutePortableExpression();
           m_messages.severeEssPolicyManagerRegisterPolicyAssemblyError(assemblyRP, e);
        }

    }
    
    /**
     * Same steps as the two-argument form, but against the default PolicyAccessPoint instance with
     * no hosting application pattern.
     */
    public void registerAssembly(final JobPolicyAssembly assembly) {

        logMessage(Level.FINE, "EssPolicyManager.registerAssembly called for JobPolicyAssembly: "
                                    + assembly.getJobAssemblyResourcePattern().getAbsolutePortableExpression());
        try {

        AccessController.doPrivileged(new PrivilegedExceptionAction<List<PolicySubjectDefinition>>() {
            public List<PolicySubjectDefinition> run() { 
                // Get PolicyAccessPoint instance
                PolicyAccessPoint pap = PolicyAccessPoint.getInstance();
                pap.registerAssembly(assembly.getJobAssemblyResourcePattern(), assembly.getStorageProvider());
                                
                // Register policySubjects
                List<PolicySubjectDefinition> policySubjects = assembly.getJobPolicySubjectDefinitions();
                for (PolicySubjectDefinition def : policySubjects) {
                    pap.addSubjects(new PolicySubjectDefinition[] { def });
                    pap.registerListener(def.getResourcePattern(), null);
                    String msg = "EssPolicyManager:registerAssembly Invoked registerListener() for RP " 
                                  + def.getResourcePattern().getAbsolutePortableExpression();
                    logMessage(Level.FINE, msg);
                }

                if (applicationAssemblyMap != null) {
                    JobPolicyAssemblyMetadata jpam = assembly.getMetadata();
                    if (jpam != null){
                        String moidStr = jpam.getMetadataObjectId().toString();
                        if (! applicationAssemblyMap.containsKey(moidStr)) {
                            applicationAssemblyMap.put(moidStr, assembly);
                        }
                    }
                }

                return policySubjects;
            }
        });    

        }

        catch (PrivilegedActionException e) {
           String assemblyRP = assembly.getJobAssemblyResourcePattern().getAbsolutePortableExpression();
           m_messages.severeEssPolicyManagerRegisterPolicyAssemblyError(assemblyRP, e);
        }

    }
    
    // De-registration of the policy assembly and its policy subjects.
    public void deregisterAssembly(final JobPolicyAssembly assembly) {
        logMessage(Level.FINE, "EssPolicyManager.deregisterAssembly called for JobPolicyAssembly: "
                                    + assembly.getJobAssemblyResourcePattern().getAbsolutePortableExpression());
        try {
            AccessController.doPrivileged(new PrivilegedExceptionAction<PolicySubject>() {
                public PolicySubject run() throws Exception {
                    // Get PolicyAccessPoint instance
                    PolicyAccessPoint pap = PolicyAccessPoint.getInstance();
                    
                    // remove subjects before removing PA
                    List<PolicySubjectDefinition> policySubjects = assembly.getJobPolicySubjectDefinitions();
                    // Subjects are removed before the assembly is unregistered, keeping the order
                    // opposite to registration.
                    for (PolicySubjectDefinition subject : policySubjects) {
                        pap.removeSubjects(new ResourcePattern[] { subject.getResourcePattern() });
                    }
                    
                    // remove PA
                    pap.unregisterAssembly(assembly.getJobAssemblyResourcePattern());

                    // The entry is removed from the map even if it was never added, which is
                    // harmless for a missing key.
                    if (applicationAssemblyMap != null) {
                        JobPolicyAssemblyMetadata jpam = assembly.getMetadata();
                        if (jpam != null){
                            String moidStr = jpam.getMetadataObjectId().toString();
                            applicationAssemblyMap.remove(moidStr);
                        }
                    }
        
                    return null;
                }
            });    
        }
        
        catch (PrivilegedActionException e) {
            String assemblyRP = assembly.getJobAssemblyResourcePattern().getAbsolutePortableExpression();
            m_messages.severeEssPolicyManagerDeregisterPolicyAssemblyError(assemblyRP, e);
       }

    }
  
    /**
     * Returns a MetadataObjectId for the job policy assembly resource of a job.
     *
     * @param   jobName     The name of job the module is associated with
     */
    public MetadataObjectId getJobAssemblyMetadataObjectId(String packagePart, String jobName) {
        MetadataObjectId assemblyId = MetadataObjectId.createMetadataObjectId(
            MetadataObjectId.MetadataObjectType.JOB_WSM_POLICY_ASSEMBLY, packagePart, jobName);
        return assemblyId;
    }

    /**
     * Creates a new job policy assembly resource for a particular job.
     *
     * @param   jobName     The name of job the module is associated with
     *
     * @throws  MetadataServiceException
     * @throws  ValidationException
     * @throws  AlreadyExistsException
     * @throws  IOException
     * @throws  ConcurrentUpdateException
     */
    public JobPolicyAssembly createJobPolicyAssembly(String packagePart, String jobName) 
        throws MetadataServiceException, ValidationException, 
               AlreadyExistsException, IOException, ConcurrentUpdateException
    {
        return createJobPolicyAssembly(packagePart, jobName, false);
    }

    public JobPolicyAssembly createJobPolicyAssembly(String packagePart, String jobName, boolean asyncWSJob) 
            throws MetadataServiceException, ValidationException, 
                   AlreadyExistsException, IOException, ConcurrentUpdateException
        {
            MetadataObjectId assemblyId = getJobAssemblyMetadataObjectId(packagePart, jobName);
            JobPolicyAssemblyMetadata metadata =
                new JobPolicyAssemblyMetadata(jobName, assemblyId);

            // The callback subject is present only for async web service jobs; the else branch
            // removes it so the stored metadata reflects the flag either way.
            if (asyncWSJob) {
                metadata.addJobPolicySubject(IJobPolicyAssembly.JobSubjectType.CALLBACK);
            }
            else {
                metadata.deleteJobPolicySubject(IJobPolicyAssembly.JobSubjectType.CALLBACK);            
            }
            
            MetadataServiceCore service = mHelper.getMetadataService();
            MetadataServiceHandle h = mHelper.open();
            try {
                service.addJobWsmPolicyAssembly(h, metadata);
            } finally {
                mHelper.close(h);
            }

            // The two boolean flags are passed to JobStorageProvider exactly as in
            // getJobPolicyAssembly, so created and loaded assemblies share the same storage setup.
            JobStorageProvider provider = new JobStorageProvider(mHelper, metadata,
                                                                 false, true);
            JobPolicyAssembly assembly = new JobPolicyAssembly(provider, metadata);
            assembly.setApplicationName(deployedAppName);
            return assembly;
        }

    
    /**
     * Returns a job policy assembly for a particular job.
     *
     * @param   jobName     The name of job the module is associated with
     *
     * @throws  MetadataServiceException
     * @throws  MetadataNotFoundException
     * @throws  IOException
     */
    public JobPolicyAssembly getJobPolicyAssembly(String packagePart, String jobName) 
        throws MetadataServiceException, MetadataNotFoundException, IOException
    {
        boolean asyncWebServiceJobType = false;
        String msg = "EssPolicyManager.getJobPolicyAssembly called for job " + jobName;
        logMessage(Level.FINE, msg);
        MetadataObjectId assemblyId = getJobAssemblyMetadataObjectId(packagePart, jobName);
        
        MetadataServiceCore service = mHelper.getMetadataService();
        MetadataServiceHandle h = mHelper.open();
        JobPolicyAssemblyMetadata assemblyMetadata;
        try {
            assemblyMetadata = service.getJobWsmPolicyAssembly(h, assemblyId);
            // jobs of an async web service job type also get the callback subject
            MetadataObjectId jobDefId = MetadataObjectId.createMetadataObjectId(
                MetadataObjectId.MetadataObjectType.JOB_DEFINITION, packagePart, jobName);
            JobDefinition jobDef = service.getJobDefinition(h, jobDefId,
                                                             false);
            JobType jobType = service.getJobType(h, jobDef.getJobType(), 
                                                      false);
            
            if (jobType.getName().endsWith(ASYNC_WSJOB_TYPE)) {
                asyncWebServiceJobType = true;
            }

            if (asyncWebServiceJobType) {
                assemblyMetadata.addJobPolicySubject(IJobPolicyAssembly.JobSubjectType.CALLBACK);
            }
             
        } finally {
            // errors while closing the handle are ignored
            try {
                mHelper.close(h);
            } catch (Exception e) {
            }
         }

        JobStorageProvider provider = new JobStorageProvider(mHelper, assemblyMetadata,
                                                             false, true);
        JobPolicyAssembly result = new JobPolicyAssembly(provider, assemblyMetadata);
        result.setApplicationName(deployedAppName);
        return result;
    }
    
    /**
     * Deletes the job policy assembly associated with a particular job.
     *
     * @param   jobName     The name of job the module is associated with
     *
     * @throws  MetadataServiceException
     * @throws  MetadataNotFoundException
     * @throws  IOException
     */
    public void deleteJobPolicyAssembly(String packagePart, String jobName) 
        throws MetadataServiceException, MetadataNotFoundException, IOException 
    {
        logMessage(Level.FINE, "EssPolicyManager.deleteJobPolicyAssembly called for job " + jobName);
        MetadataObjectId assemblyId = getJobAssemblyMetadataObjectId(packagePart, jobName);
        MetadataServiceCore service = mHelper.getMetadataService();
        MetadataServiceHandle h = mHelper.open();
        try {
            service.deleteJobWsmPolicyAssembly(h, assemblyId);
        } finally {
            // errors while closing the handle are ignored
            try {
                mHelper.close(h);
            } catch (Exception e) {
            }
        }
    }
    
    public void unload(String appName) 
        throws MetadataServiceException, IOException 
    {
        logMessage(Level.FINE, "EssPolicyManager.Unload called for application " + appName);
        if (appName != null && applicationAssemblyMap != null && applicationAssemblyMap.size() > 0) {
            Collection<JobPolicyAssembly> assemblyCollection = applicationAssemblyMap.values();
            // The values are copied to an array first because deregisterAssembly removes entries
            // from the same map; iterating the live view would fail with a concurrent modification
            // error. The appName argument is only tested for null.
            JobPolicyAssembly[] jpaArray = assemblyCollection.toArray(new JobPolicyAssembly[0]);
            for (int i = 0; i < jpaArray.length; i++) {
                JobPolicyAssembly assembly = jpaArray[i];
                logMessage(Level.FINE, "Deregistering assembly " + assembly.getJobAssemblyResourcePattern());
                deregisterAssembly(assembly);
            }
        }
    }

        
    class Listener implements IEventListener {

        public void handleEvent(Event event)
        {
            logMessage(Level.FINE, "EssPolicyManager_EventListener: Got handleEvent " + event);
        }

        public void policySetChanged(PolicySetChangedEvent event)
        {
            logMessage(Level.FINE, "EssPolicyManager_EventListener: Got policySetChangedEvent " + event);
        }
    }
    
    
    /**
     * Publishes the event through the runtime store work unit manager. The handle is closed with
     * rollback set when publishing fails, and any failure is rethrown as RuntimeServiceException.
     */
    public void publishUpdateEvent(String logicalAppName, WsmPolicyUpdateEvent.UpdateType updateType, MetadataObjectId moid) 
        throws RuntimeServiceException
    {
        String msg = "EssPolicyManager.publishUpdateEvent " 
                         + (updateType == WsmPolicyUpdateEvent.UpdateType.CREATE ? "Create" : "Delete") +  " called for " + moid.toString();
        logMessage(Level.FINE, msg);
        RuntimeServiceHandle rsh = null;
        RuntimeServiceContextFactory contextFactory = RuntimeServiceContextFactory.getInstance();
        RuntimeServiceContext context = contextFactory.getMBeanContext(logicalAppName);
        boolean rollback = false;
        RuntimeStore runtimeStore = Factory.getRuntimeStore();
        
        try {
            rsh = runtimeStore.openInternal(context);
                        
            WsmPolicyUpdateEvent event = new WsmPolicyUpdateEvent(logicalAppName, updateType, moid);
            runtimeStore.getWorkUnitManager().publishWsmPolicyUpdateEvent(rsh, event);
            rollback = false;

        } catch (EssCoreException ece) {
            rollback = true;
            m_messages.severeEssPolicyManagerPublishUpdateEventError(logicalAppName, ece);
            throw new RuntimeServiceException(ece);
        } catch (Exception e) {
            rollback = true;
            m_messages.severeEssPolicyManagerPublishUpdateEventError(logicalAppName, e);
            throw new RuntimeServiceException(e);
        } finally {
            try {
                // rsh may still be null if openInternal threw; errors from close are ignored so
                // the original exception is kept.
                runtimeStore.close(rsh, rollback);
            } catch (Exception e2) {
            }
        } 
}


private static String getLogicalAppName(String deployedAppName) {
        
        Platform p = PlatformFactory.getPlatform();
        List<RegisteredApplicationInfo> appInfoList = null;
        try {
            appInfoList =  p.getApplicationInfos();
        } catch (Exception ex) {
            String msg =  "EssPolicyManager:getLogicalAppName Couldn't retrieve ApplicationInfos, cause=" + ex.toString();
            logMessage(Level.FINE, msg, ex);
        }
        
        if (appInfoList != null && appInfoList.size() > 0) {
            for (RegisteredApplicationInfo appInfo: appInfoList) {
                // Returns the first match. A registered application with a null deployed name
                // makes this comparison throw.
                if(appInfo.getDeployedName().equals(deployedAppName)) {
                    return appInfo.getLogicalName();
                }
            }
        }
        return null;    
    } 
    
    private static String getDeployedAppName(String logicalAppName) {
            
            Platform p = PlatformFactory.getPlatform();
            List<RegisteredApplicationInfo> appInfoList = null;
            try {
                appInfoList = p.getApplicationInfos();
            } catch (Exception ex) {
                String msg = "EssPolicyManager:getDeployedAppName Couldn't retrieve ApplicationInfos, cause="
                             + ex.toString();
                logMessage(Level.FINE, msg, ex);
            }
            
            if (appInfoList != null && appInfoList.size() > 0) {
                for (RegisteredApplicationInfo appInfo: appInfoList) {
                    // A registered application with a null logical name makes this comparison
                    // throw; the first match wins.
                    if(appInfo.getLogicalName().equals(logicalAppName)) {
                        return appInfo.getDeployedName();
                    }
                }
            }
            return null;    
        }     

    public String getDeployedAppName() {
        return deployedAppName;
    }

    
    private static void logMessage(Level level, String message) {
        // Reinitialised lazily because m_messages is a non-final static that could be null when
        // this is called.
        if (m_messages == null ) {
            m_messages = EssMessages.getInstance();
        }
        m_messages.log(level, message);
    }
    
    private static void logMessage(Level level, String message, Exception ex) {
        if (m_messages == null ) {
            m_messages = EssMessages.getInstance();
        }
        m_messages.log(level, message, ex);
    }
    
}

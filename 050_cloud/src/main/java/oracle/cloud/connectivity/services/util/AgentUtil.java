/*
 * Creates and removes the per-agent-group queues on a messaging service, and starts or stops an
 * agent monitoring component through reflection. createOmcsAgentArtifacts and
 * deleteOmcsAgentArtifacts use the service URI and the credential-store user name and password
 * when callers pass none. Each opens a MessagingService and creates or deletes a fixed set of
 * queues named from the agent definition name, plus one shared monitoring queue. Before deleting,
 * the code counts connectivity-type agent definitions; when at most one is left, it stops the
 * monitoring scheduler before removing the shared queue. The monitoring helpers load factory
 * classes by name and invoke their no-argument methods reflectively, and logging goes through
 * getLogger.
 */
package oracle.cloud.connectivity.services.util;

import com.oracle.ics.abstraction.api.common.ICSAbstractionException;
import com.oracle.ics.abstraction.api.flow.app.impl.ICSCredentialStore;
import com.oracle.ics.abstraction.api.util.ICSUtils;

import java.net.SocketTimeoutException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.AgentDefinitionType;
import oracle.cloud.connectivity.AgentInstance;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.persistence.CloudConnectivityDAOFactory;
import oracle.cloud.connectivity.persistence.PersistenceException;
import oracle.cloud.connectivity.services.AgentDefinitionService;
import oracle.cloud.connectivity.services.AgentInstanceService;
import oracle.cloud.connectivity.services.ConnectivityServiceException;
import oracle.cloud.connectivity.services.ConnectivityServiceFactory;
import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.HttpResponseException;
import oracle.cloud.messaging.client.MessagingService;
import oracle.cloud.messaging.client.MessagingServiceCredentials;
import oracle.cloud.messaging.client.MessagingServiceFactory;
import oracle.cloud.messaging.client.MessagingServiceNamespace;
import oracle.cloud.messaging.common.Credentials;
import oracle.cloud.messaging.common.DestinationExistsException;
import oracle.cloud.messaging.common.DestinationNotFoundException;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudAdapterErrorCode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.ErrorDetail;

/**
 * Only static methods and no fields; each method reads the current service context from
 * ConnectivityServiceContextHolder again, and uses it only to choose a logger.
 */
public class AgentUtil {
    /**
     * Reads the URL through ICSUtils; an ICSAbstractionException is logged at SEVERE and rethrown
     * inside a ConnectivityServiceException that keeps the original message and cause.
     */
    public static String getOmcsUri() throws ConnectivityServiceException {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        Logger logger = getLogger(serviceContext);
        try {
            return ICSUtils.readOmsUrl();
        } catch(ICSAbstractionException ex) {
            logger.log(Level.SEVERE, "Unable to obtain OMCS Uri", ex);
            throw new ConnectivityServiceException(ex.getMessage(), ex);
        }
    }

    /**
     * Returns a two-element list with the user name at index 0 and the password at index 1, the
     * order that both the create and delete methods rely on when they build
     * MessagingServiceCredentials.
     */
    public static List getOmcsCredentials() throws ConnectivityServiceException {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        Logger logger = getLogger(serviceContext);
        List<String> credentials = new ArrayList<String>();

        try {
            // The CSF key comes from an ICS property, and readCSFData must load the store with
            // that key before the user name and password can be read from it.
            String csfKey = ICSUtils.getICSProperty("oracle.ics.internal.oms.csf.key");
            ICSCredentialStore  store = new ICSCredentialStore();
            store.readCSFData(csfKey);
            credentials.add(store.getUserName());
            credentials.add(store.getPassword());
            return credentials;
        } catch(ICSAbstractionException ex) {
            logger.log(Level.SEVERE, "Unable to obtain OMCS credentials", ex);
            throw new ConnectivityServiceException(ex.getMessage(), ex);
        }
    }

    /**
     * Returns false without contacting the service when the agent definition name is null or
     * empty, and true once every queue exists. A null or empty URI or credential list is replaced
     * through getOmcsUri or getOmcsCredentials, whose ConnectivityServiceException passes straight
     * out before any queue is created.
     */
    public static boolean createOmcsAgentArtifacts(String      omcsUri,
                                                   List<String> credentials,
                                                   String      agentDefinitionName) throws ConnectivityServiceException {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        Logger logger = getLogger(serviceContext);
        MessagingService            ms = null;

        if (agentDefinitionName == null || agentDefinitionName.isEmpty())
            return false;

        try {
            if (omcsUri == null || omcsUri.isEmpty())
                omcsUri = getOmcsUri();
            if (credentials == null || credentials.isEmpty())
                credentials = getOmcsCredentials();

            
            MessagingServiceFactory factory = MessagingServiceFactory.getInstance();
            MessagingServiceNamespace ns = new MessagingServiceNamespace(omcsUri);
            // Only the first two entries are read; a list with fewer than two elements throws
            // IndexOutOfBoundsException here, which the MessagingException handler below does not
            // catch.
            Credentials creds = new MessagingServiceCredentials(credentials.get(0), credentials.get(1));
            ms = factory.getMessagingService(ns, creds);
            
            // Each name is the definition name, an underscore and a channel suffix, so group G1
            // gets G1_CPI_SAAS_COMMAND_CHANNEL first. Creation stops at the first failing queue
            // and keeps the earlier ones; running the method again works because createDestination
            // ignores queues that already exist.
            createDestination(ms, agentDefinitionName + "_" + "CPI_SAAS_COMMAND_CHANNEL");
            createDestination(ms, agentDefinitionName + "_" + "CPI_COMMAND_CHANNEL");
            createDestination(ms, agentDefinitionName + "_" + "CPI_ACTIVATION_CHANNEL");
            createDestination(ms, agentDefinitionName + "_" + "CPI_RUNTIME_CHANNEL");
            createDestination(ms, agentDefinitionName + "_" + "CPI_RUNTIME_REQ_RES_CHANNEL");
            createDestination(ms, agentDefinitionName + "_" + "CPI_G2C_RUNTIME_CHANNEL");
            createDestination(ms, agentDefinitionName + "_" + "CPI_G2C_SYNC_REQ_RES_CHANNEL");
            // The monitoring queue has no group prefix and is shared by every group, so it is
            // requested on every call and the already-exists case is ignored.
            createDestination(ms, "CPI_MONITORING_CHANNEL");
            
            return true;
        } catch(MessagingException ex) {
            logger.log(Level.SEVERE, MessageFormat.format("Unable to create Oracle Messaging Cloud Service " +
                                                            "artifacts for Agent {0}.", agentDefinitionName), ex);
            // HTTP responses of 500 or above and socket timeouts become the ERR_OMCS_CONNECTIVITY
            // error, with the URI as its argument; for example a 503 takes this branch while a 404
            // is wrapped with its own message. The URI reported is the resolved one if the
            // fallback lookup ran.
            if ((ex instanceof HttpResponseException &&
                 ((HttpResponseException) ex).getResponseCode() >= 500) ||
                (ex.getCause() != null && ex.getCause() instanceof SocketTimeoutException)) {
                ErrorDetail error = ErrorDetail.create(CloudAdapterErrorCode.ERR_OMCS_CONNECTIVITY, ex.getCause(),
                                                       new String[] { omcsUri });
                throw new ConnectivityServiceException(error);
            } else
                throw new ConnectivityServiceException(ex.getMessage(), ex);
        } finally {// cleanup
            // Only the local reference is cleared here; the method makes no other call on the
            // service object.
            ms = null;
        }
    }

    /**
     * Creates one queue and treats DestinationExistsException as success, logged only at FINEST,
     * which makes repeated provisioning repeatable. Every other MessagingException goes to the
     * caller, which sorts it into connectivity or generic errors; a normal return is always true.
     */
    private static boolean createDestination(MessagingService ms, String name) throws MessagingException {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        Logger logger = getLogger(serviceContext);
        try {
            ms.createQueue(name);
        } catch (MessagingException ex) {
            if (ex instanceof DestinationExistsException)
                    logger.log(Level.FINEST, ex.getMessage(), ex);
            else
                throw ex;
        }
        return true;
    }
    
    /**
     * Same contract as creation: false for a null or empty name, and true after every deletion.
     * Because credentials is an untyped List, its elements are cast to String below, so non-String
     * entries fail with ClassCastException.
     */
    public static boolean deleteOmcsAgentArtifacts(String      omcsUri,
                                                   List        credentials,
                                                   String      agentDefinitionName) throws ConnectivityServiceException {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        Logger logger = getLogger(serviceContext);
        MessagingService            ms = null;

        if (agentDefinitionName == null || agentDefinitionName.isEmpty())
            return false;

        try {
            if (omcsUri == null || omcsUri.isEmpty())
                omcsUri = getOmcsUri();
            if (credentials == null || credentials.isEmpty())
                credentials = getOmcsCredentials();

            MessagingServiceFactory factory = MessagingServiceFactory.getInstance();
            MessagingServiceNamespace ns = new MessagingServiceNamespace(omcsUri);
            Credentials creds = new MessagingServiceCredentials((String)credentials.get(0), (String)credentials.get(1));
            ms = factory.getMessagingService(ns, creds);

            // A count of 0 or 1 means this is taken as the last connectivity-type group, so the
            // shared monitoring queue is also removed. The scheduler must be stopped first; if
            // that fails, an AGENTGROUP-MON error stops the method before any queue is deleted.
            // With two definitions the count is 2, and only this group's queues are removed.
            if (getAgentDefinitionsCount() <= 1) {
                if(!stopAgentMonitoringScheduler()){
                    ErrorDetail erD = new ErrorDetail(MessageFormat.format("Agent Group {0} cannot be deleted. " + 
                                    "Unable to stop agent monitoring scheduler", agentDefinitionName), "AGENTGROUP-MON");
                    // This is not a MessagingException, so it leaves the method without the SEVERE
                    // log and without the connectivity classification in the handler below.
                    throw new ConnectivityServiceException(erD);
                }
                deleteDestination(ms, "CPI_MONITORING_CHANNEL");
            }
            // Group queues are removed in a fixed order after the monitoring queue; a failure
            // partway through leaves the rest in place, and a rerun works because
            // deleteDestination ignores queues that are already gone.
            deleteDestination(ms, agentDefinitionName + "_" + "CPI_SAAS_COMMAND_CHANNEL");
            deleteDestination(ms, agentDefinitionName + "_" + "CPI_COMMAND_CHANNEL");
            deleteDestination(ms, agentDefinitionName + "_" + "CPI_ACTIVATION_CHANNEL");
            deleteDestination(ms, agentDefinitionName + "_" + "CPI_RUNTIME_CHANNEL");
            deleteDestination(ms, agentDefinitionName + "_" + "CPI_RUNTIME_REQ_RES_CHANNEL");
            deleteDestination(ms, agentDefinitionName + "_" + "CPI_G2C_RUNTIME_CHANNEL");
            deleteDestination(ms, agentDefinitionName + "_" + "CPI_G2C_SYNC_REQ_RES_CHANNEL");
            
            return true;
        } catch(MessagingException ex) {
            logger.log(Level.SEVERE, MessageFormat.format("Unable to delete Oracle Messaging Cloud Service " +
                                                          "artifacts for Agent {0}.", agentDefinitionName), ex);
            if ((ex instanceof HttpResponseException &&
                 ((HttpResponseException) ex).getResponseCode() >= 500) ||
                (ex.getCause() != null && ex.getCause() instanceof SocketTimeoutException)) {
                ErrorDetail error = ErrorDetail.create(CloudAdapterErrorCode.ERR_OMCS_CONNECTIVITY, ex.getCause(),
                                                       new String[] { omcsUri });
                throw new ConnectivityServiceException(error);
            } else
                throw new ConnectivityServiceException(ex.getMessage(), ex);
        } finally {// cleanup
            ms = null;
        }
    }
    
    /**
     * Mirrors createDestination: DestinationNotFoundException is logged at FINEST and treated as
     * success, while any other messaging failure is passed to the caller.
     */
    private static boolean deleteDestination(MessagingService ms, String name) throws MessagingException {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        Logger logger = getLogger(serviceContext);
        try {
            ms.deleteQueue(name);
        } catch (MessagingException ex) {
            if (ex instanceof DestinationNotFoundException)
                logger.log(Level.FINEST, ex.getMessage(), ex);
            else
                throw ex;
        }
        return true;
    }

    /**
     * Prefers the context's own logger; a null context, or a context that returns no logger, falls
     * back to the logger named after this class, so the result is never null.
     */
    private static Logger getLogger(ConnectivityServiceContext serviceContext){
        Logger logger = null;
        if (serviceContext != null) {
            logger = serviceContext.getLogger();
        }
        if (logger == null) {
            logger = Logger.getLogger(AgentUtil.class.getName());
        }
        return logger;
    }
    
    /**
     * Starts monitoring only when the instances of connectivity-type definitions add up to at most
     * one and the scheduler is not already running. The reflective chain is
     * AgentMonitorFactory.getInstance, then createAgentMonitor on that factory, then
     * consumeAgentMonitoringMessage on the monitor it returns.
     */
    public static void startAgentMonitoringLifeCycle(){
        Object response = null;
        boolean isAlreadyStarted = false;
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        Logger logger = getLogger(serviceContext);
        try {
            if(getAgentInstancesCount() <=1 && !isAgentMonitoringSchedulerRunning()){
                // The class is loaded by name, so if it is not on the classpath this throws
                // ClassNotFoundException, which is caught below like every other failure.
                Class agentMonitorFactoryClass = Class.forName("oracle.cloud.cpi.agent.monitor.AgentMonitorFactory");
                // A null parameter-type array counts as empty, so this finds the no-argument
                // method. Invoking with a null target succeeds only for a static method, and null
                // arguments count as none.
                java.lang.reflect.Method getInstanceMethod = agentMonitorFactoryClass.getDeclaredMethod ("getInstance", null);
                Object agentMonitorFactoryObj = getInstanceMethod.invoke(null,null);
                java.lang.reflect.Method createAgentMonitorMethod  = agentMonitorFactoryClass.getDeclaredMethod ("createAgentMonitor", null);
                Object agentMonitorObj = createAgentMonitorMethod.invoke(agentMonitorFactoryObj,null);
                java.lang.reflect.Method consumeAgentMonitoringMessageMethod = 
                    agentMonitorObj.getClass().getDeclaredMethod ("consumeAgentMonitoringMessage", null);
                consumeAgentMonitoringMessageMethod.invoke(agentMonitorObj, null);
            }
        } catch (Exception e) { 
            logger.log(Level.WARNING, "Unable to Start Agent Monitoring Lifecycle due to " + e.getMessage());
        }
    }
	
    /**
     * Unboxes the Boolean returned by isRunningScheduledAgentMonitoringMessage; reflective
     * failures, and a NullPointerException from a null result, go to the caller as Exception.
     */
    private static boolean isAgentMonitoringSchedulerRunning() throws Exception{
        Object response = null;
        Object agentMonitoringSchedulerObj = getAgentMonitoringSchedulerObject();
        java.lang.reflect.Method isRunningScheduledAgentMonitoringMessageMethod = 
            agentMonitoringSchedulerObj.getClass().getDeclaredMethod ("isRunningScheduledAgentMonitoringMessage", null);
        response = isRunningScheduledAgentMonitoringMessageMethod.invoke(agentMonitoringSchedulerObj,null);
        return ((Boolean) response).booleanValue();
        
    }
    
    /**
     * Nothing is cached: each call runs MonitoringSchedulerFactory.getInstance and then
     * getAgentMonitoringMessageScheduler, so the running check and the cancel step in
     * stopAgentMonitoringScheduler each look the scheduler up separately.
     */
    private static Object getAgentMonitoringSchedulerObject() throws Exception{
        Class monitoringSchedulerFactoryClass = Class.forName("oracle.cloud.cpi.agent.monitor.MonitoringSchedulerFactory");
        java.lang.reflect.Method msfGetInstanceMethod = monitoringSchedulerFactoryClass.getDeclaredMethod ("getInstance", null);
        Object monitoringSchedulerFactoryObj = msfGetInstanceMethod.invoke(null,null);
        java.lang.reflect.Method getAgentMonitoringMessageSchedulerMethod = 
            monitoringSchedulerFactoryClass.getDeclaredMethod ("getAgentMonitoringMessageScheduler", null);
        return getAgentMonitoringMessageSchedulerMethod.invoke(monitoringSchedulerFactoryObj,null);
    }
    
	/**
	 * Returns true when the scheduler was not running, or when
	 * cancelScheduledAgentMonitoringMessage reports true. It returns false when cancellation
	 * reports false or any reflective step throws, because isCancelled keeps its initial false;
	 * deleteOmcsAgentArtifacts then refuses to delete the last group.
	 */
	public static boolean stopAgentMonitoringScheduler(){
        Object response = null;
        boolean isCancelled = false;
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        Logger logger = getLogger(serviceContext);
        try{
            if(isAgentMonitoringSchedulerRunning()){
                Object agentMonitoringSchedulerObj = getAgentMonitoringSchedulerObject();
                java.lang.reflect.Method cancelScheduledAgentMonitoringMessageMethod = null;
                cancelScheduledAgentMonitoringMessageMethod = agentMonitoringSchedulerObj.getClass().
                                                                               getDeclaredMethod ("cancelScheduledAgentMonitoringMessage", 
                                                                                                  null);
                response = cancelScheduledAgentMonitoringMessageMethod.invoke(agentMonitoringSchedulerObj,null);
                isCancelled = ((Boolean) response).booleanValue();
                if(isCancelled){
                    logger.log(Level.INFO, "Agent monitoring lifecycle stopped");
                }
            } else{
                isCancelled = true;
            }
        } catch(Exception e){
            logger.log(Level.WARNING, "Unable to Stop Agent Monitoring Lifecycle due to " + e.getMessage());
        }
        return isCancelled;
    }
    
    /**
     * Queries through a new context over the default DAO factory; the thread's context only
     * supplies the logger. Counts instances of connectivity-type definitions only: definition A
     * (CONNECTIVITY, 2 instances) and B (another type, 3) give 2. On a lookup failure it logs a
     * WARNING and returns whatever it had counted so far, possibly 0.
     */
    private static int getAgentInstancesCount(){
        ConnectivityServiceContext context =
            new ConnectivityServiceContext(null, null, CloudConnectivityDAOFactory.DEFAULT_FACTORY);
        ConnectivityServiceFactory factory = new ConnectivityServiceFactory(context);
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        Logger logger = getLogger(serviceContext);
        List<AgentDefinition> adList = null;
        List<AgentInstance> aiList = null;
        int count = 0;
        try {
            AgentDefinitionService ads = factory.getAgentDefinitionService();
            adList = ads.findAllAgentDefinition();
            if(adList !=null && adList.size() >0){
                AgentInstanceService ais = factory.getAgentInstanceService();
                for(AgentDefinition ad: adList){
                    if(ad.getType().equals(AgentDefinitionType.CONNECTIVITY)){
                        aiList = ais.findAllAgentInstanceByAgentDefinitionId(ad.getId());
                        if(aiList != null && aiList.size() >0){
                            count += aiList.size();
                        }
                    }
                }
            } 
        } catch (PersistenceException e) {
            logger.log(Level.WARNING, e.getMessage());
        } catch (ConnectivityServiceException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
        return count;
    }
    
    /**
     * This counts only connectivity-type agent definitions. A lookup failure is logged and gives
     * Integer.MAX_VALUE, so the delete path does not treat it as the last group.
     */
    private static int getAgentDefinitionsCount(){
        // Like the instance count, this reads through a new context over the default DAO factory
        // and uses the thread's context only for logging. For three definitions, two of them
        // CONNECTIVITY, it returns 2, so the delete path keeps the monitoring queue and scheduler.
        ConnectivityServiceContext context =
            new ConnectivityServiceContext(null, null, CloudConnectivityDAOFactory.DEFAULT_FACTORY);
        ConnectivityServiceFactory factory = new ConnectivityServiceFactory(context);
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        Logger logger = getLogger(serviceContext);
        List<AgentDefinition> adList = null;
        int count = 0;
        try {
            AgentDefinitionService ads = factory.getAgentDefinitionService();
            adList = ads.findAllAgentDefinition();
            if(adList !=null && adList.size() >0){
                for(AgentDefinition ad: adList){
                    if(ad.getType().equals(AgentDefinitionType.CONNECTIVITY)){
                        count++;
                    }
                }
            } 
        } catch (PersistenceException e) {
            logger.log(Level.WARNING, e.getMessage());
            count = Integer.MAX_VALUE;
        } catch (ConnectivityServiceException e) {
            logger.log(Level.WARNING, e.getMessage());
            count = Integer.MAX_VALUE;
        }
        return count;
    }
}

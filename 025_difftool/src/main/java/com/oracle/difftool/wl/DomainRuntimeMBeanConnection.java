/*
 * Connects to a WebLogic domain runtime MBean server and reads domain configuration over JMX: the
 * domain name, the JVM input arguments, server runtimes, JTA timeout, work manager thread
 * constraints, SOA data source capacities and the EDN poll timeout. Most lookups start from the
 * DomainConfiguration MBean, which is read as an attribute of the fixed DomainRuntimeService
 * MBean. The constructor reads the domain name and records in RefconfigUtil whether SOA or Service
 * Bus is deployed. Several SOA MBean names are built from that domain name. getServerAddress finds
 * running servers that host SOA or Service Bus, and getSoaDBSettings picks one of them to look up
 * the SOA DataSource over JNDI.
 */
package com.oracle.difftool.wl;

import com.oracle.difftool.dto.soa.SOADBSettingsDTO;
import com.oracle.difftool.dto.soa.SOADataSourcesDTO;
import com.oracle.difftool.dto.workmanager.WorkManagerConstraints;
import com.oracle.difftool.dto.workmanager.WorkManagerParam;
import com.oracle.difftool.exception.ApplicationException;
import com.oracle.difftool.model.ServerTargetInfo;
import com.oracle.difftool.model.WLServerConnectionInfo;
import com.oracle.difftool.model.WebLogicCredentials;
import com.oracle.difftool.model.console.JTAConfigParams;
import com.oracle.difftool.util.DifftoolLogManager;
import com.oracle.difftool.util.RefconfigUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.naming.Context;
import javax.sql.DataSource;

public class DomainRuntimeMBeanConnection extends BaseWebLogicMBeanConnection {

    /**
     * The name is built once in the static block below; every query in this class that reads
     * DomainConfiguration or ServerRuntimes starts from it.
     */
    private static final ObjectName domainRuntimeServiceMBean;
    /**
     * Stays null if the constructor cannot read the domain's Name attribute; the SOA constraint
     * and data source name builders then return null instead of an ObjectName.
     */
    private String domainName = null;


    static {
        try {
            domainRuntimeServiceMBean =
                    new ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
        } catch (MalformedObjectNameException e) {
            // The name is a constant, so a MalformedObjectNameException can only come from an
            // error in the literal; it is turned into an AssertionError so the class fails to
            // load.
            throw new AssertionError(e.toString());
        }
    }

    /**
     * Create a DomainRuntimeMBeanConnection.
     *
     * @param credentials WebLogic credentials
     * @throws ApplicationException could not connect to WLS domain runtime service MBean
     */
    public DomainRuntimeMBeanConnection(WebLogicCredentials credentials) throws ApplicationException {
        super(credentials, "weblogic.management.mbeanservers.domainruntime");
        try {
            // getDomainConfiguration throws ApplicationException, which is not in the catch list
            // below, so that failure leaves the constructor. A failed Name read is only logged,
            // and the object is still built with domainName null.
            domainName = (String) getConnection().getAttribute(getDomainConfiguration(), "Name");
            // Runs only after the domain name read succeeds, because an exception from that read
            // skips this call.
            setIfSoaOsbDomain();
        } catch (AttributeNotFoundException | InstanceNotFoundException | MBeanException | ReflectionException | IOException e) {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
                    "DomainRuntimeMBeanConnection : error while getting DomainName , error : " + e.getMessage());
        }
    }

    /**
     * Sets the shared RefconfigUtil OSB and SOA flags from the deployed applications. It only ever
     * sets a flag to true and never clears one, so a flag set by an earlier connection stays set.
     * Any failure, including a null AppDeployments array, is logged and the method returns
     * normally.
     */
    private void setIfSoaOsbDomain() {

        try {
            ObjectName[] appDeployments = ((ObjectName[]) getConnection().getAttribute(getDomainConfiguration(), "AppDeployments"));
            for (ObjectName appDeployment : appDeployments) {
                String appName = (String) getConnection().getAttribute(appDeployment, "ApplicationName");
                // Matches on the ApplicationName attribute. getSOAAndSBTargets matches the same
                // two names against the Name attribute.
                if ((appName != null) && (appName.equals("Service Bus Kernel"))) {
                    RefconfigUtil.setOSBDomain(true);
                } else if ((appName != null) && (appName.equals("soa-infra"))) {
                    RefconfigUtil.setSOADomain(true);
                }
            }
        } catch (Exception ex) {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE, "DomainRuntimeMBeanConnection",
                    "error while setting is SOA or OSB domain. , error : " + ex.getMessage());
        }
    }

    /**
     * Get the DomainConfiguration MBean.
     *
     * @return a DomainConfiguration MBean
     * @throws ApplicationException could not connect to WLS domain runtime service MBean
     */
    public ObjectName getDomainConfiguration() throws ApplicationException {
        try {
            // Every checked or runtime failure is wrapped in ApplicationException with the
            // original as the cause.
            return (ObjectName) getConnection().getAttribute(domainRuntimeServiceMBean, "DomainConfiguration");
        } catch (Exception e) {
            throw new ApplicationException(e.toString(), e);
        }
    }

    /**
     * Get the inputArguments property of the Runtime MBean.
     *
     * @param serverName of the Server MBean for which to get the input arguments.
     * @return array of strings of input arguments.
     * @throws ApplicationException could not connect to WLS domain runtime service MBean
     */
    public String[] getJVMParams(String serverName) throws ApplicationException {
        try {
            // The java.lang Runtime MBean is addressed per server through the Location key. For
            // server "ms1" the name is java.lang:Location=ms1,type=Runtime.
            ObjectName remoteServer =
                    new ObjectName("java.lang:Location=" + serverName + ",type=Runtime");
            return (String[]) getConnection().getAttribute(remoteServer, "InputArguments");
        } catch (Exception e) {
            throw new ApplicationException(e.toString(), e);
        }
    }

    /**
     * Get the server runtimes.
     *
     * @return an array of server runtimes MBeans names
     * @throws ApplicationException possibly wrapping exception during the server runtimes retrieval attempt
     */
    public ObjectName[] getServerRuntimes() throws ApplicationException {
        try {
            return (ObjectName[]) getConnection().getAttribute(domainRuntimeServiceMBean, "ServerRuntimes");
        } catch (Exception e) {
            throw new ApplicationException(e.toString(), e);
        }
    }

    /**
     * Unlike the other getters, this method does not wrap JMX errors. The raw JMX and IO
     * exceptions reach the caller next to ApplicationException.
     */
    public JTAConfigParams getJTAParams() throws ApplicationException, AttributeNotFoundException, MBeanException,
            ReflectionException, InstanceNotFoundException, IOException {
        ObjectName domainConfiguration = getDomainConfiguration();
        ObjectName jtaConfiguration =
                ((ObjectName) getConnection().getAttribute(domainConfiguration, "JTA"));
        // The timeout is stored as a boxed Integer, so a null attribute value passes through to
        // JTAConfigParams unchanged.
        Integer jtaTimeout =
                (Integer) getConnection().getAttribute(jtaConfiguration, "TimeoutSeconds");
        JTAConfigParams jtaConfigParams = new JTAConfigParams();
        jtaConfigParams.setJtaTimeout(jtaTimeout);
        return jtaConfigParams;
    }


    public String getAdminServerName() throws ApplicationException {
        try {
            ObjectName domainConfiguration = getDomainConfiguration();
            return (String) getConnection().getAttribute(domainConfiguration, "AdminServerName");
        } catch (Exception e) {
            throw new ApplicationException(e.toString(), e);
        }
    }

    /**
     * Get the workmanager parameters.
     *
     * @return List of workmanager parameters
     * @throws Exception exception might occur during the workmanager settings DTO objects.
     */
    public List<WorkManagerParam> getWorkManagersParam() throws Exception {

        List<WorkManagerParam> managerParams = new ArrayList<WorkManagerParam>();
        // Reads DomainConfiguration directly instead of calling getDomainConfiguration, so any JMX
        // failure here leaves the method unwrapped through its throws Exception clause.
        ObjectName domainConf =
                (ObjectName) getConnection().getAttribute(domainRuntimeServiceMBean, "DomainConfiguration");
        ObjectName selfTuning = (ObjectName) getConnection().getAttribute(domainConf, "SelfTuning");
        ObjectName[] workManagers =
                (ObjectName[]) getConnection().getAttribute(selfTuning, "WorkManagers");

        // Each work manager gets a new constraints object. When a work manager has no min or max
        // constraint bean, that constraint is left unset, not set to zero.
        for (int i = 0; i < workManagers.length; i++) {
            WorkManagerParam workManagerParam = new WorkManagerParam();
            WorkManagerConstraints workManagerConstraints = new WorkManagerConstraints();
            String name = (String) getConnection().getAttribute(workManagers[i], "Name");
            workManagerParam.setWorkManagerName(name);
            ObjectName maxThreadConstraintBean =
                    (ObjectName) getConnection().getAttribute(workManagers[i], "MaxThreadsConstraint");
            ObjectName minThreadConstraintBean =
                    (ObjectName) getConnection().getAttribute(workManagers[i], "MinThreadsConstraint");
            if (minThreadConstraintBean != null) {
                // Count is unboxed into an int, so a null Count here would throw a
                // NullPointerException.
                int minCount =
                        (Integer) getConnection().getAttribute(minThreadConstraintBean, "Count");
                workManagerConstraints.setMinThreadConstraint(String.valueOf(minCount));
            }
            if (maxThreadConstraintBean != null) {
                int maxCount =
                        (Integer) getConnection().getAttribute(maxThreadConstraintBean, "Count");
                workManagerConstraints.setMaxThreadConstraint(String.valueOf(maxCount));

            }

            workManagerParam.setWorkManagerConstraints(workManagerConstraints);
            managerParams.add(workManagerParam);
        }
        return managerParams;
    }


    /**
     * Only the keys of the two configured maps are used, as constraint names; their values are
     * ignored. Max and min counts share one result map keyed by constraint name, so a name listed
     * under both MAX_THREADS and MIN_THREADS keeps the min count, because that loop runs second.
     * The first failure ends both loops, and the entries gathered so far are returned.
     */
    public Map<String, Integer> getSOAWorkManagerConstraints() {
        Map<String, Integer> mapSOAWMConstraints = new HashMap<>();
        try {
            LinkedHashMap<String, String> map = RefconfigUtil.getSOAWMConfigSettings("SOA_WM_Constraints", "MAX_THREADS");
            ObjectName wmObjectName;
            String constraintName;
            for (Iterator keys = map.keySet().iterator(); keys.hasNext();) {
                constraintName = (String) keys.next();
                // With constraint "C" and domain "D", the name built is
                // com.bea:Name=C,SelfTuning=D,Location=D,Type=MaxThreadsConstraint.
                wmObjectName = getSOAConstraintMBean(constraintName, "MaxThreadsConstraint");
                updateWMConstraints(mapSOAWMConstraints, constraintName, wmObjectName);
            }

            map = RefconfigUtil.getSOAWMConfigSettings("SOA_WM_Constraints", "MIN_THREADS");
            for (Iterator keys = map.keySet().iterator(); keys.hasNext();) {
                constraintName = (String) keys.next();
                wmObjectName = getSOAConstraintMBean(constraintName, "MinThreadsConstraint");
                updateWMConstraints(mapSOAWMConstraints, constraintName, wmObjectName);
            }
        } catch (Exception e) {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
                    this.getClass().getName() + ": getSOAWorkManagerConstraints() : error : " + e.getMessage());
        }
        return mapSOAWMConstraints;
    }

    private void updateWMConstraints(Map<String, Integer> mapSOAWMConstraints, String constraintName, ObjectName wmObjectName)
            throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException {
        // The attribute value is cast to Integer and then unboxed, so a non-Integer or null Count
        // throws. The exception goes up to getSOAWorkManagerConstraints.
        int count = (int) getConnection().getAttribute(wmObjectName, "Count");
        mapSOAWMConstraints.put(constraintName, count);
    }

    /**
     * Returns null when the domain name is unknown or the constraint name gives a malformed
     * ObjectName; a malformed name is logged as well.
     */
    private ObjectName getSOAConstraintMBean(String constraintName, String constraintType) {
        try {
            if (domainName == null) {
                return null;
            }
            return new ObjectName("com.bea:Name=" + constraintName + ",SelfTuning=" + domainName + ",Location=" + domainName + ",Type=" + constraintType);
        } catch (MalformedObjectNameException e) {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
                    this.getClass().getName() + ":getSOAConstraintMBean() error : " + e.getMessage());
            return null;
        }
    }

    /**
     * With data source "DS" and domain "D", the name built is
     * com.bea:Name=DS,Type=weblogic.j2ee.descriptor.wl.JDBCConnectionPoolParamsBean,Parent=[D]/JDBCSystemResources[DS],Path=JDBCResource[DS]/JDBCConnectionPoolParams.
     * It returns null when domainName is null or the name is malformed.
     */
    private ObjectName getSOADataSourceMBean(String dsName) {
        try {
            if (domainName == null) {
                return null;
            }
            ObjectName connectionParam = new ObjectName("com.bea:Name=" + dsName
                    + ",Type=weblogic.j2ee.descriptor.wl.JDBCConnectionPoolParamsBean,"
                    + "Parent=[" + domainName + "]/JDBCSystemResources[" + dsName
                    + "],Path=JDBCResource[" + dsName + "]/JDBCConnectionPoolParams");
            return connectionParam;
        } catch (MalformedObjectNameException e) {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
                    this.getClass().getName() + ":getSOADataSourceMBean(): error: " + e.getMessage());
            return null;
        }
    }

    private ObjectName getEDNConfigMBean(String serverName) {
        try {
            // A null or empty server name gives null, so getSOAEDNConfig returns an empty map
            // without making a JMX call.
            if (serverName == null || serverName.length() <= 0) {
                return null;
            }

            // For server "soa1" this gives
            // oracle.as.soainfra.config:Location=soa1,name=edn,type=EDNConfig,Application=soa-infra.
            String ednConfigPollTimeout =
                    String.format("oracle.as.soainfra.config:Location=%s,name=edn,type=EDNConfig,Application=soa-infra",
                            serverName);
            return new ObjectName(ednConfigPollTimeout);
        } catch (MalformedObjectNameException e) {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
                    this.getClass().getName() + ":getEDNConfigMBean(): error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads MaxCapacity for each configured SOA data source name. Names whose ObjectName cannot be
     * built are skipped, so with no domain name the list is empty. The first JMX failure ends the
     * loop and returns the DTOs built so far.
     */
    public List<SOADataSourcesDTO> getSOADataSources() {
        List<SOADataSourcesDTO> soaDataSourcesDTOs = new ArrayList<>();
        try {
            LinkedHashMap<String, String> map = RefconfigUtil.getSOAConfigSettings("SOA_DataSources");
            for (Iterator keys = map.keySet().iterator(); keys.hasNext();) {
                String key = (String) keys.next();
                ObjectName wmObjectName = getSOADataSourceMBean(key);
                if (wmObjectName != null) {
                    SOADataSourcesDTO dto = new SOADataSourcesDTO();
                    dto.setDataSourceName(key);
                    dto.setDataSourceNoOfConnections((Integer) getConnection().getAttribute(wmObjectName, "MaxCapacity"));
                    soaDataSourcesDTOs.add(dto);
                }
            }
        } catch (Exception e) {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
                    this.getClass().getName() + ":getSOADataSources(): error: " + e.getMessage());
        }
        return soaDataSourcesDTOs;
    }

    /**
     * Returns a map with the single key PollTimeoutMillisec, or an empty map when the MBean name
     * cannot be built or the read fails.
     */
    public Map<String, String> getSOAEDNConfig(String serverName) {
        Map<String, String> mapEDNPollTimeout = new HashMap<>();
        try {
            ObjectName ednObjectName = getEDNConfigMBean(serverName);
            if (ednObjectName != null) {
                int timeOut = (int) getConnection().getAttribute(ednObjectName, "PollTimeoutMillisec");
                mapEDNPollTimeout.put("PollTimeoutMillisec", String.valueOf(timeOut));
            }
        } catch (Exception e) {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
                    this.getClass().getName() + ":getSOAEDNConfig(): error: " + e.getMessage());
        }
        return mapEDNPollTimeout;
    }

    private int getServerListenPort(String serverName) throws Exception {
        // The ServerRuntime MBean is addressed with the server name as both Name and Location. The
        // same pattern appears in getServerHostName.
        String serverRuntime =
                String.format("com.bea:Name=%s,Location=%s,Type=ServerRuntime", serverName, serverName);
        return (int) getConnection().getAttribute(new ObjectName(serverRuntime), "ListenPort");
    }

    private String getServerHostName(String serverName) throws Exception {
        String hostName = "";
        String serverRuntime =
                String.format("com.bea:Name=%s,Location=%s,Type=ServerRuntime", serverName, serverName);
        String listenAddress =
                (String) getConnection().getAttribute(new ObjectName(serverRuntime), "ListenAddress");
        if (listenAddress.contains("/")) {
            hostName = listenAddress.substring(0, listenAddress.indexOf("/"));
        }
        return hostName;
    }


    /**
     * Holds the DataSource resolved by the latest getSoaDBSettings call. It is null if that lookup
     * failed.
     */
    private DataSource soaDataSourceObject;

    /**
     * First picks a running server that SOADataSource targets, then opens a naming context on that
     * server's host and listen port. It looks up the configured JNDI name, or jdbc/SOADataSource
     * when none is configured. Every Throwable is logged and gives a null result.
     */
    private DataSource getSOADataSource(List<WLServerConnectionInfo> serverAddress) {
        DataSource ds = null;
        try {
            WLServerConnectionInfo wlServerConnectionInfo =
                    getSOADSConnectionInfo(serverAddress);

            String serverName = wlServerConnectionInfo.getServerName();
            String hostName = getServerHostName(serverName);
            int port = getServerListenPort(serverName);
            Context context = getNamingContext(hostName, port);

            if (RefconfigUtil.getSOADSJndi() != null) {
                ds = (DataSource) context.lookup(RefconfigUtil.getSOADSJndi());
            } else {
                ds = (DataSource) context.lookup("jdbc/SOADataSource");
            }

        } catch (Throwable e) {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
                    this.getClass().getName() + ":getSOADataSource(): error while getting DataSource object  : error :" + e.getMessage());
        }
        return ds;
    }


    /**
     * Find the first server in the given list whose server name or cluster name is a target of SOADataSource.
     *
     * @param serverAddress candidate servers
     * @return the connection info of the first matching server
     * @throws Exception if no server in the list is a target of SOADataSource
     */
    private WLServerConnectionInfo getSOADSConnectionInfo(List<WLServerConnectionInfo> serverAddress) throws Exception {

        //get targets info
        ObjectName objectName = new ObjectName("com.bea:Name=SOADataSource,Location=" + domainName + ",Type=JDBCSystemResource");
        // Target names are collected as plain strings, so servers and clusters are matched against
        // the same list below.
        ObjectName[] targets = (ObjectName[]) getConnection().getAttribute(objectName, "Targets");
        List<String> targetList = new ArrayList<>();
        for (ObjectName objTarget : targets) {
            String name = (String) getConnection().getAttribute(objTarget, "Name");
            targetList.add(name);
        }

        WLServerConnectionInfo targetWLServerConnectionInfo = null;
        // The first match in list order wins. For targets [soa_cluster] and candidates
        // [AdminServer with no cluster, soa1 in soa_cluster], soa1 is chosen because its cluster
        // name is a target.
        for (WLServerConnectionInfo wlServerConnectionInfo : serverAddress) {
                String serverName = wlServerConnectionInfo.getServerName();
                String cluster = wlServerConnectionInfo.getClusterName();
                if ((targetList.contains(serverName)) || ((cluster != null) && (targetList.contains(cluster)))) {
                    targetWLServerConnectionInfo = wlServerConnectionInfo;
                    break;
                }
            }

        if (targetWLServerConnectionInfo == null) {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
                    this.getClass().getName() + ":getSOADSConnectionInfo, SOADataSource targets not found in a network list");
            throw new Exception(this.getClass().getName()
                    + ":getSOADSConnectionInfo, SOADataSource targets not found in a network list");
        } else {
            return targetWLServerConnectionInfo;
        }
    }

    /**
     * The lookup runs before the executor is built, and its result is stored in
     * soaDataSourceObject even when it is null. That null is then given to SOADbSqlExecutor.
     */
    public List<SOADBSettingsDTO> getSoaDBSettings(List<WLServerConnectionInfo> serverAddress) {
        soaDataSourceObject = getSOADataSource(serverAddress);
        SOADbSqlExecutor dbSqlExecutor = new SOADbSqlExecutor(soaDataSourceObject);
        return dbSqlExecutor.getSoaDBSettings();
    }

    /**
     * Iterate the SOA and SB deployment targets (servers and/or clusters) and collect the running servers.
     * The admin server is added too if it is running and not already in the list.
     *
     * @return a list of running servers targeted by SOA and SB
     * @throws Exception if an unexpected errors occurs
     */
    public List<WLServerConnectionInfo> getServerAddress() throws Exception {

        // find out SOA and SB service(s) name and target associated
        Set<ServerTargetInfo> soaAndSBTargets = getSOAAndSBTargets();
        List<WLServerConnectionInfo> serverConnectionInfo = new ArrayList<>();
        String name, type;
        // iterate soa and sb targets to collect their running servers
        Iterator<ServerTargetInfo> itSoaAndSBTargets = soaAndSBTargets.iterator();

        while (itSoaAndSBTargets.hasNext()) {
            ServerTargetInfo entry = itSoaAndSBTargets.next();
            name = entry.name;
            type = entry.type;
            // A target of any type other than Server or Cluster is ignored.
            if (type.equals("Server")) {
                // validate server is running
                String state = getServerState(name);
                // State is compared case-insensitively. A server not in RUNNING is left out, and a
                // failed state read ends the whole method with an exception.
                if (state.compareToIgnoreCase("RUNNING") == 0) {
                    WLServerConnectionInfo node = new WLServerConnectionInfo();
                    node.setServerName(name);
                    serverConnectionInfo.add(node);
                }
            } else if (type.equals("Cluster")) {
                // cluster MBean name
                ObjectName clusterRuntimeObjectName = new ObjectName("com.bea:Name=" + name + ",Type=Cluster");
                // get servers of the cluster
                ObjectName[] objServers =
                        (ObjectName[]) getConnection().getAttribute(clusterRuntimeObjectName, "Servers");
                for (ObjectName server : objServers) {
                    String serverName = (String) getConnection().getAttribute(server, "Name");
                    // if server is a active server in cluster
                    String state = getServerState(serverName);
                    if (state.compareToIgnoreCase("RUNNING") == 0) {
                        WLServerConnectionInfo node = new WLServerConnectionInfo();
                        node.setClusterName(name);
                        node.setServerName(serverName);
                        // Cluster members carry their cluster name, so getSOADSConnectionInfo can
                        // match them through a cluster-level data source target. The list itself
                        // does not remove duplicates, so a server targeted both directly and
                        // through its cluster is added once for each path.
                        serverConnectionInfo.add(node);
                    }
                }
            }
        }
        // add the admin server if it is running
        // find out admin server name
        String adminServerName = getAdminServerName();
        WLServerConnectionInfo wlServerConnectionInfo = new WLServerConnectionInfo();
        wlServerConnectionInfo.setServerName(adminServerName);

        // The duplicate check relies on WLServerConnectionInfo.equals. The probe holds only the
        // admin server's name and no cluster name.
        if (!serverConnectionInfo.contains(wlServerConnectionInfo)) {
            // validate server is active
            String state = getServerState(adminServerName);
            if (state.compareToIgnoreCase("RUNNING") == 0) {
                serverConnectionInfo.add(wlServerConnectionInfo);
            }
        }

        // An empty result is only logged at SEVERE and still returned. Callers must handle an
        // empty list.
        if (serverConnectionInfo.size() == 0) {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
                    this.getClass().getName() + ":getServerAddress(), found no servers in SOA and/or SB Cluster");
        } else {
            DifftoolLogManager.getDifftoolLogger().log(Level.INFO,
                    this.getClass().getName() + ":getServerAddress(), found " + (serverConnectionInfo).size() +
                            " servers in SOA and/or SB Cluster");
        }
        return serverConnectionInfo;
    }

    private String getServerState(String serverName) throws MalformedObjectNameException, AttributeNotFoundException,
            MBeanException, ReflectionException, InstanceNotFoundException, IOException {
        // Reads lifecycle state from the ServerLifeCycleRuntime MBean by name alone. An unknown
        // server surfaces as InstanceNotFoundException.
        ObjectName serverRuntimeObjectName =
                new ObjectName("com.bea:Name=" + serverName + ",Type=" + "ServerLifeCycleRuntime");
        return (String) getConnection().getAttribute(serverRuntimeObjectName, "State");
    }

    /**
     * Collects the Name and Type of every target of the deployments named Service Bus Kernel or
     * soa-infra into one set. Duplicate removal in that set depends on ServerTargetInfo's equals
     * and hashCode.
     */
    private Set<ServerTargetInfo> getSOAAndSBTargets() throws Exception {
        // The double-brace initializer creates an anonymous HashSet subclass that holds the two
        // application names.
        Set<String> SOA_SB_APPS = new HashSet<String>() {
            {
                add("Service Bus Kernel");
                add("soa-infra");
            }
        };
        int monitoredServices = SOA_SB_APPS.size();
        String name;
        String type;
        int iServiceIterator = 0;
        ObjectName domainConfiguration =
                (ObjectName) getConnection().getAttribute(domainRuntimeServiceMBean, "DomainConfiguration");
        ObjectName[] appDeployments =
                (ObjectName[]) getConnection().getAttribute(domainConfiguration, "AppDeployments");
        Set<ServerTargetInfo> setServerTargetInfo = new HashSet<>();
        for (ObjectName appDeployment : appDeployments) {
            name = (String) getConnection().getAttribute(appDeployment, "Name");
            // Matches on the deployment's Name attribute, while setIfSoaOsbDomain matches on
            // ApplicationName.
            if (SOA_SB_APPS.contains(name)) {
                ObjectName[] targets = (ObjectName[]) getConnection().getAttribute(appDeployment, "Targets");
                for (ObjectName target : targets) {
                    name = (String) getConnection().getAttribute(target, "Name");
                    type = (String) getConnection().getAttribute(target, "Type");
                    ServerTargetInfo serverTargetInfo = new ServerTargetInfo();
                    serverTargetInfo.type = type;
                    serverTargetInfo.name = name;
                    setServerTargetInfo.add(serverTargetInfo);
                }
                // Counts the matched deployments so the scan can stop early.
                iServiceIterator++;
            } else if (iServiceIterator == monitoredServices) {
                break;
            }
        }
        // An empty set is logged at SEVERE but still returned, so getServerAddress then falls back
        // to the admin server check alone.
        if (setServerTargetInfo.size() == 0) {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
                    this.getClass().getName() + ":getSOAAndSBTargets(), found empty target for SOA and/or SB service(s)");
        } else {
            DifftoolLogManager.getDifftoolLogger().log(Level.INFO,
                    this.getClass().getName() + ":getSOAAndSBTargets(), targets for SOA and/or SB service(s): " +
                            setServerTargetInfo.toString());
        }
        return setServerTargetInfo;
    }

}

/*
 * Wraps a JMX connection to a WebLogic administration server and answers questions about its
 * domain for Ant build tasks: which servers and clusters exist, their listen ports, machines and
 * front-end addresses, and which applications are deployed. Every lookup goes through getMBean,
 * which opens a connection or reuses the one already open, then through getDomainRuntimeObject,
 * which reads the domain configuration MBean name from the domain runtime service. Each lookup
 * then walks that MBean's Servers or Clusters attributes, comparing each entry's Name. Server and
 * cluster names are cached in allServers and allClusters, and the default domain in domainName.
 * The connection stays open until closeConnection or until a different host or admin port is
 * requested. Failures are rethrown as BuildException so the calling Ant task fails.
 */
package oracle.anttasks.deploy;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

import org.apache.tools.ant.BuildException;

public class MBeanOperation {

    /**
     * Open connector, kept so it can be closed when the target changes. The field shares its name
     * with the JMX type, and Java resolves the bare name in expressions like JMXConnector.close()
     * to this field, not to the type.
     */
    private JMXConnector JMXConnector;
    /**
     * Connection obtained from the connector above; returned as-is by getMBean while the host and
     * admin port stay the same.
     */
    private MBeanServerConnection connection;
    /**
     * Domain the current connection was opened for; getMBean compares the next request's host and
     * port against it, and toString prints it.
     */
    private WLSDomain wlsDomain;

    /**
     * Server names filled by getManagedServers and searched by containsManagedServer and
     * containsManagedServerWild.
     */
    private String[] allServers;
    /**
     * Cluster names filled by getManagedClisters and searched by containsManagedCluster and
     * getManagedClusterWild.
     */
    private String[] allClusters;
    /**
     * Default domain name cached by getDefaultDomain once it holds more than one character.
     */
    private String  domainName;

    /**
     * url mbean_server_addr
     */
    public static final String DOMAIN_RUNTIME_MBEAN_SERVER =
        "/jndi/weblogic.management.mbeanservers.domainruntime";

    /**
     * edit mbean_server_addr
     */
    public static final String EDIT_MBEAN_SERVER =
        "/jndi/weblogic.management.mbeanservers.edit";

    /**
     * JNDI path suffix for the runtime MBean server, in the same form as the two paths above,
     * which are passed to getMBean as the JMXServiceURL path.
     */
    public static final String RUNTIME_SERVIE_MBEAN_SERVER =
        "/jndi/weblogic.management.mbeanservers.runtime";

    /**
     * Attribute of the domain runtime service whose value is the ObjectName of the domain
     * configuration MBean; every server and cluster query starts from it.
     */
    public static final String DOMAIN_RUNTIME_MBEAN_ATTRIBUTE =
        "DomainConfiguration";

    /**
     * Attribute names read on the edit service MBean.
     */
    public static final String EDIT_MBEAN_CONFIG_MANAGER =
        "ConfigurationManager";

    public static final String EDIT_MBEAN_DOMAIN_CONFIG =
        "DomainConfiguration";

    /**
     * Attribute names read on the runtime services; the second one holds an array of server
     * runtime ObjectNames.
     */
    public static final String RUNTIME_MBEAN_ATTRIBUTE =
        "DomainRuntime";
    public static final String SERVER_RUNTIME_MBEAN_ATTRIBUTE =
        "ServerRuntimes";

    /**
     * Fixed ObjectNames of the three service MBeans, built once in the static block below.
     */
    public static final ObjectName WLS_MBEAN_OBJECT_NAME_DOMAIN_RUNTIME;
    public static final ObjectName WLS_MBEAN_OBJECT_NAME_EDIT_SERVER;

    public static final ObjectName WLS_MBEAN_OBJECT_NAME_RUNTIME_SERVICE;

    static {
        // ObjectName's constructor declares the checked MalformedObjectNameException, so a static
        // initializer is needed to assign these final fields.
        try {
            WLS_MBEAN_OBJECT_NAME_DOMAIN_RUNTIME =
                    new ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
            WLS_MBEAN_OBJECT_NAME_EDIT_SERVER =
                    new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
            WLS_MBEAN_OBJECT_NAME_RUNTIME_SERVICE =
                    new ObjectName("com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean");
        } catch (MalformedObjectNameException e) {
            // The names are fixed literals, so failing here means the class cannot initialise at
            // all; throwing also lets the compiler accept the finals as definitely assigned.
            throw new AssertionError(e.getMessage());
        }
    }


    /**
     * method retrieves managed server details
     * @param wlsDomain
     * @param serverName
     * @param mbeanObject
     * @param attribute
     * @return mbean instance
     * @throws BuildException
     */
    public ObjectName getDomainRuntimeObject(WLSDomain wlsDomain,
                                             String serverName,
                                             ObjectName mbeanObject,
                                             String attribute) throws BuildException {
        // serverName becomes the JMX URL path in getMBean; every call in this class passes
        // DOMAIN_RUNTIME_MBEAN_SERVER. Any failure, including a ClassCastException when the
        // attribute is not an ObjectName, surfaces as BuildException.
        try {
            MBeanServerConnection connection =
                getMBean(wlsDomain, serverName);
            return (ObjectName) connection.getAttribute(mbeanObject,
                                                        attribute);
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

    /**
     * method retrieves Server Runtime mbean related to managed server
     * @param wlsDomain
     * @param mbeanObject
     * @param attribute
     * @param managedServer
     * @return
     * @throws BuildException
     */
    public ObjectName getServerRuntimeObject(WLSDomain wlsDomain,
                                             ObjectName mbeanObject,
                                             String attribute,
                                             String managedServer) throws BuildException {
        // Reads an array of runtime ObjectNames from mbeanObject and returns the first whose Name
        // equals managedServer, ignoring case, or null after the loop finds none.
        try {
            // Always connects to the domain runtime MBean server path, whatever path was used
            // before.
            MBeanServerConnection connection =
                getMBean(wlsDomain, MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER);
            ObjectName [] serverRuntimes =
                (ObjectName[]) connection.getAttribute(mbeanObject,
                                                        attribute);

            for (ObjectName objectName: serverRuntimes) {
                String name = (String)
                    connection.getAttribute(objectName,"Name");
                if(name.equalsIgnoreCase(managedServer)) {
                    return objectName;
                }
            }
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
        // Reached only when no runtime entry's name matched.
        return null;

    }

    /**
     * method opens new JMX connection
     * @param wlsDomain
     * @param serverName
     * @return
     * @throws BuildException
     */
    public MBeanServerConnection getMBean(WLSDomain wlsDomain,
                                          String serverName) throws BuildException {
        // Returns the open connection when the requested host matches exactly and the admin port
        // matches ignoring case; serverName plays no part in this check. Otherwise the old
        // connector is closed and a new one is built from the domain's protocol, host, port and
        // credentials.
        try {
            // A non-null connection implies this.wlsDomain was set by an earlier call, so the
            // comparison below has a domain to read.
            if(connection!=null) {
                if(wlsDomain.getHostName().equals(this.wlsDomain.getHostName()) &&
                   wlsDomain.getAdminPort().equalsIgnoreCase(this.wlsDomain.getAdminPort())) {
                    return connection;
                }
            }

            // Closing before replacing keeps only one connector open per instance.
            if(JMXConnector!=null) {
                JMXConnector.close();
            }

            this.wlsDomain = wlsDomain;

            // The admin port is held as a string and parsed here; "7001" gives 7001, while a
            // non-numeric value throws NumberFormatException, which becomes BuildException below.
            JMXServiceURL serviceURL =
                new JMXServiceURL(wlsDomain.getProtocol(),
                                  wlsDomain.getHostName(),
                                  Integer.parseInt(wlsDomain.getAdminPort()),
                                  serverName);

            // Credentials travel as JNDI principal and credentials entries in the connector
            // environment.
            HashMap environment = new HashMap();

            environment.put(Context.SECURITY_PRINCIPAL,
                            wlsDomain.getAdminUserName());
            environment.put(Context.SECURITY_CREDENTIALS,
                            wlsDomain.getAdminUserPass());
            // Tells JMXConnectorFactory to look for the protocol provider in the
            // weblogic.management.remote package, so a protocol such as t3 from the domain can be
            // resolved.
            environment.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES,
                            "weblogic.management.remote");
            JMXConnector =
                    JMXConnectorFactory.connect(serviceURL, environment);
            connection = JMXConnector.getMBeanServerConnection();

        } catch (NumberFormatException e) {
            throw new BuildException(e);
        } catch (MalformedURLException e) {
            throw new BuildException(e);
        } catch (IOException e) {
            throw new BuildException(e);
        }
        return connection;
    }

    /**
     * return list of managaed clusters in domain
     * @param wlsDomain
     * @return
     */
    public String [] getManagedClisters(WLSDomain wlsDomain) {
        // Lists cluster names by reading the Clusters attribute of the domain configuration MBean
        // and each cluster's Name, storing them in allClusters in the server's order.
        try {
            MBeanServerConnection connection =
                this.getMBean(wlsDomain, MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER);
            ObjectName domainRuntime = getDomainRuntimeObject(wlsDomain,
                                                              MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER,
                                                              MBeanOperation.WLS_MBEAN_OBJECT_NAME_DOMAIN_RUNTIME,
                                                              MBeanOperation.DOMAIN_RUNTIME_MBEAN_ATTRIBUTE);
            ObjectName[] clusters =
                (ObjectName[])connection.getAttribute(domainRuntime,
                                                      "Clusters");
            // The array is created only when the cache is empty; otherwise the existing array is
            // overwritten in place, index by index.
            if(allClusters == null)    {
                allClusters = new String[clusters.length];
            }
            int i  =0;
            for (ObjectName cluster : clusters) {
                String clusterName =
                    (String) connection.getAttribute(cluster, "Name");
                allClusters[i++] = clusterName;
            }
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
        // The same array is returned and kept, so callers and the lookup methods below share it.
        return allClusters;
    }

    /**
     * method used to verify if cluster is present in ypur domain
     * @param wlsDomain
     * @param managedCluster
     * @return
     * @throws BuildException
     */
    public boolean containsManagedCluster(WLSDomain wlsDomain,
                                          String managedCluster) throws BuildException {
        // Searches the cached cluster names ignoring case; on first use it fills the cache and
        // calls itself once, since the cache is then non-null.
        try {
            if(allClusters!=null) {
                for(String cluster : allClusters) {
                    if(cluster.equalsIgnoreCase(managedCluster))    {
                        return true;
                    }
                }
            }  else  {
                allClusters = getManagedClisters(wlsDomain);
                return containsManagedCluster(wlsDomain, managedCluster);
            }
        } catch (Exception ex) {
           // Errors from the fill, already BuildExceptions, are wrapped in another BuildException.
           throw new BuildException(ex);
        }
        return false;
    }

    /**
     * method used to verify if cluster is present in your domain
     * @param wlsDomain
     * @param managedCluster
     * @return
     * @throws BuildException
     */
    public String getManagedClusterWild(WLSDomain wlsDomain,
                                          String managedCluster) throws BuildException {
        // Returns the first cached cluster name that matches managedCluster as a Java regular
        // expression over the whole name. For example, "app.*" matches "app_cluster", but "app"
        // alone does not.
        try {
            if(allClusters!=null) {
                for(String cluster : allClusters) {
                    if(cluster.matches(managedCluster))    {
                        return cluster;
                    }
                }
            }  else  {
                // Same fill-then-retry pattern as containsManagedCluster.
                allClusters = getManagedClisters(wlsDomain);
                return getManagedClusterWild(wlsDomain, managedCluster);
            }
        } catch (Exception ex) {
           throw new BuildException(ex);
        }
        // Null means no cached name matched the pattern.
        return null;
    }


    public String[] getServersInCluster(WLSDomain wlsDomain,
                                         String managedCluster) throws BuildException {
        // Reads the domain's Clusters and each cluster's Name; the managedCluster argument is not
        // consulted and the method returns null.
        try {
            MBeanServerConnection connection =
                getMBean(wlsDomain, MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER);
            ObjectName domainRuntime = getDomainRuntimeObject(wlsDomain,
                                                              MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER,
                                                              MBeanOperation.WLS_MBEAN_OBJECT_NAME_DOMAIN_RUNTIME,
                                                              MBeanOperation.DOMAIN_RUNTIME_MBEAN_ATTRIBUTE);
            ObjectName[] clusters =
                (ObjectName[])connection.getAttribute(domainRuntime,
                                                      "Clusters");
            for (int i=0; i < clusters.length; i++) {
                String clusterName =
                    (String) connection.getAttribute(clusters[i], "Name");

            }
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
        return null;
    }


    /**
     * method retrieves all managedServers API
     * @param wlsDomain
     * @return
     * @throws BuildException
     */
    public String[] getManagedServers(WLSDomain wlsDomain) throws BuildException {
        // Rebuilds allServers on every call from the Servers attribute of the domain configuration
        // MBean, so a direct call refreshes the cache the contains methods use.
        try {
            MBeanServerConnection connection =
                getMBean(wlsDomain,MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER);
            ObjectName domainRuntime =
                getDomainRuntimeObject(wlsDomain,
                                       MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER,
                                       MBeanOperation.WLS_MBEAN_OBJECT_NAME_DOMAIN_RUNTIME,
                                       MBeanOperation.DOMAIN_RUNTIME_MBEAN_ATTRIBUTE);
            ObjectName[] servers =
                (ObjectName[]) connection.getAttribute(domainRuntime,
                                                       "Servers");

            // A fresh array sized to the server count replaces any earlier cache.
            allServers = new String[servers.length];

            int i  =0 ;
            for (ObjectName server:servers) {
                String serverName =
                    (String) connection.getAttribute(server, "Name");
                allServers[i++] = serverName;
            }

        } catch (Exception ex) {
            throw new BuildException(ex);
        }
        return allServers;
    }

    /**
     * checks if managed server is present in domain
     * @param wlsDomain
     * @param managedServer
     * @return true if present, else false
     */
    public boolean containsManagedServer(WLSDomain wlsDomain,
                                           String managedServer) throws BuildException {
        // Case-insensitive search of the cached server names, loading the cache on first use and
        // then retrying once.
        try {
            if(allServers!=null) {
                for(String server : allServers) {
                    if(server.equalsIgnoreCase(managedServer))    {
                        return true;
                    }
                }
            }  else  {
                allServers = getManagedServers(wlsDomain);
                return containsManagedServer(wlsDomain,managedServer);
            }
        } catch (Exception ex) {
           throw new BuildException(ex);
        }
        return false;
    }

    /**
     * method used to verify if managed server is present in domain
     * @param wlsDomain
     * @param managedServerWild
     * @return string in case matching managed server is present
     * @throws BuildException
     */
    public String containsManagedServerWild(WLSDomain wlsDomain,
                                           String managedServerWild) throws BuildException {
        // Regex variant returning the first cached server name that matches the whole pattern, or
        // null; for example, "ms[0-9]+" matches "ms12".
        try {
            if(allServers!=null) {
                for(String server : allServers) {
                    if(server.matches(managedServerWild))    {
                        return server;
                    }
                }
            }  else  {
                allServers = getManagedServers(wlsDomain);
                return containsManagedServerWild(wlsDomain,managedServerWild);
            }
        } catch (Exception ex) {
           throw new BuildException(ex);
        }
        return null;
    }



    /**
     * method to retrieve port in which ManagedServer is running
     * @param wlsDomain
     * @param managedServer
     * @return
     * @throws BuildException
     */
    public int getManagedServerPort(WLSDomain wlsDomain,
                                    String managedServer) throws BuildException {
        // Scans the domain's servers for a case-insensitive name match and returns its ListenPort
        // attribute.
        try {
            MBeanServerConnection connection =
                getMBean(wlsDomain, MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER);
            ObjectName domainRuntime = getDomainRuntimeObject(wlsDomain,
                                                              MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER,
                                                              MBeanOperation.WLS_MBEAN_OBJECT_NAME_DOMAIN_RUNTIME,
                                                              MBeanOperation.DOMAIN_RUNTIME_MBEAN_ATTRIBUTE);
            ObjectName[] servers =
                (ObjectName[])connection.getAttribute(domainRuntime,
                                                      "Servers");
            for(int i =0; i < servers.length; i++) {
                String serverName =
                    (String) connection.getAttribute(servers[i], "Name");
                if(serverName.equalsIgnoreCase(managedServer))  {
                    Integer port =
                        (Integer) connection.getAttribute(servers[i],
                                                          "ListenPort");
                    return port.intValue();
                }
            }
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
        // 0 signals that no server of that name was found.
        return 0;
    }

    /**
     * method for retrieving host and port of each managed server in cluster
     * @param wlsDomain
     * @param managedCluster
     * @return
     * @throws BuildException
     */
    public String [] getHostAndPortOfServersInCluster(WLSDomain wlsDomain,
                                              String managedCluster) throws BuildException {
        try {
            MBeanServerConnection connection = getMBean(wlsDomain,
                                                        MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER);
            ObjectName domainRuntime =
                getDomainRuntimeObject(wlsDomain,
                                       MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER,
                                       MBeanOperation.WLS_MBEAN_OBJECT_NAME_DOMAIN_RUNTIME,
                                       MBeanOperation.DOMAIN_RUNTIME_MBEAN_ATTRIBUTE);
            ObjectName[] clusters =
                (ObjectName[])connection.getAttribute(domainRuntime,
                                                      "Clusters");
            for(ObjectName cluster : clusters) {
                String clusterName =
                    (String)connection.getAttribute(cluster, "Name");
                if(clusterName.equalsIgnoreCase(managedCluster)) {
                    ObjectName[] servers =
                        (ObjectName[])connection.getAttribute(cluster,
                                                              "Servers");
                   String[] hostAndPort = new String[servers.length];
                   int i = 0;
                   for(ObjectName server: servers)    {
                       String managedServerHost = null;
                       ObjectName machine =
                           (ObjectName)connection.getAttribute(server,"Machine");
                       // A server with no machine assigned is taken to run on the admin host
                       // itself.
                       if(machine==null) {
                           managedServerHost = wlsDomain.getHostName();
                       }  else {
                           managedServerHost =
                               (String)connection.getAttribute(machine, "Name");
                           }

                       Integer managedServerPort =
                           (Integer)connection.getAttribute(server, "ListenPort");

                       hostAndPort[i++] =
                           "http://" + managedServerHost + ":" + managedServerPort;
                   }
                   return hostAndPort;
                }
            }

        } catch (Exception ex) {
            throw new BuildException(ex);
        }
        return null;
    }

    /**
     * method gives list of deployed applications for managed Server
     * @param wlsDomain
     * @param managedServer
     * @throws BuildException
     */
    public void getAppDeployments(WLSDomain wlsDomain, String managedServer) throws BuildException {
        // Prints the name and absolute plan path of every application deployment in the domain to
        // standard output; managedServer is only printed, not used to filter the list.
        try {

            System.out.println("ManagedServer: " + managedServer);

            MBeanServerConnection connection =
            getMBean(wlsDomain, MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER);
            ObjectName domainRuntime = getDomainRuntimeObject(wlsDomain,
                                                              MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER,
                                                              MBeanOperation.WLS_MBEAN_OBJECT_NAME_DOMAIN_RUNTIME,
                                                              MBeanOperation.DOMAIN_RUNTIME_MBEAN_ATTRIBUTE);
            ObjectName[] appDeployments =
                (ObjectName[])connection.getAttribute(domainRuntime,
                                                      "AppDeployments");
            for(ObjectName deployedApp : appDeployments) {

                String appName =
                    (String) connection.getAttribute(deployedApp, "ApplicationName");
                System.out.println("Application Name: " + appName);

                String planPath =
                    (String) connection.getAttribute(deployedApp, "AbsolutePlanPath");
                System.out.println("Application abs plan path: " + planPath);
            }

        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

    /**
     * method retrieve front end host and port
     * @param wlsDomain
     * @param managedCluster
     * @return
     * @throws BuildException
     */
    public String getFrontendHostAndPort(WLSDomain wlsDomain, String managedCluster) throws BuildException {
        try {
            MBeanServerConnection connection = getMBean(wlsDomain,MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER);

            ObjectName domainRuntime = getDomainRuntimeObject(wlsDomain,
                                                              MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER,
                                                              MBeanOperation.WLS_MBEAN_OBJECT_NAME_DOMAIN_RUNTIME,
                                                              MBeanOperation.DOMAIN_RUNTIME_MBEAN_ATTRIBUTE);
            ObjectName[] clusters =
                (ObjectName[])connection.getAttribute(domainRuntime,
                                                      "Clusters");

            for(ObjectName cluster : clusters) {
                String clusterName =
                    (String)connection.getAttribute(cluster, "Name");
                if(clusterName.equalsIgnoreCase(managedCluster)) {
                    String frontendHost =
                        (String) connection.getAttribute(cluster, "FrontendHost");
                    Integer frontendPort =
                        (Integer) connection.getAttribute(cluster, "FrontendHTTPPort");

                    // A null or one-character host is skipped, and the loop continues with the
                    // remaining clusters.
                    if(frontendHost!=null &&
                       frontendHost.length()>1) {
                        return "http://" + frontendHost + ":" + frontendPort;
                    }
                }
            }
        } catch (Exception ex) {
           throw new BuildException(ex);
        }
        return null;
    }

    /**
     * method returns server managed host for managed server
     * @param wlsDomain
     * @param managedServer
     * @return
     * @throws BuildException
     */
    public String getManagedServerMachine(WLSDomain wlsDomain, String managedServer) throws BuildException {
        // Finds the server by name, ignoring case, and returns the name of its machine. It falls
        // back to the admin host when no machine is set or when the machine is named "None",
        // ignoring case.
        try {
            MBeanServerConnection connection =
                getMBean(wlsDomain, MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER);
            ObjectName domainRuntime = getDomainRuntimeObject(wlsDomain,
                                                              MBeanOperation.DOMAIN_RUNTIME_MBEAN_SERVER,
                                                              MBeanOperation.WLS_MBEAN_OBJECT_NAME_DOMAIN_RUNTIME,
                                                              MBeanOperation.DOMAIN_RUNTIME_MBEAN_ATTRIBUTE);
            ObjectName[] servers =
                (ObjectName[])connection.getAttribute(domainRuntime,
                                                      "Servers");
            for(ObjectName server : servers) {
                String serverName =
                    (String)connection.getAttribute(server, "Name");
                if(serverName.equalsIgnoreCase(managedServer)) {
                    ObjectName machine =
                        (ObjectName) connection.getAttribute(server, "Machine");
                    if(machine == null) {
                        return wlsDomain.getHostName();
                    } else {
                        String machineName =
                            (String) connection.getAttribute(machine,"Name");
                            if(machineName.equalsIgnoreCase("None")) {
                                 return wlsDomain.getHostName();
                            } else  {
                                return machineName;
                            }
                        }
                    }
                }
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
        // An empty string, not null, means no server of that name exists.
        return "";
    }

    /**
     * method used for closing connection to server
     */
    public void closeConnection() {
        // Only clears connection when a connector exists; a failing close is ignored and leaves
        // the connector field set, but connection is still cleared.
        if(JMXConnector!=null) {
            try {
                JMXConnector.close();
                JMXConnector = null;
            } catch(IOException e){}
            connection = null;
        }
    }

    public String getDefaultDomain(WLSDomain wlsDomain) throws BuildException {
        try {

            // A cached name of two or more characters is returned without contacting the server.
            if(domainName!=null && domainName.length() > 1) return domainName;

            MBeanServerConnection connection =
                getMBean(wlsDomain,DOMAIN_RUNTIME_MBEAN_SERVER);
            // Uses the MBean server's default domain, read through the domain runtime connection.
            domainName = connection.getDefaultDomain();
            return domainName;
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

    @Override
    public String toString() {
        // Shows host:port of the domain last connected to, or null before the first connection.
        if(wlsDomain!=null) {
            return wlsDomain.getHostName() + ":" + wlsDomain.getAdminPort();
        }
        return null;
    }
}

/*
 * Reads a deployment environment XML document through XPath queries and turns its Application,
 * WLSDomain and data-source Mapping elements into J2EEAppNode and WLSDomain objects.
 * buildJ2EEAppNode finds the Application whose Profile child equals a deployment name, copies its
 * attributes and rejects a targetserver and targetcluster that are both set or both absent. It
 * then resolves the domain through the Application's domainrefid. A domain is built from its
 * DomainInfo children plus the Mapping named by its datasourcerefid, and each DataSource in that
 * Mapping gets a database node from DBReader. The reader keeps no state between calls apart from
 * the public static XPath prefixes.
 */
package oracle.anttasks.deploy;

import java.util.ArrayList;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

public class J2EEReader {
    /**
     * This is an open predicate that callers complete with a quoted name and "]". For example,
     * "web" gives /Environment/J2EEApplications/Application[Profile="web"], which matches an
     * Application whose Profile child text is web.
     */
    public static String j2eeAppXPath="/Environment/J2EEApplications/Application[Profile=";
    public static String wlsDomainXPath="/Environment/WLSDomains/WLSDomain";
    public static String dataSourceXPath="/Environment/DataSourceMappings/Mapping";

    public J2EEReader() {
    }

    /**
     * J2EEAppNode is an inner, non-static class, so each instance needs an enclosing reader; this
     * returns an empty one bound to this reader.
     */
    public J2EEAppNode createJ2EEAppNode() {
        return new J2EEAppNode();
    }
    
    /**
     * Holds one application's attributes and its deployment target. Setting the domain or the
     * target server name refreshes the managed server host and port.
     */
    public class J2EEAppNode {
        private WLSDomain wlsDomain;
        private String name;
        private String productFamily;
        private String domainRefId;
        private String id;
        private String profileName;
        private String targetServer;
        private String targetCluster;
        /**
         * True when the application targets a single server, and false when it targets a cluster.
         * It is set through the boolean overload of setTargetServer.
         */
        private boolean isTargetServer;
        private String managedServerHost;
        private int managedServerPort;
        
        public J2EEAppNode() {
        }
        
        public String getName() {
            return name;
        }
        
        public void setName(String name) {
            this.name=name;
        }
        
        public String getProductFamily() {
            return productFamily;
        }
        
        public void setProductFamily(String productFamily) {
            this.productFamily=productFamily;
        }
        
        public String getId() {
            return id;
        }
        
        public void setId(String id) {
            this.id=id;
        }
        
        public String getProfileName() {
            return profileName;
        }
        
        public void setProfileName(String profileName) {
            this.profileName=profileName;
        }
        
        public WLSDomain getWlsDomain() {
            return wlsDomain;
        }
        
        /**
         * When the target server name and flag are already set, this triggers the MBean lookup of
         * host and port.
         */
        public void setWlsDomain(WLSDomain wlsDomain) {
            this.wlsDomain=wlsDomain;
            resetManagedServerHostAndPort();
        }
        
        public String getDomainRefId() {
            return domainRefId;
        }
        
        public void setDomainRefId(String domainRefId) {
            this.domainRefId=domainRefId;
        }

        public String getTargetServer() {
            return targetServer;
        }
        
        /**
         * The refresh here does nothing until the flag is true and a domain is set.
         */
        public void setTargetServer(String targetServer) {
            this.targetServer=targetServer;
            resetManagedServerHostAndPort();
        }
        
        public String getTargetCluster() {
            return targetCluster;
        }
        
        public void setTargetCluster(String targetCluster) {
            this.targetCluster=targetCluster;
        }
        
        public boolean isTargetServer() {
            return isTargetServer;
        }                               
        
        /**
         * Unlike the String overload, this does not refresh host and port.
         */
        public void setTargetServer(boolean isTargetServer) {
            this.isTargetServer=isTargetServer;
        }
                                
        public String getManagedServerHost() {
            return managedServerHost;
        }
        
        public void setManagedServerHost(String managedServerHost) {
            this.managedServerHost=managedServerHost;
        }
        
        public int getManagedServerPort() {
            return managedServerPort;
        }
        
        public void setManagedServerPort(int managedServerPort) {
            this.managedServerPort=managedServerPort;
        }
        
        /**
         * The lookup runs only when the flag is true, the server name is longer than one character
         * and a domain is present. Any exception is swallowed, so host and port keep their earlier
         * values.
         */
        private void resetManagedServerHostAndPort() {
            if (isTargetServer() && getTargetServer()!=null && getTargetServer().length()>1 && wlsDomain!=null) {
                try {
                    MBeanOperation operation=new MBeanOperation();
                    setManagedServerHost(operation.getManagedServerMachine(getWlsDomain(), getTargetServer()));
                    setManagedServerPort(operation.getManagedServerPort(getWlsDomain(), getTargetServer()));
                    operation.closeConnection();
                } catch (Exception ex) {
                }
            }
        }
    }
    
    public WLSDomain getWLSDomain(XMLDocument depEnvDoc, int wlsDomainId) throws Exception {
        try {
            String l_wlsDomainXPath=wlsDomainXPath+"[@id='"+wlsDomainId+"'"+"]";
            XMLElement wlsDomainNode=(XMLElement) depEnvDoc.selectNodes(l_wlsDomainXPath).item(0);
            String dsId=wlsDomainNode.getAttribute("datasourcerefid");
            String dsXPath=dataSourceXPath+"[@id='"+dsId+"'"+"]";
            // A missing Mapping leaves this null, and addDataSources then fails on it.
            XMLElement dsElement=(XMLElement)depEnvDoc.selectNodes(dsXPath).item(0);
            return getWLSDomain(depEnvDoc, wlsDomainNode, dsElement);
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    /**
     * The Application's domainrefid must parse as an int, or parseInt throws a
     * NumberFormatException.
     */
    public WLSDomain getWLSDomain(XMLDocument depEnvDoc, String deploymentName) throws Exception {
        try {
            String t_j2eeAppPath=j2eeAppXPath+"\""+deploymentName+"\""+"]";
            XMLElement j2eeAppNode=(XMLElement)depEnvDoc.selectNodes(t_j2eeAppPath).item(0);
            String wlsDomainId=j2eeAppNode.getAttribute("domainrefid");
            return getWLSDomain(depEnvDoc, Integer.parseInt(wlsDomainId));
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    /**
     * Host, AdminPort, AdminUser and Protocol are required, because a missing element throws from
     * item(0) or getFirstChild. EFOpsEnvName and OSUser are optional, and their failures are
     * swallowed.
     */
    public WLSDomain getWLSDomain(XMLDocument depEnvDoc, XMLElement wlsDomainNode, XMLElement dataSourceElement) throws Exception {
        try {
            WLSDomain wlsDomain=new WLSDomain();
            XMLElement domainInfo=(XMLElement)wlsDomainNode.selectNodes("DomainInfo").item(0);
            
            wlsDomain.setHostName(domainInfo.selectNodes("Host").item(0).getFirstChild().getNodeValue());
            wlsDomain.setAdminPort(domainInfo.selectNodes("AdminPort").item(0).getFirstChild().getNodeValue());
            wlsDomain.setAdminUserName(domainInfo.selectNodes("AdminUser").item(0).getFirstChild().getNodeValue());
            wlsDomain.setProtocol(domainInfo.selectNodes("Protocol").item(0).getFirstChild().getNodeValue());
            try {
                wlsDomain.setEfopsEnvName(domainInfo.selectNodes("EFOpsEnvName").item(0).getFirstChild().getNodeValue());
            } catch (Exception ex) {
            }
            try {
                wlsDomain.setEfopsEnvOwner(domainInfo.selectNodes("OSUser").item(0).getFirstChild().getNodeValue());
            } catch (Exception ex) {
            }
            
            wlsDomain.setId(wlsDomainNode.getAttribute("id"));

            // The encrypted password is tried first. If it is absent or fails to decrypt, the
            // plain AdminUserPassword is used, and only when neither yields a value does the build
            // fail.
            boolean passwordGot=false;
            try {
                if (domainInfo.selectNodes("AdminUserPasswordEncr").getLength()>0){
                    String password=new EncryptPassword().decrypt(domainInfo.selectNodes("AdminUserPasswordEncr").item(0).getFirstChild().getNodeValue());
                    wlsDomain.setAdminUserPass(password);
                    passwordGot=true;
                }
            } catch (Exception ex) {
            }
            
            if (passwordGot==false) {
                try {
                    wlsDomain.setAdminUserPass(domainInfo.selectNodes("AdminUserPassword").item(0).getFirstChild().getNodeValue());
                    passwordGot=true;
                } catch (Exception ex) {
                }
            }
                        
            if (passwordGot==false) {
                throw new Exception("Password could not be retrieved from the environment file.");
            }
            
            // Data sources are added only after the password check passes, so a domain without
            // credentials never reaches DBReader.
            addDataSources(depEnvDoc, wlsDomain, dataSourceElement);
            return wlsDomain;
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    /**
     * Adds one data source per DataSource child of the Mapping, and an empty Mapping adds none.
     * Each entry's dbrefid is resolved by a new DBReader against the same document.
     */
    private void addDataSources(XMLDocument depEnvDoc, WLSDomain wlsDomain, XMLElement dataSourceMappingElement) throws Exception {
        try {
            NodeList nodeList=dataSourceMappingElement.selectNodes("DataSource");
            for(int id=0;id<nodeList.getLength();id++) {
                XMLElement dataSourceElement=(XMLElement)nodeList.item(id);
                String dsName=dataSourceElement.getAttribute("name");
                String schemaName=dataSourceElement.getAttribute("schemaname");
                String dbrefid=dataSourceElement.getAttribute("dbrefid");
                DBReader.DBNode dbNode=new DBReader().buildDBNode(depEnvDoc, dbrefid);
                wlsDomain.addDataSource(dsName, schemaName, dbNode);
            }
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    public J2EEAppNode buildJ2EEAppNode(XMLDocument depEnvDoc, String deploymentName) throws Exception {
        try {
            String t_j2eeAppPath=j2eeAppXPath+"\""+deploymentName+"\""+"]";
            XMLElement j2eeAppNode=(XMLElement)depEnvDoc.selectNodes(t_j2eeAppPath).item(0);
            J2EEAppNode appNode=new J2EEAppNode();
            appNode.setProductFamily(j2eeAppNode.getAttribute("productfamily"));
            appNode.setId(j2eeAppNode.getAttribute("id"));
            appNode.setDomainRefId(j2eeAppNode.getAttribute("domainrefid"));
            appNode.setName(j2eeAppNode.getAttribute("name"));
            // Profile is required, so an Application without it throws here.
            appNode.setProfileName(j2eeAppNode.selectNodes("Profile").item(0).getFirstChild().getNodeValue());

            try {
                // Only values longer than one character count, so targetserver="s" is treated as
                // absent. Because the flag is still false at this point, the String setter's
                // refresh is a no-op.
                if (j2eeAppNode.getAttribute("targetserver")!=null && j2eeAppNode.getAttribute("targetserver").length()>1) {
                    appNode.setTargetServer(j2eeAppNode.getAttribute("targetserver"));
                    appNode.setTargetServer(true);
                }
            } catch (Exception ex) {
                appNode.setTargetServer("");
            }
            
            try {
                // A usable cluster value clears the server flag, so the host and port lookup is
                // skipped later.
                if (j2eeAppNode.getAttribute("targetcluster")!=null && j2eeAppNode.getAttribute("targetcluster").length()>1) {
                    appNode.setTargetCluster(j2eeAppNode.getAttribute("targetcluster"));
                    appNode.setTargetServer(false);
                }
            } catch (Exception ex) {
                appNode.setTargetCluster("");
            }

            // Two usable targets, for example targetserver="ms1" and targetcluster="c1", are
            // rejected.
            if (appNode.getTargetCluster()!=null && appNode.getTargetCluster().length()>1 
                    && appNode.getTargetServer()!=null && appNode.getTargetServer().length()>1) {
                throw new Exception("Only one of targetserver or targetcluster attributes should be set for "+deploymentName);
            }
            
            // Both fields stay null when neither attribute passed the length check, unless one of
            // the catch blocks set it to an empty string.
            if (appNode.getTargetCluster()==null && appNode.getTargetServer()==null) {
                throw new Exception("Missing one of targetserver or targetcluster attributes which should be set for "+deploymentName);
            }
            
            // The domain is set last, after the target name and flag, so the refresh in
            // setWlsDomain performs the actual host and port lookup. getWLSDomain queries the
            // Application by name again rather than reusing the domainRefId already read.
            appNode.setWlsDomain(getWLSDomain(depEnvDoc, deploymentName));
            return appNode; 
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    /**
     * Builds every WLSDomain in document order. A failure on any one domain aborts the whole list.
     */
    public ArrayList<WLSDomain> getAllWLSDomains(XMLDocument depEnvDoc) throws Exception {
        ArrayList<WLSDomain> wlsDomainList=new ArrayList<WLSDomain>();
        try {
            NodeList nodeList=depEnvDoc.selectNodes(wlsDomainXPath);
            for(int index=0;index<nodeList.getLength();index++){
                XMLElement wlsDomainNode=(XMLElement) nodeList.item(index);
                String dsId=wlsDomainNode.getAttribute("datasourcerefid");
                String dsXPath=dataSourceXPath+"[@id='"+dsId+"'"+"]";
                XMLElement dsElement=(XMLElement)depEnvDoc.selectNodes(dsXPath).item(0);
                wlsDomainList.add(getWLSDomain(depEnvDoc, wlsDomainNode, dsElement));
            }
            return wlsDomainList;
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    /**
     * Returns true when at least one Application's Profile equals the name. Any exception during
     * the query is reported as false.
     */
    public boolean containsApplication(XMLDocument depEnvDoc, String deploymentName) {
        try {
            String t_j2eeAppPath=j2eeAppXPath+"\""+deploymentName+"\""+"]";
            XMLElement j2eeAppNode=(XMLElement)depEnvDoc.selectNodes(t_j2eeAppPath).item(0);
            if (j2eeAppNode==null) {
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
    }
}

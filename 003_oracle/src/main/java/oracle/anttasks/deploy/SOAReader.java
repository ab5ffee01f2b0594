/*
 * Checks whether a deployment environment XML document lists an SOA application under a given
 * profile name. The two node-building methods return null without reading their arguments, so
 * containsApplication is the only method that queries the document.
 */
package oracle.anttasks.deploy;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.tools.ant.Project;

public class SOAReader {

    /**
     * Prefix for a container lookup; a caller must append the id value and a closing bracket to
     * make a complete path.
     */
    public static String soaOC4JXPath = "/Environment/SOAContainers/J2EEContainer[@id=";

    /**
     * Completed in containsApplication: for the name orders it becomes
     * /Environment/SOAApplications/Application[Profile="orders"].
     */
    public String soaAppXPath ="/Environment/SOAApplications/Application[Profile=";

    /**
     * Always returns null, so callers must handle a missing domain.
     */
    public WLSDomain buildSOANode(XMLDocument depEnvDoc, String deploymentName,
        Project project) throws Exception {
        return null;
    }
    public J2EEReader.J2EEAppNode buildJ2EEAppNode(XMLDocument depEnvDoc,
                                        String deploymentName, Project project) throws Exception{
        return null;
    }

    /**
     * True only when the path matches at least one node; any exception from the query, such as a
     * name containing a double quote that breaks the predicate, yields false.
     */
    public boolean containsApplication(XMLDocument depEnvDoc,
                                       String deploymentName) {
        try{
        final String t_j2eeAppPath =
            soaAppXPath + "\"" + deploymentName + "\"" + "]";
        final XMLElement j2eeAppNode = (XMLElement)depEnvDoc.selectNodes(t_j2eeAppPath).item(0);
        if(j2eeAppNode==null){
            return false;
        }
        else{
            
            return true;
        }
        }
        catch(Exception ex){
            return false;
        }
        
    }
    /**
     * Holds an SOA container's host, its HTTP and RMI ports as strings, and admin credentials; as
     * a non-static inner class, it can only be created through an SOAReader instance.
     */
    public class SOANode {
        private String containerHost;
        private String containerHttpPort;
        private String containerRMIPort;
        private String containerAdminUser;
        private String containerAdminPass;
        
        public SOANode() {
            super();
        }
        public void setContainerHost(String containerHost) {
            this.containerHost = containerHost;
        }
        public String getContainerHost() {
            return containerHost;
        }
        public void setContainerHttpPort(String containerHTTPPort) {
            this.containerHttpPort = containerHTTPPort;
        }
        public String getContainerHttpPort() {
            return containerHttpPort;
        }
        public void setContainerRMIPort(String containerRMIPort) {
            this.containerRMIPort = containerRMIPort;
        }
        public String getContainerRMIPort() {
            return containerRMIPort;
        }
        public void setContainerAdminUser(String containerAdminUser) {
            this.containerAdminUser = containerAdminUser;
        }
        public String getContainerAdminUser() {
            return containerAdminUser;
        }
        public void setContainerAdminPass(String containerAdminPass) {
            this.containerAdminPass = containerAdminPass;
        }
        public String getContainerAdminPass() {
            return containerAdminPass;
        }
    }
}

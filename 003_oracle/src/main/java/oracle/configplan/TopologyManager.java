/*
 * Reads the TopologyManager.xml class-path resource when constructed and fills four lookup maps of
 * Topology records. Each FusionApp element becomes one record, stored under its app name, EAR
 * profile and EAR file. Each SOAApp element becomes a record holding only app name, product family
 * and cluster, kept in a separate map under the app name. Lookups in the FusionApp maps throw a
 * not-found exception for unknown keys, while the SOA lookups return a marker string built from
 * the key.
 */
package oracle.configplan;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import oracle.antcore.AntContext;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 TopologyManager is used to get topology details for the EARs.

 It contains a map with key as the applicationname or ear profile or soa project name   
 and - Application name 
 - Ear profile name
 - Ear file name
 - Product family for an app
 - Target cluster for this fusion app
 **/

public class TopologyManager {
    /**
     * The maps hold the same Topology objects under different keys. When a key repeats, the last
     * element read wins.
     */
    HashMap<String, Topology> topologyMapWithAppName =
        new HashMap<String, Topology>();                        // if appname contains
    HashMap<String, Topology> topologyMapWithSoaAppName =
        new HashMap<String, Topology>();                        // if soa workspace name contains
    HashMap<String, Topology> topologyMapWithEarProfile =
        new HashMap<String, Topology>();                        // if EARProfile contains
    HashMap<String, Topology> topologyMapWithEarFile =
        new HashMap<String, Topology>();                        // if EAR file contains
    AntContext ac;

    public TopologyManager(AntContext ac) {
        this.ac = ac;
        InputStream is =
            TopologyManager.class.getClassLoader().getResourceAsStream("oracle/configplan/TopologyManager.xml");
        DOMParser parser = new DOMParser();
        // Any exception during parsing is only logged. The maps keep the records stored before it,
        // and keys read after it are reported as not found.
        try {
            parser.parse(is);

            XMLDocument document = parser.getDocument();
            NodeList apps = document.selectNodes("/TopologyManager/FusionApp");

            for (int i = 0; i < apps.getLength(); i++) {
                XMLElement element = (XMLElement)apps.item(i);
                Topology topology = new Topology();
                topology.setAppName(element.getAttribute("AppName"));
                topology.setEarFile(element.getAttribute("EarFile"));
                topology.setEarProfile(element.getAttribute("EarProfile"));
                topology.setProductFamily(element.getAttribute("productfamily"));
                topology.setTargetCluster(element.getAttribute("cluster"));
                topologyMapWithAppName.put(topology.getAppName(), topology);
                topologyMapWithEarProfile.put(topology.getEarProfile(), topology);
                topologyMapWithEarFile.put(topology.getEarFile(), topology);
            }

            NodeList soaApps = document.selectNodes("/TopologyManager/SOAApp");

            for (int i = 0; i < soaApps.getLength(); i++) {
                XMLElement element = (XMLElement)soaApps.item(i);
                Topology topology = new Topology();
                // The name is the text of the first ApplicationName child, and the family is that
                // child's productfamily attribute. The cluster is the text of the first
                // TargetClusterName child.
                topology.setAppName(element.selectNodes("ApplicationName").item(0).getFirstChild().getNodeValue());
                topology.setProductFamily(element.selectNodes("ApplicationName").item(0).getAttributes().getNamedItem("productfamily").getNodeValue());
                topology.setTargetCluster(element.selectNodes("TargetClusterName").item(0).getFirstChild().getNodeValue());
                topologyMapWithSoaAppName.put(topology.getAppName(), topology);
            }
        } catch (Exception e) {
            ac.warn("Exception in TopologyManager: " + e);
        }
    }

    /**
     * Exact-key lookup. An unknown EAR file name throws EarFileNotFoundException carrying that
     * name.
     */
    public String getAppName(String earFile) throws EarFileNotFoundException {
        if (topologyMapWithEarFile.containsKey(earFile)) {
            return topologyMapWithEarFile.get(earFile).getAppName();
        } else {
            throw new EarFileNotFoundException(earFile);
        }
    }

    /**
     * Families compare case-insensitively, and the first match in HashMap iteration order is
     * returned. That order is unspecified, so when several apps share a family, which app name
     * comes back is not fixed.
     */
    public String getAnyAppNameForProductFamily(String productFamily) throws FamilyNotFoundException {
        Topology topology;
        for (String appName : topologyMapWithAppName.keySet()) {
            topology = topologyMapWithAppName.get(appName);
            if (topology.getProductFamily().equalsIgnoreCase(productFamily))
                return appName;
        }
        throw new FamilyNotFoundException(productFamily);
    }

    public String getProductFamily(String earProfile) throws FamilyNotFoundException {
        if (topologyMapWithEarProfile.containsKey(earProfile)) {
            return topologyMapWithEarProfile.get(earProfile).getProductFamily();
        } else {
            throw new FamilyNotFoundException(earProfile);
        }
    }

    public String getAppNameFromEarProfile(String earProfile) throws EarProfileNotFoundException {
        if (topologyMapWithEarProfile.containsKey(earProfile)) {
            return topologyMapWithEarProfile.get(earProfile).getAppName();
        } else {
            throw new EarProfileNotFoundException(earProfile);
        }
    }
    
    /**
     * An unknown workspace gives a marker instead of an exception. For example, Ws1 yields
     * FAMILY_NOT_FOUND_FOR_Ws1, so callers must check the text.
     */
    public String getSoaProductFamily(String workspaceName) {
        if (topologyMapWithSoaAppName.containsKey(workspaceName)) {
            return topologyMapWithSoaAppName.get(workspaceName).getProductFamily();
        } else {
            return "FAMILY_NOT_FOUND_FOR_" + workspaceName;
        }
    }


    /**
     * Works like getSoaProductFamily but returns the cluster, with the prefix
     * SOACLUSTER_NOT_FOUND_FOR_.
     */
    public String getSoaClusterForApp(String workspaceName) {
        if (topologyMapWithSoaAppName.containsKey(workspaceName)) {
            return topologyMapWithSoaAppName.get(workspaceName).getTargetCluster();
        } else {
            return "SOACLUSTER_NOT_FOUND_FOR_" + workspaceName;
        }
    }

    /**
     * An unknown app name throws EarProfileNotFoundException carrying that name.
     */
    public String getEarProfileFromAppName(String appName) throws EarProfileNotFoundException {
        if (topologyMapWithAppName.containsKey(appName)) {
            return topologyMapWithAppName.get(appName).getEarProfile();
        } else {
            throw new EarProfileNotFoundException(appName);
        }
    }

    /**
     * Ignores jws; the result depends only on earProfile.
     */
    public String getAppName(File jws, String earProfile) throws EarProfileNotFoundException {
        return getAppNameFromEarProfile(earProfile);
    }

    /**
     * Checks FusionApp names only, so an SOA app name gives false.
     */
    public boolean contains(String appName) {
        if (topologyMapWithAppName.containsKey(appName))
            return true;
        else
            return false;
    }

    public String getClusterNameFromEarProfile(String earProfile) throws ClusterNotFoundException {
        if (topologyMapWithEarProfile.containsKey(earProfile)) {
            return topologyMapWithEarProfile.get(earProfile).getTargetCluster();
        } else {
            throw new ClusterNotFoundException(earProfile);
        }
    }


    /**
     * SOA records leave earFile and earProfile null.
     */
    public class Topology {
        private String earFile;
        private String earProfile;
        private String appName;
        private String productFamily;
        private String targetCluster;

        public String getEarFile() {
            return earFile;
        }

        public void setEarFile(String earFile) {
            this.earFile = earFile;
        }

        public String getEarProfile() {
            return earProfile;
        }

        public void setEarProfile(String earProfile) {
            this.earProfile = earProfile;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getProductFamily() {
            return productFamily;
        }

        public void setProductFamily(String productFamily) {
            this.productFamily = productFamily;
        }

        public String getTargetCluster() {
            return targetCluster;
        }

        public void setTargetCluster(String targetCluster) {
            this.targetCluster = targetCluster;
        }
    }
}

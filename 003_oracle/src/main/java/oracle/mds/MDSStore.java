/*
 * Describes one database-backed MDS store: its credentials, connection text and partition. It
 * turns that into a metadata-store configuration element, a navigator, or a deletion of that
 * partition. jdbcUrl is kept without the thin-driver prefix, which addToElement adds itself,
 * matching what MDSNavigator and DeletePartitionAntTask expect.
 */
package oracle.mds;

import java.util.ArrayList;
import java.util.Properties;

import oracle.antcore.AntContext;
import oracle.mds.exception.MDSException;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

class MDSStore {
    private String jdbcUserid;
    private String jdbcPassword;
    private String jdbcUrl;
    private String partition;
    
    public MDSStore(String jdbcUserid, String jdbcPassword, String jdbcUrl,
                    String partition) {
        super();
        this.jdbcUserid = jdbcUserid;
        this.jdbcPassword = jdbcPassword;
        this.jdbcUrl = jdbcUrl;
        this.partition = partition;
    }

    /**
     * Builds, in the MDS config namespace, the same metadata-store element with four properties
     * that MDSNavigator builds through JAXB, and appends it to element; element must belong to
     * document.
     */
    void addToElement(XMLDocument document, XMLElement element) {
        XMLElement metadataStore = 
            (XMLElement)document.createElementNS("http://xmlns.oracle.com/mds/config", 
                                                 "metadata-store");
        metadataStore.setAttribute("class-name", 
                                   "oracle.mds.persistence.stores.db.DBMetadataStore");
        XMLElement user = 
            (XMLElement)document.createElementNS("http://xmlns.oracle.com/mds/config", 
                                                 "property");
        XMLElement password = 
            (XMLElement)document.createElementNS("http://xmlns.oracle.com/mds/config", 
                                                 "property");
        XMLElement url = 
            (XMLElement)document.createElementNS("http://xmlns.oracle.com/mds/config", 
                                                 "property");
        XMLElement partition = 
            (XMLElement)document.createElementNS("http://xmlns.oracle.com/mds/config", 
                                                 "property");

        user.setAttribute("name", "jdbc-userid");
        user.setAttribute("value", jdbcUserid);
        password.setAttribute("name", "jdbc-password");
        password.setAttribute("value", jdbcPassword);
        url.setAttribute("name", "jdbc-url");
        url.setAttribute("value", 
                         "jdbc:oracle:thin:@" + jdbcUrl);
        partition.setAttribute("name", "partition-name");
        partition.setAttribute("value", this.partition);
        
        metadataStore.appendChild(user);
        metadataStore.appendChild(password);
        metadataStore.appendChild(url);
        metadataStore.appendChild(partition);
        
        element.appendChild(metadataStore);
    }

    public String toString() {
        // For example, user mds, url dbhost:1521:orcl and partition p1 print as
        // "mds@dbhost:1521:orcl/p1".
        return jdbcUserid + "@" + jdbcUrl + "/" + partition;
    }
    
    /**
     * Returns quietly when the partition is not present. Otherwise it deletes the partition as a
     * single triple numbered 1 through deleteParition, which runs one thread, waits for it, and
     * throws a BuildException if the deletion failed.
     */
    public void deletePartition(AntContext ac) throws MDSException {
        MDSNavigator navigator = new MDSNavigator(ac, jdbcUrl, jdbcUserid, jdbcPassword);
        ArrayList<String> destPartitions = navigator.getPartitions();
        if (!destPartitions.contains(partition)) {
            return;
        }
        DeletePartitionAntTask delete = new DeletePartitionAntTask();
        Properties arguments = new Properties();
        arguments.setProperty("user"+1, jdbcUserid);
        arguments.setProperty("password" + 1, jdbcPassword);
        arguments.setProperty("partition" + 1, partition);
        delete.deleteParition(jdbcUrl, arguments);
    }
    
    /**
     * The navigator has no partition set, so its operations cover every partition of this schema,
     * not just this store's.
     */
    public MDSNavigator getMDSNavigator(AntContext ac) {
        return new MDSNavigator(ac, jdbcUrl, jdbcUserid, jdbcPassword);
    }
}

/*
 * Carries the five settings of an mds-usage-mapping element: namespace path, store usage,
 * partition, repository name and JNDI data source. They can be set one by one, or all at once from
 * an XML element through setMDSUsage. That method returns the same object, so a new instance can
 * be created and filled in one expression.
 */
package oracle.deploy.j2ee;

import oracle.xml.parser.v2.XMLElement;

/**
 * The class is responsible for collecting all the relevant information regarding the mds-usage-mapping element.
 */
public class MDSUsageMapping {
    private String namespacePath;
    private String storeUsage;
    private String partition;
    private String repositoryName;
    private String datasource;
    
    
    public MDSUsageMapping() {
    }

    public String getNamespacePath() {
        return namespacePath;
    }

    public void setNamespacePath(String namespacePath) {
        this.namespacePath = namespacePath;
    }

    public String getStoreUsage() {
        return storeUsage;
    }

    public void setStoreUsage(String storeUsage) {
        this.storeUsage = storeUsage;
    }

    public String getPartition() {
        return partition;
    }

    public void setPartition(String partition) {
        this.partition = partition;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public String getDatasource() {
        return datasource;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    /**
     * Every field is overwritten, even when the element lacks that attribute. Two XML names differ
     * from the field names: "repository" feeds repositoryName and "jndiDatasource" feeds
     * datasource. A null element throws NullPointerException before any field changes.
     */
    public MDSUsageMapping setMDSUsage(XMLElement mdsUsageMapping) {

        setNamespacePath(mdsUsageMapping.getAttribute("namespacePath"));
        setStoreUsage(mdsUsageMapping.getAttribute("storeUsage"));
        setPartition(mdsUsageMapping.getAttribute("partition"));
        setRepositoryName(mdsUsageMapping.getAttribute("repository"));
        setDatasource(mdsUsageMapping.getAttribute("jndiDatasource"));
        
        return this;
    }
}

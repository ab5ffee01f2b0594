/*
 * Holds the connection details of a WebLogic domain, such as host, admin port, admin credentials
 * and a protocol defaulting to t3, together with its data sources. Each data source ties a name
 * and schema to a database node, and getDBNodes reduces the list to one node per node id.
 */
package oracle.anttasks.deploy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class WLSDomain {
    private String hostName;
    private String adminPort;
    private String adminUserName;
    private String adminUserPass;
    /**
     * Leaves the password out; a domain on host1 with port 7001 and user admin prints
     * host1:7001:admin, and unset fields print as null.
     */
    public String toString(){
     return hostName+":"+adminPort+":"+adminUserName;   
    }
    public String getHostName() {
        return hostName;
    }
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
    public String getAdminUserName() {
        return adminUserName;
    }
    public void setAdminUserName(String adminUserName) {
        this.adminUserName = adminUserName;
    }
    public String getAdminUserPass() {
        return adminUserPass;
    }
    public void setAdminUserPass(String adminUserPass) {
        this.adminUserPass = adminUserPass;
    }
    public String getAdminPort() {
        return adminPort;
    }
    public void setAdminPort(String adminPort) {
        this.adminPort = adminPort;
    }
    public String getProtocol() {
        return protocol;
    }
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
    public String getEfopsEnvName() {
        return efopsEnvName;
    }
    public void setEfopsEnvName(String efopsEnvName) {
        this.efopsEnvName = efopsEnvName;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getEfopsEnvOwner() {
        return efopsEnvOwner;
    }
    public void setEfopsEnvOwner(String efopsEnvOwner) {
        this.efopsEnvOwner = efopsEnvOwner;
    }
    /**
     * Returns the live list, so changes made through it, including those by addDataSource, affect
     * this domain.
     */
    public ArrayList<WLSDomain.DataSource> getDataSources() {
        return dataSources;
    }
    /**
     * Replacing the list with null makes addDataSource and getDBNodes throw NullPointerException.
     */
    public void setDataSources(ArrayList<WLSDomain.DataSource> dataSources) {
        this.dataSources = dataSources;
    }
    /**
     * Goes through getDataSources, so it appends to whichever list was last set.
     */
    public void addDataSource(final String name, final String schemaName,final DBReader.DBNode dbNode ){
        final DataSource ds = new DataSource();
        ds.setDbnode(dbNode);
        ds.setName(name);
        ds.setSchema(schemaName);
        getDataSources().add(ds);
    }
    
    /**
     * Keeps the first node seen for each id: data sources on nodes with ids db1, db1 and db2 give
     * two nodes. The result is the map's values view, whose order is not defined, and a data
     * source without a node throws NullPointerException.
     */
    public Collection<DBReader.DBNode> getDBNodes(){
        final HashMap<String,DBReader.DBNode> dbNodes=new HashMap<String,DBReader.DBNode>();
        for(final DataSource dataSource:dataSources){
            if(dbNodes.get(dataSource.getDbnode().getId())==null){
                dbNodes.put(dataSource.getDbnode().getId(), dataSource.getDbnode());
            }
        }
        return dbNodes.values();
    }
    /**
     * Used unless setProtocol replaces it.
     */
    private String protocol="t3";
    private String efopsEnvName;
    private String id;
    private String efopsEnvOwner;
    private ArrayList<DataSource> dataSources=new ArrayList<DataSource>();
    /**
     * Non-static inner class, so each instance belongs to a WLSDomain; addDataSource creates and
     * fills one.
     */
    public class DataSource{
        DBReader.DBNode dbnode;
        String name;
        String schema;
        public DataSource(){
            super();
        }
        public DBReader.DBNode getDbnode() {
            return dbnode;
        }
        public void setDbnode(DBReader.DBNode dbnode) {
            this.dbnode = dbnode;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public String getSchema() {
            return schema;
        }
        public void setSchema(String schema) {
            this.schema = schema;
        }
    }
}

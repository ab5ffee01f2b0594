/*
 * Holds one database's connection descriptor, an id, and schema passwords keyed by lowercased user
 * name. The instance getSid takes the SID out of a parenthesised descriptor, or the SERVICE_NAME
 * when no single SID entry is found. The static getSid also reads the
 * "jdbc:oracle:thin:@host:port/service" and "host:port:sid" URL forms. WLSDomain collects these
 * nodes through its data sources.
 */
package oracle.deploy.wls;

import java.util.HashMap;
import java.util.Set;

public class DBNode {
  /**
   * Lowercasing the key makes lookups case-insensitive: addSchema("APPS", p) followed by
   * getSchemaCred("apps") returns p. A later add for the same name, in any case, replaces the
   * earlier password.
   */
  public void addSchema(String username, String password) {
    schemaMap.put(username.toLowerCase(), password);
  }

  public String getSchemaCred(String username) {
    return schemaMap.get(username.toLowerCase());
  }

  public String getJdbcConnDescriptor() {
    return this.jdbcConnDescriptor;
  }

  /**
   * Returns the map's live key view, so the names are lowercased and removing one from the set
   * also removes that schema.
   */
  public Set<String> getSchemaNames() {
    return schemaMap.keySet();
  }

  public void setJdbcConnDescriptor(String jdbcConnDescriptor) {
    this.jdbcConnDescriptor = jdbcConnDescriptor;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }
  
  /**
   * Splitting on "(SID=" gives exactly two parts only when the marker appears once. For example,
   * "(CONNECT_DATA=(SID = orcl ))" gives " orcl ", which is cut at the next ")" and trimmed to
   * "orcl". Otherwise the same steps are tried with SERVICE_NAME, and a null descriptor or no
   * match returns null.
   */
  public String getSid(){
    String[] firstArray;
    if ( getJdbcConnDescriptor() != null ) { 
      firstArray = this.jdbcConnDescriptor.split("\\(\\s*SID\\s*=");
        if ( firstArray != null && firstArray.length == 2) {
            String sid = firstArray[1].split("\\)")[0];
            return sid.trim();
        } else {
          firstArray = this.jdbcConnDescriptor.split("\\(\\s*SERVICE_NAME\\s*=");
            if ( firstArray != null && firstArray.length == 2) {
                String sid = firstArray[1].split("\\)")[0];
                return sid.trim();
            }
        }
    }
    return null;
  }
  
  
  public static String getSid(String descriptor) {
    /* host:port/service form */
    if ( descriptor.matches("^jdbc:oracle:thin:@.*:\\d*/.*$") ) {
      // Everything after the slash that follows the port (a leading "//" before the host is
      // dropped), e.g. "jdbc:oracle:thin:@db:1521/svc" gives "svc"; this
      // check runs first so such URLs never reach the parenthesised parsing.
      return descriptor.replaceFirst("@//", "@").split("/")[1];        
    }

    String[] firstArray;
    firstArray = descriptor.split("\\(\\s*SID\\s*=");
    if ( firstArray != null && firstArray.length == 2) {
        String sid = firstArray[1].split("\\)")[0];
        return sid.trim();
    } else {
      firstArray = descriptor.split("\\(\\s*SERVICE_NAME\\s*=");
        if ( firstArray != null && firstArray.length == 2) {
            String sid = firstArray[1].split("\\)")[0];
            return sid.trim();
        }
    }
    // host:port:sid form
    String[] hostPortSidArray = descriptor.replaceFirst("jdbc:oracle:thin:@","").split(":");
    if ( hostPortSidArray != null && hostPortSidArray.length == 3 ){
       return hostPortSidArray[2];
    }
    return null;
  }

  private HashMap<String,String> schemaMap = new HashMap<String,String>();


  private String jdbcConnDescriptor;
  private String id;
}

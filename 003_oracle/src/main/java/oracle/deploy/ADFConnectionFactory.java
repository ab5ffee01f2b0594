/*
 * Loads ADF connections from the environment definition document into a static map on first use
 * and looks them up by connection name.
 */
package oracle.deploy;

import java.util.HashMap;

import oracle.deploy.j2ee.ADFConnection;
import oracle.deploy.reader.EnvironmentDefinitionReader;

/*
*
* The ADF connection factory hands out the ADF connections read from the environment definition,
* keyed by connection name.
 *
*
*/


public class ADFConnectionFactory {

  
    
    private static HashMap<String, ADFConnection> adfConnections = 
        new HashMap<String, ADFConnection>();
  /**
   * Becomes true only after a load finishes without error, so while it is false each getConnection
   * call runs init again.
   */
  private static boolean initialized = false;
    
  private static void addConnection(ADFConnection adfConnection) {
    adfConnections.put(adfConnection.getConnectionName(), adfConnection);
  }
  
  public static ADFConnection getConnection(String connectionName) {
    if (!initialized){
      init();
    }
    if (adfConnections.containsKey(connectionName))
      return adfConnections.get(connectionName);
    else
      return null;
  }
    /**
     * Does nothing when no document is present. An exception while reading is dropped, leaving
     * initialized false and keeping any connections added before it.
     */
    private static void init(){
    if(EnvironmentDefinition.getDocument() != null){
    try{
        for(ADFConnection adfConn : EnvironmentDefinitionReader.getAllADFConnections(EnvironmentDefinition.getDocument()))
        {
        addConnection(adfConn);
        }
      initialized = true;
    }catch(Exception e){}
    }
    }



}

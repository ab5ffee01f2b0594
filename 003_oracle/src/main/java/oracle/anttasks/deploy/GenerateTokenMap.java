package oracle.anttasks.deploy;

import java.io.File;

import oracle.adf.share.deploy.connection.AdfConnectionsType;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.operation.Operation;
import oracle.deploy.operation.TokenMap;
import oracle.deployment.configuration.OracleArchiveConfiguration;
import oracle.provisioning.connectionplans.ConnectionsEditor;
import oracle.provisioning.connectionplans.ConnectionsEditorFactory;
import oracle.provisioning.connectionplans.editors.EditorOptions;

/**
 * <p>The GenerateTokenMap class builds a token Map from the ADF connections of each module
 * and writes it to ConnectionTokenMap.xml.
 */
public class GenerateTokenMap extends DeploymentEnvironmentTask{

    protected Operation getOperation(GenericModule module) {
        return new Operation(module, this) {
            @Override
            public void execute() throws Throwable {
                // Reads the module's ADF connections.xml from its EAR, runs it through the
                // connections editor against <ear name>_connectionPlan.xml next to the EAR, and
                // writes the collected tokens.
                ac.info("Generating token Map for: "+getJ2EEModule().getModuleName());
                ConnectionsEditor editor = null;

                ConnectionsEditorFactory factory =
                    new ConnectionsEditorFactory();


                OracleArchiveConfiguration oac = 
                    new OracleArchiveConfiguration(new File(getJ2EEModule().getEarLocation()));

                AdfConnectionsType connectionsDConfigBean = 
                    (AdfConnectionsType)oac.getConfigBean("adf/META-INF/connections.xml");
                editor = factory.getConnectionsEditor();
                editor.setEditorOptions(new EditorOptions() {
                   
                   /**
                    * This method returns boolean value by parsing the service factory URL endpoint to figure out if
                    * the input managed server information is an actual cluster or not.
                    * @param jndiProviderUrl
                    * @return boolean - This method returns true if the supplied JNDI URL names a managed cluster of the domain. Otherwise, it returns false.
                    */
                       public boolean useClusterStrategyForServiceFactoryConnection(String jndiProviderUrl) {
                           if(jndiProviderUrl.startsWith("cluster:t3://")) {
                               String clusterName = 
                                   jndiProviderUrl.replaceAll("cluster:t3://", "");
                               RuntimeMBean rMBean = null; 
                               // Lets try to parse the URL endpoint to figure out if the information can be used a managed cluster      
                               try{                      
                                   // Any lookup failure is printed and the method returns false,
                                   // so a domain that cannot be reached makes the URL count as not
                                   // a cluster.
                                   rMBean = getJ2EEModule().getWlsDomain().getRuntimeMBean();
                                   if(!(rMBean.containsManagedCluster(clusterName))){
                                        return false;
                                    }
                                   // If the code reaches upto this point, the input argument is a cluster. 
                                   return true;
                               }
                               // Can swallow the error (Instead of rethrowing it from this point).  
                               // This method only cares boolean, either the managed server information is a cluster or not 
                               catch(Throwable ae){
                                   ae.printStackTrace();
                               }
                               finally{
                                   // The MBean is handed back to the domain only when it was
                                   // actually obtained, and this happens on both return paths.
                                   if(rMBean!=null){
                                       getJ2EEModule().getWlsDomain().returnRuntimeMBean(rMBean);
                                   }
                               }
                          }
                        return false;
                    }
                });
                
                TokenMap<String, String> tokenMap = new TokenMap<String, String>(getAntContext(), getJ2EEModule());

                File earFile = new File(getJ2EEModule().getEarLocation());

                // replace removes every ".ear" in the name, not only the extension; "app.ear"
                // gives "app_connectionPlan.xml".
                File connectionPlan = new File(earFile.getParent(), 
                    earFile.getName().replace(".ear", "")+"_connectionPlan.xml");

                editor.edit(connectionsDConfigBean, connectionPlan, tokenMap);

                // The path is relative to the working directory, so each module processed
                // overwrites the same file.
                tokenMap.writeTokenMap(new File("ConnectionTokenMap.xml"));
            } // end of execute method
        }; // end of Operation
    } // end of getOperation

} // end of class

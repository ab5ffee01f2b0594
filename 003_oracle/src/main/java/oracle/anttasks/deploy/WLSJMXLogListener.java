/*
 * Subscribes a notification listener to the log broadcaster of one managed server in a WebLogic
 * domain over JMX, and removes the subscription later. registerListener fills the fields the other
 * methods read: setPreFix acts once the listener object exists, and unRegisterListener acts only
 * after the subscription succeeded.
 */
package oracle.anttasks.deploy;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public class WLSJMXLogListener {

    private WLSJMXNotificationListener listener=null;
    private ObjectName logBroadCasterRuntime = null;
    private MBeanServerConnection runtimeConnection = null;
    private boolean isListening = false;
    public WLSJMXLogListener() {
        super();
    }

    /**
     * Connects to the domain runtime MBean server, finds the ServerRuntimes entry for
     * managedServer, reads its LogBroadcasterRuntime attribute and subscribes there; any failure
     * is printed and leaves isListening false.
     */
    public void registerListener(WLSDomain wlsDomain,String managedServer) {
        MBeanOperation runtimeOperation = null;
        ObjectName runtimeConfiguration = null;
        try {
            runtimeOperation = new MBeanOperation();
            listener=new WLSJMXNotificationListener(wlsDomain,managedServer);
            runtimeConnection =
                    runtimeOperation.getMBean(wlsDomain, "/jndi/weblogic.management.mbeanservers.domainruntime");
            runtimeConfiguration =
                    runtimeOperation.getServerRuntimeObject(wlsDomain, MBeanOperation.WLS_MBEAN_OBJECT_NAME_DOMAIN_RUNTIME,
                                                            "ServerRuntimes", managedServer);
            logBroadCasterRuntime = (ObjectName)runtimeConnection.getAttribute(runtimeConfiguration, "LogBroadcasterRuntime");
            
            runtimeConnection.addNotificationListener(logBroadCasterRuntime, listener, null, null);
            isListening=true;
        } catch (Exception e) {
            System.out.println("Exception: " +e);
        }
    }
     /**
      * Ignored until registerListener has created the listener.
      */
     public void setPreFix(String preFix) {
         if(listener!=null){
         listener.setPreFix(preFix);
         }
     }   
    /**
     * Removes the subscription only after a successful registerListener; errors from the removal
     * reach the caller unchanged.
     */
    public void unRegisterListener() throws Exception{
        try{
            if(runtimeConnection!=null && 
                logBroadCasterRuntime!=null && isListening ){
                runtimeConnection.removeNotificationListener(logBroadCasterRuntime, listener);
            }
        }
        catch(Exception ex){
            throw ex;
        }
    }
}

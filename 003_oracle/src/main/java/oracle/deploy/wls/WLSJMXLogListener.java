/*
 * Forwards a managed server's WebLogic log over JMX to this program's Logger. registerListener
 * borrows a runtime MBean from the domain, looks up the server's LogBroadcasterRuntime and
 * subscribes a WLSJMXNotificationListener to it. The borrowed MBean is kept until
 * unRegisterListener removes the subscription and returns it. setPreFix has an effect only after
 * registerListener has created the listener.
 */
package oracle.deploy.wls;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.deploy.mbeans.RuntimeMBean;

public class WLSJMXLogListener {
    private WLSJMXNotificationListener listener = null;
    private ObjectName logBroadCasterRuntime = null;
    private MBeanServerConnection runtimeConnection = null;
    private boolean isListening = false;
    RuntimeMBean runtimeMbean = null;
    private WLSDomain wlsDomain=null;
    public WLSJMXLogListener() {
        
    }
    /**
     * On any failure the exception is printed and the borrowed MBean is returned at once.
     * isListening stays false, so a later unRegisterListener does nothing.
     */
    public void registerListener(WLSDomain wlsDomain,String managedServer) {
        RuntimeMBean taken = null;
        try {
            taken = wlsDomain.getRuntimeMBean();
            this.runtimeMbean = taken;
            this.wlsDomain = wlsDomain;
            listener = new WLSJMXNotificationListener(wlsDomain,managedServer);
            runtimeConnection = runtimeMbean.getMBeanServerConnection();
            ObjectName runtimeConfiguration = runtimeMbean.getServerRuntimeObject(managedServer);
            logBroadCasterRuntime = (ObjectName)runtimeConnection.getAttribute(runtimeConfiguration,"LogBroadcasterRuntime");
            runtimeConnection.addNotificationListener(logBroadCasterRuntime,listener,null,null);
            isListening = true;
        } catch (Throwable e) {
            System.out.println("Exception: "+e);
            if (taken != null) {
                try {
                    wlsDomain.returnRuntimeMBean(taken);
                } catch (Throwable t) {
                    System.out.println("Exception: "+t);
                }
            }
        }
    }
    
    public void setPreFix(String preFix) {
        if (listener != null ) {
            listener.setPreFix(preFix);
        }
    }
    
    public void unRegisterListener() throws Exception {
      try {
        // Acts only after a completed registration. The MBean goes back to the pool only once the
        // listener has been removed.
        if (runtimeConnection != null && logBroadCasterRuntime != null && isListening) {
            runtimeConnection.removeNotificationListener(logBroadCasterRuntime,listener);
            wlsDomain.returnRuntimeMBean(runtimeMbean);
        }
      } catch (Exception ex) {
        throw ex;
      }
    }    
}

/*
 * Receives WebLogic log notifications and writes each one to Logger as the prefix, a formatted
 * timestamp and the message. The constructor reads the domain name through a borrowed runtime
 * MBean. The delivering thread is then renamed after the domain on the first notification.
 */
package oracle.deploy.wls;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.management.Notification;
import javax.management.NotificationListener;

import oracle.deploy.Logger;
import oracle.deploy.mbeans.RuntimeMBean;

import weblogic.management.logging.WebLogicLogNotification;

class  WLSJMXNotificationListener  implements NotificationListener{
    private String preFix="";
    private SimpleDateFormat dateFormat= new SimpleDateFormat("MMM dd, yyyy HH:mm:ss z");
    private boolean threadNameSet=false;
    private String domainName="";
    public WLSJMXNotificationListener(WLSDomain wlsDomain,String managedServer) {
        // Default prefix is "WLS <server> Log:". If the domain name lookup fails, the name stays
        // "" and the borrowed MBean is not returned.
        this.preFix="WLS "+managedServer+" Log:";
        try {
          RuntimeMBean rMBean = wlsDomain.getRuntimeMBean();
          domainName = rMBean.getDefaultDomain();
          wlsDomain.returnRuntimeMBean(rMBean);
        } catch ( Throwable e ) {
          
        }
    }
    
    public void setPreFix(String preFix) {
        this.preFix = preFix;
    }
    
      public void handleNotification(Notification notification,Object handback) {
          if( !threadNameSet ) {
            Thread.currentThread().setName("<" + domainName + ">");
            threadNameSet=true;
          }
          // A notification that is not a WebLogicLogNotification throws ClassCastException here.
          WebLogicLogNotification webLogicnotification=(WebLogicLogNotification)notification;
          Logger.log(this.preFix+dateFormat.format(new Date(notification.getTimeStamp()))+":"+webLogicnotification.getMessage());
      }

}

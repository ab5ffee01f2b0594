// Stand-in for the JMX configuration framework, so that 041_scheduler runs here.
package oracle.as.jmx.framework.services;

import javax.management.Notification;

/** Sends an MBean's notifications to its listeners. */
public interface EventBroadcaster {
    void sendNotification(Notification notification);
}

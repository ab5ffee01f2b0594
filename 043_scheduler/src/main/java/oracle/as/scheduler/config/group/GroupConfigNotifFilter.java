/*
 * Accepts only MBean-server notifications of registration or unregistration whose MBean name
 * matches a pattern built once in the constructor from EMUtil.
 */
package oracle.as.scheduler.config.group;

import javax.management.MBeanServerNotification;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.ObjectName;

import oracle.as.scheduler.management.EMUtil;

/**
 * Lets through the registration and unregistration notifications of scheduler application
 * integration MBeans, not those of the group MBeans.
 */
public class GroupConfigNotifFilter implements NotificationFilter
{
  /**
   * NotificationFilter extends Serializable, so the filter carries a serial version id.
   */
  private static final long serialVersionUID = 1L;

  private final ObjectName m_appPattern;

  public GroupConfigNotifFilter()
    throws MalformedObjectNameException
  { m_appPattern = new ObjectName(EMUtil.getEssAppObjectNamePatternExcludeGroups()); }

  /**
   * Other notification classes are turned away first, so the cast below never fails.
   */
  public boolean isNotificationEnabled(Notification notification)
  { if (!(notification instanceof MBeanServerNotification))
    { return false; }
    String type = notification.getType();
    // apply matches the MBean name against the pattern, so one pattern name covers many concrete
    // names.
    return (MBeanServerNotification.REGISTRATION_NOTIFICATION.equals(type)
            || MBeanServerNotification.UNREGISTRATION_NOTIFICATION.equals(type))
           && m_appPattern.apply(((MBeanServerNotification)notification).getMBeanName());
   }
}

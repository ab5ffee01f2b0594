/*
 * Keeps one group member as JAXB fields: the MBean name as a nested element, location and instance
 * id as attributes; the no-argument constructor serves XML reading and the other building from
 * code.
 */
package oracle.as.scheduler.config.group;

import javax.management.ObjectName;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A scheduler application in a group: its MBean name, server location and member id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class GroupMember
{
  @XmlElement(name = "object-name", namespace = "http://xmlns.oracle.com/scheduler")
  private GroupMemberObjectName m_objectName;

  @XmlAttribute(name = "location")
  private String m_location;

  @XmlAttribute(name = "instance-id")
  private String m_instanceId;

  GroupMember()
  { }

  /**
   * Wraps the ObjectName at construction, so the stored name is its canonical string form.
   */
  GroupMember(ObjectName objectName, String location, String instanceId)
  { m_objectName = new GroupMemberObjectName(objectName);
    m_location = location;
    m_instanceId = instanceId;
   }

  public GroupMemberObjectName getGroupMemberObjectName()
  { return m_objectName; }

  public String getLocation()
  { return m_location; }

  public String getInstanceId()
  { return m_instanceId; }
}

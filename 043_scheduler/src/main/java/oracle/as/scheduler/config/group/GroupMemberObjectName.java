/*
 * Stores an MBean name as the text content of its XML element and turns it back into an ObjectName
 * on demand.
 */
package oracle.as.scheduler.config.group;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlValue;

/**
 * An MBean name as it is kept in the group configuration file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class GroupMemberObjectName
{
  @XmlValue
  private String m_name;

  GroupMemberObjectName()
  { }

  /**
   * The canonical form sorts the key properties, so names that differ only in key order are stored
   * as the same text.
   */
  GroupMemberObjectName(ObjectName name)
  { m_name = name.getCanonicalName(); }

  public ObjectName toObjectName()
    throws MalformedObjectNameException
  { return new ObjectName(m_name); }
}

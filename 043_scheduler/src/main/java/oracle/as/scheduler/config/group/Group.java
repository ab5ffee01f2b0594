/*
 * Holds one group's id, a cluster flag and its members, kept unique by location: addMember refuses
 * a second member at a location already present and removeMember drops the member at a location.
 */
package oracle.as.scheduler.config.group;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * One scheduler group and its member applications, one member per server location.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Group
{
  @XmlAttribute(name = "id")
  private String m_groupId;

  @XmlAttribute(name = "wl-cluster-based")
  private boolean m_wlClusterBased;

  /**
   * Initialised here so a group read from XML without member elements still has an empty list
   * rather than null.
   */
  @XmlElement(name = "member", namespace = "http://xmlns.oracle.com/scheduler")
  private List<GroupMember> m_members = new ArrayList<GroupMember>();

  /**
   * The no-argument constructor lets JAXB create instances when reading XML.
   */
  Group()
  { }

  Group(String groupId, boolean wlClusterBased)
  { m_groupId = groupId;
    m_wlClusterBased = wlClusterBased;
   }

  public String getGroupId()
  { return m_groupId; }

  public boolean getWLClusterBased()
  { return m_wlClusterBased; }

  public int getMemberCount()
  { return m_members.size(); }

  /**
   * Returns a copy, so callers cannot add or remove members past addMember's location check; the
   * members themselves are shared.
   */
  public List<GroupMember> getGroupMembers()
  { return new ArrayList<GroupMember>(m_members); }

  boolean addMember(GroupMember member)
  { for (GroupMember m : m_members)
    { if (m.getLocation().equals(member.getLocation()))
      { return false; }
     }
    return m_members.add(member);
   }

  boolean removeMember(String location)
  { for (Iterator<GroupMember> it = m_members.iterator(); it.hasNext();)
    { if (it.next().getLocation().equals(location))
      { it.remove();
        return true;
       }
     }
    return false;
   }
}

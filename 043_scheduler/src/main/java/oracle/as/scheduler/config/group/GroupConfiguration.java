package oracle.as.scheduler.config.group;

import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.as.scheduler.config.ConfigException;

/**
 * The persisted scheduler groups of a domain: each group id with the scheduler applications that
 * are its members.
 */
@XmlRootElement(name = "group-configuration", namespace = "http://xmlns.oracle.com/scheduler")
@XmlAccessorType(XmlAccessType.FIELD)
public class GroupConfiguration
{
  /**
   * Written as repeated group elements in the scheduler namespace. Every access is synchronized,
   * and getGroups copies the list but not the Group objects.
   */
  @XmlElement(name = "group", namespace = "http://xmlns.oracle.com/scheduler")
  private List<Group> m_groups = new ArrayList<Group>();

  public synchronized List<Group> getGroups()
  { return new ArrayList<Group>(m_groups); }

  /**
   * Ids come back in the order the groups were added.
   */
  public synchronized String[] getGroupIds()
  { String[] ids = new String[m_groups.size()];
    for (int i = 0; i < ids.length; i++)
    { ids[i] = m_groups.get(i).getGroupId(); }
    return ids;
   }

  /**
   * Returns the member ids of the group.
   */
  public synchronized String[] getGroupMemberNames(String groupId)
    throws ConfigException
  { Group group = _findGroup(groupId);
    if (group == null)
    { throw new ConfigException("Unknown Scheduler group \"" + groupId + "\"."); }
    List<GroupMember> members = group.getGroupMembers();
    String[] names = new String[members.size()];
    for (int i = 0; i < names.length; i++)
    { names[i] = members.get(i).getInstanceId(); }
    return names;
   }

  /**
   * Adds the application at the location to the group, creating the group when it is new.
   * Returns false when the group already has a member at that location.
   */
  public synchronized boolean addGroupMember(String groupId,
                                             ObjectName memberName,
                                             String location,
                                             String instanceId,
                                             Boolean inWLCluster)
  { Group group = _findGroup(groupId);
    // A new group takes its wl-cluster flag from its first member's inWLCluster, with null
    // counting as false. Later members never change it.
    if (group == null)
    { group = new Group(groupId, Boolean.TRUE.equals(inWLCluster));
      m_groups.add(group);
     }
    // Location uniqueness is checked only within this group; the same location can be a member of
    // another group.
    return group.addMember(new GroupMember(memberName, location, instanceId));
   }

  /**
   * Removes the member at the location from its group and returns that group, or null when no
   * group has a member there.
   */
  public synchronized Group removeMember(String location)
  { for (Group group : m_groups)
    { if (group.removeMember(location))
      { return group; }
     }
    return null;
   }

  public synchronized void removeGroup(String groupId)
    throws ConfigException
  { Group group = _findGroup(groupId);
    if (group == null)
    { throw new ConfigException("Unknown Scheduler group \"" + groupId + "\"."); }
    m_groups.remove(group);
   }

  /**
   * Linear search by id; returns null for an unknown id, which the callers turn into
   * ConfigException or a new group.
   */
  private Group _findGroup(String groupId)
  { for (Group group : m_groups)
    { if (group.getGroupId().equals(groupId))
      { return group; }
     }
    return null;
   }
}

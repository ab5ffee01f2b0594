package oracle.as.scheduler.management;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.as.scheduler.config.ConfigException;
import oracle.as.scheduler.core.VersionUtils;

/**
 * This is implementation class for EMIntegrationGroupMXBean interface.
 */
public class EMIntegrationGroupMXBeanImpl implements EMIntegrationGroupMXBean
{
    /**
     * Initializes this EMIntegrationGroupMXBean.
     *
     * @param groupId - the ID of the scheduler-service-group component.
     * @param clusterObjectName - the ObjectName of the cluster this group belongs to.
     */
    public EMIntegrationGroupMXBeanImpl(String groupId,
                                        ObjectName clusterObjectName) throws Exception
    {
        // Reads the release version once; a later manifest change is not reflected in this
        // instance.
        super();

        m_groupId = groupId;
        m_clusterObjectName = clusterObjectName;
        m_releaseVersion = VersionUtils.getReleaseVersion();
    }

    /**
     * Returns the integration object's "name" attribute.
     *
     * See documentation in the EMIntegrationGroupMXBean interface.
     */
    @Override
    public String  getName()
        throws Exception
    {
        // Name and display name are fixed and do not vary by group.
        return "ESSAPP";
    }

    /**
     * Returns the integration object's "displayName" attribute.
     *
     * See documentation in the EMIntegrationGroupMXBean interface.
     */
    @Override
    public String getDisplayName()
        throws Exception
    {
        return "ESSAPP";
    }

    /** Returns the group Id */
    @Override
    public String getGroupId() throws Exception
    {
        return m_groupId;
    }

    /**
     * The groupId is expected to look like "domain#...#cluster"; with groupId "d1#c1" this yields
     * "c1/ESSAPP".
     */
    private static String getName(String groupId)
      throws Exception
    {
        // Returns "<cluster-name>/ESSAPP"
        return
          getClusterId(groupId) + "/" +
          ObjectNameUtil.ESSAPP_NAME;
    }

    private static String getClusterId(String groupId)
      throws Exception
    {
        // Takes the text after the last '#'; with no '#' the whole id is returned.
        return groupId.substring(groupId.lastIndexOf('#') + 1);
    }

    private static String getDomainId(String groupId)
        throws Exception
    {
        // Takes the text before the first '#'; with no '#', indexOf returns -1 and substring
        // throws.
        return groupId.substring(0, groupId.indexOf('#'));
    }

    public ObjectName getIntegrationName()
      throws MalformedObjectNameException,
             Exception
    {
      return getIntegrationName(m_groupId);
    }

    /**
     * Creates the integration object's name.
     *
     * See documentation in the EMIntegrationGroupMXBean interface.
     */
    public static ObjectName getIntegrationName(String groupId)
      throws MalformedObjectNameException,
             Exception
    {
        // Key order is fixed here: Name, type, EMTargetType. For groupId "d1#c1" this gives
        // "EMDomain:Name=c1/ESSAPP,type=EMIntegration,EMTargetType=scheduler_service_group". A
        // cluster name containing ',' '=' or ':' makes it malformed.
        return
          new ObjectName(
                  EMUtil.s_emDomainName + ":" +
                  ObjectNameUtil.s_jmxNameKeyname +
                  "=" +
                  getName(groupId) +
                  "," +
                  ObjectNameUtil.s_jmxTypeKeyname +
                  "=" +
                  EMUtil.s_emIntegrationType +
                  "," +
                  EMUtil.s_emTargetTypeKeyname +
                  "=" +
                  EMUtil.s_emTargetType_forGroup);
    }

    /**
     * Always fails: a group Id cannot be derived from an ObjectName.
     */
    public static String getGroupId(ObjectName groupObjectName)
        throws MBeanException
    {
        throw createMBeanException(new ConfigException(
          "Cannot return Scheduler Group Id from ObjectName \"" +
          groupObjectName + "\"."));
    }

    /**
     * See documentation in the EMIntegrationGroupMXBean interface.
     */
    @Override
    public ObjectName[] getMembers()
        throws Exception
    {
        // toArray on a synchronized set is itself synchronized, so the snapshot is consistent.
        ObjectName[]    retArray = new ObjectName[m_members.size()];
        
        return m_members.toArray(retArray);
    }

    /**
     * Returns false when the member was not present.
     */
    public boolean removeMember(ObjectName memberObjectName)
    {
        return m_members.remove(memberObjectName);
    }

    /**
     * Returns false for a duplicate; the set keeps one copy.
     */
    public boolean addMember(ObjectName memberObjectName)
    {
        return m_members.add(memberObjectName);
    }

    /**
     * Wrapping through generalizeException keeps exception classes from this package out of the
     * JMX client's class path.
     */
    private static MBeanException
    createMBeanException(
      Exception   originalException)
    {
        // Wrap a generic copy of the exception so no specific exception classes are exposed.
        Exception newException = generalizeException(originalException);
        return
          new MBeanException(
                newException,
                "Exception while configuring EMIntegrationGroupMXBean.");
    }

    /**
     * Recurses down the cause chain; a cyclic cause chain would not terminate.
     */
    private static Exception
    generalizeException(Throwable originalException)
    {
        // Copy the message and stack trace into a plain Exception.
        Exception newException = new Exception(originalException.getMessage());
        newException.setStackTrace(originalException.getStackTrace());

        // Get the cause of the Exception.
        Throwable originalCause = originalException.getCause();

        // If there was an underlying cause, re-create the corresponding (generic) Exception
        // and add to the new Exception.
        if (null != originalCause)
        {
            // Create a generic non-MBean Exception based on the cause of the current Exception.
            Exception newCause = generalizeException(originalCause);
            newException.initCause(newCause);
        }

        return newException;
    }

    /**
     * See documentation in the EMIntegrationGroupMXBean interface.
     */
    @Override
    public Map<String, String> getEMInstanceProperties()
        throws Exception
    {
        // Always holds TargetServers, plus version only when it was found.
        Map<String, String> emInstanceProps = new HashMap<String, String>(2);

        StringBuffer sb = new StringBuffer();
        boolean first = true;
        // Iterating a synchronized set requires holding its lock manually, or concurrent
        // add/remove can throw.
        synchronized (m_members)
        {
          for(ObjectName member : m_members)
          {
              if (first)
              {
                  first = false;
              }
              else
              {
                  sb.append(", ");
              }
              // A member without a Location key appends the text "null". Two members "s1" and "s2"
              // give "s1, s2"; an empty set gives "".
              sb.append(member.getKeyProperty("Location"));
          }
        }
        emInstanceProps.put(EMIntegrationGroupMXBean.s_emPropKey_targetServers, sb.toString());

        // Add product version.
        if (null != m_releaseVersion) 
        {
            emInstanceProps.put("version", m_releaseVersion);
        }

        return emInstanceProps;
    }
    
    /**
     * Returns the integration object's "memberOf" attribute,
     * which is the cluster ObjectName matching this group's ID.
     *
     * See documentation in the EMIntegrationGroupMXBean interface.
     */
    @Override
    public ObjectName[] getMemberOf()
        throws Exception
    {
        // Always one element, which is null when the constructor received a null cluster name.
        ObjectName[] memberOfNames = new ObjectName[1];
        memberOfNames[0] = m_clusterObjectName;
        return memberOfNames;
    }

    /**
     * See documentation in the EMIntegrationGroupMXBean interface.
     */
    @Override
    public boolean isVisible() 
    {
        return m_visible;
    }

    private String                  m_groupId = null;
    private Set<ObjectName>         m_members =
        Collections.synchronizedSet(new HashSet<ObjectName>());
    private ObjectName              m_clusterObjectName = null;
    private String                  m_releaseVersion = null;
    /**
     * Never changed after construction, so isVisible always returns true.
     */
    private boolean                 m_visible = true;

}

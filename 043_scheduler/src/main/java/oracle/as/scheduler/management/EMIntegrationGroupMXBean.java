package oracle.as.scheduler.management;

import java.util.Map;

import javax.management.ObjectName;

import oracle.as.jmx.framework.annotations.Description;

/**
 * This interface defines the methods used to calculate the EM Integration MBean info
 * for the ESSAPP/&lt;group-name&gt; object.
 *
 */
@Description(
    resourceKey="mbean.EMIntegrationGroupMXBean.description",
    resourceBundleBaseName="oracle.as.scheduler.localization.Messages"
)
public interface EMIntegrationGroupMXBean
{

    /**
     * Key used in the map returned by getEMInstanceProperties for the member location list.
     */
    static final String s_emPropKey_targetServers = "TargetServers";

    /**
     * Returns the name.
     **/
    String getName() throws Exception;

    /**
     * Used by EM to associate this EM Integration MBean instance with an EM Group instance.
     *
     * The EM Group to which this group belongs is a cluster.
     **/
    ObjectName[] getMemberOf() throws Exception;
    
    /** Returns the group Id */
    String getGroupId() throws Exception;


    /**
     * Used by EM to display the group lifecycle (up or down only).
     * Returns the array containing names of the application instances that are members of this group.
     **/
    ObjectName[] getMembers() throws Exception;
    
    /**
     * Includes the target server list as a property.  Also includes the product version.
     **/
    Map<String, String> getEMInstanceProperties() throws Exception;
    
    /** Returns the display name of the group. */
    String getDisplayName() throws Exception;
    
    /** Returns whether this integration MBean is visible. */
    boolean isVisible();
}

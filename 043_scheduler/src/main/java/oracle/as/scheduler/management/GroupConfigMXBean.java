package oracle.as.scheduler.management;

import oracle.as.jmx.framework.annotations.AttributeGetterRequiredGlobalSecurityRoles;
import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.GlobalSecurityRole;
import oracle.as.jmx.framework.annotations.Impact;
import oracle.as.jmx.framework.annotations.OperationRequiredGlobalSecurityRoles;

/**
 * This interface defines the methods used to return group data.
 */
@Description(
    resourceKey="mbean.GroupConfigMXBean.description",
    resourceBundleBaseName="oracle.as.scheduler.localization.Messages"
)
public interface GroupConfigMXBean
{
    /**
     * Same bundle name as the annotations below, for code that needs it as a constant.
     */
    static final String RESOURCE_BUNDLE_CLASS = "oracle.as.scheduler.localization.Messages";

    /**
     * Accessor for the list of group IDs.
     *
     * @return String[] - an array of group IDs.
     */
    @Description(
        resourceKey="mbean.GroupConfigMXBean.groupIds",
        resourceBundleBaseName="oracle.as.scheduler.localization.Messages"
    )
    @Impact(0)
    @AttributeGetterRequiredGlobalSecurityRoles({
            // All three global roles may read the attribute.
            GlobalSecurityRole.Admin,
            GlobalSecurityRole.Operator,
            GlobalSecurityRole.Monitor }
    )
    String[] getGroupIds();


    /**
     * @param groupId - the ID of the scheduler-service-group component.
     *
     * @return String[] - the list of component IDs in the group.
     */
    @Description(
        resourceKey="mbean.GroupConfigMXBean.groupMembers",
        resourceBundleBaseName="oracle.as.scheduler.localization.Messages"
    )
    @OperationRequiredGlobalSecurityRoles({
            // This is declared as an operation rather than an attribute because it takes an
            // argument, so it uses the operation role annotation.
            GlobalSecurityRole.Admin,
            GlobalSecurityRole.Operator,
            GlobalSecurityRole.Monitor }
    )
    @Impact(0)
    String[] getGroupMembers(String groupId)
      throws Exception;

}

/*
 * JMX interface for reading and writing named string properties. Each operation carries a
 * localized description, the global roles allowed to invoke it, and an impact level.
 */
package oracle.as.scheduler.management;

import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.GlobalSecurityRole;
import oracle.as.jmx.framework.annotations.Impact;
import oracle.as.jmx.framework.annotations.OperationRequiredGlobalSecurityRoles;

/**
 * Exposes name/value access; writes allow fewer roles than reads.
 */
@Description(
        resourceKey = "oracle.ess.EssCcwWiring",
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages")
public interface EssWiringMXBean
{
    /**
     * The annotations below repeat this bundle name as literals rather than using the constant, so
     * changing one does not change the others.
     */
    static final String RESOURCE_BUNDLE_CLASS = "oracle.as.scheduler.localization.Messages";

    /**
     * Impact 0 marks a read with no state change; this is the only operation that Monitor may
     * invoke.
     */
    @Description(
        resourceKey="mbean.EssWiringMXBean.getProperty",
        resourceBundleBaseName="oracle.as.scheduler.localization.Messages"
    )
    @OperationRequiredGlobalSecurityRoles({
            GlobalSecurityRole.Admin,
            GlobalSecurityRole.Operator,
            GlobalSecurityRole.Monitor }
    )
    @Impact(0)
    String getProperty(String name);

    /**
     * Impact 1 marks a state change, so it carries the getter's roles except
     * Monitor.
     */
    @Description(
            resourceKey = "mbean.EssWiringMXBean.setProperty",
            resourceBundleBaseName = "oracle.as.scheduler.localization.Messages")
    @OperationRequiredGlobalSecurityRoles({
            // The same bundle as the getter, but a separate description key.
            GlobalSecurityRole.Admin,
            GlobalSecurityRole.Operator }
    )
    @Impact(1)
    void setProperty(String name, String value);
}

/*
 * Marker MXBean interface with no operations: its annotations register the component and the
 * ESSAPP application under the ess t3 URN and type inherited from CcwConstants, and give the key
 * of its localized description.
 */
package oracle.as.scheduler.management;

import oracle.as.ccw.jmx.annotation.Application;
import oracle.as.ccw.jmx.annotation.Component;
import oracle.as.jmx.framework.annotations.Description;
import oracle.as.scheduler.core.CcwConstants;

@Component("com.oracle.ess")
@Application(appName="ESSAPP",
             urn=EssCcwPublishingMXBean.ESS_T3_URN,
             type=EssCcwPublishingMXBean.ESS_T3_TYPE)
@Description(
    resourceKey="mbean.EssCcwPublishingMXBean.description",
    resourceBundleBaseName="oracle.as.scheduler.localization.Messages"
)
public interface EssCcwPublishingMXBean extends CcwConstants
{
}

/*
 * Client-side policy subject feature for job invocation: fixes the client flag to true and passes
 * the resource pattern, service and port names to the shared ESS base feature.
 */
package oracle.as.scheduler.webservice.wsprovider.client.disi;

import javax.xml.namespace.QName;

import oracle.as.scheduler.webservice.wsprovider.common.disi.EssPolicySubjectFeature;
import oracle.wsm.policy.util.ResourcePattern;

class JobInvokePolicySubjectFeature extends EssPolicySubjectFeature
{
  static final boolean isClient = true;

  JobInvokePolicySubjectFeature(ResourcePattern jobInvokeRP,
                                QName           serviceQName,
                                QName           portQName)
  {
    super(jobInvokeRP, serviceQName, portQName, isClient);
  }
  
}

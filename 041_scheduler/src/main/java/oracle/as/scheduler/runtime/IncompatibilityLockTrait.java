/*
 * Declares two lock trait constants: RequestEnterpriseId and DesupportEnterpriseId.
 */
package oracle.as.scheduler.runtime;

public enum IncompatibilityLockTrait
{
  RequestEnterpriseId,
  DesupportEnterpriseId
}

package oracle.as.scheduler.security.internal.permission;

/**
 * Lets a permission be checked against several policy stripes in turn, each later stripe
 * re-checking only the targets still denied.
 */
public interface MultistripeBulkPrivilegeCheckSupport
  extends BulkPrivilegeCheckSupport
{
  /**
   * Begin the additional(next) policy stripe check.
   * 
   * While the additional stripe check is active, only the targets
   * denied so far are checked again against the permission grants,
   * which makes the repeated check of the denied targets more efficient.
   */
  public void beginAdditionalPolicyStripeCheck();
  
  
  /**
   * End the additional policy check once the additional check is done.
   */
  public void endAdditionalPolicyStripeCheck();
  
 
  
  /**
   * Check if we are in the additional policy grant check stripe,
   * or the first stripe.
   * 
   * @return true if in additional stripe check, otherwise false
   * means in the first stripe check.
   */
  public boolean isAdditionalPolicyStripeCheck();
  
}

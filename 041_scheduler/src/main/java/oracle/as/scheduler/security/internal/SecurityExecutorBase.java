package oracle.as.scheduler.security.internal;

import java.security.AccessControlException;
import java.security.AccessController;
import java.security.Permission;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.util.logging.Level;

import javax.security.auth.Subject;

import oracle.as.scheduler.audit.EssAuditEvent;
import oracle.as.scheduler.audit.EssAuditor;
import oracle.as.scheduler.audit.EssSecurityAuditEvent;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.security.RuntimeDataPermission;
import oracle.as.scheduler.security.internal.permission.AbstractBulkPrivilegeCheckSupportPermission;
import oracle.as.scheduler.security.internal.permission.MultistripeBulkPrivilegeCheckSupport;
import oracle.as.scheduler.security.internal.permission.Target;
import oracle.as.scheduler.security.internal.permission.TargetCollection;
import oracle.as.scheduler.util.StringUtils;
import oracle.security.jps.runtime.ActionExecutor;
import oracle.security.jps.util.JpsAuth;
import oracle.security.jps.util.SubjectUtil;

/**
 * This class is base class of all SecurityExecutor Impl. SecurityExecutor is a concept
 * captures key information related to security identity, e.g.
 * - Subject
 * - PolicyStripes to be checked
 * - especially importantly, an ActionExecutor with execution context (i.e. Authenticated
 *   Subject, Anonymous Subject, Virtual Subject, Kernel thread?)
 * SubjectHolder usage:
 *    - if setSubject() is called, we will use that Subject to execute
 *    - else we will create a Subject (with execution context) by username,
 *      virtual user or anonymous user
 *    - Kernel thread is a special case, we start with WLS Kernel Subject and always
 *      execute privileged-action.
 * When creating actionExecutor and use as kernel, we need to use DoPrivileged() without
 * Subject
 */
abstract class SecurityExecutorBase implements SecurityExecutor
{
    private static EssTracer m_tracer = EssTracer.getTracer(SecurityExecutorBase.class);

    // Execution context info
    private String[]           m_checkPermStripes;
    private String             m_executionStripe;

    /**
     * Depending on the identity, each subclass defines its proper
     * way to create actionExecutor in getActionExecutor().
     */
    abstract ActionExecutor getActionExecutor();

    // Whether the subject is still valid; it is invalidated on every policy stripe switch
    private boolean            m_isValidSubject;

    /**
     * The identity check compares references, so only the very same String object is moved to the
     * front. The replaced first element is copied into slot i, which can still be null when i is
     * 0.
     */
    SecurityExecutorBase(String[] checkPermStripes, String executionStripe)
    {
        // Move the current policy stripe to the first position,
        // In most cases, this avoid unnecessary switch
        m_checkPermStripes =  new String[checkPermStripes.length];
        String currentPolicyStripe = SecurityHelper.getInstance().getApplicationStripeId();
        for (int i =0; i < checkPermStripes.length; i++)
        {
            if (currentPolicyStripe  == checkPermStripes[i])
            {
                m_checkPermStripes[i] = m_checkPermStripes[0];
                m_checkPermStripes[0] = currentPolicyStripe;
            }
            else
            {
                m_checkPermStripes[i] = checkPermStripes[i];
            }
        }

        // We don't need to verify all of them are unique, the caller
        // should gurantee.
        m_executionStripe = executionStripe;
    }


    public SubjectHolder getSubjectHolder()
    {
        // The thread's stripe is restored only on normal return; an exception inside the loop
        // leaves the last stripe set.
        String oldPolicyStripe = _beginPolicyStripeSwitch();
        SubjectHolder subjectHolder = new SubjectHolder();
        for (String aStripe : m_checkPermStripes)
        {
            _switchThreadPolicyStripe(aStripe);
            // Recalculate the subject because policy stripe switch it invalidated
            // the subject.
            ActionExecutor actionExecutor  = getActionExecutor();
            Subject aSubject = getSubject(actionExecutor);
            subjectHolder.addSubject(aSubject, aStripe);
        }
        _endPolicyStripeSwitch(oldPolicyStripe);
        return subjectHolder;
    }

    /**
     * Execute the action in the execution policy stripe with this executor's identity.
     * The thread's policy stripe is restored afterwards.
     *
     * @throws Exception the exception wrapped by the PrivilegedActionException
     *         thrown by the ActionExecutor
     */
    public <T> T execute(PrivilegedExceptionAction<T> action) throws Exception
    {
         String oldPolicyStripe = _beginPolicyStripeSwitch();
         try
         {
             try
             {
                 if (m_tracer.isLoggable(Level.FINER))
                 {
                     m_tracer.log(Level.FINER, "Before execution in policystripe " + m_executionStripe);
                 }
                 _switchThreadPolicyStripe(m_executionStripe);

                 ActionExecutor actionExecutor = getActionExecutor();

                 T result = actionExecutor.execute(action);

                 if (m_tracer.isLoggable(Level.FINER))
                 {
                     m_tracer.log(Level.FINER, "After execution in policystripe " + m_executionStripe);
                 }
                 return result;
             }
             catch (PrivilegedActionException e)
             {
                // The action's own exception is rethrown, so callers never see the
                // PrivilegedActionException wrapper.
                throw e.getException();
             }
        }
         finally
         {
             // Switch back to the policy stripe of the caller after execution.
             _endPolicyStripeSwitch(oldPolicyStripe);
         }
    }


    /**
     * Check permission in multiple policy stripes; the first stripe
     * granting the permission ends the check.
     * @param permission the permission needs to be checked.
     * @return true- the valid user has the required privilege
     *         false- the valid user don't have required privilege
     */
    public boolean hasPermission(Permission permission)
    {
        String oldPolicyStripe = _beginPolicyStripeSwitch();
        Boolean result = false;

        if (m_tracer.isLoggable(Level.FINE))
        {
            m_tracer.log(Level.FINE,
                         "Begin multiple stripe check permission in policyContexts [" +
                         StringUtils.join(",", m_checkPermStripes) + "]\n" +
                         "Permission=" + permission);
        }

        // Use an index to tell the permission whether an additional stripe is checked.
        for (int i = 0; i < m_checkPermStripes.length; i++)
        {
            String aStripe = m_checkPermStripes[i];
            // The first stripe is never flagged as additional; for example, with stripes [A,B]
            // only B calls beginAdditionalPolicyStripeCheck.
            result = _checkPermissionInOneStripe(aStripe, permission, i > 0);
            if (result == false)
            {
                continue;
            }
            else
            {
                if  (m_tracer.isLoggable(Level.FINE))
                {
                    m_tracer.log(Level.FINE,
                                 " Permission total result is true, all were passed, " +
                                 "skip checking the next policystripe. Current policystripe= " +
                                 aStripe + " User=" + getSubjectHolder().getUserName());
                }
                break;
            }
        }

        // The end notice is sent even when only one stripe was checked and begin was never called.
        if (permission instanceof MultistripeBulkPrivilegeCheckSupport)
        {
            // This call must be before ESS auditing
            ((MultistripeBulkPrivilegeCheckSupport)permission).endAdditionalPolicyStripeCheck();
        }

        if (permission instanceof MetadataPermission)
        {
            if (EssAuditor.isEnabled(EssSecurityAuditEvent.MetadataSecurityCheck.class))
            {
                EssAuditEvent event = new EssSecurityAuditEvent.MetadataSecurityCheck((MetadataPermission)permission);
                EssAuditor.log(event);
            }
        }
        else if (permission instanceof RuntimeDataPermission)
        {
            if (EssAuditor.isEnabled(EssSecurityAuditEvent.RuntimeDataCheck.class))
            {
                // Only runtime data audit events carry the result; metadata events are logged
                // without it.
                EssAuditEvent event = new EssSecurityAuditEvent.RuntimeDataCheck((RuntimeDataPermission)permission,
                                                                                 result);
                EssAuditor.log(event);
            }
        }

        if (m_tracer.isLoggable(Level.FINE))
        {
            m_tracer.log(Level.FINE,
                         "End multiple stripe check permission\n"+
                         "policyContexts [" + StringUtils.join(",", m_checkPermStripes) + "]\n" +
                         "Permission=" + permission + "\n"  +
                         "Result=" + result);
        }

        // This restore is skipped if auditing or the check throws, leaving the thread in the last
        // checked stripe.
        _endPolicyStripeSwitch(oldPolicyStripe);

        return result;
    }


    /**
     * Check the permission in a single policy stripe.
     * @param aStripe  stripe to be checked
     * @param permission the permission to be checked
     * @param additionalStripeSwitch if additional switch, inform the permission.
     * @return permitted or not.
     */
    private boolean _checkPermissionInOneStripe(String aStripe, Permission permission, boolean additionalStripeSwitch)
    {
        if (additionalStripeSwitch && permission instanceof MultistripeBulkPrivilegeCheckSupport)
          {
            ((MultistripeBulkPrivilegeCheckSupport)permission).beginAdditionalPolicyStripeCheck();
          }
        // The switch also invalidates the Subject, so the executor obtained next reflects this
        // stripe.
        _switchThreadPolicyStripe(aStripe);

        if (m_tracer.isLoggable(Level.FINER))
        {
            Subject subject = Subject.getSubject(AccessController.getContext());
            m_tracer.log(Level.FINER,
                         "Before single policystripe check permission as user " +
                         SubjectUtil.getUserName(subject) + " in policystripe " +
                         SecurityHelper.getInstance().getApplicationStripeId()  + "\n" +
                         "Permission=" + permission + "\n");
        }

        ActionExecutor actionExecutor = getActionExecutor();
        boolean result;
        try
        {
            result = actionExecutor.execute(
                    new PrivilegedExceptionAction<Boolean>()
                    {
                        public Boolean run() throws Exception
                        {
                            boolean result;
                            try
                            {
                                if (m_tracer.isLoggable(Level.FINEST))
                                {
                                    Subject subject = Subject.getSubject(AccessController.getContext());
                                    m_tracer.log(Level.FINEST, "Check permission as subject " + subject);
                                }

                                // A denial shows up as AccessControlException and becomes false;
                                // any other exception reaches the outer catch.
                                JpsAuth.checkPermission(permission);
                                result = true;
                            }
                            catch (AccessControlException e)
                            {
                                result = false;
                            }
                            catch (Exception e)
                            {
                                throw e;
                            }
                            return result;
                        }
                    });
        } catch (PrivilegedActionException e)
        {
            // An unexpected check error counts as denied and is logged, not propagated.
            result = false;
            m_tracer.log(Level.SEVERE, "CheckPermission caught the unexpected error. \n" + permission, e.getException());
        }

        if (m_tracer.isLoggable(Level.FINEST))
        {
            // Log the caller stack for debugging.
            Throwable t = new Throwable();
            m_tracer.log(Level.FINEST, "Stripe= " + aStripe +
                         " Subject =" +
                         getSubjectHolder().toString() +
                         "\nThis caller stack is the following, IT IS DEBUGGING TRACE, IT IS NOT AN ERROR.",
                         t);
        }

        if (m_tracer.isLoggable(Level.FINER))
        {
            Subject subject = Subject.getSubject(AccessController.getContext());
            String username = SubjectUtil.getUserName(subject);
            String msg = "\n"+ SecurityHelper.getInstance().getContextDetail(username, aStripe, permission, result);
            m_tracer.log(Level.FINER, "After single policystripe check permission."+ msg);
        }
        return result;
    }


    /**
    *   For the data security check against a specific data object which is restricted for its additional security layer
    */
   public DataSecurityExecutor getDataSecurityExecutor(Connection essConnection, String logicalAppName)
   {
       SubjectHolder subjectHolder = getSubjectHolder();
       return DataSecurityExecutorFactory.getInstance().getExecutor(subjectHolder,
                                                                    essConnection,
                                                                    logicalAppName);
   }

   /**
    *   For the data security check against a specific data object which is restricted for its additional security layer
    */
  public DataSecurityExecutor[] getDataSecurityExecutors(Connection essConnection, String logicalAppName)
  {
      SubjectHolder subjectHolder = getSubjectHolder();
      return DataSecurityExecutorFactory.getInstance().getExecutors(subjectHolder,
                                                                   essConnection,
                                                                   logicalAppName);
  }


   public DataSecurityExecutor getFirstPermittingDataSecurityExecutor(Connection essConnection, String logicalAppName,
                                                                      DataSecurityPrivilege privilege,
                                                                      DataSecurityContext context)
   {
       SubjectHolder subjectHolder = getSubjectHolder();
       return DataSecurityExecutorFactory.getInstance().getFirstPermittingExecutor(subjectHolder,
                                                                    essConnection,
                                                                    logicalAppName,
                                                                    privilege,
                                                                    context);
   }

    public boolean adjustPermissionCheckResult(AdjustmentCondition condition, Permission perm, boolean result)
    {
        // A granted result is returned unchanged; a denial is overturned only when both conditions
        // are true.
        if (result == false && condition.isTrue())
        {
            AdjustmentConditionByProductionMode prodModeCondition = new AdjustmentConditionByProductionMode();

            if (prodModeCondition.isTrue())
            {

                // Log in INFO level
                String username = this.getSubjectHolder().getUserName();
                String message =
                    "The user " + username + " is not granted permission " + perm.toString() +
                    " The server is in development mode or is set to ignore production mode, " +
                    " so the operation is going to carry on. " +
                    "In normal production mode, the operation will be denied.";
                m_tracer.log(Level.INFO, message);

                // Also mark the targets of a bulk privilege check as permitted.
                adjustBulkPrivilegeCheckSupportResult(perm);

                // Adjust check result to true.
                result = true;
            }
        }

        return result;
    }


    /*
    Mark every target of a bulk privilege check permission as permitted.
    */
    protected void adjustBulkPrivilegeCheckSupportResult(Permission perm)
    {
        if (perm instanceof AbstractBulkPrivilegeCheckSupportPermission)
        {
            AbstractBulkPrivilegeCheckSupportPermission that = (AbstractBulkPrivilegeCheckSupportPermission)perm;
            TargetCollection uncheckedTargets = that.getTargetCollection();
            // Every target is set permitted, including targets that an earlier stripe already
            // checked.
            for (int i = 0; i < uncheckedTargets.size(); i++)
            {
                Target aTarget = uncheckedTargets.get(i);
                aTarget.setPermissionCheckResult(true);
            }
        }
    }


    protected void invalidateSubject() { m_isValidSubject = false; }
    protected void validateSubject() { m_isValidSubject = true; }
    protected boolean isValidSubject() { return m_isValidSubject; }

    // Setup execution context
    private String _beginPolicyStripeSwitch()
    {
        // Return the current policy stripe
        return SecurityHelper.getInstance().getApplicationStripeId();
    }

    private void _endPolicyStripeSwitch(String oldPolicyStripe)
    {
        // The restore also invalidates the Subject, just like any other switch.
        _switchThreadPolicyStripe(oldPolicyStripe);
    }

    private String _switchThreadPolicyStripe(String newPolicyStripe)
    {
        String currentPolicyStripe = SecurityHelper.getInstance().getApplicationStripeId();
        // A null current stripe always leads to a set call, even when the new stripe is also null.
        if  (currentPolicyStripe != null && currentPolicyStripe.equals(newPolicyStripe))
        {
            if (m_tracer.isLoggable(Level.FINEST))
            {
                m_tracer.log(Level.FINEST, "Switch policystrip to " + newPolicyStripe +
                             " Current thread policy stripe is already " + newPolicyStripe +
                             " do nothing.");
            }
        }
        else
        {
            if (m_tracer.isLoggable(Level.FINEST))
            {
                m_tracer.log(Level.FINEST, "Switch policystripe to " + newPolicyStripe);
            }
            SecurityHelper.getInstance().setApplicationStripeId(newPolicyStripe);
        }
        // The Subject is invalidated even when the stripe did not change.
        invalidateSubject();
        return currentPolicyStripe;
    }

    /**
     * Get the Subject the given ActionExecutor executes as
     * @return the Subject of the ActionExecutor's execution context
     */
    protected Subject getSubject(ActionExecutor actionExecutor)
    {
        Subject subject = actionExecutor.execute(
            new PrivilegedAction<Subject>() {
                public Subject run()
                {
                    // Reads the Subject bound by the ActionExecutor; null when the executor runs
                    // without a Subject.
                    return Subject.getSubject(AccessController.getContext());
                }
            });
        return subject;
    }

    protected EssTracer getTracer() { return m_tracer; }

}

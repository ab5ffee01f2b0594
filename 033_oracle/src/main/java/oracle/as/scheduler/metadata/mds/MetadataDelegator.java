package oracle.as.scheduler.metadata.mds;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceAccessControlException;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataNamespaceParamsUtil;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.security.internal.AdjustmentConditionByProductionMode;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorContextSupport;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;
import oracle.as.scheduler.security.internal.SecurityHelper;
import oracle.as.scheduler.util.StringUtils;
import oracle.mds.core.MDSSession;

/**
 * Base class providing tools and services 
 *
 */
abstract class MetadataDelegator
{
    /**
     * Name of the logger associated with this class.
     * This is the same as the classname<br />
     */
    final String TRC_LOGGER_NAME;
    /**
     * Short name for the class associated with this class.
     * This is the same as the {@link #TRC_LOGGER_NAME}
     */
    final String TRC_CLASS_NAME;
    /**
     * Severe message logger for subclass
     */
    final EssMessages m_messages;

    /**
     * Logger for subclass
     */
    final EssMessages m_logger;

    /**
     * Tracer for subclass
     */
    final EssTracer m_tracer;
    
    /**
     * Logger names come from the concrete subclass, so tracing is attributed per delegator;
     * m_logger is the same EssMessages instance as m_messages.
     */
    MetadataDelegator(Class<? extends MetadataDelegator> clazz) 
    {
        m_messages = EssMessages.getInstance();
        m_logger = m_messages;
        m_tracer = EssTracer.getTracer(clazz);
        TRC_LOGGER_NAME = clazz.getName();
        TRC_CLASS_NAME = TRC_LOGGER_NAME;
    }
    
    /**
     * Security check utility method
     * @param handle MetadataService handle for user context
     * @param operationName operation being performed
     * @param type data type to be acted upon
     * @param objectId object being acted upon
     * @param actions constraining actions
     * @throws MetadataServiceAccessControlException if access control rules are violated
     * @throws MetadataServiceException if something else went wrong
     */
    void checkPermission(MetadataServiceHandle handle, String operationName, BaseMetadataType type, 
                         MetadataObjectId objectId, MetadataPermission.Action... actions)
                         throws MetadataServiceAccessControlException, MetadataServiceException
    {
        // A null varargs array yields an empty set, which makes _checkPermission skip the check
        // and only trace it.
        Set<MetadataPermission.Action> actionsSet = new HashSet<>(0);
        if(null != actions)
        {
            actionsSet.addAll(Arrays.asList(actions));
        }
 
        // Wraps the single id so the single-object and list checks share one path.
        List<MetadataObjectId> moids = Arrays.asList(new MetadataObjectId [] { objectId });
        _checkPermission(handle, operationName, type, moids, actionsSet);
    }
    
    /**
     * Security check utility method taking a list of MOIDs
     * @param handle MetadataService handle for user context
     * @param operationName operation being performed
     * @param type data type to be acted upon
     * @param moids List of moids being acted upon
     * @param actions constraining actions
     * @throws MetadataServiceAccessControlException if access control rules are violated
     * @throws MetadataServiceException if something else went wrong
     */
    private 
    void 
    _checkPermission(MetadataServiceHandle handle, String operationName, BaseMetadataType type, 
                    List<MetadataObjectId> moids, Set<MetadataPermission.Action> actions)
                    throws MetadataServiceAccessControlException, MetadataServiceException
    {
        // An empty action set skips the check entirely rather than denying access.
        if(actions.size() > 0)
        {
            // Can return null after type adjustment removes every action or when moids is empty;
            // in both cases access is allowed without a check.
            MetadataPermission permissionToCheck = getMetadataPermission(actions, moids, type);

            if(null != permissionToCheck)
            {
                SecurityExecutorFactory sef = SecurityExecutorFactory.getInstance();        
                // The handle must implement SecurityExecutorContextSupport, otherwise this cast
                // throws ClassCastException.
                SecurityExecutor securityExecutor = sef.getSecurityExecutor((SecurityExecutorContextSupport)handle); 
                boolean result = securityExecutor.hasPermission(permissionToCheck);                                                                                   
                    
                if(!result)
                {
                    String message = SecurityHelper.getInstance().createLogMessage(
                                        securityExecutor, operationName, permissionToCheck, result);
                    
                    // The denial is logged at INFO only when the production-mode condition holds;
                    // FINEST additionally records the subject.
                    if (new AdjustmentConditionByProductionMode().isTrue() &&  
                        m_tracer.isLoggable(Level.INFO))
                    {                  
                        m_tracer.log(Level.INFO, message);
                    }

                    if(m_tracer.isLoggable(Level.FINEST)) 
                    {
                        m_tracer.log(Level.FINEST, "Subject=" + 
                                     securityExecutor.getSubjectHolder().getSubject());
                    }
                    
                    // A denial always ends in this exception, whether or not it was logged.
                    throw new MetadataServiceAccessControlException(
                        SecurityHelper.getInstance().createExceptionMessage(
                            securityExecutor, permissionToCheck.getActions()));
                } // result
            } // null != metadataPermisson
        } // if number of actions > 0
        else
        {
            // Reached only when the caller passed no actions; an empty set after type adjustment
            // returns earlier without this trace.
            if(m_tracer.isLoggable(Level.FINE)) 
            {
                m_tracer.log(Level.FINE, 
                   "Privilege action set is empty, ignore permission check");
            }
        }
    }
    
    /**
     * This method will return null if either of the following conditions is TRUE
     * after the actions have been adjusted for the type
     * <ul>
     * <li>actions is empty</li>
     * <li>moids is empty</li>
     * </ul>
     * @param actions               actions that need to be checked
     * @param moids                 list of moids
     * @param type                  BaseMetadataType
     * @return                      null (see above) or a MetadataPermission
     */
    MetadataPermission<MetadataObjectId>
    getMetadataPermission(Set<MetadataPermission.Action> actions, 
                          List<MetadataObjectId> moids, BaseMetadataType type)
    {
        // The type may widen or narrow the requested actions; all checks below use the adjusted
        // set, not the caller's.
        actions = type.adjustPrivilegesNeedToBeChecked(actions);
        
        if (m_tracer.isLoggable(Level.FINEST))
        {
            String msg = StringUtils.join(",", actions);
            m_tracer.log(Level.FINEST, "Adjust actions to " + msg);
        }

        if (m_tracer.isLoggable(Level.FINE))
        {
            String msg = "Before security filter result set has "+moids.size();
            m_tracer.log(Level.FINE, msg);
        }
    
        MetadataPermission<MetadataObjectId> permissionToCheck = null;
        // One permission covers every moid and every action together, so all of them must be
        // granted for the check to pass.
        if(!actions.isEmpty() && !moids.isEmpty())
        {            
            MetadataPermission.Action[] actionsArray = 
                actions.toArray(new MetadataPermission.Action[actions.size()]);

            MetadataObjectId[] moidsArray = 
                moids.toArray(new MetadataObjectId[moids.size()]);
                
            permissionToCheck = new MetadataPermission(moidsArray, actionsArray);
        } 

        return permissionToCheck;
    }
    
    /**
     * Security check utility method using private permission string instead of MOID
     * @param handle MetadataService handle for user context
     * @param type data type to be acted upon
     * @param permissionStr permission string being acted upon
     * @param actions constraining actions
     * @return map of each action name to whether it is granted
     * @throws MetadataServiceException if something else went wrong
     */
    Map<String, Boolean> 
    checkDetailedPermissions(MetadataServiceHandle handle, BaseMetadataType type, 
                             String permissionStr, MetadataPermission.Action... actions)
                             throws MetadataServiceException
    {
        // Each action is checked on its own, so the map can mix granted and denied entries;
        // duplicate actions collapse to one key, and the last result wins.
        Map<String, Boolean> permissionsMap = new HashMap<>(actions.length);
        
        boolean result = false;

        for(MetadataPermission.Action action : actions)
        {
            result = _checkIndividualPermission(handle, type, permissionStr, action);
            permissionsMap.put(action.toString(), result);
        }
        
        return permissionsMap;
    }
    
    /**
     * Security check utility method using private permission string instead of MOID
     * @param handle MetadataService handle for user context
     * @param type data type to be acted upon
     * @param permissionStr permission string being acted upon
     * @param action action being validated
     * @throws MetadataServiceException if something else went wrong
     */
    private 
    boolean 
    _checkIndividualPermission(MetadataServiceHandle handle, BaseMetadataType type, 
                               String permissionStr, MetadataPermission.Action action)
                               throws MetadataServiceException
    {
        boolean result = false;
        // Null when permissionStr is null, in which case the action is reported as not granted.
        MetadataPermission permissionToCheck = _getMetadataPermission(action, permissionStr, type);
        
        if(null != permissionToCheck)
        {
            SecurityExecutorFactory sef = SecurityExecutorFactory.getInstance();        
            // Same cast requirement on the handle as in _checkPermission.
            SecurityExecutor securityExecutor = sef.getSecurityExecutor((SecurityExecutorContextSupport)handle); 
            result = securityExecutor.hasPermission(permissionToCheck); 
        }
        
        return result;
    }


    private
    MetadataPermission _getMetadataPermission(MetadataPermission.Action action,
                                              String permissionStr, BaseMetadataType type)
    {
        // A null action leaves the set empty; the joined action string is then built from an empty
        // set.
        Set<MetadataPermission.Action> actionsSet = new HashSet<>(0);
        if(null != action)
        {
            actionsSet.addAll(Arrays.asList(new MetadataPermission.Action[] { action }));
        }

        Set<MetadataPermission.Action> actions = null;
        String actionStr = null;
        
        // A null type skips adjustment and the raw action is used.
        if(type != null)
        {
            actions = type.adjustPrivilegesNeedToBeChecked(actionsSet);
            actionStr = StringUtils.join(",", actions);
        }
        else
        {
            actionStr = StringUtils.join(",", actionsSet);
        }
        
        if (m_tracer.isLoggable(Level.FINEST))
        {
            m_tracer.log(Level.FINEST, "Adjust actions to " + actionStr);
        }

        MetadataPermission permissionToCheck = null;
            
        // Uses the permission string in place of object ids; without a permission string there is
        // nothing to check.
        if(actionStr != null && permissionStr != null)
        {            
            permissionToCheck = new MetadataPermission(permissionStr, actionStr);
        } 

        return permissionToCheck;
    }

    /**
     * @param handle MetadataService handle for user context
     * @return MDSSession MDS session to operate upon
     * @throws MetadataServiceException
     */
    MDSSession getMDSSession(MetadataServiceHandle handle)
            throws MetadataServiceException
    {
        return MetadataServiceUtils.getMDSSession(handle);
    }

    /**
     * Return the namespace where the MDS metadata object identified
     * by the specified ObjectType belongs to.
     *
     * @param type MDS object type
     * @return MDS namespace
     */
    String getObjectNamespace(MetadataObjectId.MetadataObjectType type)
    {
        String namespace;

        // Job definitions and job sets share the "Jobs" namespace; every other type uses its own
        // value().
        if (MetadataObjectId.MetadataObjectType.JOB_DEFINITION.equals(type) ||
            MetadataObjectId.MetadataObjectType.JOB_SET.equals(type))
        {
            namespace = "Jobs";
        }
        else
        {
            namespace = type.value();
        }

        return namespace;
    }

    /**
     * Returns true if a JOB_WSM_POLICY_ASSEMBLY of the specified type.
     *
     * @param type MDS object type
     * @return true if a JOB_WSM_POLICY_ASSEMBLY object
     */
    boolean isJobWsmPolicyAssemblyType(MetadataObjectId.MetadataObjectType type)
    {
        return (MetadataObjectId.MetadataObjectType.JOB_WSM_POLICY_ASSEMBLY == type);
    }

    /**
     * Returns true if system defined a JOB_WSM_POLICY_ASSEMBLY of
     * the specified type.
     *
     * @param type MDS object type
     * @param packageName the name of the package
     * @return true if a JOB_WSM_POLICY_ASSEMBLY object
     * @throws MetadataServiceException  For an unrecognized object type.
     */
    boolean isSeededJobWsmPolicyAssemblyType(MetadataObjectId.MetadataObjectType type,
                                             String packageName)
        throws MetadataServiceException
    {
        // Both conditions must hold: the type is a policy assembly and the package is pre-seeded
        // in the namespace parameters.
        return (MetadataObjectId.MetadataObjectType.JOB_WSM_POLICY_ASSEMBLY == type) &&
               MetadataNamespaceParamsUtil.isPreSeeded(packageName);
    }
}

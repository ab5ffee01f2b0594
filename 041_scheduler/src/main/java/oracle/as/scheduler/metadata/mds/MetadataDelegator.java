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
import oracle.as.scheduler.MetadataObjectId.MetadataObjectType;
import oracle.as.scheduler.MetadataServiceAccessControlException;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataNamespaceParamsUtil;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.security.MetadataPermission.Action;
import oracle.as.scheduler.security.internal.AdjustmentConditionByProductionMode;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorContextSupport;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;
import oracle.as.scheduler.security.internal.SecurityHelper;
import oracle.as.scheduler.util.StringUtils;
import oracle.mds.core.MDSSession;

/**
 * This is base class for all the MetadataDelegators. It contains methods
 * common to all the delegators.
 */
abstract class MetadataDelegator
{
	/**
	 * Constructor
	 * @param clazz Class all the subclasses pass to it
	 */
	MetadataDelegator(Class<? extends MetadataDelegator> clazz)
	{
		// m_messages is initialized before the constructor body runs, so the logger and the
		// message source are the same instance in every subclass.
		m_logger = m_messages;
		m_tracer = EssTracer.getTracer(clazz);
		// The class and logger names both come from the concrete subclass, so entry, exit and
		// trace records name the delegator that did the work.
		TRC_LOGGER_NAME = clazz.getName();
		TRC_CLASS_NAME = TRC_LOGGER_NAME;
	}

	/**
	 * Check if user has correct privileges for the given object.
	 * @param handle the handle of the service through which the 
	 * 		privileges are being tested.
	 * @param operationName the operation being tested
  	 * @param type the type of metadata
   	 * @param objectId object id
   	 * @param actions array of privileges that needed to check
	 *         - can be the actions in BaseMetadataType or customized entries
	 * @throws MetadataServiceAccessControlException
	 * @throws MetadataServiceException
	 */
  	void checkPermission(MetadataServiceHandle handle,
						 String operationName, 
						 BaseMetadataType type,
						 MetadataObjectId objectId,
						 Action... actions) 
	throws MetadataServiceAccessControlException, MetadataServiceException
	{
		// create a Set of the actions
		Set <MetadataPermission.Action> actionsSet = new HashSet<Action>(0);
		// A null varargs array gives an empty set, and the check below then logs and returns
		// without checking anything.
		if ( null != actions )
		{
			actionsSet.addAll(Arrays.asList(actions));
		}
		// create a list of the objects
		List<MetadataObjectId> moids = Arrays.asList(new MetadataObjectId[]{objectId});
		// The single id is wrapped in a one-element list so that single-object checks and list
		// checks build their permission the same way.
		_checkPermission(handle, operationName, type, moids, actionsSet);
	}
  
	/**
	 * For a single moid and action set, check to see if the involving user or
	 * roles has those permissions.
	 * @param handle - the MetadataServiceHandle for the operation
	 * @param operationName - the name of the operation being tested
  	 * @param type - the type of metadata
   	 * @param moids - the list of MetadataObjectIds
   	 * @param actions - the Set of Actions that need privileges tested
	 * @throws MetadataServiceAccessControlException
	 * @throws MetadataServiceException
	 */
	private void _checkPermission(MetadataServiceHandle handle,
								  String operationName, 
								  BaseMetadataType type,
								  List<MetadataObjectId> moids,
								  Set <MetadataPermission.Action> actions) 
	throws MetadataServiceAccessControlException, MetadataServiceException
  	{
 	 	//  check if one or more actions need to be tested and if so, create the metadataPermission
 	   	if ( actions.size() > 0 )
    	{
			// This returns null when the type's adjustment removes every action or the list has no
			// ids, and then no check is made.
			MetadataPermission frameworkPermissionToCheck = 
				getMetadataPermission(actions, moids, type);
			if ( null != frameworkPermissionToCheck )
			{
				// get the SecurityExecutor for checking permission
     			SecurityExecutorFactory sef = SecurityExecutorFactory.getInstance();
				// the handle must be a SecurityExecutorContextSupport
				SecurityExecutorContextSupport securityExecutorContextSupport = (SecurityExecutorContextSupport) handle;
        		// The cast throws ClassCastException for any handle that does not implement
        		// SecurityExecutorContextSupport.
        		SecurityExecutor securityExecutor = sef.getSecurityExecutor(securityExecutorContextSupport);
        		boolean result = securityExecutor.hasPermission(frameworkPermissionToCheck);
        		// if the user does not have the privileges then throw the exception
        		if ( ! result )
        		{
        			String message = 
          		  		SecurityHelper.getInstance().createLogMessage(securityExecutor,
         													   operationName,
         													   frameworkPermissionToCheck,
    														   result);
         			// The denial message is logged at INFO only when the production-mode condition
         			// holds, but the exception is thrown in either case.
         			if ( (new AdjustmentConditionByProductionMode().isTrue()) && 
         				 m_tracer.isLoggable(Level.INFO) )
         			{
         				m_tracer.log(Level.INFO, message);
         			}
         			if ( m_tracer.isLoggable(Level.FINEST) )
         			{
         				// The full subject can be large, so it is traced only at FINEST.
         				m_tracer.log(Level.FINEST, "Subject=" + securityExecutor.getSubjectHolder().getSubject());
         			}
         			// The exception message lists the actions of the permission, which are the
         			// adjusted set rather than the caller's original actions.
         			throw new MetadataServiceAccessControlException(
         				SecurityHelper.getInstance().
         					createExceptionMessage(securityExecutor,
         										   frameworkPermissionToCheck.getActions()));
        		}
			}
    	}
   		else
      	{
     	    if ( m_tracer.isLoggable(Level.FINE) )
          	{
          		m_tracer.log(Level.FINE, "Privilege action set is empty, ignore permission check");
          	}
      	}
  	}

	/**
	 * Create a MetadataPermission based on a set of Actions and list of MetadataObjectIds.
	 * Also adjusts the Actions set based on what is being done to the BaseMetadataType.
	 * If there are not enough Actions or MetadataObjectIds, then return null
	 * @param actions -  Set of Actions
	 * @param moids - List of MetadataObjectIds to check
	 * @param type -  the metadata type
	 * @return the MetadataPermission that can be used to perform the check or null
	 */
	MetadataPermission<MetadataObjectId> getMetadataPermission(Set <MetadataPermission.Action> actions,
															   List<MetadataObjectId> moids,
															   BaseMetadataType type)
	{
		// The metadata type may add or drop actions, for example by mapping a request to extra
		// privileges. All later checks use the adjusted set, not the caller's set.
		Set<Action> initialActions = 
			type.adjustPrivilegesNeedToBeChecked(actions);
		
		if ( m_tracer.isLoggable(Level.FINEST) )
		{
			String msg = StringUtils.join(",", initialActions);
			m_tracer.log(Level.FINEST, "Adjust actions to " + msg);
		}
 
		// log the number of objects to check
		if ( m_tracer.isLoggable(Level.FINE) )
		{
			String msg = "Before security filter result set has " + moids.size();
			m_tracer.log(Level.FINE, msg);
		}
		// This stays null unless both the adjusted action set and the id list are non-empty.
		MetadataPermission<MetadataObjectId> frameworkPermissionToCheck = null;
		// permissions need to be checked only when there are a non-empty set of actions and moids
		if ( ! initialActions.isEmpty())
		{ 
			if ( ! moids.isEmpty() )
			{
				// convert the set into an array
				Action[] actionArray = 
					initialActions.toArray(new Action[initialActions.size()]);
				// convert the moids list into an array
				MetadataObjectId[] moidArray = 
					moids.toArray(new MetadataObjectId[moids.size()]);
				// create the permission
				frameworkPermissionToCheck = 
					new MetadataPermission<MetadataObjectId>(moidArray, actionArray);
			}
   		}
   		return frameworkPermissionToCheck;
  	}

	/**
	 * Get detailed permissions for the current user for each of the actions. 
	 * @param handle the service handle
	 * @param type - the metadata type
	 * @param permissionStr - the permission string to check
	 * @param actions - the actions to check
	 * @return a map from each action name to whether it is permitted
	 * @throws MetadataServiceException
	 */
	Map<String, Boolean> checkDetailedPermissions(MetadataServiceHandle handle,
					 	 						  BaseMetadataType type,
					 	 						  String permissionStr,
												  Action... actions) 
	throws MetadataServiceException
	{
		// Unlike checkPermission, a null varargs array here throws NullPointerException when its
		// length is read.
		Map<String, Boolean> resultsMap = new HashMap<String, Boolean>(actions.length);
		boolean result = false;
		// check the permission
		// we do not use the checkPermission method because we want to check for 
		// individual action and not as a set
		for (Action action:actions)
		{
			// Each action is checked alone, so one denied action does not hide the result of the
			// others. The map is keyed by toString, so two actions with the same string keep only
			// the last result.
			result = _checkIndividualPermission(handle, type, permissionStr, action);
			resultsMap.put(action.toString(), result);	
		}
		return resultsMap;
	}
	
	// check a single action
	private boolean _checkIndividualPermission(MetadataServiceHandle handle,
											   BaseMetadataType type,
					 	 					   String permissionStr,
											   Action action) 
	throws MetadataServiceException
	{
		boolean result = false;
		// get permissionToCheck
		MetadataPermission frameworkPermissionToCheck = 
			_getMetadataPermission(action, permissionStr, type);
		// A null permission, which happens when permissionStr is null, counts as not permitted,
		// and this method never throws for denial.
		if ( ( null != frameworkPermissionToCheck))
		{
			// get the SecurityExecutor for checking permission
			SecurityExecutorFactory sef = SecurityExecutorFactory.getInstance();
			// the handle must be a SecurityExecutorContextSupport
			SecurityExecutorContextSupport securityExecutorContextSupport = 
				(SecurityExecutorContextSupport) handle;
        	SecurityExecutor securityExecutor = sef.getSecurityExecutor(securityExecutorContextSupport);
        	result = securityExecutor.hasPermission(frameworkPermissionToCheck);
  		}
	
		return result;
	}
	
	/**
	 * Create a MetadataPermission based on an Action and the permissionStr.
	 * Also adjusts the Actions set based on what is being done to the BaseMetadataType.
	 * If there is no permissionStr, then return null
	 * @param action -  the Action to check
	 * @param permissionStr - permission string input
	 * @param type - the metadata type, may be null
	 * @return the MetadataPermission that can be used to perform the check or null
	 */
	
	private MetadataPermission _getMetadataPermission(Action action,
													  String permissionStr,
													  BaseMetadataType type)
	{
		Set <Action> actionsSet = new HashSet<Action>(0);
		if (null != action)
		{
			// A null action leaves the set empty. The join below then gives a string with no
			// actions rather than null, so a permission is still built.
			actionsSet.addAll(Arrays.asList(action));
		}
		Set<Action> initialActions = null;
		String actionsStr = null;
		if (type != null)
		{
			// The type may be null, and then the single action is used unadjusted.
			initialActions = type.adjustPrivilegesNeedToBeChecked(actionsSet);
			actionsStr = StringUtils.join(",", initialActions);
		}
		else
		{
			actionsStr = StringUtils.join(",", actionsSet);
		}
		if ( m_tracer.isLoggable(Level.FINEST) )
		{
			m_tracer.log(Level.FINEST, "Adjust actions to " + actionsStr);
		}
		MetadataPermission frameworkPermissionToCheck = null;
		// permissions need to be checked only when there are a non-empty set of actions and permissionStr
		if ( (actionsStr != null)  && (permissionStr != null) )
		{
			// The permission is built from the raw permissionStr, not from a MetadataObjectId, so
			// the target is whatever the caller's string names.
			frameworkPermissionToCheck = 
				new MetadataPermission(permissionStr, actionsStr);
		}
		return frameworkPermissionToCheck;
	}

	// Returns the MDSSession from a MetadataServiceHandle
	MDSSession getMDSSession(MetadataServiceHandle handle)
	throws MetadataServiceException
  	{
		return MetadataServiceUtils.getMDSSession(handle);
  	}
  
  	// gets the namespace to use for a specific metadata type  
  	String getObjectNamespace(MetadataObjectType type)
  	{
		String namespace;
		// Job definitions and job sets share the "Jobs" namespace. Every other type uses its own
		// value as the namespace.
		if ( MetadataObjectType.JOB_DEFINITION.equals(type)
			 || MetadataObjectType.JOB_SET.equals(type)
		   )
		{
    		namespace = "Jobs";
	 	}
		else
	 	{
    		namespace =  type.value();
		}
		return namespace;
  	}
  
	/**
	 * This compares by reference, which is valid for enum constants.
	 */
	boolean isJobWsmPolicyAssemblyType(MetadataObjectType type)
	{
		return MetadataObjectType.JOB_WSM_POLICY_ASSEMBLY == type;
	}
	
	boolean isSeededJobWsmPolicyAssemblyType(MetadataObjectType type, 
											 String packageName) 
	throws MetadataServiceException
	{
		// Only a policy assembly whose package is pre-seeded matches here, and such objects skip
		// the veto and permission checks.
		return (MetadataObjectType.JOB_WSM_POLICY_ASSEMBLY == type) 
			   && MetadataNamespaceParamsUtil.isPreSeeded(packageName);
	}
	
	// the logger used for basic logging
	final EssMessages           m_logger;
	// the tracer used for trace logging
	final EssTracer             m_tracer;
	
	final EssMessages           m_messages = EssMessages.getInstance();
	final String                TRC_CLASS_NAME;
	final String                TRC_LOGGER_NAME;
}

/*
 * Deletes one scheduler metadata object from MDS in three steps. delete first lets the metadata
 * type veto the removal, then deleteMetadata checks DELETE permission, resolves the object's
 * absolute name and removes it through the session, and finally the type's onDelete hook runs.
 * Seeded job WSM policy assemblies skip both the veto and the permission check. MDS reference,
 * unsupported-update and runtime failures are logged as warnings and rethrown as
 * MetadataServiceException with the same localized message.
 */
package oracle.as.scheduler.metadata.mds;

import java.util.logging.Level;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataObjectId.MetadataObjectType;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.exception.UnsupportedUpdateException;
import oracle.mds.naming.ReferenceException;

class MetadataDeleteDelegator 
extends MetadataDelegator
{
	MetadataDeleteDelegator()
	{
		super(MetadataDeleteDelegator.class);
	}
	
	<METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
	void delete(MetadataServiceHandle handle,
			   	MetadataObjectId metadataObjectId,
			   	BaseMetadataType<METADATA_TYPE> metadataType)  
	throws MetadataServiceException
	{
		MetadataObjectType type = metadataObjectId.getType();
		// The veto runs before any MDS work, so a type that rejects the delete leaves the
		// repository untouched; only seeded job WSM policy assemblies bypass it.
		if (!isSeededJobWsmPolicyAssemblyType(type, metadataObjectId.getPackagePart()))
		{
			metadataType.vetoDelete(metadataObjectId,
	                                m_messages, 
	                                m_logger);
		}
		
		// perform the mds delete of the metadata using the metadata object id
		deleteMetadata(handle, metadataObjectId, metadataType);

 		// Reached only when deleteMetadata returned normally; any exception from the MDS delete
 		// skips this notification.
 		metadataType.onDelete(metadataObjectId, m_messages, m_logger);
	}
	
  	// mds delete operation for all object types
  	private void deleteMetadata(MetadataServiceHandle handle,
			   					MetadataObjectId objectId, 
			   					BaseMetadataType baseMetadataType)
	throws MetadataServiceException
	{
		// FINER is tested once and reused for both trace calls; when an exception is thrown, the
		// exiting trace is never written.
		boolean logEnterExit = m_tracer.isLoggable(Level.FINER);
	    if ( logEnterExit )
		{
			String methodName = "delete" + baseMetadataType.getMetadataClass().getName();
			m_tracer.entering(TRC_CLASS_NAME, methodName);
		}

	    MetadataObjectType type = objectId.getType();
	    try 
		{
			// The session is obtained before the permission check, so a failure to get a session
			// surfaces even for a caller without DELETE rights.
			MDSSession currSession = getMDSSession(handle);
	       	// check if the user has DELETE permission to the metadata
	       	if ( ! isSeededJobWsmPolicyAssemblyType(type, objectId.getPackagePart()) )
			{
		   		checkPermission (handle, "deleteMetadata", 
		    			  		 baseMetadataType, objectId,
								 MetadataPermission.Action.DELETE);
			}
			
			// Job definitions and job sets both map to the "Jobs" namespace; every other type uses
			// its own type value as the namespace.
			String namespace = getObjectNamespace(type);
			String moName = 
				MetadataServiceUtils.getAbsoluteMOName(objectId.getPackagePart(), namespace, objectId.getNamePart());
							
	    	// The object is deleted through a reference resolved from the absolute name; an
	    	// unresolvable name raises ReferenceException, handled below.
	    	MOReference moRef = currSession.getMOReference(moName);
	    	currSession.deleteMetadataObject(moRef);
		} 
		catch (ReferenceException ex) 
		{
			// All three handlers build the same message from the type, the id and the logical
			// application name, so callers cannot tell the failure kinds apart except through the
			// wrapped cause.
			String logicalAppName = MetadataServiceUtils.getLogicalAppName(handle); 
			String exMsg = m_messages.exmMetadataDeleteErr(type.toString(),
                                                           objectId,
                                                           logicalAppName);
			m_logger.log(Level.WARNING, exMsg, ex);
			throw new MetadataServiceException(exMsg, ex);
	    }   
		catch (UnsupportedUpdateException ex) 
		{
			String logicalAppName = MetadataServiceUtils.getLogicalAppName(handle); 
			String exMsg = m_messages.exmMetadataDeleteErr(type.toString(),
                                                           objectId,
                                                           logicalAppName);
			m_logger.log(Level.WARNING, exMsg, ex);
			throw new MetadataServiceException(exMsg, ex);
		}
		catch (oracle.mds.exception.MDSRuntimeException ex)
		{
			String logicalAppName = MetadataServiceUtils.getLogicalAppName(handle); 
			String exMsg = m_messages.exmMetadataDeleteErr(type.toString(),
                                                           objectId,
                                                           logicalAppName);
			m_logger.log(Level.WARNING, exMsg, ex);
			throw new MetadataServiceException(exMsg, ex);
		}
		
		if ( logEnterExit )
		{
			String methodName = "delete" + baseMetadataType.getMetadataClass().getName();
			m_tracer.exiting(TRC_CLASS_NAME, methodName);
		}
  	}
}

/*
 * Reads scheduler metadata from MDS and turns it into typed, localized objects. get and
 * getInternal go through _get, which lets getMetadataObject check permissions and load the MDS
 * object, then deXmlizes its document and localizes it through the shared translation delegator.
 * get demands READ, while getInternal passes no actions, so the permission check sees an empty set
 * and is skipped. For schedules, _setExclusion also loads every referenced exclusions definition.
 * getIncompatibilities runs an MDS query for incompatibilities that reference a given entity.
 */
package oracle.as.scheduler.metadata.mds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataObjectId.MetadataObjectType;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.metadata.MetadataNamespaceParamsUtil;
import oracle.as.scheduler.metadata.query.MetadataQueryFilter;
import oracle.as.scheduler.metadata.query.builder.IncompatibilityQueryBuilder;
import oracle.as.scheduler.metadata.query.builder.MetadataQueryBuilderFactory;
import oracle.as.scheduler.metadata.query.internal.evaluator.MetadataQueryEvaluator;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.security.MetadataPermission.Action;
import oracle.as.scheduler.xml.MetadataXmlizerFactory;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataObject;
import oracle.mds.exception.UnsupportedUpdateException;
import oracle.mds.naming.ReferenceException;
import oracle.mds.query.Condition;
import oracle.mds.query.ConditionFactory;
import oracle.mds.query.QueryItem;

class MetadataGetDelegator extends MetadataDelegator
{
	/**
	 * Shared with the caller that built this delegator; every object this class returns is passed
	 * through it by localize.
	 */
	private final MetadataTranslationDelegator m_translationDelegator;
	
	MetadataGetDelegator(MetadataTranslationDelegator translationDelegator)
	{
		super(MetadataGetDelegator.class);
		m_translationDelegator = translationDelegator;
	}

	<T extends BaseMetadata<T>> T getInternal(MetadataServiceHandle handle, 
									   MetadataObjectId objectId,
									   boolean forUpdate,
									   BaseMetadataType<T> metadataType) 
	throws MetadataNotFoundException, MetadataServiceException
	{
		// No privileges are passed, so checkPermission gets an empty action set and only traces
		// that the check was skipped.
		T metadata = _get(handle, objectId, forUpdate, metadataType);
		_setExclusion(handle,metadata);
		return 	metadata;
	}
	
	<T extends BaseMetadata<T>> T get(MetadataServiceHandle handle, 
									   MetadataObjectId objectId,
									   boolean forUpdate,
									   BaseMetadataType<T> metadataType) 
	throws MetadataNotFoundException, MetadataServiceException
	{

		// READ is the requested action; the metadata type may still widen or change it through
		// adjustPrivilegesNeedToBeChecked before the check.
		T metadata = _get(handle, objectId, forUpdate, metadataType, 
						  MetadataPermission.Action.READ);
		_setExclusion(handle,metadata);
		return 	metadata;
	}

	/**
	 * Only Schedule results are changed. Each exclusion id is loaded with _get without privileges
	 * and with forUpdate false, so exclusions are never permission-checked and are read with
	 * customization layers. They are stored in getExclusions iteration order, and a missing one
	 * aborts the whole call with MetadataNotFoundException.
	 */
	private <T extends BaseMetadata<T>> T _setExclusion(MetadataServiceHandle handle,T metadata) 
	throws MetadataNotFoundException, MetadataServiceException
	{
		// Tested on the runtime class, so subclasses of Schedule are filled in as well.
		if (Schedule.class.isAssignableFrom(metadata.getClass()))
		{
			Schedule s = Schedule.class.cast(metadata);
			Collection<MetadataObjectId> exclusionRefs = s.getExclusions();
			Collection<ExclusionsDefinition> exclusions = 
				new ArrayList<ExclusionsDefinition>(exclusionRefs.size());
			Iterator<MetadataObjectId> iter = exclusionRefs.iterator();
			BaseMetadataType<ExclusionsDefinition> edMetadataType = 
				BaseMetadataType.EXCLUSIONS_DEFINITION;
			while (iter.hasNext())
			{
				ExclusionsDefinition exclusion = 
					_get(handle, iter.next(), false, edMetadataType);
				exclusions.add(exclusion);
				
			}
			s.setExclusionsDefinition(exclusions);
		}
		return 	metadata;
	}
	// get the metadata object and unpack its document
  	private <T extends BaseMetadata<T>> T _get(MetadataServiceHandle handle, 
									   MetadataObjectId objectId,
									   boolean forUpdate,
									   BaseMetadataType<T> metadataType,
									   MetadataPermission.Action... privileges) 
	throws MetadataNotFoundException, MetadataServiceException
  	{
    	// The permission check and MDS lookup happen in getMetadataObject; the document is parsed
    	// only once both have succeeded.
    	MetadataObject mo = 
			getMetadataObject(handle, objectId, forUpdate, metadataType, privileges);
    	return fetchObjectFromDocument(mo, objectId, metadataType, handle);
  	}

  	// get the object - not necessarily returning the unpacked document
	MetadataObject getMetadataObject(MetadataServiceHandle handle,
									 MetadataObjectId objectId, 
									 boolean forUpdate,
									 BaseMetadataType type,
									 Action... privileges)
	throws MetadataNotFoundException, MetadataServiceException
	{
		// Reads use customization layers and updates do not; for example, forUpdate true reaches
		// the three-argument getMutableMO with nulls.
		boolean useCustomizationLayers = ! forUpdate;
		return getMetadataObject(
			handle, objectId, forUpdate, useCustomizationLayers, type, privileges);
	}
	
	MetadataObject getMetadataObject(MetadataServiceHandle handle,
									 MetadataObjectId objectId, 
									 boolean forUpdate,
									 boolean useCustomizationLayers,
									 BaseMetadataType type,
									 Action... privileges)
	throws MetadataNotFoundException, MetadataServiceException
	{
		// A null id fails with a runtime exception before any permission check or session lookup.
		if ( objectId == null )
		{
			throw new IllegalArgumentException(m_messages.exmRtsParamNullValueErr("objectId"));
		}
		// Every job WSM policy assembly, seeded or not, bypasses the check here, while the delete
		// path skips only seeded ones.
		if (!isJobWsmPolicyAssemblyType(type.getMetadataObjectType()))
		{
    		checkPermission(handle, "getMetadataObject", type, objectId, privileges);
		}
    	
    	// Built before the try so the reference and runtime handlers share one localized message.
    	final String exceptionMsg =
      		getFailedToRetrieveExceptionMsg(objectId.toString(), type.getMetadataObjectType());
      	try 
		{
			MDSSession currSession = getMDSSession(handle);

			// The namespace comes from the type's sub-directory, not from getObjectNamespace as in
			// deletes, so the two paths can resolve names differently.
			String namespace = type.getMetadataSubDirectory();
			String moName = 
				MetadataServiceUtils.getAbsoluteMOName(objectId.getPackagePart(), namespace, objectId.getNamePart());

			MetadataObject mo;
      		// Four cases: update with layers uses getMutableMO(moRef), update without uses
      		// getMutableMO(moRef, null, null), read with layers uses getMetadataObject(moName),
      		// read without uses getMetadataObject(moName, null, null).
      		if ( forUpdate )
        	{
            	MOReference moRef = currSession.getMOReference(moName);
            	if ( useCustomizationLayers )
            	{
    	        	mo = currSession.getMutableMO(moRef);
        		}
            	else
            	{
                	mo = currSession.getMutableMO(moRef, null, null);
            	}
        	}
      		else 
        	{
          		if ( useCustomizationLayers )
            	{
              		mo = currSession.getMetadataObject(moName);
            	}
          		else
            	{
              		mo = currSession.getMetadataObject(moName, null, null);
            	}
        	}
			return mo;
    	} 
		catch (oracle.mds.core.MetadataNotFoundException mnfe)
		{
			// A missing MDS object becomes the scheduler's MetadataNotFoundException and is not
			// logged, so callers can tell absence apart from other failures.
			String logicalAppName = MetadataServiceUtils.getLogicalAppName(handle);
			MetadataObjectType objectType = type.getMetadataObjectType();
			String exMsg = m_messages.exmMetadataExistErr(objectType.value(),
														  objectId,
														  logicalAppName);
			throw new MetadataNotFoundException(exMsg, mnfe);
		} 
		catch (ReferenceException ex) 
		{
      		m_logger.log(Level.WARNING, exceptionMsg, ex);
      		throw new MetadataServiceException(exceptionMsg, ex);
    }
    catch (UnsupportedUpdateException ex)
    {
    	// This case uses a fixed English message naming the object type instead of the localized
    	// retrieval message.
    	MetadataObjectType objectType = type.getMetadataObjectType();      
      	m_logger.log(Level.WARNING, "Failed to update the " + objectType.value(), ex);
      	throw new MetadataServiceException("Failed to update the " + objectType.value(), ex);
    }
		catch (oracle.mds.exception.MDSRuntimeException ex)
		{
			m_logger.log(Level.WARNING, exceptionMsg, ex);
			throw new MetadataServiceException(exceptionMsg, ex);
		}
  	}
	
	/**
	 * Returns each incompatibility whose ref attribute equals the entity's absolute name, limited
	 * by package scope and tenancy; an empty list means none matched.
	 */
	Collection<Incompatibility> getIncompatibilities(MetadataServiceHandle handle,	
												   MetadataObjectId entity)
	throws MetadataServiceException
	{
		ArrayList<Incompatibility> incompatibilities = new ArrayList<Incompatibility>();
		try 
		{
			MDSSession currSession = getMDSSession(handle);
			// for an entity in the Fusion MDS namespace restrict the query to
			// the ESS package, otherwise search all packages
		    IncompatibilityQueryBuilder factory = 
		    	MetadataQueryBuilderFactory.get().queryIncompatibilities();
		    MetadataQueryFilter<Incompatibility> filter;
		    // Entities in the Fusion MDS namespace search only packages starting with
		    // /oracle/apps/ess; for others the empty prefix matches every package.
		    if (MetadataNamespaceParamsUtil.isInFusionMDSNamespace(entity))
		    {
				filter = 
		   			factory.queryPackage(QueryComparator.STARTS_WITH, 
		       						 		"/oracle/apps/ess");
		    }
		    else
		    {
				filter = 
		   			factory.queryPackage(QueryComparator.STARTS_WITH, "");
		    }
		    BaseMetadataType.IncompatibilityType baseMetadataType = BaseMetadataType.INCOMPATIBILITY;
		    MetadataQueryEvaluator.AggregateResult aggregateResult = 
				MetadataQueryEvaluator.evaluate(handle, baseMetadataType, filter);
			// The evaluator's condition carries the package filter; the ref test below is ANDed
			// onto it.
			Condition condition = aggregateResult.getConditionResult().condition;
			

			// now add condition entity to the incompatibilities
			String entityRef = 
				MetadataServiceUtils.getAbsoluteMOName(entity.getPackagePart(),
													   "Jobs",
													   entity.getNamePart());
			// The ref is always built under the "Jobs" namespace whatever the entity's type, so
			// only incompatibilities pointing at objects stored there can match.
			QueryItem refItem = new QueryItem("", "ref");
		    Condition attrCondition = 
		    	ConditionFactory.createAttributeCondition(refItem, "=", entityRef);
	    	Condition conditionForExecute = 
		    	condition.and(attrCondition);
			
			// add condition to restrict to withinTenant
			Condition finalCondition = 
		    	MetadataServiceUtils.applyTenancyControlConditions(conditionForExecute);
	      
			
			// The query runs with the tenancy-restricted condition, not the bare package-and-ref
			// one.
			oracle.mds.query.MOQuery query = 
		      oracle.mds.query.QueryFactory.createMOQuery(currSession, finalCondition);
	      Iterator<oracle.mds.query.MOResult> iter = query.execute();
	      while (iter.hasNext()) 
	      {
	      	oracle.mds.query.MOResult result = iter.next();
	      	// Each hit is loaded again by absolute name, its id is derived from that name, and the
	      	// document is deXmlized and localized like a single get.
	      	oracle.mds.core.MetadataObject mo = currSession.getMetadataObject(result.getAbsoluteName());
	        MetadataObjectId id = 
					MetadataServiceUtils.getMetadataObjectId(result.getAbsoluteName());
	        Incompatibility incompat = 
	        	MetadataXmlizerFactory.deXmlize(BaseMetadataType.INCOMPATIBILITY, id, mo.getDocument());
			localize(incompat, handle);
			incompatibilities.add(incompat);
	      }
	      return incompatibilities;
	    } 
	    catch (Throwable t) 
	    {
	      // Any Throwable, including errors and failures partway through the loop, is wrapped;
	      // results gathered so far are discarded.
	      final String exceptionMsg =
	      new StringBuilder("Failed to retrieve incompatibilities for metadata object of type ").append(entity.getType().toString())
	          .append(" with name ").append(entity.toString()).append(".  See base exception ")
	          .append("for cause.").toString();
	      m_logger.log(Level.WARNING, exceptionMsg, t);
	      throw new MetadataServiceException(exceptionMsg, t);
	    }
	}
	
	// convert the MetadataObject to type T
	private <T extends BaseMetadata<T>> T fetchObjectFromDocument(MetadataObject mo,
															  	MetadataObjectId objectId,
															  	BaseMetadataType<T> type,
																MetadataServiceHandle handle)
    throws MetadataNotFoundException, MetadataServiceException
  	{
    	T baseMetadata = null;
    	try 
		{
    		// Validation, unsupported-operation, parser-configuration and illegal-argument
    		// failures below all produce the same message from the MDS object's name and the type.
    		baseMetadata = 
            	MetadataXmlizerFactory.deXmlize(type, objectId, mo.getDocument());
          	localize(baseMetadata, handle);
			return baseMetadata;
    	} 
		catch (ValidationException ex) 
		{
      		String exceptionMsg = getFailedToRetrieveExceptionMsg(mo, type);
      		m_logger.log(Level.WARNING, exceptionMsg, ex);
      		throw new MetadataServiceException(exceptionMsg, ex);
    	} 
		catch (oracle.as.scheduler.UnsupportedOperationException ex) 
		{
      		String exceptionMsg = getFailedToRetrieveExceptionMsg(mo, type);
      		m_logger.log(Level.WARNING, exceptionMsg, ex);
      		throw new MetadataServiceException(exceptionMsg, ex);
    	} 
		catch (ParserConfigurationException ex) 
		{
      		String exceptionMsg = getFailedToRetrieveExceptionMsg(mo, type);
      		m_logger.log(Level.WARNING, exceptionMsg, ex);
      		throw new MetadataServiceException(exceptionMsg, ex);
    	} 
		catch (oracle.as.scheduler.IllegalArgumentException ex) 
		{
      		String exceptionMsg = getFailedToRetrieveExceptionMsg(mo, type);
      		m_logger.log(Level.WARNING, exceptionMsg, ex);
      		throw new MetadataServiceException(exceptionMsg, ex);
    	}
  	}

  	// utilities to get the error message
  	private final String getFailedToRetrieveExceptionMsg(MetadataObject mo, BaseMetadataType type) 
	{
    	// Uses the MDS object's own name, whereas getMetadataObject reports the MetadataObjectId
    	// string.
    	return getFailedToRetrieveExceptionMsg(mo.getName(), type.getMetadataObjectType());
  	}  
  	private final String getFailedToRetrieveExceptionMsg(String nameOfProblematicMetadata, MetadataObjectType type) 
	{
    	String typeOfProblematicMetadata = type.toString();
    	return m_logger.severeMetadataGet_FailedDexmlize(nameOfProblematicMetadata, typeOfProblematicMetadata);
  	}
	
	/**
	 * Called on every deXmlized result, including each incompatibility and each exclusions
	 * definition loaded for a schedule.
	 */
	private void localize(BaseMetadata baseMetadata, MetadataServiceHandle handle)
	{
		m_translationDelegator.localize(baseMetadata, handle);
	}
}

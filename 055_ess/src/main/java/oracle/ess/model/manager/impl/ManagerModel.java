/*
 * Lists, searches, copies and deletes scheduler metadata entities of four kinds, and reads
 * permissions on one entity, through a shared MetadataService. Each public operation opens its own
 * service handle, works through it and closes it in a finally block, so no handle outlives a call.
 * Kind-specific service methods are found by reflection from the ENTITY_TYPE singular name.
 * Returned scheduler objects are flattened into EntityVO rows by toEntityVO.
 */
package oracle.ess.model.manager.impl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataService.QueryField;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.ess.common.IJPSConnectionObject;

public class ManagerModel {

  private MetadataService m_mdService = null;
  private IJPSConnectionObject m_jmxConn = null;
  
  
  /**
  * @return Returns the m_mdService.
  */
  public MetadataService getMdService() {
    return m_mdService;
  }


  /**
  * @return Returns the m_jmxConn.
  */
  public IJPSConnectionObject getJmxConn() {
    return m_jmxConn;
  }  

  /**
   * Holds a singular and a plural name for each kind. The singular name builds service method
   * names: for example JOB_INCOMPATIBILITY yields deleteIncompatibility, copyIncompatibility,
   * getIncompatibility and queryIncompatibilityObjects below.
   */
  public static enum ENTITY_TYPE {
     JOB_DEFINITION("JobDefinition", "JobDefinitions"),
     JOB_SET("JobSet", "JobSets"),
     JOB_TYPE("JobType", "JobTypes"),
     JOB_INCOMPATIBILITY("Incompatibility", "Incompatibilities");
  
    private ENTITY_TYPE (final String singular, final String plural) {
      entityName = singular;
      entityNamePlural = plural;
    };
    private String entityName = null;
    private String entityNamePlural = null;
    String entityName() { return entityName; }
    String pluralEntityName() { return entityNamePlural; }
  };
  
  public ManagerModel(MetadataService mdsHandle, IJPSConnectionObject jmxConn) {
    m_mdService = mdsHandle;
    m_jmxConn = jmxConn;
  }

  
  /**
   * Delegates to searchEntity with no name or package, so the query receives a null filter.
   */
  public List<EntityVO> getAvailableEntities (ENTITY_TYPE entityType) throws Exception {
    return searchEntity(entityType, null, null);  
  }

  /**
   * Reads each field from the scheduler object's own accessors, taking the package from the
   * package part of its metadata id. An object of none of the four types gives an EntityVO with
   * every field null, and no permission is set here.
   */
  private EntityVO toEntityVO(final Object mdsObject) {
    if (mdsObject == null)
      return null;
    EntityVO entityVO = new EntityVO();
    if (mdsObject instanceof JobSet) {
      entityVO.setName(((JobSet) mdsObject).getName());
      entityVO.setDescription(((JobSet) mdsObject).getDescription());
      entityVO.setPackage(((JobSet) mdsObject).getMetadataObjectId().getPackagePart());
      entityVO.setType(((JobSet) mdsObject).getExecutionMode().name());
      entityVO.setMdsId(((JobSet) mdsObject).getMetadataObjectId());
    } else if (mdsObject instanceof Incompatibility) {
      entityVO.setName(((Incompatibility) mdsObject).getName());
      entityVO.setDescription(((Incompatibility) mdsObject).getDescription());
      entityVO.setPackage(((Incompatibility) mdsObject).getMetadataObjectId().getPackagePart());
      entityVO.setType(((Incompatibility) mdsObject).getType().name());
      entityVO.setMdsId(((Incompatibility) mdsObject).getMetadataObjectId());
    } else if (mdsObject instanceof JobDefinition) {
      entityVO.setName(((JobDefinition) mdsObject).getName());
      entityVO.setDescription(((JobDefinition) mdsObject).getDescription());
      entityVO.setPackage(((JobDefinition) mdsObject).getMetadataObjectId().getPackagePart());
      // For job definitions the type is the name part of the job type's metadata id, not an enum
      // name as for the other kinds.
      entityVO.setType(((JobDefinition) mdsObject).getJobType().getNamePart());
      entityVO.setMdsId(((JobDefinition) mdsObject).getMetadataObjectId());
    } else if (mdsObject instanceof JobType) {
      entityVO.setName(((JobType) mdsObject).getName());
      entityVO.setDescription(((JobType) mdsObject).getDescription());
      entityVO.setPackage(((JobType) mdsObject).getMetadataObjectId().getPackagePart());
      entityVO.setType(((JobType) mdsObject).getExecutionType().name());    
      entityVO.setMdsId(((JobType) mdsObject).getMetadataObjectId());
    }
    return entityVO;
  }
  
  public void deleteEntity(ENTITY_TYPE entityType, MetadataObjectId entityId) throws Exception {
    MetadataServiceHandle mdsHandle = null;
    try {
      mdsHandle  = m_mdService.open();   
       
      Class mdsServiceClass = m_mdService.getClass();

      // Entire delete signature
      Class[] paramTypes = new Class[] { MetadataServiceHandle.class, MetadataObjectId.class };
      
      // getDeclaredMethod matches only methods declared on the runtime class of m_mdService
      // itself, with exactly this parameter list. That class must therefore declare
      // delete<Entity>(MetadataServiceHandle, MetadataObjectId), or NoSuchMethodException reaches
      // the caller.
      String deleteMethodName = "delete" + entityType.entityName;
      
      // Get the delete method for the entity name
      Method deleteMethod = mdsServiceClass.getDeclaredMethod( deleteMethodName, paramTypes);

      if (deleteMethod == null) {
        System.out.println ("The deleteMethod = " + deleteMethod);
        return;  // failed
      }
      
      // now call the method
      Object [] arglist = new Object[] { mdsHandle, entityId };
      // An exception thrown inside the service method arrives wrapped in
      // InvocationTargetException, which the catch below rethrows unchanged.
      deleteMethod.invoke(m_mdService, arglist); 
    
    } catch (Exception _e) {
      throw _e;    
    } finally {
      // Runs on every exit, releasing the handle even when lookup or invocation throws.
      m_mdService.close(mdsHandle);
    }
  }
  
  
  /**
   * Copies the entity into pkgName under newName, then reads the copy back on the same handle, so
   * the returned row shows what the service stored. Returns null if the copy call returns null.
   */
  public EntityVO copyEntity(ENTITY_TYPE entityType, MetadataObjectId entityId, String pkgName, String newName) throws Exception {
    MetadataServiceHandle mdsHandle = null;
    try {
      mdsHandle  = m_mdService.open();   
       
      Class mdsServiceClass = m_mdService.getClass();

      // Entire copy signature
      Class[] paramTypes = new Class[] { MetadataServiceHandle.class, MetadataObjectId.class, String.class, String.class };
      
      String copyMethodName = "copy" + entityType.entityName;
      
      // Get the copy method for the entity type
      Method copyMethod    = mdsServiceClass.getDeclaredMethod( copyMethodName, paramTypes);

      if (copyMethod == null) {
        System.out.println ("The copyMethod = " + copyMethod);
        return null;  // failed
      }
      
      // now call the method
      Object [] arglist = new Object[] { mdsHandle, entityId, pkgName, newName };
      Object result = copyMethod.invoke(m_mdService, arglist); 

      if (result == null) {
        return null;
      }

      // The copy method must return the new MetadataObjectId; any other non-null result fails this
      // cast with ClassCastException.
      MetadataObjectId copiedEntityId = (MetadataObjectId)result;
      
      // call the get to get the copied object
      Class[] paramTypes2 = new Class[] { MetadataServiceHandle.class, MetadataObjectId.class, boolean.class};
      String getMethodName = "get" + entityType.entityName;
      Method getMethod = mdsServiceClass.getDeclaredMethod( getMethodName, paramTypes2);
      
      if (getMethod == null) {
        return null;
      }
      
      // now call the method
      Object [] arglist2 = new Object[] { mdsHandle, copiedEntityId, true};
      Object entityObject = getMethod.invoke(m_mdService, arglist2); 
      
      // The returned row carries the copy's MDS id but no permissions; call getPermissions for
      // those.
      return toEntityVO(entityObject);
      
    } catch (Exception _e) {
      throw _e;    
    } finally {
      m_mdService.close(mdsHandle);
    }
  }
  
  
  /**
   * Name and package are each matched with CONTAINS. A value that is null or only whitespace is
   * ignored, and when both are ignored a null filter is passed to the query.
   */
  public List<EntityVO> searchEntity(ENTITY_TYPE entityType, String a_name, String a_package) throws Exception {
    List<EntityVO> jobDefs = null;
    MetadataServiceHandle mdsHandle = null;
    try {
      mdsHandle  = m_mdService.open();   
    
      // Initialize filter with the name filter
      Filter filter = null;
      // Blankness is checked on the trimmed text, but the filter matches against the untrimmed
      // value.
      if ((a_name != null) && (a_name.trim().length() > 0))
        filter = new Filter(QueryField.NAME.fieldName(), Filter.Comparator.CONTAINS, a_name);
      
      if ((a_package != null) && (a_package.trim().length() > 0)) {
        Filter pkgFilter = new Filter(QueryField.PACKAGE.fieldName(), Filter.Comparator.CONTAINS, a_package);
        // With both criteria present the filters are joined by and, so an entity must satisfy
        // both.
        if (filter != null)
          filter = filter.and(pkgFilter);
        else
          filter = new Filter (pkgFilter);
      }

      Class mdsServiceClass = m_mdService.getClass();

      // Entire query signature
      Class[] paramTypes = new Class[] { MetadataServiceHandle.class, Filter.class, QueryField.class, boolean.class };
      
      // For JOB_SET this builds queryJobSetObjects, looked up with the exact four-parameter
      // signature above.
      String queryMethodName = "query" + entityType.entityName + "Objects";
      
      // Get the query method for the entity type
      Method queryMethod    = mdsServiceClass.getDeclaredMethod( queryMethodName, 
   paramTypes);

      if (queryMethod == null) {
        System.out.println ("The queryMethod = " + queryMethod);
        return Collections.emptyList();  // failed
      }
      
      // now call the method
      Object [] arglist = new Object[] { mdsHandle, filter, QueryField.NAME, true };
      Object result = queryMethod.invoke(m_mdService, arglist); 
      
      // A null result leaves jobDefs null, so callers can get null rather than an empty list.
      // Otherwise the result must be an Enumeration, and each element is converted in order by
      // toEntityVO.
      if (result != null) {
        jobDefs = new ArrayList<EntityVO>();
        Enumeration idEnum = (Enumeration)result;
 
        while(idEnum.hasMoreElements()) {
          Object entityObject = idEnum.nextElement(); 
          jobDefs.add(toEntityVO(entityObject));          
        }  
      }
    } catch (Exception _e) {
      throw _e;    
    } finally {
      m_mdService.close(mdsHandle);
    }    
    return jobDefs;   
  }

  /**
   * Asks the service four times, once per action with a single-element array, so each flag
   * reflects that action alone. The results are printed to standard output, then packed into
   * EntityPermissions with the given id.
   */
  public EntityPermissions getPermissions(MetadataObjectId entityId) throws Exception {
    MetadataServiceHandle mdsHandle = null;
    try {
      mdsHandle  = m_mdService.open();   
    
      // Get the various permissions for that entity
      MetadataPermission.Action [] action = { MetadataPermission.Action.CREATE  };
      boolean canCreate = m_mdService.hasPermission(mdsHandle, entityId, action);
      
      action = new MetadataPermission.Action [] { MetadataPermission.Action.UPDATE };
      boolean canUpdate = m_mdService.hasPermission(mdsHandle, entityId, action);
      
      action = new MetadataPermission.Action [] { MetadataPermission.Action.READ };
      boolean canRead = m_mdService.hasPermission(mdsHandle, entityId, action);
      
      action = new MetadataPermission.Action [] { MetadataPermission.Action.DELETE };
      boolean canDelete = m_mdService.hasPermission(mdsHandle, entityId, action);
      
      System.out.println ("Create permission = " + canCreate);
      System.out.println ("Update permission = " + canUpdate);
      System.out.println ("Read permission = " + canRead);
      System.out.println ("Delete permission = " + canDelete);
      
      return new EntityPermissions(entityId, canCreate, canUpdate, canRead, canDelete);
    } catch (Exception _e) {
      throw _e;   
    } finally {
      m_mdService.close(mdsHandle);
    }
  }
}

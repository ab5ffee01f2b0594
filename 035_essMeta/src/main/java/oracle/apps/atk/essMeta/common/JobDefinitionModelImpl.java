/*
 * Wraps a scheduler MetadataService to create, update, delete and read job definitions, converting
 * between JobDefinitionPojo and the scheduler's JobDefinition through EntityUtil. Each create,
 * update, delete and query method opens its own MetadataServiceHandle from the shared
 * _metadataService and works through it. Update and delete first locate the stored definition by
 * exact name through getMDSJobDefinitionFromPojo, which opens a second handle of its own. Update
 * overwrites the whole definition only when its package is not seeded, and then always applies the
 * customizable system properties through customizeSYSPropertiesForSeededJobDefinitions. Reads look
 * up each definition's JobType before conversion. Write failures are logged and rethrown as
 * RuntimeException; lookups log failures and return null or a partial list, except
 * getAllJobDefinitions, which rethrows failures outside its per-item loop.
 */
package oracle.apps.atk.essMeta.common;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import oracle.adf.share.ADFContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.metadata.query.MetadataQueryField;

/**
 * The impl class for JobDefinition object. This will have the CRUD API
 * for JobDefinition.
 */
public class JobDefinitionModelImpl {
   
  /**
   * Used by every method except customizeSYSPropertiesForSeededJobDefinitions, which takes the
   * service as a parameter; handles are opened from it per call rather than stored in the object.
   */
  private MetadataService _metadataService = null;

  /**
   * Precondition: aMDSHandle must be non-null, since the create, update, delete and query methods
   * all call open() on it.
   */
  public JobDefinitionModelImpl(MetadataService aMDSHandle) {    
    _metadataService = aMDSHandle;
  }  
 
  /** 
   * 
   * Method to create a new JobDefinition.
   * @param aJobDef :  A JobDefinitionPojo which denotes the JobDefinition to create.
   * @return The id of the created JobDefinition.
   * @throws Exception 
   */
  public EntityObjectIdPojo createJobDefinition(JobDefinitionPojo aJobDef) throws Exception {    
     if (AppsLogger.isEnabled(AppsLogger.FINEST)){
        AppsLogger.write(JobDefinitionModelImpl.class,"Entering Method:createJobDefinition:Parameters : aJobDef = " + aJobDef, AppsLogger.FINEST);
     }            
     // Declared outside the try so the finally block can reach it even when open() itself throws
     // before it is assigned.
     MetadataServiceHandle mdsHandle = null;
     MetadataObjectId metadataObjId;
     try { 
       mdsHandle = _metadataService.open(); 
       // The pojo is converted to the scheduler form only after the handle is open, so a
       // conversion failure is logged, wrapped and still followed by the close in finally.
       JobDefinition aMDSJobDefinition = EntityUtil.toMDSJobDefinition(aJobDef);               
       // Stores the definition under aJobDef.getPackage() and returns its MetadataObjectId, which
       // is wrapped in an EntityObjectIdPojo after the handle has been closed.
       metadataObjId = _metadataService.addJobDefinition(mdsHandle,aMDSJobDefinition, aJobDef.getPackage());  
     } 
     catch(Exception _e) {
      if (AppsLogger.isEnabled(AppsLogger.SEVERE))
        AppsLogger.write(JobDefinitionModelImpl.class,_e);       
        // The cause is logged at SEVERE and rethrown unchecked, carrying only its message text
        // rather than the original exception.
        throw new RuntimeException(_e.getMessage());     
     } 
     finally { 
       // Runs on success and failure alike, releasing the handle opened above.
       _metadataService.close(mdsHandle); 
     } 
     return new EntityObjectIdPojo( metadataObjId);
  }

  /** 
   * 
   * Method to update a JobDefinition.
   * @param aJobDef :  A JobDefinitionPojo which denotes the JobDefinition to update.
   * @throws Exception 
   */
  public void updateJobDefinition(JobDefinitionPojo aJobDef) throws Exception {    
         
     if (AppsLogger.isEnabled(AppsLogger.FINEST)){
        AppsLogger.write(JobDefinitionModelImpl.class,"Entering Method:updateJobDefinition:Parameters : aJobDef = " + aJobDef, AppsLogger.FINEST);
     }            
     MetadataServiceHandle mdsHandle = null;     
     try { 
       // This handle is used for the write and the customizations; the name lookup below opens and
       // closes a handle of its own.
       mdsHandle = _metadataService.open(); 
       JobDefinition aMDSJobDefinition = EntityUtil.toMDSJobDefinition(aJobDef); 
       // Finds the stored definition by exact name; a null result (no match or a failed lookup)
       // ends the update without any change, and the finally block still closes the handle.
       JobDefinition myMDSJobDefinition = getMDSJobDefinitionFromPojo(aJobDef);
       if (myMDSJobDefinition == null)
         return;
       // The pojo's id is replaced with the stored definition's id, so the update targets the
       // existing object whatever id the caller supplied.
       aJobDef.setEntityObjectId(new EntityObjectIdPojo(myMDSJobDefinition.getMetadataObjectId()));
       // Seeded status is judged by package: the stored id's package part when the stored
       // definition has an id, otherwise the pojo's own package.
       String packagePart = myMDSJobDefinition.getMetadataObjectId() == null? aJobDef.getPackage(): myMDSJobDefinition.getMetadataObjectId().getPackagePart();
       if (AppsLogger.isEnabled(AppsLogger.FINEST)){
         AppsLogger.write(JobDefinitionModelImpl.class,"Method:updateJobDefinition:packagePart = " + packagePart, AppsLogger.FINEST);
       }
       // Only non-seeded definitions are overwritten wholesale with the converted pojo; for seeded
       // ones this step is skipped and only the customizable properties below change.
       if(!EntityUtil.isJobSeeded(_metadataService, packagePart)){         
        _metadataService.updateJobDefinition(mdsHandle, aJobDef.getEntityObjectId().getMDSId(), aMDSJobDefinition);
       }
       // Runs for seeded and non-seeded definitions alike, on the write handle, and applies the
       // properties to the stored definition object rather than the converted one.
       customizeSYSPropertiesForSeededJobDefinitions(_metadataService, mdsHandle, myMDSJobDefinition, aJobDef);                        
     } 
     catch(Exception _e) {       
      if(AppsLogger.isEnabled(AppsLogger.SEVERE))
        AppsLogger.write(JobDefinitionModelImpl.class,_e);
        throw new RuntimeException(_e.getMessage());
     }
     finally { 
       _metadataService.close(mdsHandle); 
     } 
  }
  /** 
   * 
   * Method to delete a JobDefinition.
   * @param aJobDef :  A JobDefinitionPojo which denotes the JobDefinition to delete.
   * @throws Exception 
   */
    
  public void deleteJobDefinition(JobDefinitionPojo aJobDef) throws Exception  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST)){
        AppsLogger.write(JobDefinitionModelImpl.class,"Entering Method:deleteJobDefinition:Parameters : aJobDef = " + aJobDef, AppsLogger.FINEST);
    }
    // A null pojo is a no-op: no handle is opened and nothing is deleted.
    if (aJobDef == null) return;
    MetadataServiceHandle mdsHandle = null;     
    try { 
      mdsHandle = _metadataService.open(); 
      EntityUtil.toMDSJobDefinition(aJobDef); 
      // The stored definition found by name decides what is deleted; its id, not any id already on
      // the pojo, is copied back onto the pojo and passed to deleteJobDefinition.
      JobDefinition myMDSJobDefinition = getMDSJobDefinitionFromPojo(aJobDef);
      aJobDef.setEntityObjectId(new EntityObjectIdPojo(myMDSJobDefinition.getMetadataObjectId()));
      _metadataService.deleteJobDefinition(mdsHandle, myMDSJobDefinition.getMetadataObjectId());
    } 
    catch(Exception _e) {
      if(AppsLogger.isEnabled(AppsLogger.SEVERE))
        AppsLogger.write(JobDefinitionModelImpl.class,_e); 
        throw new RuntimeException(_e.getMessage());
    }
    finally { 
      _metadataService.close(mdsHandle); 
    } 
  }
  
  /**
     * 
     * Method to get a JobDefinition.
     * @param anJobDefID :  The ObjectId with which the JobDefinitionPojo is to be retrieved.
     * @return The retrieved JobDefinitionPojo object, or null if it could not be read.
     */
   public JobDefinitionPojo getJobDefinition(EntityObjectIdPojo anJobDefID) {      
      if(AppsLogger.isEnabled(AppsLogger.FINEST)){
          AppsLogger.write(JobDefinitionModelImpl.class,"Entering Method:getJobDefinition:Parameters : anJobDefID = " + anJobDefID, AppsLogger.FINEST);
      }
      // A null id returns null without touching the service.
      if ( anJobDefID == null ) return null;
      JobDefinitionPojo jobDefinitionVO = new JobDefinitionPojo();
      try 
      {                        
        MetadataServiceHandle mdsHandle=_metadataService.open();  
        // The definition is read by the wrapped MDS id, then its JobType by the type the
        // definition refers to, because EntityUtil.toJobDefinition needs both to build the pojo.
        JobDefinition myMDSJobDefinition = 
                 _metadataService.getJobDefinition(mdsHandle, anJobDefID.getMDSId(), true);
        JobType associatedJobType = 
                 _metadataService.getJobType(mdsHandle,myMDSJobDefinition.getJobType(), false);  
        jobDefinitionVO = EntityUtil.toJobDefinition(myMDSJobDefinition, associatedJobType); 
        _metadataService.close(mdsHandle);        
        return jobDefinitionVO;
      } 
      catch( Exception _e) 
      {
          if(AppsLogger.isEnabled(AppsLogger.SEVERE))
              AppsLogger.write(JobDefinitionModelImpl.class,_e);       
        // Any exception while opening, reading or converting is logged and reported as null, the
        // same result a null id gives.
        return null;              
      }
  }

  /**
   * 
   * Method to get the JobDefinitions matching the page flow filters, within the given result index range.
   * @return An List of JobDefinitionPojo objects.
   */
  public List<JobDefinitionPojo> getAllJobDefinitions(int startIndex, int endIndex, String webAppname) {  
    
    if(AppsLogger.isEnabled(AppsLogger.FINEST)){
        AppsLogger.write(JobDefinitionModelImpl.class,"Entering Method:getAllJobDefinitions:Parameters webAppname: " + webAppname, AppsLogger.FINEST);
    } 
    
    List<JobDefinitionPojo> allJobDefinitionVOs = new ArrayList<JobDefinitionPojo>();    
    try {
        MetadataServiceHandle mdsHandle=_metadataService.open();  
        // Name and package filters are read from the ADF page flow scope, so this needs a current
        // ADFContext; keys the page has not set come back as null.
        String jobName = (String)ADFContext.getCurrent().getPageFlowScope().get("FilterJobName");
        String path = (String)ADFContext.getCurrent().getPageFlowScope().get("FilterPath");        
        
        // A null or empty name falls back to "%", the same value getAllMDSJobDefinitions searches
        // with.
        jobName = jobName != null && !"".equals(jobName)? jobName:"%";       
        
      Filter filter = new Filter(MetadataService.QueryField.NAME.fieldName(), Filter.Comparator.CONTAINS, jobName); 
         // The package condition is added only when a non-empty path was set.
         if (path != null && !"".equals(path))
         filter = filter.and(new Filter(MetadataService.QueryField.PACKAGE.fieldName(),Filter.Comparator.CONTAINS, path));
         // The two ResultIndex conditions bound the page, start inclusive and end exclusive:
         // startIndex 0 and endIndex 25 ask for results 0 through 24.
         filter = filter.and(new Filter(MetadataQueryField.ResultIndex.fieldName(), Filter.Comparator.GREATER_THAN_EQUALS, startIndex));
         filter = filter.and(new Filter(MetadataQueryField.ResultIndex.fieldName(), Filter.Comparator.LESS_THAN, endIndex));
        Enumeration<JobDefinition> jobDefs = null; 
        jobDefs = _metadataService.queryJobDefinitionObjects(mdsHandle, filter, null, true);         
        
        while (jobDefs.hasMoreElements()) 
        {
          // Per-definition try: a failure converting or checking one definition is logged and the
          // loop moves to the next, so one bad entry does not abort the page.
          try 
          {
            JobDefinition myMDSJobDefinition =  jobDefs.nextElement();            
            JobType associatedJobType = 
                     _metadataService.getJobType(mdsHandle,myMDSJobDefinition.getJobType(), false);
            JobDefinitionPojo myJobDefinitionPojo = EntityUtil.toJobDefinition(myMDSJobDefinition, associatedJobType);
            // Records whether the definition names a web module at all, so that definitions
            // without that parameter are still listed when filtering by web app.
            boolean isEXT_PortletCOntainerWebModulePresent = false;
            if(webAppname != null && !"".equals(webAppname) && myMDSJobDefinition != null){
                ParameterList jobParamList = myMDSJobDefinition.getParameters();
                Enumeration<String> paramNames = jobParamList.getNames();
                while(paramNames.hasMoreElements()){
                    String paramName = paramNames.nextElement();                    
                    // The parameter name is matched ignoring case, and its value is then compared
                    // with webAppname, also ignoring case.
                    if("EXT_PortletCOntainerWebModule".equalsIgnoreCase(paramName)){
                        isEXT_PortletCOntainerWebModulePresent = true;
                        String paramValue = (String)jobParamList.getValue(paramName);
                        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
                            AppsLogger.write(JobDefinitionModelImpl.class,"EXT_PortletCOntainerWebModule= "+paramValue, AppsLogger.FINEST);
                        }
                        if(webAppname != null && !"".equals(webAppname) && webAppname.equalsIgnoreCase(paramValue)){
                             allJobDefinitionVOs.add(myJobDefinitionPojo);
                             // Added once and the parameter scan stops; the flag set above makes
                             // the check below skip a second add.
                             break;
                        }
                    }                                        
                }                                                                            
            } 
            // With webAppname "app": a value of "APP" was added above; "other" sets the flag
            // without adding, so the definition is left out; no such parameter leaves the flag
            // false, so it is added here. With a null or empty webAppname every definition is
            // added here.
            if(webAppname != null && !"".equals(webAppname) && isEXT_PortletCOntainerWebModulePresent){
                // No need to Do anything
            }else{
                allJobDefinitionVOs.add(myJobDefinitionPojo);
            }                                                   
          } 
          catch(Exception _e) 
          {
            if(AppsLogger.isEnabled(AppsLogger.SEVERE))
              AppsLogger.write(JobDefinitionModelImpl.class,_e);   
          }
        }
        // Closed only after the whole enumeration is consumed, because the getJobType calls inside
        // the loop reuse this handle.
        _metadataService.close(mdsHandle); 
        return allJobDefinitionVOs;        
    } 
    catch(Exception _e) 
    {
      if(AppsLogger.isEnabled(AppsLogger.SEVERE))
        AppsLogger.write(JobDefinitionModelImpl.class,_e);   
      // Failures outside the per-item loop, such as opening, reading the page flow scope or
      // querying, surface as RuntimeException with the message only.
      throw new RuntimeException(_e.getMessage());  
    }                           
  }

  /**
   * 
   * Method to get all the JobDefinition.(Currently no filter is applied)
   * @return An List of MDS JobDefinition objects.
   */
  public List<JobDefinition> getAllMDSJobDefinitions() {
            
      if(AppsLogger.isEnabled(AppsLogger.FINEST)){
          AppsLogger.write(JobDefinitionModelImpl.class,"Entering Method:getAllMDSJobDefinitions:Parameters : ", AppsLogger.FINEST);
      }
      
    List<JobDefinition> allMDSJobDefinitions = new ArrayList<JobDefinition>();    
    try {
        MetadataServiceHandle mdsHandle=_metadataService.open();  
        // No package or ResultIndex conditions are added, so unlike getAllJobDefinitions this
        // query is not paged.
        String searchValue = "%"; 
        Filter filter = new Filter(MetadataService.QueryField.NAME.fieldName(), Filter.Comparator.CONTAINS, searchValue); 
         
        Enumeration<JobDefinition> jobDefs = null; 
        jobDefs = _metadataService.queryJobDefinitionObjects(mdsHandle, filter, null, true);         
        
        // Definitions are collected as MDS returns them, without conversion or JobType lookup.
        while (jobDefs.hasMoreElements()) 
        {
          try 
          {
            JobDefinition myMDSJobDefinition =  jobDefs.nextElement();                                                        
            allMDSJobDefinitions.add(myMDSJobDefinition);                        
          } 
          catch(Exception _e) 
          {
            if(AppsLogger.isEnabled(AppsLogger.SEVERE))
              AppsLogger.write(JobDefinitionModelImpl.class,_e);   
          }
        }
        _metadataService.close(mdsHandle); 
    } 
    catch(Exception _e) 
    {
      if(AppsLogger.isEnabled(AppsLogger.SEVERE))
        AppsLogger.write(JobDefinitionModelImpl.class,_e);   
    }
    // Never null: a failure to open or query leaves the list empty, and a failure part way through
    // the enumeration leaves what was collected so far.
    return allMDSJobDefinitions;  
  }
  
  /**
   * Getting the MDS representation for the passed aJobDef
   * @param aJobDef
   * @return
   */
  public JobDefinition getMDSJobDefinitionFromPojo(JobDefinitionPojo aJobDef) {
    if(AppsLogger.isEnabled(AppsLogger.FINEST)){
        AppsLogger.write(JobDefinitionModelImpl.class,"Entering Method:getMDSJobDefinitionFromPojo:Parameters : aJobDef = " + aJobDef, AppsLogger.FINEST);
    }
    try {
      
        // Opens its own handle, independent of any handle the caller holds, so updateJobDefinition
        // and deleteJobDefinition have two handles open at once while this runs.
        MetadataServiceHandle mdsHandle=_metadataService.open();         
        // A null aJobDef throws here and ends in the outer catch, so the method returns null.
        String searchValueName = aJobDef.getName();         
        // Exact name match only; the package is not part of the filter, so when several packages
        // hold the same name, the first one the enumeration returns is used.
        Filter filter = new Filter(MetadataService.QueryField.NAME.fieldName(), Filter.Comparator.EQUALS, searchValueName);          
        Enumeration<JobDefinition> jobDefs = null;         
        jobDefs = _metadataService.queryJobDefinitionObjects(mdsHandle, filter, null, true);          
        while (jobDefs.hasMoreElements())
        {
          try 
          {
            JobDefinition myMDSJobDefinition =  jobDefs.nextElement();                                                                         
            // The handle is closed here as well, since returning skips the close below.
            _metadataService.close(mdsHandle);
            return myMDSJobDefinition;                        
          } 
          catch(Exception _e) 
          {
            if(AppsLogger.isEnabled(AppsLogger.SEVERE))
              AppsLogger.write(JobDefinitionModelImpl.class,_e);   
          }
        }
        // Reached only when nothing matched or every nextElement call failed.
        _metadataService.close(mdsHandle);         
    } 
    catch(Exception _e) 
    {
      if(AppsLogger.isEnabled(AppsLogger.SEVERE))
        AppsLogger.write(JobDefinitionModelImpl.class,_e);  
    }
    // Null means either no match or a lookup failure; callers cannot tell which.
    return null;  
  }
    
    public void customizeSYSPropertiesForSeededJobDefinitions(MetadataService metadataService, 
                                                              MetadataServiceHandle mdsHandle, 
                                                              JobDefinition aMDSJobDefinition, 
                                                              JobDefinitionPojo aJobDefinition){
      if(AppsLogger.isEnabled(AppsLogger.FINEST)){
          AppsLogger.write(JobDefinitionModelImpl.class,"Entering Method:customizeSYSPropertiesForSeededJobDefinitions:Parameters : metadataService = " + metadataService + 
                                             "  mdsHandle=" + mdsHandle + " aMDSJobDefinition="+ aMDSJobDefinition + "  aJobDefinition=" + aJobDefinition, 
                            AppsLogger.FINEST);
      }
      
      // Local aliases for the six scheduler properties this method can customize; each is matched
      // against parameter names through its getName().
      MetadataService.CustomizableProperty Sys_Retries = 
              MetadataService.CustomizableProperty.Retries;              
      MetadataService.CustomizableProperty Sys_Priority = 
              MetadataService.CustomizableProperty.Priority;    
      MetadataService.CustomizableProperty Sys_RequestCategory =
              MetadataService.CustomizableProperty.RequestCategory;  
      MetadataService.CustomizableProperty Sys_EnableTrace = 
              MetadataService.CustomizableProperty.EnableTrace;
      MetadataService.CustomizableProperty Sys_EnableTimeStatistics =
              MetadataService.CustomizableProperty.EnableTimeStatistics;              
      MetadataService.CustomizableProperty Sys_AsyncRequestTimeout = 
              MetadataService.CustomizableProperty.AsyncRequestTimeout;  
    
    // System properties and ordinary parameters are scanned together: the parameter list is
    // appended to the list getSysPropList returns, so an ordinary parameter whose name matches a
    // customizable property is applied too.
    List <ParameterPojo> sysParams =  aJobDefinition.getSysPropList();
    sysParams.addAll(aJobDefinition.getParamList());    
    for (ParameterPojo sysParam : sysParams){       
        String paramName = sysParam.getName();     
        Object value = sysParam.getInitialValue();
        sysParam.getTypeAsString();    
        // Parameters without an initial value are skipped, leaving that property unchanged.
        if (value != null) {
          try {
            // Each check stands alone rather than as else-if. The value's runtime type must fit
            // the cast: Integer for Retries and Priority, String for RequestCategory, EnableTrace
            // and EnableTimeStatistics, and Integer widened to long for AsyncRequestTimeout, so an
            // Integer 300 is sent as 300L.
            if (Sys_Retries.getName().equalsIgnoreCase(paramName)) {              
              metadataService.customizeJobDefinition(mdsHandle,
                                                     aMDSJobDefinition,
                                                     Sys_Retries, (Integer) value);
            }            
            if (Sys_Priority.getName().equalsIgnoreCase(paramName)) {                                                        
              metadataService.customizeJobDefinition(mdsHandle, aMDSJobDefinition,
                                                     Sys_Priority, (Integer) value);
            }
            if (Sys_RequestCategory.getName().equalsIgnoreCase(paramName)) {                        
              metadataService.customizeJobDefinition(mdsHandle,
                                                     aMDSJobDefinition,
                                                     Sys_RequestCategory,
                                                     (String) value);
            }                  
            if (Sys_EnableTrace.getName().equalsIgnoreCase(paramName)) {                                
              metadataService.customizeJobDefinition(mdsHandle, aMDSJobDefinition,
                                                     Sys_EnableTrace, (String) value);
            }                
            if (Sys_EnableTimeStatistics.getName().equalsIgnoreCase(paramName)) {                         
              metadataService.customizeJobDefinition(mdsHandle, aMDSJobDefinition,
                                                     Sys_EnableTimeStatistics, (String) value);
            }
            if (Sys_AsyncRequestTimeout.getName().equalsIgnoreCase(paramName)) {                        
              metadataService.customizeJobDefinition(mdsHandle,
                                                     aMDSJobDefinition,
                                                     Sys_AsyncRequestTimeout,
                                                     ((Integer) value).longValue());                               
            }            
          } 
          catch (Exception _e) {
              // A failed cast or customization for one parameter is logged and the loop continues
              // with the next, so customizations already made stay applied.
              if(AppsLogger.isEnabled(AppsLogger.SEVERE))
                AppsLogger.write(JobDefinitionModelImpl.class,_e);   
          }
        }         
    }
  }
}

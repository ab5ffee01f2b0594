/*
 * Loads job type definitions from the scheduler metadata repository into this view object as
 * inserted rows. When the framework builds a row from the query result set, createRowFromResultSet
 * first gets a MetadataService handle through the root application module, reads every job type,
 * and hands each one to insertJobTypeRow. insertJobTypeRow fills a new row and adds a readable
 * ExecutionTechnologyStr label, looked up in a shared list-of-values module. Any failure while
 * reading or inserting is only logged, so the normal row creation still goes ahead.
 */
package oracle.apps.atk.essMeta.uiModel.view;

import java.sql.ResultSet;
import java.util.List;

import oracle.apps.atk.essMeta.common.AtkEssSrsModelUtil;
import oracle.apps.atk.essMeta.common.JobTypeModelImpl;
import oracle.apps.atk.essMeta.common.JobTypePojo;
import oracle.apps.atk.essMeta.model.applicationModule.AtkEssSrsManagerAMImpl;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.as.scheduler.MetadataService;
import oracle.jbo.ApplicationModule;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

public class AtkEssJobTypeVOImpl extends OAViewObjectImpl {
  /**
   * This is the default constructor.
   */
  public AtkEssJobTypeVOImpl() {
  }

	public void insertJobTypeRow(String name, String packagePath, String description, String executionTechnology, String className) {
		// The level check comes first so the long message string is only built when FINEST logging
		// is on.
		if (AppsLogger.isEnabled(AppsLogger.FINEST))
		  AppsLogger.write(AtkEssJobTypeVOImpl.class, "Entering Method:insertJobTypeRow:Parameters : " + "name = " + name + " , " + "packagePath = " + packagePath + " , " + "description = " + description + " , " + "executionTechnology = " + executionTechnology, AppsLogger.FINEST);
		// The cast relies on createRow producing AtkEssJobTypeVORowImpl, the row class whose
		// AttributesEnum defines the attribute names set below.
		AtkEssJobTypeVORowImpl row = (AtkEssJobTypeVORowImpl)createRow();
		row.setAttribute("JobTypeName", name);
		row.setAttribute("Path", packagePath);
		row.setAttribute("Description", description);		
		row.setAttribute("ExecutionTechnology", executionTechnology);		
		row.setAttribute("ClassName", className);		
		// The list-of-values module is shared across the session and found by name rather than
		// created here.
		ApplicationModule childLOVAM = getRootApplicationModule().getSession().findSharedApplicationModule("AtkEssLOVSharedAM");
        // The executionTechnology value is matched against the ExecutionType attribute of
        // EssTechnologyVVO, and that entry's Description becomes the display label.
        String lovDescription = AtkEssSrsModelUtil.deriveLOVDescription(childLOVAM, "EssTechnologyVVO", 
                                                                        "ExecutionType", "Description", 
                                                                        executionTechnology);
		row.setAttribute("ExecutionTechnologyStr", lovDescription);	
		// The row only becomes visible in this view object's row set once insertRow is called.
		this.insertRow(row);
	}
  
  /**
   * 
   * This method is triggered when the View Object is executed.
   * 
   * @param qc
   * @param params
   * @param noUserParams
   */  
  protected void executeQueryForCollection(Object qc, Object[] params,
                                             int noUserParams) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssJobTypeVOImpl.class, "Entering Method:executeQueryForCollection:Parameters : " + "qc = " + qc + " , " + "params = " + params + " , " + "noUserParams = " + noUserParams, AppsLogger.FINEST);
    // Only adds FINEST entry logging; the query runs unchanged in the superclass.
    super.executeQueryForCollection(qc, params, noUserParams);
  }
  
  /**
   * 
   * @param qc
   * @return whether the collection has another row
   */
  protected boolean hasNextForCollection(Object qc) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssJobTypeVOImpl.class, "Entering Method:hasNextForCollection:Parameters : " + "qc = " + qc, AppsLogger.FINEST);
    boolean bRet = super.hasNextForCollection(qc);		
    return (bRet);
  }
  
  /**
   * 
   * Reads the job types from MDS and inserts them as rows before creating the row from the result set.
   * 
   * @param qc
   * @param resultSet
   * @return the created row
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssJobTypeVOImpl.class, "Entering Method:createRowFromResultSet:Parameters : " + "qc = " + qc + " , " + "resultSet = " + resultSet, AppsLogger.FINEST);
      try
      {
          // If the root module is not an AtkEssSrsManagerAMImpl, the ClassCastException is caught
          // below and no job type rows are added.
          AtkEssSrsManagerAMImpl essAM = 
              (AtkEssSrsManagerAMImpl)getRootApplicationModule();
          MetadataService mdsService = AtkEssSrsModelUtil.getMetadataServiceHandle(essAM.findViewObject("AtkEssSystemInfoTrans"));         

          // Read the application meta data from MDS repository
          JobTypeModelImpl jobtypeModel =
              new JobTypeModelImpl(mdsService);
          List<JobTypePojo> jobTypesList = jobtypeModel.getAllJobTypes();
          for (JobTypePojo jobType: jobTypesList) 
          {
            // The execution type is stored as its toString form; a null one throws, and rows
            // inserted before it stay in place.
            insertJobTypeRow(jobType.getName(), jobType.getPackage(), jobType.getDescription(),
                              jobType.getExecutionType().toString(), jobType.getClassName());
          }
      }
      catch (Exception e)
        {
          // The exception is logged but not rethrown, so row creation below still runs.
          if (AppsLogger.isEnabled(AppsLogger.SEVERE))
            AppsLogger.write(AtkEssJobTypeVOImpl.class, e);
        }      
      // The row returned comes from the result set and is separate from the job type rows inserted
      // above.
      ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
      return (value);
  }  
  
  /**
   * 
   * @param viewRowSet
   * @return the query hit count
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssJobTypeVOImpl.class, "Entering Method:getQueryHitCount:Parameters : " + "viewRowSet = " + viewRowSet, AppsLogger.FINEST);
    // Count comes straight from the superclass.
    long value = super.getQueryHitCount(viewRowSet);
    return (value);
  }
}

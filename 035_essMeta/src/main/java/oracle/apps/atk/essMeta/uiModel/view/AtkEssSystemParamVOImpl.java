/*
 * Fills a view object with the system parameters of the job definition that is current in the root
 * application module, reading them from the scheduler metadata service instead of running a
 * database query. When the framework runs the query, executeQueryForCollection takes the current
 * job definition row and builds a pojo from its name and path. It then fetches that definition's
 * parameter list and inserts one row for each parameter whose name is in SystemType's list. The
 * job definition row's "PopulatedSystemProperty" flag is set to "Y" after the first load, so later
 * queries insert nothing again. The other overrides only log and delegate to the superclass.
 */
package oracle.apps.atk.essMeta.uiModel.view;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.apps.atk.essMeta.common.AtkEssSrsModelUtil;
import oracle.apps.atk.essMeta.common.JobDefinitionModelImpl;
import oracle.apps.atk.essMeta.common.JobDefinitionPojo;
import oracle.apps.atk.essMeta.common.ParameterPojo;
import oracle.apps.atk.essMeta.common.ParameterUtil;
import oracle.apps.atk.essMeta.common.SystemType;
import oracle.apps.atk.essMeta.model.applicationModule.AtkEssSrsManagerAMImpl;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

public class AtkEssSystemParamVOImpl extends OAViewObjectImpl{
  /**
   * This is the default constructor (do not remove)
   */
  public AtkEssSystemParamVOImpl() {
  }

  /**
   * executeQueryForCollection - overridden for custom java data source support.
   */
  protected void executeQueryForCollection(Object qc, 
                                           Object[] params, 
                                           int noUserParams) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
           AppsLogger.write(AtkEssSystemParamVOImpl.class, "Entering Method:executeQueryForCollection:Parameters : qc = "+ qc + " , params = "+ params + " , noUserParams = "+ noUserParams, AppsLogger.FINEST );
    try
    {
      // If no job definition row is current, or its flag is already "Y", the method returns
      // without inserting rows or calling the superclass query.
      AtkEssJobDefinitionVORowImpl jobDefnRow = getCurrentJobDefintionRow();
      //the below check can be check on the basis of isloading flag
      if (jobDefnRow != null && !jobDefnRow.getAttribute("PopulatedSystemProperty").equals("Y"))
      {
        JobDefinitionPojo jobDefnPojo = getCurrentJobDefintionPojo(jobDefnRow);
        // A null or empty name skips the metadata lookup, but the row is still flagged and the
        // superclass query still runs.
        if (jobDefnRow.getName() != null && !"".equals(jobDefnRow.getName()))
        {
          // Null here means the lookup failed and was logged in getMDSParameterList, so no rows
          // are inserted.
          ParameterList paramList = getMDSParameterList(jobDefnPojo);
          if (paramList != null)
          {
            Collection <ParameterInfo> paramInfoEnum = paramList.getAll();
            Iterator <ParameterInfo> paramInfoIter = paramInfoEnum.iterator();
            // Only parameters whose names appear in this list become rows; all other parameters of
            // the definition are skipped.
            List <String> sysParameterList =   SystemType.getTypes();
            while(paramInfoIter.hasNext())
            {
               ParameterInfo paramInfo = paramInfoIter.next();
               String parameterName = paramInfo.getName();
               Object parameterValue = paramInfo.getValue();
               boolean parameterReadOnly = paramInfo.isReadOnly();
               // The scheduler data type is mapped to a ParamType and then to its type name. The
               // name "DateTime" makes insertJobDefinitionSysParameterRow treat the value as a
               // Calendar.
               ParameterPojo.ParamType paramType = ParameterUtil.toJobParamType(paramInfo.getDataType());
               String parameterDataType = ParameterUtil.getParameterTypeName(paramType);
               if (sysParameterList.contains(parameterName))
                 insertJobDefinitionSysParameterRow(jobDefnRow.getName(), parameterName, parameterDataType.toString(),parameterValue, parameterReadOnly);
            }
          }
        }
        // The flag is set even when no parameters were found, so a failed lookup is not retried on
        // the next query. If an exception is thrown earlier, this line is skipped, the flag stays
        // unset and the next query tries again, while any rows already inserted remain.
        jobDefnRow.setAttribute("PopulatedSystemProperty", "Y");
        super.executeQueryForCollection(qc, params, noUserParams);
      }
    }
    catch(Exception e)
    {
      // Exceptions are logged at SEVERE and not rethrown, so the caller sees an empty or partial
      // collection.
      if (AppsLogger.isEnabled(AppsLogger.SEVERE))
        AppsLogger.write(AtkEssSystemParamVOImpl.class, e);

    }
  }
  
  /**
   * The pojo carries only the row's name, plus its path as the package, which is all
   * getMDSJobDefinitionFromPojo receives to locate the definition.
   */
  public JobDefinitionPojo getCurrentJobDefintionPojo(AtkEssJobDefinitionVORowImpl jobDefnRow)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
           AppsLogger.write(AtkEssSystemParamVOImpl.class, "Entering Method:getCurrentJobDefintionPojo:Parameters : jobDefnRow = "+ jobDefnRow, AppsLogger.FINEST );
    JobDefinitionPojo jobDefnPojo = new JobDefinitionPojo();
    jobDefnPojo.setName(jobDefnRow.getName());
    jobDefnPojo.setPackage(jobDefnRow.getPath());
    return jobDefnPojo;
  }
  
  /**
   * The cast assumes the root application module is AtkEssSrsManagerAMImpl. The result is null
   * when the job definition view has no current row.
   */
  public AtkEssJobDefinitionVORowImpl getCurrentJobDefintionRow()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
           AppsLogger.write(AtkEssSystemParamVOImpl.class, "Entering Method:getCurrentJobDefintionRow:Parameters : ", AppsLogger.FINEST );
    AtkEssSrsManagerAMImpl essAM = (AtkEssSrsManagerAMImpl)getRootApplicationModule();
    AtkEssJobDefinitionVOImpl jobDefnVO = essAM.getAtkEssJobDefinition();
    return (AtkEssJobDefinitionVORowImpl)jobDefnVO.getCurrentRow();    
  }

  /**
   * Any exception in the lookup is logged and turned into a null return, which
   * executeQueryForCollection treats as "no parameters".
   */
  public ParameterList getMDSParameterList(JobDefinitionPojo jobDefnPojo)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
           AppsLogger.write(AtkEssSystemParamVOImpl.class, "Entering Method:getMDSParameterList:Parameters : jobDefnPojo = "+ jobDefnPojo, AppsLogger.FINEST );
    try
    {
      AtkEssSrsManagerAMImpl essAM = (AtkEssSrsManagerAMImpl)getRootApplicationModule();
      MetadataService mdsService = AtkEssSrsModelUtil.getMetadataServiceHandle(essAM.getAtkEssSystemInfoTrans());
      JobDefinitionModelImpl jobDefinitionModel = new JobDefinitionModelImpl(mdsService);      
      JobDefinition mdsJobDefn = jobDefinitionModel.getMDSJobDefinitionFromPojo(jobDefnPojo);
      // If the lookup returns a null definition, this call throws and the catch below returns
      // null.
      return mdsJobDefn.getParameters();
    }
    catch(Exception e)
    {
      if (AppsLogger.isEnabled(AppsLogger.SEVERE))
        AppsLogger.write(AtkEssSystemParamVOImpl.class, e);
      return null;
    }
  }

  /**
   * hasNextForCollection - overridden for custom java data source support.
   */
  protected boolean hasNextForCollection(Object qc) {
    // This override and the two below only add FINEST logging before delegating unchanged to the
    // superclass.
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
         AppsLogger.write(AtkEssSystemParamVOImpl.class, "Entering Method:hasNextForCollection:Parameters : qc = "+ qc, AppsLogger.FINEST );
    return super.hasNextForCollection(qc);
  }

  /**
   * createRowFromResultSet - overridden for custom java data source support.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, 
                                               ResultSet resultSet) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssSystemParamVOImpl.class, "Entering Method:createRowFromResultSet:Parameters : qc = " + qc + " , resultSet = " + resultSet, AppsLogger.FINEST);
    return super.createRowFromResultSet(qc, resultSet);
  }


  /**
   * getQueryHitCount - overridden for custom java data source support.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssSystemParamVOImpl.class, "Entering Method:getQueryHitCount:Parameters : viewRowSet = " + viewRowSet, AppsLogger.FINEST);
    return super.getQueryHitCount(viewRowSet);
  }

  /**
   * Creates a Row with the given data values and inserts it into the view object's default RowSet.
   */
  public void insertJobDefinitionSysParameterRow(String jobDefinitionName, 
                                                 String parameterName, 
                               String parameterDataType, Object parameterValue,boolean parameterReadOnly) {
    
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
           AppsLogger.write(AtkEssSystemParamVOImpl.class, "Entering Method:insertJobDefinitionSysParameterRow:Parameters : jobDefinitionName = "+ jobDefinitionName + " , parameterName = "+ parameterName + " , parameterDataType = "+ parameterDataType + " , parameterValue = "+ parameterValue + " , parameterReadOnly = "+ parameterReadOnly, AppsLogger.FINEST );
    this.getRootApplicationModule().getSession().findSharedApplicationModule("AtkEssLOVSharedAM");
    AtkEssSystemParamVORowImpl row = (AtkEssSystemParamVORowImpl)createRow();
    row.setAttribute("JobDefinitionName", jobDefinitionName);
    row.setAttribute("ParameterName", parameterName);
    row.setAttribute("DataType", parameterDataType);
    // The type name is compared without regard to case. Its value is cast to Calendar, so any
    // other value type for a "DateTime" parameter throws a ClassCastException that reaches the
    // caller.
    if ("DateTime".equalsIgnoreCase(parameterDataType))
    {
      Calendar cal = (Calendar)parameterValue;
      Date date = cal .getTime();
      // DefaultValue receives a text form with a two-digit month, two-digit day and four-digit
      // year separated by hyphens. DefaultDate keeps the exact instant, including the time, as a
      // Timestamp.
      SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
      String defaultValue = sdf.format(date);
      row.setAttribute("DefaultDate", new Timestamp(cal.getTimeInMillis()));
      row.setAttribute("DefaultValue", defaultValue);
      
    }
    else 
      row.setAttribute("DefaultValue", parameterValue);
    // The read-only flag is stored as a Boolean object through autoboxing.
    row.setAttribute("ReadOnly",parameterReadOnly);
      // The row is added to the default row set. executeQueryForCollection calls this before
      // running the superclass query.
      insertRow(row);
      
  }


}

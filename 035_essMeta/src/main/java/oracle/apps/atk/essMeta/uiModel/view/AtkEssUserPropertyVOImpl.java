/*
 * Builds the rows of a view object listing the user properties of the job definition currently
 * selected in the root application module's job definition view. executeQueryForCollection drives
 * the load: it reads that current row, wraps its name and path in a JobDefinitionPojo, fetches the
 * job definition's ParameterList from the metadata service, and calls
 * insertJobDefinitionSysParameterRow for each parameter that AtkEssSrsModelUtil.isUserProperty
 * accepts. The job definition row's PopulatedUserProperty attribute, set to "Y" afterwards, is the
 * shared flag that keeps the load from repeating for that row. The other query overrides only log
 * and delegate to the superclass.
 */
package oracle.apps.atk.essMeta.uiModel.view;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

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

public class AtkEssUserPropertyVOImpl extends OAViewObjectImpl 
{
    public AtkEssUserPropertyVOImpl() 
    {
    }
    
    /**
     * Rows are created in memory from metadata rather than fetched from a query, and any exception
     * is logged at SEVERE and swallowed, so callers never see a failure.
     */
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVOImpl.class, "Entering Method:executeQueryForCollection:Parameters : qc = " + qc + " , params = " + params + " , noUserParams = " + noUserParams, AppsLogger.FINEST);
        
        try
        {
            
            AtkEssJobDefinitionVORowImpl jobDefnRow = getCurrentJobDefintionRow();
            
            // user properties are loaded from the job definition only once per row
            if(jobDefnRow != null && !jobDefnRow.getAttribute("PopulatedUserProperty").equals("Y"))
            {
                // The pojo carries only the name and package, which is all getMDSParameterList
                // needs to find the definition.
                JobDefinitionPojo jobDefnPojo = getCurrentJobDefintionPojo(jobDefnRow);
                
                if(jobDefnRow.getName() != null && !"".equals(jobDefnRow.getName()))
                {
                    // A null list means the metadata lookup failed and was already logged, so no
                    // rows are inserted.
                    ParameterList paramList = getMDSParameterList(jobDefnPojo);
                    if(paramList != null)
                    {
                        Collection<ParameterInfo> paramInfoEnum = paramList.getAll();
                        Iterator<ParameterInfo> paramInfoIter = paramInfoEnum.iterator() ;
                        SystemType.getTypes();
                        while(paramInfoIter.hasNext())
                        {
                            ParameterInfo paramInfo = paramInfoIter.next();
                            String parameterName = paramInfo.getName();
                            Object parameterValue = paramInfo.getValue();
                            boolean parameterReadOnly = paramInfo.isReadOnly();
                            
                            // The metadata data type is mapped to a job parameter type and then to
                            // a type name, such as "Boolean" or "DateTime", which
                            // insertJobDefinitionSysParameterRow uses to choose how to store the
                            // value.
                            ParameterPojo.ParamType paramType = ParameterUtil.toJobParamType(paramInfo.getDataType());
                           
                            String parameterDataType = ParameterUtil.getParameterTypeName(paramType);
                            
                            if(AtkEssSrsModelUtil.isUserProperty(parameterName))
                                insertJobDefinitionSysParameterRow(jobDefnRow.getName(),parameterName, parameterDataType.toString(), parameterValue, parameterReadOnly );
                        }
                    }
                }
                // The superclass query runs only on the first load, after the inserted rows exist.
                super.executeQueryForCollection(qc, params, noUserParams);
            }
            jobDefnRow.setAttribute("PopulatedUserProperty", "Y");
        }
        catch(Exception e)
        {
            if(AppsLogger.isEnabled(AppsLogger.SEVERE))
                AppsLogger.write(AtkEssUserPropertyVOImpl.class, e);
        }
    }
    
    /**
     * Builds a fresh pojo on each call, copying the row's name and its path as the package.
     */
    public JobDefinitionPojo getCurrentJobDefintionPojo(AtkEssJobDefinitionVORowImpl jobDefnRow)
    {  
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVOImpl.class, "Entering Method:getCurrentJobDefintionPojo:Parameters : jobDefnRow = " + jobDefnRow, AppsLogger.FINEST);
        
        JobDefinitionPojo jobDefnPojo = new JobDefinitionPojo();
        jobDefnPojo.setName(jobDefnRow.getName());
        jobDefnPojo.setPackage(jobDefnRow.getPath());
        
        return jobDefnPojo;
    }
    
    /**
     * The row is whatever is current in the job definition view of the root application module, so
     * the result follows that view's navigation and can be null when it has no current row.
     */
    public AtkEssJobDefinitionVORowImpl getCurrentJobDefintionRow()
    {   
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVOImpl.class, "Entering Method:getCurrentJobDefintionRow:Parameters : " , AppsLogger.FINEST);
        
        AtkEssSrsManagerAMImpl essAM = (AtkEssSrsManagerAMImpl)this.getRootApplicationModule();
        AtkEssJobDefinitionVOImpl jobDefnVO = essAM.getAtkEssJobDefinition();
        return ( AtkEssJobDefinitionVORowImpl)jobDefnVO.getCurrentRow();
    }
    
    
    /**
     * Returns the definition's parameters, or null if any step of the metadata lookup throws,
     * after logging the exception.
     */
    public ParameterList getMDSParameterList(JobDefinitionPojo jobDefnPojo)
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVOImpl.class, "Entering Method:getMDSParameterList:Parameters : jobDefnPojo = " + jobDefnPojo, AppsLogger.FINEST);
        
        try
        {
            AtkEssSrsManagerAMImpl essAM = (AtkEssSrsManagerAMImpl)this.getRootApplicationModule();
            // The metadata service handle comes from the system info transient object of the
            // application module.
            MetadataService mdsService = AtkEssSrsModelUtil.getMetadataServiceHandle(essAM.getAtkEssSystemInfoTrans());

            JobDefinitionModelImpl jobDefinitionModel = new JobDefinitionModelImpl(mdsService);
            
            JobDefinition mdsJobDefn = jobDefinitionModel.getMDSJobDefinitionFromPojo(jobDefnPojo);
         
            return mdsJobDefn.getParameters(); 
        }
        catch(Exception e)
        {
            if(AppsLogger.isEnabled(AppsLogger.SEVERE))
                AppsLogger.write(AtkEssUserPropertyVOImpl.class, e);    
        }
        
        return null;
        
    }
    protected boolean hasNextForCollection(Object qc) 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVOImpl.class, "Entering Method:hasNextForCollection:Parameters : qc = " + qc, AppsLogger.FINEST);
        
        return super.hasNextForCollection(qc);
    }

    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVOImpl.class, "Entering Method:createRowFromResultSet:Parameters : qc = " + qc + " , resultSet = " + resultSet, AppsLogger.FINEST);
        
        return super.createRowFromResultSet(qc, resultSet);
    }

    public long getQueryHitCount(ViewRowSetImpl viewRowSet) 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVOImpl.class, "Entering Method:getQueryHitCount:Parameters : viewRowSet = " + viewRowSet, AppsLogger.FINEST);
        
        return super.getQueryHitCount(viewRowSet);
    }
    /**
     * Adds one in-memory row for a parameter and inserts it into this view object's row set.
     */
    public void insertJobDefinitionSysParameterRow(String jobDefinitionName, String parameterName, String parameterDataType, Object parameterValue, boolean parameterReadOnly) 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVOImpl.class, "Entering Method:insertJobDefinitionSysParameterRow:Parameters : jobDefinitionName = " + jobDefinitionName + " , parameterName = " + parameterName + " , parameterDataType = " + parameterDataType + " , parameterValue = " + parameterValue + " , parameterReadOnly = " + parameterReadOnly, AppsLogger.FINEST);
        
        getRootApplicationModule().getSession().findSharedApplicationModule("AtkEssLOVSharedAM");
       
        AtkEssUserPropertyVORowImpl row = (AtkEssUserPropertyVORowImpl) createRow();
        row.setAttribute("JobDefinitionName",jobDefinitionName);
        row.setAttribute("ParameterName", parameterName);
        row.setAttribute("DataType", parameterDataType);
        // A Boolean parameter gets its value in BooleanDefaultValue and also, through the else
        // branch below, in DefaultValue.
        if ("Boolean".equalsIgnoreCase(parameterDataType))
        {
        row.setAttribute("BooleanDefaultValue", parameterValue);
        }
        if ("DateTime".equalsIgnoreCase(parameterDataType))
        {
        // For DateTime the value must be a Calendar; it is stored both as a Timestamp and as
        // formatted text.
        Calendar cal = (Calendar)parameterValue;    
        Date date = cal.getTime();
        // Month, day, then four-digit year, so March 5 formats as "03-05-" followed by the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        String defaultValue = sdf.format(date);
        row.setAttribute("DefaultDate",new Timestamp(cal.getTimeInMillis()));
        row.setAttribute("DefaultValue",defaultValue);
        }
        else
        row.setAttribute("DefaultValue", parameterValue);
        // ReadOnly is copied from the metadata so the UI can lock the parameter.
        row.setAttribute("ReadOnly", parameterReadOnly);
        insertRow(row);
        

    }
}

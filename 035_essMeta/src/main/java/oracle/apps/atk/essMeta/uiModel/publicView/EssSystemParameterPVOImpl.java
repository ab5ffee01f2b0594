package oracle.apps.atk.essMeta.uiModel.publicView;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.List;

import oracle.apps.atk.essMeta.common.ParameterUtil;
import oracle.apps.atk.essMeta.common.SystemType;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * Programmatic view object that fills itself with one row per scheduler system parameter.
 */
public class EssSystemParameterPVOImpl extends OAViewObjectImpl
{
  private boolean sysParamsInserted = false;

  /**This is the default constructor (do not remove).
   */
  public EssSystemParameterPVOImpl()
  {
  }

  /**
   * executeQueryForCollection - overridden for custom java data source support.
   */
  protected void executeQueryForCollection(Object qc, Object[] params,
                                           int noUserParams)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssSystemParameterPVOImpl.class,"Entering Method:executeQueryForCollection:Parameters : qc = "+qc+" , params = "+params+" , noUserParams = "+noUserParams,AppsLogger.FINEST );
    sysParamsInserted = false;
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * hasNextForCollection - overridden for custom java data source support.
   */
  protected boolean hasNextForCollection(Object qc)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssSystemParameterPVOImpl.class,"Entering Method:hasNextForCollection:Parameters : qc = "+qc,AppsLogger.FINEST );
    return super.hasNextForCollection(qc);
  }

  /**
   * createRowFromResultSet - overridden for custom java data source support.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssSystemParameterPVOImpl.class,"Entering Method:createRowFromResultSet:Parameters : qc = "+qc+" , resultSet = "+resultSet,AppsLogger.FINEST );
    // A row is inserted for every system type the first time the base asks for a row after the
    // query is executed.
    try
    {
      // this gets the list of system parameter names
      List<String> sysParameterList = SystemType.getTypes();

      Iterator iter = sysParameterList.iterator();
      while(!sysParamsInserted && iter.hasNext())
      {
        String paramName = (String)iter.next();
        // initialize a new row for that parameter
        EssSystemParameterPVORowImpl row =
          (EssSystemParameterPVORowImpl)this.createRow();
        row.setAttribute("Name", paramName);
        row.setAttribute("Description", paramName);
        // This throws if getSystemParameterInfo returns null or a null type. The catch below then
        // stops the loop, and rows already inserted stay.
        String dataType =
          ParameterUtil.getUserDataType(SystemType.getSystemParameterInfo(paramName).getType().toString());
        row.setAttribute("DataType", dataType);
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
          AppsLogger.write(EssSystemParameterPVOImpl.class,
            "Paramname=" + paramName + "##Datatype=" +
            dataType,AppsLogger.FINEST );
        // add it to the VO
        this.insertRow(row);
      }
    }
    catch(Exception e)
    {
      // Errors are only logged, so the base row creation below still runs.
      if(AppsLogger.isEnabled((AppsLogger.SEVERE)))
        AppsLogger.write(EssSystemParameterPVOImpl.class,e);
    }
    finally
    {
      sysParamsInserted = true;
    }
    // The row returned comes from the base class and is separate from the rows inserted above.
    return super.createRowFromResultSet(qc, resultSet);
  }

  /**
   * getQueryHitCount - overridden for custom java data source support.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssSystemParameterPVOImpl.class,"Entering Method:getQueryHitCount:Parameters : viewRowSet = "+viewRowSet,AppsLogger.FINEST );
    return super.getQueryHitCount(viewRowSet);
  }
}

package oracle.apps.atk.essMeta.uiModel.publicView;

import java.sql.ResultSet;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * Programmatic view object for data source name and value pairs. Each override only logs and then
 * delegates, so the base class decides the row fetch and count.
 */
public class EssDataSourcePVOImpl extends OAViewObjectImpl
{

  /**This is the default constructor (do not remove).
   */
  public EssDataSourcePVOImpl()
  {
  }

  /**
   * executeQueryForCollection - overridden for custom java data source support.
   */
  protected void executeQueryForCollection(Object qc, Object[] params,
                                           int noUserParams)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssDataSourcePVOImpl.class,"Entering Method:executeQueryForCollection:Parameters : qc = "+qc+" , params = "+params+" , noUserParams = "+noUserParams,AppsLogger.FINEST );
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * hasNextForCollection - overridden for custom java data source support.
   */
  protected boolean hasNextForCollection(Object qc)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssDataSourcePVOImpl.class,"Entering Method:hasNextForCollection:Parameters : qc = "+qc,AppsLogger.FINEST );
    // Whether more rows exist is left entirely to the base class.
    return super.hasNextForCollection(qc);
  }

  /**
   * createRowFromResultSet - overridden for custom java data source support.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssDataSourcePVOImpl.class,"Entering Method:createRowFromResultSet:Parameters : qc = "+qc+" , resultSet = "+resultSet,AppsLogger.FINEST );
    return super.createRowFromResultSet(qc, resultSet);
  }

  /**
   * getQueryHitCount - overridden for custom java data source support.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssDataSourcePVOImpl.class,"Entering Method:getQueryHitCount:Parameters : viewRowSet = "+viewRowSet,AppsLogger.FINEST );
    return super.getQueryHitCount(viewRowSet);
  }
}

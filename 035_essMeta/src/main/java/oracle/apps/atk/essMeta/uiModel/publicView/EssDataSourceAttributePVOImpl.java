/*
 * View object for data source attributes that overrides the framework's hooks for programmatic row
 * sources. Each override only logs its entry at FINEST and then delegates to OAViewObjectImpl.
 * Query execution, row creation and hit counts therefore behave exactly as in the superclass.
 */
package oracle.apps.atk.essMeta.uiModel.publicView;

import java.sql.ResultSet;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

public class EssDataSourceAttributePVOImpl extends OAViewObjectImpl
{

  /**This is the default constructor (do not remove).
   */
  public EssDataSourceAttributePVOImpl()
  {
  }

  /**
   * executeQueryForCollection - overridden for custom java data source support.
   */
  protected void executeQueryForCollection(Object qc, Object[] params,
                                           int noUserParams)
  {
    // The isEnabled guard means the parameter string is built only when FINEST logging is on.
    // Concatenating params prints the array reference, not its contents.
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssDataSourceAttributePVOImpl.class,"Entering Method:executeQueryForCollection:Parameters : qc = "+qc+" , params = "+params+" , noUserParams = "+noUserParams,AppsLogger.FINEST );
    // Delegating here keeps the superclass's query setup, which the later hasNext and row-creation
    // calls for the same qc depend on.
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * hasNextForCollection - overridden for custom java data source support.
   */
  protected boolean hasNextForCollection(Object qc)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssDataSourceAttributePVOImpl.class,"Entering Method:hasNextForCollection:Parameters : qc = "+qc,AppsLogger.FINEST );
    // The superclass decides whether another row exists for this query collection.
    return super.hasNextForCollection(qc);
  }

  /**
   * createRowFromResultSet - overridden for custom java data source support.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssDataSourceAttributePVOImpl.class,"Entering Method:createRowFromResultSet:Parameters : qc = "+qc+" , resultSet = "+resultSet,AppsLogger.FINEST );
    // Rows come entirely from the superclass, so this view object adds no rows of its own.
    return super.createRowFromResultSet(qc, resultSet);
  }

  /**
   * getQueryHitCount - overridden for custom java data source support.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssDataSourceAttributePVOImpl.class,"Entering Method:getQueryHitCount:Parameters : viewRowSet = "+viewRowSet,AppsLogger.FINEST );
    // The hit count is unchanged from the superclass's estimate.
    return super.getQueryHitCount(viewRowSet);
  }
}

package oracle.apps.atk.essMeta.uiModel.view;

import java.sql.ResultSet;

import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * Transient view object for pagination state; every override here only calls the superclass and
 * adds no behaviour and no logging.
 */
public class AtkEssPaginationTransVOImpl extends OAViewObjectImpl {
  /**
   * This is the default constructor.
   */
  public AtkEssPaginationTransVOImpl() {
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
    
    // The query runs unchanged; the override only gives a place to hook in execution logic.
    super.executeQueryForCollection(qc, params, noUserParams);
  }
  
  /**
   * 
   * @param qc
   * @return whether the collection has another row
   */
  protected boolean hasNextForCollection(Object qc) {
    boolean bRet = super.hasNextForCollection(qc);    
    return (bRet);
  }
  
  /**
   * 
   * @param qc
   * @param resultSet
   * @return the created row
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    // Rows come only from the result set; nothing is inserted here, unlike the job type view
    // object.
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
      return (value);
  }  
  
  /**
   * 
   * @param viewRowSet
   * @return the query hit count
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    long value = super.getQueryHitCount(viewRowSet);
    return (value);
  }
}

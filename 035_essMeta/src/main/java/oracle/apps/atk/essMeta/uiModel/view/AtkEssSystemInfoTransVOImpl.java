/*
 * A view object whose overrides each write a FINEST entry log line and then delegate to the
 * superclass. Query execution, row iteration, row creation and hit counting all return the
 * superclass result unchanged. The two rollback hooks only log the transaction event they receive.
 * No fields are declared, so the class keeps no state between calls.
 */
package oracle.apps.atk.essMeta.uiModel.view;

import java.sql.ResultSet;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

public class AtkEssSystemInfoTransVOImpl extends OAViewObjectImpl {

    /**
   * This is the default constructor.
   */
    public AtkEssSystemInfoTransVOImpl() {
    }

    /**
   * 
   * This method is triggered when the View Object is executed.
   * 
   * @param qc
   * @param params
   * @param noUserParams
   */

    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
        // The level check first skips building the concatenated message when FINEST is off; the
        // same guard is used in every method here.
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssSystemInfoTransVOImpl.class,
                             "Entering Method:executeQueryForCollection:Parameters : " +
                                                      "qc = " + qc + " , " + "params = " + params + " , " +
                                                      "noUserParams = " + noUserParams,
                             AppsLogger.FINEST);
        // Delegation is the whole query behaviour; only the log line is added.
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    /**
   * 
   * @param qc
   * @return whether the collection has another row
   */

    protected boolean hasNextForCollection(Object qc) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssSystemInfoTransVOImpl.class,
                             "Entering Method:hasNextForCollection:Parameters : " +
                                                      "qc = " + qc,
                             AppsLogger.FINEST);
        // Kept in a local before returning, but the value is exactly the superclass answer.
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
        // Both the query collection and the result set are written into the log message as their
        // string forms.
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssSystemInfoTransVOImpl.class,
                             "Entering Method:createRowFromResultSet:Parameters : " +
                                                      "qc = " + qc + " , " + "resultSet = " + resultSet,
                             AppsLogger.FINEST);

        // Rows are built entirely by the superclass; no attributes are set or derived here.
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
            AppsLogger.write(AtkEssSystemInfoTransVOImpl.class,
                             "Entering Method:getQueryHitCount:Parameters : " +
                                                      "viewRowSet = " + viewRowSet,
                             AppsLogger.FINEST);
        // The hit count is passed through unchanged for the given row set.
        long value = super.getQueryHitCount(viewRowSet);
        return (value);
    }

    /**
     * The transaction event is only written to the log; no rows or attributes are touched before
     * the rollback.
     */
    public void beforeRollback(TransactionEvent transactionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSystemInfoTransVOImpl.class,
                             "Entering Method:beforeRollback:" + "Parameters : " +
                                                      "transactionEvent = " + transactionEvent, AppsLogger.FINEST);
        }
    }

    /**
     * Like beforeRollback, the body only logs; nothing is restored or reset after the rollback
     * completes.
     */
    public void afterRollback(TransactionEvent transactionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssSystemInfoTransVOImpl.class,
                             "Entering Method:afterRollback:" + "Parameters : " +
                                                      "transactionEvent = " + transactionEvent, AppsLogger.FINEST);
        }
       
    }
}

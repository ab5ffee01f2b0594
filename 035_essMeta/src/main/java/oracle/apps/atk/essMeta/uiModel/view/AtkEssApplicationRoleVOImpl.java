package oracle.apps.atk.essMeta.uiModel.view;

import java.sql.ResultSet;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

// ---------------------------------------------------------------------
// ---    Custom code may be added to this class.
// ---    Warning: Do not modify method signatures of generated methods.
// ---------------------------------------------------------------------
/**
 * View Object represents list of valid Application Roles to which Access can
 * be assigned to EssObject 
 */
public class AtkEssApplicationRoleVOImpl extends OAViewObjectImpl {
    /**This is the default constructor (do not remove)
     */
    public AtkEssApplicationRoleVOImpl() {
    }
    
    /**
     * Only delegates to the superclass; the query that lists the valid roles runs unchanged.
     */
    protected void executeQueryForCollection(Object qc, Object[] params,
                                             int noUserParams)
    {
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    protected boolean hasNextForCollection(Object qc)
    {
        return super.hasNextForCollection(qc);
    }

    protected ViewRowImpl createRowFromResultSet(Object qc,
                                                 ResultSet resultSet) {

      // The guard avoids concatenating qc and resultSet into a string unless FINEST logging is on.
      if(AppsLogger.isEnabled(AppsLogger.FINEST))
        {
          // Entries are written under the class passed here, so they are filed under that class's
          // name.
          AppsLogger.write(AtkEssJobDefinitionVOImpl.class,"Entering Method:createRowFromResultSet:Parameters : qc = " + qc + 
                         " , resultSet = " + resultSet, 
                         AppsLogger.FINEST);
        }
        // The row is built by the superclass without change; this method adds only the log entry.
        return super.createRowFromResultSet(qc, resultSet);
    }

    /**
     * The returned count comes from the superclass unchanged.
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {

        return super.getQueryHitCount(viewRowSet);

    }
}

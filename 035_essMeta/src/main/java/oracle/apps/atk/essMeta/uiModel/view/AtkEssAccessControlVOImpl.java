/*
 * Exposes roles through the framework's default view object behaviour: every overridden hook here
 * only passes its arguments to the superclass. Query execution, row iteration, row building and
 * hit counting therefore behave exactly as in OAViewObjectImpl.
 */
package oracle.apps.atk.essMeta.uiModel.view;

import java.sql.ResultSet;

import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * View Object listing roles with their read, execute, update and delete
 * access flags.
 */
public class AtkEssAccessControlVOImpl extends OAViewObjectImpl
{

    /**
     * This is the default constructor (do not remove)
     */
    public AtkEssAccessControlVOImpl()
    {
    }


    /**
     * The query collection handle, bind parameters and user-parameter count reach the superclass
     * unchanged, so the rows fetched afterwards depend only on them.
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
                                                 ResultSet resultSet)
    {

        return super.createRowFromResultSet(qc, resultSet);
    }


    /**
     * The superclass's count for the row set is returned without adjustment.
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet)
    {

        return super.getQueryHitCount(viewRowSet);

    }
}

// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo.server;

public class EntityImpl {
    private DBTransaction dbTransaction;

    /** Set by whoever creates the entity in a transaction. */
    public void setDBTransaction(DBTransaction dbTransaction) {
        this.dbTransaction = dbTransaction;
    }

    public DBTransaction getDBTransaction() {
        return dbTransaction;
    }
}

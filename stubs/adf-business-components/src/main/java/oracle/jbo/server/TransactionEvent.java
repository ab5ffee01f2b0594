// Stand-in for the business-components framework, so that 035_essMeta runs here.
package oracle.jbo.server;

/** Tells a listener that its transaction commits or rolls back. */
public class TransactionEvent extends java.util.EventObject {
    private static final long serialVersionUID = 1L;

    public TransactionEvent(DBTransaction source) {
        super(source);
    }

    public DBTransaction getTransaction() {
        return (DBTransaction) getSource();
    }
}

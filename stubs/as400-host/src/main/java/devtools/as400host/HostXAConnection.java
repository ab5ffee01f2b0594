// Stand-in for the midrange host's pooled and XA connection, so that 001_as400 runs here.
package devtools.as400host;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.ConnectionEventListener;
import javax.sql.StatementEventListener;
import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;

/** An H2 XA connection whose handles are host connections with the library list applied. */
public class HostXAConnection implements XAConnection {

    private final XAConnection delegate;
    private final Properties properties;
    private final AS400 system;

    HostXAConnection(XAConnection delegate, Properties properties, AS400 system) {
        this.delegate = delegate;
        this.properties = properties;
        this.system = system;
    }

    public Connection getConnection() throws SQLException {
        Connection handle = delegate.getConnection();
        return new HostConnection(handle, system, HostDriver.applyLibraries(handle, null, properties));
    }

    public XAResource getXAResource() throws SQLException {
        return delegate.getXAResource();
    }

    public void close() throws SQLException {
        delegate.close();
    }

    public void addConnectionEventListener(ConnectionEventListener listener) {
        delegate.addConnectionEventListener(listener);
    }

    public void removeConnectionEventListener(ConnectionEventListener listener) {
        delegate.removeConnectionEventListener(listener);
    }

    public void addStatementEventListener(StatementEventListener listener) {
        delegate.addStatementEventListener(listener);
    }

    public void removeStatementEventListener(StatementEventListener listener) {
        delegate.removeStatementEventListener(listener);
    }
}

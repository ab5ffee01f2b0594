// Stand-in for the IDE's resource catalogue context, so that 074_jdev runs here.
package oracle.jdeveloper.rescat2.model.registry;

import java.io.File;

import javax.naming.NamingException;

import oracle.adf.share.jndi.AdfJndiContext;

/**
 * A place that holds connections: an application's resources or the IDE's own connections. Its
 * connections live in a connections file; flushChanges() writes it.
 */
public class RescatContext {
    private final String name;
    private final AdfJndiContext connections;

    RescatContext(String name, File connectionsFile) throws NamingException {
        this.name = name;
        this.connections = new AdfJndiContext(connectionsFile);
    }

    public String getName() {
        return name;
    }

    public AdfJndiContext getConnectionContext() {
        return connections;
    }

    public void flushChanges() throws NamingException {
        connections.flush();
    }
}

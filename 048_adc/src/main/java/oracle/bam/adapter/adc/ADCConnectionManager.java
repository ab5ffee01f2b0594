package oracle.bam.adapter.adc;

import java.io.Serializable;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * Connection manager for non-managed use, when no application server supplies one: each
 * allocation creates a managed connection of the factory and hands out a connection handle of it.
 */
public class ADCConnectionManager implements ConnectionManager, Serializable
{
    private static final long serialVersionUID = 1L;

    public Object allocateConnection(ManagedConnectionFactory mcf, ConnectionRequestInfo cri)
        throws ResourceException
    {
        // The null subject leaves the credentials to the factory's own settings.
        ManagedConnection mc = mcf.createManagedConnection(null, cri);
        return mc.getConnection(null, cri);
    }
}

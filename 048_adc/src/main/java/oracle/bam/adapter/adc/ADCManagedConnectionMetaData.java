package oracle.bam.adapter.adc;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionMetaData;

/**
 * Metadata of a managed connection to the active data cache.
 */
public class ADCManagedConnectionMetaData implements ManagedConnectionMetaData
{
    public ADCManagedConnectionMetaData()
    {
    }

    /**
     * A fixed name, not one read from the server.
     */
    public String getEISProductName() throws ResourceException
    {
        return "BAM ADC";
    }

    /**
     * A fixed version, not the server's.
     */
    public String getEISProductVersion() throws ResourceException
    {
        return "1.0";
    }

    /**
     * No limit on the number of connections: 0.
     */
    public int getMaxConnections() throws ResourceException
    {
        return 0;
    }

    /**
     * The metadata is made without a connection, so it knows no user: null.
     */
    public String getUserName() throws ResourceException
    {
        return null;
    }
}

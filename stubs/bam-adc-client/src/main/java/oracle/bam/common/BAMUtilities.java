// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.common;

import oracle.bam.common.configuration.ConfigParameterName;
import oracle.bam.common.configuration.Configuration;

/** Client settings. */
public class BAMUtilities
{
    private static final BAMUtilities s_oInstance = new BAMUtilities();
    private static final ConfigParameterName COMMUNICATION_PROTOCOL = new ConfigParameterName("CommunicationProtocol");

    public static BAMUtilities getInstance()
    {
        return s_oInstance;
    }

    /** The protocol clients talk to the data cache with (parameter CommunicationProtocol, default RMI). */
    public String getCommunicationProtocol()
    {
        return Configuration.getInstance().getParameterValue(COMMUNICATION_PROTOCOL, "RMI");
    }
}

// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.adc.common;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** The rows of a viewset at one moment. */
public interface ISnapshot extends Serializable
{
    String getViewsetID();

    List<Map<String, Object>> getRows();
}

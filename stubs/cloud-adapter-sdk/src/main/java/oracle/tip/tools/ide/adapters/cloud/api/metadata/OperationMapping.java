// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** An operation of a reference: its name, its generator options and its request objects. */
public class OperationMapping {
    private final String operationName;
    private final Properties operationProperties = new Properties();
    private final List<TypeMapping> requestObjectMappings = new ArrayList<TypeMapping>();

    public OperationMapping(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationName() {
        return operationName;
    }

    public Properties getOperationProperties() {
        return operationProperties;
    }

    public List<TypeMapping> getRequestObjectMappings() {
        return requestObjectMappings;
    }
}

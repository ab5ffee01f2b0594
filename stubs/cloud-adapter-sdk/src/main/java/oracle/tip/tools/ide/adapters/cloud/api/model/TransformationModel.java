// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.model;

import java.util.ArrayList;
import java.util.List;

import oracle.tip.tools.ide.adapters.cloud.api.metadata.OperationMapping;

/** The operations of a reference, as its WSDL and JCA files describe them. */
public class TransformationModel {
    private final List<OperationMapping> operationMappings = new ArrayList<OperationMapping>();

    public List<OperationMapping> getOperationMappings() {
        return operationMappings;
    }
}

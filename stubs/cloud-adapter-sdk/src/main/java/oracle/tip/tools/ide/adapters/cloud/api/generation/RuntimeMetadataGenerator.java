// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.generation;

import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.model.TransformationModel;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;

/** An adapter's generator of a reference's WSDL, its schemas and its JCA file. */
public interface RuntimeMetadataGenerator {
    void setTransformationModel(TransformationModel model);

    void setConnection(CloudConnection connection);

    void setWSDLResourceOutput(ResourceCreationStrategy strategy);

    void setJCAResourceOutput(ResourceCreationStrategy strategy);

    void setMiscellaneousOutput(ResourceCreationStrategy strategy);

    void generate() throws CloudApplicationAdapterException;
}

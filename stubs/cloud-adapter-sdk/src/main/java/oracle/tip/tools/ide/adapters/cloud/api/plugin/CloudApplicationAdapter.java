// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeMetadataGenerator;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.CloudMetadataBrowser;
import oracle.tip.tools.ide.adapters.cloud.api.query.QuerySupport;

/** An adapter for one kind of application. */
public interface CloudApplicationAdapter {
    /** @return the adapter's connection, with the properties it needs. */
    CloudConnection getConnection();

    CloudMetadataBrowser getMetadataBrowser(CloudConnection connection);

    QuerySupport getQuerySupport(CloudConnection connection);

    /** @return the generator of the WSDL and JCA files of a reference. */
    RuntimeMetadataGenerator getRuntimeMetadataGenerator();
}

// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.generation;

import java.io.IOException;

/** Where generated artifacts (WSDL, XSD, JCA files) go, and where input artifacts are read from. */
public interface ResourceCreationStrategy {
    void createResource(String name, byte[] content) throws IOException;

    /** @return the artifact's bytes, or null if there is none of that name. */
    byte[] readResource(String name) throws IOException;
}

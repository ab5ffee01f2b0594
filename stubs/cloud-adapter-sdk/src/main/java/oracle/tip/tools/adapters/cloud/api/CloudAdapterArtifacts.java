// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.adapters.cloud.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The artifacts of a reference, by kind (JCA, WSDL, MISC), and a description of the reference. */
public class CloudAdapterArtifacts {
    private final String referenceName;
    private String description;
    private final Map<String, List<CloudAdapterArtifact>> generatedArtifacts = new HashMap<String, List<CloudAdapterArtifact>>();

    public CloudAdapterArtifacts(List<CloudAdapterArtifact> jca, List<CloudAdapterArtifact> wsdl, List<CloudAdapterArtifact> misc, String referenceName) {
        this.referenceName = referenceName;
        generatedArtifacts.put("JCA", jca);
        generatedArtifacts.put("WSDL", wsdl);
        generatedArtifacts.put("MISC", misc);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, List<CloudAdapterArtifact>> getGeneratedArtifacts() {
        return generatedArtifacts;
    }
}

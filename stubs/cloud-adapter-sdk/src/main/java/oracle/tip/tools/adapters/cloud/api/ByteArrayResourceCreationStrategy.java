// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.adapters.cloud.api;

import java.util.ArrayList;
import java.util.List;

import oracle.tip.tools.ide.adapters.cloud.api.generation.ResourceCreationStrategy;

/**
 * Keeps artifacts in memory. A created artifact gets the key &lt;key name&gt;_&lt;suffix&gt; (the key
 * name is REQUEST until set).
 */
public class ByteArrayResourceCreationStrategy implements ResourceCreationStrategy {
    private final String suffix;
    private String keyName = "REQUEST";
    private final List<CloudAdapterArtifact> artifacts = new ArrayList<CloudAdapterArtifact>();

    public ByteArrayResourceCreationStrategy(String suffix) {
        this.suffix = suffix;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public List<CloudAdapterArtifact> getArtifacts() {
        return artifacts;
    }

    @Override
    public void createResource(String name, byte[] content) {
        for (int i = 0; i < artifacts.size(); i++) {
            if (name.equals(artifacts.get(i).getInternalRefName())) {
                artifacts.remove(i);
                break;
            }
        }
        artifacts.add(new CloudAdapterArtifact(keyName + "_" + suffix, name, content, null));
    }

    @Override
    public byte[] readResource(String name) {
        for (CloudAdapterArtifact artifact : artifacts) {
            if (name.equals(artifact.getInternalRefName())) {
                return artifact.getBytes();
            }
        }
        return null;
    }
}

// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.tip.tools.adapters.cloud.api.CloudAdapterArtifact;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;

/** A metadata model held in memory. */
public class CloudApplicationModelImpl implements CloudApplicationModel {
    private final List<CloudDataObjectNode> dataObjects = new ArrayList<CloudDataObjectNode>();
    private final Map<String, Object> sourceArtifacts = new HashMap<String, Object>();

    @Override
    public List<CloudDataObjectNode> getDataObjects() {
        return new ArrayList<CloudDataObjectNode>(dataObjects);
    }

    @Override
    public void addDataObject(CloudDataObjectNode node) {
        dataObjects.add(node);
    }

    public void removeDataObject(CloudDataObjectNode node) {
        dataObjects.remove(node);
    }

    @Override
    public CloudDataObjectNode findDataObject(QName name) {
        for (CloudDataObjectNode node : dataObjects) {
            if (node.getQualifiedName().equals(name)) {
                return node;
            }
        }
        return null;
    }

    @Override
    public Map<String, Object> getSourceArtifacts() {
        return sourceArtifacts;
    }

    @Override
    public void addSourceArtifact(String key, CloudAdapterArtifact artifact) {
        sourceArtifacts.put(key, artifact);
    }
}

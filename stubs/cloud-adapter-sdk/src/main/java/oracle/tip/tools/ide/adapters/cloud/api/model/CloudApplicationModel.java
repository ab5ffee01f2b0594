// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.model;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.tip.tools.adapters.cloud.api.CloudAdapterArtifact;

/** An application's metadata: its data objects and the artifacts they were read from. */
public interface CloudApplicationModel {
    List<CloudDataObjectNode> getDataObjects();

    void addDataObject(CloudDataObjectNode node);

    CloudDataObjectNode findDataObject(QName name);

    Map<String, Object> getSourceArtifacts();

    void addSourceArtifact(String key, CloudAdapterArtifact artifact);
}

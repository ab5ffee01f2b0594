// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.metadata;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;

/** The data object an operation's request maps to. */
public class TypeMapping {
    private final CloudDataObjectNode targetDataObject;

    public TypeMapping(CloudDataObjectNode targetDataObject) {
        this.targetDataObject = targetDataObject;
    }

    public CloudDataObjectNode getTargetDataObject() {
        return targetDataObject;
    }
}

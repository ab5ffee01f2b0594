// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.model;

import javax.xml.namespace.QName;

/** A node of an application's metadata. */
public interface MetadataNode {
    QName getQualifiedName();
}

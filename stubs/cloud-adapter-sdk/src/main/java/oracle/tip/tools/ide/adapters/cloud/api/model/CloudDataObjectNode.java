// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.model;

import java.util.Map;
import java.util.Set;

/** A business object (or a built-in type) of an application: its fields and where it came from. */
public interface CloudDataObjectNode extends MetadataNode {
    /** @return for a built-in type, the name of its XML Schema type. */
    String getDataType();

    ObjectCategory getObjectCategory();

    Set<Field> getFields();

    Field getField(String name);

    MetadataNode getParent();

    /** @return what the parser recorded (e.g. "sourceDomElement", the schema element the object came from). */
    Map<String, Object> getNodeAttributes();
}

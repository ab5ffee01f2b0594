// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.model;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.Field;
import oracle.tip.tools.ide.adapters.cloud.api.model.MetadataNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.ObjectCategory;

/** A data object of a metadata model. */
public class CloudDataObjectNodeImpl implements CloudDataObjectNode {
    private final QName qualifiedName;
    private final ObjectCategory objectCategory;
    private final String dataType;
    private final Set<Field> fields = new LinkedHashSet<Field>();
    private final Map<String, Object> nodeAttributes = new HashMap<String, Object>();
    private MetadataNode parent;

    public CloudDataObjectNodeImpl(QName qualifiedName, ObjectCategory objectCategory, String dataType) {
        this.qualifiedName = qualifiedName;
        this.objectCategory = objectCategory;
        this.dataType = dataType;
    }

    @Override
    public QName getQualifiedName() {
        return qualifiedName;
    }

    @Override
    public ObjectCategory getObjectCategory() {
        return objectCategory;
    }

    @Override
    public String getDataType() {
        return dataType;
    }

    @Override
    public Set<Field> getFields() {
        return fields;
    }

    public void addField(Field field) {
        fields.add(field);
    }

    @Override
    public Field getField(String name) {
        for (Field field : fields) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    @Override
    public MetadataNode getParent() {
        return parent;
    }

    public void setParent(MetadataNode parent) {
        this.parent = parent;
    }

    @Override
    public Map<String, Object> getNodeAttributes() {
        return nodeAttributes;
    }

    @Override
    public String toString() {
        return String.valueOf(qualifiedName);
    }
}

// Stand-in for the web services stack's XML Schema model, so that 050_cloud runs here.
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

/** The schemas of a WSDL, searched together. */
public class SchemaCollection {
    private final List<SchemaSchemaElement> schemas = new ArrayList<SchemaSchemaElement>();

    /** Adds the schema and the schemas it loaded. */
    public void addSchemaElement(SchemaSchemaElement schema) {
        if (!schemas.contains(schema)) {
            schemas.add(schema);
            for (SchemaSchemaElement loaded : schema.getLoadedSchemas()) {
                addSchemaElement(loaded);
            }
        }
    }

    public Iterator<SchemaSchemaElement> getAllSchemaElements() {
        return new ArrayList<SchemaSchemaElement>(schemas).iterator();
    }

    /** @return the top-level complex or simple type of that name, or null. */
    public TypeSchemaElement findType(QName name) {
        if (name == null) {
            return null;
        }
        for (SchemaSchemaElement schema : schemas) {
            String tns = schema.getTargetNamespaceURI();
            if (!name.getNamespaceURI().equals(tns == null ? "" : tns)) {
                continue;
            }
            Iterator<BaseSchemaElement> children = schema.getChildElements();
            while (children.hasNext()) {
                BaseSchemaElement child = children.next();
                if (child instanceof TypeSchemaElement && name.getLocalPart().equals(child.getAttributeValueOrNull("name"))) {
                    return (TypeSchemaElement) child;
                }
            }
        }
        return null;
    }
}

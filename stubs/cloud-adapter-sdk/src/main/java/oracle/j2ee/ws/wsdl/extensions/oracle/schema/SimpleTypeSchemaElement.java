// Stand-in for the web services stack's XML Schema model, so that 050_cloud runs here.
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import org.w3c.dom.Element;

/** An xs:simpleType of a schema. */
public class SimpleTypeSchemaElement extends BaseSchemaElement implements TypeSchemaElement {

    public SimpleTypeSchemaElement(Element dom, SchemaSchemaElement schema, BaseSchemaElement parent) {
        super(dom, schema, parent);
    }

    /** Makes a new xs:simpleType as the last child of the parent. */
    public SimpleTypeSchemaElement(SchemaSchemaElement schema, BaseSchemaElement parent) {
        super("simpleType", schema, parent);
    }
}

// Stand-in for the web services stack's XML Schema model, so that 050_cloud runs here.
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import org.w3c.dom.Element;

/** An xs:complexType of a schema. */
public class ComplexTypeSchemaElement extends BaseSchemaElement implements TypeSchemaElement {

    public ComplexTypeSchemaElement(Element dom, SchemaSchemaElement schema, BaseSchemaElement parent) {
        super(dom, schema, parent);
    }

    /** Makes a new xs:complexType as the last child of the parent. */
    public ComplexTypeSchemaElement(SchemaSchemaElement schema, BaseSchemaElement parent) {
        super("complexType", schema, parent);
    }
}

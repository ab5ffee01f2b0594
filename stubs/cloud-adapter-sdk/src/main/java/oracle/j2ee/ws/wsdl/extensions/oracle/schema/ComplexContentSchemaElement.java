// Stand-in for the web services stack's XML Schema model, so that 050_cloud runs here.
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import org.w3c.dom.Element;

/** An xs:complexContent of a schema. */
public class ComplexContentSchemaElement extends BaseSchemaElement {

    public ComplexContentSchemaElement(Element dom, SchemaSchemaElement schema, BaseSchemaElement parent) {
        super(dom, schema, parent);
    }

    /** Makes a new xs:complexContent as the last child of the parent. */
    public ComplexContentSchemaElement(SchemaSchemaElement schema, BaseSchemaElement parent) {
        super("complexContent", schema, parent);
    }
}

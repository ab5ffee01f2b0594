// Stand-in for the web services stack's XML Schema model, so that 050_cloud runs here.
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import org.w3c.dom.Element;

/** An xs:extension of a schema. */
public class ExtensionSchemaElement extends BaseSchemaElement {

    public ExtensionSchemaElement(Element dom, SchemaSchemaElement schema, BaseSchemaElement parent) {
        super(dom, schema, parent);
    }

    /** Makes a new xs:extension as the last child of the parent. */
    public ExtensionSchemaElement(SchemaSchemaElement schema, BaseSchemaElement parent) {
        super("extension", schema, parent);
    }
}

// Stand-in for the web services stack's XML Schema model, so that 050_cloud runs here.
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import org.w3c.dom.Element;

/** An xs:sequence of a schema. */
public class SequenceSchemaElement extends BaseSchemaElement {

    public SequenceSchemaElement(Element dom, SchemaSchemaElement schema, BaseSchemaElement parent) {
        super(dom, schema, parent);
    }

    /** Makes a new xs:sequence as the last child of the parent. */
    public SequenceSchemaElement(SchemaSchemaElement schema, BaseSchemaElement parent) {
        super("sequence", schema, parent);
    }
}

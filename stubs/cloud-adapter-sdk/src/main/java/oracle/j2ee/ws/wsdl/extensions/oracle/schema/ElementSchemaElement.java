// Stand-in for the web services stack's XML Schema model, so that 050_cloud runs here.
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import org.w3c.dom.Element;

/** An xs:element of a schema. */
public class ElementSchemaElement extends BaseSchemaElement {

    public ElementSchemaElement(Element dom, SchemaSchemaElement schema, BaseSchemaElement parent) {
        super(dom, schema, parent);
    }

    /** Makes a new xs:element as the last child of the parent. */
    public ElementSchemaElement(SchemaSchemaElement schema, BaseSchemaElement parent) {
        super("element", schema, parent);
    }

    public void setName(String name) {
        setAttributeValue("name", name);
    }

    /** @param type the prefixed name of the element's type */
    public void setType(String type) {
        setAttributeValue("type", type);
    }
}

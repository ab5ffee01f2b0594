// Stand-in for the web services stack's XML Schema model, so that 050_cloud runs here.
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import org.w3c.dom.Element;

/** Turns a schema's DOM into the schema model. */
public final class SchemaWalker {

    private SchemaWalker() {
    }

    public static SchemaSchemaElement walkSchema(Element schema) {
        return new SchemaSchemaElement(schema);
    }

    static BaseSchemaElement wrap(Element dom, SchemaSchemaElement schema, BaseSchemaElement parent) {
        switch (dom.getLocalName()) {
            case "element":
                return new ElementSchemaElement(dom, schema, parent);
            case "complexType":
                return new ComplexTypeSchemaElement(dom, schema, parent);
            case "simpleType":
                return new SimpleTypeSchemaElement(dom, schema, parent);
            case "sequence":
                return new SequenceSchemaElement(dom, schema, parent);
            case "complexContent":
                return new ComplexContentSchemaElement(dom, schema, parent);
            case "extension":
                return new ExtensionSchemaElement(dom, schema, parent);
            default:
                return new BaseSchemaElement(dom, schema, parent);
        }
    }
}

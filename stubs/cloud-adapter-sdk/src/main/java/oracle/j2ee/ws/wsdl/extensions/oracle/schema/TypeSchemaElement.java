// Stand-in for the web services stack's XML Schema model, so that 050_cloud runs here.
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

/** A named type of a schema (complex or simple). */
public interface TypeSchemaElement {
    String getAttributeValueOrNull(String name);
}

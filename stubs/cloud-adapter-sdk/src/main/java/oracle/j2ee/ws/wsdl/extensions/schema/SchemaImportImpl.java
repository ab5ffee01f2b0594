// Stand-in for the web services stack's XML Schema model, so that 050_cloud runs here.
package oracle.j2ee.ws.wsdl.extensions.schema;

/** An xs:import of an inline schema. */
public class SchemaImportImpl extends com.ibm.wsdl.extensions.schema.SchemaImportImpl {
    private static final long serialVersionUID = 1L;
}

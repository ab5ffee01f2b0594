// Stand-in for the web services stack's XML Schema model, so that 050_cloud runs here.
package oracle.j2ee.ws.wsdl.extensions.schema;

import javax.wsdl.extensions.schema.SchemaImport;

/** The WSDL extension of an inline xs:schema; its imports are {@link SchemaImportImpl}s. */
public class SchemaImpl extends com.ibm.wsdl.extensions.schema.SchemaImpl {
    private static final long serialVersionUID = 1L;

    @Override
    public SchemaImport createImport() {
        return new SchemaImportImpl();
    }
}

/* Stand-in for the XML processor's schema type table, so that 010_xslt runs here. */
package oracle.xml.parser.schema;

public final class XSDTypeConstants {

    private XSDTypeConstants() {
    }

    /** Names of the primitive types, indexed by OXMLItem.getPrimitiveType(). */
    public static final String[] sTypes = {"anyType", "string", "boolean", "double"};
}

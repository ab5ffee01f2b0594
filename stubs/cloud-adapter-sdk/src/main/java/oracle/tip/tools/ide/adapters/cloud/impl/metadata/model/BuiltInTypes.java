// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.model;

import javax.xml.namespace.QName;

/** The XML Schema types of the built-in data objects. */
public final class BuiltInTypes {
    public static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

    private BuiltInTypes() {
    }

    /** @return the XML Schema type of the data type's name (string when unnamed). */
    public static QName lookupDataType(String dataType) {
        return new QName(XSD_NS, dataType == null || dataType.isEmpty() ? "string" : dataType);
    }
}

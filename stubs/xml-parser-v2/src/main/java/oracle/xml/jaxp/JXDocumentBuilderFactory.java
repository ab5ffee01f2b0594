// Stand-in for the XML parser's JAXP document builder factory, so that 003_oracle, 006_bea, 014_wlxt and 041_scheduler run here.
package oracle.xml.jaxp;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class JXDocumentBuilderFactory extends DocumentBuilderFactory {

    private final Map<String, Boolean> features = new HashMap<>();
    private boolean xIncludeAware;
    private javax.xml.validation.Schema schema;

    public JXDocumentBuilderFactory() {
    }

    @Override
    public DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
        return new JXDocumentBuilder(this, features);
    }

    /**
     * Every attribute name is refused here and by getAttribute, unlike the library's own factory,
     * which accepts attribute names of its own.
     */
    @Override
    public void setAttribute(String name, Object value) {
        throw new IllegalArgumentException("attribute not supported: " + name);
    }

    @Override
    public Object getAttribute(String name) {
        throw new IllegalArgumentException("attribute not supported: " + name);
    }

    @Override
    public void setFeature(String name, boolean value) {
        features.put(name, value);
    }

    @Override
    public boolean getFeature(String name) {
        return Boolean.TRUE.equals(features.get(name));
    }

    @Override
    public void setXIncludeAware(boolean state) {
        xIncludeAware = state;
    }

    @Override
    public boolean isXIncludeAware() {
        return xIncludeAware;
    }

    /** The schema each parsed document is validated against (errors go to the builder's error handler). */
    @Override
    public void setSchema(javax.xml.validation.Schema schema) {
        this.schema = schema;
    }

    @Override
    public javax.xml.validation.Schema getSchema() {
        return schema;
    }
}

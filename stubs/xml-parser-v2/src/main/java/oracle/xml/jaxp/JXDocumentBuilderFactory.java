// Stand-in for the XML parser's JAXP document builder factory, so that 003_oracle runs here.
package oracle.xml.jaxp;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class JXDocumentBuilderFactory extends DocumentBuilderFactory {

    private final Map<String, Boolean> features = new HashMap<>();

    public JXDocumentBuilderFactory() {
    }

    @Override
    public DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
        return new JXDocumentBuilder(this, features);
    }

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
}

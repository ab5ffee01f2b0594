// Stand-in for the vendor XML parser, so that 041_scheduler runs here.
package oracle.xml.jaxp;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TemplatesHandler;
import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.XMLFilter;

/** Hands the work on to the platform's SAX transformer factory. */
public class JXSAXTransformerFactory extends SAXTransformerFactory {
    /**
     * Each call goes to the factory that the standard JAXP lookup picks, so stylesheets run on
     * that processor rather than the vendor's own XSLT engine.
     */
    private final SAXTransformerFactory m_impl = (SAXTransformerFactory) TransformerFactory.newInstance();

    @Override
    public TransformerHandler newTransformerHandler(Source src) throws TransformerConfigurationException {
        return m_impl.newTransformerHandler(src);
    }

    @Override
    public TransformerHandler newTransformerHandler(Templates templates) throws TransformerConfigurationException {
        return m_impl.newTransformerHandler(templates);
    }

    @Override
    public TransformerHandler newTransformerHandler() throws TransformerConfigurationException {
        return m_impl.newTransformerHandler();
    }

    @Override
    public TemplatesHandler newTemplatesHandler() throws TransformerConfigurationException {
        return m_impl.newTemplatesHandler();
    }

    @Override
    public XMLFilter newXMLFilter(Source src) throws TransformerConfigurationException {
        return m_impl.newXMLFilter(src);
    }

    @Override
    public XMLFilter newXMLFilter(Templates templates) throws TransformerConfigurationException {
        return m_impl.newXMLFilter(templates);
    }

    @Override
    public Transformer newTransformer(Source source) throws TransformerConfigurationException {
        return m_impl.newTransformer(source);
    }

    @Override
    public Transformer newTransformer() throws TransformerConfigurationException {
        return m_impl.newTransformer();
    }

    @Override
    public Templates newTemplates(Source source) throws TransformerConfigurationException {
        return m_impl.newTemplates(source);
    }

    @Override
    public Source getAssociatedStylesheet(Source source, String media, String title, String charset)
        throws TransformerConfigurationException {
        return m_impl.getAssociatedStylesheet(source, media, title, charset);
    }

    @Override
    public void setURIResolver(URIResolver resolver) {
        m_impl.setURIResolver(resolver);
    }

    @Override
    public URIResolver getURIResolver() {
        return m_impl.getURIResolver();
    }

    @Override
    public void setFeature(String name, boolean value) throws TransformerConfigurationException {
        // Names the vendor factory accepts may be unknown to the JAXP factory, which throws
        // TransformerConfigurationException for a feature it does not support.
        m_impl.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name) {
        return m_impl.getFeature(name);
    }

    @Override
    public void setAttribute(String name, Object value) {
        // As with features, the JAXP factory throws IllegalArgumentException for an attribute it
        // does not recognise.
        m_impl.setAttribute(name, value);
    }

    @Override
    public Object getAttribute(String name) {
        return m_impl.getAttribute(name);
    }

    @Override
    public void setErrorListener(ErrorListener listener) {
        m_impl.setErrorListener(listener);
    }

    @Override
    public ErrorListener getErrorListener() {
        return m_impl.getErrorListener();
    }
}

// Stand-in for the IDE's XML file node, so that 074_jdev runs here.
package oracle.bali.xml.addin;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

/** An XML file: its model is read from the file on first use; save() writes the model's document back. */
public class XMLSourceNode extends Node {
    private XmlModel model;

    public XMLSourceNode(URL url) {
        super(url);
    }

    private File file() throws IOException {
        try {
            return new File(getURL().toURI());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** The model of the file (the same for every project). */
    public synchronized XmlModel getModel(Project project) throws IOException {
        if (model == null) {
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setNamespaceAware(true);
                model = new XmlModel(dbf.newDocumentBuilder().parse(file()));
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException("Cannot read " + getURL() + ": " + e.getMessage(), e);
            }
        }
        return model;
    }

    public synchronized void save() throws IOException {
        if (model == null) {
            return;
        }
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            File f = file();
            f.getParentFile().mkdirs();
            t.transform(new DOMSource(model.getDocument()), new StreamResult(f));
        } catch (Exception e) {
            throw new IOException("Cannot write " + getURL() + ": " + e.getMessage(), e);
        }
    }
}

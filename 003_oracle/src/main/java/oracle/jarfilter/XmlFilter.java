/*
 * Gives the filter commands one place to read an XML descriptor into a DOM, hand it to their edit
 * callback and overwrite the same file with indented output. The callback's return value is the
 * only signal for writing.
 */
package oracle.jarfilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.antcore.AntContext;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.tools.ant.BuildException;
import org.xml.sax.InputSource;

/**
 * class filters the supplied xml file by parsing it, invoking the 'FilterDom'
 * callback, and serializing it back to disk.
 *
 */
public class XmlFilter {

    /**
     * Used only to log the warnings and errors below.
     */
    private AntContext antContext;

    XmlFilter(AntContext antContext) {
        this.antContext = antContext;
    }

    /**
     * callback interface to actually modify the document
     *
     */
    interface FilterDom {
        /**
         * returns true if the document was modified and should be written out
         */
        boolean filter(XMLDocument document);
    }

    /**
     * Parse failures are caught by the inner try: they only warn and return, without calling the
     * callback or touching the file. Any exception from the callback, the transformer setup or the
     * write reaches the outer catch. There it is logged and rethrown as a BuildException, which
     * stops the Ant build.
     */
    void filter(File file, FilterDom runnable) {
        DOMParser parser = new DOMParser();
        boolean isChanged = false;

        try {
            // document is declared outside the try-with-resources so it stays usable after the
            // input stream is closed.
            XMLDocument document = null;
            try (FileInputStream in = new FileInputStream(file)) {
                parser.parse(new InputSource(in));
                document = parser.getDocument();
            } catch (Exception e) {
                antContext.warn("WARNING:  unable to parse " + file);
                antContext.warn("skipping");
                return;
            }
            isChanged = runnable.filter(document);
            if (isChanged) {
                TransformerFactory factory = TransformerFactory.newInstance();
                Transformer transformer = factory.newTransformer();
                // Indenting applies to the whole re-serialized document, so a saved file's
                // formatting can differ from the original even where content is unchanged.
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    transformer.transform(new DOMSource(document), new StreamResult(out));
                }
            }
        } catch (Exception e) {
            antContext.error("error parsing or serializing xml file " + file);
            throw new BuildException(e);
        }
    }
}

// Stand-in for the policy translation merge tool (puts the targets of an XLIFF file in place of their sources in a jazn-data file's display names and descriptions), so that 003_oracle runs here.
package oracle.security.jps.tools.xliff;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class Xlf2Jazn {
    private Xlf2Jazn() {
    }

    /** args: the XLIFF file, the jazn-data file to update in place. */
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            throw new IllegalArgumentException("usage: Xlf2Jazn <xliff file> <jazn-data file>");
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
        factory.setNamespaceAware(true);
        Document xlf = factory.newDocumentBuilder().parse(new File(args[0]));
        Map<String, String> translations = new HashMap<>();
        NodeList units = xlf.getElementsByTagNameNS("*", "trans-unit");
        for (int i = 0; i < units.getLength(); i++) {
            Element unit = (Element) units.item(i);
            NodeList source = unit.getElementsByTagNameNS("*", "source");
            NodeList target = unit.getElementsByTagNameNS("*", "target");
            if (source.getLength() > 0 && target.getLength() > 0) {
                translations.put(source.item(0).getTextContent().trim(), target.item(0).getTextContent().trim());
            }
        }
        File jaznFile = new File(args[1]);
        Document jazn = factory.newDocumentBuilder().parse(jaznFile);
        for (String tag : new String[] { "display-name", "description" }) {
            NodeList nodes = jazn.getElementsByTagNameNS("*", tag);
            for (int i = 0; i < nodes.getLength(); i++) {
                String translated = translations.get(nodes.item(i).getTextContent().trim());
                if (translated != null) {
                    nodes.item(i).setTextContent(translated);
                }
            }
        }
        TransformerFactory.newDefaultInstance().newTransformer().transform(new DOMSource(jazn), new StreamResult(jaznFile));
    }
}

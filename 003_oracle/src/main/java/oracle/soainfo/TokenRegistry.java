package oracle.soainfo;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.namespace.QName;

import oracle.antcore.AntContext;
import oracle.antcore.JDomTemplate;
import oracle.namingpolicies.Family;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Endpoint tokens for service interfaces that the service repository does not know. Each
 * interface gets one token, named after the family, the project and the interface; the tokens
 * are kept in SoaTokenRegistry.xml in the build metadata folder, so that a value filled in there
 * is used the next time.
 */
public class TokenRegistry {

    public static final String FILE_NAME = "SoaTokenRegistry.xml";

    private final AntContext antContext;
    private final File file;
    /**
     * A TreeMap keeps the tokens sorted by interface, so write() lists them in the same order on
     * every run.
     */
    private final Map<String, String> tokens = new TreeMap<String, String>();

    public TokenRegistry(AntContext antContext) {
        this.antContext = antContext;
        this.file = new File(antContext.getBuildMetadata(), FILE_NAME);
        // With no file yet the registry starts empty, and every interface asked for gets a new
        // token.
        if (file.exists()) {
            new JDomTemplate(antContext).read(file, new JDomTemplate.JDomUser() {
                public void use(Document doc) {
                    for (Object o : doc.getRootElement().getChildren("Token")) {
                        Element token = (Element)o;
                        // Keyed by the interface attribute, which get() compares with
                        // QName.toString(). The text is trimmed, so whitespace around a value
                        // filled in by hand is dropped.
                        tokens.put(token.getAttributeValue("interface"), token.getTextTrim());
                    }
                }
            });
        }
    }

    /** The endpoint for the interface: the value kept for it, else a new token. */
    public synchronized String get(QName interfaceType, String projectName, Family family) throws NoInterfaceException {
        if (interfaceType == null) {
            throw new NoInterfaceException();
        }
        // The key holds the namespace as well as the local part ("{ns}local"), while the token
        // text below uses only the local part.
        String key = interfaceType.toString();
        String value = tokens.get(key);
        if (value == null) {
            // For example, family FIN, project Shop and local part CartService give
            // "${FIN_Shop_CartService_Endpoint}".
            value = "${" + family.name() + "_" + projectName + "_" + interfaceType.getLocalPart() + "_Endpoint}";
            // A new token stays in memory only and reaches the file when write() is called.
            tokens.put(key, value);
            antContext.info("new endpoint token " + value + " for " + key);
        }
        return value;
    }

    /**
     * Rewrites the whole file with every token, both those read and those added. It is
     * synchronized with get() so the map is not changed while it is iterated.
     */
    public synchronized void write() {
        new JDomTemplate(antContext).write(file, new JDomTemplate.JDomCreator() {
            public Document create() {
                Element root = new Element("TokenRegistry");
                for (Map.Entry<String, String> entry : tokens.entrySet()) {
                    root.addContent(new Element("Token").setAttribute("interface", entry.getKey()).setText(entry.getValue()));
                }
                return new Document(root);
            }
        });
    }
}

/* Stand-in for the XML processor's DOM node, so that 010_xslt runs here. */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/** A DOM node that can print itself as XML. */
public interface XMLNode extends Node {

    void print(Writer out) throws IOException;

    /** @return the node seen as an XMLNode; it keeps every DOM interface the node has. */
    static XMLNode of(Node node) {
        if (node instanceof XMLNode) {
            return (XMLNode) node;
        }
        Set<Class<?>> types = new LinkedHashSet<Class<?>>();
        types.add(XMLNode.class);
        for (Class<?> c = node.getClass(); c != null; c = c.getSuperclass()) {
            collectDomTypes(c, types);
        }
        return (XMLNode) Proxy.newProxyInstance(XMLNode.class.getClassLoader(), types.toArray(new Class<?>[0]),
                (proxy, method, args) -> {
                    if (method.getName().equals("print") && method.getDeclaringClass() == XMLNode.class) {
                        print(node, (Writer) args[0], null);
                        return null;
                    }
                    try {
                        return method.invoke(node, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    private static void collectDomTypes(Class<?> c, Set<Class<?>> types) {
        for (Class<?> i : c.getInterfaces()) {
            if (i.getName().startsWith("org.w3c.dom.")) {
                types.add(i);
            }
            collectDomTypes(i, types);
        }
    }

    /** Prints a node as XML, with no declaration unless an encoding is given. */
    static void print(Node node, Writer out, String encoding) throws IOException {
        try {
            Transformer identity = TransformerFactory.newDefaultInstance().newTransformer();
            if (encoding == null) {
                identity.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            } else {
                identity.setOutputProperty(OutputKeys.ENCODING, encoding);
            }
            identity.transform(new DOMSource(node), new StreamResult(out));
            out.flush();
        } catch (javax.xml.transform.TransformerException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}

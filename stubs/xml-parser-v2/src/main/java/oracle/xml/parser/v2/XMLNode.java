// Stand-in for the XML parser's node type (XPath selection, text and printing on any DOM node), so that 003_oracle and 010_xslt run here.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public interface XMLNode extends Node {

    default NodeList selectNodes(String xpath) throws XSLException {
        return selectNodes(xpath, null);
    }

    default NodeList selectNodes(String xpath, NSResolver resolver) throws XSLException {
        return (NodeList) Support.evaluate(this, xpath, resolver, XPathConstants.NODESET);
    }

    default Node selectSingleNode(String xpath) throws XSLException {
        return selectSingleNode(xpath, null);
    }

    default Node selectSingleNode(String xpath, NSResolver resolver) throws XSLException {
        NodeList nodes = selectNodes(xpath, resolver);
        return nodes.getLength() == 0 ? null : nodes.item(0);
    }

    default String valueOf(String xpath) throws XSLException {
        return valueOf(xpath, null);
    }

    default String valueOf(String xpath, NSResolver resolver) throws XSLException {
        return (String) Support.evaluate(this, xpath, resolver, XPathConstants.STRING);
    }

    /** The text this node holds, markup left out. */
    default String getText() {
        return getTextContent();
    }

    default void print(OutputStream out) throws IOException {
        Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        print(writer);
        writer.flush();
    }

    /** Prints the node in the given encoding; a document's declaration names it. */
    default void print(OutputStream out, String encoding) throws IOException {
        Writer writer = new OutputStreamWriter(out, encoding);
        Support.write(this, writer, encoding);
        writer.flush();
    }

    default void print(PrintWriter out) throws IOException {
        print((Writer) out);
    }

    default void print(Writer out) throws IOException {
        Support.write(this, out);
        out.flush();
    }

    /** Line of the node's start in the parsed text; 0 where unknown. */
    default int getLineNumber() {
        return 0;
    }

    /** @return the node seen as an XMLNode; it keeps every DOM interface the node has. */
    static XMLNode of(Node node) {
        if (node instanceof XMLNode) {
            return (XMLNode) node;
        }
        Set<Class<?>> types = new LinkedHashSet<Class<?>>();
        types.add(XMLNode.class);
        for (Class<?> c = node.getClass(); c != null; c = c.getSuperclass()) {
            Support.collectDomTypes(c, types);
        }
        return (XMLNode) Proxy.newProxyInstance(XMLNode.class.getClassLoader(), types.toArray(new Class<?>[0]),
            new Support.Wrapper(node));
    }

    final class Support {
        private static final ThreadLocal<XPathFactory> FACTORY = ThreadLocal.withInitial(XPathFactory::newDefaultInstance);

        private Support() {
        }

        /** Hands a node of another DOM the calls made on it as an XMLNode. */
        static final class Wrapper implements InvocationHandler {
            final Node node;

            Wrapper(Node node) {
                this.node = node;
            }

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == XMLNode.class) {
                    if (method.getName().equals("print") && args.length == 1 && args[0] instanceof Writer) {
                        // a node of another DOM prints with no declaration
                        write(node, (Writer) args[0], null);
                        ((Writer) args[0]).flush();
                        return null;
                    }
                    return InvocationHandler.invokeDefault(proxy, method, args);
                }
                try {
                    return method.invoke(node, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }

        static void collectDomTypes(Class<?> c, Set<Class<?>> types) {
            for (Class<?> i : c.getInterfaces()) {
                if (i.getName().startsWith("org.w3c.dom.")) {
                    types.add(i);
                }
                collectDomTypes(i, types);
            }
        }

        /** The node a wrapper made by {@link XMLNode#of} stands for; any other node itself. */
        static Node unwrap(Node node) {
            if (Proxy.isProxyClass(node.getClass()) && Proxy.getInvocationHandler(node) instanceof Wrapper) {
                return ((Wrapper) Proxy.getInvocationHandler(node)).node;
            }
            return node;
        }

        static Object evaluate(Node context, String xpath, NSResolver resolver, QName type) throws XSLException {
            context = unwrap(context);
            XPath path = FACTORY.get().newXPath();
            if (resolver != null) {
                path.setNamespaceContext(new NamespaceContext() {
                    public String getNamespaceURI(String prefix) {
                        String uri = resolver.resolveNamespacePrefix(prefix);
                        return uri == null ? XMLConstants.NULL_NS_URI : uri;
                    }

                    public String getPrefix(String uri) {
                        return null;
                    }

                    public Iterator<String> getPrefixes(String uri) {
                        return Collections.emptyIterator();
                    }
                });
            }
            try {
                return path.evaluate(localNameSteps(xpath), context, type);
            } catch (XPathExpressionException e) {
                throw new XSLException("XPath " + xpath + ": " + e.getMessage(), e);
            }
        }

        /**
         * The parser's XPath lets an unprefixed element name match an element of that local name in the
         * default namespace too: each unprefixed element name test becomes *[local-name()='name'].
         */
        static String localNameSteps(String x) {
            StringBuilder out = new StringBuilder();
            int n = x.length();
            String prev = null;
            boolean attributeAxis = false;
            int i = 0;
            while (i < n) {
                char c = x.charAt(i);
                if (Character.isWhitespace(c)) {
                    out.append(c);
                    i++;
                } else if (c == '"' || c == '\'') {
                    int j = x.indexOf(c, i + 1);
                    j = j < 0 ? n : j + 1;
                    out.append(x, i, j);
                    i = j;
                    prev = "literal";
                } else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(x.charAt(i + 1)))) {
                    int j = i;
                    while (j < n && (Character.isDigit(x.charAt(j)) || x.charAt(j) == '.')) {
                        j++;
                    }
                    out.append(x, i, j);
                    i = j;
                    prev = "number";
                } else if (c == '.') {
                    int j = i + 1 < n && x.charAt(i + 1) == '.' ? i + 2 : i + 1;
                    out.append(x, i, j);
                    i = j;
                    prev = ".";
                } else if (c == '$' || c == '*' || Character.isLetter(c) || c == '_') {
                    int j = i + 1;
                    if (c != '*') {
                        while (j < n && isNameChar(x.charAt(j))) {
                            j++;
                        }
                        if (j + 1 < n && x.charAt(j) == ':' && x.charAt(j + 1) != ':') {
                            j++;
                            if (x.charAt(j) == '*') {
                                j++;
                            } else {
                                while (j < n && isNameChar(x.charAt(j))) {
                                    j++;
                                }
                            }
                        }
                    }
                    String token = x.substring(i, j);
                    int k = j;
                    while (k < n && Character.isWhitespace(x.charAt(k))) {
                        k++;
                    }
                    boolean operator = prev != null && !prev.equals("@") && !prev.equals("::") && !prev.equals("(")
                        && !prev.equals("[") && !prev.equals(",") && !prev.equals("op");
                    if (operator) {
                        out.append(token);
                        prev = "op";
                    } else if (k + 1 < n && x.charAt(k) == ':' && x.charAt(k + 1) == ':') {
                        out.append(token);
                        attributeAxis = token.equals("attribute") || token.equals("namespace");
                        prev = "axis";
                    } else if (k < n && x.charAt(k) == '(') {
                        out.append(token);
                        prev = "function";
                    } else if (c == '$' || c == '*' || token.indexOf(':') >= 0 || "@".equals(prev) || attributeAxis) {
                        out.append(token);
                        attributeAxis = false;
                        prev = "name";
                    } else {
                        out.append("*[local-name()='").append(token).append("']");
                        prev = "name";
                    }
                    i = j;
                } else if (c == ':' && i + 1 < n && x.charAt(i + 1) == ':') {
                    out.append("::");
                    i += 2;
                    prev = "::";
                } else {
                    out.append(c);
                    i++;
                    prev = c == '@' || c == '(' || c == '[' || c == ',' ? String.valueOf(c)
                        : c == ')' || c == ']' ? String.valueOf(c) : "op";
                }
            }
            return out.toString();
        }

        private static boolean isNameChar(char c) {
            return Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == '_';
        }

        static void write(Node node, Writer out) throws IOException {
            write(node, out, "UTF-8");
        }

        /** Writes the node; with no encoding, a document too is written without declaration. */
        static void write(Node node, Writer out, String encoding) throws IOException {
            node = unwrap(node);
            try {
                Transformer t = TransformerFactory.newDefaultInstance().newTransformer();
                if (encoding != null) {
                    t.setOutputProperty(OutputKeys.ENCODING, encoding);
                }
                if (encoding == null || node.getNodeType() != Node.DOCUMENT_NODE) {
                    t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                } else if (((org.w3c.dom.Document) node).getXmlStandalone()) {
                    t.setOutputProperty(OutputKeys.STANDALONE, "yes");
                }
                if (node.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE) {
                    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                        t.transform(new DOMSource(child), new StreamResult(out));
                    }
                } else {
                    t.transform(new DOMSource(node), new StreamResult(out));
                }
            } catch (TransformerException e) {
                throw new IOException(e.getMessage(), e);
            }
        }
    }
}

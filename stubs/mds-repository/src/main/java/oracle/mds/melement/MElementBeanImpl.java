// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.melement;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.metadata.XmlKey;
import oracle.mds.core.ConfigId;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSReference;
import oracle.mds.type.TypeKey;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A generated bean over an element of a document. A new bean makes its element on its own; it
 * joins a document when it is set as the top element of a document or added to a child list.
 * The bean classes of element types are named in META-INF/mds-beans.properties resources
 * ({namespace}localName=class); an element of a type not named there gets a plain bean.
 */
public class MElementBeanImpl extends MElementBase {
    public static final String BEANS_RESOURCE = "META-INF/mds-beans.properties";
    private static final Map<ClassLoader, Properties> REGISTRY = new WeakHashMap<>();

    private final MDSReference m_baseDocRef;

    public MElementBeanImpl(MDSReference baseDocRef, String namespace, String qname, MDSInstance instance,
                            TypeKey typeKey) {
        super(newElement(namespace, qname));
        m_baseDocRef = baseDocRef;
    }

    public MElementBeanImpl(MDSReference baseDocRef, String namespace, String qname, ElementDef type,
                            XmlKey xmlKey, ConfigId configuredIdInfo) {
        super(newElement(namespace, qname));
        m_baseDocRef = baseDocRef;
    }

    private static Element newElement(String namespace, String qname) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().newDocument();
            return doc.createElementNS(namespace == null || namespace.isEmpty() ? null : namespace, qname);
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public MDSReference _getBaseDocReference() {
        return m_baseDocRef;
    }

    protected void _setAttribute(String namespace, String name, Object value) {
        String ns = namespace == null || namespace.isEmpty() ? null : namespace;
        if (value == null) {
            m_element.removeAttributeNS(ns, name);
        } else {
            m_element.setAttributeNS(ns, name, value.toString());
        }
    }

    protected Object _getAttributeValue(String namespace, String name, Object defaultValue) {
        String ns = namespace == null || namespace.isEmpty() ? null : namespace;
        return m_element.hasAttributeNS(ns, name) ? m_element.getAttributeNS(ns, name) : defaultValue;
    }

    /** The child elements, each as its bean. */
    protected MNodeList _getChildren() {
        List<MNode> nodes = new ArrayList<>();
        for (Node n = m_element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                nodes.add(beanFor((Element) n, m_baseDocRef));
            }
        }
        return new MNodeList(nodes);
    }

    /**
     * The child elements of a name as a list of their beans; adding a bean to the list appends its
     * element to this one, removing it removes the element.
     */
    protected List _getListChildrenByName(String namespace, String localName, int schemaIndex) {
        return new ChildList(namespace == null ? "" : namespace, localName);
    }

    /** Schema bookkeeping of the generated beans; the DOM holds all there is here. */
    protected void _setNodeVectorValue(String namespace, String localName, int schemaIndex) {
    }

    protected void _populateNodeArray() {
    }

    protected Object[] _getSchemaObject() {
        return new Object[0];
    }

    private final class ChildList extends AbstractList<Object> {
        private final String m_ns;
        private final String m_name;

        ChildList(String ns, String name) {
            m_ns = ns;
            m_name = name;
        }

        private List<Element> elements() {
            List<Element> out = new ArrayList<>();
            for (Node n = m_element.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    String ns = n.getNamespaceURI() == null ? "" : n.getNamespaceURI();
                    String local = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
                    if (ns.equals(m_ns) && local.equals(m_name)) {
                        out.add((Element) n);
                    }
                }
            }
            return out;
        }

        @Override
        public Object get(int index) {
            return beanFor(elements().get(index), m_baseDocRef);
        }

        @Override
        public int size() {
            return elements().size();
        }

        @Override
        public void add(int index, Object bean) {
            List<Element> els = elements();
            Element child = adopt(bean);
            if (index == els.size()) {
                Element last = els.isEmpty() ? null : els.get(els.size() - 1);
                m_element.insertBefore(child, last == null ? null : last.getNextSibling());
            } else {
                m_element.insertBefore(child, els.get(index));
            }
            modCount++;
        }

        @Override
        public Object set(int index, Object bean) {
            Element old = elements().get(index);
            m_element.replaceChild(adopt(bean), old);
            return beanFor(old, m_baseDocRef);
        }

        @Override
        public Object remove(int index) {
            Element old = elements().get(index);
            m_element.removeChild(old);
            modCount++;
            return beanFor(old, m_baseDocRef);
        }

        private Element adopt(Object bean) {
            Element el = ((MElementBase) bean).m_element;
            Document doc = m_element.getOwnerDocument();
            if (el.getOwnerDocument() != doc) {
                Node adopted = doc.adoptNode(el);
                if (adopted == null) {
                    el = (Element) doc.importNode(el, true);
                    ((MElementBase) bean).m_element = el;
                }
            }
            return el;
        }
    }

    /** The bean of an element: of its registered class, or a plain bean. */
    public static MElementBeanImpl beanFor(Element element, MDSReference baseDocRef) {
        MElementBeanImpl bean = registeredBeanFor(element, baseDocRef);
        if (bean == null) {
            bean = new MElementBeanImpl(baseDocRef, element.getNamespaceURI(), element.getTagName(), null,
                                        (TypeKey) null);
            bean.m_element = element;
        }
        return bean;
    }

    /** The bean of an element whose type has a registered bean class, else null. */
    public static MElementBeanImpl registeredBeanFor(Element element, MDSReference baseDocRef) {
        if (element == null) {
            return null;
        }
        String ns = element.getNamespaceURI() == null ? "" : element.getNamespaceURI();
        String local = element.getLocalName() != null ? element.getLocalName() : element.getTagName();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = MElementBeanImpl.class.getClassLoader();
        }
        String cls = registry(loader).getProperty("{" + ns + "}" + local);
        if (cls == null) {
            return null;
        }
        try {
            Constructor<?> c = Class.forName(cls, true, loader)
                .getConstructor(MDSReference.class, String.class, String.class, ElementDef.class, XmlKey.class,
                                ConfigId.class);
            MElementBeanImpl bean = (MElementBeanImpl) c.newInstance(baseDocRef, ns, local, null, null, null);
            bean.m_element = element;
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make the bean " + cls + " of " + local, e);
        }
    }

    private static Properties registry(ClassLoader loader) {
        synchronized (REGISTRY) {
            Properties p = REGISTRY.get(loader);
            if (p == null) {
                p = new Properties();
                try {
                    Enumeration<URL> urls = loader.getResources(BEANS_RESOURCE);
                    while (urls.hasMoreElements()) {
                        try (InputStream in = urls.nextElement().openStream()) {
                            p.load(in);
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + BEANS_RESOURCE, e);
                }
                REGISTRY.put(loader, p);
            }
            return p;
        }
    }
}

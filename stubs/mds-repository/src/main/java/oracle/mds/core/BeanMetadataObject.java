// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.core;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.mds.exception.UnsupportedUpdateException;
import oracle.mds.melement.MElementBase;
import oracle.mds.melement.MElement;
import oracle.mds.naming.MOName;
import oracle.mds.naming.ReferenceException;
import oracle.mds.persistence.MDSIOException;

import org.w3c.dom.Document;

/**
 * A new document whose top element is a generated bean: made by {@link #createInstance}, it joins
 * its session once the top element is set.
 */
public class BeanMetadataObject extends MetadataObject {
    private MDSSession m_session;
    private String m_name;
    private MetadataObject m_mo;

    protected BeanMetadataObject() {
        super(null, null);
    }

    public static BeanMetadataObject createInstance(MDSSession session, Class moClass, String absoluteName)
        throws MetadataExistsException, ReferenceException, UnsupportedUpdateException {
        session.getMOReference(absoluteName);
        try {
            if (session.view(absoluteName) != null) {
                throw new MetadataExistsException("Metadata object " + absoluteName + " exists already");
            }
        } catch (MDSIOException e) {
            throw new UnsupportedUpdateException("Cannot create " + absoluteName, e);
        }
        BeanMetadataObject mo;
        try {
            mo = (BeanMetadataObject) moClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make " + moClass, e);
        }
        mo.m_session = session;
        mo.m_name = absoluteName;
        return mo;
    }

    /** Makes the bean's element the document's root and creates the document in the session. */
    protected void setTopElement(Object bean) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().newDocument();
            org.w3c.dom.Element el = ((MElementBase) bean)._getDOMElement();
            doc.appendChild(doc.adoptNode(el));
            m_mo = m_session.createMetadataObject(m_name, doc);
        } catch (MetadataExistsException | ReferenceException | UnsupportedUpdateException e) {
            throw new IllegalStateException(e);
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    private MetadataObject mo() {
        if (m_mo == null) {
            throw new IllegalStateException("No top element set for " + m_name);
        }
        return m_mo;
    }

    @Override
    public <T> T getBean() {
        return m_mo == null ? null : m_mo.getBean();
    }

    @Override
    public Document getDocument() {
        return mo().getDocument();
    }

    @Override
    public MOReference getReference() {
        return mo().getReference();
    }

    @Override
    public MOReference getMOReference() {
        return mo().getMOReference();
    }

    @Override
    public String getName() {
        return m_name;
    }

    @Override
    public MOName getMOName() {
        return mo().getMOName();
    }

    @Override
    public MElement getMElement() {
        return mo().getMElement();
    }

    @Override
    public MOKey getMOKey() {
        return mo().getMOKey();
    }
}

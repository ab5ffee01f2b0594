/*
 * Inspects and deletes MDS content in an Oracle database, one partition at a time. The
 * constructors store the connection details and build a JAXB configuration tree with one namespace
 * mapped to a database metadata store. For each partition, getPersistentConfig writes the
 * partition name into the shared partitionP property, marshals the tree to XML and parses it; the
 * root element becomes an MDSConfig, from which an MDSInstance and a session are obtained. Queries
 * then select metadata objects and customization documents whose names match searchPath and
 * document, and these are counted, printed or deleted. getPartitions decides which partitions are
 * visited: only the one given to setPartition, or otherwise every partition the repository
 * reports.
 */
package oracle.mds;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import oracle.antcore.AntContext;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.config.MdsConfigType;
import oracle.mds.config.MetadataStoreType;
import oracle.mds.config.MetadataStoreUsage;
import oracle.mds.config.NamespaceElem;
import oracle.mds.config.PersistenceConfigType;
import oracle.mds.config.PropertyType;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.UnsupportedUpdateException;
import oracle.mds.persistence.MetadataRepository;
import oracle.mds.persistence.PContext;
import oracle.mds.persistence.PDocument;
import oracle.mds.persistence.PManager;
import oracle.mds.persistence.PTransaction;
import oracle.mds.persistence.stores.db.DBMetadataRepository;
import oracle.mds.query.ConditionFactory;
import oracle.mds.query.DocumentQuery;
import oracle.mds.query.DocumentResult;
import oracle.mds.query.MOQuery;
import oracle.mds.query.MOResult;
import oracle.mds.query.QueryFactory;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.xml.sax.SAXException;

public class MDSNavigator {
    private String host;
    private int port;
    private String sid;
    private String user;
    private String password;
    /**
     * Name pattern passed with searchPath to every name condition; deleteMO may replace it.
     */
    private String document = "%";
    /**
     * Used by the queries only; the namespace path in the built configuration takes this value at
     * construction, when it is still "/", so setSearchPath does not change it.
     */
    private String searchPath = "/";
    //default searchPath is "/", a fully qualified path would be ie: /persoalization/app/app1/dial.pagedef.xml
    private String partition;
    private String dburl;
    
    AntContext ac;
    private MdsConfigType mdsConfig = new MdsConfigType();
    /**
     * Replaced in constructMdsConfig by the instance placed in the store's property list;
     * getPersistentConfig sets its value before each marshal.
     */
    PropertyType partitionP = new PropertyType();
    
    public MDSNavigator(AntContext ac, String host, int port, String sid, String user,
                        String password) {
        this.ac = ac;
        this.host = host;
        this.port = port;
        this.sid = sid;
        this.user = user;
        this.password = password;
        // Must run after user and password are assigned, because their values are read into the
        // configuration properties here.
        constructMdsConfig();
    }
    
    public MDSNavigator(AntContext ac, String dburl, String user,
                        String password) {
        this.ac = ac;
        this.dburl = dburl;
        this.user = user;
        this.password = password;
        constructMdsConfig();
    }
    
    public void setDocument(String document) {
        this.document = document;
    }

    public void setSearchPath(String searchPath) {
        this.searchPath = searchPath;
    }

    /**
     * Returns dburl when given; otherwise joins the parts, e.g. host dbhost, port 1521 and sid
     * orcl give "dbhost:1521:orcl". Callers prepend "jdbc:oracle:thin:@".
     */
    private String getDBUrl() {
        if (dburl != null) {
            return dburl;
        }
        return host + ":" + port + ":" + sid;
    }

    /**
     * The id "mdsDB" links the namespace to the store usage, so both occurrences must stay equal.
     * The partition-name property is added without a value; getPersistentConfig fills it in.
     */
    private void constructMdsConfig () {
        PersistenceConfigType persistentConfig = new PersistenceConfigType ();
        PersistenceConfigType.MetadataNamespaces nameSpaces = new PersistenceConfigType.MetadataNamespaces ();
        NamespaceElem elem = new NamespaceElem ();
        elem.setPath(searchPath);
        elem.setMetadataStoreUsage("mdsDB");
        nameSpaces.getNamespace().add(elem);
        persistentConfig.setMetadataNamespaces(nameSpaces);
        PersistenceConfigType.MetadataStoreUsages mdsUsages = new PersistenceConfigType.MetadataStoreUsages();
        MetadataStoreUsage usage = new MetadataStoreUsage();
        mdsUsages.getMetadataStoreUsage().add(usage);
        usage.setId("mdsDB");
        MetadataStoreType mdStore = new MetadataStoreType();
        usage.setMetadataStore(mdStore);
        mdStore.setClassName("oracle.mds.persistence.stores.db.DBMetadataStore");
        PropertyType userP = new PropertyType();
        userP.setName("jdbc-userid");
        userP.setValue(user);
        PropertyType passwordP = new PropertyType();
        passwordP.setName("jdbc-password");
        passwordP.setValue(password);
        PropertyType jdbcUrlP = new PropertyType();
        jdbcUrlP.setName("jdbc-url");
        jdbcUrlP.setValue("jdbc:oracle:thin:@"+ getDBUrl());
        partitionP = new PropertyType();
        partitionP.setName("partition-name");
        mdStore.getProperty().add(userP);
        mdStore.getProperty().add(passwordP);
        mdStore.getProperty().add(jdbcUrlP);
        mdStore.getProperty().add(partitionP);
        persistentConfig.setMetadataStoreUsages(mdsUsages);
        mdsConfig.setPersistenceConfig(persistentConfig);
    }
    
    /**
     * Without a preset partition, opens a direct repository connection and returns all of its
     * partition names.
     */
    public ArrayList<String> getPartitions() throws MDSException {
        ArrayList<String> partitions = new ArrayList<String>();
        if (partition != null) {
            partitions.add(partition);
            return partitions;
        }
        String jdbcUrl = "jdbc:oracle:thin:@" + getDBUrl();
        MetadataRepository repos =
            new DBMetadataRepository(user, password, jdbcUrl);
        partitions = (ArrayList)repos.getAllPartitionNames();
        return partitions;
    }

    /**
     * Loads each matching object as a mutable object from the session. A result whose object is
     * not found is skipped, with a warning when verbose, so the list can be shorter than the query
     * result.
     */
    private ArrayList<MetadataObject> getMetadataObject (MDSSession session, String searchPath, String document, boolean verbose) throws MetadataNotFoundException, UnsupportedUpdateException {
        ArrayList<MetadataObject> mdos = new ArrayList<MetadataObject>();
        MOQuery query = QueryFactory.createMOQuery(session.getMDSInstance(),
                ConditionFactory.createNameCondition(searchPath, document, true) );
        Iterator<MOResult> iterator = query.execute();
        while (iterator.hasNext()) {
            try {
                MOResult result = iterator.next();
                MetadataObject mo =
                    session.getMutableMO(result.getMOReference());
                mdos.add(mo);
                if (verbose) {
                    ac.info("   " + mo.getName());
                }
            } catch (MetadataNotFoundException ex) {
                if (verbose) {
                    ac.warn("Metadata not found for: " + ex);
                }
            }
        }
        return mdos;
    }
    
    /**
     * Queries with queryAllDocumentTypes(true) and loads each result as a PDocument through a
     * single persistence context created from the session's instance.
     */
    private ArrayList<PDocument> getCustomDocuments (MDSSession session, String searchPath, String document) {
        ArrayList<PDocument> customDocs = new ArrayList<PDocument>();
        DocumentQuery docQuery = QueryFactory.createDocumentQuery(session.getMDSInstance(),
                ConditionFactory.createNameCondition(searchPath, document, true));
        docQuery.queryAllDocumentTypes(true);
        Iterator<DocumentResult> docResultIterator = docQuery.execute();
        PManager pmanager = session.getMDSInstance().getPersistenceManager();
        PContext pcontext = pmanager.createPContext();
        while (docResultIterator.hasNext()) {
            DocumentResult result = docResultIterator.next();
            PDocument pdocument =
                pmanager.getDocument(pcontext, result.getDocumentName());
            customDocs.add(pdocument);
        }
        return customDocs;
    }
    
    /**
     * Runs an identity transform from the document's SAX input into an indented string and logs
     * it. Any failure is printed and swallowed, so showDocuments goes on with the next document.
     */
    private void printCustomDoc(PDocument pdocument) {
        try {
            SAXSource source = new SAXSource(pdocument.read());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty("indent", "yes");
            StreamResult streamresult = new StreamResult(new StringWriter());
            transformer.transform(source, streamresult);
            ac.info(streamresult.getWriter().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Logs the counts for each partition from getPartitions; the returned PartitionInfo values are
     * discarded.
     */
    public void listDocuments() throws MDSException, XMLParseException,
                                                 JAXBException, SAXException,
                                                 IOException {

        for (String partition: getPartitions()) {
            listDocuments(partition, true);
        }
    }

    /**
     * Counts come from the same queries that showDocuments and deleteMO use, so they reflect what
     * those would print or delete for the current searchPath and document. Objects that fail to
     * load are not counted.
     */
    public PartitionInfo listDocuments(String partition, boolean verbose) throws MDSException, XMLParseException,
                                                 JAXBException, SAXException,
                                                 IOException {

            // The config document's first child is taken as the root element handed to MDSConfig.
            XMLElement element = (XMLElement)getPersistentConfig(partition).getFirstChild();

            MDSConfig mdsConfig = new MDSConfig(element);
            MDSInstance instance =
                MDSInstance.getOrCreateInstance(partition, mdsConfig);
            MDSSession session = instance.createSession(null, null);
            PartitionInfo info = new PartitionInfo(getMetadataObject(session, searchPath, document, false).size(), getCustomDocuments(session, searchPath, document).size());
            if (verbose) {
                ac.info(partition + ": Metadata obects(" + info.metadataObjects + ") Customizations(" + info.customDocuments + ")");
            }
            return info;
    }
    
    //Used for printing out the mds documents that match this so called search Path/docment combination.
    //Displays a useful pattern of metadata objects/customizations on a partition.
    public void showDocuments() throws MDSConfigurationException,
                                       MetadataNotFoundException,
                                       UnsupportedUpdateException,
                                       MDSException, XMLParseException,
                                       JAXBException, SAXException,
                                       IOException {
        
        for (String partition: getPartitions()) {
            ac.info ("Printing document information for partition: " + partition);
            XMLElement element = (XMLElement)getPersistentConfig(partition).getFirstChild();
            MDSConfig mdsConfig = new MDSConfig(element);
            MDSInstance instance =
                MDSInstance.getOrCreateInstance(partition, mdsConfig);
            MDSSession session = instance.createSession(null, null);
            ac.info("Looking for path: " + searchPath);
            ac.info("Looking for document: " + document);
            ac.info("printing base documents if any");
            // getMetadataObject is called verbose here, so each name is logged by it and then
            // again by this loop.
            for (MetadataObject mo: getMetadataObject(session, searchPath, document, true)) {
                ac.info("   " + mo.getName());
            }
            
            ac.info ("printing customizations if any");
            for (PDocument pdocument: getCustomDocuments(session, searchPath, document)) {
                ac.info("Printing info for: " + pdocument.getDocumentName());
                printCustomDoc(pdocument);
            }
        }
    }
    
    public void deleteMO(String partition) throws MDSConfigurationException,
                                                  MDSException,
                                                  XMLParseException,
                                                  JAXBException, SAXException,
                                                  IOException {
        // A literal "/" is refused; deleting everything under searchPath requires "DELETE_ALL",
        // which is then turned into "/" for the queries. That assignment changes the shared
        // document field, so a later deleteMO on the same navigator sees "/" and returns at the
        // guard.
        if ("/".equalsIgnoreCase(document)) {
            ac.warn("Use \"DELETE_ALL\" to delete all documents.");
            return;
        }
        if ("DELETE_ALL".equals(document)) {
            document = "/";
        }
        MDSInstance instance = getMDSInstance(partition);
        MDSSession session = instance.createSession(null, null);
        boolean documentsDeleted = false;
        // Base objects are deleted in the session and flushed once, only when at least one was
        // deleted.
        for (MetadataObject mo : getMetadataObject(session, searchPath, document, true)) {
            ac.info("deleting base document " + mo.getName());
            session.deleteMetadataObject (mo.getReference());
            documentsDeleted = true;
        }
        if (documentsDeleted) {
            session.flushChanges();
        }
        PManager pmanager = session.getMDSInstance().getPersistenceManager();

        // Customization documents are removed in a separate persistence transaction. They are
        // queried after the flush above, and the transaction is committed only when something was
        // deleted.
        PTransaction ptransaction = pmanager.createTransaction(pmanager.createPContext());
        boolean commit = false;
        for (PDocument pdocument: getCustomDocuments(session, searchPath, document)) {
            ac.info("deleting custom document " + pdocument.getDocumentName());
            ptransaction.deleteDocument(pdocument, true);
            commit = true;
        }
        if (commit) {
            ptransaction.commit();
        }
    }

    /**
     * Same configuration steps as listDocuments, used by deleteMO.
     */
    private MDSInstance getMDSInstance(String partition) throws MDSConfigurationException, MDSException, XMLParseException,
                                                  JAXBException, SAXException,
                                                  IOException {
        MDSConfig mdsConfig =
            new MDSConfig((XMLElement)getPersistentConfig(partition).getFirstChild());
        return MDSInstance.getOrCreateInstance(partition, mdsConfig);
    }

    /**
     * Setting partitionP first is what puts the partition name into the marshalled XML, since
     * partitionP is the object held in the store's property list. The JAXB context is created from
     * the oracle.mds.config package on every call.
     */
    private XMLDocument getPersistentConfig(String partition) throws JAXBException, XMLParseException,
                                             SAXException, IOException {
        partitionP.setValue(partition);
        JAXBContext jc =
            JAXBContext.newInstance("oracle.mds.config");
        Marshaller m = jc.createMarshaller();
        m.setProperty("jaxb.formatted.output", Boolean.TRUE);
        StringWriter writer = new StringWriter();
        m.marshal(mdsConfig, writer);
        DOMParser parser = new DOMParser();
        parser.parse(new StringReader(writer.toString()));
        return parser.getDocument();
    }
    
    public void setPartition(String partition) {
        this.partition = partition;
    }
    
    /**
     * Counts of metadata objects and customization documents found in one partition.
     */
    public class PartitionInfo {
        Integer metadataObjects;
        Integer customDocuments;

        public PartitionInfo(Integer metadataObjects, Integer customDocuments) {
            super();
            this.metadataObjects = metadataObjects;
            this.customDocuments = customDocuments;
        }
        
        /**
         * True only when both counts match, e.g. (3 objects, 1 customization) against (3, 1) is
         * true and against (3, 2) is false.
         */
        public boolean compare(PartitionInfo target) {
            if (target.customDocuments.intValue() == this.customDocuments.intValue()
                    && target.metadataObjects.intValue() == this.metadataObjects.intValue()) {
                return true;
            }
            return false;
        }
    }
}

package com.oracle.cie.common.dao.tree;

import com.oracle.cie.common.dao.DataHandlerException;
import com.oracle.cie.common.dao.DataHandlerSpi;
import com.oracle.cie.common.dao.IDataHandler;
import com.oracle.cie.common.tree.BasicTree;
import com.oracle.cie.common.tree.XMLTreeData;
import com.oracle.cie.common.tree.XMLTreeDataFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.SAXException;

/**
 * TreeDataHandlerSpiImpl is the implementation of the DataHandlerSpi class with
 * the intent of creating TreeDataHandler instances. Note that the returned TreeDataHandler instances
 * do not enforce the use of XSD schemas.
 * <p/>
 * When attempting to load data from schema or WSDL definitions from a resource,
 * the "schema-locations" resource (located in "/com/oracle/cie/common/dao/tree/"
 * under the classpath) will be used to load the necessary metadata contained
 * in various resources specified within that file.
 * <p/>
 * The schema information loader is accessed only via reflection, so that this
 * class does not reference the underlying schema processing framework directly.
 * 
 */
public class TreeDataHandlerSpiImpl extends DataHandlerSpi {
    /*
     * Resource file that contains information about which schema elements to load
     * in order to assist with properly processing content based upon the underlying
     * schema metadata.
     */
    public static final String SCHEMA_LOCATIONS_FILE = "com/oracle/cie/common/dao/tree/schema-locations";

    /**
     * Diagnostics here are logged at FINE only, since schema lookup problems are not fatal.
     */
    private static final Logger _log = Logger
            .getLogger(TreeDataHandlerSpiImpl.class.getName());

    /*
     * Instance of the class that is responsible for loading information from the
     * underlying schema definition resources.
     */
    private static Object _schemaInfoLoader;

    /*
     * Stores information about which schema locations to load metadata from.
     * The metadata loaded from these locations are only useful when dealing with
     * data related specifically to schema-based instances.
     */
    private static HashMap<ClassLoader, Collection<String>> schemaLocationCache =
            new HashMap<ClassLoader, Collection<String>>();

    /**
     * Constructor for TreeDataHandlerSpiImpl.
     */
    public TreeDataHandlerSpiImpl() {
        super();
    }

    /* (non-Javadoc)
     * @see com.oracle.cie.common.dao.DataHandlerSpi#create(java.lang.String, java.lang.String, java.lang.ClassLoader)
     */
    public IDataHandler create(String namespace, String id,
            ClassLoader classloader) {
        // Creates an empty root element whose id is the element name.
        return new TreeDataHandler(new BasicTree(id, new XMLTreeData()), id,
                getTypeName(id, namespace, classloader), namespace, classloader);
    }

    /* (non-Javadoc)
     * @see com.oracle.cie.common.dao.DataHandlerSpi#create(java.lang.String, java.lang.String, java.io.File, java.lang.ClassLoader)
     */
    public IDataHandler create(String namespace, String id, File file,
            ClassLoader classloader) throws DataHandlerException {
        try {
            // The file stream is not closed here; closing depends on XMLTreeDataFactory.create.
            return create(namespace, id, new FileInputStream(file), 
                    classloader);
        } catch (FileNotFoundException e) {
            throw new DataHandlerException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.oracle.cie.common.dao.DataHandlerSpi#create(java.lang.String, java.lang.String, java.io.InputStream, java.lang.ClassLoader)
     */
    public IDataHandler create(String namespace, String id, InputStream is,
            ClassLoader classloader) throws DataHandlerException {
        try {
            return new TreeDataHandler(XMLTreeDataFactory.create(is), id, 
                    getTypeName(id, namespace, classloader), namespace, classloader);
        } catch (IOException e) {
            throw new DataHandlerException(e);
        } catch (ParserConfigurationException e) {
            throw new DataHandlerException(e);
        } catch (SAXException e) {
            throw new DataHandlerException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.oracle.cie.common.dao.DataHandlerSpi#create(java.lang.String, java.lang.String, java.lang.String, java.lang.ClassLoader)
     */
    public IDataHandler create(String namespace, String id, String s,
            ClassLoader classloader) throws DataHandlerException {
        try {
            return new TreeDataHandler(XMLTreeDataFactory.create(new StringReader(s)), id, 
                    getTypeName(id, namespace, classloader), namespace, classloader);
        } catch (IOException e) {
            throw new DataHandlerException(e);
        } catch (ParserConfigurationException e) {
            throw new DataHandlerException(e);
        } catch (SAXException e) {
            throw new DataHandlerException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.oracle.cie.common.dao.DataHandlerSpi#create(java.lang.String, java.lang.String, java.net.URL, java.lang.ClassLoader)
     */
    public IDataHandler create(String namespace, String id, URL url,
            ClassLoader classloader) throws DataHandlerException {
        try {
            return new TreeDataHandler(XMLTreeDataFactory.create(url), id, 
                    getTypeName(id, namespace, classloader), namespace, classloader);
        } catch (IOException e) {
            throw new DataHandlerException(e);
        } catch (ParserConfigurationException e) {
            throw new DataHandlerException(e);
        } catch (SAXException e) {
            throw new DataHandlerException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.oracle.cie.common.dao.DataHandlerSpi#create(java.lang.String, java.lang.String, javax.xml.transform.sax.SAXSource, java.lang.ClassLoader)
     */
    public IDataHandler create(String namespace, String id, SAXSource source,
            ClassLoader classloader) throws DataHandlerException {
        // TODO Provide implementation for creating TreeDataHandler instance
        // based on a SAXSource
        throw new DataHandlerException(
                "The ability to create a data handler from a SAXSource is currently not supported.");
    }

    /**
     * Loads metadata information from schemas and WSDL resources specified
     * within the "schema-locations" resource within the classpath. 
     * 
     * @param dataHandler
     * @param namespace
     * @param classloader
     */
    static void populateTypeInfo(TreeDataHandler dataHandler, String namespace, ClassLoader classloader) {
        // Leaves the handler's name lists unset when no loader is available, so its getters fall
        // back to scanning the tree.
        if (createSchemaInfoLoader(classloader)) {
            populateTypeInfo(dataHandler, namespace);
        }
    }
    
    /**
     * Determines the type of the element specified by the elementName and namespace
     * parameters. This method will make use of the schema and WSDL resources
     * (assuming they exist in the "schema-locations" list).
     * 
     * Any error that occurs while loading or processing information from the
     * schema and WSDL resources is ignored, and null is returned instead
     * (indicating that the requested information could not be found).
     * 
     * @param elementName
     * @param namespace
     * @param classloader
     * @return String representing the type of the element; otherwise, null
     */
    static String getTypeName(String elementName, String namespace,
            ClassLoader classloader) {
        // Reflection keeps this class free of compile-time links to the loader class; any failure,
        // including a missing method, yields null.
        if (createSchemaInfoLoader(classloader)) {
            try {
                Class<?> infoLoader = _schemaInfoLoader.getClass();
                Method m = infoLoader.getMethod("getTypeName", new Class[] {
                        String.class, String.class });

                return (String) m.invoke(_schemaInfoLoader, new Object[] {
                        elementName, namespace });
            } catch (Exception e) {
                /*
                 * Not resolving the type name is not a fatal error. It just
                 * means that we were not able to do some type based processing.
                 */
                if (_log.isLoggable(Level.FINE))
                    _log.log(Level.FINE, e.getMessage(), e);
            }
        }
        return null;
    }
    
    /**
     * Loads the actual instance of the SchemaInfoLoader class
     * into the local class variable. This is done via reflection,
     * since the classes it relies on are not necessarily available
     * at runtime, so this code does some defensive loading of that class.
     * 
     * @param classloader
     * @return boolean indicating if instance of loader was loaded or not
     */
    private static boolean createSchemaInfoLoader(ClassLoader classloader) {
        // After success this returns true without checking the class loader. After a failure it
        // retries on every call, though cached schema locations avoid re-reading resources.
        if (_schemaInfoLoader == null) {
            // A null class loader means this class's own loader.
            if (classloader == null) {
                classloader = TreeDataHandlerSpiImpl.class.getClassLoader();
            }

            Collection<String> schemaLocations = getSchemaLocations(classloader);

            // No listed locations means no loader, so handlers work purely from the tree.
            if (schemaLocations != null && !schemaLocations.isEmpty()) {
                try {
                    /*
                     * The SchemaInfoLoader class is only referenced by name, so
                     * that this class does not depend on it directly.
                     * 
                     * We start off by forcing the schema parser class that the
                     * SchemaInfoLoader uses to load via
                     * the classloader, and if that works, then we go on to get
                     * the SchemaInfoLoader class loaded and create an instance
                     * of it via reflection.
                     */
                    classloader.loadClass("com.sun.xml.xsom.parser.XSOMParser");

                    // Runs only after the ModelLoader load succeeds; a ClassNotFoundException from
                    // either load skips creation silently.
                    Class<?> infoLoader = classloader
                            .loadClass("com.oracle.cie.common.dao.SchemaInfoLoader");

                    _schemaInfoLoader = infoLoader.getConstructor(new Class[] {
                            Collection.class, ClassLoader.class }).newInstance(
                            new Object[] { schemaLocations, classloader });
                } catch (ClassNotFoundException cnfe) {
                    /*
                     * Not able to find the classes; so, doing nothing here, which means
                     * that we will handle things in a more generic fashion.
                     */
                } catch (Exception e) {
                    /*
                     * Some other error occurred as part of the processing.
                     * These types of errors are not fatal in that we were not
                     * able to process schema information well enough.
                     */
                    if (_log.isLoggable(Level.FINE)) {
                        _log.log(Level.FINE, e.getMessage(), e);
                    }
                }
            }
        }

        return _schemaInfoLoader != null;
    }

    /**
     * Populates the TreeDataHandler instance with additional type metadata
     * obtained from the schema information loader.
     * 
     * @param dataHandler
     * @param namespace
     */
    @SuppressWarnings("unchecked")
    private static void populateTypeInfo(TreeDataHandler dataHandler, String namespace) {
        // Each lookup overwrites the matching handler field; a failure part way leaves the earlier
        // fields set and the later ones unset.
        if (_schemaInfoLoader != null) {
            try {
                Class<?> infoLoader = _schemaInfoLoader.getClass();
                Method m = infoLoader.getMethod("getAttributeNames", new Class[] {
                        String.class, String.class, String.class });
                String[] names = (String[]) m.invoke(_schemaInfoLoader,
                        new Object[] { dataHandler.getElement(),
                                dataHandler.getType(), namespace });
                dataHandler.setAttributeNames(names);

                m = infoLoader.getMethod("getSimpleElementNames", new Class[] {
                        String.class, String.class, String.class });
                names = (String[]) m.invoke(_schemaInfoLoader,
                        new Object[] { dataHandler.getElement(), 
                                dataHandler.getType(), namespace });
                dataHandler.setSimpleNames(names);

                m = infoLoader.getMethod("getComplexElementNames", new Class[] {
                        String.class, String.class, String.class });
                names = (String[]) m.invoke(_schemaInfoLoader,
                        new Object[] { dataHandler.getElement(), 
                                dataHandler.getType(), namespace });
                dataHandler.setComplexNames(names);

                m = infoLoader.getMethod("getComplexTypeNames", new Class[] {
                        String.class, String.class, String.class });
                Map<String, QName> typeNames = (Map) m.invoke(_schemaInfoLoader,
                        new Object[] { dataHandler.getElement(),
                                dataHandler.getType(), namespace });
                dataHandler.setComplexTypes(typeNames);

                m = infoLoader.getMethod("getDefaultAttributeValues",
                            new Class[] { 
                                String.class, String.class, String.class });
                Map<String, String> defaultVals = (Map) m.invoke(_schemaInfoLoader, 
                                new Object[] { dataHandler.getElement(), 
                                        dataHandler.getType(), namespace });
                dataHandler.setDefaultAttributeValues(defaultVals);                                    
            } catch (Exception e) {                
                if (_log.isLoggable(Level.FINE))
                    _log.log(Level.FINE, e.getMessage(), e);
            }
        }
    }

    /**
     * Returns a collection of schema locations, based on the list of locations
     * specified in the "/com/oracle/cie/common/dao/tree/schema-locations" resource.
     * 
     * @param classloader
     * @return Collection
     */
    private static Collection<String> getSchemaLocations(ClassLoader classloader) {
        // Locations are cached per class loader; an empty set is cached too, so a loader without
        // the resource is not searched again.
        Collection<String> schemaLocations = (Collection) schemaLocationCache
                .get(classloader);

        if (schemaLocations != null ) {
            return schemaLocations;
        }

        schemaLocations = new LinkedHashSet<String>();

        Enumeration<URL> locationdefs = null;

        try {
            // Every copy of the resource on the class path is read, and the LinkedHashSet merges
            // duplicate entries while keeping first-seen order.
            locationdefs = classloader.getResources(SCHEMA_LOCATIONS_FILE);
        } catch (IOException e) {
            /* Nothing to do here. If this occurs, nothing will get loaded. */
        }

        if (locationdefs != null) {
            while (locationdefs.hasMoreElements()) {
                URL locationdef = locationdefs.nextElement();
                InputStream is = null;
                InputStreamReader isr = null;
                BufferedReader br = null;

                try {
                    is = locationdef.openStream();
                    // Uses the platform default charset when reading the resource.
                    isr = new InputStreamReader(is);
                    br = new BufferedReader(isr);

                    String line;

                    while ((line = br.readLine()) != null) {
                        line = line.trim();
                        // Lines are trimmed and blank lines are dropped; no other syntax such as
                        // comments is recognised.
                        if (line.length() > 0) {
                            schemaLocations.add(line);
                        }
                    }
                } catch (IOException e) {
                    // log it and move on
                    if (_log.isLoggable(Level.FINE))
                        _log.log(Level.FINE, "Error loading data from schema-locations file: " + locationdef, e);
                } finally {
                    // All three are closed separately, each ignoring its own failure, so one
                    // failed close does not stop the others.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }

                    if (isr != null) {
                        try {
                            isr.close();
                        } catch (IOException e) {
                        }
                    }

                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }

        schemaLocationCache.put(classloader, schemaLocations);

        return schemaLocations;
    }    
}

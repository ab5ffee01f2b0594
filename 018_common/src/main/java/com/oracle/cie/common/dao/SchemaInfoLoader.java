/*
 * Parses XML Schema files found as class-loader resources with XSOM, then walks every global
 * element declaration to index complex types in two maps: one keyed by type QName, the other by
 * namespace and then element name. Queries resolve a complex type by type name first and by
 * element name second, then report its attribute names, attribute defaults, simple and complex
 * child element names, and child complex type QNames. More locations can be added after
 * construction; each batch gets its own parser and its results are merged into the same maps.
 */
package com.oracle.cie.common.dao;

import com.sun.xml.xsom.XSAttributeDecl;
import com.sun.xml.xsom.XSAttributeUse;
import com.sun.xml.xsom.XSComplexType;
import com.sun.xml.xsom.XSContentType;
import com.sun.xml.xsom.XSElementDecl;
import com.sun.xml.xsom.XSParticle;
import com.sun.xml.xsom.XSSchemaSet;
import com.sun.xml.xsom.XSTerm;
import com.sun.xml.xsom.XSType;
import com.sun.xml.xsom.XmlString;
import com.sun.xml.xsom.parser.XSOMParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Loads the schemas and provides information methods
 * to lookup schema facts.
 */
public class SchemaInfoLoader {

    /**
     * Holds a map of type names to complex types, and per namespace a map of element names to complex types
     */
    private Map<QName, XSComplexType> _types = new HashMap<>();
    /**
     * Keyed by namespace ("" when absent), then by element name; an element name already present
     * is never replaced, so the first complex type registered under a name in a namespace wins.
     */
    private Map<String, Map<String, XSComplexType>> _elements = new HashMap<>();
    
    /**
     * Store the class loader, defaulting to this class's loader if a null loader is provided
     */
    private ClassLoader _classLoader;
    
    /**
     * Constructor, loads the schemas from the list of classpath locations using a class loader. If class loader is null 
     * default will be used.
     */
    public SchemaInfoLoader(Collection<String> schemaLocations, ClassLoader classLoader) throws DataHandlerException {

        // Every schema resource, including ones pulled in through imports or includes, is opened
        // through this loader, so the locations must be resource paths visible to it.
        _classLoader = classLoader == null ? SchemaInfoLoader.class.getClassLoader() : classLoader;
        
        addSchemaLocations(schemaLocations);
    }
    
    /**
     * Add additional locations to load
     * @param schemaLocations
     * @throws DataHandlerException
     */
    public void addSchemaLocations(Collection<String> schemaLocations) throws DataHandlerException {
        // The list is copied into a mutable ArrayList because loading removes entries as they are
        // consumed, both in the parse loop and in the entity resolver; the caller's collection is
        // left as it was.
        loadTypeInfo(new ArrayList(schemaLocations));
    }
    
    private void loadTypeInfo(final List<String> schemaLocations) throws DataHandlerException {
        if (schemaLocations != null && !schemaLocations.isEmpty()) {
            // A new parser per batch means a later batch cannot resolve includes against files
            // parsed in an earlier one unless they are listed again.
            XSOMParser parser = new XSOMParser(SAXParserFactory.newInstance());

            // The handler only prints stack traces and throws nothing itself, so warnings and
            // recoverable errors do not stop loading; a failure reaches the caller only if parse
            // or getResult throws.
            parser.setErrorHandler(new ErrorHandler()
            {
                @Override
                public void warning(final SAXParseException se) throws SAXException
                {
                    se.printStackTrace();
                }

                @Override
                public void error(final SAXParseException se) throws SAXException
                {
                    se.printStackTrace();
                }

                @Override
                public void fatalError(final SAXParseException se) throws SAXException
                {
                    se.printStackTrace();
                }
            });
            // Imports and includes are resolved against the still-pending locations rather than
            // the file system, so a referenced schema is parsed once as part of its parent and is
            // then no longer in the list for the main loop.
            parser.setEntityResolver(new EntityResolver()
            {
                @Override
                public InputSource resolveEntity(final String publicId, final String systemId) throws SAXException, IOException
                {
                    if (systemId != null) {
                        String schemaName = systemId;
                        // The slash is searched on a copy with backslashes turned into slashes,
                        // which has the same length, so the index is also valid for the original
                        // string; for example "a\b\common.xsd" gives "common.xsd", which matches a
                        // location such as "x/y/common.xsd" by suffix.
                        int index = schemaName.replaceAll("\\\\", "/").lastIndexOf("/");
                        if (index > -1 && schemaName.length() > index + 1) {
                            schemaName = schemaName.substring(index + 1);
                        }
                        for (final String schemaLocation : schemaLocations) {
                            if (schemaLocation.endsWith(schemaName)) {
                                // Removing while iterating is tolerated here only because the
                                // method returns at once and the loop's iterator is never advanced
                                // after the removal.
                                schemaLocations.remove(schemaLocation);
                                final InputStream is = _classLoader.getResourceAsStream(schemaLocation);
                                return new InputSource(is);
                            }
                        }
                    }
                    // Returning null lets the parser fall back to its default resolution for names
                    // that match no pending location.
                    return null;
               }
            });
            // Entries are taken from the front until none remain; a location whose resource cannot
            // be found yields a null stream and is skipped without an error.
            while (!schemaLocations.isEmpty()) {
                final InputStream is = _classLoader.getResourceAsStream(schemaLocations.remove(0));
                if (is != null) {
                    try {
                        final InputSource inputSource = new InputSource(is);
                        // The working directory serves as the base system id so relative
                        // schemaLocation values form resolvable URIs; the resolver then uses only
                        // their last path segment.
                        inputSource.setSystemId(new File(System.getProperty("user.dir")).toURI().toString());

                        parser.parse(inputSource);
                    }
                    catch (final Exception e) {
                        throw new DataHandlerException(e);
                    }
                }
            }
            // getResult combines every document parsed in this batch into one schema set; a null
            // result leaves both maps unchanged.
            XSSchemaSet schemaSet = null;
            try {
                schemaSet = parser.getResult();
            }
            catch (SAXException e) {
                throw new DataHandlerException(e);
            }
            if (schemaSet != null) {
                loadTypeInfo(schemaSet);
            }
        }
    }
    
    private void loadTypeInfo(XSSchemaSet schemaSet) {
        if (schemaSet != null) {
            // Only global element declarations are starting points, so a complex type that no
            // global element reaches, directly or through nested elements, is never indexed.
            Iterator<XSElementDecl> elements = schemaSet.iterateElementDecls();
            if (elements != null) {
                while (elements.hasNext()) {
                    loadTypeInfo(schemaSet, elements.next());
                }
            }
        }
    }

    private void loadTypeInfo(XSSchemaSet schemaSet, XSElementDecl element) {
        if (element != null && schemaSet != null) {

            // The namespace used as a key comes from the element's type, not from the element
            // declaration itself.
            XSType xstype = element.getType();

            String namespace= xstype.getTargetNamespace();
            if (namespace == null) {
                namespace = "";
            }
            
            // Elements of simple type are not indexed, so queries naming them return null.
            if (xstype.isComplexType()) {
                XSComplexType complexType = xstype.asComplexType();

                // Anonymous complex types have no name (a QName can't take a null local part), so
                // only the element map can find them.
                if (xstype.getName() != null) {
                    // A later declaration with the same type QName replaces the earlier entry,
                    // unlike the element map below.
                    _types.put(new QName(namespace, xstype.getName()), complexType);
                }

                Map<String, XSComplexType> typeMap = _elements.get(namespace);
                String name = element.getName();
                //need this test to break cyclic references
                if (typeMap == null || !typeMap.containsKey(name)) {

                    if (typeMap == null) {
                        typeMap = new HashMap<>();
                        _elements.put(namespace, typeMap);
                    }
                    // Registering before descending means a type that contains itself, directly or
                    // indirectly, stops at the containsKey check on the second visit instead of
                    // recursing forever.
                    typeMap.put(name, complexType);

                    // Only direct element children of the type's top-level model group are
                    // followed; elements inside a nested group such as a choice within a sequence
                    // are not reached, because a nested group's term is not an element
                    // declaration.
                    XSParticle[] children = getChildren(complexType);
                    if (children != null && children.length > 0) {
                        for (XSParticle p : children) {
                            XSTerm pterm = p.getTerm();
                            if (pterm.isElementDecl()) {
                                loadTypeInfo(schemaSet, pterm.asElementDecl());
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Returns children elements of the complex type
     * @param complexType the type whose children are requested
     * @return array of particles
     */
    private XSParticle[] getChildren(XSComplexType complexType) {
        
        // Yields null for types with simple or empty content and for a particle whose term is a
        // single element or a wildcard rather than a model group.
        XSContentType content = complexType.getContentType();
        if (content != null) {
            XSParticle particle = content.asParticle();
            if (particle != null) {
                XSTerm term = particle.getTerm();
                if (term.isModelGroup()) {
                    return term.asModelGroup().getChildren();
                }
            }
        }
        return null;
    }
    
    /**
     * Returns the type based on the element name, type name or namespace
     */
    private XSComplexType getType(String elementName, String typeName, String namespace) {
        
        // Type-name lookup comes first; if that name is not indexed, or no type name is given, the
        // element map for the namespace is tried, so an unknown type name "fooType" still finds
        // the type through elementName.
        if (namespace == null) {
            namespace = "";
        }
        
        XSComplexType complexType = null;
        
        if (typeName != null) {
            QName qname = new QName(namespace, typeName);
            complexType = _types.get(qname);
        }
        
        if (complexType == null) {
            Map<String, XSComplexType> typeMap = _elements.get(namespace);
            complexType = (typeMap != null) ? typeMap.get(elementName) : null;
        }
        return complexType;
    }
    
    /**
     * Gets the type name given an element name and namespace
     * @param elementName
     * @param namespace
     */
    public String getTypeName(String elementName, String namespace) {
        // With no type name, only the element map is consulted; an anonymous complex type is found
        // but has no name, so null is returned in that case too.
        XSComplexType complexType = getType(elementName, null, namespace);
        return (complexType != null) ? complexType.getName() : null;
    }

    private Collection<? extends XSAttributeUse> getAttributes(String elementName, String typeName, String namespace) {
        XSComplexType complexType = getType(elementName, typeName, namespace);
        return (complexType != null) ? complexType.getAttributeUses(): null;
    }
    /**
     * Gets the attribute names for the type or element requested
     * @param elementName
     * @param typeName
     * @param namespace
     */
    public String[] getAttributeNames(String elementName, String typeName, String namespace) {
        Collection<? extends XSAttributeUse> attribs = getAttributes(elementName, typeName, namespace);
        
        if (attribs != null) {
            Collection<String> attribNames = new ArrayList<>();
            for (XSAttributeUse attrib: attribs) {
                attribNames.add(attrib.getDecl().getName());
            }
            // Null means the type could not be resolved, while an empty array means it was
            // resolved but declares no attributes.
            return attribNames.toArray(new String[attribNames.size()]);
        }
        return null;
    }
    /**
     * Gets the names of simple type elements for the type or element requested
     * @param elementName
     * @param typeName
     * @param namespace
     */
    public String[] getSimpleElementNames(String elementName, String typeName, String namespace) {
        // Returns null when the type is unknown or has no model-group children, and an empty array
        // when it has children but none of simple type.
        XSComplexType complexType = getType(elementName, typeName, namespace);
        if (complexType != null) {
            XSParticle[] children = getChildren(complexType);
            if (children != null && children.length > 0) {
                Collection<String> simpleNames = new ArrayList<>();
                for (XSParticle p : children) {
                    XSTerm pterm = p.getTerm();
                    if (pterm.isElementDecl()) {
                        XSElementDecl element = pterm.asElementDecl();
                        XSType xstype = element.getType();
                        if (xstype != null && xstype.isSimpleType()) {
                            simpleNames.add(element.getName());
                        }                        
                    }
                }
                // Names come out in declaration order; a child element declared twice in the group
                // appears twice.
                return simpleNames.toArray(new String[simpleNames.size()]);
            }
        }
        return null;
    }
    
    /**
     * Gets the names of complex type elements for the type or element requested
     * @param elementName
     * @param typeName
     * @param namespace
     */
    public String[] getComplexElementNames(String elementName, String typeName, String namespace) {
        // Counterpart of the simple-name lookup with the same null and empty-array rules, keeping
        // complex-typed children instead.
        XSComplexType complexType = getType(elementName, typeName, namespace);
        if (complexType != null) {
            XSParticle[] children = getChildren(complexType);
            if (children != null && children.length > 0) {
                Collection<String> complexNames = new ArrayList<>();
                for (XSParticle p : children) {
                    XSTerm pterm = p.getTerm();
                    if (pterm.isElementDecl()) {
                        XSElementDecl element = pterm.asElementDecl();
                        XSType xstype = element.getType();
                        if (xstype != null && xstype.isComplexType()) {
                            complexNames.add(element.getName());
                        }                        
                    }
                }
                return complexNames.toArray(new String[complexNames.size()]);
            }
        }
        return null;
    }
    
    /**
     * Gets the type names of complex type elements, keyed by element name, for the type or element requested
     * @param elementName
     * @param typeName
     * @param namespace
     */
    public Map<String, QName> getComplexTypeNames(String elementName, String typeName, String namespace) {
        XSComplexType complexType = getType(elementName, typeName, namespace);
        if (complexType != null) {
            XSParticle[] children = getChildren(complexType);
            if (children != null && children.length > 0) {
                Map<String, QName> complexTypes = new HashMap<>();
                for (XSParticle p : children) {
                    XSTerm pterm = p.getTerm();
                    if (pterm.isElementDecl()) {
                        XSElementDecl element = pterm.asElementDecl();
                        XSType xstype = element.getType();
                        // Anonymous complex types have no QName and are left out, so this map can
                        // hold fewer entries than getComplexElementNames returns for the same
                        // type.
                        if (xstype != null && xstype.isComplexType() && xstype.getName() != null) {
                            complexTypes.put(element.getName(), new QName(xstype.getTargetNamespace(), xstype.getName()));
                        }                        
                    }
                }
                // A duplicate child element name keeps the QName from the last matching particle.
                return complexTypes;
            }
        }
        return null;
    }
    
    /**
     * Gets the default values (if available) for attributes for a type or element
     * @param elementName
     * @param typeName
     * @param namespace
     */
    public Map<String, String> getDefaultAttributeValues(String elementName, String typeName, String namespace) {
        // The default is read from each attribute's declaration; attributes without one are left
        // out, so the map can be empty while the type has attributes.
        Collection<? extends XSAttributeUse> attribs = getAttributes(elementName, typeName, namespace);
        
        if (attribs != null) {
            Map<String, String> attribVals = new HashMap<>();
            for (XSAttributeUse attrib: attribs) {
                XSAttributeDecl attribDecl = attrib.getDecl();
                XmlString defaultVal = attribDecl.getDefaultValue();
                if (defaultVal != null) {
                    // XmlString.toString() yields the lexical default value as written in the
                    // schema.
                    attribVals.put(attribDecl.getName(), defaultVal.toString());
                }
            }
            return attribVals;
        }
        return null;
    }
}

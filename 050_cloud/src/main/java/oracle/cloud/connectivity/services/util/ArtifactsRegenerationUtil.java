/*
 * Rebuilds the XML schema content of WSDL type definitions from a cloud application model, and
 * also finds, wraps and serializes the stored adapter artifacts used when WSDL and JCA files are
 * regenerated. The collection-level reloadNode walks the top-level types and elements of a
 * SchemaCollection. For each one it finds the matching data object and puts in the DOM element
 * stored on that object under "sourceDomElement". It then pulls in parent types and field types
 * the same way, copying or renaming namespace prefixes so the moved DOM still resolves. Callers
 * pass the shared state explicitly: loadedQNameList records names already imported so each type is
 * brought over once and recursion ends, and generatedSchemaElements maps a namespace to a schema
 * created here. Other helpers look up artifacts by keys of the form PREFIX_SUFFIX (such as
 * REQUEST_JCA), pick resource creation strategies, copy persisted generator options into the
 * plugin context, and turn DOM nodes into strings or bytes.
 */
package oracle.cloud.connectivity.services.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.wsdl.Definition;
import javax.wsdl.Types;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.xml.namespace.QName;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.cloud.adapter.api.util.NetworkUtil;
import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.persistence.PersistenceException;
import oracle.cloud.connectivity.services.ApplicationTypesService;
import oracle.cloud.connectivity.services.ConnectivityServiceException;
import oracle.cloud.connectivity.services.ConnectivityServiceFactory;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.BaseSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.ComplexContentSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.ComplexTypeSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.ElementSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.ExtensionSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaWalker;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SequenceSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SimpleTypeSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.TypeSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.schema.SchemaImpl;
import oracle.j2ee.ws.wsdl.extensions.schema.SchemaImportImpl;
import oracle.tip.tools.adapters.cloud.api.ByteArrayResourceCreationStrategy;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterArtifact;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterArtifacts;
import oracle.tip.tools.adapters.cloud.utils.CloudAdapterUtils;
import oracle.tip.tools.ide.adapters.cloud.api.generation.GeneratorOptions;
import oracle.tip.tools.ide.adapters.cloud.api.generation.ResourceCreationStrategy;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.OperationMapping;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.Field;
import oracle.tip.tools.ide.adapters.cloud.api.model.MetadataNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.ObjectCategory;
import oracle.tip.tools.ide.adapters.cloud.api.model.TransformationModel;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.impl.generation.FileResourceCreationStrategy;
import oracle.tip.tools.ide.adapters.cloud.impl.generation.wsdl.SchemaUtil;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.BuiltInTypes;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.TransformationModelBuilder;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.util.QxName;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every member is static and the class keeps no mutable state, so anything that must survive
 * between calls, such as the loaded-name list or the generated schemas, is owned and passed in by
 * the caller.
 */
public class ArtifactsRegenerationUtil {
    /**
     * Local names of the two result types that polymorphicResponse checks, within the fixed
     * service-types namespace written there.
     */
    public static final String DATA_OBJECT_RESULT = "DataObjectResult";
    public static final String METHOD_RESULT = "MethodResult";
    /**
     * The XML Schema namespace: used to find the schema's prefix for built-in types and to
     * recognise enclosing schema elements when walking up the DOM.
     */
    static final String XML_SCHEMA_NS ="http://www.w3.org/2001/XMLSchema";
    /**
     * DOM requires namespace declaration attributes such as xmlns and xmlns:p to live in this
     * namespace, so addNamespaceDecl passes it to setAttributeNS.
     */
    static final String XMLNS_NS ="http://www.w3.org/2000/xmlns/";
    /**
     * Prefix bound to the XML Schema namespace on schemas that addDomToSchema creates from
     * scratch.
     */
    static final String DEFAULT_SCHEMA_PREFIX = "xs";

    /**
     * Returns a strategy that writes generated resources as files under dir, unlike the in-memory
     * byte-array strategies used elsewhere in this class.
     */
    public static ResourceCreationStrategy getResourceCreationStrategy(File dir) {
        return new FileResourceCreationStrategy(dir);
    }

    public static void reloadWsdlTypes(Definition targetWsdl, Definition newSourceWsdl) throws CloudApplicationAdapterException {
        targetWsdl.getImports();
        
        targetWsdl.getExtensibilityElements();

        targetWsdl.getTypes();
    }

    /**
     * Hands every top-level TypeSchemaElement and ElementSchemaElement of each schema to the
     * per-element reloadNode; other top-level children, such as imports, are not visited. The same
     * loadedQNameList and generatedSchemaElements are threaded through every call, so a type
     * pulled in while handling one element is skipped when its own turn comes.
     */
    public static void reloadNode(SchemaCollection schemaCollection, 
                                  CloudApplicationModel cam,
                                  List<QName> requestParameterQNameList,
                                  List<QName> loadedQNameList, 
                                  Map<String, SchemaSchemaElement> generatedSchemaElements) throws CloudApplicationAdapterException {
        Iterator<SchemaSchemaElement> schemaItr = schemaCollection.getAllSchemaElements();
        while (schemaItr.hasNext()) {
            SchemaSchemaElement schemaSchemaElement = schemaItr.next();
            Iterator<BaseSchemaElement> rootElementItr = schemaSchemaElement.getChildElements();
            while (rootElementItr.hasNext()) {
                BaseSchemaElement rootElement = rootElementItr.next();
                // Types and elements take the same path, since both are matched to a data object
                // by name and target namespace.
                if (rootElement instanceof TypeSchemaElement) {
                    reloadNode(rootElement, schemaCollection, cam, requestParameterQNameList, loadedQNameList, generatedSchemaElements);
                } else if (rootElement instanceof ElementSchemaElement) {
                    reloadNode(rootElement, schemaCollection, cam, requestParameterQNameList, loadedQNameList, generatedSchemaElements);
                }
            }
        }
    }

    /**
     * Returns true only when the node's qualified name equals DataObjectResult or MethodResult in
     * the service-types namespace; QName equality compares namespace and local part only, so the
     * prefix has no effect. reloadNode uses this to leave request wrappers whose result field is
     * one of these types untouched.
     */
    public static boolean polymorphicResponse(CloudDataObjectNode dataObjectNode) {
        if(dataObjectNode.getQualifiedName().equals(new QName("http://xmlns.oracle.com/adf/svc/types/", DATA_OBJECT_RESULT)) ||
                dataObjectNode.getQualifiedName().equals(new QName("http://xmlns.oracle.com/adf/svc/types/", METHOD_RESULT))) {
            return true;    
        }
        return false;
    }

    /**
     * Brings one schema definition up to date from the model. The name is built from the element's
     * name attribute and the target namespace of its schema; for example, name="Account" in a
     * schema whose target namespace is urn:x gives {urn:x}Account. The definition is skipped if
     * that name is already loaded, if its namespace carries one of the callback, request or
     * endpoint markers, or if no data object has that name. Otherwise a missing parent type is
     * added first, and then the element's DOM is replaced from the data object.
     */
    public static void reloadNode(BaseSchemaElement baseSchemaElement, 
                                  SchemaCollection schemaCollection, 
                                  CloudApplicationModel cam, 
                                  List<QName> requestParameterQNameList, 
                                  List<QName> loadedQNameList,
                                  Map<String, SchemaSchemaElement> generatedSchemaElements) throws CloudApplicationAdapterException {
        String name = baseSchemaElement.getAttributeValueOrNull("name");
        String nsUri = baseSchemaElement.getSchemaElement().getTargetNamespaceURI();
        QName qName = new QName(nsUri, name);
        
        if(qName == null || loadedQNameList.contains(qName) ) {
            return;
        }
        
        // A plain substring test on the namespace URI, so any namespace that contains one of these
        // four markers anywhere, for example one ending in /REQUEST, is left exactly as it is.
        if(nsUri.contains("CALLBACK_SUC") || nsUri.contains("CALLBACK_FAIL") || nsUri.contains("REQUEST") || nsUri.contains("ENDPOINT")) {
            return;
        }
        
        CloudDataObjectNode dataObjectNode = cam.findDataObject(qName);
        if(dataObjectNode != null) {
            // The polymorphic-result exception applies only to names the caller listed as request
            // parameters. Those wrappers are left alone when their "result" field has a
            // DataObjectResult or MethodResult type.
            if(requestParameterQNameList.contains(qName)) {
                Field resultField = dataObjectNode.getField("result");
                if(resultField != null) {
                    CloudDataObjectNode fieldType =  resultField.getFieldType();
                    if(polymorphicResponse(fieldType)) {
                        return;
                    }
                }
            }
                       
            if (baseSchemaElement != null) {
                MetadataNode parentNode = dataObjectNode.getParent();
                // When the data object sits under another data object whose type is not yet in the
                // collection, that parent's stored DOM is appended first. It goes into the
                // element's own schema, or into a schema for the parent's namespace, so the parent
                // definition exists by the time the child is reloaded.
                if(parentNode != null && parentNode instanceof CloudDataObjectNode) {
                    QName parentNodeQName = parentNode.getQualifiedName();
                    if(schemaCollection.findType(parentNodeQName) == null) {
                        appendDomNode((CloudDataObjectNode)parentNode, baseSchemaElement.getSchemaElement(), schemaCollection, loadedQNameList, generatedSchemaElements);                                 
                    }
                }                
                reloadCloudDataObjectNode(baseSchemaElement, dataObjectNode, schemaCollection, loadedQNameList, generatedSchemaElements);
            }
        }
    }

    /**
     * Builds a fresh sequence under baseSchemaElement with one element declaration per field of
     * the data object, in the order the field set iterates. A field is written only when its
     * type's namespace has a non-blank prefix in the schema. Built-in fields therefore need a
     * declared prefix for XML Schema, and a type reachable only through a default (unprefixed)
     * namespace declaration is left out.
     */
    private static void createSequenceSchemaElement(BaseSchemaElement baseSchemaElement, CloudDataObjectNode dataObjectNode) throws CloudApplicationAdapterException {
        SequenceSchemaElement newSequenceSchemaElement = new SequenceSchemaElement(baseSchemaElement.getSchemaElement(), baseSchemaElement);
        SchemaUtil.applyDefaultSchemaPrefix(newSequenceSchemaElement);
                
        Set<Field> fields = dataObjectNode.getFields();
        for(Field field:fields) {
                CloudDataObjectNode fieldObject = field.getFieldType();
                QName fieldQName = fieldObject.getQualifiedName();
                String typePrefix = null;
                String typeQualifiedName =null; 
                // Built-in fields are written with their XML Schema type: BuiltInTypes maps the
                // field's data type to a schema type name, which is qualified with whatever prefix
                // this schema binds to XML Schema.
                if(fieldObject.getObjectCategory() ==  ObjectCategory.BUILTIN) {
                     typePrefix = baseSchemaElement.getSchemaElement().findPrefixForNamespace(XML_SCHEMA_NS);
                     typeQualifiedName = getQualifiedNameAsString(typePrefix, BuiltInTypes.lookupDataType(fieldObject.getDataType()).getLocalPart());   
                } else {
                    typePrefix = baseSchemaElement.getSchemaElement().findPrefixForNamespace(fieldQName.getNamespaceURI());
                    typeQualifiedName = getQualifiedNameAsString(typePrefix, fieldQName.getLocalPart());
                }
                
                // getQualifiedNameAsString returns at least the local name, so in practice this
                // test is decided by whether a prefix was found.
                if (!StringUtils.isBlank(typePrefix) && !StringUtils.isBlank(typeQualifiedName)) {
                    ElementSchemaElement fieldElement = new ElementSchemaElement(baseSchemaElement.getSchemaElement(),
                                                                                 newSequenceSchemaElement);

                    if (field.isNullAllowed()) {
                        fieldElement.setAttributeValue("nillable", "true");
                    }

                    // Occurrence bounds: an array field gets minOccurs 0 and maxOccurs unbounded,
                    // and a single field gets minOccurs 0 and maxOccurs 1.
                    if (field.isArray()) {
                        fieldElement.setAttributeValue("minOccurs", "0");
                        fieldElement.setAttributeValue("maxOccurs", "unbounded");
                    } else {
                        fieldElement.setAttributeValue("minOccurs", "0");
                        fieldElement.setAttributeValue("maxOccurs", "1");
                    }

                    // Runs after the bounds above so that it overrides minOccurs; a required array
                    // field ends as minOccurs 1 and maxOccurs unbounded, and a required single
                    // field as 1..1.
                    if (field.isRequired()) {
                        fieldElement.setAttributeValue("minOccurs", "1");
                    }

                    fieldElement.setName(field.getName());
                    fieldElement.setType(typeQualifiedName);
                    SchemaUtil.applyDefaultSchemaPrefix(fieldElement);
                }
        }
    }

    /**
     * Puts the data object's stored source DOM in place of, or into, the existing definition.
     * There are two cases, decided by the stored "sourceDomElementClassType" and
     * "anonymousTypeElement" attributes. A named definition of the matching schema class is
     * replaced outright when attached; when detached, its sequence is regenerated from the fields
     * instead. An element or type holding an anonymous type gets its inner content swapped. Only
     * when one of these paths succeeds is the name recorded and the field types imported, so a
     * failed attempt can be retried later.
     */
    private static void importDomNode(BaseSchemaElement baseSchemaElement, CloudDataObjectNode dataObjectNode, 
                                      Element domElem, SchemaCollection schemaCollection, 
                                      List<QName> loadedQNameList, 
                                      Map<String, SchemaSchemaElement> generatedSchemaElements) throws CloudApplicationAdapterException  {
     
        // Stops recursion, including for types that refer to each other through fields: once a
        // name is recorded it is never imported again in this pass.
        if(loadedQNameList.contains(dataObjectNode.getQualifiedName())) {
            return;
        }
        
        Element oldDomElem = baseSchemaElement.getDOMElement();
        Node oldNodeParentNode = oldDomElem.getParentNode();
        Class elementTypeClass = (Class)dataObjectNode.getNodeAttributes().get("sourceDomElementClassType");
        QName anonymousTypeElementQName = (QName)dataObjectNode.getNodeAttributes().get("anonymousTypeElement");
        boolean imported = false;
        // Named case: the existing schema element must be an instance of the class the source DOM
        // came from, and the data object must not mark an anonymous type.
        if(elementTypeClass.isInstance(baseSchemaElement) && anonymousTypeElementQName == null) {
            BaseSchemaElement childSequenceSchemaElement = null;
            // With no DOM parent, the old element cannot be swapped in the tree, so the code looks
            // for a sequence to rebuild instead. It searches the direct children, and inside
            // complexContent it looks under each extension.
            if(oldNodeParentNode == null) {
                  Iterator childItr = baseSchemaElement.getChildElements();
                  while(childItr.hasNext()) {
                      // This variable is reassigned for each direct child. After the loop it holds
                      // the nested sequence only when the complexContent child comes last, and
                      // otherwise it holds the last direct child. The check further down accepts
                      // it only if it is a sequence.
                      childSequenceSchemaElement = (BaseSchemaElement)childItr.next();
                      if(childSequenceSchemaElement instanceof ComplexContentSchemaElement) {
                          Iterator complexContentItr = childSequenceSchemaElement.getChildElements();
                          while(complexContentItr.hasNext()) {
                            BaseSchemaElement extensionSchemaElement = (BaseSchemaElement)complexContentItr.next();
                            if(extensionSchemaElement instanceof ExtensionSchemaElement) {
                                Iterator sequenceItr = extensionSchemaElement.getChildElements();
                                while(sequenceItr.hasNext()) {
                                    BaseSchemaElement sequenceBaseSchemaElement = (BaseSchemaElement)sequenceItr.next();
                                    if(sequenceBaseSchemaElement instanceof SequenceSchemaElement) {
                                        childSequenceSchemaElement =  sequenceBaseSchemaElement;
                                        // Rebinding to the extension makes the regenerated
                                        // sequence land inside the extension rather than directly
                                        // under the complex type, and later field-type imports use
                                        // that element's schema.
                                        baseSchemaElement = extensionSchemaElement;
                                    }
                                } 
                            }                                          
                          }                  
                      }
                  }
            }
                // Attached definition: the source schema's prefixes are merged into the target
                // schema first, so that prefixed type references inside the incoming DOM still
                // resolve after the old element is replaced.
                if(oldNodeParentNode != null) {
                     importNamespaces((XMLElement) domElem, baseSchemaElement.getSchemaElement());
                     SchemaUtil.replaceNode(oldNodeParentNode, oldDomElem, domElem);
                     imported = true;
                }  else {
                    // The old sequence is removed before a new one is built from the data object's
                    // fields, so the element never holds two sequences.
                    if(childSequenceSchemaElement != null && (childSequenceSchemaElement instanceof SequenceSchemaElement)) {
                        Element sequenceDom = childSequenceSchemaElement.getDOMElement();
                        Node sequenceParentNode = sequenceDom.getParentNode();
                        if(sequenceParentNode != null) {
                            sequenceParentNode.removeChild(sequenceDom);
                            createSequenceSchemaElement(baseSchemaElement, dataObjectNode);
                            imported = true;
                        }                        
                    }
                    
                }         
        } else if ((ElementSchemaElement.class.equals(elementTypeClass) 
                || SimpleTypeSchemaElement.class.equals(elementTypeClass)
                || ComplexTypeSchemaElement.class.equals(elementTypeClass)) && anonymousTypeElementQName != null) {
            Node childNode = null;
            NodeList childList;
            // Simple anonymous type: the loop ends after its first pass, so only the first child
            // node of the source element is appended, whatever its node type. A source with no
            // children appends nothing and leaves imported false.
            if(SchemaUtil.isSimpleType(dataObjectNode)) {
                childList = domElem.getChildNodes();
                for(int i = 0; i< childList.getLength(); i++) {
                    childNode = childList.item(i);
                    importNamespaces((XMLElement) domElem, baseSchemaElement.getSchemaElement());
                    SchemaUtil.appendChildNode(oldDomElem, childNode);
                    imported = true;  
                    break;
                }   
            } else {
                // Complex anonymous type: getElementsByTagNameNS searches all descendants in
                // document order, so the first complexType under the old element, in the schema's
                // namespace, is replaced by the whole source element.
                childNode =  oldDomElem.getElementsByTagNameNS(oldDomElem.getNamespaceURI(), "complexType").item(0);
                importNamespaces((XMLElement) domElem, baseSchemaElement.getSchemaElement());
                SchemaUtil.replaceNode(oldDomElem, childNode, domElem);
                imported = true;  
            }         
        }
        // Recording the name before importing the field types means that a field which refers back
        // to this type sees it as loaded and does not re-enter.
        if(imported) {
            loadedQNameList.add(dataObjectNode.getQualifiedName());
            importFieldTypeDomNode(dataObjectNode, baseSchemaElement.getSchemaElement(), schemaCollection, loadedQNameList, generatedSchemaElements);
        }
    }
    
    /**
     * Joins prefix and name with a colon only when the prefix has non-blank text: ("xs", "string")
     * gives "xs:string", while (null, "string") or ("  ", "string") gives "string".
     */
    private static String getQualifiedNameAsString(String prefix, String name) {
       if(prefix != null && prefix.trim().length() != 0) {
           return prefix + ":" + name; 
       }
       return name;
    }
       
    /**
     * Does nothing unless both arguments are non-null and the data object holds a stored
     * "sourceDomElement"; otherwise it delegates to importDomNode, which does the actual swap.
     */
    public static void reloadCloudDataObjectNode(BaseSchemaElement baseSchemaElement, CloudDataObjectNode dataObjectNode, SchemaCollection schemaCollection,
            List<QName> loadedQNameList, Map<String, SchemaSchemaElement> generatedSchemaElements ) throws CloudApplicationAdapterException  {
        if (baseSchemaElement != null && dataObjectNode != null) {
            Element domElem = (Element)dataObjectNode.getNodeAttributes().get("sourceDomElement");
            if (domElem != null) {
                importDomNode(baseSchemaElement, dataObjectNode, domElem, schemaCollection, loadedQNameList, generatedSchemaElements);
            }
        }
    }

    /**
     * A blank prefix declares the default namespace: "" with uri U writes xmlns="U", and "tns"
     * writes xmlns:tns="U".
     */
    private static void addNamespaceDecl(Element element, String prefix, String uri) {
        if(prefix.trim().length() == 0) {
            element.setAttributeNS(XMLNS_NS, "xmlns", uri);
        } else {
            element.setAttributeNS(XMLNS_NS, "xmlns:" + prefix, uri);
        }
  
    }
    
    /**
     * Copies every prefix-to-URI pair that XMLElement.getAllNamespaceAttrs reports into a new
     * HashMap, so callers can add or remove entries freely. A null table gives an empty map.
     */
    public static Map<String,String> getNamespaceMap(XMLElement srcDomElement) {  
        Map<String,String> namespaceMap = new HashMap<String, String>();
        Hashtable<String, String> nsTable = srcDomElement.getAllNamespaceAttrs();
        if (nsTable != null) {
            for (String nsPrefix : nsTable.keySet()) {
                namespaceMap.put(nsPrefix, nsTable.get(nsPrefix));
            }
        }
        return namespaceMap;        
    }
    
    /**
     * Collects declarations from the element and then from each XMLElement ancestor, up to and
     * including the nearest XML Schema schema element. The walk also stops at the first ancestor
     * that is not an XMLElement, such as the Document. Because xmlns entries are stored with an
     * unconditional put, an ancestor's binding of a prefix replaces the one taken from a nearer
     * element.
     */
    public static Map<String,String> getNamespaceMap(Element domElement) { 
        Map<String,String> namespaceMap = new HashMap<String, String>();
        populateNamespaceMap(namespaceMap, domElement);
        Node parentNode = domElement.getParentNode();
        while (parentNode != null && (parentNode instanceof XMLElement)) {
            populateNamespaceMap(namespaceMap, (Element) parentNode);
            if(((XMLElement)parentNode).getQName().equals(new QxName(XML_SCHEMA_NS, "schema"))) {
                break;
            } 
            parentNode = parentNode.getParentNode();
        }
        return namespaceMap;        
    } 

    /**
     * Resolves the prefix of a "prefix:local" attribute name through the element's DOM scope, and
     * falls back to the map when the DOM has no binding. For example, "xsi:type" with xsi bound
     * gives a QName of the xsi namespace, "type" and "xsi". A name with no colon or more than one
     * colon, or with an unknown prefix, returns null.
     */
    private static QName resolveAttributeQName(String prefixStr, Map<String,String> namespaceMap, Element baseElement) {
        if (prefixStr != null) {
            String[] parts = prefixStr.split(":");
            if (parts != null && parts.length == 2) {
                String namespace = baseElement.lookupNamespaceURI(parts[0]);
                if(namespace == null) {
                    namespace = namespaceMap.get(parts[0]);
                }
                if (namespace != null) {
                    return new QName(namespace, parts[1], parts[0]);
                }
            }
        }
        return null;
    }

    /**
     * Adds declarations found on one element to the map. xmlns:p="U" stores p to U, and xmlns="U"
     * stores "" to U; both overwrite any earlier entry. A prefixed ordinary attribute, such as
     * xsi:nil, also records its prefix's namespace, but only if that prefix is not already in the
     * map. An attribute like "xmlnsfoo", which starts with xmlns but has no colon, matches neither
     * xmlns branch and is ignored.
     */
    public static void populateNamespaceMap(Map<String, String> namespaceMap, Element domElement) {
        NamedNodeMap nodeMap = domElement.getAttributes();
        if(nodeMap != null) {
            for(int i = 0; i < nodeMap.getLength(); i++) {
               Node attrNode = nodeMap.item(i);
               if(attrNode.getNodeType() == Node.ATTRIBUTE_NODE) {
                   Attr attr = (Attr)attrNode;
                   String attributeName = attr.getName();
                   if(attributeName.startsWith("xmlns")) {
                       // starts with xmlns
                       if(attributeName.indexOf(":") != -1) {
                           // qualified prefix
                           String prefixPart = attributeName.split(":")[1];
                           String ns = attr.getValue();
                           namespaceMap.put(prefixPart, ns);
                       }  else if(attributeName.equals("xmlns")) {
                           // default namespace
                           String defaultNSUri = attr.getValue();
                           namespaceMap.put("",defaultNSUri);
                       }
                   } else if(attributeName.indexOf(":") != -1){
                       // has prefix
                       String prefixPart = attributeName.split(":")[0];
                       QName prefixQName = resolveAttributeQName(attributeName, namespaceMap, domElement);
                       if(prefixQName != null && (!namespaceMap.containsKey(prefixPart))) {
                           namespaceMap.put(prefixPart, prefixQName.getNamespaceURI());
                       }
                   }
               }
            }
        }
    }
    
          
    /**
     * Merges a source element's namespace declarations into destSchema so that nodes moved from
     * the source keep resolving their prefixes. A prefix that destSchema does not bind is declared
     * as-is. A prefix bound to the same URI in both needs nothing. A prefix bound to a different
     * URI is either renamed in the source to destSchema's own prefix for that URI, or given a
     * fresh prefix declared on both sides. For example, source ns0=A against destination ns0=B,
     * with A unbound in the destination, leads to a fresh prefix for A.
     */
    public static void copySchemaPrefixes(XMLElement sourceDomElement, boolean isSourceSchemaElement, SchemaSchemaElement destSchema) {
        // The argument is declared as XMLElement, so overload resolution picks
        // getNamespaceMap(XMLElement). Only the declarations reported by getAllNamespaceAttrs are
        // read, not the ancestor walk of the Element overload.
        Map<String,String> namespaceMap =  getNamespaceMap(sourceDomElement);
        String sourceElemDefaultPrefix = sourceDomElement.getPrefix();
        // The element's own prefix is resolved through its ancestors, so a prefix declared above
        // the element is still carried over when destSchema cannot resolve it.
        if(sourceElemDefaultPrefix != null && destSchema.getDOMElement().lookupNamespaceURI(sourceElemDefaultPrefix) == null ) {
            namespaceMap.put(sourceElemDefaultPrefix, sourceDomElement.lookupNamespaceURI(sourceElemDefaultPrefix));
        }
    
        Map<String,String> destNSMap =  SchemaUtil.getNamespaceMap(destSchema);
        Map<String,String> confictNSMap = new HashMap<String, String>();
        String prefix = null;
        Iterator<String> prefixIter = namespaceMap.keySet().iterator();
        while(prefixIter.hasNext()) {
            prefix = prefixIter.next();
            String srcNSUri = namespaceMap.get(prefix);
            String desNSUri =  destSchema.findNamespaceUriForPrefix(prefix);
            // Prefix not bound in destSchema: in either reachable branch it is declared with the
            // source URI. A blank (default-namespace) prefix is skipped when the source is not a
            // schema element, so a moved fragment cannot change the destination's default
            // namespace.
            if(desNSUri == null) {
                if (destNSMap.values().contains(srcNSUri) && (StringUtils.isBlank(destSchema.findPrefixForNamespace(srcNSUri)))) {
                    if (StringUtils.isBlank(prefix) && (!isSourceSchemaElement)) {
                      continue;
                    }
                    destSchema.addNamespaceDecl(prefix, namespaceMap.get(prefix));
                } else if (destNSMap.values().contains(srcNSUri) && (StringUtils.isBlank(destSchema.findPrefixForNamespace(srcNSUri)))) {
                    if(prefix.equals("") && isSourceSchemaElement ) {
                        destSchema.setDefaultNamespace(srcNSUri);
                    }
                } else {
                    if (StringUtils.isBlank(prefix) && (!isSourceSchemaElement)) {
                        continue;
                    }
                    destSchema.addNamespaceDecl(prefix, namespaceMap.get(prefix));
                }
                // There is no NS URI found for the prefix in the destSchema
                continue;
            } 
            // Same prefix, different URIs: this prefix cannot be copied as-is, because the
            // destination already uses it for another namespace.
            if(!srcNSUri.equals(desNSUri)) {
                if(destNSMap.values().contains(srcNSUri)) {
                    // There is prefix of the srcNSUri defined in the destSchema
                    String desPrefixForSrcUri = destSchema.findPrefixForNamespace(srcNSUri); 
                    // The desNSUri has prefix in the sourceDomElement
                    String srcPrefixForDesUri = sourceDomElement.lookupPrefix(desNSUri);
                    // Swapped prefixes, for example source p1=A, p2=B against destination p1=B,
                    // p2=A. For p1, the destination's prefix for A is p2, and the source's prefix
                    // for B is also p2. The source is therefore renamed to use p2 for A, and the
                    // entry is dropped from namespaceMap through the key-set iterator.
                    if(desPrefixForSrcUri.equals(srcPrefixForDesUri)) {
                        // changing the prefix in the srcDomElement to destSchema prefix
                        SchemaUtil.changePrefix(sourceDomElement,prefix,desPrefixForSrcUri,true);   
                        prefixIter.remove();                    
                        continue;
                    }
                } 
                // This is a case that the srcNSUri of the srcDomElement doesn't exist in the destSchema or
                // The srcPrefix could be a new namespace which needs to be added in the destSchema
                confictNSMap.put(prefix, srcNSUri);
            }
        }
        // A key-set view of destNSMap, so prefixes added at the put below are seen by later
        // getLastNSPrefix calls, which keeps two clashing prefixes from getting the same new name.
        Set<String> schemaNSPrefixes = destNSMap.keySet();
        // Now confictNSMap contains all of the new namespaces which need to be added in the destSchema
        for(String nsPrefix:confictNSMap.keySet()) {
            String nsUri = confictNSMap.get(nsPrefix);
            String newPrefix = SchemaUtil.getLastNSPrefix(schemaNSPrefixes, namespaceMap.keySet(), nsPrefix);
            // Declarations are added only when changePrefix reports that it renamed the prefix in
            // the source element.
            if(SchemaUtil.changePrefix(sourceDomElement, nsPrefix,newPrefix,false)) {
                //Pushing the new NS info in the destDOm element
                destSchema.addNamespaceDecl(newPrefix, nsUri);  
                destNSMap.put(newPrefix, nsUri); 
                namespaceMap.put(newPrefix, nsUri);
                // The new prefix is declared on the source element too, so the renamed references
                // resolve within the fragment itself, not only after it is placed under
                // destSchema.
                addNamespaceDecl(sourceDomElement, newPrefix, nsUri);
            }
        }
    }
    
    /**
     * Finds the nearest XML Schema schema element above srcDomElem and merges its declarations
     * into schemaSchemaElement as a schema-level source, so a default namespace is copied too. If
     * there is no such ancestor, nothing is copied. The name destDomElement refers to the source
     * element itself.
     */
    public static void importNamespaces(XMLElement srcDomElem, SchemaSchemaElement schemaSchemaElement) {
        XMLElement destDomElement = srcDomElem;
        Node parentNode = destDomElement.getParentNode();
        while (parentNode != null && (parentNode instanceof XMLElement)) {
            if(((XMLElement)parentNode).getQName().equals(new QxName(XML_SCHEMA_NS, "schema"))) {
                copySchemaPrefixes((XMLElement) parentNode, true, schemaSchemaElement);
                break;
            } 
            parentNode = parentNode.getParentNode();
        } 
    }

    /**
     * Places a source DOM fragment into the schema for its namespace. The schema is looked up
     * first in generatedSchemaElements, then among the collection's schemas by target namespace.
     * If neither has one, a new schema is created and registered in both, and later calls for the
     * same namespace reuse it. The destination schema gets an import of that namespace before the
     * fragment is appended. The schema used is returned so that callers can import further types
     * relative to it.
     */
    public static SchemaSchemaElement addDomToSchema(String namespace, XMLElement srcDomElement, 
                                                     Map<String, SchemaSchemaElement> generatedSchemaElements, SchemaCollection schemaCollection, Element destSchemaDomElement){  
        
        SchemaSchemaElement schemaElement = generatedSchemaElements.get(namespace);
        if (schemaElement == null) {
            schemaElement = findSchema(schemaCollection, namespace);
            if (schemaElement == null) {   
                // New schema: xs bound to XML Schema, a default namespace and target namespace
                // both equal to the given namespace, and qualified element form, so unprefixed
                // type references inside appended fragments resolve to this namespace.
                schemaElement = new SchemaSchemaElement(namespace);
                Element defaultDomElement = schemaElement.getDOMElement();
                defaultDomElement.setPrefix(DEFAULT_SCHEMA_PREFIX);
                defaultDomElement.setAttribute("xmlns", namespace);
                schemaElement.setAttributeValue("elementFormDefault", "qualified");
                schemaElement.addNamespaceDecl(DEFAULT_SCHEMA_PREFIX, XML_SCHEMA_NS);
                schemaElement.setTargetNamespaceURI(namespace);              
                generatedSchemaElements.put(namespace, schemaElement);
                schemaCollection.addSchemaElement(schemaElement);
            }
        }
        Node oldParentNodeDom = schemaElement.getDOMElement();
        
        // The import goes on the schema that refers to the type, not on the schema receiving it,
        // so that references across the two namespaces resolve.
        addImportingElement(destSchemaDomElement, namespace);
        // Prefixes are merged before appending so that the fragment's qualified references already
        // have declarations in the receiving schema.
        importNamespaces(srcDomElement, schemaElement);
        SchemaUtil.appendChildNode(oldParentNodeDom, srcDomElement);
        
        return schemaElement;                                                
    }

    /**
     * Searches every descendant named import in the schema element's own namespace and compares
     * its namespace attribute by exact string equality.
     */
    private static boolean isImportedNamespace(Element schemaElement, String nsUri) {
        NodeList importList = schemaElement.getElementsByTagNameNS(schemaElement.getNamespaceURI(),"import");
        for(int i = 0; i< importList.getLength(); i++) {
            XMLElement importElem = (XMLElement)importList.item(i);
            String importNamespace = importElem.getAttribute("namespace");
            if(nsUri.equals(importNamespace)) {
                return true;
            }        
        }
        return false;
    }
    
    /**
     * Adds an import of nsUri unless one exists, reusing the schema's prefix for its own
     * namespace: "xs:import" when that prefix is xs, or plain "import" when it is blank. XML
     * Schema requires imports to come before definitions, so the new element is inserted as the
     * first child.
     */
    private static void addImportingElement(Element schemaElement, String nsUri) {
        if(!isImportedNamespace(schemaElement, nsUri)) {
            Document ownerDoc = schemaElement.getOwnerDocument();
            String defaultNsUri = schemaElement.getNamespaceURI();
            String defaultNsPrefix = schemaElement.lookupPrefix(defaultNsUri);
            String importNodeName = StringUtils.isBlank(defaultNsPrefix)? "import":defaultNsPrefix+":import";
            Element importingElement = ownerDoc.createElementNS(defaultNsUri, importNodeName); 
            importingElement.setAttribute("namespace", nsUri);
            schemaElement.insertBefore(importingElement, schemaElement.getFirstChild());
        }             
    }

    /**
     * Linear scan that returns the first schema whose target namespace equals nsUri, or null when
     * none does.
     */
    private static SchemaSchemaElement findSchema(SchemaCollection schemaCollection, String nsUri) {
        Iterator<SchemaSchemaElement> schemaItr = schemaCollection.getAllSchemaElements();
        while(schemaItr.hasNext()) {
            SchemaSchemaElement schema = schemaItr.next();
            String tnsUri = schema.getTargetNamespaceURI();
            if(nsUri.equals(tnsUri)) {
                return schema;
            }
        }
        return null;
    }

    /**
     * Adds the stored DOM of a type that is missing from the collection. A type in the
     * destination's target namespace is appended straight into that schema after a prefix merge. A
     * type from any other namespace goes through addDomToSchema, and destSchemaElement is rebound
     * to the schema that actually received it, so the type's own field types are placed relative
     * to their own namespace. Without a stored DOM nothing happens and the name is not recorded.
     */
    private static void appendDomNode(CloudDataObjectNode dataObjectNode, SchemaSchemaElement destSchemaElement, SchemaCollection schemaCollection, List<QName> loadedQNameList,  Map<String, SchemaSchemaElement> generatedSchemaElements) throws CloudApplicationAdapterException {
        if(loadedQNameList.contains(dataObjectNode.getQualifiedName())) {
            return;
        }
        if(schemaCollection.findType(dataObjectNode.getQualifiedName()) == null) {
            Element childTypeNodeDom = (Element)dataObjectNode.getNodeAttributes().get("sourceDomElement");
            String srcNSUri = dataObjectNode.getQualifiedName().getNamespaceURI();
            String destNSUri = destSchemaElement.getTargetNamespaceURI();
            Node oldParentNodeDom = null;
            boolean imported = false;
            if(srcNSUri.equals(destNSUri)) {
                oldParentNodeDom = destSchemaElement.getDOMElement();
                if (oldParentNodeDom != null && childTypeNodeDom != null) {
                    importNamespaces((XMLElement) childTypeNodeDom, destSchemaElement);
                    SchemaUtil.appendChildNode(oldParentNodeDom, childTypeNodeDom);
                    imported = true;
                }
            } else if (childTypeNodeDom != null) {               
                destSchemaElement = addDomToSchema(srcNSUri, (XMLElement) childTypeNodeDom, generatedSchemaElements, schemaCollection, destSchemaElement.getDOMElement());
                imported = true;
            }
            if(imported) {
                loadedQNameList.add(dataObjectNode.getQualifiedName());
                importFieldTypeDomNode(dataObjectNode, destSchemaElement, schemaCollection, loadedQNameList, generatedSchemaElements);
            }
        }
             
    }

    /**
     * Wraps the generated schema's DOM element and element type in a SchemaImpl and adds it to the
     * WSDL types section as a new extensibility element.
     */
    public static void addNewSchemaType(ExtensionRegistry registry, Types types, SchemaSchemaElement generatedSchema) throws WSDLException {
        SchemaImpl schemaImpl = new SchemaImpl();
        schemaImpl.setElement(generatedSchema.getDOMElement());
        schemaImpl.setElementType(generatedSchema.getElementType());
        types.addExtensibilityElement(schemaImpl);
    }

    /**
     * Makes sure every field type of a just-imported data object is present. A type that is not
     * yet loaded but exists in the collection is reloaded in place. One that is missing is
     * appended, unless it is marked as an anonymous-type element. A type already loaded only needs
     * its namespace prefix declared in the destination schema, taken from the data object's source
     * DOM when found there.
     */
    private static void importFieldTypeDomNode(CloudDataObjectNode dataObjectNode, 
                                               SchemaSchemaElement destSchemaElement, 
                                               SchemaCollection schemaCollection, 
                                               List<QName> loadedQNameList,
                                               Map<String, SchemaSchemaElement> generatedSchemaElements) throws CloudApplicationAdapterException {
        Set<Field> fields = dataObjectNode.getFields();
        for (Field field : fields) {
            CloudDataObjectNode fieldTypeNode = field.getFieldType();
            QName fieldTypeQName = fieldTypeNode.getQualifiedName();
            TypeSchemaElement element = schemaCollection.findType(fieldTypeQName);
            if (!loadedQNameList.contains(fieldTypeQName)) {
                if (element != null) {
                    reloadCloudDataObjectNode((BaseSchemaElement) element, fieldTypeNode, schemaCollection, loadedQNameList, generatedSchemaElements);
                } else {                                                                                                                            
                    // Field types that carry an anonymousTypeElement attribute are never appended
                    // as top-level definitions here.
                    QName anonymousTypeElementQName = (QName) fieldTypeNode.getNodeAttributes().get("anonymousTypeElement");                                                                                                                                                                        
                    if (anonymousTypeElementQName == null) {
                        appendDomNode(fieldTypeNode, destSchemaElement, schemaCollection, loadedQNameList, generatedSchemaElements);
                    }
                }
            } else {
                // the type is already loaded; make sure its namespace prefix is declared in the destination schema
                String nsUri = fieldTypeQName.getNamespaceURI();
                String nsPrefix =  destSchemaElement.getDOMElement().lookupPrefix(nsUri);
                if(nsPrefix == null) {
                    // may need to add the xmlns prefix from the parent source DOM
                    XMLElement parentNodeDom = (XMLElement)dataObjectNode.getNodeAttributes().get("sourceDomElement");
                    nsPrefix = parentNodeDom.lookupPrefix(nsUri);
                    if(nsPrefix != null) {
                        destSchemaElement.addNamespaceDecl(nsPrefix, nsUri);
                    }
                }                
            }
        }
    }

    
    private static void replaceNode(Node parentNode, Node oldChildNode, Node newChildNode, Document ownerDoc) {
        Node newNode = ownerDoc.importNode(newChildNode, true);
        if (parentNode != null) {
            parentNode.replaceChild(newNode, oldChildNode);
        }
    }   
    
    /**
     * Copies persisted generator options from each operation mapping into the plugin context. Only
     * keys that appear among the GeneratorOptions names are copied. The copySourceSchemaElements
     * and copySourceSchemaTypes values hold QName strings separated by semicolons and are stored
     * as a List of QName. For example, "{urn:a}X;{urn:b}Y" becomes [{urn:a}X, {urn:b}Y], and an
     * entry without braces becomes a name in no namespace. A key set by a later mapping overwrites
     * the earlier one.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void setPersistentGeneratorOptionsToContext(TransformationModel model, AdapterPluginContext context) throws  ConnectivityServiceException {
        List<OperationMapping> operationMappingList = model.getOperationMappings();
        List<String> generatorOptionsNameList = getGeneratorOptionsNameList();
            if(operationMappingList != null && !operationMappingList.isEmpty()) {
                for(OperationMapping operationMapping:operationMappingList) {
                    Properties operationProperties = operationMapping.getOperationProperties();
                    for(Object key: operationProperties.keySet()) {
                        if(generatorOptionsNameList.contains(key)) {
                            if(!"copySourceSchemaElements".equals(key) &&
                               !"copySourceSchemaTypes".equals(key)) {
                                context.setContextObject((String) key, operationProperties.get(key));
                            } else {
                                String[] qNames =
                                    org.springframework.util.StringUtils.delimitedListToStringArray(operationProperties.getProperty((String)key), ";");
                                List<QName> qNameList = new ArrayList<QName>();
                                for(String qNameStr:qNames) {
                                    QName qName = QName.valueOf(qNameStr);
                                    qNameList.add(qName);
                                }
                                context.setContextObject((String) key, qNameList);
                            }
                     }                    
   
                   }
               }
           }
    }
    
    /**
     * Returns the artifact list stored under the suffix key, such as "WSDL" or "JCA", when it is
     * non-empty. MISC is optional: null artifacts, or no list stored for MISC, yields null. Any
     * other suffix throws instead, naming the artifacts' reference name when artifacts is present.
     */
    public static List<CloudAdapterArtifact> getRequestResourceArtifactList(String artifactKeySuffix, CloudAdapterArtifacts artifacts) throws ConnectivityServiceException {
        if (artifacts != null) {
            Map<String, List<CloudAdapterArtifact>> artifactsMap = artifacts.getGeneratedArtifacts();
            if (artifactsMap != null && !artifactsMap.isEmpty()) {
                List<CloudAdapterArtifact> artifactList = artifactsMap.get(artifactKeySuffix);
                if (artifactList != null && !artifactList.isEmpty()) {
                    return artifactList;
                }
            }
        } else if (!"MISC".equals(artifactKeySuffix)) {
            throw new ConnectivityServiceException("Error: Cannot get " + artifactKeySuffix +
                                                   " artifact list because the CloudAdapterArtifacts is null");
        }
        if (!"MISC".equals(artifactKeySuffix)) {
            throw new ConnectivityServiceException("Error: Cannot regenerate wsdl because there is no " +
                                                   artifactKeySuffix + " artifact list defined in the CloudAdapterArtifacts " +
                                                   artifacts.getReferenceName());
        }
        return null;
    }
    
    /**
     * Two-step lookup: first the list under the suffix, then the entry keyed prefix_suffix. For
     * example, ("REQUEST", "WSDL") searches the "WSDL" list for key "REQUEST_WSDL". Unlike the
     * list-based overload, a missing match throws rather than returning null.
     */
    public static CloudAdapterArtifact getRequestResourceArtifact(String artifactKeyPrefix, 
                                                                  String artifactKeySuffix, 
                                                                  CloudAdapterArtifacts artifacts) throws ConnectivityServiceException {
        List<CloudAdapterArtifact> artifactList = getRequestResourceArtifactList(artifactKeySuffix, artifacts);
        CloudAdapterArtifact artifact = getRequestResourceArtifact(artifactKeyPrefix, artifactKeySuffix, artifactList);
        if(artifact != null) {
            return artifact;
        } else {
            throw new ConnectivityServiceException("Error: Cannot regenerate wsdl because there is no " +   
                                                   artifactKeyPrefix + "_" + artifactKeySuffix +  " artifact defined in the CloudAdapterArtifacts" + artifacts.getReferenceName());

        }
    }
    
    /**
     * Returns the first artifact whose key name equals prefix_suffix, or null if none matches.
     */
    public static CloudAdapterArtifact getRequestResourceArtifact(String artifactKeyPrefix, String artifactKeySuffix, List<CloudAdapterArtifact> artifactList)  {
        String artifactListKey = artifactKeyPrefix + "_" + artifactKeySuffix;
        for(CloudAdapterArtifact artifact:artifactList) {
            if(artifactListKey.equals(artifact.getKeyName())) {
                return artifact;
            }
        }
        return null;       
    }

    /**
     * As above, but the artifact's internal reference name must also equal internalName, which
     * lets several artifacts share one key, such as several MISC schema files, and still be told
     * apart.
     */
    public static CloudAdapterArtifact getRequestResourceArtifact(String artifactKeyPrefix, String artifactKeySuffix, String internalName, List<CloudAdapterArtifact> artifactList)  {
        String artifactListKey = artifactKeyPrefix + "_" + artifactKeySuffix;
        for(CloudAdapterArtifact artifact:artifactList) {
            if(artifactListKey.equals(artifact.getKeyName()) && artifact.getInternalRefName().equals(internalName)) {
                return artifact;
            }
        }
        return null;       
    }
    
    /**
     * Rebuilds the transformation model from stored artifacts. The description goes into the
     * context before the rebuild, and the WSDL comes from PREFIX_WSDL. An ENDPOINT prefix reads
     * the JCA file from REQUEST_JCA, and any other prefix reads its own PREFIX_JCA. The result is
     * a single-entry map pairing the builder with its model, so the caller gets both. Builder and
     * I/O failures are rethrown as ConnectivityServiceException.
     */
    public static Map<TransformationModelBuilder, TransformationModel> 
    getTransformationModelBuilder(String artifactKeyPrefix, AdapterPluginContext context, CloudAdapterArtifacts artifacts)  throws ConnectivityServiceException{
        try {
            TransformationModelBuilder tModelBuilder = null;
            TransformationModel tModel = null;
            Map<TransformationModelBuilder, TransformationModel> tModelMap = new HashMap<>();
            context.setContextObject("cloudAdapterDescriptionArtifact", artifacts.getDescription());
            URL  jcaUrl = null;
            if("ENDPOINT".equals(artifactKeyPrefix)) {
                jcaUrl = ArtifactsRegenerationUtil.getRequestResourceURL("REQUEST", 
                                                                                       "JCA", 
                                                                                      artifacts);
            } else {
                jcaUrl = ArtifactsRegenerationUtil.getRequestResourceURL(artifactKeyPrefix, 
                                                                                      "JCA", 
                                                                                      artifacts);
            }
            // getRequestResourceURL already throws when the artifact itself is missing, so a null
            // here means the artifact exists but has no URL.
            if(jcaUrl == null) {
                throw new ConnectivityServiceException("Error: Cannot regenerate WSDL artifacts because there is no JCA artifact defined.");
            }
            URL wsdlUrl = ArtifactsRegenerationUtil.getRequestResourceURL(artifactKeyPrefix, 
                                                                         "WSDL", 
                                                                         artifacts);
            if(jcaUrl == null || wsdlUrl == null) {
                throw new ConnectivityServiceException("Error:Cannot regenerate " + artifactKeyPrefix + " WSDL artifacts " 
                                                       + (jcaUrl == null ? "because the jcaUrl is null" : wsdlUrl == null ? "because the wsdlUrl is null even the jcaUrl is " + jcaUrl.toString() : ""));
            }
            tModelBuilder = new TransformationModelBuilder(context);                        
            tModel = tModelBuilder.rebuild(context, wsdlUrl, jcaUrl);
            // The re-entrant flag is set only after rebuild returns, so anything that reads the
            // context later sees this model as one rebuilt from saved artifacts.
            context.setContextObject("UIReEntrantMode", true);
            tModelMap.put(tModelBuilder, tModel);
            return tModelMap;
        }  catch (CloudApplicationAdapterException caaex) {
            throw new ConnectivityServiceException(caaex.getMessage(), caaex);
        } catch (IOException iex) {
            throw new ConnectivityServiceException(iex.getMessage(), iex);
        }
      
    }
    /**
     * Throws through getRequestResourceArtifact when the artifact is missing, so it never returns
     * bytes for a missing key.
     */
    public static byte[] getRequestResourceByteArray(String artifactKeyPrefix, String artifactKeySuffix, CloudAdapterArtifacts artifacts) throws ConnectivityServiceException{
        return getRequestResourceArtifact(artifactKeyPrefix, artifactKeySuffix, artifacts).getBytes();
    }
    
    public static URL getRequestResourceURL(String artifactKeyPrefix, String artifactKeySuffix, CloudAdapterArtifacts artifacts) throws ConnectivityServiceException {
        return getRequestResourceArtifact(artifactKeyPrefix, artifactKeySuffix, artifacts).getUrl();
    }

    /**
     * Same as the two-argument form; the artifacts argument plays no part in choosing the
     * strategy.
     */
    public static ByteArrayResourceCreationStrategy getOutputResourceCreationStrategy(String artifactKeySuffix) throws IOException, ConnectivityServiceException  {
        return getOutputResourceCreationStrategy(artifactKeySuffix, null);
    }
    
    /**
     * Renames the strategy's key; a null strategy, as returned for an unknown suffix, is ignored.
     */
    public static void updateKeyName(ByteArrayResourceCreationStrategy rcs, String artifactKeyPrefix) {
        if(rcs != null) {
            rcs.setKeyName(artifactKeyPrefix);
        }
    }
    
    /**
     * Returns a new in-memory strategy named after the suffix for JCA, WSDL or MISC, and null for
     * any other suffix.
     */
    public static ByteArrayResourceCreationStrategy getOutputResourceCreationStrategy(String artifactKeySuffix, CloudAdapterArtifacts artifacts) throws IOException, ConnectivityServiceException  {
        ByteArrayResourceCreationStrategy rcs = null; 
        if ("JCA".equals(artifactKeySuffix) || "WSDL".equals(artifactKeySuffix)) {    
            rcs = new ByteArrayResourceCreationStrategy(artifactKeySuffix);
        } else if ("MISC".equals(artifactKeySuffix))  {
            rcs = new ByteArrayResourceCreationStrategy(artifactKeySuffix);
        }
        return rcs;
    }

    /**
     * True only for a non-null strategy that holds at least one artifact, so callers can skip MISC
     * output when nothing was produced.
     */
    public static boolean hasMiscArtifacts(ByteArrayResourceCreationStrategy miscRcs) {
        if (miscRcs != null && !miscRcs.getArtifacts().isEmpty()) {
            return true;
        }
        return false;
    }    
     
    /**
     * Builds the strategy a generator reads existing artifacts from. JCA and WSDL get an in-memory
     * strategy filled with their stored artifacts, and throw if none are stored. MISC switches to
     * a file strategy rooted at the directory of its first artifact when that artifact has a file:
     * URL. Otherwise it stays an empty in-memory strategy, as do keys other than these three.
     * artifacts must not be null.
     */
    public static ResourceCreationStrategy getInputResourceCreationStrategy(String artifactKey, CloudAdapterArtifacts artifacts) throws IOException, ConnectivityServiceException {
        ResourceCreationStrategy rcs = new ByteArrayResourceCreationStrategy(artifactKey);
        Map<String, List<CloudAdapterArtifact>> artifactsMap = artifacts.getGeneratedArtifacts();
        if (artifactsMap != null && !artifactsMap.isEmpty()) {
            List<CloudAdapterArtifact> oList = artifactsMap.get(artifactKey);
            if (oList != null && !oList.isEmpty()) {
                if ("JCA".equals(artifactKey) || "WSDL".equals(artifactKey)) {
                    for (CloudAdapterArtifact caa : oList) {
                        ((ByteArrayResourceCreationStrategy) rcs).getArtifacts().add(caa);
                    }

                } else if ("MISC".equals(artifactKey)) { 
                    URL miscURL = oList.get(0).getUrl();
                    // The protocol is compared in lower case, so "FILE" and "file" are treated
                    // alike; any other protocol keeps the in-memory strategy.
                    if("file".equals(miscURL.getProtocol().toLowerCase())) {
                        try {
                            rcs = new FileResourceCreationStrategy(new  File(miscURL.toURI()).getParentFile());
                        } catch (URISyntaxException usex) {
                            // A malformed URI is rethrown as IOException so that the method keeps
                            // its declared exceptions.
                            throw new IOException(usex.getMessage(), usex);
                        }
                    }
                }
            }            
        }
        // The cast holds because rcs is replaced only on the MISC path; an empty JCA or WSDL
        // strategy means the artifact was never stored.
        if (("JCA".equals(artifactKey) || "WSDL".equals(artifactKey)) && ((ByteArrayResourceCreationStrategy) rcs).getArtifacts().isEmpty()) {
            throw new ConnectivityServiceException("Error: Cannot regenerate wsdl because the "  + artifactKey + " artifact is not defined.");
        } 
        return rcs;            
    } 


    /**
     * Looks the application type up by name through a service obtained from a new factory for the
     * given context, and wraps persistence failures in ConnectivityServiceException.
     */
    public static ApplicationType getApplicationType(ConnectivityServiceContext serviceContext, String applicationTypeRef) throws ConnectivityServiceException {
        ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
        ApplicationTypesService service = factory.getApplicationTypesService();
        try {
            return service.findApplicationTypeByName(applicationTypeRef);
        } catch (PersistenceException e) {
            throw new ConnectivityServiceException(e.getMessage(), e);
        }
    }


    /**
     * Makes an internal name from a reference name and a key. The reference name is trimmed, and
     * whitespace and punctuation such as '.', '-', ':' and '/' become underscores, before "_" and
     * the key are appended. For example, "My Conn.v2" with key "WSDL" gives "My_Conn_v2_WSDL". A
     * null refName is appended by StringBuffer as the text "null".
     */
    public static String getFormattedInternalRefName(AdapterPluginContext context, String refName, String key) {
        if (refName != null) {
            refName = refName.trim().replaceAll("[\\x2e\\s\\n\\r!\"#$%&'()*+,-./:;<=>?@[\\\\]^_`{|}~]", "_");
            if (!CloudAdapterUtils.isNCName(refName)) {
            }
        }
        StringBuffer internalName = new StringBuffer();
        internalName.append(refName).append("_").append(key);
        return internalName.toString();
    }

    /**
     * Reads GeneratorOptions reflectively and collects the values of its public fields whose names
     * start with OPTION_; those values are the option keys that
     * setPersistentGeneratorOptionsToContext accepts. Reflection returns fields in no particular
     * order, so callers should only test membership.
     */
    @SuppressWarnings("rawtypes")
    public static List<String> getGeneratorOptionsNameList() throws ConnectivityServiceException {
        java.lang.reflect.Field[] fields = GeneratorOptions.class.getDeclaredFields();
        List<String> generatorOptionNameList = new ArrayList<String>();
        try {
            for (java.lang.reflect.Field field : fields) {
                if (Modifier.isPublic(field.getModifiers()) && field.getName().startsWith("OPTION_")) {
                    generatorOptionNameList.add((String) field.get(null));
                }
            }
        } catch (IllegalAccessException iaex) {
            throw new ConnectivityServiceException("Error: cannot have permission to reflectively access the value of the GeneratorOptions public fields. Please check the security policy configuration for the class oracle.tip.tools.ide.adapters.cloud.api.generation.GeneratorOptions.");
        }
        return generatorOptionNameList;
    }
    
    /**
     * Adds one artifact per file, each read fully into memory, with key prefix_suffix, the file
     * name as internal name and the file's URL. For a directory, only its own .xsd and .wsdl files
     * are taken, not subdirectories, and the file named wsdlFileName is left out. A plain file is
     * added whatever its extension.
     */
    @SuppressWarnings("resource")
     public static void addToArtifactList(List<CloudAdapterArtifact> artifactList, String artifactKeyPrefix, String artifactKeySuffix, File file, final String wsdlFileName) throws IOException {
        if (file.isDirectory()) {
            File[] miscFiles = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Exact, case-sensitive name checks: with wsdlFileName "Svc.wsdl", a directory
                    // holding Svc.wsdl, a.xsd and b.xml yields only a.xsd.
                    if ((name.endsWith(".xsd") || name.endsWith(".wsdl")) && !name.equals(wsdlFileName)) {
                        return true;
                    }
                    return false;
                }
            });
            for (File miscFile : miscFiles) {
                byte[] bytes = Files.readAllBytes(miscFile.toPath());
                addToArtifactList(artifactList, artifactKeyPrefix, artifactKeySuffix, miscFile.getName(), bytes,
                                  miscFile.toURI().toURL());
            }
        } else { 
            byte[] bytes = Files.readAllBytes(file.toPath());
            addToArtifactList(artifactList, artifactKeyPrefix, artifactKeySuffix, file.getName(), bytes, file.toURI().toURL());
        }
    }
    
    /**
     * Always appends; an artifact with the same key and internal name is not checked for, so
     * repeated calls create duplicates.
     */
    public static void addToArtifactList(List<CloudAdapterArtifact> artifactList, String artifactKeyPrefix, String artifactKeySuffix, String internalName, byte[] bytes, URL url) throws IOException {
        String key = artifactKeyPrefix + "_" + artifactKeySuffix;
        CloudAdapterArtifact artifact = new CloudAdapterArtifact(key, internalName, bytes, url);
        artifactList.add(artifact);
    }
    
    /**
     * Replaces the artifact with the same key and internal name by a new one, which goes to the
     * end of the list. If no such artifact exists, the list is left unchanged and nothing is
     * added.
     */
    public static void replaceArtifactList(List<CloudAdapterArtifact> artifactList, String artifactKeyPrefix, String artifactKeySuffix, String internalName, byte[] bytes, URL url) throws ConnectivityServiceException {
        String key = artifactKeyPrefix + "_" + artifactKeySuffix;
        CloudAdapterArtifact artifact = new CloudAdapterArtifact(key, internalName, bytes, url);
        CloudAdapterArtifact oldArtifact = getRequestResourceArtifact(artifactKeyPrefix, artifactKeySuffix, internalName, artifactList);
        if(oldArtifact != null) {
            artifactList.remove(oldArtifact);
            artifactList.add(artifact);          
        }
    }
    
    /**
     * Serializes a node with an identity transform, without an XML declaration and in the
     * transformer's default output encoding, and returns the bytes. Both transformer failures
     * become ConnectivityServiceException.
     */
    public static byte[] getBytesFromNode(Node node) throws ConnectivityServiceException {
        try {
            Source source = new DOMSource(node);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Result result = new StreamResult(out);
            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.transform(source, result);         
            return out.toByteArray(); 
        } catch (TransformerConfigurationException tcex) {
            throw new ConnectivityServiceException(tcex.getMessage(), tcex);
        } catch (TransformerException tex) {
            throw new ConnectivityServiceException(tex.getMessage(), tex);
        } 
    }    
 
    /**
     * Same identity serialization without a declaration, collected into a String; failures become
     * CloudApplicationAdapterException for callers in the adapter layer.
     */
    public static String docToString(Node doc) throws CloudApplicationAdapterException {
        try {
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(writer));
            return writer.getBuffer().toString();
        } catch (TransformerConfigurationException tcex) {
            throw new CloudApplicationAdapterException(tcex.getMessage(), tcex);
        } catch (TransformerException tex) {
            throw new CloudApplicationAdapterException(tex.getMessage(), tex);
        }                                                               
    }

    public static byte[] docToByteArray(Node doc) throws CloudApplicationAdapterException {
        // Uses UTF-8, the XML default encoding, since no XML declaration is written.
        return docToString(doc).getBytes(StandardCharsets.UTF_8);
    }
    
    /**
     * Adds to dest each src schema whose target namespace no dest schema already has, so a schema
     * already in dest wins over one from src with the same namespace. For example, src {A, B}
     * merged into dest {B, C} adds only A. dest is changed in place and also returned, and a null
     * src returns it unchanged.
     */
    public static SchemaCollection addSchemas(SchemaCollection src, SchemaCollection dest) {
        if (src != null) {
            Iterator<SchemaSchemaElement> srcItr = src.getAllSchemaElements();
            while (srcItr.hasNext()) {
                SchemaSchemaElement srcSchema = srcItr.next();
                boolean existing = false;
                Iterator<SchemaSchemaElement> destItr = dest.getAllSchemaElements();
                while (destItr.hasNext()) {
                    SchemaSchemaElement destSchema = destItr.next();
                    String srcTns = srcSchema.getTargetNamespaceURI();
                    String destTns = destSchema.getTargetNamespaceURI();
                    if (destTns.equals(srcTns)) {
                        existing = true;
                        break;
                    }
                }
                if (!existing) {
                    dest.addSchemaElement(srcSchema);
                }
            }
        }
        return dest;
    }

    /**
     * Builds a new collection from the extensibility elements of the WSDL types section.
     * SchemaImpl entries go through importSchema, which also brings in their imports.
     * SchemaSchemaElement entries are added as they are, and any other kind of element is ignored.
     */
    @SuppressWarnings("unchecked")
    public static SchemaCollection getSchemaCollection(Definition wsdl) throws CloudApplicationAdapterException {
        List typesExtensions = wsdl.getTypes().getExtensibilityElements();
        SchemaCollection schemaCollection = new SchemaCollection();
        for (Object extensibilityElement: typesExtensions) {
                if (extensibilityElement instanceof SchemaImpl) {                                                                                                           
                    importSchema((SchemaImpl) extensibilityElement, schemaCollection);
                } else if (extensibilityElement instanceof SchemaSchemaElement) {
                    importSchemaElement((SchemaSchemaElement)extensibilityElement, schemaCollection);              
                }
        }
        return schemaCollection;        
 }
    
    private static void  importSchemaElement(SchemaSchemaElement schema, 
                                       SchemaCollection schemaCollection){
        schemaCollection.addSchemaElement(schema);
    }
    
    /**
     * Adds a schema to the collection. An inline schema, one with no document base URI, first has
     * each schema it imports added recursively, so referenced schemas enter the collection before
     * the one that imports them. The schema DOM is then walked into a SchemaSchemaElement. When a
     * base URI exists, its imports and includes are loaded from that location instead, and I/O
     * failures there are wrapped.
     */
    @SuppressWarnings("unchecked")
    private static void  importSchema(SchemaImpl schema, 
                                       SchemaCollection schemaCollection) throws CloudApplicationAdapterException {
        String docBaseUri = schema.getDocumentBaseURI();
        if(docBaseUri == null) {
            Map<String,List<SchemaImportImpl>> importMap =  schema.getImports();
            if(importMap != null && !importMap.isEmpty()) {
                for(List<SchemaImportImpl> schemaImportImplList:importMap.values()) {
                    for(SchemaImportImpl schemaImportImpl:schemaImportImplList) {
                        SchemaImpl importSchema = (SchemaImpl)schemaImportImpl.getReferencedSchema();
                        if(importSchema != null) {
                            importSchema(importSchema,schemaCollection);    
                        }
                    }
                }    
            }            
        }
        if(schema != null) {
            SchemaSchemaElement schemaSchemaElement =   SchemaWalker.walkSchema(schema.getElement());
            if (docBaseUri != null) {
                try {
                    schemaSchemaElement.loadImportsAndIncludes(docBaseUri, NetworkUtil.createConnectionConfig(docBaseUri));
                } catch (IOException iex) {
                    throw new CloudApplicationAdapterException(iex);
                }
            }
            schemaCollection.addSchemaElement(schemaSchemaElement);
        }            
    }
    
    /**
     * Copies each source data object whose qualified name the destination model lacks; destination
     * objects with the same name are kept and the source versions dropped.
     */
    public static void combineCloudDataObjects(CloudApplicationModel srcCam, CloudApplicationModel destCam) throws CloudApplicationAdapterException {
        List<CloudDataObjectNode> srcList = srcCam.getDataObjects();
        if(srcList != null && !srcList.isEmpty()) {
            for(CloudDataObjectNode dataObjectNode:srcList) {
                CloudDataObjectNode oldNode = destCam.findDataObject(dataObjectNode.getQualifiedName());
                if(oldNode == null) {
                    destCam.addDataObject(dataObjectNode);
                }
            }
        }        
    }    

}

/*
 * Reads an XML document whose root element's direct children are connection reference elements,
 * and keys each one by its name and className attributes joined with a separator. parse calls
 * getAllReferencesFromDocument, which gets the reference list through DocumentHelper. It then
 * calls parseReferences, which finds each reference's DOM element by that composite key and wraps
 * the resulting map of ReferenceDetails in ConnectionsMergeDiffDetails. Other helpers look up a
 * key in such a map, compare two reference elements with XMLDiff, split a composite key back into
 * its parts, and serialize an element to indented text. The static isResolverSet flag is public,
 * non-final state shared by every caller.
 */
package oracle.adfinternal.share.merge;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.adf.share.jndi.DocumentHelper;
import oracle.adf.share.jndi.xml.v2.ObjectFactory;
import oracle.adf.share.jndi.xml.v2.ReferenceListType;
import oracle.adf.share.jndi.xml.v2.ReferenceType;
import oracle.adfinternal.share.merge.handler.ConnectionsMergeDiffDetails;
import oracle.adfinternal.share.merge.resolver.ConnectionsMergeResolver;
import oracle.xml.differ.XMLDiff;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class MergeUtils {

    /**
     * Attribute names read from each reference element; they are also the keys of the map returned
     * by getConnectionNameAndClassName.
     */
    public static final String NAME = "name";
    public static final String CLASSNAME = "className";

    /**
     * Public and mutable, so any code can change it; isConnectionsMergeResolverSet only reads it.
     */
    public static boolean isResolverSet = false;
    // Seperator used to datamodel & datacontrol connections with same name,but different className
    public static final String NAMESEPARATOR = "{SEPARATOR}";


    /**
     * moName and moOrigin are only passed through, and getConnectionDetailsFromMO passes null for
     * both. The result is null when the document has no references, or when none of them maps to
     * an element.
     */
    public static ConnectionsMergeDiffDetails parse(Document document, String moName,
                                                    String moOrigin) {
        ReferenceListType references = getAllReferencesFromDocument(document);
        return parseReferences(references, moName, moOrigin, document);
    }

    /**
     *  This method return the ReferenceListType present in the documnet
     *  passed as input.
     *  @param document Document
     *  @return ReferenceListType
     */
    public static ReferenceListType getAllReferencesFromDocument(Document document) {
        // Copies the references from createReferenceListType, in order, into a new list type
        // created by the ObjectFactory, and returns that list type.
        ObjectFactory jaxbFactory = new ObjectFactory();
        ReferenceListType reference = createReferenceListType(document);
        ReferenceListType references = jaxbFactory.createReferenceListType();
        // The iterator is raw, so each item is cast back to ReferenceType.
        Iterator iter = reference.getReference().iterator();
        List<ReferenceType> refList = new ArrayList<ReferenceType>();
        while (iter.hasNext()) {
            ReferenceType refType = (ReferenceType)iter.next();
            refList.add(refType);
        }
        references.getReference().addAll(refList);
        return references;
    }

    /**
     *   This method parse the references from the ReferenceListType
     *   and return the diff details holding a Map of DiffEntityID and its ReferenceDetails
     *   @param references ReferenceListType
     *   @param moName
     *   @param moOrigin
     *   @param doc
     *   @return ConnectionsMergeDiffDetails, or null if no reference was found
     */
    private static ConnectionsMergeDiffDetails parseReferences(ReferenceListType references,
                                                               String moName, String moOrigin,
                                                               Document doc) {
        // Keyed by composite name. If two references share a key, the later put replaces the
        // earlier one, but both resolve to the same first matching element anyway.
        Map<String, ReferenceDetails> moData = new HashMap<String, ReferenceDetails>();
        List<ReferenceType> referenceList = references.getReference();
        // An empty list returns null at once, without building an empty details object.
        if (referenceList.size() > 0) {
            Iterator<ReferenceType> itr = referenceList.iterator();
            while (itr.hasNext()) {
                ReferenceType refType = itr.next();
                String referenceName = refType.getName();
                String refClassName = refType.getClassName();
                String connName =
                    getUniqueConnectionNameInADocument(referenceName, refClassName);
                // The DOM element is found by rebuilding the composite key from each element's
                // attributes. A reference with no matching element is left out of the map.
                Node reference = getReferenceElement(connName, doc);
                if (reference != null)
                    moData.put(connName, new ReferenceDetails(reference));
            }
        } else {
            return null;
        }
        // moData is never null here, so the result is null exactly when no element was matched.
        return moData != null && moData.size() > 0 ? new ConnectionsMergeDiffDetails(moName,
                                                                                     moOrigin,
                                                                                     moData) :
               null;
    }


    /**
     *  This method returns the      clone of ReferenceListType
     *  present in the Document.
     *  @param doc Document
     *  @return ReferenceListType
     */

    public static ReferenceListType createReferenceListType(Document doc) {
        // A null document, a missing root or a root with no children yields an empty list, not
        // null.
        ReferenceListType references = new ReferenceListType();
        if (doc != null) {
            Element element = doc.getDocumentElement();
            if (element != null) {
                NodeList childNodes = element.getChildNodes();
                if (childNodes.getLength() > 0) {
                    references.getReference().addAll(DocumentHelper.getReference(childNodes));
                }
            }
        }
        return references;
    }


    /**
     * Method :   This method returns a Node reference
     * from document based on its name and className attribues
     * @param connName
     * @return Node
     */
    public static Node getReferenceElement(String connName, Document doc) {
        // Scans only the root's direct element children and returns the first one whose composite
        // key equals connName, or null if none matches.
        Node reference = null;
        if (doc != null) {
            Element element = doc.getDocumentElement();
            if (element != null) {
                NodeList childNodes = element.getChildNodes();
                int size = childNodes.getLength();
                Element node = null;
                for (int i = 0; i < size; i++) {
                    node = null;
                    if (childNodes.item(i) instanceof Element) {
                        node = (Element)childNodes.item(i);
                        NamedNodeMap attrMap = node.getAttributes();
                        // Every element child must carry both name and className. getNamedItem
                        // returns null for a missing attribute, and the getNodeValue call on it
                        // would then throw.
                        Node connNode = attrMap.getNamedItem(NAME);
                        String connectionName = connNode.getNodeValue();
                        Node classNameNode = attrMap.getNamedItem(CLASSNAME);
                        String className = classNameNode.getNodeValue();
                        String conName =
                            getUniqueConnectionNameInADocument(connectionName, className);
                        // The match is exact and case-sensitive, unlike getConnectionDetails,
                        // which ignores case.
                        if (conName.equals(connName)) {
                            reference = node;
                            break;
                        }
                    }
                }
            }
        }
        return reference;
    }

    /**
     * Method : This is to check if connection details differ
     * between the current mo and initial mo common ancestor.
     * @param initialMOConn
     * @param moToCompareConn
     * @return the result of the XMLDiff between both connections
     */
    public static boolean checkIfConnDiffers(ReferenceDetails initialMOConn,
                                             ReferenceDetails moToCompareConn) {
        // Returns XMLDiff.diff()'s result unchanged. Each element is deep-copied with importNode
        // into its own new XMLDocument and appended as that document's root, so XMLDiff compares
        // two standalone documents and the source documents are not changed.
        boolean conflictContinues = false;
        Node moToCompareConnElm = moToCompareConn.getReference();
        Node initialMOConnElm = initialMOConn.getReference();
        XMLDiff diff = new XMLDiff();
        XMLDocument initialDoc = new XMLDocument();
        Node copiedInitialNode = initialDoc.importNode(initialMOConnElm, true);
        initialDoc.appendChild(copiedInitialNode);
        XMLDocument compareDoc = new XMLDocument();
        Node copiedCompareNode = compareDoc.importNode(moToCompareConnElm, true);
        compareDoc.appendChild(copiedCompareNode);
        diff.setDocuments(initialDoc, compareDoc);
        conflictContinues = diff.diff();
        return conflictContinues;
    }

    /**
     * Method : Creates the resolver used for conflicting changes,
     * with the resolve winner set to 2.
     * @return ConnectionsMergeResolver
     */
    public static ConnectionsMergeResolver getConnectionsMergeResolver() {
        // Builds a new resolver on every call; no instance is shared between callers.
        ConnectionsMergeResolver resolver = null;
        int resolveWinner = 2;
        resolver = new ConnectionsMergeResolver();
        resolver.setResolveWinner(resolveWinner);
        return (resolver);
    }

    /**
     * Method : This method returns the Reference details for the conflictkey passed
     * @param conflictKey
     * @param parsedData
     * @return ReferenceDetails
     */
    public static ReferenceDetails getConnectionDetails(String conflictKey,
                                                        ConnectionsMergeDiffDetails parsedData) {
        // Scans the parsed map linearly and compares keys with equalsIgnoreCase, returning null
        // when none matches. If two keys differ only by case, which one is returned depends on
        // HashMap iteration order. parsedData must not be null.
        ReferenceDetails details = null;
        Set<Map.Entry<String, ReferenceDetails>> entrySBMO =
            parsedData.getParsedMoMap().entrySet();
        for (Map.Entry<String, ReferenceDetails> entry : entrySBMO) {
            String key = entry.getKey();
            if (key.equalsIgnoreCase(conflictKey)) {
                details = entry.getValue();
                break;
            }
        }
        return details;
    }

    /**
     * Re-parses the whole document on each call. A null document, or one with no matched
     * references, yields null.
     */
    public static ReferenceDetails getConnectionDetailsFromMO(String conflictKey, Document doc) {
        ReferenceDetails details = null;
        if (doc != null) {
            ConnectionsMergeDiffDetails parsedData = MergeUtils.parse(doc, null, null);
            if (parsedData != null) {
                details = getConnectionDetails(conflictKey, parsedData);
            }  
        }
        return details;
    }
    
    /**
     * Returns true when no reference in the list produces a composite key exactly equal to
     * connName; an empty list also gives true.
     */
    public static boolean isNewReference(ReferenceListType references, String connName) {
            List<ReferenceType> referenceList = references.getReference();
                Iterator<ReferenceType> itr = referenceList.iterator();
                    while (itr.hasNext()) {
                        ReferenceType refType = itr.next();
                        String referenceName = refType.getName();
                        String refClassName = refType.getClassName();
                        String conName =
                            getUniqueConnectionNameInADocument(referenceName, refClassName);
                        if (conName.equals(connName)) {
                            return false;                       
                        }
                    } 
        return true;
             }

    public static boolean isConnectionsMergeResolverSet() {
        return isResolverSet;
    }

    /**
     * Plain concatenation: ("db", "Foo") gives "db{SEPARATOR}Foo". A null part is appended as the
     * text "null" by StringBuilder.
     */
    public static String getUniqueConnectionNameInADocument(String connName,
                                                            String className) {
        StringBuilder builder = new StringBuilder();
        builder.append(connName);
        builder.append(NAMESEPARATOR);
        builder.append(className);
        return builder.toString();
    }

    /**
     * The pattern is compiled as LITERAL, so the braces in the separator are not regex syntax. The
     * loop keeps the end of the last match, so the string is split at the last occurrence.
     * Example: "db{SEPARATOR}Foo" with an 11-character separator has its match end at 13; since 13
     * > 11, the name is substring(0, 2) = "db" and the className is substring(13) = "Foo".
     */
    public static Map<String, String> getConnectionNameAndClassName(String regex,
                                                                    String searchString) {
        Pattern pattern = Pattern.compile(regex, Pattern.LITERAL);
        Matcher matcher = pattern.matcher(searchString);
        Map<String, String> nameAndClassNameMap = new HashMap<String, String>();
        int regexLen = regex.length();
        int end = -1;
        while (matcher.find()) {
            end = matcher.end();
        }
        // With no match, end stays -1. With the separator at position 0, end equals regexLen,
        // which means an empty name. In both cases the map is returned empty.
        if (end > regexLen) {
            nameAndClassNameMap.put(NAME, searchString.substring(0, end - regexLen));
            nameAndClassNameMap.put(CLASSNAME, searchString.substring(end));
        }
        return nameAndClassNameMap;
    }

    /**
     * Method : This method return string representation of XML Node
     * passed
     * @param node
     * @return
     */
    public static String getDocumentASString(Node node) {

        // Runs an identity Transformer with indentation switched on. Transformer errors give ""
        // instead of an exception. The StringWriter's text is taken before the finally block
        // closes it.
        StreamResult result = null;
        Transformer xformer = null;
        Writer writer = null;
        try {
            xformer = TransformerFactory.newInstance().newTransformer();
            xformer.setOutputProperty(OutputKeys.INDENT, "yes");
            result = new StreamResult(new StringWriter());
            DOMSource source = new DOMSource(node);
            xformer.transform(source, result);
            writer = result.getWriter();
            // The writer is the StringWriter passed to StreamResult. The final "" is only a
            // fallback for a null writer.
            if (writer != null)
                return writer.toString();
        } catch (TransformerConfigurationException e) {
            return "";
        } catch (TransformerException e) {
            return "";
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                    writer = null;
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * Key is a composite key. The result is null when no element matches, and "" when
     * serialization fails.
     */
    public static String getConnectionAsString(String Key, Document doc) {
        Node node = getReferenceElement(Key, doc);

        return (node == null ? null : getDocumentASString(node));
    }


}

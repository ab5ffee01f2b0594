/*
 * Collects, from the root's direct children, the elements whose name is "policySet" and whose
 * appliesTo is one of the two connection markers. It keys each one by its attachTo value and wraps
 * the map in WSMAssemblyMergeDiffDetails. The remaining helpers follow MergeUtils: a
 * case-insensitive lookup in the parsed map, an XMLDiff comparison of two elements copied into
 * fresh documents, a resolver factory, and serialization of an element found by attachTo. Unlike
 * parse, getReferenceElement matches attachTo on every element child, whatever its name or
 * appliesTo.
 */
package oracle.adfinternal.share.merge;

import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.adfinternal.share.merge.handler.WSMAssemblyMergeDiffDetails;
import oracle.adfinternal.share.merge.resolver.WSMAssemblyMergeResolver;
import oracle.xml.differ.XMLDiff;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WSMAssemblyMergeUtils {
    /**
     * Attribute names read from each child element of the root.
     */
    public static final String NAME = "name";
    public static final String APPLIESTO = "appliesTo";
    public static final String ATTACHTO = "attachTo";
    /**
     * Expected attribute values, compared exactly and case-sensitively in parse.
     */
    public static final String WSPolicySet = "policySet";
    public static final String WSConnection = "WS-CONNECTION()";
    public static final String RESTConnection = "REST-CONNECTION()";
    public WSMAssemblyMergeUtils() {
        super();
    }

    
    /**
     * A null document or missing root gives an empty map, so the result is null. moName and
     * moOrigin are only passed through.
     */
    public static WSMAssemblyMergeDiffDetails parse(Document document, String moName,
                                                    String moOrigin) {
        Map<String, ReferenceDetails> moData = new HashMap<String, ReferenceDetails>();
        if (document != null) {
            Element element = document.getDocumentElement();
            if (element != null) {
                NodeList childNodes = element.getChildNodes();
                int size = childNodes.getLength();
                Element node = null;
                for (int i = 0; i < size; i++) {
                    node = null;
                    if (childNodes.item(i) instanceof Element) {
                        node = (Element)childNodes.item(i);
                        // Every element child must have name, appliesTo and attachTo. A missing
                        // attribute makes getNamedItem return null, and the getNodeValue call
                        // would then throw.
                        NamedNodeMap attrMap = node.getAttributes();   
                        Node policyNode = attrMap.getNamedItem(NAME);
                        String policyNodeVal= policyNode.getNodeValue();
                        Node appliesTONode = attrMap.getNamedItem(APPLIESTO);
                        String appliesTONodeVal = appliesTONode.getNodeValue();
                        Node attachTONode = attrMap.getNamedItem(ATTACHTO);
                        String attachTONodeVal = attachTONode.getNodeValue();
                        // Example: name="policySet", appliesTo="REST-CONNECTION()", attachTo="X"
                        // is stored under key "X". Any other name or appliesTo is skipped. A later
                        // element with the same attachTo replaces the earlier entry.
                        if ((policyNodeVal.equals(WSPolicySet)) && (appliesTONodeVal.equals(WSConnection)||appliesTONodeVal.equals(RESTConnection)))
                        {
                          moData.put(attachTONodeVal, new ReferenceDetails(node));
                         }
                    }
                }
            }
        }
        // moData is never null here, so the result is null exactly when no element qualified.
        return moData != null && moData.size() > 0 ? new WSMAssemblyMergeDiffDetails(moName,
                                                                                     moOrigin,
                                                                                     moData) :
               null;
    }
    
    public static boolean checkIfWSMPolicyDiffers(ReferenceDetails initialMOConn,
                                             ReferenceDetails moToCompareConn) {
        // Returns XMLDiff.diff()'s result unchanged. Both elements are deep-copied into new
        // XMLDocuments as their roots, so the source documents are not changed.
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
     * @return WSMAssemblyMergeResolver
     */
    public static WSMAssemblyMergeResolver getWSMAssemblyMergeResolver() {
        // A new resolver is created per call.
        WSMAssemblyMergeResolver resolver = null;
        int resolveWinner = 2;
        resolver = new WSMAssemblyMergeResolver();
        resolver.setResolveWinner(resolveWinner);
        return (resolver);
    }

    /**
     * Method : This method returns the Reference details for the conflictkey passed
     * @param conflictKey
     * @param parsedData
     * @return ReferenceDetails
     */
    public static ReferenceDetails getPolicyDetails(String conflictKey,WSMAssemblyMergeDiffDetails parsedData) {
        // Linear scan with equalsIgnoreCase over attachTo keys, returning null when nothing
        // matches. parsedData must not be null.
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
     * Re-parses the whole document per call. A null document, or one with no qualifying policy,
     * yields null.
     */
    public static ReferenceDetails getPolicyDetailsFromMO(String
     conflictKey, Document doc) {
            ReferenceDetails details = null;
            if (doc != null) {
                WSMAssemblyMergeDiffDetails parsedData = WSMAssemblyMergeUtils.parse(doc, null, null);
                if (parsedData != null) {
                    details = getPolicyDetails(conflictKey, parsedData);
                }  
            }
            return details;
        }
    
    /**
     * Compares attachTo keys ignoring case, unlike MergeUtils.isNewReference, which compares
     * composite keys exactly. allPolicies must not be null, and parse returns null when nothing
     * qualifies, so its result cannot always be passed straight in.
     */
    public static boolean isNewReference(WSMAssemblyMergeDiffDetails allPolicies, String policyname) {
        
         Set<Map.Entry<String, ReferenceDetails>> entrySBMO =
                    allPolicies.getParsedMoMap().entrySet();
                for (Map.Entry<String, ReferenceDetails> entry : entrySBMO) {
                    String key = entry.getKey();
                    if (key.equalsIgnoreCase(policyname)) {
                        return false;
                    }
                }
               return true;
                }
    
    /**
     * Same as MergeUtils.getDocumentASString: indented output, or "" on transformer errors.
     */
    public static String getDocumentASString(Node node) {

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
     * Key is an attachTo value. The element is found by getReferenceElement, which does not check
     * for policySet, and null comes back when nothing matches.
     */
    public static String getPolicyAsString(String Key, Document doc) {
        Node node = getReferenceElement(Key, doc);
        return (node == null ? null : getDocumentASString(node));
    }

    /**
     * Returns the first direct element child of the root whose attachTo equals policyname exactly,
     * or null. name and appliesTo must still be present, because getNodeValue is called on both.
     */
    public static Node getReferenceElement(String policyname, Document doc) {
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
                            Node policyNode= attrMap.getNamedItem(NAME);
                            policyNode.getNodeValue();
                            Node appliesTONode =
                                attrMap.getNamedItem(APPLIESTO);
                            appliesTONode.getNodeValue();
                            Node attachTONode = attrMap.getNamedItem(ATTACHTO);
                            String attachTONodeVal = attachTONode.getNodeValue();
                            // The null check guards the equals call on the attachTo value.
                            if (attachTONodeVal != null) {
                               if (attachTONodeVal.equals(policyname)) {
                                reference = node;
                                break;
                               }
                            }
                               
                        }
                    }
                }
            }
            return reference;
        }
}

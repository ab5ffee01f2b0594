package oracle.as.scheduler.translation;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Reads the messages of a resource bundle kept as an XLIFF document in the repository. */
public final class XliffResourceBundleUtil
{
    private XliffResourceBundleUtil()
    {
    }

    /** The repository name of a bundle: "a.b.Msgs" is kept as "/a/b/Msgs". */
    public static String convertNameFromBundleToMds(String bundleName)
    {
        // Every dot becomes a slash, so a name without dots, e.g. "Msgs", gives "/Msgs". A null
        // name throws.
        return "/" + bundleName.replace('.', '/');
    }

    /** The trans-unit elements of the document, one per message. */
    public static NodeList getTransUnitNodes(Document doc)
    {
        // Matching is by namespace and local name, so trans-unit elements outside the XLIFF
        // namespace are not returned.
        return doc.getElementsByTagNameNS(TranslationServiceFactory.XLIFF_NAMESPACE, "trans-unit");
    }

    /** The key of a message: the id of its trans-unit, or null if it has none. */
    public static String getKey(Element transUnit)
    {
        String id = transUnit.getAttribute("id");
        // DOM gives an empty string for a missing attribute, so a missing id and an empty id both
        // give null.
        return id.isEmpty() ? null : id;
    }

    /** The text of a message: that of the trans-unit's source element. */
    public static String getSourceString(Node transUnit)
    {
        for (Node n = transUnit.getFirstChild(); n != null; n = n.getNextSibling())
        {
            // Only direct children are searched, and the first source element wins. Nodes built
            // without namespaces have a null local name, so such a source is not found.
            if (n instanceof Element && "source".equals(n.getLocalName()))
            {
                return n.getTextContent();
            }
        }
        return null;
    }
}

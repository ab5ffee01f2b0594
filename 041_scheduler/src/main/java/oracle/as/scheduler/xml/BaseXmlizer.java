package oracle.as.scheduler.xml;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ValidationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class is the base class from which all xmlizers should derive.
 * It holds information that is common to all Xmlizers.
 */
abstract class BaseXmlizer<T>
{
  // base class variables
  static protected final String ESS_SCHEMA_URL =
    "http://xmlns.oracle.com/scheduler";
  protected static final String XML_ATT_COMMON_NAME = "name";
  protected static final String XML_TAG_COMMON_DISPLAY_NAME = "display-name";
  protected static final String XML_TAG_COMMON_DESCRIPTION = "description";

  // This is the key name
  protected static final String XML_ATT_RESOURCE_KEY = "resource-key";

  protected static final String XML_TAG_RESOURCE_BUNDLES = "resource-bundles";
  protected static final String XML_TAG_BUNDLE_ID = "bundle-id";

  // This is "objectId", an attribute of the root level XML tag.
  protected static final String XML_ATT_COMMON_OBJECT_ID = "objectId";

  /**
   * Update or create ParamList element on root of document.
   * 
   * @param doc Document to update (add new Parameter list to)
   * @param pl List of parameters (may be null to indicate none)
   * @throws ValidationException
   */
  protected void _updateParameterList(final Document doc, 
                                      final ParameterList pl)
    throws ValidationException
  {
    // Places the parameter list directly under the document's root element.
    _updateParameterList(doc, pl, doc.getDocumentElement());
  }
  
  /**
   * Update or create ParamList element on provided node
   * 
   * @param doc Document to update (add new Parameter list to)
   * @param pl List of parameters (may be null to indicate none)
   * @param addTo Element to add the new param list to
   * @throws ValidationException
   */
  protected void _updateParameterList(final Document doc,
                                      final ParameterList pl,
                                      final Node addTo)
    throws ValidationException
  {
    final ParamListXmlizer paramListXmlizer = new ParamListXmlizer();
    // The list element is created by a fresh ParamListXmlizer and always appended, so calling this
    // twice gives two lists.
    Element paramList = paramListXmlizer.updateXMLContent(pl, doc);
    addTo.appendChild(paramList);
  }

  /**
   * Get a new blank document
   * 
   * @return new document
   * @throws ParserConfigurationException
   */
  protected Document newDocument()throws ParserConfigurationException
  {
    return XMLUtil.getXmlProvider().getNewDocument();
  }

  /**
   * Return a new MDS reference integrity id.
   */
  protected String getMdsRefIntegrityId(int i)
  {
    // For example, 3 gives "mdsId_3".
    return "mdsId_" + i;
  }
}

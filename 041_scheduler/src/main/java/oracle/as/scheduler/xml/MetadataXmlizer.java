package oracle.as.scheduler.xml;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.xml.providers.XmlProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Xmlizer TO and FROM an XML document for a specific subclass of
 * BaseMetadata.
 *
 * @see MetadataXmlizerFactory
 */
public abstract class MetadataXmlizer<T extends BaseMetadata<T>> extends BaseXmlizer<T>
{
  static final int  INDEX_NAME                 = 0; // common
  static final int  INDEX_DISPLAY_NAME         = 1;
  static final int  INDEX_DESCRIPTION          = 2;
  static final int  INDEX_DISPLAY_NAME_KEY     = 3;
  static final int  INDEX_DESCRIPTION_KEY      = 4;
  static final int  INDEX_RESOURCE_BUNDLE_SIZE = 5;

  public abstract Document xmlize(T metaObj)
    throws ParserConfigurationException, oracle.as.scheduler.IllegalArgumentException,
      oracle.as.scheduler.UnsupportedOperationException, oracle.as.scheduler.ValidationException;

  public abstract Document xmlizeClient(T metaObj)
    throws ParserConfigurationException, oracle.as.scheduler.IllegalArgumentException,
           oracle.as.scheduler.UnsupportedOperationException, oracle.as.scheduler.ValidationException;

  public abstract T deXmlize(Document doc, MetadataObjectId metaObjId)
    throws ParserConfigurationException, oracle.as.scheduler.IllegalArgumentException,
           oracle.as.scheduler.UnsupportedOperationException, oracle.as.scheduler.ValidationException;

  public abstract T deXmlizeClient(Document doc)
    throws ParserConfigurationException, oracle.as.scheduler.IllegalArgumentException,
           oracle.as.scheduler.UnsupportedOperationException, oracle.as.scheduler.ValidationException;

   public abstract void updateXMLContent(T metaObj, Document doc)
    throws ParserConfigurationException, oracle.as.scheduler.IllegalArgumentException,
      oracle.as.scheduler.UnsupportedOperationException, oracle.as.scheduler.ValidationException;

  protected abstract Document xmlizeBase(T metaObj, Object... args)
    throws ParserConfigurationException, oracle.as.scheduler.IllegalArgumentException,
           oracle.as.scheduler.UnsupportedOperationException, oracle.as.scheduler.ValidationException;

  protected abstract T deXmlizeBase(Document doc,
                                MetadataObjectId metaObjId, Object... args)
    throws ParserConfigurationException, oracle.as.scheduler.IllegalArgumentException,
           oracle.as.scheduler.UnsupportedOperationException, oracle.as.scheduler.ValidationException;

  /**
   * Deserialze J2EE defined common elements.
   * @param doc the document
   * @return an array where the first element is the name, which may be
   * null, the second element is the displayName, and the third element is
   * the description
   */
  protected String[] _deXmlizeCommon(Document doc)
  {
    // The name is always read from an attribute, in both the attribute and element layouts.
    String name = DOMHelper.getAttributeValue(doc,"name");

    /**
     * Will invoke first match by default
    */
    String displayName = DOMHelper.getAttributeValue(doc, "display-name");

    String description = DOMHelper.getElementValue(doc, "description");

    // Read the processed metadata document. In this case display name and description is provided.
    if((displayName != null) && (displayName.length() > 0))
    {
      // When display-name is present as an attribute, only a three-element array is returned, with
      // no keys, count or bundles. _setCommonValue relies on this shorter length to skip the key
      // and bundle handling.
      return new String[] { name, displayName, description };
    }

    // Otherwise the metadata document is generated as a result of user input or the metadata document is re-defined.
    // So, displayName and description are provided as elements instead.

    // This assumes only one display name
    displayName = DOMHelper.getElementValue(doc, "display-name");

    // Ability to localize display name and descriptions for generated metadata documents
    String name_key = DOMHelper.getAttributeValue(doc, "display-name", 0, "resource-key");
    // Only the first description element is consulted for its resource key.
    String desc_key = DOMHelper.getAttributeValue(doc, "description", 0, "resource-key");

    // Read the available resource bundles
    Element bundleElement = DOMHelper.getElement(doc, "resource-bundles", 0);
    // Stays null when there is no resource-bundles element, which gives a count of zero below.
    String[] bundles = null;
    if (bundleElement != null)
    {
      bundles = DOMHelper.getChildrenElementValues(bundleElement, "bundle-id");
    }

    int len = (bundles == null) ? 0 : bundles.length;

    // The array holds five fixed slots, a count slot, then the bundle ids. With two bundles the
    // length is 5 + 1 + 2 = 8, slot 5 holds "2" and the ids sit in slots 6 and 7.
    String[] result = new String[INDEX_RESOURCE_BUNDLE_SIZE + 1 + len];
    result[INDEX_NAME] = name;
    result[INDEX_DISPLAY_NAME] = displayName;
    result[INDEX_DESCRIPTION] = description;
    result[INDEX_DISPLAY_NAME_KEY] = name_key;
    result[INDEX_DESCRIPTION_KEY] = desc_key;
    // The count is kept as a string so that it fits in the same String[] as the values.
    // _setCommonValue parses it back.
    result[INDEX_RESOURCE_BUNDLE_SIZE] = String.valueOf(len);

    if (len > 0)
      System.arraycopy(bundles, 0, result, INDEX_RESOURCE_BUNDLE_SIZE + 1, len);

    return result;
  }

  /**
   * Sets the description, display name, resource keys and resource bundles
   * in baseMetadata.
   */
  protected void _setCommonValue(final T baseMetadata, final String[] commonValues)
  {
    baseMetadata.setDescription(commonValues[INDEX_DESCRIPTION]);
    baseMetadata.setDisplayName(commonValues[INDEX_DISPLAY_NAME]);

    // A three-element array from the attribute form of _deXmlizeCommon stops here. Any longer
    // array must carry the count slot at INDEX_RESOURCE_BUNDLE_SIZE, or parsing it below fails.
    if (commonValues.length > (INDEX_NAME + 3))
    {
      baseMetadata.setDisplayNameKey(commonValues[INDEX_DISPLAY_NAME_KEY]);
      baseMetadata.setDescriptionKey(commonValues[INDEX_DESCRIPTION_KEY]);
      String rb_length = commonValues[INDEX_RESOURCE_BUNDLE_SIZE];
      // The count is stored as a decimal string, so a non-numeric value throws
      // NumberFormatException.
      Integer len = new Integer(rb_length);
      // With a count of zero, setResourceBundles is never called, so bundles already on the object
      // are left unchanged.
      if (len == 0) return;

      String[] bundles = new String[len];
      // Copies the ids that _deXmlizeCommon placed after the count slot. The array must hold at
      // least INDEX_RESOURCE_BUNDLE_SIZE + 1 + len entries.
      System.arraycopy(commonValues, INDEX_RESOURCE_BUNDLE_SIZE + 1, bundles, 0, len);

      baseMetadata.setResourceBundles(bundles);
    }
  }

  /**
   * Serialize J2EE defined common elements.
   * @param baseMetadata the metadata object
   */
  protected Document _xmlizeCommon(T baseMetadata)
    throws ParserConfigurationException
  {
    XmlProvider xmlProvider = XMLUtil.getXmlProvider();

    BaseMetadataType<T> baseMetadataType = baseMetadata.getBaseMetadataType();

    String xmlRootTag = baseMetadataType.getXmlRootTag();
    Document doc = DOMHelper.generateDocument(xmlRootTag, xmlProvider);

    String name = baseMetadata.getName();
    DOMHelper.setAttribute(doc, "name", name);

    // Set description in both description key and simple description mode
    String desc = baseMetadata.getDescription();
    String descKey =  baseMetadata.getDescriptionKey();

    // The description element is always appended, even when both the text and the key are empty,
    // so the document always carries an empty description tag in that case.
    Element element = DOMHelper.createElementNS(doc, "description");

    if (descKey != null && descKey.length() > 0)
      DOMHelper.setAttribute(doc, element, "resource-key", descKey);

    if (desc != null && desc.length() > 0)
      DOMHelper.setElementValue(doc, element, desc);

    doc.getDocumentElement().appendChild(element);

    // Set display-name in both display-name key and simple display-name mode
    String displayName = baseMetadata.getDisplayName();
    String displayNameKey = baseMetadata.getDisplayNameKey();

    // As with description, display-name is appended even when empty. The element form written here
    // is what _deXmlizeCommon reads when no display-name attribute exists.
    element = DOMHelper.createElementNS(doc, "display-name");

    if (displayNameKey != null && displayNameKey.length() > 0)
      DOMHelper.setAttribute(doc, element, "resource-key", displayNameKey);

    if (displayName != null && displayName.length() > 0)
      DOMHelper.setElementValue(doc, element, displayName);

    doc.getDocumentElement().appendChild(element);

    // Set resource bundle elements
    String[] ids = baseMetadata.getResourceBundles();
    // The resource-bundles container is written only when at least one id exists, so a document
    // with no bundles has no such element.
    if (ids != null && ids.length > 0)
    {
      element = DOMHelper.createElementNS(doc, "resource-bundles");

      for (int i = 0; i < ids.length; i++)
        DOMHelper.addChildElementNS(doc, element, "bundle-id", ids[i]);

      doc.getDocumentElement().appendChild(element);
    }

    return doc;
  }

  /**
   * Update the display name in a metadata document
   * @param baseMetadata Metadata Object
   * @param doc metadata document
   */
  private void _updateDisplayName(T baseMetadata,Document doc)
  {
    String propertyValue = baseMetadata.getDisplayName();
    String propertyResourceKey = baseMetadata.getDisplayNameKey();
    _updateProperty(doc, propertyValue, propertyResourceKey,"display-name");
  }

  /**
   * Update the description in a metadata document
   * @param baseMetadata Metadata Object
   * @param doc metadata document
   */
  private void _updateDescription(T baseMetadata,Document doc)
  {
    String propertyValue = baseMetadata.getDescription();
    String propertyResourceKey = baseMetadata.getDescriptionKey();
    _updateProperty(doc, propertyValue, propertyResourceKey, "description");
  }

  /**
  * Update the named property in a metadata document
  * @param doc metadata document
  * @param value value to set
  * @param key resource key to set
  * @param tagName element name containing the property
  */
  private void _updateProperty(Document doc, String value, String key, String tagName)
  {
    // The NodeList from getElementsByTagName is live. Removing item(i) shifts the later nodes down
    // while i still advances, and removeChild on the root expects the match to be a direct child
    // of the root element.
    NodeList descriptionList = doc.getElementsByTagName(tagName);
    if (descriptionList != null && descriptionList.getLength() > 0)
      for (int i = 0; i < descriptionList.getLength(); i++)
        doc.getDocumentElement().removeChild(descriptionList.item(i));

    // The replacement is appended at the end of the root, so after an update the element's
    // position among its siblings can differ from the original document.
    Element descriptionXml = DOMHelper.createElementNS(doc, tagName);
    doc.getDocumentElement().appendChild(descriptionXml);
    if (key != null && key.length() > 0)
      DOMHelper.setAttribute(doc, descriptionXml, "resource-key", key);

    if (value != null && value.length() > 0)
      DOMHelper.setElementValue(doc, descriptionXml, value);
  }

  /**
  * Update the resource bundles in a metadata document
  * @param baseMetadata Metadata Object
  * @param doc metadata document
  */
  private void _updateResourceBundles(T baseMetadata,Document doc)
  {
    String[] ids = baseMetadata.getResourceBundles();
    // The same live-list behaviour applies here as in _updateProperty when removing existing
    // containers.
    NodeList resourceList = doc.getElementsByTagName("resource-bundles");

    /**
     * Remove all existing resource-bundles
     */
    if (resourceList != null)
      for (int i = 0; i < resourceList.getLength(); i++)
        doc.getDocumentElement().removeChild(resourceList.item(i));

    // With null or empty ids, the old containers are removed and none is added back, which clears
    // the bundles from the document.
    if (ids != null && ids.length > 0)
    {
      Element element = DOMHelper.createElementNS(doc, "resource-bundles");

      for (int i = 0; i < ids.length; i++)
        DOMHelper.addChildElementNS(doc, element, "bundle-id", ids[i]);

        doc.getDocumentElement().appendChild(element);
    }
  }

  /**
   * Update the common elements in a metadata document
   * Update this code in case more attributes are added initialization parameters
  */
  protected void _updateXMLContent(T baseMetadata,Document doc)
  {
     // Each step removes and re-appends its element, so this order sets the final order of
     // description, display-name and resource-bundles at the end of the root.
     _updateDescription(baseMetadata,doc);
     _updateDisplayName(baseMetadata,doc);
     _updateResourceBundles(baseMetadata,doc);
  }

  private ParserConfigurationException newParserConfigurationException(
    Throwable initCause)
  {
    // Transform, parse and IO failures are all reported as ParserConfigurationException with the
    // original cause attached, so callers only need to handle the declared exception type.
    ParserConfigurationException pe = new ParserConfigurationException();
    pe.initCause(initCause);
    return pe;
  }

  /**
   * Ensures returned document is constructed with 
   * the XML Provider that your applicaton is packaged with
   *
   * Some other application can send you an input document constructed
   * using a different XML Provider.
   * Providing this document to APIs using the ESS XML Provider causes
   * unexpected failures.
   * So ensure input docs are constructed using the ESS XML Provider,
   * by converting the given input doc with ESS's Provider
   *
   * @param externalDoc a document possibly created using XML Providers packaged in other applications.
   * @return an equivalent document constructed using ESS's XML Provider
   */
  protected Document convertDocumentToEssXmlProvider(Document externalDoc) 
      throws ParserConfigurationException
  {
    // A null input is passed straight through as null, not rejected.
    if(null == externalDoc)
      return null;
    
    XmlProvider extnDocXmlProvider = XMLUtil.getXmlProvider(externalDoc);
    XmlProvider defaultXmlProvider = XMLUtil.getXmlProvider();
    XmlProvider.XmlProviderName defaultXmlProviderName = defaultXmlProvider.getXmlProviderName();
    XmlProvider.XmlProviderName exprDocXmlProviderName = extnDocXmlProvider.getXmlProviderName();
    // Re-parse the document through its string form when it was built with a different provider.
    if (!exprDocXmlProviderName.equals(defaultXmlProviderName))
    {
      try
      {
        String docString = XMLUtil.convertDocumentToString(externalDoc);
        externalDoc = XMLUtil.convertStringToDocument(docString);
      }
      catch( TransformerException te )
      {
        throw newParserConfigurationException(te);
      }
      catch( SAXException se )
      {
        throw newParserConfigurationException(se);
      }
      catch( IOException ioe )
      {
        throw newParserConfigurationException(ioe);
      }
    }
    return externalDoc;
  }

  /**
   * One instance is shared by each xmlizer for its parameter-list handling.
   */
  protected final ParamListXmlizer  m_paramListXmlizer = new ParamListXmlizer();
}

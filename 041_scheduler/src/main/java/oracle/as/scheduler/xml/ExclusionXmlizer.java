/*
 * Converts an ExclusionsDefinition to and from a DOM document whose root holds the common metadata
 * plus one "exclusion" element per exclusion, each carrying a name attribute and either a
 * recurrence or a date child. Writing (xmlizeBase, updateXMLContent) appends each exclusion
 * element to the root and then finds it again by tag name and position, so the loop counter must
 * match the element's document-order index. Recurrence and date content are delegated to a shared
 * ScheduleXmlizer in both directions. The client variants add or read an objectId attribute on the
 * root around the base conversion.
 */
package oracle.as.scheduler.xml;

import java.util.Collection;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.Exclusion;
import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.ExplicitDate;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.Recurrence;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implementation of the Exclusion Xmlizer.
 * 
 */
class ExclusionXmlizer
  extends MetadataXmlizer<ExclusionsDefinition>
{
  static final String XML_ROOT_TAG_EXCLUSION = "exclusions";
  private static final String XML_TAG_EXDEF_EXCLUSION = "exclusion";
  private static final String XML_TAG_EXDEF_DATE = "date";
  private static final String XML_TAG_EXDEF_RECURRENCE = "recurrence";
  
  /**
   * Shared helper that writes and reads the recurrence and explicit-date content inside each
   * exclusion element.
   */
  private final ScheduleXmlizer m_scheduleXmlizer = new ScheduleXmlizer();
  
  
  @Override
  public Document xmlize(final ExclusionsDefinition exclusionDef)
    throws ParserConfigurationException
  {
    return xmlizeBase(exclusionDef);
  }

  @Override
  public ExclusionsDefinition deXmlize(final Document doc,
                                       final MetadataObjectId objectId)
    throws oracle.as.scheduler.IllegalArgumentException,
           oracle.as.scheduler.UnsupportedOperationException
  {
    return deXmlizeBase(doc, objectId);
  }

  @Override
  protected Document xmlizeBase(final ExclusionsDefinition exclusionDef,
                                final Object... args)
    throws ParserConfigurationException
  {
    // basic information (name, description, etc) 
    final Document newDoc = super._xmlizeCommon(exclusionDef);

    // Exclusion elements are emitted in the collection's iteration order, which is the order
    // deXmlizeBase reads them back by index.
    Collection<Exclusion> exclusions = exclusionDef.getExclusions();
    Iterator<Exclusion> iter = exclusions.iterator();
    
    Element dateElem;
    int count = 0;
    while (iter.hasNext())
    {
      Exclusion exclusion = iter.next();
      
      // Appended to the root, so the new element is the count-th "exclusion" in document order;
      // for example, on the second pass count is 1 and item(1) is the element just added.
      DOMHelper.createElementNS(newDoc, XML_TAG_EXDEF_EXCLUSION);
      DOMHelper.setAttribute(newDoc, XML_TAG_EXDEF_EXCLUSION, count, 
        XML_ATT_COMMON_NAME, exclusion.getName());

      // An exclusion with a recurrence is written only as a recurrence; otherwise its explicit
      // date is written, so the two are never both present.
      if (exclusion.getRecurrence() != null)
      {
        Element recurElem =
          DOMHelper.createChildElementNS(newDoc, XML_TAG_EXDEF_EXCLUSION,
                                         count, XML_TAG_EXDEF_RECURRENCE);
        m_scheduleXmlizer.xmlizeRecurrence(exclusion.getRecurrence(), 
                                           newDoc, recurElem);
      }
      else
      {
        dateElem =
          DOMHelper.createChildElementNS(newDoc, XML_TAG_EXDEF_EXCLUSION,
                                         count, XML_TAG_EXDEF_DATE );
        m_scheduleXmlizer.xmlizeExplicitDate(exclusion.getExplicitDate(), 
                                             newDoc, dateElem);
      }
      count++;
    }

    return newDoc;
  }

  @Override
  protected ExclusionsDefinition deXmlizeBase(final Document doc,
                                              final MetadataObjectId objectId,
                                              final Object... args)
    throws oracle.as.scheduler.IllegalArgumentException,
           oracle.as.scheduler.UnsupportedOperationException
  {
    // basic information (name, description) 
    final String[] rootAtts = super._deXmlizeCommon(doc);
    
    final String name = rootAtts[0];
    // Index 1 of the common attributes is skipped; the name is at index 0 and the description at
    // index 2.
    final String descr = rootAtts[2];
    final ExclusionsDefinition exclusionDef =
      new ExclusionsDefinition(name, descr, null, objectId);

    Exclusion exclusion;
    int counter = 0;
    // Reads exclusions by increasing index until deXmlizeExclusion returns null for the first
    // missing position; an empty document yields a definition with no exclusions.
    exclusion = deXmlizeExclusion(doc, counter);
    while(exclusion != null)
    {
      exclusionDef.addExclusion(exclusion);
      counter++;
      exclusion = deXmlizeExclusion(doc, counter);
    }

    // common root attribute values
    super._setCommonValue(exclusionDef, rootAtts);

    return exclusionDef;
  }

  @Override
  public void updateXMLContent(final ExclusionsDefinition exclusionsDef,
                               final Document doc)
  {
    // basic information
    super._updateXMLContent(exclusionsDef, doc);

    // remove the old exclusions from the document
    NodeList nodes = doc.getElementsByTagName(XML_TAG_EXDEF_EXCLUSION);
    // The NodeList is live and shrinks on each removal, so its length is captured first and each
    // pass removes the current first match; with three old exclusions, three removals of item(0)
    // clear them all.
    int count = nodes.getLength(); 
    for (int i=0; i<count; i++)
    {
      // removeElement detaches the node from the root element, which relies on the exclusion
      // elements being direct children of the root, as the writers create them.
      DOMHelper.removeElement(doc, XML_TAG_EXDEF_EXCLUSION);
    }
    
    // add the exclusions from this exclusions definition object to the document
    Collection<Exclusion> exclusions = exclusionsDef.getExclusions();
    Iterator<Exclusion> iter = exclusions.iterator();
    Element dateElem;
    count = 0;
    while (iter.hasNext())
    {
      Exclusion exclusion = iter.next();
      
      DOMHelper.createElementNS(doc, XML_TAG_EXDEF_EXCLUSION);
      DOMHelper.setAttribute(doc, XML_TAG_EXDEF_EXCLUSION, count, 
        XML_ATT_COMMON_NAME, exclusion.getName());

      if (exclusion.getRecurrence() != null)
      {
        Element recurElem =
          DOMHelper.createChildElementNS(doc, XML_TAG_EXDEF_EXCLUSION,
                                         count, XML_TAG_EXDEF_RECURRENCE);
        m_scheduleXmlizer.xmlizeRecurrence(exclusion.getRecurrence(), 
                                           doc, recurElem);
      }
      else
      {
        dateElem =
          DOMHelper.createChildElementNS(doc, XML_TAG_EXDEF_EXCLUSION,
                                         count, XML_TAG_EXDEF_DATE);
        m_scheduleXmlizer.xmlizeExplicitDate(exclusion.getExplicitDate(), 
                                             doc, dateElem);
      }

      count++;
    }
  }
  
  private Exclusion deXmlizeExclusion(Document doc, int counter)
    throws oracle.as.scheduler.IllegalArgumentException,
           oracle.as.scheduler.UnsupportedOperationException
  {
    Exclusion exclusion = null;
    
    final Element elem =
        DOMHelper.getElement(doc, XML_TAG_EXDEF_EXCLUSION, counter);
    if (elem != null)
    {
      String name =
        DOMHelper.getAttributeValue(doc, XML_TAG_EXDEF_EXCLUSION, counter,
                                    XML_ATT_COMMON_NAME);
      
      // A recurrence takes precedence; only when none is found is the first date child read as an
      // explicit date, mirroring the writer's either-or choice.
      Recurrence recur = m_scheduleXmlizer.deXmlizeRecurrence(doc, elem);
      if (recur != null)
      {
        exclusion = new Exclusion(name, recur);
      }
      else
      {
        ExplicitDate ed =
          m_scheduleXmlizer.deXmlizeExplicitDate(doc, elem, XML_TAG_EXDEF_DATE, 0);
        exclusion = new Exclusion(name, ed);
      }
    }
    
    return exclusion;
  }

  @Override
  public Document xmlizeClient(final ExclusionsDefinition exclusionDef)
    throws ParserConfigurationException
  {
    final Document newDoc = xmlizeBase(exclusionDef);
    
    final MetadataObjectId objectId = 
      exclusionDef.getMetadataObjectId();
    // Without an objectId the root gets no objectId attribute, and deXmlizeClient then passes a
    // null id.
    if(objectId != null)
      DOMHelper.setAttribute(newDoc, XML_ATT_COMMON_OBJECT_ID, objectId.toString());
    
    return newDoc;
  }

  @Override
  public ExclusionsDefinition deXmlizeClient(final Document doc)
    throws oracle.as.scheduler.IllegalArgumentException,
           oracle.as.scheduler.UnsupportedOperationException
  {
    MetadataObjectId objectId = null;
    final String objIdStr = 
      DOMHelper.getAttributeValue(doc, XML_ATT_COMMON_OBJECT_ID);
    
    // DOM getAttribute gives an empty string for a missing attribute, so both missing and blank
    // values leave objectId null.
    if(objIdStr != null && objIdStr.length() > 0)
    {
      objectId = new MetadataObjectIdImpl(objIdStr);
    }
    
    return deXmlizeBase(doc, objectId);
  }
}

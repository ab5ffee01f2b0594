/*
 * Converts Workshift objects to and from DOM documents, in a metadata-service form and a client
 * form. Both xmlize and xmlizeClient start from xmlizeBase, which builds the common root through
 * the superclass and adds four integer text elements. Both read paths end in deXmlizeBase, which
 * rebuilds the Workshift from those elements and the root attributes. The service form names the
 * schedule by an absolute metadata name, while the client form uses the id's toString and an
 * objectId attribute. updateXMLContent rewrites an existing document in place instead of building
 * a new one.
 */
package oracle.as.scheduler.xml;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.Workshift;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.metadata.mds.MetadataServiceUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class WorkshiftXmlizer
  extends MetadataXmlizer<Workshift>
{
  static final String XML_ROOT_TAG_WORKSHIFT = "workshift"; //NOTRANS

  private static final String XML_TAG_WORKSHIFT_PRIMARY_ALLOCATION = "primary-allocation";
  private static final String XML_TAG_WORKSHIFT_PLSQL_LIMIT        = "plsql-limit";
  private static final String XML_TAG_WORKSHIFT_ASYNCJAVA_LIMIT    = "asyncjava-limit";
  private static final String XML_TAG_WORKSHIFT_DURATION           = "duration";
  private static final String XML_ATT_WORKSHIFT_SCHEDULE_REF       = "schedule-ref";
  private static final String XML_ATT_WORKSHIFT_ID                 = "id";

  WorkshiftXmlizer()
  {
  }

  @Override
  public Document xmlize(Workshift workshift)
    throws ParserConfigurationException, ValidationException
  {
    /* root has been appended to xmlizeBase() */
    Document newDoc = xmlizeBase(workshift);

    MetadataObjectId id = workshift.getSchedule();

    if (id != null)
    {
      addScheduleElement(newDoc, id);
    }

    return newDoc;
  }

  @Override
  public Workshift deXmlize(Document doc, MetadataObjectId objectId)
    throws ValidationException
  {
    MetadataObjectId scheduleId = null;
    // Reads the name attribute of the first schedule-ref element and resolves it through
    // MetadataServiceUtils, so it expects the absolute name form that addScheduleElement writes.
    String scheduleRef =
        DOMHelper.getAttributeValue(doc,
                                    XML_ATT_WORKSHIFT_SCHEDULE_REF,
                                    0,
                                    "name");

    if (scheduleRef != null)
    {
      scheduleId =
          MetadataServiceUtils.getMetadataObjectId(scheduleRef);
    }

    // The object id travels as the single vararg that deXmlizeBase casts from index 0.
    return deXmlizeBase(doc, scheduleId, objectId);
  }

  @Override
  public void updateXMLContent(Workshift workshift, Document doc)
    throws ValidationException
  {
    super._updateXMLContent(workshift, doc);

    // Each call replaces one element, so after an update these four appear at the end of the root
    // in this order, whatever their earlier position.
    updateElement(doc, XML_TAG_WORKSHIFT_PRIMARY_ALLOCATION, workshift
        .getAllocation());
    updateElement(doc, XML_TAG_WORKSHIFT_DURATION, workshift.getDuration());
    updateElement(doc, XML_TAG_WORKSHIFT_PLSQL_LIMIT, workshift.getPlsqlLimit());
    updateElement(doc,
                  XML_TAG_WORKSHIFT_ASYNCJAVA_LIMIT,
                  workshift.getAsyncJavaLimit());

    // there is only one schedule element to be updated
    // if the schedule is null, delete the existing schedule element

    DOMHelper.getElement(doc, XML_ATT_WORKSHIFT_SCHEDULE_REF, 0);

    MetadataObjectId id = workshift.getSchedule();

    // The first schedule-ref element is removed before a new one is built, so a schedule set to
    // null leaves no reference behind.
    DOMHelper.removeElement(doc, XML_ATT_WORKSHIFT_SCHEDULE_REF, 0);

    if (id != null)
    {
      addScheduleElement(doc, id);
    }
  }

  @Override
  protected Document xmlizeBase(Workshift workshift, Object ... args)
    throws ParserConfigurationException, ValidationException
  {
    Document newDoc = super._xmlizeCommon(workshift);

    // Values are written with String.valueOf as decimal text, which is what deXmlizeBase parses
    // back with Integer.parseInt.
    DOMHelper.addTextElement(newDoc, XML_TAG_WORKSHIFT_PRIMARY_ALLOCATION,
                             String.valueOf(workshift.getAllocation()));
    DOMHelper.addTextElement(newDoc, XML_TAG_WORKSHIFT_DURATION,
                             String.valueOf(workshift.getDuration()));
    DOMHelper.addTextElement(newDoc, XML_TAG_WORKSHIFT_PLSQL_LIMIT,
                             String.valueOf(workshift.getPlsqlLimit()));
    DOMHelper.addTextElement(newDoc, XML_TAG_WORKSHIFT_ASYNCJAVA_LIMIT,
                             String.valueOf(workshift.getAsyncJavaLimit()));

    return newDoc;
  }

  @Override
  protected Workshift deXmlizeBase(Document doc,
                                   MetadataObjectId scheduleId,
                                   Object ... objectIdArg)
  {
    // Index 0 of the common root attributes is the workshift name, and index 2 goes to the
    // constructor's second argument.
    String[] rootAtts = super._deXmlizeCommon(doc);
    String name = rootAtts[0];

    // Callers must pass at least one vararg; an empty array would throw
    // ArrayIndexOutOfBoundsException here.
    MetadataObjectId objectId = (MetadataObjectId) objectIdArg[0];

    String elemVal  = null;
    // The two limits are optional and stay -1 when their element is absent, e.g. a document
    // without plsql-limit yields plsqlLimit == -1.
    int plsqlLimit = -1;
    int asyncJavaLimit = -1;

    elemVal = DOMHelper.getElementValue(doc,
                                             XML_TAG_WORKSHIFT_PLSQL_LIMIT);
    if (elemVal != null)
    {
      plsqlLimit = Integer.parseInt(elemVal);
    }
    
    elemVal = DOMHelper.getElementValue(doc,
                                             XML_TAG_WORKSHIFT_ASYNCJAVA_LIMIT);
    if (elemVal != null)
    {
      asyncJavaLimit = Integer.parseInt(elemVal);
    }

    
    // Duration and primary allocation have no null check, so a missing or non-numeric value makes
    // Integer.parseInt throw NumberFormatException.
    Workshift workshift =
        new Workshift(

                      name,
                      rootAtts[2],
                      scheduleId,
                      // duration
                      Integer.parseInt(DOMHelper.getElementValue(doc,
                                                                 XML_TAG_WORKSHIFT_DURATION)),
                      // primary allocation
                      Integer
                          .parseInt(DOMHelper.getElementValue(doc,
                                                              XML_TAG_WORKSHIFT_PRIMARY_ALLOCATION)),
                      plsqlLimit,
                      asyncJavaLimit,
                      objectId);

    // Common values are applied after construction, so they are set on the finished object.
    super._setCommonValue(workshift, rootAtts);

    return workshift;
  }

  /**
   * Removes only the first element with this tag and always appends a fresh child under the
   * document element, so a missing element is simply added; a null value is written as the text
   * "null".
   */
  private void updateElement(Document doc, String elementName, Object value)
  {
    Element allocation = DOMHelper.getElement(doc, elementName, 0);
    if (null != allocation)
    {
      DOMHelper.removeElement(doc, elementName, 0);
    }
    Element docElt = doc.getDocumentElement();
    DOMHelper.addChildElementNS(doc, docElt, elementName, String
        .valueOf(value));
  }

  private Element addScheduleElement(Document doc, MetadataObjectId moid)
  {
    String moidS =
        MetadataObjectId.MetadataObjectType.SCHEDULE_DEFINITION.value();
    // Builds the reference from the id's package part, the schedule-definition type value and the
    // name part, rather than using the id's toString as the client form does.
    String scheduleRef =
        MetadataServiceUtils.getAbsoluteMOName(moid.getPackagePart(),
                                              moidS,
                                              moid.getNamePart());

    Element schedule = DOMHelper.createElementNS(doc, XML_ATT_WORKSHIFT_SCHEDULE_REF);
    schedule.setAttribute("name", scheduleRef);

    // The id attribute takes the integrity id for index 0, the only reference this element
    // carries.
    schedule.setAttribute(XML_ATT_WORKSHIFT_ID, getMdsRefIntegrityId(0));

    return schedule;
  }

  @Override
  public Document xmlizeClient(Workshift workshift)
    throws ParserConfigurationException, ValidationException
  {
    /* root has been appended */
    Document newDoc = xmlizeBase(workshift);

    MetadataObjectId id = workshift.getSchedule();

    if (id != null)
    {
      Element schedule = DOMHelper.createElementNS(newDoc, "schedule-ref");
      // The client form stores the id's plain toString, which deXmlizeClient turns back into a
      // MetadataObjectIdImpl.
      schedule.setAttribute("name", id.toString());
    }

    MetadataObjectId objectId = workshift.getMetadataObjectId();
    if (objectId != null)
    {
      DOMHelper.setAttribute(newDoc, "objectId", 
    		  objectId.toString());
    }

    return newDoc;
  }

  @Override
  public Workshift deXmlizeClient(Document doc)
  {
    MetadataObjectId scheduleId = null;

    String schedIdStr =
        DOMHelper.getAttributeValue(doc,
                                    "schedule-ref",
                                    0,
                                    "name");
    // Both null and empty strings are treated as no schedule, so the scheduleId passed on stays
    // null.
    if (schedIdStr != null && schedIdStr.length() > 0)
    {
      scheduleId =
          new MetadataObjectIdImpl(schedIdStr);
    }

    MetadataObjectId objectId = null;
    String objIdStr = DOMHelper.getAttributeValue(doc,
                                                  "objectId");

    if (objIdStr != null && objIdStr.length() > 0)
    {
      objectId =
          new MetadataObjectIdImpl(objIdStr);
    }
    
    // Unlike deXmlize, ids here are built directly from their strings without
    // MetadataServiceUtils.
    return deXmlizeBase(doc, scheduleId, objectId);
  }
}

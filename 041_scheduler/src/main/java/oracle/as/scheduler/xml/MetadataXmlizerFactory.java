/*
 * Converts scheduler metadata objects to and from XML DOM documents by looking up the xmlizer held
 * by each object's BaseMetadataType and passing the call to it. The serialize and update calls
 * take the type from the object itself. The deserialize calls take the type as an argument,
 * because no object exists until the document has been read. The per-type factory methods build a
 * new xmlizer on each call, while the job-set steps xmlizer is one shared instance.
 */
package oracle.as.scheduler.xml;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.Workshift;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.security.internal.owsm.JobPolicyAssemblyMetadata;

import org.w3c.dom.Document;

/**
 * Factory class facilitating serialization TO and FROM an
 * XML document for a subclass of BaseMetadata.
 *
 * @see MetadataXmlizer
 */
public abstract class MetadataXmlizerFactory
{
  /**
   * Created once when the class loads and returned to every caller of getJobSetStepsXmlizer, so
   * any state it holds is shared by all of them.
   */
  private final static JobSetStepsXmlizer  s_jobSetStepsXmlizer =
                                   new JobSetStepsXmlizer();

  /**
   * To get the JobSetStepsXmlizer instance, because is singleton.
  */
  public static JobSetStepsXmlizer getJobSetStepsXmlizer()
  {
    return s_jobSetStepsXmlizer;
  }

  /**
   * Utility API that is used for customizing properties.
   *
   * @param doc the document
   * @param prop customizable property
   * @param newValue new value to set
   * @throws ValidationException if the property type is not
   *           integer, long or string
   */
  public static void customizeProperty(Document doc, MetadataService.CustomizableProperty prop, Object newValue)
    throws ValidationException
  {
    // Assigned in exactly one of the three type branches below; the fourth branch throws, so
    // strType is always set before it is used.
    String strType;
    // The checks run in the order Integer, Long, String. For example, a property whose getType()
    // is Long.class fails the first test and gives "long".
    if (Integer.class.isAssignableFrom(prop.getType()))
      strType = "integer";
    else if (Long.class.isAssignableFrom(prop.getType()))
      strType = "long";
    else if (String.class.isAssignableFrom(prop.getType()))
      strType = "string";
    else
    {
      String strMsg = EssMessages.getInstance()
                                   .warningInvalidCustomizationValueType(
                                                              prop.getName(),
                                                              prop.getType().toString(),
                                                              "unknown");
      // Any other property type is rejected here, before the document is changed at all.
      throw new ValidationException(strMsg);
    }

    // A new ParamListXmlizer is made on each call rather than reused, and its customizeProperty
    // performs the actual edit on doc.
    ParamListXmlizer paramListXmlizer = new ParamListXmlizer();
    paramListXmlizer.customizeProperty(doc, prop.getName(), strType, newValue);
  }

  /**
   * convert metadata dom document.
   */
  public static <T extends BaseMetadata<T>> Document xmlize(final T metaObj)
    throws ParserConfigurationException, oracle.as.scheduler.IllegalArgumentException,
           oracle.as.scheduler.UnsupportedOperationException, oracle.as.scheduler.ValidationException
  {
    // The xmlizer comes from the object's own type, so metaObj must not be null.
    MetadataXmlizer<T>  metadataXmlizer = getMetadataXmlizer(metaObj);
    return metadataXmlizer.xmlize(metaObj);
  }

  public static <T extends BaseMetadata<T>> Document xmlizeClient(T metaObj)
    throws ParserConfigurationException, oracle.as.scheduler.IllegalArgumentException,
           oracle.as.scheduler.UnsupportedOperationException, oracle.as.scheduler.ValidationException
  {
    MetadataXmlizer<T>  metadataXmlizer = getMetadataXmlizer(metaObj);
    // Uses the same dispatch as xmlize but returns the output of the chosen xmlizer's
    // xmlizeClient.
    return metadataXmlizer.xmlizeClient(metaObj);
  }

  /**
   * Convert to metadata from dom document.
   */
  public static <T extends BaseMetadata<T>> T deXmlize(final BaseMetadataType<T> type,
                                                         MetadataObjectId metaObjId,
                                                         Document     doc)
    throws ParserConfigurationException, oracle.as.scheduler.IllegalArgumentException,
           oracle.as.scheduler.UnsupportedOperationException, oracle.as.scheduler.ValidationException
  {
    // The type is passed in because the object is built from doc and cannot supply its type yet.
    MetadataXmlizer<T>  metadataXmlizer = getMetadataXmlizer(type);

    return metadataXmlizer.deXmlize(doc, metaObjId);
  }

  /**
   * Convert to metadata from dom document.
   */
  public static <T extends BaseMetadata<T>> T deXmlizeClient(final BaseMetadataType<T> metaType,
                                                               Document doc)
    throws ParserConfigurationException, oracle.as.scheduler.IllegalArgumentException,
           oracle.as.scheduler.UnsupportedOperationException, oracle.as.scheduler.ValidationException
  {
    MetadataXmlizer<T>  metadataXmlizer = getMetadataXmlizer(metaType);
    // Uses the same type-based dispatch as deXmlize, but no object id is passed to the xmlizer.
    return metadataXmlizer.deXmlizeClient(doc);
  }

    /**
   * updates well known XML content into a metadata document.
     */
  public static <T extends BaseMetadata<T>> void updateXMLContent(final T metaObj, Document  doc)
    throws ParserConfigurationException, oracle.as.scheduler.IllegalArgumentException,
           oracle.as.scheduler.UnsupportedOperationException, oracle.as.scheduler.ValidationException
    {
    // Chooses the xmlizer from metaObj's type; that xmlizer then rewrites doc in place, and
    // nothing is returned.
    MetadataXmlizer<T> metadataXmlizer = getMetadataXmlizer(metaObj);
      metadataXmlizer.updateXMLContent(metaObj, doc);
  }
 
  /**
   * Gets the type from the object and passes it to the type-based overload, so both lookup paths
   * end in BaseMetadataType.getXmlizer.
   */
  private static <T extends BaseMetadata<T>> MetadataXmlizer<T> getMetadataXmlizer(final T metaObj)
  {
    BaseMetadataType<T> type = metaObj.getBaseMetadataType();
    return getMetadataXmlizer(type);
  }

  private static <T extends BaseMetadata<T>> MetadataXmlizer<T> getMetadataXmlizer(BaseMetadataType<T> metaType)
  {
    // The choice of xmlizer belongs entirely to the metadata type; this factory keeps no registry
    // of its own.
    return metaType.getXmlizer();
  }

  public static MetadataXmlizer<JobDefinition> getJobDefinitionXmlizer()
  {
    // This getter and the ones below return a new instance on every call, so callers never share
    // these xmlizers, unlike the job-set steps xmlizer.
    return new JobDefinitionXmlizer();
  }

  public static MetadataXmlizer<JobSet> getJobSetXmlizer()
  {
    return new JobSetXmlizer();
  }

  public static MetadataXmlizer<JobType> getJobTypeXmlizer()
  {
    return new JobTypeXmlizer();
  }

  public static MetadataXmlizer<Schedule> getScheduleXmlizer()
  {
    return new ScheduleXmlizer();
  }

  public static MetadataXmlizer<Trigger> getTriggerXmlizer()
  {
    return new TriggerXmlizer();
  }

  public static MetadataXmlizer<ExclusionsDefinition> getExclusionXmlizer()
  {
    return new ExclusionXmlizer();
  }

  public static MetadataXmlizer<WorkAssignment> getWorkAssignmentXmlizer()
  {
    return new WorkAssignmentXmlizer();
   
  }

  public static MetadataXmlizer<Workshift> getWorkshiftXmlizer()
  {
    return new WorkshiftXmlizer();
  }

  public static MetadataXmlizer<Incompatibility> getIncompatibilityXmlizer()
  {
    return new IncompatibilityXmlizer();
  }

  public static MetadataXmlizer<JobPolicyAssemblyMetadata> getWsmPolicyAssemblyXmlizer()
  {
    return new JobWsmPolicyAssemblyXmlizer();
  }
}

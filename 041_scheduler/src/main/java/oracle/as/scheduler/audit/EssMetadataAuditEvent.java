/*
 * Audit events for changes to scheduler metadata, with one nested subclass per metadata type and
 * operation. Each subclass constructor builds its message when the event is created. It passes one
 * of the shared operation keys, its own type name and its arguments to AuditMessage.getString,
 * then hands the result up through the private constructor to EssAuditEvent. All subclasses
 * inherit getCategory, so every event here reports one category. The only state is static strings
 * read during construction, and no instance fields are added.
 */
package oracle.as.scheduler.audit;

import java.io.Serializable;

import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.Workshift;
import oracle.as.scheduler.localization.AuditMessage;

/**
 * Container class for metadata audit events.
 *
 * <p>Each nested event builds its message from an {@link AuditMessage} resource key,
 * the simple class name of the metadata type and the string forms of the objects
 * passed to its constructor.</p>
 */
public class EssMetadataAuditEvent extends EssAuditEvent
{
  /**
   * Read by getCategory on every call rather than copied into the event, so the category reported
   * is whatever this field holds when getCategory runs.
   */
  public static String S_CATEGORY = "EssMetadataChange";

  /**
   * Private, so only the nested subclasses below can create instances, and each passes in a
   * message that is already formatted.
   */
  private EssMetadataAuditEvent(String eventMsg)
  {
    super(eventMsg);
  }

  /**
   * One resource key per operation, shared by every metadata type. The type name, passed as the
   * first message argument, is what tells a JobSet add apart from a Trigger add under the same
   * key.
   */
  private static String S_ADD_EVENT  = "METADATA_ADD_EVENT";
  private static String S_COPY_EVENT = "METADATA_COPY_EVENT";
  private static String S_DELETE_EVENT = "METADATA_DELETE_EVENT";
  private static String S_UPDATE_EVENT = "METADATA_UPDATE_EVENT";
  /**
   * Used only by the two customize events. Their arguments differ from the others: display name,
   * property name and new value, with no MetadataObjectId.
   */
  private static String S_CUST_EVENT = "METADATA_CUST_EVENT";

  /**
   * Not overridden by any nested class, so every event in this file returns S_CATEGORY.
   */
  @Override
  String getCategory()
  {
    return S_CATEGORY;
  }

  /**
   * Identifies the job definition by its display name alone, since no identifier is passed.
   */
  public static class CustomizeJobDef extends EssMetadataAuditEvent
  {
    /**
     * Each nested class holds its own pair of static fields, set once when that class is
     * initialized. Here sType is "JobDefinition", the class name without its package.
     */
    private static String sType = JobDefinition.class.getSimpleName();
    private static String sRes = S_CUST_EVENT;
    public CustomizeJobDef(JobDefinition jobDef, String property, Serializable newValue)
    {
      // Concatenating with an empty string turns a null newValue into the text "null" and any
      // other value into its toString, so an Integer 5 becomes "5". A null jobDef instead fails
      // with NullPointerException when getDisplayName is called.
      super(AuditMessage.getString(sRes, sType, jobDef.getDisplayName(), property, "" + newValue));
    }
  }

  public static class CustomizeJobSet extends EssMetadataAuditEvent
  {
    private static String sType = JobSet.class.getSimpleName();
    private static String sRes = S_CUST_EVENT;
    public CustomizeJobSet(JobSet jobSet, String property, Serializable newValue)
    {
      // Same argument order as CustomizeJobDef, differing only in the type name "JobSet".
      super(AuditMessage.getString(sRes, sType, jobSet.getDisplayName(), property, "" + newValue));
    }
  }

  public static class AddJobType extends EssMetadataAuditEvent
  {
    private static String sType = JobType.class.getSimpleName();
    private static String sRes = S_ADD_EVENT;
    /**
     * Add events carry the id, the object's display name and the package name, in that order,
     * after the type name.
     */
    public AddJobType(MetadataObjectId id, JobType jobType, String packageName)
    {
      // The id goes through string concatenation, so a null id appears as "null". A null jobType
      // throws NullPointerException from getDisplayName before any message is built.
      super(AuditMessage.getString(sRes, sType, "" + id, jobType.getDisplayName(), packageName));
    }
  }

  public static class CopyJobType extends EssMetadataAuditEvent
  {
    private static String sType = JobType.class.getSimpleName();
    private static String sRes = S_COPY_EVENT;
    /**
     * Copy events pass two identifiers followed by the package name and the new name. Both
     * identifiers are turned into text the same way, so their position in this argument list is
     * the only thing that keeps them apart in the message.
     */
    public CopyJobType(MetadataObjectId id, MetadataObjectId objectId,  String packageName, String newName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, "" + objectId, packageName, newName));
    }
  }

  public static class UpdateJobType extends EssMetadataAuditEvent
  {
    private static String sType = JobType.class.getSimpleName();
    private static String sRes = S_UPDATE_EVENT;
    public UpdateJobType(MetadataObjectId id, JobType def)
    {
      // The whole definition is rendered through its toString, so what an update message shows
      // depends on how that type formats itself rather than on this class.
      super(AuditMessage.getString(sRes, sType, "" + id, "" + def));
    }
  }

  public static class DeleteJobType extends EssMetadataAuditEvent
  {
    private static String sType = JobType.class.getSimpleName();
    private static String sRes = S_DELETE_EVENT;
    /**
     * Delete events need only the identifier, so the message has two arguments: the type name and
     * the id text.
     */
    public DeleteJobType(MetadataObjectId id)
    {
      super(AuditMessage.getString(sRes, sType, "" + id));
    }
  }

  public static class AddJobDef extends EssMetadataAuditEvent
  {
    private static String sType = JobDefinition.class.getSimpleName();
    private static String sRes = S_ADD_EVENT;
    /**
     * The parameter named jobType holds a JobDefinition here, and only its display name enters the
     * message.
     */
    public AddJobDef(MetadataObjectId id, JobDefinition jobType, String packageName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, jobType.getDisplayName(), packageName));
    }
  }

  public static class CopyJobDef extends EssMetadataAuditEvent
  {
    private static String sType = JobDefinition.class.getSimpleName();
    private static String sRes = S_COPY_EVENT;
    public CopyJobDef(MetadataObjectId id, MetadataObjectId objectId,  String packageName, String newName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, "" + objectId, packageName, newName));
    }
  }

  public static class UpdateJobDef extends EssMetadataAuditEvent
  {
    private static String sType = JobDefinition.class.getSimpleName();
    private static String sRes = S_UPDATE_EVENT;
    public UpdateJobDef(MetadataObjectId id, JobDefinition def)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, "" + def));
    }
  }

  public static class DeleteJobDef extends EssMetadataAuditEvent
  {
    private static String sType = JobDefinition.class.getSimpleName();
    private static String sRes = S_DELETE_EVENT;
    public DeleteJobDef(MetadataObjectId id)
    {
      super(AuditMessage.getString(sRes, sType, "" + id));
    }
  }

  public static class AddJobSet extends EssMetadataAuditEvent
  {
    private static String sType = JobSet.class.getSimpleName();
    private static String sRes = S_ADD_EVENT;
    /**
     * The package name is passed unchanged, without the empty-string concatenation applied to the
     * identifier.
     */
    public AddJobSet(MetadataObjectId id, JobSet jobType, String packageName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, jobType.getDisplayName(), packageName));
    }
  }

  public static class CopyJobSet extends EssMetadataAuditEvent
  {
    private static String sType = JobSet.class.getSimpleName();
    private static String sRes = S_COPY_EVENT;
    public CopyJobSet(MetadataObjectId id, MetadataObjectId objectId,  String packageName, String newName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, "" + objectId, packageName, newName));
    }
  }

  public static class UpdateJobSet extends EssMetadataAuditEvent
  {
    private static String sType = JobSet.class.getSimpleName();
    private static String sRes = S_UPDATE_EVENT;
    public UpdateJobSet(MetadataObjectId id, JobSet def)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, "" + def));
    }
  }

  public static class DeleteJobSet extends EssMetadataAuditEvent
  {
    private static String sType = JobSet.class.getSimpleName();
    private static String sRes = S_DELETE_EVENT;
    public DeleteJobSet(MetadataObjectId id)
    {
      super(AuditMessage.getString(sRes, sType, "" + id));
    }
  }

  public static class AddIncompatibility extends EssMetadataAuditEvent
  {
    private static String sType = Incompatibility.class.getSimpleName();
    private static String sRes = S_ADD_EVENT;
    /**
     * Builds the same add message as the other types, with "Incompatibility" as the type name.
     */
    public AddIncompatibility(MetadataObjectId id, Incompatibility jobType, String packageName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, jobType.getDisplayName(), packageName));
    }
  }

  public static class CopyIncompatibility extends EssMetadataAuditEvent
  {
    private static String sType = Incompatibility.class.getSimpleName();
    private static String sRes = S_COPY_EVENT;
    public CopyIncompatibility(MetadataObjectId id, MetadataObjectId objectId,  String packageName, String newName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, "" + objectId, packageName, newName));
    }
  }

  public static class UpdateIncompatibility extends EssMetadataAuditEvent
  {
    private static String sType = Incompatibility.class.getSimpleName();
    private static String sRes = S_UPDATE_EVENT;
    public UpdateIncompatibility(MetadataObjectId id, Incompatibility def)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, "" + def));
    }
  }

  public static class DeleteIncompatibility extends EssMetadataAuditEvent
  {
    private static String sType = Incompatibility.class.getSimpleName();
    private static String sRes = S_DELETE_EVENT;
    public DeleteIncompatibility(MetadataObjectId id)
    {
      super(AuditMessage.getString(sRes, sType, "" + id));
    }
  }

  public static class AddSchedule extends EssMetadataAuditEvent
  {
    private static String sType = Schedule.class.getSimpleName();
    private static String sRes = S_ADD_EVENT;
    public AddSchedule(MetadataObjectId id, Schedule jobType, String packageName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, jobType.getDisplayName(), packageName));
    }
  }

  public static class CopySchedule extends EssMetadataAuditEvent
  {
    private static String sType = Schedule.class.getSimpleName();
    private static String sRes = S_COPY_EVENT;
    public CopySchedule(MetadataObjectId id, MetadataObjectId objectId,  String packageName, String newName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, "" + objectId, packageName, newName));
    }
  }

  public static class UpdateSchedule extends EssMetadataAuditEvent
  {
    private static String sType = Schedule.class.getSimpleName();
    private static String sRes = S_UPDATE_EVENT;
    public UpdateSchedule(MetadataObjectId id, Schedule def)
    {
      // Same two-argument update layout as every other type. Only the id and the schedule's string
      // form follow the type name, and no package name is included.
      super(AuditMessage.getString(sRes, sType, "" + id, "" + def));
    }
  }

  public static class DeleteSchedule extends EssMetadataAuditEvent
  {
    private static String sType = Schedule.class.getSimpleName();
    private static String sRes = S_DELETE_EVENT;
    public DeleteSchedule(MetadataObjectId id)
    {
      super(AuditMessage.getString(sRes, sType, "" + id));
    }
  }

  public static class AddExclusionDefinition extends EssMetadataAuditEvent
  {
    /**
     * The type name comes from the ExclusionsDefinition class, so messages read
     * "ExclusionsDefinition" even though these event classes are named ExclusionDefinition.
     */
    private static String sType = ExclusionsDefinition.class.getSimpleName();
    private static String sRes = S_ADD_EVENT;
    public AddExclusionDefinition(MetadataObjectId id, ExclusionsDefinition jobType, String packageName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, jobType.getDisplayName(), packageName));
    }
  }

  public static class CopyExclusionDefinition extends EssMetadataAuditEvent
  {
    private static String sType = ExclusionsDefinition.class.getSimpleName();
    private static String sRes = S_COPY_EVENT;
    public CopyExclusionDefinition(MetadataObjectId id, MetadataObjectId objectId,  String packageName, String newName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, "" + objectId, packageName, newName));
    }
  }

  public static class UpdateExclusionDefinition extends EssMetadataAuditEvent
  {
    private static String sType = ExclusionsDefinition.class.getSimpleName();
    private static String sRes = S_UPDATE_EVENT;
    public UpdateExclusionDefinition(MetadataObjectId id, ExclusionsDefinition def)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, "" + def));
    }
  }

  public static class DeleteExclusionDefinition extends EssMetadataAuditEvent
  {
    private static String sType = ExclusionsDefinition.class.getSimpleName();
    private static String sRes = S_DELETE_EVENT;
    public DeleteExclusionDefinition(MetadataObjectId id)
    {
      super(AuditMessage.getString(sRes, sType, "" + id));
    }
  }

  public static class AddTrigger extends EssMetadataAuditEvent
  {
    private static String sType = Trigger.class.getSimpleName();
    private static String sRes = S_ADD_EVENT;
    /**
     * Even though only the trigger's display name ends up in the message, the Trigger object
     * itself must be passed, because the name is read from it during construction.
     */
    public AddTrigger(MetadataObjectId id, Trigger jobType, String packageName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, jobType.getDisplayName(), packageName));
    }
  }

  public static class CopyTrigger extends EssMetadataAuditEvent
  {
    private static String sType = Trigger.class.getSimpleName();
    private static String sRes = S_COPY_EVENT;
    public CopyTrigger(MetadataObjectId id, MetadataObjectId objectId,  String packageName, String newName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, "" + objectId, packageName, newName));
    }
  }

  public static class UpdateTrigger extends EssMetadataAuditEvent
  {
    private static String sType = Trigger.class.getSimpleName();
    private static String sRes = S_UPDATE_EVENT;
    public UpdateTrigger(MetadataObjectId id, Trigger def)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, "" + def));
    }
  }

  public static class DeleteTrigger extends EssMetadataAuditEvent
  {
    private static String sType = Trigger.class.getSimpleName();
    private static String sRes = S_DELETE_EVENT;
    public DeleteTrigger(MetadataObjectId id)
    {
      super(AuditMessage.getString(sRes, sType, "" + id));
    }
  }

  public static class AddWorkShift extends EssMetadataAuditEvent
  {
    /**
     * The type name is "Workshift", taken from the metadata class, regardless of the spelling used
     * in the event class names such as AddWorkShift.
     */
    private static String sType = Workshift.class.getSimpleName();
    private static String sRes = S_ADD_EVENT;
    public AddWorkShift(MetadataObjectId id, Workshift ws, String packageName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, ws.getDisplayName(), packageName));
    }
  }

  public static class UpdateWorkShift extends EssMetadataAuditEvent
  {
    private static String sType = Workshift.class.getSimpleName();
    private static String sRes = S_UPDATE_EVENT;
    public UpdateWorkShift(MetadataObjectId id, Workshift ws)
    {
      // A null ws produces "null" in the message rather than an exception, because it is only
      // concatenated. By contrast, AddWorkShift calls getDisplayName on the object.
      super(AuditMessage.getString(sRes, sType, "" + id, "" + ws));
    }
  }

  public static class CopyWorkShift extends EssMetadataAuditEvent
  {
    private static String sType = Workshift.class.getSimpleName();
    private static String sRes = S_COPY_EVENT;
    /**
     * Same four-argument copy layout as the other types. It is declared after the update event
     * here but is otherwise identical.
     */
    public CopyWorkShift(MetadataObjectId id, MetadataObjectId objectId,  String packageName, String newName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, "" + objectId, packageName, newName));
    }
  }

  public static class DeleteWorkShift extends EssMetadataAuditEvent
  {
    private static String sType = Workshift.class.getSimpleName();
    private static String sRes = S_DELETE_EVENT;
    public DeleteWorkShift(MetadataObjectId id)
    {
      super(AuditMessage.getString(sRes, sType, "" + id));
    }
  }

  public static class AddWorkAssignment extends EssMetadataAuditEvent
  {
    /**
     * "WorkAssignment" is the type name shared by all four work assignment events.
     */
    private static String sType = WorkAssignment.class.getSimpleName();
    private static String sRes = S_ADD_EVENT;
    public AddWorkAssignment(MetadataObjectId id, WorkAssignment wa, String packageName)
    {
      super(AuditMessage.getString(sRes, sType, "" + id, wa.getDisplayName(), packageName));
    }
  }

  public static class UpdateWorkAssignment extends EssMetadataAuditEvent
  {
    private static String sType = WorkAssignment.class.getSimpleName();
    private static String sRes = S_UPDATE_EVENT;
    public UpdateWorkAssignment(MetadataObjectId id, WorkAssignment wa)
    {
      // As with the other update events, the detail shown depends entirely on the work
      // assignment's toString output.
      super(AuditMessage.getString(sRes, sType, "" + id, "" + wa));
    }
  }

  public static class CopyWorkAssignment extends EssMetadataAuditEvent
  {
    private static String sType = WorkAssignment.class.getSimpleName();
    private static String sRes = S_COPY_EVENT;
    public CopyWorkAssignment(MetadataObjectId id, MetadataObjectId objectId,  String packageName, String newName)
    {
      // The new name is passed unchanged, like the package name, so the copy message shows it
      // exactly as the caller supplied it.
      super(AuditMessage.getString(sRes, sType, "" + id, "" + objectId, packageName, newName));
    }
  }

  public static class DeleteWorkAssignment extends EssMetadataAuditEvent
  {
    private static String sType = WorkAssignment.class.getSimpleName();
    private static String sRes = S_DELETE_EVENT;
    public DeleteWorkAssignment(MetadataObjectId id)
    {
      // Only the identifier is required, so this event can be built without the work assignment
      // object itself.
      super(AuditMessage.getString(sRes, sType, "" + id));
    }
  }
}

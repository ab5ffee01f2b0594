/*
 * Describes each kind of metadata the service stores, as a closed set of ten singletons used much
 * like an enum. Each kind pairs a metadata class with its object type, XML namespace and root tag.
 * From the root tag it derives a schema path and the repository conditions that select its
 * documents, and from the object type it derives its folder name. Every nested subclass supplies
 * only its xmlizer; the veto and on-change hooks do nothing at this level. VALUES backs values()
 * and lookup by object type, and readResolve uses that lookup so a deserialized kind is replaced
 * by the matching singleton.
 */
package oracle.as.scheduler;

import java.io.Serializable;

import java.lang.reflect.Array;
import java.util.Set;

import oracle.as.scheduler.MetadataObjectId.MetadataObjectType;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.security.MetadataPermission.Action;
import oracle.as.scheduler.security.internal.owsm.JobPolicyAssemblyMetadata;
import oracle.as.scheduler.xml.MetadataXmlizer;
import oracle.as.scheduler.xml.MetadataXmlizerFactory;
import oracle.mds.query.Condition;
import oracle.mds.query.ConditionFactory;
import oracle.mds.query.QueryItem;

/**
 * The kinds of metadata the metadata service keeps, one constant per metadata class, each tied
 * to its class and to its {@link MetadataObjectType}.
 */
public abstract class BaseMetadataType<T extends BaseMetadata<T>> implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The namespace of the metadata documents. */
    private static final String ESS_NAMESPACE = "http://xmlns.oracle.com/scheduler";

    /** The namespace of the policy-assembly documents. */
    private static final String ORAWSP_NAMESPACE = "http://schemas.oracle.com/ws/2006/01/policy";

    /**
     * Job types: root tag jobtype in the scheduler namespace, so their schema is
     * oracle/as/scheduler/xml/jobtype.xsd.
     */
    public static final class JobTypeType extends BaseMetadataType<JobType>
    {
        private static final long serialVersionUID = 1L;

        /**
         * Private, like every nested constructor here, so the constants below are the only
         * instances; the outer class's own private constructors keep other code from adding kinds.
         */
        private JobTypeType()
        {
            super(JobType.class, MetadataObjectType.JOB_TYPE, "jobtype");
        }

        @Override
        public MetadataXmlizer<JobType> getXmlizer()
        {
            return MetadataXmlizerFactory.getJobTypeXmlizer();
        }
    }

    /**
     * Job definitions: root tag job-definition, and kept in the shared Jobs folder together with
     * job sets.
     */
    public static final class JobDefinitionType extends BaseMetadataType<JobDefinition>
    {
        private static final long serialVersionUID = 1L;

        private JobDefinitionType()
        {
            super(JobDefinition.class, MetadataObjectType.JOB_DEFINITION, "job-definition");
        }

        @Override
        public MetadataXmlizer<JobDefinition> getXmlizer()
        {
            return MetadataXmlizerFactory.getJobDefinitionXmlizer();
        }
    }

    /**
     * Job sets: root tag jobset, kept in the same Jobs folder as job definitions.
     */
    public static final class JobSetType extends BaseMetadataType<JobSet>
    {
        private static final long serialVersionUID = 1L;

        private JobSetType()
        {
            super(JobSet.class, MetadataObjectType.JOB_SET, "jobset");
        }

        @Override
        public MetadataXmlizer<JobSet> getXmlizer()
        {
            return MetadataXmlizerFactory.getJobSetXmlizer();
        }
    }

    public static final class IncompatibilityType extends BaseMetadataType<Incompatibility>
    {
        private static final long serialVersionUID = 1L;

        private IncompatibilityType()
        {
            super(Incompatibility.class, MetadataObjectType.INCOMPATIBILITY, "incompatibility");
        }

        @Override
        public MetadataXmlizer<Incompatibility> getXmlizer()
        {
            return MetadataXmlizerFactory.getIncompatibilityXmlizer();
        }
    }

    public static final class ScheduleType extends BaseMetadataType<Schedule>
    {
        private static final long serialVersionUID = 1L;

        private ScheduleType()
        {
            super(Schedule.class, MetadataObjectType.SCHEDULE_DEFINITION, "schedule");
        }

        @Override
        public MetadataXmlizer<Schedule> getXmlizer()
        {
            return MetadataXmlizerFactory.getScheduleXmlizer();
        }
    }

    /**
     * Exclusion definitions use the root tag exclusions, which also names their schema file.
     */
    public static final class ExclusionsDefinitionType extends BaseMetadataType<ExclusionsDefinition>
    {
        private static final long serialVersionUID = 1L;

        private ExclusionsDefinitionType()
        {
            super(ExclusionsDefinition.class, MetadataObjectType.EXCLUSION_DEFINITION, "exclusions");
        }

        @Override
        public MetadataXmlizer<ExclusionsDefinition> getXmlizer()
        {
            return MetadataXmlizerFactory.getExclusionXmlizer();
        }
    }

    public static final class TriggerType extends BaseMetadataType<Trigger>
    {
        private static final long serialVersionUID = 1L;

        private TriggerType()
        {
            super(Trigger.class, MetadataObjectType.TRIGGER, "trigger");
        }

        @Override
        public MetadataXmlizer<Trigger> getXmlizer()
        {
            return MetadataXmlizerFactory.getTriggerXmlizer();
        }
    }

    public static final class WorkshiftType extends BaseMetadataType<Workshift>
    {
        private static final long serialVersionUID = 1L;

        private WorkshiftType()
        {
            super(Workshift.class, MetadataObjectType.WORKSHIFT, "workshift");
        }

        @Override
        public MetadataXmlizer<Workshift> getXmlizer()
        {
            return MetadataXmlizerFactory.getWorkshiftXmlizer();
        }
    }

    /**
     * Work assignments: root tag work-assignment, which gives the schema file work-assignment.xsd.
     */
    public static final class WorkAssignmentType extends BaseMetadataType<WorkAssignment>
    {
        private static final long serialVersionUID = 1L;

        private WorkAssignmentType()
        {
            super(WorkAssignment.class, MetadataObjectType.WORK_ASSIGNMENT, "work-assignment");
        }

        @Override
        public MetadataXmlizer<WorkAssignment> getXmlizer()
        {
            return MetadataXmlizerFactory.getWorkAssignmentXmlizer();
        }
    }

    /**
     * The only kind outside the scheduler namespace. Its documents are matched by the policy
     * namespace plus the wsm-assembly tag, so its conditions never select scheduler documents.
     */
    public static final class JobWsmPolicyAssemblyType extends BaseMetadataType<JobPolicyAssemblyMetadata>
    {
        private static final long serialVersionUID = 1L;

        private JobWsmPolicyAssemblyType()
        {
            // Uses the four-argument constructor to pass the policy namespace; every other kind
            // takes the three-argument form, which defaults to the scheduler namespace.
            super(JobPolicyAssemblyMetadata.class, MetadataObjectType.JOB_WSM_POLICY_ASSEMBLY, ORAWSP_NAMESPACE, "wsm-assembly");
        }

        @Override
        public MetadataXmlizer<JobPolicyAssemblyMetadata> getXmlizer()
        {
            return MetadataXmlizerFactory.getWsmPolicyAssemblyXmlizer();
        }
    }

    public static final JobTypeType JOB_TYPE = new JobTypeType();
    public static final JobDefinitionType JOB_DEFINITION = new JobDefinitionType();
    public static final JobSetType JOB_SET = new JobSetType();
    public static final IncompatibilityType INCOMPATIBILITY = new IncompatibilityType();
    public static final ScheduleType SCHEDULE = new ScheduleType();
    public static final ExclusionsDefinitionType EXCLUSIONS_DEFINITION = new ExclusionsDefinitionType();
    public static final TriggerType TRIGGER = new TriggerType();
    public static final WorkshiftType WORKSHIFT = new WorkshiftType();
    public static final WorkAssignmentType WORK_ASSIGNMENT = new WorkAssignmentType();
    public static final JobWsmPolicyAssemblyType JOB_WSM_POLICY_ASSEMBLY = new JobWsmPolicyAssemblyType();

    /**
     * Lists all ten constants; values() and getBaseMetadataType search only this array. A kind
     * left out of it is not found by lookup, and readResolve returns null for it.
     */
    private static final BaseMetadataType<?>[] VALUES = {
        JOB_TYPE, JOB_DEFINITION, JOB_SET, INCOMPATIBILITY, SCHEDULE, EXCLUSIONS_DEFINITION,
        TRIGGER, WORKSHIFT, WORK_ASSIGNMENT, JOB_WSM_POLICY_ASSEMBLY
    };

    private final Class<T> m_metadataClass;
    private final MetadataObjectType m_objectType;
    private final String m_xmlNamespace;
    private final String m_xmlRootTag;

    /**
     * Defaults the namespace to the scheduler namespace, so only the root tag varies between
     * kinds.
     */
    private BaseMetadataType(Class<T> metadataClass, MetadataObjectType objectType, String xmlRootTag)
    {
        this(metadataClass, objectType, ESS_NAMESPACE, xmlRootTag);
    }

    private BaseMetadataType(Class<T> metadataClass, MetadataObjectType objectType, String xmlNamespace, String xmlRootTag)
    {
        m_metadataClass = metadataClass;
        m_objectType = objectType;
        m_xmlNamespace = xmlNamespace;
        m_xmlRootTag = xmlRootTag;
    }

    /** The xmlizer that turns this kind of metadata into its XML document and back. */
    public abstract MetadataXmlizer<T> getXmlizer();

    /** The tag of the root element of this kind's XML document. */
    public String getXmlRootTag()
    {
        return m_xmlRootTag;
    }

    /** The class-path location of this kind's XML schema. */
    public String getSchemaLocation()
    {
        // Derived from the root tag: JOB_DEFINITION gives
        // oracle/as/scheduler/xml/job-definition.xsd.
        return "oracle/as/scheduler/xml/" + m_xmlRootTag + ".xsd";
    }

    /**
     * The folder the documents of this kind are kept in under their package: job definitions
     * and job sets share "Jobs", each other kind has its own.
     */
    public String getMetadataSubDirectory()
    {
        // Job definitions and job sets both map to Jobs; every other kind uses its object type's
        // value, which is also what toString returns.
        if (m_objectType == MetadataObjectType.JOB_DEFINITION || m_objectType == MetadataObjectType.JOB_SET)
        {
            return "Jobs";
        }
        return m_objectType.value();
    }

    /** A repository condition that holds for the documents of this kind. */
    public Condition getMOTypeCondition()
    {
        // Matches on the namespace and root tag together, so two kinds that share a tag name in
        // different namespaces stay apart.
        return ConditionFactory.createMOTypeCondition(new QueryItem(m_xmlNamespace, m_xmlRootTag));
    }

    /** The condition, limited to the documents of this kind. */
    public Condition getMOTypeCondition(Condition condition)
    {
        return ConditionFactory.createMOTypeCondition(new QueryItem(m_xmlNamespace, m_xmlRootTag),
                                                      condition);
    }

    /**
     * A generic T[] cannot be created directly, so the stored class is used through reflection.
     * JOB_SET.getArray(3), for example, returns a JobSet[3] of nulls. The cast is unchecked, but
     * the runtime array type matches T.
     */
    @SuppressWarnings("unchecked")
    public T[] getArray(int size)
    {
        return (T[]) Array.newInstance(m_metadataClass, size);
    }

    /** The privileges to check for the given actions on this kind of metadata. */
    public Set<Action> adjustPrivilegesNeedToBeChecked(Set<Action> actions)
    {
        // Returns the given set unchanged; a kind that needs other checks can override this.
        return actions;
    }

    /** Called before a customization; a kind that may not be customized throws. */
    public void vetoCustomize(MetadataObjectId id, EssMessages messages, EssMessages logger)
        throws ValidationException
    {
    }

    /** Called before an update; a kind that may not be updated so throws. */
    public void vetoUpdate(MetadataObjectId id, T metadata, EssMessages messages, EssMessages logger)
        throws ValidationException
    {
    }

    /** Called after an add. */
    public void onAdd(MetadataObjectId id, T metadata, EssMessages messages, EssMessages logger)
        throws MetadataServiceException
    {
    }

    /** Called after an update. */
    public void onUpdate(MetadataObjectId id, T metadata, EssMessages messages, EssMessages logger)
        throws MetadataServiceException
    {
    }

    /** Called before a delete; a kind that may not be deleted throws. */
    public void vetoDelete(MetadataObjectId id, EssMessages messages, EssMessages logger)
        throws ValidationException
    {
    }

    /** Called after a delete. */
    public void onDelete(MetadataObjectId id, EssMessages messages, EssMessages logger)
        throws MetadataServiceException
    {
    }

    /**
     * Returns a copy so callers cannot reorder or replace entries in the shared VALUES array.
     */
    public static BaseMetadataType[] values()
    {
        return VALUES.clone();
    }

    /** The type of the given object type, or null if none is kept. */
    public static BaseMetadataType getBaseMetadataType(MetadataObjectType objectType)
    {
        // Linear search over the ten kinds, comparing object types by reference. It returns the
        // first match, or null if no kind carries the given type.
        for (BaseMetadataType<?> t : VALUES)
        {
            if (t.m_objectType == objectType)
            {
                return t;
            }
        }
        return null;
    }

    public Class<T> getMetadataClass()
    {
        return m_metadataClass;
    }

    public MetadataObjectType getMetadataObjectType()
    {
        return m_objectType;
    }

    @Override
    public String toString()
    {
        // Same text as the folder name for every kind except job definitions and job sets, whose
        // folder is Jobs.
        return m_objectType.value();
    }

    /** Keeps one instance per type across serialization. */
    protected Object readResolve()
    {
        // Replaces a deserialized copy with the singleton of the same object type, so reference
        // comparisons against the constants keep working after serialization.
        return getBaseMetadataType(m_objectType);
    }
}

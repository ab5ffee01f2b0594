/*
 * Describes a metadata field that a query can compare against, and declares the field kinds as
 * abstract nested classes. Each field reports its value type, the metadata types, comparators and
 * operators it allows, and its validation hooks. The repository-backed fields turn a comparator
 * and value into a repository Condition. The post-query fields, result index and granted actions,
 * are applied to the results after the repository query. The internalEvaluate overrides first get
 * the comparator's repository form of the value, then build a name or path condition, then pass it
 * through the metadata type.
 */
package oracle.as.scheduler.metadata.query;

import java.io.Serializable;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.metadata.mds.MetadataServiceUtils;
import oracle.as.scheduler.metadata.query.field.MetadataQueryFieldEnum;
import oracle.as.scheduler.metadata.query.internal.MetadataQueryComparatorImpl;
import oracle.as.scheduler.metadata.query.internal.field.MOTypeStringMetadataQueryField;
import oracle.as.scheduler.metadata.query.internal.field.ParameterMetadataQueryField;
import oracle.as.scheduler.metadata.query.internal.field.PostMetadataQueryField;
import oracle.as.scheduler.metadata.query.internal.field.StringMetadataQueryField;
import oracle.as.scheduler.metadata.query.internal.field.TranslatableStringMetadataQueryField;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.query.QueryOperator;
import oracle.mds.query.Condition;
import oracle.mds.query.ConditionFactory;

/**
 * A field of metadata that a query can compare with a value. The fields are the constants
 * below and those of {@link MetadataQueryFieldEnum}; each gives the repository condition that
 * selects the metadata whose field holds the value.
 */
public interface MetadataQueryField<VALUE_TYPE extends Serializable> extends Serializable
{
    String fieldName();

    /**
     * The class of the values the field is compared with; VALUE_TYPE fixes it at compile time, and
     * ResultIndexQueryField returns Integer.class.
     */
    Class<VALUE_TYPE> getValueType();

    /**
     * A nested class returns every BaseMetadataType when the field applies to all documents, or a
     * one-element array for a field of a single kind.
     */
    BaseMetadataType<? extends BaseMetadata>[] getValidMetadataTypes();

    QueryComparator[] getValidComparators();

    QueryOperator[] getValidOperators();

    /**
     * The validate methods throw the scheduler's own IllegalArgumentException, not
     * java.lang.IllegalArgumentException.
     */
    void validateComparator(QueryComparator comparator) throws oracle.as.scheduler.IllegalArgumentException;

    void validateValue(VALUE_TYPE value) throws oracle.as.scheduler.IllegalArgumentException;

    void validateOperator(QueryOperator operator) throws oracle.as.scheduler.IllegalArgumentException;

    boolean supportsNullValue();

    boolean useDocumentQuery();

    /** The display name, compared in the caller's language. */
    MetadataQueryField<oracle.as.scheduler.translation.TranslatedString> DisplayName = MetadataQueryFieldEnum.DisplayName;

    /** The position of a result in the ordered results. */
    MetadataQueryField<Integer> ResultIndex = MetadataQueryFieldEnum.ResultIndex;

    /** The name of the document: its file name without the extension. */
    abstract class NameQueryField extends StringMetadataQueryField
    {
        /**
         * The version is fixed because the interface extends Serializable.
         */
        private static final long serialVersionUID = 1L;

        protected NameQueryField()
        {
            super("name");
        }

        @Override
        public BaseMetadataType[] getValidMetadataTypes()
        {
            // Every metadata kind has a name, so all types are valid.
            return BaseMetadataType.values();
        }

        @Override
        protected Condition internalEvaluate(MetadataServiceHandle handle, QueryComparator qc, String value,
                                             BaseMetadataType metadataType)
        {
            // The comparator decides, through getMdsValue, how the value is put into repository
            // form before it goes into the condition.
            MetadataQueryComparatorImpl iqc = MetadataQueryComparatorImpl.getMetadataQueryComparator(qc);
            // Documents are matched by file name, so .xml is appended to the value's repository
            // form; a name of MyJob is looked up as MyJob.xml under the path /.
            Condition c = ConditionFactory.createNameCondition("/", iqc.getMdsValue(value) + ".xml", true);
            // The name condition is passed through the metadata type, which gives the condition
            // finally used for that type.
            return metadataType.getMOTypeCondition(c);
        }
    }

    /** The package: the folder of the document, under the folder of its kind. */
    abstract class PackageQueryField extends StringMetadataQueryField
    {
        private static final long serialVersionUID = 1L;

        protected PackageQueryField()
        {
            super("package");
        }

        @Override
        public BaseMetadataType[] getValidMetadataTypes()
        {
            return BaseMetadataType.values();
        }

        @Override
        protected <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>> String modifyValue(
            MetadataServiceHandle handle, QueryComparator qc, BaseMetadataType<METADATA_TYPE> metadataType, String value)
        {
            // Before evaluation the package gets the handle's package prefix and then a leading
            // slash, so it becomes a repository path rather than a bare package name.
            return _addSlashToBeginning(MetadataServiceUtils.addPackagePrefix(handle, value));
        }

        @Override
        protected Condition internalEvaluate(MetadataServiceHandle handle, QueryComparator qc, String value,
                                             BaseMetadataType metadataType)
        {
            MetadataQueryComparatorImpl iqc = MetadataQueryComparatorImpl.getMetadataQueryComparator(qc);
            String path = iqc.getMdsValue(value);
            // A trailing slash is added when missing, so the type's sub-directory is appended as a
            // child folder: package /a/b and sub-directory S give /a/b/S, the same result as
            // package /a/b/.
            if (!path.endsWith("/"))
            {
                path += "/";
            }
            Condition c = ConditionFactory.createNameCondition(path + metadataType.getMetadataSubDirectory(), "%", false);
            return metadataType.getMOTypeCondition(c);
        }
    }

    /** An attribute of the root element of a job definition: its job type. */
    abstract class JobTypeQueryField extends MOTypeStringMetadataQueryField
    {
        private static final long serialVersionUID = 1L;

        protected JobTypeQueryField()
        {
            super("job-type");
        }

        @Override
        public BaseMetadataType[] getValidMetadataTypes()
        {
            // Job type is an attribute of job definitions only, so other kinds are not queryable
            // on it.
            return new BaseMetadataType[] {BaseMetadataType.JOB_DEFINITION};
        }
    }

    /** The execution type of a job type. */
    abstract class ExecutionTypeQueryField extends MOTypeStringMetadataQueryField
    {
        private static final long serialVersionUID = 1L;

        protected ExecutionTypeQueryField()
        {
            super("execution-type");
        }

        @Override
        public BaseMetadataType[] getValidMetadataTypes()
        {
            // Only job types carry an execution type.
            return new BaseMetadataType[] {BaseMetadataType.JOB_TYPE};
        }
    }

    /** The execution mode of a job set: serial or parallel. */
    abstract class ExecutionModeQueryField extends MOTypeStringMetadataQueryField
    {
        private static final long serialVersionUID = 1L;

        protected ExecutionModeQueryField()
        {
            super("execution-mode");
        }

        @Override
        public BaseMetadataType[] getValidMetadataTypes()
        {
            return new BaseMetadataType[] {BaseMetadataType.JOB_SET};
        }
    }

    /** The first step of a job set. */
    abstract class FirstStepQueryField extends MOTypeStringMetadataQueryField
    {
        private static final long serialVersionUID = 1L;

        protected FirstStepQueryField()
        {
            super("first-step");
        }

        @Override
        public BaseMetadataType[] getValidMetadataTypes()
        {
            // Like execution mode, first step can be queried only on job sets.
            return new BaseMetadataType[] {BaseMetadataType.JOB_SET};
        }
    }

    /** Whether a work assignment is active ("true" or "false"). */
    abstract class ActiveQueryField extends MOTypeStringMetadataQueryField
    {
        private static final long serialVersionUID = 1L;

        protected ActiveQueryField()
        {
            super("active");
        }

        @Override
        public BaseMetadataType[] getValidMetadataTypes()
        {
            // Valid on work assignments only; the value is compared as the string true or false.
            return new BaseMetadataType[] {BaseMetadataType.WORK_ASSIGNMENT};
        }
    }

    /** The product parameter of a job definition, job set or job type. */
    abstract class ProductQueryField extends ParameterMetadataQueryField
    {
        private static final long serialVersionUID = 1L;

        protected ProductQueryField()
        {
            // The field matches the PRODUCT system property held as a parameter of the metadata.
            super(SystemProperty.PRODUCT);
        }
    }

    /** The request category parameter. */
    abstract class RequestCategoryQueryField extends ParameterMetadataQueryField
    {
        private static final long serialVersionUID = 1L;

        protected RequestCategoryQueryField()
        {
            // Same as the product field, but for the REQUEST_CATEGORY system property.
            super(SystemProperty.REQUEST_CATEGORY);
        }
    }

    /** The effective application parameter. */
    abstract class EffectiveApplicationQueryField extends ParameterMetadataQueryField
    {
        private static final long serialVersionUID = 1L;

        protected EffectiveApplicationQueryField()
        {
            super(SystemProperty.EFFECTIVE_APPLICATION);
        }
    }

    /** The display name element, matched through its translations. */
    abstract class DisplayNameQueryField extends TranslatableStringMetadataQueryField
    {
        private static final long serialVersionUID = 1L;

        protected DisplayNameQueryField()
        {
            super("display-name", "display-name");
        }
    }

    /** The position of a result in the ordered results; applied after the repository query. */
    abstract class ResultIndexQueryField extends PostMetadataQueryField<Integer>
    {
        private static final long serialVersionUID = 1L;

        protected ResultIndexQueryField()
        {
            // Result index accepts the same comparators as any integer field, taken from
            // MetadataQueryFieldType.Integer.
            super("resultindex", MetadataQueryFieldType.Integer.getValidComparators());
        }

        @Override
        public QueryOperator[] getValidOperators()
        {
            // Only AND may combine a result index condition with others.
            return new QueryOperator[] {QueryOperator.AND};
        }

        @Override
        public Class<Integer> getValueType()
        {
            return Integer.class;
        }

        @Override
        public String toString(Integer value)
        {
            // Renders the index in decimal; a null value gives the string null, because
            // String.valueOf takes the Object overload.
            return String.valueOf(value);
        }

        @Override
        public BaseMetadataType[] getValidMetadataTypes()
        {
            return BaseMetadataType.values();
        }
    }

    /** The actions the caller is granted on the metadata; applied after the repository query. */
    abstract class SecurityActionQueryField extends PostMetadataQueryField<String>
    {
        private static final long serialVersionUID = 1L;

        protected SecurityActionQueryField()
        {
            // CONTAINS is the only comparator accepted for granted actions.
            super("granted", new QueryComparator[] {QueryComparator.CONTAINS});
        }

        @Override
        public Class<String> getValueType()
        {
            return String.class;
        }

        @Override
        public BaseMetadataType[] getValidMetadataTypes()
        {
            return BaseMetadataType.values();
        }
    }
}

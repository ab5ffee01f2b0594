package oracle.as.scheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;

/**
 * The <code>JobDefinition</code> class represents a job definition.
 */
public class JobDefinition extends BaseMetadata<JobDefinition>
                           implements Serializable
{
    /**
     * Defines the serial version UID.
     *
     * @see java.io.Serializable
     */
    static final long serialVersionUID = 3576628151223466448L;

    /**
     * Defines the job type.
     */
    private MetadataObjectId    m_jobType;

    /**
     * Defines the parameters.
     */
    private ParameterList       m_params = null;

    /**
     * The composite type, used for JMX.
     */
    private static CompositeType            s_compType;

    /**
     * The names for each item, used for JMX.
     */
    private static final String[]           s_itemNames;

    static
    {
        OpenType<?>[] itemTypes = new OpenType<?>[] {SimpleType.STRING};
        s_itemNames = new String[] {"xmlString"};
        try
        {
            s_compType = new CompositeType(JobDefinition.class.getName(),
                                           JobDefinition.class.getName(),
                                           s_itemNames,
                                           s_itemNames,
                                           itemTypes);
        }
        catch (OpenDataException e)
        {
        }
    }


    /**
     * Creates a job definition with the specified name and job type.
     *
     * @param name     The name of this object.
     * @param jobType  The job type.
     */
    public JobDefinition(String name, MetadataObjectId jobType)
    {
        this(name, jobType, null);
    }

    /**
     * Creates a job definition with the specified name, job type, and object id.
     *
     * @param name     The name of this object.
     * @param jobType  The job type.
     * @param objectId The objectId of this metadata object.
     */
    public JobDefinition(String name, MetadataObjectId jobType, MetadataObjectId objectId)
    {
        // Reuses the name as the display key; there is no description.
        super(name, name, null, objectId);
        init(jobType, null);
    }

    /**
     * Creates a job definition with the specified name, description,
     * job type, and parameters.
     *
     * @param name        The job definition name.
     * @param jobType     The job definition's job type.
     * @param description The description.
     * @param parameters  The parameters.
     */
    public JobDefinition(String name, MetadataObjectId jobType, String description, ParameterList parameters)
    {
        // The caller's parameter list is stored as given and is not copied.
        super(name, name, description, null);
        init(jobType, parameters);
    }

    /**
     * Creates a job definition with the specified name, description
     * display and description keys, job type, and parameters.
     *
     * @param name              The job definition name.
     * @param jobType           The job definition's job type.
     * @param displayNameKey          Display name localization key.
     * @param descriptionKey    The description display localization key.
     * @param parameters        The parameters.
     * @param resourceBundleIDs An array of resource bundle IDs that
     *                          resolve description keys.
     */
    public JobDefinition(String name, MetadataObjectId jobType,
                         String displayNameKey,
                         String descriptionKey,
                         ParameterList parameters,
                         String[] resourceBundleIDs)
    {
        super(name, displayNameKey, descriptionKey, null, resourceBundleIDs);
        init(jobType, parameters);
    }

    private void init(MetadataObjectId jobType, ParameterList parameters)
    {
        m_jobType = jobType;
        // The parameters may be null until validate(JobType) replaces them with an empty list.
        m_params = parameters;
    }

    /**
     * Returns the job type of this job definition.
     *
     * @return The job type.
     *
     * @see #JobDefinition(String, MetadataObjectId, String, ParameterList)
     */
    public MetadataObjectId getJobType()
    {
        return m_jobType;
    }

    /**
     * Returns the parameters for this job definition.
     *
     * @return The parameters for this job definition.
     */
    public ParameterList getParameters()
    {
        return m_params;
    }

    /**
     * Sets the parameters for this job definition.
     *
     * @param params  The parameters for this job definition.
     */
    public void setParameters(ParameterList params)
    {
        m_params = params;
    }

    /**
     * Validates the job definition against the specified job type. If this
     * job definition has no parameters an empty parameter list is set.
     *
     * @param jobType The job type that this defintion represents.
     *
     * @throws  ValidationException  The job definition is invalid.
     */
    public void validate(JobType jobType)
        throws ValidationException
    {
        ParameterList jobTypeProps = jobType.getParameters();
        ParameterList jobDefnProps = this.getParameters();
        // Validation changes this object: a missing parameter list is replaced with an empty one,
        // so later getParameters calls return non-null.
        if (jobDefnProps == null)
        {
            // Job doesn't have any properties. Create an empty property list
            // to work with.
            this.setParameters(new ParameterList());
            jobDefnProps = this.getParameters();
        }

        // Runs before the name checks, on the possibly new empty list.
        validateEffectiveApplicationName(jobDefnProps);

        Enumeration<String> paramNames = jobDefnProps.getNames();
        if (paramNames != null) {
            // Collections.list drains the enumeration, so a fresh one is fetched below for the
            // read-only check.
            ArrayList<String> paramNamesList = Collections.list(paramNames);
            Utils.validateParameterNames(paramNamesList);
        }

        // Verify that the job definition does not override props defined as
        // read-only in the job type
        Enumeration<String> names = jobDefnProps.getNames();
        while (names.hasMoreElements())
        {
            String propName = names.nextElement();
            ParameterInfo propInfo = jobTypeProps.get(propName);

            // Cannot over-ride a jobtype prop defined as read-only
            if (propInfo != null && propInfo.isReadOnly())
            {
                String msg = EssMessages.getInstance().exmJobTypePropReadOnly(propName);
                throw new ValidationException(msg);
            }
        }

        JobType.ExecutionType type = jobType.getExecutionType();
        // Runs after all name checks, so read-only violations are reported first.
        JobType.validateExecutionType(jobDefnProps, type);
    }

    // ***********************************************************************
    // Abstract methods from BaseMetadata class
    // ***********************************************************************

    /**
     * Validates the data contained in this job definition.
     *
     * @throws ValidationException    Invalid data in object.
     */
    @Override
    protected void validateCustom() throws ValidationException
    {
        // This object doesn't have any custom validation so this is empty.
    }


    /**
     * Compares the specified object with this instance of the object. This
     * method does <em>NOT</em> compare the parameters for the job definition.
     * Two job definitions are considered equal when both the name (unique
     * name) and job type are equivalent.
     *
     * @param obj The object to be compared.
     *
     * @return  <code>true</code> if the name and job type are both
     *          equal, otherwise <code>false</code>.
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean equal = false;
        // instanceof is false for null, so null gives false.
        if (obj instanceof JobDefinition)
        {
            JobDefinition jd = (JobDefinition)obj;
            // Parameters are not compared. A null job type on this object throws
            // NullPointerException.
            if (     (this.getName().compareTo(jd.getName()) == 0)
                  && (m_jobType.toString().compareTo(jd.getJobType().toString()) == 0))
                equal = true;
        }
        return equal;
    }

    /**
     * Compares each of the parameters in the specified Job Definition. This method is
     * equivalent to {@link ParameterList#compareSpecial(ParameterList)} but offers an
     * easy way to compare two job definitions.
     *
     * @param   obj The Job Definition to be compared against.
     *
     * @return  int -1 - Left is a subset of the right
     *          int 00 - Right and left are equal
     *          int +1 - Right is a subset of the left
     *          int -3 - Right and left are unequal
     */
    public int compareWithParams(Object obj)
    {
        // A non-matching or unequal object gives 1, the same value as "right is a subset of left",
        // not the documented -3.
        int result = 1;
        if (obj instanceof JobDefinition && equals(obj))
        {
            JobDefinition jd = (JobDefinition)obj;
            // Throws NullPointerException when this definition has no parameters, for example
            // before validate has run.
            result = m_params.compareSpecial(jd.m_params);
        }
        return result;
    }

    /**
     * Returns the composite type of this object.
     *
     * @return The composite type of this object.
     *
     * @see BaseMetadata#toCompositeType
     */
    public static CompositeType toCompositeType()
    {
        return s_compType;
    }

    /**
     * Returns the composite data of this object.
     *
     * @param ct  This parameter is ignored but must match what
     *            <code>toCompositeType</code> returns.
     *
     * @return The composite data of this object.
     *
     * @see BaseMetadata#toCompositeData
     */
    @Override
    public CompositeData toCompositeData(CompositeType ct)
    {
        // must call super since need to use s_compType
        return super.toCompositeData(s_compType, s_itemNames);
    }

    /**
     * Returns an instance of this object based on the specified composite data.
     *
     * @param cd  The composite data used to create an instance of this object.
     *
     * @return An instance of this object.
     *
     * @exception java.lang.IllegalArgumentException  Invalid composite data passed in.
     *
     * @see BaseMetadata#from
     */
    public static JobDefinition from(CompositeData cd)
        throws java.lang.IllegalArgumentException
    {
        try
        {
            return BaseMetadata.from(BaseMetadataType.JOB_DEFINITION, cd);
        }
        catch (java.lang.IllegalArgumentException e)
        {
            throw e;
        }
    }

    @Override
    protected JobDefinition getSelf()
    {
        return this;
    }

    @Override
    public BaseMetadataType<JobDefinition> getBaseMetadataType()
    {
        return BaseMetadataType.JOB_DEFINITION;
    }

    @Override
    public JobDefinition clone(String newName)
    {
        // The clone shares the same ParameterList instance and drops the description and objectId.
        JobDefinition newJobDefn = new JobDefinition(newName, this.getJobType(), /*desc*/ null, this.getParameters());
        return newJobDefn;
    }
}

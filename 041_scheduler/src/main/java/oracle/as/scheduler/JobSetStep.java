package oracle.as.scheduler;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.as.scheduler.localization.Messages;

/**
 * Represents a job step in a {@link JobSet job set}.
 *
 * @see JobSet
 */
public class JobSetStep implements Serializable {
    /**
     * @hidden
     */
    static final long serialVersionUID = -4426949766203553046L;
    /**
     * Assigned only by the constructors, because setStepId does nothing, so a step keeps its
     * identifier for life. toString returns this value.
     */
    private String m_stepId = null;
    private MetadataObjectId m_jobId = null;
    private ParameterList m_stepParams = null;
    /**
     * Each link holds the id of the step to run next for that outcome. Null means no link, and
     * getLink then returns null.
     */
    private String m_onSuccessStepId = null;
    private String m_onErrorStepId = null;
    private String m_onWarningStepId = null;

    /** 
     * Status based type of link of a step
     */
    public enum LinkType {
        /**
         * A link type for use when constructing jobs conditionally
         * where the next step is executed only when the current step
         * succeeds.
         * @see JobSetStep.LinkType#ON_ERROR
         * @see JobSetStep.LinkType#ON_WARNING
         */
        ON_SUCCESS(1), 
        /**
         * A link type for use when constructing jobs conditionally
         * where the next step is executed only when the current step
         * results in an error.
         * @see JobSetStep.LinkType#ON_SUCCESS
         * @see JobSetStep.LinkType#ON_WARNING
         */
        ON_ERROR(2), 
        /**
         * A link type for use when constructing jobs conditionally
         * where the next step is executed only when the current step
         * results in a warning.
         * @see JobSetStep.LinkType#ON_SUCCESS
         * @see JobSetStep.LinkType#ON_ERROR
         */
        ON_WARNING(3);
        private int m_value;

        /**
         * The codes 1 to 3 are the only values getType maps back, so value() and getType must
         * change together.
         */
        LinkType(int value) {
            m_value = value;
        }

        /**
         * @hidden
         */
        public int value() {
            return m_value;
        }

        /**
         * @hidden
         */
        public static LinkType getType(int value) {
            // This is the reverse of value(). Any other number throws IllegalArgumentException.
            switch (value) {
                case 1:
                    return ON_SUCCESS;
                case 2:
                    return ON_ERROR;
                case 3:
                    return ON_WARNING;
                default:
                    throw new IllegalArgumentException("Invalid value: no such link type");
            }
        }
        
        private static final String BUNDLE_NAME = Messages.class.getName();
        private static final String CLASS_NAME = LinkType.class.getName();

        /**
         * Gets the <tt>LinkType</tt> string in the specified <tt>Locale</tt>.
         * @param locale the <tt>Locale</tt>
         * @return string for <tt>LinkType</tt> in the specified <tt>Locale</tt>
         */
        public String toString(Locale locale) {
            // A null locale falls back to the JVM default locale.
            if(locale == null) locale = Locale.getDefault();
            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
            if(bundle != null) {
                // The key is the enum's binary class name, a dot and the constant name, e.g.
                // "oracle.as.scheduler.JobSetStep$LinkType.ON_ERROR". A key missing from the
                // bundle throws MissingResourceException rather than falling back.
                return bundle.getString(CLASS_NAME + "." + toString());
            }
            return toString();
        }        
    }

    /**
     * Create a step in a job set to invoke the specified 
     * job with an empty parameter list.
     * <p>
     * @param stepId the identifier to give this step, 
     * which typically reflects a role it serves within a larger 
     * job set
     * @param jobId the <tt>MetadataObjectId</tt> for the job definition to 
     * be invoked as part of this job set
     * @see JobSet
     */
    public JobSetStep(String stepId, MetadataObjectId jobId) {
        m_stepId = stepId;
        m_jobId = jobId;
        // Starts with an empty list, so a step built here never has null parameters.
        m_stepParams = new ParameterList();
    }

    /**
     * @hidden
     */
    public JobSetStep(String stepId, MetadataObjectId jobId, ParameterList stepParams) {
        m_stepId = stepId;
        m_jobId = jobId;
        // The list is stored as given, so a null list or later changes by the caller are seen by
        // this step.
        m_stepParams = stepParams;
    }

    /**
     * Link the step to another step depending on the link type.
     * <p>
     * @param linkType the link type
     * @param linkStepId the identifier of the step that will immediately follow, 
     * based on link
     * @see JobSetStep.LinkType#ON_SUCCESS
     * @see JobSetStep.LinkType#ON_ERROR
     * @see JobSetStep.LinkType#ON_WARNING 
     */
    public void setLink(LinkType linkType, String linkStepId) {
        // Passing a null linkStepId clears that link. A null linkType throws NullPointerException
        // at the switch.
        switch (linkType) {
            case ON_SUCCESS:
                m_onSuccessStepId = linkStepId;                
                break;
            case ON_ERROR:
                m_onErrorStepId = linkStepId; 
                break;
            case ON_WARNING:
                m_onWarningStepId = linkStepId; 
                break;
            default:
                throw new IllegalArgumentException("Internal error: no such link type as " + linkType);
        }
    }

   /**    
    * Get the step identifier that would immediately follow the current step for the 
    * specified link type. 
    * <p>
    * @param linkType the link type
    * @see JobSetStep.LinkType#ON_SUCCESS
    * @see JobSetStep.LinkType#ON_ERROR
    * @see JobSetStep.LinkType#ON_WARNING 
    */
    public String getLink(LinkType linkType) {
        // Stays null when no link of the requested type was set.
        String stepId = null;
        switch (linkType) {
            case ON_SUCCESS:
                stepId = m_onSuccessStepId;                
                break;
            case ON_ERROR:
                stepId = m_onErrorStepId; 
                break;
            case ON_WARNING:
                stepId = m_onWarningStepId; 
                break;
            default:
                throw new IllegalArgumentException("Internal error: no such link type as " + linkType);
        }
        return stepId;
    }

    /**
     * @hidden
     */
    @Deprecated
    public void setStepId(String stepId) {
    }

    /**
     * Get the identifier of this job step.
     * <p>
     * @return the identifier of this job step
     */
    public String getStepId() {
        return m_stepId;
    }

    /**
     * Set the identifier of the job invoked by this step.
     * @param jobId the <tt>MetadataObjectId</tt> of the 
     * job.
     */
    public void setJobId(MetadataObjectId jobId) {
        m_jobId = jobId;
    }    

    /**
     * Get the job fully qualified name that is invoked by this step.
     * <p>
     * @return the job fully qualified name that is invoked by this step
     */
    public MetadataObjectId getJobId() {
        return m_jobId;
    }

    /**
     * Set the list of parameters to be passed to the job invoked 
     * by this step.
     * <p>
     * @param stepParams the parameters for the associated job
     */
    public void setStepProps(ParameterList stepParams) {
        m_stepParams = stepParams;
    }    

    /**
     * Get the step properties that are associated with job invokes in this step.
     * <p>
     * @return the step properties that are associated with job invokes in this step
     */
    public ParameterList getStepProps() {
        return m_stepParams;
    }

    /**
     * @hidden
     */
    @Override
    public boolean equals(Object obj) {
        final String methodName = "equals";
        boolean isEqual = true;

        
        // Step id and job id are compared with compareTo, so both must be non-null on both sides.
        // Job ids match by their encoded string, not by object identity.
        if (null == obj || !(obj instanceof JobSetStep)) {
            isEqual = false;
        } else {
            JobSetStep step = (JobSetStep) obj;

            // check strings first
            if (m_stepId.compareTo(step.getStepId()) != 0 ||
                m_jobId.toString().compareTo(step.getJobId().toString()) != 0) {

                isEqual = false;
            }

            // Checks keep running after a mismatch; the result only ever moves from true to false.
            if (!equal(m_onSuccessStepId, step.getLink(LinkType.ON_SUCCESS)) ||
                !equal(m_onErrorStepId, step.getLink(LinkType.ON_ERROR)) ||
                !equal(m_onWarningStepId, step.getLink(LinkType.ON_WARNING))) {   
                isEqual = false;
            }
            
            // check step props
            if (!m_stepParams.equals(step.m_stepParams)) {
                isEqual = false;
            }
        }

        return isEqual;
    }

    /**
     * Null-safe equality: two nulls are equal, and one null against a value is not.
     */
    private boolean equal(Object obj1, Object obj2) {
        boolean isEqual = false;
        if (obj1 != null && obj2 != null && obj1.equals(obj2) ||
            obj1 == null && obj2 == null) {
            isEqual = true;
        }
        return isEqual;
    }

    /**
     * @hidden
     */
    @Override
    public String toString() {
        return m_stepId;
    }

    /**
     * @hidden
     */    
    public String toDebugString() {
        // 200 is only a starting capacity; the builder grows as needed.
        StringBuilder sb = new StringBuilder(200);
        sb.append("stepId=").append(m_stepId);
        sb.append(", jobId=").append(m_jobId);
        if (m_onSuccessStepId != null) {
            sb.append(", ");
            // Links are labelled by enum constant name, e.g. "stepId=s1, jobId=...,
            // ON_SUCCESS=s2". Links that are null are left out.
            sb.append(LinkType.ON_SUCCESS).append("=").append(m_onSuccessStepId);
        }
        if (m_onErrorStepId != null) {
            sb.append(", ");
            sb.append(LinkType.ON_ERROR).append("=").append(m_onErrorStepId);
        }
        if (m_onWarningStepId != null) {
            sb.append(", ");
            sb.append(LinkType.ON_WARNING).append("=").append(m_onWarningStepId);
        }
        // add the step's properties
        Enumeration<String> propNames = m_stepParams.getNames();
        // Properties follow whatever order getNames yields. A null parameter list here throws
        // NullPointerException.
        while (propNames.hasMoreElements()) {
            String prop = propNames.nextElement();
            Object val = m_stepParams.getValue(prop);
            sb.append(", ").append(prop).append("=").append(val);
        }
        return sb.toString();
    }
}

package oracle.as.scheduler;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.util.Utils;

/**
 * Represents a job type.
 * <p>
 * A job type defines common properties and methods to a set of jobs.
 * A job definition can be defined with reference to a defined job type.
 * All properties defined by the job type are available to all job definitions
 * which use that that job type, but each job definition may override and 
 * set its own value for a property defined by the job type.
 * 
 * @see JobDefinition
 */
public class JobType extends BaseMetadata<JobType> implements Serializable {

    /**
     * Set only by init, and never changed afterwards.
     */
    private ExecutionType m_executionType;
    /**
     * May be null until validateCustom swaps in an empty list.
     */
    private ParameterList m_params = null;


    /**
     * Job type execution type. Each job type implementation
     * invokes its work in a specified manner depending on
     * the value of this execution type.
     */
    public enum ExecutionType {
        /**
         * A Java type job is a job that invokes
         * Java methods for its execution.
         */
        JAVA_TYPE("JAVA_TYPE"),
        /**
         * A SQL type job is a job that invokes a SQL procedure
         * for its work.
         */
        SQL_TYPE("SQL_TYPE"),
        /**
         * A process type job is a job that invokes
         * an operating system process (external command) for its work.
         */
        PROCESS_TYPE("PROCESS_TYPE");

        private final String m_value;

        /**
         * Each m_value equals its constant name, so valueOf(value()) round-trips. from() relies on
         * that.
         */
        ExecutionType(String type) {
            m_value = type;
        }

        /**
         * @hidden
         */
        public String value() {
            return m_value;
        }
        
        /**
         * @hidden
         * 
         * Return the CompositeType for this object
         */
        public static CompositeType toCompositeType() {
            return s_compType;
        }
        
        /**
         * @hidden
         * 
         * Construct a CompositeData object which represents this instance.
         * @param ct the CompositeType associated with the CompositeData 
         */
        public CompositeData toCompositeData(CompositeType ct) {
            CompositeData cData = null;
            try {
                // The single item "string" holds the constant name. The ct argument is ignored and
                // s_compType is always used. Any failure returns null.
                Object[] itemValues = {toString()};
                cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cData;
        }
        
        /** 
         * @hidden
         * 
         * Construct a ExecutionType from the supplied CompositeData.
         * @param cd the CompositeData structure to be converted
         */
       public static ExecutionType from(CompositeData cd) throws IllegalArgumentException {
            ExecutionType et = null;
            try {
                if (cd != null) {
                    // A null cd returns null. An unknown name makes valueOf throw, which is
                    // rethrown as IllegalArgumentException with the original message.
                    String typeName = (String)Utils.getVal(cd, "string");
                    et = valueOf(typeName);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalArgumentException(e.getMessage());
            } 
            return et;
        }
        
        /**
         * @hidden
         */
       private static CompositeType s_compType;
       /**
        * @hidden
        */
       private static final String[] s_itemNames = {"string"};
      static {
          // One string item. Its names also serve as its descriptions.
          final OpenType<?>[] itemTypes = {SimpleType.STRING};
          try {
              // If construction fails, s_compType stays null and toCompositeType() returns null.
              s_compType = new CompositeType(ExecutionType.class.getName(),
                                             ExecutionType.class.getName(),
                                             s_itemNames,
                                             s_itemNames,
                                             itemTypes);
          } catch (OpenDataException ode) {
              ode.printStackTrace();
          }        
      }
      
      private static final String BUNDLE_NAME = Messages.class.getName();
      private static final String CLASS_NAME = ExecutionType.class.getName();

      /**
       * Gets the <tt>ExecutionType</tt> string in the specified <tt>Locale</tt>.
       * @param locale the <tt>Locale</tt>
       * @return string for <tt>ExecutionType</tt> in the specified <tt>Locale</tt>
       */
      public String toString(Locale locale) {
          if(locale == null) locale = Locale.getDefault();
          ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
          if(bundle != null) {
              // The key uses the constant name, e.g.
              // "oracle.as.scheduler.JobType$ExecutionType.SQL_TYPE".
              return bundle.getString(CLASS_NAME + "." + toString());
          }
          return toString();
      }        
    }

    /**
     * Create a job type object with the specified name and
     * execution type.
     * Note that an identifier of type {@link MetadataObjectId} 
     * is automatically computed and associated with this job type. 
     * Thus the <tt>name</tt> parameter must 
     * follow the scheme defined for a <tt>MetadataObjectId</tt> of a job type
     * object (see {@link BaseMetadataType#JOB_TYPE}).
     * @param name the name of this job type.
     * @param executionType the execution type for this job type.
     */
    public JobType(String name, ExecutionType executionType) {
        this(name, executionType, null);
    }

    /**
     * Constructs a job type object with the specified name and
     * execution type.  If {@code objectId} is not null, it is
     * set as the object's identifier, otherwise the object creates
     * its own identifier comprised of {@code name}.
     * <p>
     * If an {@code objectId} is being specified, it must be a valid {@code
     * MetadataObjectId} for a {@link JobType}.
     * <p>
     * Note that before constructing an object with an {@code objectId}, an 
     * appropriate id object needs to be created first.  In general, one
     * would be creating a {@code MetadataObjectId} object of type 
     * {@code MetadataObjectType.JOB_TYPE}.  For example, one might do
     * something like:
     * <pre>
     *  MetadataObjectId objId =
     *    MetadataObjectId.createMetadataObjectId(MetadataObjectType.JOB_TYPE,
     *                                            "package name",
     *                                            "job type name");
     * </pre>
     * <p>
     * @param name the name of this job type
     * @param executionType the execution type for this job type
     * @param objectId if non-null, the object identifier for this job type
     */
    public JobType(String name, ExecutionType executionType, MetadataObjectId objectId) {
        // The name also serves as the display name; no description is set.
        super(name, name, null, objectId);
        init(executionType, null);
    }

    /**
     * Create a job type object with the specified name,
     * description, and execution type.
     * Note that an identifier of type {@link MetadataObjectId} 
     * is automatically computed and associated with this job type. 
     * Thus the <tt>name</tt> parameter must 
     * follow the scheme defined for a <tt>MetadataObjectId</tt> of a job type
     * object (see {@link BaseMetadataType#JOB_TYPE}).
     * @param name the name to be given to this job type
     * @param description a description of this job type
     * @param executionType the execution type for this job type
     * @param parameters a list of parameters 
     */
    public JobType(String name,
                   String description,
                   ExecutionType executionType, ParameterList parameters) {
        // The name also serves as the display name. A null id lets the superclass derive one.
        super(name, name, description, null);
        init(executionType, parameters);
    }
    
    /**
     * Create a job type object with the specified name,  
     * description, a resource bundle, a message identifier referring to the name and
     * display name, and execution type.
     * @param name the name of this job type
     * @param displayNameKey the message identifier to identify the display name
     * @param descriptionKey the message identifier key to identify the description 
     * @param executionType the execution type for this job type
     * @param parameters a list of parameters
     * @param resourceBundleIDs the list of applications containing 
     *                          all resource bundle keys for this job type.
     *                          Note: If you do not have any id reference keys,
     *                             it is safe to pass <tt>null</tt> to the <tt>resourceBundleIDs</tt>
     *                             parameter.
     */
    public JobType(String name,
                   String displayNameKey, 
                   String descriptionKey,
                   ExecutionType executionType,
                   ParameterList parameters,
                   String[] resourceBundleIDs) {
        super(name, displayNameKey, descriptionKey, null, resourceBundleIDs);
        init(executionType, parameters);
    }
    
    /**
     * Both values are stored as given, and parameters may be null.
     */
    private void init(ExecutionType executionType, ParameterList parameters) {
        m_executionType = executionType;
        m_params = parameters;
    }
    
    /**
     * Get the execution type for this job type.
     * <p>
     * @return the execution type for this job type
     * @see JobType.ExecutionType
     */
    public ExecutionType getExecutionType() {
        return m_executionType;
    }
    
    /**
     * Get the list of parameters associated with this job type.
     * <p>
     * @return <tt>ParameterList</tt> the list of Parameters associated with this job type
     */
    public ParameterList getParameters() {
        return m_params;
    }

    /**
     * Set the parameters associated with this Job Type.
     * <p>
     * @param params the parameters for the job type
     */
    public void setParameters(ParameterList params) {
        m_params = params;
    }

    @Override
	protected void validateCustom() throws ValidationException {
		// After this line m_params is never null, so the checks below always run.
		if (m_params == null)
			setParameters(new ParameterList());

		if (m_params != null) {
			// The checks run in this order, and the first failure throws ValidationException.
			validateEffectiveApplicationName(m_params);

			Enumeration<String> paramNames = m_params.getNames();
			if (paramNames != null) {
				Utils.validateParameterNames(Collections.list(paramNames));
			}

			// Rejects system properties that belong to a different execution type.
			validateExecutionType(m_params, m_executionType);
		}
	}

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;

        if (obj instanceof JobType) {
            JobType jt = (JobType) obj;

            // Only the name and the execution type are compared; parameters are left to
            // compareWithParams.
            if (this.getName().equals(jt.getName()) &&
                m_executionType == jt.getExecutionType())
                equal = true;
        }

        return equal;
    }

    /**
     * @hidden
     */
    public int compareWithParams(Object obj) {
        // Returns 1 whenever obj is not an equal JobType. Otherwise the result comes from
        // ParameterList.compareSpecial, which needs m_params to be non-null, e.g. after
        // validateCustom.
        int result = 1;

        if (obj instanceof JobType && this.equals(obj)) {
            JobType jt = (JobType) obj;
            result = m_params.compareSpecial(jt.m_params);
        }

        return result;
    }

    static void validateExecutionType(ParameterList props,
                                      ExecutionType execType)
        throws ValidationException {

        // Each type forbids the other types' system properties. JAVA_TYPE rejects
        // SYS_procedureName and SYS_cmdLine, SQL_TYPE rejects SYS_className and SYS_cmdLine, and
        // every other value rejects SYS_className and SYS_procedureName. A null execType lands in
        // that last branch.
        if (execType == ExecutionType.JAVA_TYPE) {
            if (props.getValue("SYS_procedureName") != null ||
                props.getValue("SYS_cmdLine") != null) {
                String msg =
                    EssMessages.getInstance().exmCantDefineJavaJobtypeProc();
                throw new ValidationException(msg);
            }
        }
        else if (execType == ExecutionType.SQL_TYPE) {
            if (props.getValue("SYS_className") != null ||
                props.getValue("SYS_cmdLine") != null) {
                String msg =
                    EssMessages.getInstance().exmCantDefineSqlJobtypeProc();
                throw new ValidationException(msg);
            }
        }
        else {
            if (props.getValue("SYS_className") != null ||
                props.getValue("SYS_procedureName") != null) {
                String msg =
                    EssMessages.getInstance().exmCantDefineBinaryJobtypeProc();
                throw new ValidationException(msg);
            }
        }
    }

    /**
     * Return the CompositeType for JobType.
     * @return the CompositeType for this object
     */
    public static CompositeType toCompositeType() {
        return s_compType;
    }

    // Define and initialize a CompositeType object statically
    private static CompositeType s_compType;
    /**
     * The single item name is handed to BaseMetadata.toCompositeData and must match what
     * BaseMetadata.from reads.
     */
    private static final String[] s_itemNames = { "xmlString" };
    static {
        final OpenType<?>[] itemTypes =
        { SimpleType.STRING };
        try {
            // If construction fails, s_compType stays null.
            s_compType =
                    new CompositeType(JobType.class.getName(),
                                      JobType.class.getName(), s_itemNames,
                                      s_itemNames, itemTypes);
        } catch (OpenDataException ode) {
            ode.printStackTrace();
        }
    }

    /**
     * @hidden
     */
    @Override
    public CompositeData toCompositeData(CompositeType ct) {
        // To construct the object we instantiate the superclass version
        return super.toCompositeData(s_compType, s_itemNames);
    }

    /**
     * Construct a JobType from the supplied CompositeData. The resulting
     * JobType will have a BaseMetadataType of {@link BaseMetadataType#JOB_TYPE}.
     * @param cd the CompositeData to be converted to a JobType.
     * @return the resulting JobType.
     * @see JobType#toCompositeType()
     */
    public static JobType from(CompositeData cd) throws IllegalArgumentException {
        try {
           // The JOB_TYPE token makes the superclass build a JobType.
           return BaseMetadata.from(BaseMetadataType.JOB_TYPE, cd);
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * @hidden
     */
    @Override
    protected JobType getSelf() {
        // This object knows its own self
        return this;
    }

    /**
     * @hidden
     */
    @Override
    public BaseMetadataType<JobType> getBaseMetadataType() {
        return BaseMetadataType.JOB_TYPE;
    }
    
    /**
     * @hidden
     */
    @Override
    public JobType clone(String newName) {
        // The copy shares this type's ParameterList object and has no description. Its id comes
        // from newName.
        return new JobType(newName, null, this.getExecutionType(), this.getParameters());
    }    
}

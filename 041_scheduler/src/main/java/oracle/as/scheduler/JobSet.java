package oracle.as.scheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.metadata.MetadataServiceFactory;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.JobSetStepsXmlizer;
import oracle.as.scheduler.xml.MetadataXmlizerFactory;
import oracle.as.scheduler.xml.XMLUtil;

import org.w3c.dom.Document;

/**
 * Represents a jobset definition, specified in terms of an execution mode,
 * parameters, and substeps.
 * <p>
 * A jobset object contains a collection of jobset substeps, identified
 * by their step ids and kept in the order in which they were added.
 * <p>
 * Two types of jobset can be defined: serial and parallel.  Use the
 * {@link #getExecutionMode() getExecutionMode()} method to determine the
 * mode of a jobset.
 * <p>
 * Within a serial jobset, execution starts at the first step
 * (see {@link #getFirstStep() getFirstStep()}) and the links in each
 * substep specify which step to execute next.  A serial jobset is
 * validated so that the first step and all linked steps are defined
 * and that the links contain no loops.
 * <p>
 * The substeps of a jobset are also kept as an XML document, which is
 * regenerated whenever the substeps are modified.
 */
public class JobSet extends BaseMetadata<JobSet> implements Serializable {

  static final long serialVersionUID = 6958990476960898772L;

  /**
   * Defines the execution mode of a jobset.
   */
  public enum ExecutionMode {
    /**
     * <b>(-1)</b>.  Value used when the execution mode is not known
     * or could not be parsed.  This value is not accepted as the
     * execution mode of a jobset.
     */
    UNKNOWN("UNKNOWN", -1),

    /**
     * <b>(0)</b>.  Value used when no execution mode is given.
     * This value is not accepted as the execution mode of a jobset.
     */
    NONE("NONE", 0),

    /**
     * <b>(1)</b>.  Indicates that steps are to be executed serially,
     * starting with the first jobset step and following the links
     * specified within the substeps.
     */
    SERIAL("SERIAL", 1),

    /**
     * <b>(2)</b>.  Indicates that steps are to be executed in parallel.
     */
    PARALLEL("PARALLEL", 2);


    private final String m_value;
    private final int m_intValue;

    private static final String BUNDLE_NAME = Messages.class.getName();
    private static final String CLASS_NAME = ExecutionMode.class.getName();

    /**
     * private constructor
     */
    private ExecutionMode(String value, int intVal) {
        m_value = value;
        m_intValue = intVal;
    }
    public String value() {
        return m_value;
    }
    public int intValue() {
        return m_intValue;
    }

    public String toString() {
       return m_value;
    }

    public String toIntString() {
       return Integer.toString(m_intValue);
    }

    /**
     * Return the corresponding ExecutionMode enum given the execution mode
     * @param value the execution mode as an integer (e.g. 1)
     * @return the ExecutionMode enum for the value
     * @throws IllegalArgumentException if value is not -1, 0, 1 or 2
     */
    public static ExecutionMode valueOf(int value) {
       switch(value) {
               case -1 : return UNKNOWN;
               case 0 : return NONE;
               case 1 : return SERIAL;
               case 2 : return PARALLEL;
               default : throw new IllegalArgumentException("Unknown value for execution mode: "+value);
       }
    }

    /**
     * Returns the execution mode equivalent to the integer String
     * passed in parameter
     * @param execModeStr string value to be converted
     * @return SERIAL for "1", PARALLEL for "2", NONE for "0" or if the
     * string is null, UNKNOWN for "-1" or any other value.
     */
    public static ExecutionMode fromString(String execModeStr){
        ExecutionMode execMode = NONE;
        try {
            if (execModeStr != null) {
                // Any parse failure, including a non-numeric string or a number outside -1..2,
                // yields UNKNOWN rather than an exception. A null string yields NONE.
                int intval = Integer.valueOf(execModeStr);
                execMode = valueOf(intval);
            }
        } catch (Throwable t) {
            execMode = UNKNOWN;
        }
        return execMode;
    }

    public String toString(Locale locale) {
        if (locale == null) {
          locale = Locale.getDefault();
        }
        ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
        // getBundle throws MissingResourceException when no bundle exists rather than returning
        // null, so the else branch is only a guard. The key is the enum class name, a dot, and the
        // constant name.
        if (bundle != null) {
          return bundle.getString(CLASS_NAME+"."+this.toString());
        }
        else {
          return this.toString();
        }
    }
  }

  // Trace variables
  private static final String TRC_CLASS_NAME =
      JobSet.class.getName();
  private static final String TRC_LOGGER_NAME =
      JobSet.class.getName();

  /**
   * The jobset execution mode
   * @see #getExecutionMode()
   */
  private ExecutionMode m_executionMode;
  /**
   * The name of the first step to be executed
   * @see #getFirstStep()
   */
  private String m_firstStep;
  /**
   * The input parameter list
   * @see #getParameters()
   */
  private ParameterList m_params = null;
  /**
   * The jobset steps document
   * @see #getSteps()
   */
  private Document m_stepsDoc = null;
  /**
   * The jobset steps.  The keys are the step names.
   * @see #getJobSetSteps()
   * @see #addStep(JobSetStep)
   */
  private final HashMap<String, JobSetStep> m_steps;
  /**
   * The list of jobset step ids in the order they were entered
   */
  private final LinkedHashSet<String> m_stepNames;

  /**
   * Metadata service, created on first use.
   */
  private transient MetadataServiceCore m_mdService = null;

  /**
   * The subtep name (step id) delimiter
   */
  public static final String  STEPID_DELIMITER = ".";

  /**
   * Instance of EssTracer.
   */
  private transient EssTracer m_tracer = null;

  /**
   * Jobset CompositeType
   */
  static private CompositeType s_compType = null;

  /**
   * Jobset CompositeType items
   */
  static private final String s_itemNames[] =
      new String[] {
        "xmlString"
      };

  static {
    // The composite type has a single string item, "xmlString", which holds the jobset as XML.
    OpenType itemTypes[] =
      new OpenType[] {
        SimpleType.STRING
      };

    try {
      s_compType =
        new CompositeType(
              JobSet.class.getName(),
              JobSet.class.getName(),
              s_itemNames,
              s_itemNames,
              itemTypes);
    }
    catch (OpenDataException ode) {
      // If the type cannot be built, s_compType stays null, and toCompositeType and
      // toCompositeData then work with null.
      ode.printStackTrace();
    }
  }

  /**
   * Constructs a new JobSet instance, defining its name and
   * description and setting its execution mode.
   *
   * @param name The name of the jobset.
   * @param description The (optional) description of the jobset
   * @param mode The execution mode of the jobset
   * (SERIAL or PARALLEL).
   * @see oracle.as.scheduler.JobSet.ExecutionMode
   */
  public JobSet(
    String name,
    String description,
    ExecutionMode mode) {
    this(name, name, description, mode, (MetadataObjectId) null);
  }

  public JobSet(
    String name,
    String displayNameKey,
    String descriptionKey,
    ExecutionMode mode,
    String[] resourceBundleIDs) {
      super(name, displayNameKey, descriptionKey, null, resourceBundleIDs);
      m_executionMode = mode;
      m_steps = new HashMap<String, JobSetStep>();
      m_stepNames = new LinkedHashSet<String>();
      m_tracer = getTracer();

      // Runs after the fields are set; only SERIAL and PARALLEL are accepted, and null or any
      // other mode throws.
      validateExecutionMode(mode);
  }

  public JobSet(
    String name,
    String description,
    ExecutionMode mode,
    MetadataObjectId oId) {
        this(name, name, description, mode, oId);
  }

  public JobSet(
    String name,
    String displayName,
    String description,
    ExecutionMode mode,
    MetadataObjectId oId) {
      super(name, displayName, description, oId);
      m_executionMode = mode;
      m_steps = new HashMap<String, JobSetStep>();
      m_stepNames = new LinkedHashSet<String>();
      m_tracer = getTracer();

      validateExecutionMode(mode);
}

    /**
     * Constructs a new JobSet instance, defining its name and
     * description, setting its execution mode, parameters, and steps.
     *
     * @param name The name of the jobset.
     * @param description The (optional) description of the jobset
     * @param mode The execution mode of the jobset
     * (SERIAL or PARALLEL).
     * @param parameters  The ParameterList object representing the jobset
     * parameter values.
     * @param steps an arry of steps to be assigned to the new
     * JobSet object.
     */
      public JobSet(
        String name,
        String description,
        ExecutionMode mode,
        ParameterList parameters,
        JobSetStep[] steps) {
          this(name, description, mode);
          this.init(parameters, steps, null);
      }

    /**
     * Constructs a new JobSet instance, defining its name and
     * description, setting its execution mode, parameters, steps
     * and first step.
     *
     * @param name The name of the jobset.
     * @param description The (optional) description of the jobset
     * @param mode The execution mode of the jobset
     * (SERIAL or PARALLEL).
     * @param parameters  The ParameterList object representing the jobset
     * parameter values.
     * @param steps an arry of steps to be assigned to the new
     * JobSet object.
     * @param firstStep The name of the first step to be executed.
     */
    public JobSet(
      String name,
      String description,
      ExecutionMode mode,
      ParameterList parameters,
      JobSetStep[] steps,
      String firstStep) {
        this(name, description, mode);
        this.init(parameters, steps, firstStep);
    }

  /**
   * Constructs a new JobSet instance, defining its name and
   * description, setting its execution mode, parameters,and steps.
   * This constructor also specifies resource bundle Ids used
   * for localization.
   *
   * @param name The name of the jobset.
   * @param displayNameKey The key of the display name.
   * @param descriptionKey The key of the (optional) description.
   * @param mode The execution mode of the jobset
   * (SERIAL or PARALLEL).
   * @param parameters  The ParameterList object representing the jobset
   * parameter values.
   * @param steps an arry of steps to be assigned to the new
   * JobSet object.
   * @param resourceBundleIDs The attached resource bundle ids.
   */
  public JobSet(
    String name,
    String displayNameKey,
    String descriptionKey,
    ExecutionMode mode,
    ParameterList parameters,
    JobSetStep[] steps,
    String[] resourceBundleIDs) {
      this(name, displayNameKey, descriptionKey, mode, resourceBundleIDs);
      this.init(parameters, steps, null);
  }

  public JobSet(
    String name,
    String displayNameKey,
    String descriptionKey,
    ExecutionMode mode,
    ParameterList parameters,
    JobSetStep[] steps,
    String firstStep,
    String[] resourceBundleIDs) {
      this(name, displayNameKey, descriptionKey, mode, resourceBundleIDs);
      this.init(parameters, steps, firstStep);
  }

  private void validateExecutionMode(ExecutionMode mode) {
      if (mode != ExecutionMode.SERIAL && mode != ExecutionMode.PARALLEL){
          throw new IllegalArgumentException("Invalid execution mode: "+mode);
    }
  }

  /**
   * Convenience method called by the jobset constructors that take
   * parameters and steps.
   */
  private void init(ParameterList parameters, JobSetStep[] steps, String firstStep){
    m_params = parameters;
    try{
        // A duplicate step id is swallowed here, so the constructor succeeds with only the steps
        // added before the duplicate.
        this.setJsSteps(steps);
    }
    catch(ValidationException ve){
    }

    if (firstStep != null) {
        setFirstStep(firstStep);
    }

    EssTracer tracer = getTracer();
    if (tracer.isLoggable(Level.FINE))
    {
      tracer.logp(Level.FINE, TRC_CLASS_NAME, "JobSet", //$NON-NLS-1$
          "Construct JobSet: {0}" , getName()); //$NON-NLS-1$

    }
    // triggers XMLize
    try{
        // The steps document is rebuilt after the first step is set, so it reflects the final
        // state. Failures are ignored, and the previous document, possibly null, is kept.
        stepsToDocument();
    }
    catch(ValidationException ve){
    }
  }

  /**
   * Returns the execution mode of the jobset.
   * @return the Execution mode
   */
  public ExecutionMode getExecutionMode() {
    return m_executionMode;
  }

  /**
   * Sets the execution mode of the jobset.
   */
  public void setExecutionMode(ExecutionMode mode) {
    // Unlike the constructors, this setter does not check the mode.
    m_executionMode = mode;
  }

  /**
   * Returns the list of IDs and values of parameters that are
   * defined for the jobset.
   * 
   * @return The parameter list
   */
  public ParameterList getParameters() {
    return m_params;
  }

  /**
   * Sets the list of IDs and values of parameters that are
   * defined for the jobset.
   * 
   * @param   params The parameter list
   */
  public void setParameters(ParameterList params) {
    m_params = params;
  }

  /**
   * Returns the XML document of the jobset steps.
   */
  @Deprecated
  public Document getSteps() {
    return m_stepsDoc;
  }

  /**
   * Sets the first step of this jobset.
   * 
   * @param firstStep The name of the first
   * step to be executed for the jobset.  For
   * a serial jobset, this is the first step to
   * be executed.  For a parallel jobset, this
   * value is ignored.
   */
  public void setFirstStep(String firstStep) {
    m_firstStep = firstStep;
  }

  /**
   * Returns the name of the first step to be executed for
   * the jobset.  For a serial jobset, this is the first step
   * to be executed.  For a parallel jobset, this value is ignored.
   * 
   */
  public String getFirstStep() {
    return m_firstStep;
  }

  /**
   * Replaces the jobset steps with those read from the given XML document.
   */
  @Deprecated
  public void setSteps(Document doc, String firstStep) {
    m_stepsDoc = doc;
    // The maps are cleared before parsing. If the document fails validation the error is swallowed
    // and the jobset is left with no steps while m_stepsDoc holds the rejected document.
    m_steps.clear();
    m_stepNames.clear();
    setFirstStep(firstStep);
    try{
        documentToSteps();
    }
    catch(ValidationException ve){
    }
  }

  /**
   * Add a substep to this jobset.
   * 
   * @param step the jobset substep to be added to this jobset.
   * @throws ValidationException if the step name is the name of an
   * existing step,
   * in which case the step is not added.
   */
  public void addStep(JobSetStep step) throws ValidationException {
    final String methodName = "addStep"; //$NON-NLS-1$
    EssTracer tracer = getTracer();
    final boolean logEnterExit = tracer.isLoggable(Level.FINEST);

    String stepId = step.getStepId();
    if (logEnterExit) {
      tracer.entering(TRC_CLASS_NAME, methodName, getName(), stepId, step.toDebugString());
    }

    // Adding a duplicate id throws before the document is regenerated, so the maps and the steps
    // document stay unchanged.
    this.addStepInternal(step);

    // triggers XMLize
    try{
        // Errors while regenerating the document are swallowed here; the step stays added even if
        // the steps document could not be rebuilt.
        stepsToDocument();
    }
    catch(ValidationException ve){
    }

    if (logEnterExit) {
      tracer.exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Returns the jobset step that has the specified name.
   * 
   * @param stepId The name of the substep to be found.
   * @return A substep of this jobset,
   * or <code>null</code> if no substep with the specified name exists.
   */
  public JobSetStep getStep(String stepId) {
    return m_steps.get(stepId);
  }

  /**
   * Removes from the jobset the substep that has the specified name.
   * 
   * @param stepId The name of the substep to be deleted.
   * @return The removed substep, <code>
   * null</code> if the substep was not found.
   */
  public JobSetStep deleteStep(String stepId) {
    // The step map and the ordered id set must always hold the same ids; removing from only one
    // would leave getJsSteps returning null entries.
    JobSetStep removedStep = m_steps.remove(stepId);
    m_stepNames.remove(stepId);

    // triggers XMLize
    try{
        stepsToDocument();
    }
    catch(ValidationException ve){
    }

    return removedStep;
  }

  /**
   * To be used internally for nested jobsets.
   * the steps are put in the map recursively.
   * Errors while reading nested jobsets are logged and the steps
   * collected so far are returned.
   *
   * @exception MetadataNotFoundException declared for metadata lookup errors
   * @exception MetadataServiceException declared for metadata service errors
   */
  public HashMap<String, JobSetStep> getAllSteps()
    throws MetadataNotFoundException, MetadataServiceException {

    final String methodName = "getAllSteps"; //$NON-NLS-1$
    HashMap<String, JobSetStep> map = new HashMap<String, JobSetStep>();
    MetadataServiceHandle mHandle = null;
    EssTracer tracer = getTracer();
    final boolean logEnterExit = tracer.isLoggable(Level.FINER);

    if (logEnterExit) {
      tracer.entering(TRC_CLASS_NAME, methodName, toDebugString());
    }

    try{
        initializeMD();
        mHandle = m_mdService.open();
        getAllSteps(mHandle, map, "", this); //$NON-NLS-1$
    }
    catch(Throwable t){
        if (tracer.isLoggable(Level.FINE)){
          tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
            "Error from getAllSteps: {0}", t.getMessage()); //$NON-NLS-1$
        }
    }
    finally {
      // The handle is closed only if open() succeeded, and a failing close is ignored so it cannot
      // replace the result.
      if (mHandle != null) {
        try{
          m_mdService.close(mHandle);
        }
        catch(Throwable t){
        }
      }
    }

    if (logEnterExit) {
      tracer.exiting(TRC_CLASS_NAME, methodName);
    }

    return map;
  }

  /**
   * Method used internally to get all the steps of a jobset.
   * The steps are put in the map recursively.
   */
  private void getAllSteps(
    MetadataServiceHandle mHandle,
    HashMap<String, JobSetStep> map,
    String prefixPath,
    JobSet jobset)
      throws NotFoundException, MetadataServiceException {

    final String methodName = "getAllSteps(...)"; //$NON-NLS-1$
    EssTracer tracer = getTracer();
    final boolean logEnterExit = tracer.isLoggable(Level.FINEST);

    List<JobSetStep> steps = jobset.getJsSteps();
    Iterator<JobSetStep> iter = steps.iterator();

    if (logEnterExit) {
      tracer.entering(TRC_CLASS_NAME, methodName, prefixPath, jobset.getName());
    }

    while (iter.hasNext()) {
      JobSetStep step = iter.next();
      // Keys are step ids prefixed with the ids of the enclosing jobset steps. Example: step "B"
      // inside a nested jobset reached through step "A" gets the key "A.B", and step "C" one level
      // deeper gets "A.B.C". A plain id from a different nesting level never collides with these
      // keys.
      map.put(prefixPath + step.getStepId(), step);
      if (tracer.isLoggable(Level.FINEST)){
        tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
            "Adding step: {0}", prefixPath + step.getStepId());
      }

            MetadataObjectId jobId = step.getJobId();
            if (jobId.getType() == MetadataObjectId.MetadataObjectType.JOB_SET) {
                // Each nested jobset is loaded through the open handle and walked recursively.
                // Link loops are not checked here; a jobset that contains itself, directly or
                // indirectly, would recurse until the stack is exhausted, and that error is caught
                // and logged by the caller.
                JobSet newJobset = m_mdService.getJobSet(mHandle, jobId, false);
                if (tracer.isLoggable(Level.FINEST)){
                  tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                    "Step is JobSet: {0}, mode={1}",
                     jobId.toString(), newJobset.getExecutionMode());
                }
                // Steps of a nested jobset are keyed by the parent step ids joined with "."
                getAllSteps(mHandle, map, prefixPath + step.getStepId() + ".", newJobset); //$NON-NLS-1$
            }
    }
  }

  /**
   * @deprecated Use getJsSteps()
  */
  @Deprecated
  public HashMap<String, JobSetStep> getJobSetSteps() {
      // Shallow copy: the map is new but the step objects are shared.
      return (HashMap<String, JobSetStep>) m_steps.clone();
  }

  /**
   *
   * <p>Returns the substeps of this jobset in a List object, ordered
   * in the same order in which they were added to the jobset.
   *
   * @return a List object, ordered
   * in the same order in which they were added to the jobset.
   */
  public List<JobSetStep> getJsSteps() {
      // Builds a new list on each call, so changes to the list do not affect the jobset; the steps
      // themselves are shared.
      ArrayList<JobSetStep> list = new ArrayList<JobSetStep>(m_stepNames.size());
      Iterator<String> iterIds = m_stepNames.iterator();
      while(iterIds.hasNext()){
          list.add(m_steps.get(iterIds.next()));
      }
      return list;
  }

  /**
   *
   * <p>Sets the substeps of this jobset from a JobSetStep array.
   * The order of the substeps in the array is retained with the jobset.
   *
   * @param steps array containing steps to be added to the jobset.
   * @throws ValidationException if any two substeps have the same
   *    name.
   */
    public void setJsSteps(JobSetStep[] steps) throws ValidationException {

      final String methodName = "setJsSteps"; //$NON-NLS-1$
      // Flush existing entries
      m_steps.clear();
      m_stepNames.clear();

      for (JobSetStep step : steps) {
        this.addStepInternal(step);
      }

      stepsToDocument();

      EssTracer tracer = getTracer();
      if (tracer.isLoggable(Level.FINEST))
      {
        tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
          "JobSet after setting steps: {0}", toDebugString()); //$NON-NLS-1$
      }
    }

    /**
     * @deprecated Use setJsSteps(JobSetStep[])
     * @param steps array containing steps to be added to the jobset.
     */

    @Deprecated
    public void setJobSetSteps(JobSetStep[] steps) {
        try{
            this.setJsSteps(steps);
        }
        catch(ValidationException ve){
        }
    }

    private void stepsToDocument() throws ValidationException  {
        final String methodName = "stepsToDocument"; //$NON-NLS-1$
        EssTracer tracer = getTracer();
        final boolean logEnterExit = tracer.isLoggable(Level.FINEST);

        if (logEnterExit) {
          tracer.entering(TRC_CLASS_NAME, methodName, getName());
        }

        try{
          m_stepsDoc = MetadataXmlizerFactory.getJobSetStepsXmlizer().xmlizeSteps(this);
          if (tracer.isLoggable(Level.FINEST)){
            tracer.logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                "Xmlized steps: {0}", //$NON-NLS-1$
                XMLUtil.convertDocumentToStringDebug(m_stepsDoc));
          }
        }
        catch(ValidationException ex){
          tracer.logp(Level.WARNING, TRC_CLASS_NAME, methodName, "ValidationException: {0}", ex.getMessage()); //$NON-NLS-1$
          throw ex;
        }
        catch(ParserConfigurationException ex){
          tracer.logp(Level.WARNING, TRC_CLASS_NAME, methodName,
              "ParserConfigurationExceptionException: {0}", //$NON-NLS-1$
              ex.getMessage());

          String msg = EssMessages.getInstance().exmStepToXmlFailure();
          throw new ValidationException(msg, ex);
        }

        if (logEnterExit) {
          tracer.exiting(TRC_CLASS_NAME, methodName);
        }
    }

    private void documentToSteps() throws ValidationException {
        final String methodName = "documentToSteps"; //$NON-NLS-1$
        EssTracer tracer = getTracer();
        final boolean logEnterExit = tracer.isLoggable(Level.FINER);

        if (logEnterExit) {
          tracer.entering(TRC_CLASS_NAME, methodName, getName());
        }

        if (m_stepsDoc != null) {
          try {
            // Validate the steps document against the jobset schema
            JobSetStepsXmlizer jobSetStepXmlizer = MetadataXmlizerFactory.getJobSetStepsXmlizer();
            // First recreate a full jobset document around the steps
            Document fullJobSetDocument = jobSetStepXmlizer.xmlizeJobSetWithSteps(this, m_stepsDoc);
            if (fullJobSetDocument != null) {
              XMLUtil.validateDocumentsAgainstSchema(fullJobSetDocument, BaseMetadataType.JOB_SET);
            }
          } catch (Exception ex) {
            String msg =
                EssMessages.getInstance().
                    exmJobsetSchemaValidationFailure(ex.getMessage());
            throw new ValidationException(msg, ex);
          }
        }

        // A null m_stepsDoc skips schema validation and is passed to the parser as it is.
        try{
          // Clearing here as well keeps the parse from failing on duplicate ids when the maps
          // already hold steps.
          m_steps.clear();
          m_stepNames.clear();
          MetadataXmlizerFactory.getJobSetStepsXmlizer().deXmlizeSteps(m_stepsDoc, this, null);
        }
        catch(ValidationException ex){
          tracer.logp(Level.WARNING, TRC_CLASS_NAME, methodName, "ValidationException: {0}", ex.getMessage()); //$NON-NLS-1$
          throw ex;
      }
      catch(ParserConfigurationException ex){
          tracer.logp(Level.WARNING, TRC_CLASS_NAME, methodName,
              "ParserConfigurationExceptionException: {0}", //$NON-NLS-1$
              ex.getMessage());

          String msg = EssMessages.getInstance().exmXmlToJobstepFailure();
          throw new ValidationException(msg, ex);
      }

        if (logEnterExit) {
          tracer.exiting(TRC_CLASS_NAME, methodName);
        }
    }

  /**
   * Validates parameters
   * @throws ValidationException if any parameter ID is invalid
   */
  @Override
  protected void validateCustom() throws ValidationException {
    // If parameters is null, then create the empty list
    if (m_params == null){
      setParameters(new ParameterList());
    }
    if (m_params != null) {
        // Validate jobset's parameter names
        validateEffectiveApplicationName(m_params);
        Enumeration<String> paramNames = m_params.getNames();
        if (paramNames != null) {
            Utils.validateParameterNames(Collections.<String>list(paramNames));
        }
    }

    // Verify the values are valid
    for (JobSetStep step : m_steps.values()) {
        ParameterList pl = step.getStepProps();
        if (null != pl) {
            // Validate step's parameter names
            validateEffectiveApplicationName(pl);
            Enumeration<String> paramNames = pl.getNames();
            if (paramNames != null) {
                try {
                    Utils.validateParameterNames(Collections.<String>list(paramNames));
                }
                catch (ValidationException ve) {
                    String exm = EssMessages.getInstance().exmMetadataValidationErr_jobSetStepError(step.getStepId());
                    throw new ValidationException(exm, ve);
                }
            }
        }
    }

    if (m_executionMode == ExecutionMode.SERIAL) {
      validateSerialJobSet();
    }
  }

  private void validateSerialJobSet() throws ValidationException
  {
    if (m_executionMode != ExecutionMode.SERIAL) {
      return;
    }

    // if there are no jobset steps, then there's no need to validate them.
    if (m_steps.size() > 0) {
      // Make sure the firststep is defined
      if (m_firstStep == null) {
        String msg = EssMessages.getInstance().exmJobsetFirststepMissing();
        throw new ValidationException(msg);
      }
      else if (m_steps.get(m_firstStep) == null) {
        String msg = EssMessages.getInstance().exmNoDefinedStepFirststepId(m_firstStep);
        throw new ValidationException(msg);
      }
    }

    Collection<JobSetStep> steps = m_steps.values();

    // Iterate over all the steps...
    Iterator<JobSetStep> iter = steps.iterator();
    while (iter.hasNext()) {
      JobSetStep step = iter.next();
      // Iterate over the possible link types...
      for (JobSetStep.LinkType linkType : JobSetStep.LinkType.values()) {
        String linkId = step.getLink(linkType);
        // An empty link id is treated like no link. Only a non-empty id that names no step in this
        // jobset is an error.
        if (linkId != null && !linkId.equals("") && //$NON-NLS-1$
            m_steps.get(linkId) == null) {
          EssMessages instance = EssMessages.getInstance();
          String msg = instance.exmInvalidLinkstepId(linkType.toString());
          throw new ValidationException(msg);
        }
      }
    }

    // Now verify that there are no loop-backs in the steps...
    HashSet<String> path = new HashSet<String>(m_steps.size());
    List<String> traverseListStepIds = new ArrayList<String>();
    // Walks only from the first step, so a step that no link reaches is never checked for loops. A
    // null first step (allowed when there are no steps) makes the walk return at once.
    this.findLoop(path, m_firstStep, traverseListStepIds);
  }

  /**
   * Validates the jobset and do additional parameter validations that are 
   * required before a jobset can be executed.
   * This method is used internally and not intended to be
   * used programmatically.
   * @throws ValidationException if the jobset has no sub-steps.
   */
  public void validateForExecution() throws ValidationException {
      // first do general validation
      this.validate();
      //Validate that the jobset has some steps.
      if (m_steps.size() == 0){
        String msg = EssMessages.getInstance().exmNoStepsInJobset();
        throw new ValidationException(msg);
      }
  }

  private void findLoop(HashSet<String> path, String stepId, List<String> traverseNodeListStepIds)
    throws ValidationException {

    if (stepId == null) {
      return;
    }

    // If we have visited the node before (with no loop), no need to check it again
    if (!traverseNodeListStepIds.isEmpty() && traverseNodeListStepIds.contains(stepId)) {
      return;
    }

    // The set holds only the steps on the current recursion path, so a step already in it means a
    // link leads back to an ancestor, which is a loop. Revisiting a step through a different
    // branch is not a loop; that case is caught by the check above.
    if (path.contains(stepId)) {
      // We have a loop here...
      String msg = EssMessages.getInstance().exmInvalidSerialJobset(stepId);
      throw new ValidationException(msg);
    }

    JobSetStep step = getStep(stepId);

    // We need to handle the case where a step was referenced but
    // never defined...
    if (step != null) {
      path.add(stepId);
      this.findLoop(path, step.getLink(JobSetStep.LinkType.ON_SUCCESS), traverseNodeListStepIds);
      this.findLoop(path, step.getLink(JobSetStep.LinkType.ON_ERROR), traverseNodeListStepIds);
      this.findLoop(path, step.getLink(JobSetStep.LinkType.ON_WARNING), traverseNodeListStepIds);
      // Pop off this id before completing the node navigation...
      path.remove(stepId);
      //Add this step to a traverse list flag if no loop was found
      traverseNodeListStepIds.add(stepId);
    }
  }

  /**
   * Indicates whether this jobset is equal to the specified object.
   * 
   * @param obj  The object to be tested for equality with this jobset.
   * @return <code>true</code> if the jobset name, executionMode,
   * firstStep and copies of substeps are equal.
   * @see #compareWithParams(Object)
   */
  public boolean equals(Object obj) {
    final String methodName = "equals"; //$NON-NLS-1$
    EssTracer tracer = getTracer();
    final boolean logEnterExit = tracer.isLoggable(Level.FINEST);

    if (logEnterExit) {
      tracer.entering(TRC_CLASS_NAME, methodName);
    }

    boolean equal = true;
    if (obj instanceof JobSet) {
      JobSet js = (JobSet)obj;

      // The first-step clauses treat two null first steps as equal and one null as different. The
      // jobset name is compared with compareTo, so a null name on this jobset throws.
      if (this.getName().compareTo(js.getName()) != 0 ||
        m_executionMode != js.getExecutionMode() ||
        (m_firstStep != null && js.getFirstStep() != null &&
        m_firstStep.compareTo(js.getFirstStep()) != 0) ||
        (m_firstStep == null && js.getFirstStep() != null) ||
        (m_firstStep != null && js.getFirstStep() == null)) {
        equal = false;
      }

      List<JobSetStep> otherSteps = js.getJsSteps();

      // A size mismatch still falls through to the step loop, but the result is already false and
      // cannot become true again.
      if (m_steps.size() != otherSteps.size()) {
        equal = false;
        if (tracer.isLoggable(Level.FINE)) {
          tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
            "#steps={0}, #other steps={1}", //$NON-NLS-1$
            m_steps.size(), otherSteps.size());
        }
      }

      // Compare steps...
      if (m_steps.size() > 0) {
        Iterator<JobSetStep> iter = otherSteps.iterator();
        while (iter.hasNext()) {
          JobSetStep step = iter.next();
          // Looks each of the other jobset's steps up by id in this jobset, so step order does not
          // affect equality. A missing id gives a null argument to equals, which is expected to
          // return false.
          if (!step.equals(m_steps.get(step.getStepId()))) {
            equal = false;
            break;
          }
        }
      }
    }
    else {
      equal = false;
    }

    if (logEnterExit) {
      tracer.exiting(TRC_CLASS_NAME, methodName, Boolean.valueOf(equal));
    }

    return equal;
  }

  /**
   * Indicates whether this jobset is equal to the specified object
   * and has no substitution parameters.  Substitution parameters
   * are considered to be specified when the 
   * paramter list contains one or more parameters whose values
   * contain at least one substitution tag, (e.g. {@code @@PARAM_ONE@@}).
   * 
   * @param obj  The object to be tested for equality with this jobset.
   * @return <code>0</code> if the jobset name and contents are
   * equal, and the jobset does not contian substitution parameters;
   * <code>1</code> otherwise.
   * @see #equals(Object)
   */
  public int compareWithParams(Object obj) {
    int result = 1;
    
    if (obj instanceof JobSet) {
      if (equals(obj)) {
        JobSet js = (JobSet)obj;
        
        // Reached only when equals is true. Assumes this jobset has a parameter list; a null list
        // throws here.
        result = m_params.compareSpecial(js.m_params);
      }
    }
    return result;
  }

  /**
   * Produces a string that contains the values of this
   * JobSet object's fields.  This method is intended
   * to produce output that is useful in a debugging
   * context.
   * 
   * @return The debugging string
   */
  public String toDebugString() {
    StringBuilder sb = new StringBuilder(1000);
    sb.append("name=").append(this.getName()); //$NON-NLS-1$
    sb.append(", executionMode=").append(m_executionMode); //$NON-NLS-1$
    sb.append(", firstStep=").append(m_firstStep); //$NON-NLS-1$
    sb.append("\n");    //$NON-NLS-1$

    if (m_stepsDoc != null) {
      sb.append("stepsDOC=").append(XMLUtil.convertDocumentToStringDebug(m_stepsDoc)); //$NON-NLS-1$
    }
    else {
      sb.append("stepsDOC=null"); //$NON-NLS-1$
    }
    Iterator<String> iter = m_stepNames.iterator();
    while(iter.hasNext()){
      JobSetStep step = m_steps.get(iter.next());
      sb.append("\n").append(step.toDebugString()); //$NON-NLS-1$
    }
    return sb.toString();
  }

  /**
   * Returns the CompositeType for the JobSet, for use
   * in composite data representations
   * 
   * @return The composite type.
   */
  static public CompositeType toCompositeType() {
       return s_compType;
  }

  /**
   * Returns the CompositeData version of the JobSet.
   * The JobSet is represented in XML format
   * 
   * @param ct The compositeType (the JobSet composite type is used)
   * 
   * @return The CompoisteDat for this object.
   */
  public CompositeData toCompositeData(CompositeType ct) {
    return super.toCompositeData(s_compType, s_itemNames);
  }

  /**
   * Given a JobSet CompositeData instance, constructs a new 
   * JobSet instance.
   * 
   * @param cd The CompositeData.
   * 
   * @return The new JobSet
   */
  static public JobSet from(CompositeData cd)
    throws IllegalArgumentException {
      try{
          // The CompositeData is expected to hold the jobset as XML in the "xmlString" item.
          return BaseMetadata.from(BaseMetadataType.JOB_SET, cd);
      }
      catch(java.lang.IllegalArgumentException e){
          throw e;
      }

  }

  /**
   * Convenience method to initialize metadata service.
   * 
   * @throws MetadataServiceException For any metadata service error.
   */
  private void initializeMD() throws MetadataServiceException {
    // Created lazily because the field is transient; after deserialization it is null and is
    // created again on first use.
    if (m_mdService == null)
    {
      m_mdService = MetadataServiceFactory.createServiceInstance();
    }
  }

  /**
   * Adds a jobset step to the jobset, but does not trigger document update.
   *
   * @param step The jobset step to be added
   */
  private void addStepInternal(JobSetStep step) throws ValidationException {
    String stepId = step.getStepId();

    // If the step name already exists, throw an error
    if (m_steps.containsKey(stepId)) {
      // Throw a validation exception...
      String msg = EssMessages.getInstance().exmStepAlreadyExists(stepId);
      throw new ValidationException(msg);
    }

    // The map and the ordered set are updated together. The set gives getJsSteps and the XML its
    // insertion order; the map gives lookup by id.
    m_steps.put(stepId, step);
    m_stepNames.add(stepId);
  }

  private EssTracer getTracer() {
    // The tracer is also transient, so it is looked up again after deserialization.
    if (null == m_tracer) {
      m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    }
    return m_tracer;
  }

  @Override
  protected JobSet getSelf() {
    return this;
  }

  @Override
  public BaseMetadataType<JobSet> getBaseMetadataType() {
    return BaseMetadataType.JOB_SET;
  }

  @Override
  public JobSet clone(String newName) throws ValidationException {
      // The name is passed as both name and display name, and the description is null. The
      // parameter list and the step objects are shared with this jobset, not copied.
      JobSet newJS = new JobSet(newName, null, this.getExecutionMode());
      newJS.setParameters(this.getParameters());
      List<JobSetStep> jsSteps = this.getJsSteps();
      // Steps are set before the first step, so the steps document is regenerated while the first
      // step is still null.
      newJS.setJsSteps(jsSteps.toArray(new JobSetStep[jsSteps.size()]));
      newJS.setFirstStep(this.getFirstStep());
      return newJS;
  }
}

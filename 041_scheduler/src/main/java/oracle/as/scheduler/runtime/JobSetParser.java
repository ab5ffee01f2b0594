package oracle.as.scheduler.runtime;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobSetStep;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.State;
import oracle.as.scheduler.logging.EssTracer;

/**
 * Class used for parsing job sets.
 */
public class JobSetParser
{

    /**
     * Class and logger names are the same, so trace records carry one name for both.
     */
    private static final String TRC_CLASS_NAME =
            JobSetParser.class.getName();
    private static final String TRC_LOGGER_NAME =
            JobSetParser.class.getName();

    /**
     * State for one job set at a time; set() replaces it, and instances hold mutable state per
     * parse.
     */
    private JobSet m_jobset = null;
    private List<JobSetStep> m_steps = null;
    /**
     * Current step; every read of step data uses it, and step lookups reset the cached properties.
     */
    private JobSetStep m_currStep = null;
    /**
     * Cached properties of m_currStep; null means not yet loaded for the current step.
     */
    private ParameterList m_stepProps = null;
    /**
     * Created lazily by getNextStep; set() clears it so iteration restarts.
     */
    private Iterator<JobSetStep> m_stepIter = null;
    private int m_currIndex = 0;

    private EssTracer m_tracer = null;

    /**
     * Constructor.
     */
    public JobSetParser()
    {
        m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    }

    /**
     * Sets the job set to be parsed.
     * 
     * @param jobset the job set
     */
    public void set(JobSet jobset)
    {
        final String methodName = "set";

        // Must be set before the other methods, which dereference m_jobset or m_steps.
        m_jobset = jobset;
        m_currStep = null;
        m_currIndex = 0;
        // A job set whose step list is null makes getNextStep and getStepsCount throw.
        m_steps = m_jobset.getJsSteps();
        m_stepIter = null;

        if (m_tracer.isLoggable(Level.FINE))
        {
            m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "JobSet: {0}", jobset.toString());          
        }
    }

    /**
     * Returns the Id for the first step in the job set.
     * 
     * @return the Id
     */
    public String getFirstStep()
    {
        final String methodName = "getFirstStep";
        
        // Makes the first step current; an id with no matching step leaves it null and the method
        // returns null.
        setCurrStep(m_jobset.getFirstStep());
        
        if (m_tracer.isLoggable(Level.FINE))
        {
            m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "firstStep: {0}", m_jobset.getFirstStep());          
        }

        if( m_currStep != null )
        {
          if (m_tracer.isLoggable(Level.FINE))
          {
              m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "stepId of first step: {0}", m_currStep.getStepId());          
          }
          
          return(m_currStep.getStepId());
        }

        return null;
    }

    /**
     * Returns the next step in the job set.
     * 
     * @return the step id
     */
    public String getNextStep()
    {
        // Iteration follows the step list order and is independent of the links used by
        // getLinkedStep.
        if (m_stepIter == null)
        {
            m_stepIter = m_steps.iterator();
        }

        String stepId = null;

        if (m_stepIter.hasNext())
        {
            JobSetStep step = m_stepIter.next();
            stepId = step.getStepId();
            // Advancing the iterator also makes that step current.
            setCurrStep(step);
        }

        return stepId;
    }

    /**
     * Returns the linked step for the current step.
     * <p>
     * The current step is identified by <code>stepId</code> and the link is
     * specified by <code>state</code>.
     * 
     * @param stepId the current step id
     * @param state the link specifier
     * @return the linked step id if it exists, <code>null</code> otherwise
     */
    public String getLinkedStep(String stepId, State state)
    {
        String linkedStepId = null;

        setCurrStep(stepId);

        // Returning the given id, not null, lets the caller continue with the step as it stands.
        if (m_currStep == null)
        {
            // The step might not have been added to the JobSet.
            return stepId;
        }

        // Any other state leaves linkedStepId null, so no step follows.
        if (state == State.SUCCEEDED)
        {
            linkedStepId = m_currStep.getLink(JobSetStep.LinkType.ON_SUCCESS);
        }
        else if (state == State.WARNING)
        {
            linkedStepId = m_currStep.getLink(JobSetStep.LinkType.ON_WARNING);
        }
        else if (state == State.ERROR)
        {
            linkedStepId = m_currStep.getLink(JobSetStep.LinkType.ON_ERROR);
        }

        if (linkedStepId != null)
        {
            // Moves the current step to the link target, which later getStepName and property
            // calls use.
            setCurrStep(linkedStepId);

            // An invalid link yields no linked step.
            if (m_currStep == null)
            {
                linkedStepId = null;
            }
        }

        return linkedStepId;
    }

    /**
     * Returns the current step name (for the currently active step).
     * 
     * @return the current step name
     */
    public String getStepName()
    {
        // Needs a current step; throws when none is set.
        return m_currStep.getJobId().toString();
    }

    /**
     * Returns <code>true</code> if the current step refers to a job set.
     * 
     * @return <code>true</code> if the current step refers to a job set
     */
    public boolean isJobSetStep()
    {
        final String methodName = "isJobSetStep";
        
      if (m_tracer.isLoggable(Level.FINE))
      {
          m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "currStep: {0}", m_currStep);          
          m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "currStep id: {0}", m_currStep.getStepId());          
      }
      
        // True only when the current step's job id is of type JOB_SET; throws when no step is
        // current.
        return (m_currStep.getJobId().getType() == MetadataObjectId.MetadataObjectType.JOB_SET);
    }

    public int getStepsCount()
    {
        return m_steps.size();
    }

    public void setCurrStep(String stepId)
    {
        m_currStep = m_jobset.getStep(stepId);
        m_stepProps = null;
    }

    public void setCurrStep(JobSetStep step)
    {
        m_currStep = step;
        m_stepProps = null;
    }

    /**
     * Throws when no step is current; getStepParameters returns null in that case.
     */
    public Object getPropertyValue(String propName)
    {
        if (m_stepProps == null)
        {
            m_stepProps = m_currStep.getStepProps();
        }

        // Loaded on first use and reused until the current step changes.
        return m_stepProps.getValue(propName);
    }

    public ParameterList getStepParameters()
    {
        if (m_currStep == null)
        {
            return null;
        }

        if (m_stepProps == null)
        {
            m_stepProps = m_currStep.getStepProps();
        }

        return m_stepProps;
    }

    /**
     * Any mode other than SERIAL, including null, gives false.
     */
    public boolean isSerial()
    {
        if (m_jobset.getExecutionMode() == JobSet.ExecutionMode.SERIAL)
        {
            return true;
        }

        return false;
    }
}

package oracle.as.scheduler.runtime.batchdelete;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Set;

/**
 * The DeleteCriteria class defines the criteria used when
 * searching for requests to be deleted
 * as part of a batch delete operation.  The criteria stored
 * in this object may include:
 *      <li>  Application Name
 *      <li>  Product Name
 *      <li>  Job Definition Name
 *      <li>  Job Execution Type
 *      <li>  Submit User
 *      <li>  A minimum age
 *      <li>  Retention ages per status
 *      <li>  A request ID range
 *      <li>  The maximum number of requests to process
 *
 * Deletions may apply to one of the following:
 *      <li>   Instance parents
 *      <li>   Recurring parents
 *      <li>   Unvalidated parents
 * This information is captured as a 'target'.
 */
public class DeleteCriteria
{
    /**
     * The kind of parent that a batch delete targets. A new DeleteCriteria defaults to
     * InstanceParents.
     */
    public enum Target
    {
        InstanceParents,
        RecurParents,
        UnvalidatedParents
    }

    /**
     * The criteria that may be set on a DeleteCriteria.
     */
    public enum Criteria
    {
        Application,
        Product,
        SubmitUser,
        JobDefn,
        JobExecType,
        MinimumAge,
        RetentionAgeSuccess,
        RetentionAgeError,
        RetentionAgeWarning,
        RetentionAgeCancel,
        RetentionBaseTime,
        ProcessLimit,
        MinRequestId,
        MaxRequestId
    }


    /**
     * Only the criteria that have been set appear as keys. A key set to null still counts for
     * contains() but reads back as null.
     */
    private EnumMap<Criteria, Object>
                m_elements      = null;
    private Target   m_target   = null;


    public
    DeleteCriteria()
    {
        m_elements      = new EnumMap<Criteria, Object>(Criteria.class);
        m_target        = Target.InstanceParents;
    }

    /**
     * Copies the map entries, but the values themselves are shared with source. The map is keyed
     * by enum, so iteration and trace output follow the order in which the Criteria constants are
     * declared.
     */
    public
    DeleteCriteria(DeleteCriteria source)
    {
        m_target        = source.m_target;
        m_elements      = new EnumMap<Criteria, Object>(Criteria.class);
        Collection<Criteria> keys = source.m_elements.keySet();
        for (Criteria key : keys)
        {
            m_elements.put(key, source.m_elements.get(key));
        }
    }


    //-----------------------------------------------------
    //  Public interface
    //-----------------------------------------------------
    public boolean
    contains(Criteria criteria)
    {
        return(m_elements.containsKey(criteria));
    }

    public Object
    getValue(Criteria criteria)
    {
        return(m_elements.get(criteria));
    }

    /**
     * The value is untyped here. The typed getters cast, so storing the wrong type, for example an
     * Integer under ProcessLimit, fails with a ClassCastException when it is read.
     */
    public void
    setValue(Criteria criteria, Object value)
    {
        m_elements.put(criteria, value);
    }


    public String
    getApplication()
    {
        return((String)(m_elements.get(Criteria.Application)));
    }

    public void
    setApplication(String value)
    {
        m_elements.put(Criteria.Application, value);
    }


    public String
    getProduct()
    {
        return((String)(m_elements.get(Criteria.Product)));
    }

    public void
    setProduct(String value)
    {
        m_elements.put(Criteria.Product, value);
    }


    public String
    getJobDefn()
    {
        return((String)(m_elements.get(Criteria.JobDefn)));
    }

    public void
    setJobDefn(String value)
    {
        m_elements.put(Criteria.JobDefn, value);
    }


    public String
    getJobExecType()
    {
        return((String)(m_elements.get(Criteria.JobExecType)));
    }

    public void
    setJobExecType(String value)
    {
        m_elements.put(Criteria.JobExecType, value);
    }


    public String
    getSubmitUser()
    {
        return((String)(m_elements.get(Criteria.SubmitUser)));
    }

    public void
    setSubmitUser(String value)
    {
        m_elements.put(Criteria.SubmitUser, value);
    }


    /**
     * Reads the MinimumAge entry that setMinimumAge stores.
     */
    public Integer
    getMimimumAge()
    {
        return((Integer)(m_elements.get(Criteria.MinimumAge)));
    }

    public void
    setMinimumAge(Integer value)
    {
        m_elements.put(Criteria.MinimumAge, value);
    }


    public Long
    getRetentionBaseTime()
    {
        return((Long)(m_elements.get(Criteria.RetentionBaseTime)));
    }

    public void
    setRetentionBaseTime(Long value)
    {
        m_elements.put(Criteria.RetentionBaseTime, value);
    }


    public Long
    getMinRequestId()
    {
        return((Long)(m_elements.get(Criteria.MinRequestId)));
    }

    public void
    setMinRequestId(Long value)
    {
        m_elements.put(Criteria.MinRequestId, value);
    }


    public Long
    getMaxRequestId()
    {
        return((Long)(m_elements.get(Criteria.MaxRequestId)));
    }

    public void
    setMaxRequestId(Long value)
    {
        m_elements.put(Criteria.MaxRequestId, value);
    }


    /**
     * Null when no limit has been set.
     */
    public Long
    getProcessLimit()
    {
        return((Long)(m_elements.get(Criteria.ProcessLimit)));
    }

    public void
    setProcessLimit(Long value)
    {
        m_elements.put(Criteria.ProcessLimit, value);
    }


    public Target
    getTarget()
    {
        return(m_target);
    }

    public void
    setTarget(Target value)
    {
        m_target = value;
    }


//-----------------------------------------------------
//  Target checks
//-----------------------------------------------------
    public boolean
    isTargetInstanceParents()
    {
        return(Target.InstanceParents == getTarget());
    }

    public boolean
    isTargetRecurParents()
    {
        return(Target.RecurParents == getTarget());
    }

    public boolean
    isTargetUnvalidatedParents()
    {
        return(Target.UnvalidatedParents == getTarget());
    }


    //  -----------------------------------------------------
    //  This functionality is for logging
    //  -----------------------------------------------------
    public String
    toTraceString()
    {
        Set<Criteria>
                keySet = m_elements.keySet();

        StringBuilder
                sb = new StringBuilder(500);

        sb.append("DeleteCriteria");

        sb.append("\n ");
        sb.append("Target").append(" : ").append(m_target);

        for (Criteria criteria : keySet)
        {
            sb.append("\n ");
            sb.append(criteria).append(" : ").append(getValue(criteria));
        }

        return(sb.toString());

    }   //  toTraceString()

}   //  DeleteCriteria{}

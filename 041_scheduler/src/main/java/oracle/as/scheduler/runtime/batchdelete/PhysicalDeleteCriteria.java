package oracle.as.scheduler.runtime.batchdelete;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Set;

/**
 *  PhysicalDeleteCriteria provides a set of criteria used for
 *  physical deletion of requests
 *
 */
public class PhysicalDeleteCriteria
{

    //-------------------------------------------------------------------------
    //   I N T E R F A C E   E L E M E N T S
    //-------------------------------------------------------------------------

    /**
     *  Enumeration of physical delete criteria
     */
    public enum PhysicalCriteria
    { 
        /**
         * Enum order fixes the order in which EnumMap iterates keys, so it also fixes the line
         * order of toTraceString output.
         */
        MinimumAge,
        MaxCount,
        MaxRuntime,
    }
    

    //-------------------------------------------------------------------------
    //   M E M B E R   V A R I A B L E S
    //-------------------------------------------------------------------------

    // container for the collection of criteria elements
    private EnumMap<PhysicalCriteria, Object> m_elements = null;

    
    //-------------------------------------------------------------------------
    //   M E T H O D S
    //-------------------------------------------------------------------------

    /**
     *  Constructor for empty PhysicalDeleteCriteria
     */
    public PhysicalDeleteCriteria()
    {
        // EnumMap rejects null keys but accepts null values, so a criterion can be present with a
        // null value.
        m_elements = new EnumMap<PhysicalCriteria, Object>(PhysicalCriteria.class);
    }

    
    /**
     *  Constructor for PhysicalDeleteCriteria, populated from the given 
     *  source
     *  
     *  @param source - initial source of criteria element values
     */
    public PhysicalDeleteCriteria(PhysicalDeleteCriteria source)
    {
        // Copies entries one by one into a fresh map, so later puts on either object do not affect
        // the other; the values themselves are shared, not copied.
        m_elements = new EnumMap<PhysicalCriteria, Object>(PhysicalCriteria.class);
        // Only keys present in the source are copied, so an empty source yields an empty criteria
        // set.
        Collection<PhysicalCriteria> keys = source.m_elements.keySet();
        for (PhysicalCriteria key : keys)
        {
            m_elements.put(key, source.m_elements.get(key));
        }
    }
    
    
    /**
     *  Test for inclusion of the specified criteria
     *  
     *  @param criteria - the desired criteria element
     *  
     *  @return true if a value for the specified criteria element is present
     */
    public boolean contains(PhysicalCriteria criteria)
    {
        // Reports presence of the key, not a non-null value: after setValue(c, null) this still
        // returns true.
        return m_elements.containsKey(criteria);
    }

    
    /**
     *  Return the value of the specified criteria element
     *  
     *  @param criteria - the desired criteria element
     *  
     *  @return the specified value, or null if not set
     */
    public Object getValue(PhysicalCriteria criteria)
    {
        return m_elements.get(criteria);
    }

    
    /**
     *  Set the given value of the  specified criteria element
     *  
     *  @param criteria - the element that will be set to the given value
     *  @param value    - the given value
     */
    public void setValue(PhysicalCriteria criteria, Object value)
    {
        // Takes any Object, but the typed getters cast: MinimumAge and MaxRuntime must hold an
        // Integer and MaxCount a Long, or the getter throws ClassCastException.
        m_elements.put(criteria, value);
    }

    
    /**
     *  Return the value of the MinimumAge criteria element
     *  
     *  @return the MinimumAge value
     */
    public Integer getMimimumAge()
    {
        // Null when unset or set to null; a value of the wrong type here throws
        // ClassCastException.
        return (Integer)m_elements.get(PhysicalCriteria.MinimumAge);
    }

    
    /**
     *  Set the given value of the MinimumAge criteria element
     *  
     *  @param value    - the given value
     */
    public void setMinimumAge(Integer value)
    {
        m_elements.put(PhysicalCriteria.MinimumAge, value);
    }
    

    /**
     *  Return the value of the MaxCount criteria element
     *  
     *  @return the MaxCount value
     */
    public Long getMaxCount()
    {
        return (Long)m_elements.get(PhysicalCriteria.MaxCount);
    }

    
    /**
     *  Set the given value of the MaxCount criteria element
     *  
     *  @param value    - the given value
     */
    public void setMaxCount(Long value)
    {
        m_elements.put(PhysicalCriteria.MaxCount, value);
    }
    

    /**
     *  Return the value of the MaxRuntime criteria element
     *  
     *  @return the MaxRuntime value
     */
    public Integer getMaxRuntime()
    {
        return (Integer)m_elements.get(PhysicalCriteria.MaxRuntime);
    }

    
    /**
     *  Set the given value of the MaxRuntime criteria element
     *  
     *  @param value    - the given value
     */
    public void setMaxRuntime(Integer value)
    {
        m_elements.put(PhysicalCriteria.MaxRuntime, value);
    }
    

    
    /**
     *  Return a String displaying the collection of criteria
     *  
     *  @return the String representation of the criteria collection
     */
    public String toTraceString()
    {
        Set<PhysicalCriteria> keySet = m_elements.keySet();
        
        // The capacity of 500 is only an initial size; the builder grows if the criteria text is
        // longer.
        StringBuilder sb = new StringBuilder(500);
        sb.append("PhysicalDeleteCriteria");
        sb.append("\n ");

        for (PhysicalCriteria criteria : keySet)
        {
            sb.append("\n ");
            // Null values print as "null", and keys appear in enum declaration order, for example
            // "MinimumAge : 30".
            sb.append(criteria).append(" : ").append(getValue(criteria));
        }
        
        return sb.toString();
    }
}

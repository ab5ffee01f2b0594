/*
 * Splits a Filter tree into security conditions and the remaining query conditions. Any leaf whose
 * field parses as a QueryField is treated as a security condition. It must be a GRANTED CONTAINS
 * condition with a non-null value, and its comma-separated value is added to a privilege set.
 * Every other leaf is kept, and parent nodes are rebuilt with and/or/not from the operands that
 * remain. Callers call evaluate and then read getNonSecFilter and getPrivileges; clear resets
 * both.
 */
package oracle.as.scheduler.security.internal;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.security.QueryField;

public class SecurityFilterEvaluator
{
  private Filter m_nonSecInfoFilter;
  
  private _SecInfo m_secInfo;
  
  private EssTracer      m_tracer  = EssTracer.getTracer(getClass().getName());
  
  public SecurityFilterEvaluator()
  {
    clear();
  }
  
  public void clear()
  {
    // Resets both outputs; evaluate does not reset the privilege set, so privileges from several
    // evaluate calls accumulate until clear is called.
    m_secInfo = new _SecInfo();
    m_nonSecInfoFilter = null;
  }
  
  
  public void evaluate(Filter filter)
  {
    // A null filter leaves the previous non-security filter in place.
    if( filter != null )
    {
      m_nonSecInfoFilter =_filterOutSecFilter(filter); 
    }
  }

  /**
   * @return the m_nonSecInfoFilter
   */
  public Filter getNonSecFilter()
  {
    return m_nonSecInfoFilter;
  }

  /**
   * @return the privileges collected from the security filters
   */
  public String[] getPrivileges()
  {
    return m_secInfo.getPrivileges();
  }
  

  /* 
   * remove all security (privilege) conditions from filter
   */
  private Filter _filterOutSecFilter(Filter filter) 
                            throws IllegalArgumentException
  {
    Filter result = null;
    if( filter == null )
    {
      return null;
    }

    // Rebuilds a parent from whatever survives in its operands. For example, (GRANTED contains
    // "READ,WRITE") AND (field = X) yields just field = X, while READ and WRITE go to the
    // privilege set.
    if( filter.isParent() )
    {
      Filter leftCond = _filterOutSecFilter(filter.getLeftOperand());
      Filter rightCond= _filterOutSecFilter(filter.getRightOperand());
      if( leftCond == null && rightCond == null )
      {
        // Both operands were removed as security conditions, so this node has nothing left to
        // query on.
        throw new IllegalArgumentException("No operand given");
      }
      else if((leftCond == null) && (rightCond != null))
      {
        // A NOT node keeps its negation on the surviving right operand; for AND/OR the removed
        // side is simply dropped.
        if( filter.getOperator().equals(Filter.Operator.NOT) )
        {
          result = rightCond.not();
        }
        else
        {
          result = rightCond;
        }
      }
      else if((leftCond != null) && (rightCond == null))
      {
        result = leftCond;
      }
      else if( filter.getOperator().equals(Filter.Operator.OR) )
      {
          result = leftCond.or(rightCond);
      }
      else
      {
          result = leftCond.and(rightCond);
      }
      
      return result;
    }
    else
    {
      // Security leaves are consumed into m_secInfo and removed from the tree by returning null;
      // all other nodes pass through unchanged.
      boolean isSecFilter = _isSecFilter(filter);
  
      if( m_tracer.isLoggable(Level.FINER) )
      {
        m_tracer.log(Level.FINER, "Found filter " + filter + " isSecFilter " + isSecFilter);
      }
  
      if( isSecFilter )
      {
        m_secInfo.extractSecurityInfo(filter);
        return null;
      }
      else
      {
        return filter;
      }
    }
  }

  private  boolean _isSecFilter(Filter filter)
  {
    boolean result;
    if( filter.isLeaf() )
    {
      String field = filter.getField();
      try 
      {
        // Any field name that parses as a QueryField counts as a security field; names that fail
        // to parse throw IllegalArgumentException here and are kept as ordinary filters.
        QueryField.valueOfField(field);
        result = true;
      } catch( IllegalArgumentException e )
      {
        result = false;
      }
    }
    else
    {
      result = false;
    }

    return result;
  }
  
  private class _SecInfo
  {
    _SecInfo()
    {
    }

    String[] getPrivileges()
    {
      // The order of the returned array follows HashSet iteration and is unspecified; duplicate
      // privileges were already collapsed when added.
      String[] privs = new String[m_privStrs.size()];
      Iterator<String> iter = m_privStrs.iterator();
      int i = 0;
      while( iter.hasNext() )
      {
        privs[i++] = iter.next();
      }
      return privs;
    }
    
    void extractSecurityInfo(Filter filter)
    {
      String field = filter.getField();
      QueryField qf = QueryField.valueOfField(field);
      
      // Only the GRANTED query field is accepted; any other QueryField is rejected here, even
      // though _isSecFilter accepted it.
      if(qf != QueryField.GRANTED)
      {
        throw new IllegalArgumentException("QueryFiled should be Granted");
      }

      Object value = filter.getValue();
      if( null == value )
      {
        String msg = EssMessages.getInstance().severeInvalidFilterNullValue(field);
        throw new IllegalArgumentException(msg);
      }

      Filter.Comparator comparator = filter.getComparator();
      if( comparator != Filter.Comparator.CONTAINS )
      {
        String msg = EssMessages.getInstance().severeInvalidFilterComparator(field);
        throw new IllegalArgumentException(msg);
      }

      String stringValue = value.toString();

      _parseString(stringValue);      
    }
    
    private void _parseString(String str)
    {
      // Splits on commas only, so empty tokens are skipped and spaces are kept: "A,,B" gives A and
      // B, while "A, B" gives "A" and " B".
      StringTokenizer tokenizer = new StringTokenizer(str, ",");
     
      while(tokenizer.hasMoreElements())
      {
        String token = tokenizer.nextToken();
        m_privStrs.add(token);
      }
    }
 
    private Set<String> m_privStrs = new HashSet<String>();
  }

}

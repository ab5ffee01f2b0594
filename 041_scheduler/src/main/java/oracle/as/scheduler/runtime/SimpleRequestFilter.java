package oracle.as.scheduler.runtime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;

import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.State;

/**
 * A simple collection of predicates ANDed together to form a compound 
 * filter.
 */
public class SimpleRequestFilter
{
  /**
   * Fields on which requests can be filtered.
   */
  public static enum FilterField
  {
    RequestId, 
    ParentId,
    AbsoluteParentId,
    InstanceParentId,
    RequestType,
    State,
    ProcessPhase,
    IsolationGroup,
    ProcessGroup,
    Deleted,
    CurrentParentExecAttempt
  }
    
  /**
   * Filter specifications for an individual field.
   */
  public static class FilterElement
  {
    public FilterElement(FilterField field, boolean equalComparison, 
                         Object data)
    {
      m_field = field;
      m_equalComparison = equalComparison;
      m_data = data;
    }
    public FilterField getField()
      { return m_field; }
    public boolean isEqualComparison()
      { return m_equalComparison; }
    public Object getData()
      { return m_data; }

    private FilterField m_field;
    private boolean m_equalComparison;      // EQUAL if true; NOT_EQUAL if false
    private Object m_data;
  }
  
  /**
   * Collects the filter specifications into a compound filter.
   */
  public SimpleRequestFilter()
  {
  }

  /**
   * Filter on the request's state, using EQUAL or NOT_EQUAL comparison 
   * as specified.
   * @param state
   * @param equalComparison When true, try to match one of the states.
   * When false, try to match none.
   */
  public void filterOnState(EnumSet<State> state, boolean equalComparison)
  {
    // A null set adds no element, leaving the request state unconstrained; an empty set still adds
    // an element.
    if (null != state)
    {
      FilterElement fe = new FilterElement(FilterField.State, 
                                           equalComparison, state);
      addElement(fe);
    }
  }
    
  /**
    * Filter on the request's state, using EQUAL or NOT_EQUAL comparison 
    * as specified.
    * @param state
    * @param equalComparison When true, try to match the state.
    * When false, try to match all others.
    */
  public void filterOnState(State state, boolean equalComparison)
  {
    // EnumSet.of throws NullPointerException on a null state, so unlike the EnumSet overload a
    // null here never silently skips the filter.
    filterOnState(EnumSet.of(state), equalComparison);
  }
    
  /**
   * Filter on the request's type, using EQUAL or NOT_EQUAL comparison 
   * as specified.
   * @param type
   * @param equalComparison When true, try to match one of the types.
   * When false, try to match none.
   */
  public void filterOnRequestType(EnumSet<RequestType> type, 
                                  boolean equalComparison)
  {
    if (null != type)
    {
      FilterElement fe = new FilterElement(FilterField.RequestType, 
                                           equalComparison, type);
      addElement(fe);
    }
  }
    
  /**
    * Filter on the request's type, using EQUAL or NOT_EQUAL comparison 
    * as specified.
    * @param type
    * @param equalComparison When true, try to match the type.
    * When false, try to match all others.
    */
  public void filterOnRequestType(RequestType type, boolean equalComparison)
  {
    // A null type makes EnumSet.of throw rather than skip the filter, unlike the set overload.
    filterOnRequestType(EnumSet.of(type), equalComparison);
  }
    
  /**
    * Filter on the request's process phase, using EQUAL or NOT_EQUAL comparison 
    * as specified.
    * @param phase
    * @param equalComparison When true, try to match one of the phases.
    * When false, try to match none.
    */
  public void filterOnProcessPhase(EnumSet<ProcessPhase> phase, 
                            boolean equalComparison)
  {
    if (null != phase)
    {
      FilterElement fe = new FilterElement(FilterField.ProcessPhase, 
                                           equalComparison, phase);
      addElement(fe);
    }
  }

  /**
   * Filter on the request's process phase; equalComparison true matches the phase, false matches
   * all other phases.
   */
  public void filterOnProcessPhase(ProcessPhase phase, 
                            boolean equalComparison)
  {
    // A null phase makes EnumSet.of throw; the set overload treats null as no filter.
    filterOnProcessPhase(EnumSet.of(phase), equalComparison);
  }

  /**
   * Filter on the request's request id, using EQUAL or NOT_EQUAL 
   * comparison as specified.
   * @param requestId
   * @param equalComparison When true, try to match requestId.
   * When false, try to match all others.
   */
  public void filterOnRequestId(long requestId, boolean equalComparison)
  {
    filterOnReqId(FilterField.RequestId, requestId, equalComparison);
  }

  /**
   * Filter on the parent request's parent id, using EQUAL or 
   * NOT_EQUAL comparison as specified.
   * @param parentId
   * @param equalComparison When true, try to match parentId.
   * When false, try to match all others.
   */
  public void filterOnParentId(long parentId, boolean equalComparison)
  {
    filterOnReqId(FilterField.ParentId, parentId, equalComparison);
  }

  /**
   * Filter on the root request's parent id, using EQUAL or 
   * NOT_EQUAL comparison as specified.
   * @param parentId
   * @param equalComparison When true, try to match parentId.
   * When false, try to match all others.
   */
  public void filterOnAbsoluteParentId(long parentId, boolean equalComparison)
  {
    filterOnReqId(FilterField.AbsoluteParentId, parentId, equalComparison);
  }

  /**
   * Filter on the request's instance parent id, using EQUAL or 
   * NOT_EQUAL comparison as specified.
   * @param parentId
   * @param equalComparison When true, try to match parentId.
   * When false, try to match all others.
   */
  public void filterOnInstanceParentId(long parentId, boolean equalComparison)
  {
    filterOnReqId(FilterField.InstanceParentId, parentId, equalComparison);
  }

  /**
   * Filter on the request's process group, using EQUAL or 
   * NOT_EQUAL comparison as specified.
   * @param processGroup
   *  if null, then there is no filter on process group name.
   * @param equalComparison 
   *  When true, do an EQUAL comparison.
   *  When false, do a NOT_EQUAL comparison.
   */
  public void filterOnProcessGroup(String processGroup, boolean equalComparison)
  {
    if (null != processGroup)
    {
      FilterElement fe = new FilterElement(FilterField.ProcessGroup,
                                           equalComparison, processGroup);
      addElement(fe);
    }
  }

  /**
   * Filter on the request's isolation group, using EQUAL or 
   * NOT_EQUAL comparison as specified.
   * @param isolationGroup
   *  if null, then there is no filter on isolation group name.
   * @param equalComparison 
   *  When true, do an EQUAL comparison.
   *  When false, do a NOT_EQUAL comparison.
   */
  public void filterOnIsolationGroup(String isolationGroup, 
                                     boolean equalComparison)
  {
    if (null != isolationGroup)
    {
      FilterElement fe = new FilterElement(FilterField.IsolationGroup,
                                           equalComparison, isolationGroup);
      addElement(fe);
    }
  }

  /**
   * Filter on the request's DELETED field, using EQUAL or 
   * NOT_EQUAL comparison as specified.
   * @param deleted
   *  true or false (matching the DELETED field)
   * @param equalComparison 
   *  When true, do an EQUAL comparison.
   *  When false, do a NOT_EQUAL comparison.
   */
  public void filterOnDeleted(boolean deleted, 
                              boolean equalComparison)
  {
    // The boolean is autoboxed; this filter is always added because a primitive cannot signal no
    // filter.
    FilterElement fe = 
      new FilterElement(FilterField.Deleted, equalComparison, deleted);
    addElement(fe);
  }

  /**
   * Filter on the current parent execution attempt, using EQUAL or NOT_EQUAL comparison as
   * specified.
   */
  public void filterOnCurrentParentExecAttempt(Long parentExecAttempt,
                                                boolean equalComparison)
  {
    // Null, zero and negative attempts add no element; the value is stored unboxed as a long so
    // its data type matches the id filters.
    if ((null != parentExecAttempt) && parentExecAttempt > 0)
    {
      FilterElement filterElement = 
        new FilterElement(FilterField.CurrentParentExecAttempt, equalComparison, 
                          parentExecAttempt.longValue());
      addElement(filterElement);
    }
  }

  /**
   * Retrieve all filter elements.
   * @return a reference to the collection of filter elements.
   */
  public Collection<FilterElement> getFilterElements()
  {
    // The live list is returned, so callers that modify it change this filter.
    return m_filterElements;
  }
    
  /**
   * Add an element to this filter.
   * @param fe
   */
  private void addElement(FilterElement fe)
  {
    // Elements are ANDed in insertion order; duplicates on the same field are kept, not merged.
    m_filterElements.add(fe);
  }
  
  /**
   * A helper utility.
   * @param field
   * @param requestId
   * @param equalComparison 
   *  When true, do an EQUAL comparison.
   *  When false, do a NOT_EQUAL comparison.
   */
  private void filterOnReqId(FilterField field, long requestId, 
                             boolean equalComparison)
  {
    // Ids of zero or below add no element, so passing 0 means no filter on that field rather than
    // matching id 0.
    if (requestId > 0)
    {
      FilterElement fe = new FilterElement(field, equalComparison, requestId);
      addElement(fe);
    }
  }

  /**
   * Builds a multi-line dump with the element count followed by one line per element, for tracing.
   */
  public String toTraceString()
  {
    final String NEWLINE = "\n";
    StringBuilder sb = new StringBuilder(500);
    sb.append("[SimpleRequestFilter]").append(NEWLINE);
    sb.append(" numElements: ").append(m_filterElements.size()).
       append(NEWLINE);

    FilterElement fe;
    for (Iterator<FilterElement> it = m_filterElements.iterator(); 
         it.hasNext(); )
    {
      fe = it.next();
      appendTraceStringField(sb, fe, NEWLINE);
    }
    
    return sb.toString();
  }

  private void appendTraceStringField(StringBuilder buffer, 
                                      FilterElement fe,
                                      String newline)
  {
    // A null element is skipped rather than printed.
    if (null != fe)
    {
      buffer.append(" ").append(fe.getField()).append(":: ");
      
      buffer.append("equalCompare=").append(fe.isEqualComparison());
      buffer.append("; data=").append(fe.getData());
      
      buffer.append(newline);
    }
  }

  /**
   * Never null; every filterOn method appends here through addElement.
   */
  private ArrayList<FilterElement> m_filterElements = 
    new ArrayList<FilterElement>();

}

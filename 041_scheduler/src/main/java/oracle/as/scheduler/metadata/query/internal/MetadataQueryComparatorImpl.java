/*
 * Maps each scheduler QueryComparator to an "mds" operator string and a format pattern for the
 * search value. The mappings sit in a static table filled once when the class loads. A caller
 * looks up an entry with getMetadataQueryComparator, takes the operator from getMdsComparator and
 * wraps the raw value with getMdsValue. For example, CONTAINS yields the operator "LIKE", and the
 * value "job" becomes "%job%".
 */
package oracle.as.scheduler.metadata.query.internal;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.as.scheduler.query.QueryComparator;

public class MetadataQueryComparatorImpl
{
  /**
   * Filled only by the static block below with 13 entries, within the initial capacity of 20; no
   * shown method changes it afterwards.
   */
  private static final Map<QueryComparator, MetadataQueryComparatorImpl> s_map = new HashMap<QueryComparator, MetadataQueryComparatorImpl>(20);
  static
  {    
    MetadataQueryComparatorImpl EQUALS = new MetadataQueryComparatorImpl(QueryComparator.EQUALS, "=", "%s");
    s_map.put(QueryComparator.EQUALS, EQUALS);
    
    MetadataQueryComparatorImpl NOT_EQUALS = new MetadataQueryComparatorImpl(QueryComparator.NOT_EQUALS, "<>", "%s");
    s_map.put(QueryComparator.NOT_EQUALS, NOT_EQUALS);

    // In these patterns %% emits a literal percent sign and %s the value, so "job" gives "%job%"
    // here, "job%" for STARTS_WITH and "%job" for ENDS_WITH.
    MetadataQueryComparatorImpl CONTAINS = new MetadataQueryComparatorImpl(QueryComparator.CONTAINS, "LIKE", "%%%s%%");
    s_map.put(QueryComparator.CONTAINS, CONTAINS);
    
    // NOT_CONTAINS, LESS_THAN_EQUALS and GREATER_THAN_EQUALS are registered with a null operator
    // and a null pattern, so getMdsComparator returns null for them.
    MetadataQueryComparatorImpl NOT_CONTAINS = new MetadataQueryComparatorImpl(QueryComparator.NOT_CONTAINS, null, null);
    s_map.put(QueryComparator.NOT_CONTAINS, NOT_CONTAINS);

    MetadataQueryComparatorImpl STARTS_WITH = new MetadataQueryComparatorImpl(QueryComparator.STARTS_WITH, "LIKE", "%s%%");
    s_map.put(QueryComparator.STARTS_WITH, STARTS_WITH);
    
    MetadataQueryComparatorImpl ENDS_WITH = new MetadataQueryComparatorImpl(QueryComparator.ENDS_WITH, "LIKE", "%%%s");
    s_map.put(QueryComparator.ENDS_WITH, ENDS_WITH);

    MetadataQueryComparatorImpl LESS_THAN = new MetadataQueryComparatorImpl(QueryComparator.LESS_THAN, "<", "%s");
    s_map.put(QueryComparator.LESS_THAN, LESS_THAN);

    MetadataQueryComparatorImpl GREATER_THAN = new MetadataQueryComparatorImpl(QueryComparator.GREATER_THAN, ">", "%s");
    s_map.put(QueryComparator.GREATER_THAN, GREATER_THAN);

    MetadataQueryComparatorImpl LESS_THAN_EQUALS = new MetadataQueryComparatorImpl(QueryComparator.LESS_THAN_EQUALS, null, null);
    s_map.put(QueryComparator.LESS_THAN_EQUALS, LESS_THAN_EQUALS);

    MetadataQueryComparatorImpl GREATER_THAN_EQUALS = new MetadataQueryComparatorImpl(QueryComparator.GREATER_THAN_EQUALS, null, null);
    s_map.put(QueryComparator.GREATER_THAN_EQUALS, GREATER_THAN_EQUALS);

    // The ignore-case entries use tilde-prefixed operators with the same patterns as their
    // case-sensitive counterparts.
    MetadataQueryComparatorImpl EQUALS_IGNORE_CASE = new MetadataQueryComparatorImpl(QueryComparator.EQUALS_IGNORE_CASE, "~=", "%s");
    s_map.put(QueryComparator.EQUALS_IGNORE_CASE, EQUALS_IGNORE_CASE);
    
    MetadataQueryComparatorImpl NOT_EQUALS_IGNORE_CASE = new MetadataQueryComparatorImpl(QueryComparator.NOT_EQUALS_IGNORE_CASE, "~<>", "%s");
    s_map.put(QueryComparator.NOT_EQUALS_IGNORE_CASE, NOT_EQUALS_IGNORE_CASE);
    
    MetadataQueryComparatorImpl CONTAINS_IGNORE_CASE = new MetadataQueryComparatorImpl(QueryComparator.CONTAINS_IGNORE_CASE, "~LIKE", "%%%s%%");
    s_map.put(QueryComparator.CONTAINS_IGNORE_CASE, CONTAINS_IGNORE_CASE);
  }
  
  /**
   * Returns null for a null comparator or any comparator not registered above.
   */
  public static MetadataQueryComparatorImpl getMetadataQueryComparator(QueryComparator qc)
  {
    return s_map.get(qc);
  }
  
  private final QueryComparator m_queryComparator;
  private final String m_mdsComparator;
  private final String m_mdsValue;
  
  /**
   * Package-private, so only this package can create entries.
   */
  MetadataQueryComparatorImpl(QueryComparator qc, String mdsComparator, String mdsValue)
  {
    m_queryComparator = qc;
    m_mdsComparator = mdsComparator;
    m_mdsValue = mdsValue;
  }
  
  @Override
  public String toString()
  {
    // Gives the scheduler comparator's text, not the mds operator.
    return m_queryComparator.toString();
  }
  
  public QueryComparator getQueryComparator()
  {
    return m_queryComparator;
  }
  
  public String getMdsComparator()
  {
    return m_mdsComparator;
  }

  /**
   * The value is passed as a format argument, not as the format, so percent signs inside it are
   * copied as they are. The US locale keeps the output independent of the JVM default, and a new
   * Formatter on each call means callers share no formatting state.
   */
  public String getMdsValue(String value)
  {
    Formatter f = new Formatter(Locale.US);
    return f.format(m_mdsValue, value).toString();
  }
}

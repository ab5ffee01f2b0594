/*
 * Wraps a numeric key that identifies a query result and exports it as JMX open-type CompositeData
 * holding two items: this class's name and that key.
 */
package oracle.as.scheduler.runtime;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;

import oracle.as.scheduler.management.QueryResultHandle;

/**
 * This class is used to create the QueryResult handle.
 *
 */

public class QueryResultHandleImpl extends QueryResultHandle
{

  // Key to identify the QueryResultsHandle
  private long m_key;

  /**
   * A handle built this way has key 0.
   */
  public QueryResultHandleImpl()
  {
    this.m_key = 0;
  }

  public QueryResultHandleImpl(long key)
  {
    this.m_key = key;
  }

  @Override
    public long getKey() {
    return this.m_key;
  }

  @Override
  public CompositeData toCompositeData(CompositeType ct) {

    CompositeData cData = null;

    try {

      // Values are paired with s_itemNames by position, so this order (class name, then key) must
      // match the order of those names.
      Object[] itemValues = {
          this.getClass().getName(),
          this.getKey()
      };

      cData = new CompositeDataSupport(getCompositeType(),
          s_itemNames,
          itemValues);

    } catch (Exception e) {
      // On any failure the stack trace is printed and the method returns null.
      e.printStackTrace();
    }

    return (cData);

  }

}

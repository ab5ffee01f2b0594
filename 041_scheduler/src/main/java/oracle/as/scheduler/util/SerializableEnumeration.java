/*
 * Enumeration over a List with an index cursor that also implements Serializable; the Enumeration
 * constructor first drains its argument into a new list.
 */
package oracle.as.scheduler.util;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class SerializableEnumeration<T extends Serializable> 
                                     implements Enumeration<T>, Serializable
{
  private List<T> m_list;
  private int m_index;
  
  public SerializableEnumeration( List<T> list )
  {
    // The given list is kept, not copied, so later changes to it show through.
    this.m_list = list;
    this.m_index = 0;
  }
  
  public SerializableEnumeration (Enumeration<T> collection)
  {
   this.m_list = Collections.list(collection);
   this.m_index = 0;
  }

  
  public boolean hasMoreElements()
  {
    return m_index < m_list.size();
  }

  public T nextElement()
  {
    // Calling this past the end throws IndexOutOfBoundsException from List.get.
    return m_list.get(m_index++);
  }
  


}

/*
 * Defines an abstract query result handle identified by a long key. Its two-item composite type
 * names the implementation class and carries the key. Subclasses supply getKey and
 * toCompositeData, building their data with the protected item names and getCompositeType. from()
 * reads the implementation name and builds the matching handle.
 */
package oracle.as.scheduler.management;

import java.io.Serializable;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.runtime.QueryResultHandleImpl;
import oracle.as.scheduler.util.Utils;

/**
 * A handle to a query result, identified by a key and carried
 * as composite data together with the name of its implementation.
 */
public abstract class QueryResultHandle implements Serializable
{
    private static final String IMPL = "oracle.as.scheduler.runtime.QueryResultHandleImpl";

    // Fields for serialization
    private static CompositeType s_compType;
    /**
     * Protected so that subclasses build their CompositeData with the same keys, in the same
     * order, that from() reads.
     */
    protected static final String[] s_itemNames =  {"implType", "key" };

    static 
    {
     try 
     {
       final OpenType[] itemTypes =  {SimpleType.STRING, SimpleType.LONG};
       s_compType = new CompositeType(
           QueryResultHandle.class.getName(), 
           QueryResultHandle.class.getName(),
           s_itemNames,
           s_itemNames,
           itemTypes);
     }
     catch (OpenDataException ode)
     {
       ode.printStackTrace();
     }
    }

    public abstract long getKey();
    protected CompositeType getCompositeType() {return s_compType;}
    

    public abstract CompositeData toCompositeData(CompositeType ct);

    public static CompositeType toCompositeType()
    {
      return s_compType;
    }

    /**
     * Only an implType equal to IMPL yields a handle, a QueryResultHandleImpl holding the key. Any
     * other name leaves the result null, and so does a null cd. When the name matches but the key
     * is missing, longValue() throws, and the error is logged and rethrown as
     * IllegalArgumentException.
     */
    public static QueryResultHandle from(CompositeData cd) throws IllegalArgumentException
    {
      QueryResultHandle h = null;
      if (cd != null)
      {
        try
        {
          final String implType = (String) Utils.getVal(cd, "implType");
          final Long key        = (Long)Utils.getVal(cd, "key");
          
          if (IMPL.equals(implType))
            h = new QueryResultHandleImpl (key.longValue());
        }
        catch (Exception e)
        {
          EssMessages.getInstance().severeConvMapFromCompositeDataErr(QueryResultHandle.class.getName(), e);          
          throw new IllegalArgumentException(e.getMessage());
        }
      }      
      return h;
    }
}

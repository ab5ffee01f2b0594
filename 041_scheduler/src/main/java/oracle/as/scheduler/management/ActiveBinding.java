/*
 * Holds one snapshot of a work assignment bound to its active workshift, with its expiration and
 * allocation counters, and converts it to and from JMX open data. The static block builds one
 * shared CompositeType from s_itemNames and a parallel array of open types. toCompositeData fills
 * values in that same index order, and from reads them back by the same names, so the three
 * orderings must stay aligned. The expiration crosses the open-data boundary as an XML date-time
 * string. The remaining methods only render the fields as text for logs and debugging.
 */
package oracle.as.scheduler.management;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.StringUtils;
import oracle.as.scheduler.util.Tuple;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.XMLUtil;

/**
 * Class for storing information about a work assignment's bindings to its
 * currently active workshift. 
 * 
 * <p>
 * This class is for simple data grouping.
 */
public class ActiveBinding implements Serializable
{
    /** Expiration timestamp that is reported as no expiration */
    final static long MAX_TIMESTAMP = 253370764800000L; // 9999-01-01 00:00:00 UTC
    
    /**
     * toDiagnosticString calls getNamePart on this id directly, so that method needs it non-null.
     * toString and toCompositeData tolerate null.
     */
    private MetadataObjectId m_workAssignmentId = null; 
    private MetadataObjectId m_activeWorkshiftId = null;
    /**
     * May be null. An instant equal to MAX_TIMESTAMP is shown as "none" by toDiagnosticString.
     */
    private Calendar m_expiration = null;
    private int m_maxAllocation = 0;
    private int m_currAllocation = 0;
    private boolean m_isDeactivated = false;
    /**
     * Stays 0 when one of the two shortest constructors is used, and can be changed later through
     * setPlsqlAlloc. The same holds for m_asyncJavaAlloc.
     */
    private int m_plsqlAlloc = 0;
    private int m_asyncJavaAlloc = 0;
    /**
     * Starts at -2 and keeps that value unless the full constructor or setPlsqlLimit assigns it.
     * The same holds for m_asyncJavaLimit.
     */
    private int m_plsqlLimit = -2;
    private int m_asyncJavaLimit = -2;
    /**
     * Shared open type for every instance. It is null if its construction in the static block
     * failed.
     */
    private static CompositeType s_compType;

    /**
     * Used as both the item names and the item descriptions of the composite type. Their positions
     * are the indices that toCompositeData and from rely on.
     */
    private final static String s_itemNames[] =
    {
      "workAssignment", 
      "activeWorkshift", 
      "expiration",
      "maxAllocation",
      "currAllocation",
      "isDeactivated",
      "plsqlAlloc",
      "asyncJavaAlloc",
      "plsqlLimit",
      "asyncJavaLimit"
    };

    /**
     * Runs once at class load, and each entry in itemTypes must sit at the same index as its name
     * in s_itemNames. An OpenDataException is caught with no action, leaving s_compType null.
     */
    static
    {
      try
      {
        // The two ids are nested composite types taken from MetadataObjectId, so their values must
        // be CompositeData produced by MetadataObjectId.toCompositeData.
        OpenType itemTypes[] =
        {
          MetadataObjectId.toCompositeType(), // 0: "workAssignment"
          MetadataObjectId.toCompositeType(), // 1: "activeWorkshift"
          SimpleType.STRING, // 2: "expiration",
          SimpleType.INTEGER, // 3: "maxAllocation",
          SimpleType.INTEGER, // 4: "currAllocation",
          SimpleType.BOOLEAN, // 5: "isDeactivated"
          SimpleType.INTEGER, // 6: "plsqlAlloc",
          SimpleType.INTEGER, // 7: "asyncJavaAlloc",
          SimpleType.INTEGER, // 8: "plsqlLimit"
          SimpleType.INTEGER, // 9: "asyncJavaLimit"
        };
            
        // The class name serves as both the type name and its description.
        s_compType = new CompositeType(ActiveBinding.class.getName(),
                                        ActiveBinding.class.getName(),
                                        s_itemNames,
                                        s_itemNames, 
                                        itemTypes );
      }
      catch (OpenDataException e)
      {
      }
     }

    /**
     * Full constructor, including maxAllocation and currAllocation, isDeactivated, plsqlAlloc, plsqlLimit,
     * asyncJavaAlloc and asyncJavaLimit
     * @param workAssignmentId
     * @param activeWorkshiftId
     * @param expiration
     * @param maxAllocation
     * @param currAllocation
     * @param isDeactivated
     * @param plsqlAlloc
     * @param asyncJavaAlloc
     * @param plsqlLimit
     * @param asyncJavaLimit
     */
     public ActiveBinding(MetadataObjectId workAssignmentId, 
                          MetadataObjectId activeWorkshiftId, 
                          Calendar expiration,
                          int maxAllocation,
                          int currAllocation,
                          boolean isDeactivated,
                          int plsqlAlloc,
                          int asyncJavaAlloc,
                          int plsqlLimit,
                          int asyncJavaLimit)
                          
    {
        // Sets all ten fields. The shorter constructors leave the fields they skip at their
        // initializers.
        m_workAssignmentId = workAssignmentId;
        m_activeWorkshiftId = activeWorkshiftId;
        m_expiration = expiration;
        m_maxAllocation = maxAllocation;
        m_currAllocation = currAllocation;
        m_isDeactivated = isDeactivated;
        m_plsqlAlloc = plsqlAlloc;
        m_asyncJavaAlloc = asyncJavaAlloc;
        m_plsqlLimit = plsqlLimit;
        m_asyncJavaLimit = asyncJavaLimit;
    }
    
    /**
     * Constructor without plsqlLimit and asyncJava limit
     * @param workAssignmentId
     * @param activeWorkshiftId
     * @param expiration
     * @param maxAllocation
     * @param currAllocation
     * @param isDeactivated
     * @param plsqlAlloc
     * @param asyncJavaAlloc
     */
     public ActiveBinding(MetadataObjectId workAssignmentId, 
                          MetadataObjectId activeWorkshiftId, 
                          Calendar expiration,
                          int maxAllocation,
                          int currAllocation,
                          boolean isDeactivated,
                          int plsqlAlloc,
                          int asyncJavaAlloc)
                          
    {
        // m_plsqlLimit and m_asyncJavaLimit keep their initial -2 here.
        m_workAssignmentId = workAssignmentId;
        m_activeWorkshiftId = activeWorkshiftId;
        m_expiration = expiration;
        m_maxAllocation = maxAllocation;
        m_currAllocation = currAllocation;
        m_isDeactivated = isDeactivated;
        m_plsqlAlloc = plsqlAlloc;
        m_asyncJavaAlloc = asyncJavaAlloc;
    }
    
    /**
     * Constructor without plsql and async java allocation
     * @param workAssignmentId
     * @param activeWorkshiftId
     * @param expiration
     * @param maxAllocation
     * @param currAllocation
     * @param isDeactivated
     */
     public ActiveBinding(MetadataObjectId workAssignmentId, 
                          MetadataObjectId activeWorkshiftId, 
                          Calendar expiration,
                          int maxAllocation,
                          int currAllocation,
                          boolean isDeactivated)
    {
        // The plsql and async Java counters stay 0, and both limits stay -2.
        m_workAssignmentId = workAssignmentId;
        m_activeWorkshiftId = activeWorkshiftId;
        m_expiration = expiration;
        m_maxAllocation = maxAllocation;
        m_currAllocation = currAllocation;
        m_isDeactivated = isDeactivated;
    }
    
    /**
     * Leaving out the isDeactivated property when it is not needed.
     * @param workAssignmentId
     * @param activeWorkshiftId
     * @param expiration
     * @param maxAllocation
     * @param currAllocation
     */
     public ActiveBinding(MetadataObjectId workAssignmentId, 
                          MetadataObjectId activeWorkshiftId, 
                          Calendar expiration,
                          int maxAllocation,
                          int currAllocation)
    {
        m_workAssignmentId = workAssignmentId;
        m_activeWorkshiftId = activeWorkshiftId;
        m_expiration = expiration;
        m_maxAllocation = maxAllocation;
        m_currAllocation = currAllocation;
        // Behaves the same as the six-argument constructor called with isDeactivated false.
        m_isDeactivated = false;
    }
    
    public MetadataObjectId getWorkAssignmentId()
    {
        return m_workAssignmentId;
    }

    public MetadataObjectId getActiveWorkshiftId()
    {
        return m_activeWorkshiftId;
    }

    public Calendar getExpiration()
    {
        // Returns the stored Calendar itself, which is the reference the constructor received.
        // Changes a caller makes to it show through this object.
        return m_expiration;
    }

    public int getMaxAllocation()
    {
        return m_maxAllocation;
    }

    public int getCurrAllocation()
    {
        return m_currAllocation;
    }

    public boolean isDeactivated()
    {
        return m_isDeactivated;
    }    

    public void setPlsqlAlloc(int m_plsqlAlloc)
    {
        // The parameter shadows the field, so the this. qualifier is what makes the assignment
        // reach the field.
        this.m_plsqlAlloc = m_plsqlAlloc;
    }

    public int getPlsqlAlloc()
    {
        return m_plsqlAlloc;
    }

    public void setPlsqlLimit(int m_plsqlLimit)
    {
        // The parameter shadows the field, so the assignment needs this. to reach the field.
        this.m_plsqlLimit = m_plsqlLimit;
    }

    public int getPlsqlLimit()
    {
        return m_plsqlLimit;
    }

    public void setAsyncJavaAlloc(int asyncJavaAlloc)
    {
        this.m_asyncJavaAlloc = asyncJavaAlloc;
    }

    public int getAsyncJavaAlloc()
    {
        return m_asyncJavaAlloc;
    }

    public void setAsyncJavaLimit(int m_asyncJavaLimit)
    {
        this.m_asyncJavaLimit = m_asyncJavaLimit;
    }

    public int getAsyncJavaLimit()
    {
        return m_asyncJavaLimit;
    }
    
    
    /**
     * Returns the shared type built in the static block, the same one toCompositeData builds
     * against.
     */
    public static CompositeType toCompositeType()
    {
      return s_compType;
    }

    /**
     * Builds the composite against s_compType, whatever type is passed in. Null ids become null
     * items, and every int and the flag are boxed to match the declared open types. Any failure is
     * logged through EssMessages, and the method then returns null instead of throwing.
     */
    public CompositeData toCompositeData(CompositeType ct)
    {
      CompositeData cData = null;

      try
      {
        // The order must match s_itemNames. Index 2 carries the expiration as the string returned
        // by XMLUtil.xmlizeDateTime.
        Object itemValues[] =
        {
            (m_workAssignmentId == null ? null : m_workAssignmentId.toCompositeData(null)),
            (m_activeWorkshiftId == null ? null : m_activeWorkshiftId.toCompositeData(null)),
            XMLUtil.xmlizeDateTime(m_expiration),
            new Integer(m_maxAllocation),
            new Integer(m_currAllocation),
            m_isDeactivated,
            m_plsqlAlloc,
            m_asyncJavaAlloc,
            m_plsqlLimit,
            m_asyncJavaLimit
        };
        // CompositeDataSupport checks each value against its item type, so a mismatch throws here
        // and ends in the logged null result.
        cData = new CompositeDataSupport(s_compType,
                                         s_itemNames,
                                         itemValues); 
      }
      catch (Exception e)
      {
        EssMessages.getInstance().severeConvMapToCompositeDataErr(
            getClass().getName(), e);
      }

      return cData;
    }

    /**
     * Inverse of toCompositeData, and a null cd gives null. Items are read by name through
     * Utils.getVal and passed to the full constructor, so the limits are restored instead of reset
     * to -2. A read failure is logged by the inner catch, and null is returned. One example is a
     * null Integer or Boolean that throws NullPointerException when unboxed.
     */
    public static ActiveBinding from(CompositeData cd)
       throws IllegalArgumentException
    {
      ActiveBinding binding = null;

      try
      {
          String[] names = ActiveBinding.s_itemNames;
          if (cd != null)
          {
            try
            {
              CompositeData workAssignment = (CompositeData)Utils.getVal( cd, names[0]);
              CompositeData workshift      = (CompositeData)Utils.getVal( cd, names[1]);
              // Converted back to a Calendar by XMLUtil.deXmlizeDateTime, mirroring the
              // xmlizeDateTime call used when writing.
              String expirationStr         = (String)Utils.getVal( cd, names[2]);
  
               binding = new ActiveBinding(
                         MetadataObjectId.from(workAssignment),
                         MetadataObjectId.from(workshift),
                         XMLUtil.deXmlizeDateTime( expirationStr),
                         ((Integer)Utils.getVal( cd, names[3])).intValue(),
                         ((Integer)Utils.getVal( cd, names[4])).intValue(),
                         ((Boolean)Utils.getVal( cd, names[5])).booleanValue(),
                         ((Integer)Utils.getVal( cd, names[6])).intValue(),
                         ((Integer)Utils.getVal( cd, names[7])).intValue(),
                         ((Integer)Utils.getVal( cd, names[8])).intValue(),
                         ((Integer)Utils.getVal( cd, names[9])).intValue());
            }
            catch (Exception e)
            {
              EssMessages.getInstance().severeConvMapFromCompositeDataErr(
                  ActiveBinding.class.getName(), e);
            }
          }
      }
      catch (Exception e)
      {
        EssMessages.getInstance().severeConvMapFromCompositeDataErr(
            ActiveBinding.class.getName(), e);
        // Only exceptions that escape the inner try reach this point. They are logged and then
        // rethrown as IllegalArgumentException carrying the cause's message.
        throw new IllegalArgumentException(e.getMessage());
      }

      return binding;
    }


    /**
     * Compact conversion of key fields to a string, for diagnostic use.
     * Calendar fields are rendered using language strings -- this is
     * diagnostic-only use.
     */
    public String toDiagnosticString()
    {
        // The pairs are collected in display order, which is the order of the output lines.
        ArrayList<Tuple<?,?>> items = new ArrayList<Tuple<?,?>>();
        String expirTime;
        // The expiration has three renderings. It is "null" when unset and "none" when it equals
        // MAX_TIMESTAMP. Otherwise it is Date.toString, which uses the JVM default time zone.
        if (m_expiration != null)
        {
            if (m_expiration.getTimeInMillis() == MAX_TIMESTAMP)
            {
                expirTime = "none";
            }
            else
            {
                expirTime = m_expiration.getTime().toString();
            }
        }
        else
        {
            expirTime = "null";
        }
        items.add(new Tuple<String,MetadataObjectId>("waId", m_workAssignmentId));
        items.add(new Tuple<String,Boolean>("isDeactivated", m_isDeactivated));
        items.add(new Tuple<String,MetadataObjectId>("activeWorkshift", m_activeWorkshiftId));
        items.add(new Tuple<String,String>("expiration", expirTime));
        items.add(new Tuple<String,Integer>("maxAllocation", m_maxAllocation));
        items.add(new Tuple<String,Integer>("currAllocation", m_currAllocation));
        items.add(new Tuple<String,Integer>("plsqlAlloc", m_plsqlAlloc));
        items.add(new Tuple<String,Integer>("plsqlLimit", m_plsqlLimit));
        items.add(new Tuple<String,Integer>("asyncJavaAlloc", m_asyncJavaAlloc));
        items.add(new Tuple<String,Integer>("asyncJavaLimit", m_asyncJavaLimit));
        
        String delimiter = "\n    ";
        // The header carries the work assignment's name part. The pairs follow, passed to
        // StringUtils.join with ": " and the newline-plus-four-space delimiter.
        String resultStr = "ActiveBinding for " + m_workAssignmentId.getNamePart() +
            delimiter;
        resultStr += StringUtils.join( ": ", delimiter, items);
        return resultStr;    
    }
    
    public String toDebugString()
    {
      // Prints one field per line, and the expiration line is omitted when the expiration is null.
      // Null ids print as "null" through StringBuffer.append(Object).
      StringBuffer sb = new StringBuffer(300);

      sb.append("ActiveBinding:");
      sb.append("\n");
      sb.append(m_workAssignmentId);
      sb.append("\n");
      sb.append( "active workshift = " ).append( m_activeWorkshiftId );
      if (m_expiration != null)
      {
        sb.append( "\n" );
        sb.append( "expiration=" );
        sb.append(new java.util.Date(m_expiration.getTimeInMillis()).toString());
      }
      sb.append("\n");
      sb.append( "maxAllocation=" ).append( m_maxAllocation );
      sb.append("\n");
      sb.append( "currAllocation=" ).append( m_currAllocation );
      sb.append("\n");
      sb.append( "plsqlAlloc=").append(m_plsqlAlloc);
      sb.append("\n");
      sb.append( "plsqlLimit=").append(m_plsqlLimit);
      sb.append("\n");
      sb.append( "asyncJavaAlloc=").append(m_asyncJavaAlloc);
      sb.append("\n");
      sb.append( "asyncJavaLimit=").append(m_asyncJavaLimit);
      sb.append("\n");
      sb.append( "isDeactivated=" ).append( m_isDeactivated );

      return(sb.toString());
    }
    
    @Override
    public String toString()
    {
      // Single-line form. Null ids and a null expiration are skipped entirely, while the counters,
      // the flag and both limits always appear.
      StringBuffer sb = new StringBuffer(500);

      sb.append( "ActiveBinding(" );

      if (m_workAssignmentId != null )
      {
        sb.append(m_workAssignmentId.toString()).append( "  " );
      }

      if (m_activeWorkshiftId != null)
      {
        sb.append( m_activeWorkshiftId.toString()).append( "  " );
      }
      
      if (m_expiration != null)
      {
        sb.append( "  expiration=" )
          .append(new java.util.Date(m_expiration.getTimeInMillis()).toString()).append( "  " );
      }
      
      sb.append( "maxAllocation=" ).append( m_maxAllocation )
        .append( ", currAllocation=" ).append(m_currAllocation).append(", isDeactivated=").append(m_isDeactivated);

      sb.append( ", plsqlAlloc=" ).append(m_plsqlAlloc);
      
      sb.append( ", plsqlLimit=" ).append(m_plsqlLimit);
      
      sb.append( ", asyncJavaAlloc=" ).append(m_asyncJavaAlloc);

      sb.append( ", asyncJavaLimit=" ).append(m_asyncJavaLimit);

      sb.append( " )" );

      return(sb.toString());
    }
}

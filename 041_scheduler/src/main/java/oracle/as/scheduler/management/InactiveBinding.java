/*
 * Records, for one work assignment, the workshift it will next be active under and an expiration
 * time, and carries that record across JMX as composite data. The composite type nests
 * MetadataObjectId's own composite type for both ids and sends the expiration as an XML date-time
 * string. toCompositeData and from() convert in opposite directions. A null workshift id marks the
 * binding as completed, and both toDiagnosticString and toDebugString report that state.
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
 * Used to store information about the Workshift for a Work assignment.
 */
public class InactiveBinding implements Serializable
{
    private MetadataObjectId m_workAssignmentId  = null;
    private Calendar m_expiration                = null;
    private MetadataObjectId m_workshiftId       = null;

    // Fields for serialization
    private static CompositeType s_compType;
    /**
     * These are the keys that from() reads back. Their order pairs with itemTypes and with the
     * value array in toCompositeData.
     */
    private static final String[] s_itemNames = {"workAssignment", "expiration", "workshift"};
    
    static
    {
        try 
        {
          // Both ids use MetadataObjectId.toCompositeType(), so the nested items are full
          // MetadataObjectId composites rather than plain strings.
          final OpenType[] itemTypes = 
          {
             MetadataObjectId.toCompositeType(), SimpleType.STRING, MetadataObjectId.toCompositeType()
          };
        
          s_compType = new CompositeType(
              InactiveBinding.class.getName(), 
              InactiveBinding.class.getName(),
              s_itemNames,
              s_itemNames,
              itemTypes);
        }
        catch (OpenDataException e) {}
    }
    
    public InactiveBinding(
       MetadataObjectId workAssignmentId     
       ,Calendar expiration                  
       ,MetadataObjectId workshiftId                  
    )
    {
        m_workAssignmentId  = workAssignmentId;  
        m_expiration        = expiration;        
        m_workshiftId       = workshiftId;
    }
    
    /**
     * The getters return the stored objects themselves, including the same Calendar instance.
     */
    public MetadataObjectId getWorkAssignmentId() {return m_workAssignmentId;}
    public Calendar getExpiration() {return m_expiration;}
    public MetadataObjectId getWorkshiftId() {return m_workshiftId;}
    
    public static CompositeType toCompositeType()
    {
      return s_compType;
    }

    /**
     * A null id is written as a null item rather than having toCompositeData called on it. Any
     * failure is logged and the method returns null.
     */
    public CompositeData toCompositeData(CompositeType ct)
    {
      CompositeData cData = null;
      try 
      {
        final Object[] itemValues =
        {
          m_workAssignmentId == null ? null : m_workAssignmentId.toCompositeData(null),
          XMLUtil.xmlizeDateTime   (m_expiration),
          m_workshiftId      == null ? null : m_workshiftId.toCompositeData(null)
        };
        cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
      }
      catch (Exception e)
      {
        EssMessages.getInstance().severeConvMapToCompositeDataErr(this.getClass().getName(), e);
      }
      
      return cData;
    }
    
    /**
     * A null cd returns null. Any error while rebuilding the binding is logged and null is
     * returned.
     */
    public static InactiveBinding from(CompositeData cd) throws IllegalArgumentException
    {
      InactiveBinding binding = null;
      try
      {
        if (cd != null)
        {
          try
          {
             CompositeData workAssignment = (CompositeData)Utils.getVal(cd, "workAssignment");
             String  expirationStr        = (String)Utils.getVal(cd, "expiration");
             CompositeData workshift      = (CompositeData)Utils.getVal(cd, "workshift");
             
             binding = new InactiveBinding(
                 MetadataObjectId.from(workAssignment)
                 ,XMLUtil.deXmlizeDateTime(expirationStr)
                 ,MetadataObjectId.from(workshift)
             );
          }
          catch (Exception e)
          {
            EssMessages.getInstance().severeConvMapFromCompositeDataErr(InactiveBinding.class.getName(), e);
          }
        }      
        return binding;
      }
      catch (Exception e)
      {
        EssMessages.getInstance().severeConvMapFromCompositeDataErr(InactiveBinding.class.getName(), e);
        throw new IllegalArgumentException(e.getMessage());
      }
    }

    
    public String toDiagnosticString() 
    { 
        // With no next workshift the binding counts as completed, and the next-active lines are
        // left out.
        boolean isCompleted = (null == m_workshiftId);
        ArrayList<Tuple<?,?>> items = new ArrayList<Tuple<?,?>>();
        items.add(new Tuple<String,MetadataObjectId>("waId",           m_workAssignmentId));
        items.add(new Tuple<String,Boolean>         ("isCompleted",    Boolean.valueOf(isCompleted)));
        if (!isCompleted)
        {
            items.add(new Tuple<String,MetadataObjectId> ("nextActiveWorkshift", m_workshiftId));
            items.add(new Tuple<String,Object>           ("nextActiveTime", m_expiration != null ? m_expiration.getTime() : "null"));
        }
        String delimiter = "\n    ";   
        // Requires a non-null work assignment id, because getNamePart() is called on it.
        String resultStr = "InactiveBinding for " + m_workAssignmentId.getNamePart() + delimiter; 
        resultStr += StringUtils.join(": ", delimiter, items);
        return resultStr;
    }

    /**
     * Gives the same facts in a compact form and writes "COMPLETED" in place of the next workshift
     * when there is none.
     */
    public String toDebugString()
    {
      StringBuffer sb = new StringBuffer(250);
      sb.append("InactiveBinding:");
      sb.append("\n");
      sb.append(m_workAssignmentId);
      
      if (m_expiration != null)
      {
        sb.append("\n");
        sb.append("expiration=");
        sb.append(m_expiration.getTime());
      }
      
      if (m_workshiftId != null)
      {
        sb.append("\n");
        sb.append("next active = ");
        sb.append(m_workshiftId);
      }
      else
      {
        sb.append("\n");
        sb.append("COMPLETED");        
      }
      return sb.toString();
    }

    public String toString()
    {
      // The first flag makes sure ", " goes only between parts that are present. With only an
      // expiration set, the result is InactiveBinding(expiration=<date>).
      boolean first = true;
      StringBuffer sb = new StringBuffer(500);
      sb.append("InactiveBinding(");

      if (m_workAssignmentId != null)
      {
        first = false;
        sb.append(m_workAssignmentId.toString());
      }
      
      if (m_expiration != null)
      {
        if (!first)
          sb.append(", ");
        
        first = false;
        sb.append("expiration=").append(m_expiration.getTime());
      }
      
      if (m_workshiftId != null)
      {
        if (!first)
          sb.append(", ");
        
        first = false;
        sb.append(m_workshiftId.toString());
      }
      sb.append(")");
      return sb.toString();      
    }

}

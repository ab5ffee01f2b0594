/*
 * Converts a Processor configuration object to and from JMX open data as a flat composite of four
 * items: enabled, threads, starvationThreshold and firstStart. The constructor builds the
 * composite type once from the parallel name and type arrays, so ITEM_NAMES, ITEM_TYPES and the
 * value array in toCompositeData must keep the same order. from creates a new Processor and sets
 * only the items that read back non-null, leaving the others at the Processor's defaults.
 */
package oracle.as.scheduler.config.opentype;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.config.Processor;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;

public class ProcessorType extends BaseType
{
  // Name of this polymorphic type
  public static final String NAME = "Processor";

  private static final String DESCRIPTION = "Processor";

  private static final String[] ITEM_NAMES =
   {"enabled",
    "threads",
    "starvationThreshold",
    "firstStart"};

  @SuppressWarnings("unchecked")
  private static final OpenType[] ITEM_TYPES =
   {SimpleType.BOOLEAN,
    SimpleType.INTEGER,
    SimpleType.INTEGER,
    SimpleType.BOOLEAN};

  public ProcessorType()
  {
    super(NAME, DESCRIPTION, ITEM_NAMES, ITEM_TYPES);
  }
  
  public CompositeData toCompositeData(Processor processor,
                                       CompositeType ct) throws Exception
  {
    CompositeData cd = null;
    
    // Values are matched by position: a boolean, two integers, then a boolean.
    // CompositeDataSupport rejects any value whose type differs from its slot.
    Object[] itemValues =
    {processor.getEnabledState(),
     processor.getThreads(),
     processor.getStarvationThreshold(),
     processor.getFirstStart()};

    cd = new CompositeDataSupport(mCompositeType, ITEM_NAMES, itemValues);

    return cd;
  }

  // Gets the Processor object from its composite data representation
  public Processor from(CompositeData cd)
    throws IllegalArgumentException
  {
    Processor processor = null;

    Object obj;
    
    try
    {
      if (cd == null)
      {
        throw new NullPointerException("Null Processor CompositeData");
      }

      // Create processor object
      processor = new Processor();
      
      // enabled
      obj = Utils.getVal(cd, ITEM_NAMES[0]);
      if(obj != null)
      {
        processor.setEnabledState((Boolean) obj);
      }
      
      // threads
      obj = Utils.getVal(cd, ITEM_NAMES[1]);
      if(obj != null)
      {
        processor.setThreads((Integer) obj);
      }

      // starvationThreshold
      obj = Utils.getVal(cd, ITEM_NAMES[2]);
      if(obj != null)
      {
        processor.setStarvationThreshold((Integer) obj);
      }
      
      // firstStart
      obj = Utils.getVal(cd, ITEM_NAMES[3]);
      if(obj != null)
      {
        processor.setFirstStart((Boolean) obj);
      }
    }
    catch (Exception e)
    {
      // A null argument, a failed lookup or a bad cast all end here, where they are logged with
      // this class name and rethrown as IllegalArgumentException with the original message.
      EssMessages.getInstance().severeConvMapFromCompositeDataErr(ProcessorType.class.getName(), 
                                                                  e);
      throw new IllegalArgumentException(e.getMessage());
    }

    return processor;
  }
}

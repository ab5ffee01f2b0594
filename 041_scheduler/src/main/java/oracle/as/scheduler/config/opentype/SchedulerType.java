/*
 * Converts the top-level Scheduler configuration to and from JMX open data as a composite of two
 * nested composites, dispatcher and processor. Its item types come from the Dispatcher and
 * Processor types in OpenTypeFactory, which registers both before Scheduler. On the way out, each
 * part converts itself and the results are wrapped together. On the way back, each nested
 * composite goes to the matching from method and the result is set on a new Scheduler.
 */
package oracle.as.scheduler.config.opentype;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;

import oracle.as.scheduler.config.Dispatcher;
import oracle.as.scheduler.config.Processor;
import oracle.as.scheduler.config.Scheduler;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;

public class SchedulerType extends BaseType
{
  // Name of this polymorphic type
  public static final String NAME = "Scheduler";

  private static final String DESCRIPTION = "Scheduler";

  private static final String[] ITEM_NAMES =
   {"dispatcher",
    "processor"};

  @SuppressWarnings("unchecked")
  private static final OpenType[] ITEM_TYPES =
   {OpenTypeFactory.getOpenType(DispatcherType.NAME).toCompositeType(),
    OpenTypeFactory.getOpenType(ProcessorType.NAME).toCompositeType()};

  public SchedulerType()
  {
    super(NAME, DESCRIPTION, ITEM_NAMES, ITEM_TYPES);
  }

  public CompositeData toCompositeData(Scheduler scheduler,
                                       CompositeType ct) throws Exception
  {
    CompositeData cd = null;
    
    // Both parts are converted unconditionally, so the scheduler must have a dispatcher and a
    // processor set; a null one raises NullPointerException here.
    Object[] itemValues =
    {scheduler.getDispatcher().toCompositeData(null),
     scheduler.getProcessor().toCompositeData(null)};

    cd = new CompositeDataSupport(mCompositeType, ITEM_NAMES, itemValues);

    return cd;
  }

  // Gets the Scheduler object from its composite data representation
  public Scheduler from(CompositeData cd)
    throws IllegalArgumentException
  {
    Scheduler scheduler = null;

    Object obj;
    
    try
    {
      if (cd == null)
      {
        throw new RuntimeException("Null Scheduler CompositeData");
      }

      // Create scheduler object
      scheduler = new Scheduler();
      
      // dispatcher
      obj = Utils.getVal(cd, ITEM_NAMES[0]);
      if(obj != null)
      {
        CompositeData dispatcherCd = (CompositeData)obj;
        Dispatcher dispatcher = Dispatcher.from(dispatcherCd);
        scheduler.setDispatcher(dispatcher);
      }
      
      // processor
      obj = cd.get(ITEM_NAMES[1]);
      if(obj != null)
      {
        CompositeData processorCd = (CompositeData)obj;
        Processor processor = Processor.from(processorCd);
        scheduler.setProcessor(processor);
      }
    }
    catch (Exception e)
    {
      EssMessages.getInstance().severeConvMapFromCompositeDataErr(SchedulerType.class.getName(), 
                                                                  e);
      throw new IllegalArgumentException(e.getMessage());
    }

    return scheduler;
  }
}

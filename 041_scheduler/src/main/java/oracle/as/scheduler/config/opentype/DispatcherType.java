/*
 * Converts a Dispatcher configuration object to and from JMX open data: a composite with a boolean
 * "enabled" item and a nested Poll composite. The constructor builds the composite type once from
 * the parallel ITEM_NAMES and ITEM_TYPES arrays, and OpenTypeFactory holds the shared instance.
 * toCompositeData writes values in ITEM_NAMES order, and from reads them back by name and hands
 * the nested poll to Poll.
 */
package oracle.as.scheduler.config.opentype;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.config.Dispatcher;
import oracle.as.scheduler.config.Poll;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;

public class DispatcherType extends BaseType
{
  // Name of this polymorphic type
  public static final String NAME = "Dispatcher";

  private static final String DESCRIPTION = "Dispatcher";

  private static final String[] ITEM_NAMES =
   {"enabled",
    "poll"};

  /**
   * The poll item type comes from OpenTypeFactory, whose static block registers Poll before
   * Dispatcher, so the lookup finds it when the factory builds this type.
   */
  @SuppressWarnings("unchecked")
  private static final OpenType[] ITEM_TYPES =
   {SimpleType.BOOLEAN,
    OpenTypeFactory.getOpenType(PollType.NAME).toCompositeType()};

  public DispatcherType()
  {
    super(NAME, DESCRIPTION, ITEM_NAMES, ITEM_TYPES);
  }

  public CompositeData toCompositeData(Dispatcher dispatcher,
                                       CompositeType ct) throws Exception
  {
    CompositeData cd = null;
    CompositeData pollCd = null;
    
    Poll poll = dispatcher.getPoll();
    // A missing poll is stored as a null item value rather than left out, so the composite still
    // carries both items.
    if (poll != null)
    {
      pollCd = poll.toCompositeData(null);
    }

    Object[] itemValues =
    {dispatcher.getEnabledState(),
     pollCd};

    // CompositeDataSupport checks each value against its item type and throws OpenDataException to
    // the caller on a mismatch.
    cd = new CompositeDataSupport(mCompositeType, ITEM_NAMES, itemValues);

    return cd;
  }

  // Gets the Dispatcher object from its composite data representation
  public Dispatcher from(CompositeData cd)
    throws IllegalArgumentException
  {
    Dispatcher dispatcher = null;

    Object obj;
    
    try
    {
      if (cd == null)
      {
        throw new NullPointerException("Null Dispatcher CompositeData");
      }

      // Create dispatcher object
      dispatcher = new Dispatcher();
      
      // enabled
      obj = Utils.getVal(cd, ITEM_NAMES[0]);
      if(obj != null)
      {
        dispatcher.setEnabledState((Boolean) obj);
      }
      
      // poll
      obj = Utils.getVal(cd, ITEM_NAMES[1]);
      if(obj != null)
      {
        CompositeData pollCd = (CompositeData)obj;
        Poll poll = Poll.from(pollCd);
        dispatcher.setPoll(poll);
      }
    }
    catch (Exception e)
    {
      // Any failure, including a null argument or a bad cast, is logged with this class name and
      // rethrown as IllegalArgumentException carrying only the message.
      EssMessages.getInstance().severeConvMapFromCompositeDataErr(DispatcherType.class.getName(), 
                                                                  e);
      throw new IllegalArgumentException(e.getMessage());
    }

    return dispatcher;
  }
}

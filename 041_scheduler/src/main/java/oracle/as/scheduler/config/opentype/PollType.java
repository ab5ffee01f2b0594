/*
 * Converts a Poll configuration object to and from JMX open data as a composite of two integer
 * items, min and max. The constructor builds the composite type once from the parallel name and
 * type arrays, and toCompositeData fills the values in the same order. from reads each item by
 * name and keeps the Poll's own default for any item that comes back null.
 */
package oracle.as.scheduler.config.opentype;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.config.Poll;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;

public class PollType extends BaseType
{
  // Name of this polymorphic type
  public static final String NAME = "Poll";

  private static final String DESCRIPTION = "Poll";

  private static final String[] ITEM_NAMES =
   {"min",
    "max"};

  @SuppressWarnings("unchecked")
  private static final OpenType[] ITEM_TYPES =
   {SimpleType.INTEGER,
    SimpleType.INTEGER};

  public PollType()
  {
    super(NAME, DESCRIPTION, ITEM_NAMES, ITEM_TYPES);
  }
  
  public CompositeData toCompositeData(Poll poll,
                                       CompositeType ct) throws Exception
  {
    CompositeData cd = null;
    
    Object[] itemValues =
    {poll.getMinimum(),
     poll.getMaximum()};

    // CompositeDataSupport checks both values against SimpleType.INTEGER and throws
    // OpenDataException on a mismatch.
    cd = new CompositeDataSupport(mCompositeType, ITEM_NAMES, itemValues);

    return cd;
  }

  // Gets the Poll object from its composite data representation
  public Poll from(CompositeData cd)
    throws IllegalArgumentException
  {
    Poll poll = null;

    Object obj;
    
    try
    {
      if (cd == null)
      {
        throw new RuntimeException("Null Poll CompositeData");
      }

      // Create poll object
      poll = new Poll();
      
      // min
      obj = Utils.getVal(cd, ITEM_NAMES[0]);
      if(obj != null)
      {
        // The cast to Integer means a value of another type fails with ClassCastException, which
        // the catch turns into IllegalArgumentException.
        int minimum = (Integer) obj;
        poll.setMinimum(minimum);
      }
      
      // max
      obj = Utils.getVal(cd, ITEM_NAMES[1]);
      if(obj != null)
      {
        int maximum = (Integer) obj;
        poll.setMaximum(maximum);
      }
    }
    catch (Exception e)
    {
      EssMessages.getInstance().severeConvMapFromCompositeDataErr(PollType.class.getName(), 
                                                                  e);
      throw new IllegalArgumentException(e.getMessage());
    }
    
    return poll;
  }
}

package oracle.as.scheduler.config.opentype;

import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;

/*
 * Base class for all xxxOpenType classes. Wraps internal composite type and
 * provides accessor method.
 */
public class BaseType
{
  // Composite type built from the item names and types of the subclass
  protected CompositeType mCompositeType;

  /**
   * Item names double as item descriptions; names and types are matched by position, so both
   * arrays must have the same length and order.
   */
  public BaseType(String name,
                  String description,
                  String[] itemNames,
                  OpenType[] itemTypes)
  {
    try
    {
      mCompositeType = new CompositeType(name,
                                         description,
                                         itemNames,
                                         itemNames,
                                         itemTypes);
    }
    catch (Exception e)
    {
      // Open type construction failures surface as unchecked exceptions, so a bad item table fails
      // when the subclass is instantiated.
      throw new RuntimeException(e);
    }
  }

  public CompositeType toCompositeType()
  {
    return mCompositeType;
  }
}

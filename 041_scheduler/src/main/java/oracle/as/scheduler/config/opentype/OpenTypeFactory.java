package oracle.as.scheduler.config.opentype;

import java.util.HashMap;
import java.util.Map;

import javax.management.openmbean.ArrayType;

/*
 * Creates an instance of composite type object based on javax.management.openmbean.CompositeType.
 */
public class OpenTypeFactory
{
  // Map containing for all types and their serializer/deserializer objects
  private static final Map<String, BaseType> mOpenTypeMap = new HashMap<String, BaseType>();

  /**
   * Registration order matters: DispatcherType and SchedulerType read their nested types from this
   * map in their static initializers, so Poll must precede Dispatcher, and Dispatcher and
   * Processor must precede Scheduler.
   */
  static
  {
    mOpenTypeMap.put(ProcessorType.NAME, new ProcessorType());
    mOpenTypeMap.put(PollType.NAME, new PollType());
    mOpenTypeMap.put(DispatcherType.NAME, new DispatcherType());
    mOpenTypeMap.put(SchedulerType.NAME, new SchedulerType());
  }

  // Gets OpenType instance by type name
  public static BaseType getOpenType(String type)
  {
    // Returns null for an unregistered name.
    return mOpenTypeMap.get(type);
  }

  // For convenience
  public static ArrayType createArrayType(String type)
  {
    try
    {
      // Builds a one-dimensional array of the named composite type; an unknown name makes
      // getOpenType return null and fails here with a wrapped exception.
      return new ArrayType(1, getOpenType(type).toCompositeType());
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }
}

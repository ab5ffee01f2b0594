package oracle.stellent.ridc.model;

import java.util.Map;

import oracle.javatools.annotations.Exported;

/**
 * Named string values: a binder's local data or one row of a result set.
 */
@Exported
public interface DataObject extends Map<String, String>
{
  /**
   * The value as an int; 0 when it is missing or not a number.
   */
  int getInteger(String name);
}

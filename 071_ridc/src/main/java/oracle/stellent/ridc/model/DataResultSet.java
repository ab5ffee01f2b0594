package oracle.stellent.ridc.model;

import java.util.List;

import oracle.javatools.annotations.Exported;

/**
 * A table of a binder: its field names and its rows, each row a DataObject keyed by field.
 */
@Exported
public interface DataResultSet
{
  List<String> getFieldNames();

  /**
   * Adds a field; a name already present throws IllegalArgumentException.
   */
  void addField(String name);

  List<DataObject> getRows();

  /**
   * A row's values are looked up and written by the names in getFieldNames.
   */
  void addRow(DataObject row);
}

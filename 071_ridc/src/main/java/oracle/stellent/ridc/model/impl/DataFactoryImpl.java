/*
 * Builds the in-memory binder model: each factory call returns a new, unshared instance of one of
 * the three nested classes. DataBinderImpl keeps its local fields in a DataObjectImpl and its
 * result sets and files in LinkedHashMaps, so every name set it returns iterates in insertion
 * order. HdaBinderSerializer relies on that order when it writes local fields and result sets.
 */
package oracle.stellent.ridc.model.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataFactory;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;
import oracle.stellent.ridc.model.TransferFile;

/**
 * The in-memory binder model; names keep their insertion order.
 */
@Concealed
public class DataFactoryImpl implements DataFactory, java.io.Serializable
{
  public DataBinder createBinder()
  {
    return new DataBinderImpl();
  }

  public DataObject createDataObject()
  {
    return new DataObjectImpl();
  }

  public DataResultSet createResultSet()
  {
    return new DataResultSetImpl();
  }

  static class DataObjectImpl extends LinkedHashMap<String, String> implements DataObject
  {
    public int getInteger(String name)
    {
      // A missing name gives null here, and the method then returns 0 without parsing.
      String value = get(name);
      try
      {
        // The value is trimmed first, so " 42 " gives 42, while "4.2", "abc" or "2147483648" (past
        // int range) throw NumberFormatException and end up as 0.
        return value == null ? 0 : Integer.parseInt(value.trim());
      }
      catch (NumberFormatException exp)
      {
        return 0;
      }
    }
  }

  static class DataResultSetImpl implements DataResultSet
  {
    private final List<String> m_fields = new ArrayList<String>();
    private final List<DataObject> m_rows = new ArrayList<DataObject>();

    public List<String> getFieldNames()
    {
      // A read-only view, so addField is the only way to add a field and its duplicate check
      // cannot be bypassed through this list.
      return Collections.unmodifiableList(m_fields);
    }

    public void addField(String name)
    {
      // The check is a linear scan of the field list, so a second addField("dID") throws.
      if (m_fields.contains(name))
        throw new IllegalArgumentException(RIDCMessages.model_resultset_cannot_add_field(name).toString());
      m_fields.add(name);
    }

    public List<DataObject> getRows()
    {
      // The live list is returned, so rows can be added through it directly; rows are never
      // checked against the field names.
      return m_rows;
    }

    public void addRow(DataObject row)
    {
      m_rows.add(row);
    }
  }

  static class DataBinderImpl implements DataBinder
  {
    /**
     * getLocalData returns this same map, so putLocal and writes made through getLocalData change
     * the same data.
     */
    private final DataObject m_localData = new DataObjectImpl();
    private final Map<String, DataResultSet> m_resultSets = new LinkedHashMap<String, DataResultSet>();
    private final Map<String, TransferFile> m_files = new LinkedHashMap<String, TransferFile>();

    public String getLocal(String name)
    {
      return m_localData.get(name);
    }

    public void putLocal(String name, String value)
    {
      m_localData.put(name, value);
    }

    public String removeLocal(String name)
    {
      return m_localData.remove(name);
    }

    public DataObject getLocalData()
    {
      return m_localData;
    }

    public DataResultSet getResultSet(String name)
    {
      return m_resultSets.get(name);
    }

    public void putResultSet(String name, DataResultSet resultSet)
    {
      // An existing name is replaced, and the LinkedHashMap keeps that name's original position.
      m_resultSets.put(name, resultSet);
    }

    public Set<String> getResultSetNames()
    {
      // A live key view: removing a name from it removes that result set from the binder.
      return m_resultSets.keySet();
    }

    public void addFile(String name, TransferFile file)
    {
      // A repeated name replaces the earlier file; a null file is stored as given, and
      // IdcHttpProtocol skips such entries when it sends.
      m_files.put(name, file);
    }

    public TransferFile getFile(String name)
    {
      return m_files.get(name);
    }

    public Set<String> getFileNames()
    {
      return m_files.keySet();
    }
  }
}

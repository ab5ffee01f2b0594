package oracle.stellent.ridc.model;

import oracle.javatools.annotations.Exported;

/**
 * Creates the binder model's objects.
 */
@Exported
public interface DataFactory
{
  /**
   * HdaBinderSerializer builds every parsed binder, row and result set through these.
   */
  DataBinder createBinder();

  DataObject createDataObject();

  DataResultSet createResultSet();
}

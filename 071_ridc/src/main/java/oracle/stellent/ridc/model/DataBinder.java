package oracle.stellent.ridc.model;

import java.util.Set;

import oracle.javatools.annotations.Exported;

/**
 * The data of a service request or response: local fields (IdcService=..., StatusCode=...),
 * named result sets and, in a request, files to upload.
 */
@Exported
public interface DataBinder
{
  String getLocal(String name);

  void putLocal(String name, String value);

  /**
   * Returns the removed value, so a caller can read a local and drop it in one step.
   */
  String removeLocal(String name);

  DataObject getLocalData();

  DataResultSet getResultSet(String name);

  void putResultSet(String name, DataResultSet resultSet);

  Set<String> getResultSetNames();

  /**
   * Any binder with a file is sent as a multipart POST.
   */
  void addFile(String name, TransferFile file);

  TransferFile getFile(String name);

  Set<String> getFileNames();
}

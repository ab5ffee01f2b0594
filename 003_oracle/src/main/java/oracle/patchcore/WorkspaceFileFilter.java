/*
 * Reports whether a file is workspace-level by its name alone: any ".jws" suffix, or an exact,
 * case-sensitive match to one of six configuration file names.
 */
package oracle.patchcore;

import java.io.File;

public class WorkspaceFileFilter
{
  public boolean isFiltered(File file)
  {
    if (file.getName().endsWith(".jws"))
      return true;
    if (file.getName().equals("jazn-data.xml"))
      return true;
    if (file.getName().equals("connections.xml"))
      return true;
    if (file.getName().equals("adf-config.xml"))
      return true;
    if (file.getName().equals("jps-config.xml"))
      return true;
    if (file.getName().equals("application.xml"))
      return true;
    if (file.getName().equals("weblogic-application.xml"))
      return true;
    return false;
  }  
}

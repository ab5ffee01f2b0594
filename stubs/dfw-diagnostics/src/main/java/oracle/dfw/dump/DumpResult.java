// Stand-in for the diagnostic framework (oracle.dfw), so that 034_oracle runs here.
package oracle.dfw.dump;

import java.util.List;

/** The files a dump wrote, named relative to its dump folder. */
public class DumpResult {
  private final List<String> _files;

  public DumpResult(List<String> files) {
    _files = files;
  }

  public List<String> getDumpFiles() {
    return _files;
  }
}

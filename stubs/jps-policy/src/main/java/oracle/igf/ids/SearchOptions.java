// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

/** How a search runs: the read options and the most entities to give (0 or less: all). */
public class SearchOptions extends ReadOptions {
  private int _pageSize;

  public void setPageSize(int pageSize) {
    _pageSize = pageSize;
  }

  public int getPageSize() {
    return _pageSize;
  }
}

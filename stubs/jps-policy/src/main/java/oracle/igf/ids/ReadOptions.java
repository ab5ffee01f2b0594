// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here (kept with the identity store service that hands it out).
package oracle.igf.ids;

/** How a read runs: in which identity domain, within how many milliseconds. */
public class ReadOptions {
  private String _domain;
  private int _timeLimit;

  public void setIdentityDomainName(String domain) {
    _domain = domain;
  }

  public String getIdentityDomainName() {
    return _domain;
  }

  public void setTimeLimit(int millis) {
    _timeLimit = millis;
  }

  public int getTimeLimit() {
    return _timeLimit;
  }
}

// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

/** Options of a directory Create operation (none are needed here). */
public class CreateOptions {
  public CreateOptions() {
  }
}

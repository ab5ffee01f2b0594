// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

/** Options of a directory Delete operation (none are needed here). */
public class DeleteOptions {
  public DeleteOptions() {
  }
}

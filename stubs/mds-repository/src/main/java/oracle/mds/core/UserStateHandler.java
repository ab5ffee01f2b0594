// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.core;

/** Keeps the per-user state of a session between requests. */
public interface UserStateHandler {
  Object getAttribute(String name);

  void setAttribute(String name, Object value);
}

// Stand-in for the UI framework runtime (oracle.adf.share), so that 034_oracle runs here.
package oracle.adf.share;

/** Told when a scope of the framework context ends. */
public interface ADFScopeListener {
  void scopeInvalidated(String scopeName);
}

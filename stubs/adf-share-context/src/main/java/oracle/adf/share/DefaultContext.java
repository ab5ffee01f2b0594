// Stand-in for the UI framework runtime (oracle.adf.share), so that 034_oracle runs here.
package oracle.adf.share;

/** The context of a thread that no host has set up. */
public class DefaultContext extends ADFContext {
  // A context made without a session opens one, on first use, on the
  // application's repository instance (the one the application configuration holds), as the
  // framework does for a context it makes itself.
  @Override
  public Object getMDSSessionAsObject() {
    Object session = super.getMDSSessionAsObject();
    if (session == null) {
      oracle.mds.core.MDSInstance instance = getADFConfig().getMDSInstance(false);
      if (instance != null) {
        session = instance.createSession(new oracle.mds.core.SessionOptions(null, getLocale(), null), null);
        setMDSSessionAsObject(session);
      }
    }
    return session;
  }
}

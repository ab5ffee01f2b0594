// Stand-in for the management console SDK, so that 073_intg runs here.
package oracle.sysman.emSDK.intg;

import javax.servlet.ServletContext;

/** A console extension; the console calls init once at start-up with its servlet context. */
public abstract class Integration {
    public abstract void init(ServletContext servletCtx);
}

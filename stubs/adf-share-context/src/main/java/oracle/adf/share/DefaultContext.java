// Stand-in for the UI framework runtime (oracle.adf.share), so that 034_oracle runs here.
package oracle.adf.share;

/** The context of a thread that no host has set up. */
public class DefaultContext extends ADFContext {
}

// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.common;

/** The connection to the scheduler's server the UI was opened with; may be absent (null). */
public interface IJPSConnectionObject {
}

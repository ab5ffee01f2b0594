/* Stand-in for the application server's own thread class, so that 009_service runs here. */
package weblogic.kernel;

/** A thread of the server's own pools; the host creates them. */
public class AuditableThread extends Thread {
}

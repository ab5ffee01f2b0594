// Stand-in for the diagnostic logging framework, so that 041_scheduler runs here.
package oracle.core.ojdl.logging;

public interface MessageIdKeyResourceBundle {
}

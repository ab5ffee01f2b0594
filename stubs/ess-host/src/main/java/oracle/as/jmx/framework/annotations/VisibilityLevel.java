// Stand-in for the JMX configuration framework, so that 041_scheduler runs here.
package oracle.as.jmx.framework.annotations;

/** How widely an MBean member is shown. */
public enum VisibilityLevel {
    Basic, Advanced, Internal
}

/* Stand-in for the JMX configuration framework's config-object listener, so that 044_scheduler runs here. */
package oracle.as.jmx.framework.util;

/** Takes up each new configuration object the framework loads from a bound configuration file. */
public interface ConfigObjectUptake<T> {
    void setConfigObject(T configObject);
}

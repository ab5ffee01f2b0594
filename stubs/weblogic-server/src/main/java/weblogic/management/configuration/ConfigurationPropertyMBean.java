/* Stand-in for the application server's domain configuration, so that 009_service and 012_wli run here. */
package weblogic.management.configuration;

/** A named custom property of the domain. */
public interface ConfigurationPropertyMBean {

    String getName();

    String getValue();

    void setValue(String value);
}

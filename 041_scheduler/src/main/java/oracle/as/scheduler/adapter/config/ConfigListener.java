/*
 * Callback contract for components that receive a Configuration object to apply.
 */
package oracle.as.scheduler.adapter.config;

public interface ConfigListener
{
    public void configure(Configuration config);
}

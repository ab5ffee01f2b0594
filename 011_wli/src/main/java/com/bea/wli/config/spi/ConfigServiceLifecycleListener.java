/*
 * Callbacks bracketing the start and shutdown of a ConfigService, each given the service; only the
 * two start callbacks declare checked exceptions.
 */
package com.bea.wli.config.spi;

import com.bea.wli.config.ConfigService;

public interface ConfigServiceLifecycleListener {
    public void beginOfStart(ConfigService impl) throws Exception;
    public void endOfStart(ConfigService impl) throws Exception;
    public void beginOfShutdown(ConfigService impl);
    public void endOfShutdown(ConfigService impl);
}

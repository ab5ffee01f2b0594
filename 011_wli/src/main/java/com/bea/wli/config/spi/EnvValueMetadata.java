package com.bea.wli.config.spi;

import com.bea.wli.config.env.Action;

import java.io.Serializable;
import java.util.Collection;

/**
 * Metadata describing an env value type.
 */
public interface EnvValueMetadata extends Serializable{
    /**
     * Gets the type of the EnvValueType
     */
    String getEnvValueType();

    /**
     * Determines whether env value is a simple env value.
     */
    boolean isSimpleEnvValue();

    /**
     * Actions that can be applied to values of this env value type.
     */
    Collection<Action> getSupportedActions();
}

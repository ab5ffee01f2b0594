package com.bea.wli.config.spi;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.Diagnostics;

import java.util.Map;

/**
 * The validator allows for plugging in some application specific
 * logic to verify more complex configuration semantics across several
 * resources.
 *
 */
public interface ValidationGroup {

    /**
    * The attribute used to correlate resources validated together
    * by this group.
    */
    public String getCorrelationAttribute();

    /**
    * Validates the given object, reporting problems as diagnostics
    * keyed by resource ref.
    */
    public void validate(Object nextValidatingObject,
                         Map<Ref, Diagnostics> resp,
                         ValidationContext ctx);
}

package com.bea.wli.config.access;

import com.bea.wli.config.Ref;

/**
 * Implemented by internal data that needs to identify the ref it is about.
 */
public interface About {
    /**
     *
     * @return the target ref
     */
    Ref about();
}

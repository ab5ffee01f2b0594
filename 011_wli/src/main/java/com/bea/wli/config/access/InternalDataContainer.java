/*
 * Lets a container remove its own internal data when given a Sanitizer.
 */
package com.bea.wli.config.access;

public interface InternalDataContainer {
    void removeInternalData(Sanitizer sanitizer);
}

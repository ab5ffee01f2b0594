package com.oracle.cie.dependency.dao;

/**
 * One version interval of a dependency; an unset bound leaves that side open.
 */
public interface VersionRange {
    /**
     * When false, getMin has no meaning and the lower side is open.
     */
    boolean isSetMin();

    String getMin();

    boolean isMinInclusive();

    boolean isSetMax();

    String getMax();

    boolean isMaxInclusive();
}

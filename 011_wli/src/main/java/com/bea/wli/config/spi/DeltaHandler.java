/*
 * Computes, summarizes, checks and applies deltas between two values of a type, and reports which
 * value representation deltas are serialized with.
 */
package com.bea.wli.config.spi;

import java.util.Locale;

public interface DeltaHandler<T> {
    /**
     * Treats the new value itself as the delta, so applying getDelta(a, b) to any value gives b;
     * every delta counts as applicable, no summary is offered and the default representation is
     * used.
     */
    public static DeltaHandler DEFAULT_HANDLER = new DeltaHandler() {
        public Object getDelta( Object value1, Object value2 ) {
            return value2;
        }

        public String getDeltaSummary( Object delta, Locale locale ) {
            return null;
        }

        public boolean isDeltaApplicable( Object value, Object delta ) {
            return true;
        }

        public Object applyDelta( Object value, Object delta ) {
            return delta;
        }

        public ValueRepresentation getSerializedRepresentation() {
            return ValueRepresentation.DEFAULT;
        }
    };

    public Object getDelta( T value1, T value2 );

    public String getDeltaSummary( Object delta, Locale locale );

    public boolean isDeltaApplicable( T value, Object delta );

    public T applyDelta( T value, Object delta );

    public ValueRepresentation getSerializedRepresentation();
}

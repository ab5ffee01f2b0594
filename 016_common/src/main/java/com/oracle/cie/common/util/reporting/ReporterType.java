package com.oracle.cie.common.util.reporting;

/**
 * The ReporterType interface is used to represent the reporter type.
 *
 * Implementations of this are usually an enumeration of the different reporter types.  For instance JaxbReporter,
 * JacksonReporter, etc.
 *
 * @see Receiving
 */
public interface ReporterType {

    /**
     * Returns the class for the reporter.
     *
     * @return Returns the class for the reporter.
     * @throws ClassNotFoundException Thrown if the class cannot be found.
     */
    Class<? extends Reporter> getReporterClass() throws ClassNotFoundException;

}

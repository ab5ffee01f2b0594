package com.oracle.cie.common.util.reporting;

/**
 * The enumeration of reporter types implementations.
 *
 * The name of the type represents the reporter type used when producing the output that is to be understood
 * by the type of parser that is to be used to convert the output into report messages, or the reporter will use
 * reporting type used to identify the type of output to generate.
 *
 * @see ReceiverTypes
 * @see Receiving
 */
public enum ReporterTypes implements ReporterType {

    /** For Console output */
    console("com.oracle.cie.common.util.reporting.console.ConsoleReporter"),

    /** For Jackson output */
    jackson("com.oracle.cie.common.util.reporting.jackson.JacksonReporter"),

    /** For JAXB output */
    jaxb("com.oracle.cie.common.util.reporting.jaxb.JaxbReporter"),

    /** For Logging output */
    logging("com.oracle.cie.common.util.reporting.logging.LoggingReporter");

    /** The class name of the Reporter class */
    private String _reporterClassName;

    /**
     * Constructor, creates an instance of this enum type mapped to the class name of the reporter.
     *
     * @param reporterClassName The class name of the Reporter class
     */
    private ReporterTypes(String reporterClassName) {
        _reporterClassName = reporterClassName;
    }

    /**
     * Returns the class name of the Reporter class.
     *
     * @return Returns the class name of the Reporter class used for this reporter type.
     */
    public String getReporterClassName() {
        return _reporterClassName;
    }

    /**
     * Returns the reporter class.
     *
     * @return Returns the Reporter class used for this reporter type.
     */
    public Class<? extends Reporter> getReporterClass() throws ClassNotFoundException {
        // The class is loaded by name when first used; asSubclass fails if the named class does
        // not implement Reporter.
        return Class.forName(getReporterClassName()).asSubclass(Reporter.class);
    }

}

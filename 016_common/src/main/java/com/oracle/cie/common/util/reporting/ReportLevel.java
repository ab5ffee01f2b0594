package com.oracle.cie.common.util.reporting;

/**
 * The report levels used for reporting purposes.  This report level indicates how released the information is
 * and if the reporter will write out the message.
 *
 * This list is small but additional levels can be added to it.
 */
public class ReportLevel {

    /** INFO */
    public static final ReportLevel INFO = new ReportLevel("INFO", 1000);

    /** TRACE */
    public static final ReportLevel TRACE = new ReportLevel("TRACE", 100);

    /** ALL */
    public static final ReportLevel ALL = new ReportLevel("ALL", Integer.MIN_VALUE);

    private String _name;

    private int _intLevel;

    /**
     * The constructor is protected so subclasses can add levels. Higher values are more important,
     * and ALL uses Integer.MIN_VALUE so it sits at or below every level.
     */
    protected ReportLevel(String name, int intLevel) {
        _name = name;
        _intLevel = intLevel;
    }

    public String getName() {
        return _name;
    }

    public int getIntLevel() {
        return _intLevel;
    }

}

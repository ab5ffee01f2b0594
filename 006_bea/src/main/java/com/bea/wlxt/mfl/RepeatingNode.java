/*
 * Describes the common view of a node that can repeat: its names, whether it is optional, and how
 * its repetitions are bounded, whether unbounded or by a delimiter, a count field or a fixed
 * count, along with its encoding and root.
 */
package com.bea.wlxt.mfl;

public interface RepeatingNode {
    //this might not be the best thing since xml attributes can't have "[]"
    String getName();

    String getElementName();

    String getDisplayElementName();

    void setOptional(boolean optional);

    boolean isOptional();

    boolean isRepeatUnbounded();

    boolean hasRepeatDelim();

    String getRepeatDelim();

    boolean isRepeatDelimEscaped();

    boolean hasRepeatField();

    String getRepeatField();

    boolean hasRepeatCount();

    int getRepeatCount();

    boolean isRepeating();

    String getCodepage();

    boolean hasEncoding();

    MFLRoot getRootNode();

    boolean hasDefaultValue();

}

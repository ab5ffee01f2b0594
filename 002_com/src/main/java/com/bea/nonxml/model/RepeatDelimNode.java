/*
 * RepeatDelimNode is the contract for nodes that repeat until a delimiter, given either as a
 * string or as a compiled Pattern.
 */
package com.bea.nonxml.model;

import java.util.regex.Pattern;

public interface RepeatDelimNode  {
    public Pattern getRepeatDelimPattern();
    public void setRepeatDelimPattern(Pattern p);
    public void setRepeatDelim(String s);
    public boolean hasRepeatDelim();
    public String getRepeatDelim();
}

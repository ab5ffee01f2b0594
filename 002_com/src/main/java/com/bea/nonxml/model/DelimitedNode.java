/*
 * Declares what a delimited node exposes: its delimiters and their pattern, shared delimiters with
 * a pattern and length bounds, delimiter and escape character reference fields, and whether the
 * delimiter is optional.
 */
package com.bea.nonxml.model;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public interface DelimitedNode {
    boolean hasDelim();
    Pattern getPattern();
    ArrayList getDelims();
    List getSharedDelims();
    boolean hasDelimRefs();
    String getDelimRefField();
    List getSharedDelimRefFields();
    int getLongestDelimLen();
    int getShortestDelimLen();
    Charset getCharset();
    boolean hasSharedDelimPattern();
    Pattern getSharedDelimPattern();
    void setSharedDelimPattern(Pattern sharedDelimPattern);
    int getMinSharedDelimLen();
    int getMaxSharedDelimLen();
    void setMinSharedDelimLen(int minSharedDelimLen);
    void setMaxSharedDelimLen(int maxSharedDelimLen);
    boolean isDelimShared();
    boolean hasDelimEscChar();
    boolean hasDelimEscCharRefField();
    String getDelimEscChar();
    String getDelimEscCharRefField();
    
    void setIsDelimOptional(boolean isDelimOptional);
    boolean getIsDelimOptional();
}

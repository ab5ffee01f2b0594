/*
 * LenNode is a length or delimiter wrapper that owns a single typed value child. The constructor
 * builds that child from a type name, gives it the same length, and adds it as a child. The
 * delimiter is kept both as a compiled regex and as a one-element list, so hasDelim, getPattern
 * and getDelims all depend on whether a delimiter was passed in. The DelimitedNode methods for
 * shared delimiters, delimiter references and escape characters return fixed "none" answers.
 */
package com.bea.nonxml.model;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LenNode extends AbstractNode implements DelimitedNode {
    /**
     * A length of -1 means no length was given; isLengthSet tests for exactly that value.
     */
    private int _length = -1;
    private boolean _inclusive = false;
    private ArrayList _delims;
    private Pattern _delimPattern;
    private Node _valueNode;
    private Charset _charset;
    private String _parentName;

    /**
     * If delim is null, _delimPattern and _delims both stay null, so hasDelim is false and
     * getDelims returns null. The value child receives len unchanged, including -1.
     */
    public LenNode(String type, String delim, int len, boolean inclusive, 
        Charset charset, String parentName) {
        if (delim != null) {
            _delimPattern = Pattern.compile(delim);
        }

        if (delim != null) {
            _delims = new ArrayList();
            _delims.add(delim);
        }

        _length = len;
        _charset = charset;
        _inclusive = inclusive;

        _valueNode = ValueNode.create(type);
        _valueNode.setLength(len);
        this.addChild(_valueNode);
        _parentName = parentName;
    }

    public int getLength() {
        return _length;
    }

    public boolean isLengthSet() {
        return (_length == -1) ? false : true;
    }

    public String getParentName() {
        return _parentName;
    }

    public boolean isInclusive() {
        return _inclusive;
    }

    public boolean hasDelim() {
        return _delimPattern != null;
    }

    public ArrayList getDelims() {
        return _delims;
    }

    public Pattern getPattern() {
        return _delimPattern;
    }

    public boolean hasDelimRefs() {
        return false;
    }

    public String getDelimRefField() {
        return null;
    }

    public List getSharedDelimRefFields() {
        return null;
    }
    
    public List getSharedDelims() {
        return null;
    }

    /**
     * This counts the characters in the regex source text, not the length of a match. For example,
     * a delimiter of "," gives 1, and no delimiter gives 0.
     */
    public int getLongestDelimLen() {
        return (_delimPattern != null) ? _delimPattern.pattern().length() : 0;
    }

    /**
     * Only one delimiter is stored, so the shortest and longest lengths are always equal.
     */
    public int getShortestDelimLen() {
        return this.getLongestDelimLen();
    }
    
    public Charset getCharset() {
        return _charset;
    }

    public Object accept(Visitor v, Object data) {
        return v.visit(this, data);
    }

    /**
     * The tag and length visits go to the visitor's beforeVisit and skipNode hooks instead of
     * visit.
     */
    public Object acceptTagLen(Visitor v, Object data) {
        return v.beforeVisit(this, data);
    }

    public Object skipTagLen(Visitor v, Object data) {
        return v.skipNode(this, data);
    }

    public int getStartState() {
        return 10;
    }

    public int getEndState() {
        return 10;
    }

    /**
     * Every shared-delimiter and escape-character query below returns a fixed "none" value. The
     * setters ignore their arguments, so a value set through them is never read back.
     */
    public boolean hasSharedDelimPattern() {
        return false;
    }

    public Pattern getSharedDelimPattern() {
        return null;
    }

    public void setSharedDelimPattern(Pattern delim) {
    }

    public int getMinSharedDelimLen() {
        return -1;
    }

    public int getMaxSharedDelimLen() {
        return -1;
    }

    public void setMinSharedDelimLen(int len) {
    }

    public void setMaxSharedDelimLen(int len) {
    }

    public boolean isDelimShared() {
        return false;
    }


    public boolean hasDelimEscChar() {
        return false;
    }

    public boolean hasDelimEscCharRefField() {
        return false;
    }

    public String getDelimEscChar() {
        return null;
    }

    public String getDelimEscCharRefField() {
        return null;
    }

	public void setIsDelimOptional(boolean isDelimOptional) {
	}

	public boolean getIsDelimOptional() {
		return false;
	}
}

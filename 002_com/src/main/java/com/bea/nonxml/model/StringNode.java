/*
 * Describes string-valued fields. StringNode adds length, padding, trimming, truncation, data
 * delimiter and escape settings on top of ValueNode. Its nested subclasses differ only in which
 * Visitor overload accept selects, except LiteralString, which also stores the allowed literal
 * values. Optional settings use sentinels, -1 for length and truncation positions and null for
 * strings, and each has* method tests its sentinel. The pad and data delimiter each have an
 * encoded byte form that callers set separately, and nothing here derives one form from the other.
 */
package com.bea.nonxml.model;

import com.bea.nonxml.util.LiteralUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class StringNode extends ValueNode
{
    /**
     * The pad types are bit values: trailing is 1, and leading is 1 shifted left once, which is 2.
     */
    public final static int PAD_TRAILING = 1;
    public final static int PAD_LEADING  = PAD_TRAILING <<1;

    /**
     * -1 marks an unset length, which is what isLengthSet tests, so setLength(-1) clears the
     * length.
     */
    private int                _length = -1;
    private String           _dataDelim;
    private byte[]              _encodedDataDelim;
    private String             _pad = null;
    private byte[]             _encodedPadding = null;
    private String             _trimLeading = null;
    private String             _trimTrailing = null;
    /**
     * -1 marks an unset position for both truncation fields, and hasTruncateFirst and
     * hasTruncateAfter test that value.
     */
    private int                 _truncateFirst = -1;
    private int                _truncateAfter = -1;
    /**
     * Defaults to PAD_TRAILING (1).
     */
    private int                  _padType = 1;
    private String           _delimEscChar;
    /**
     * Defaults to false; clone does not touch it, so it keeps whatever super.clone produced.
     */
    private boolean _strlenInChars = false;
    
    public StringNode()
    {
        
    }
    
    /**
     * The copy keeps the length, truncation positions, pad type and escape string from this node.
     * It starts with no data delimiter, pad or trim strings, so hasDataDelim, hasPad and both trim
     * checks return false until those are set again. The encoded byte arrays are left as
     * super.clone returned them.
     */
    public Object clone()
    {   
        StringNode ret = (StringNode)super.clone();
        
        ret._length          = _length;
        ret._dataDelim       = null;
        ret._pad             = null;
        ret._trimLeading     = null;
        ret._trimTrailing    = null;
        ret._truncateFirst   = _truncateFirst;
        ret._truncateAfter   = _truncateAfter;
        ret._padType         = _padType;
        ret._delimEscChar    = _delimEscChar;

        return ret;
    }
    
    public boolean isLengthSet()
    {
        return _length != -1;
    }
    
    public int getLength()
    {
        return _length;
    }
    
    public void setLength( int len )
    {
        _length = len;
    }
    
    public boolean isStrlenInChars() {
        return _strlenInChars;
    }
    
    public void setStrlenInChars(boolean _strlenInChars) {
        this._strlenInChars = _strlenInChars;
    }
    
    public boolean hasPad()
    {
        return _pad != null;
    }
    
    public String getPad()
    {
        return _pad;
    }
    
    public byte[] getEncodedPadding()
    {
        return _encodedPadding;
    }
    
    public void setPad( String pad )
    {
        _pad = pad;
    }
    
    public void setEncodedPad( byte[] pad )
    {
        _encodedPadding = pad;
    }
    
    public boolean hasTrimLeading()
    {
        return _trimLeading != null;
    }
    
    public String getTrimLeading()
    {
        return _trimLeading;
    }
    
    public void setTrimLeading( String trimLeading )
    {
        _trimLeading = trimLeading;
    }
    
    public boolean hasTrimTrailing()
    {
        return _trimTrailing != null;
    }
    
    public String getTrimTrailing()
    {
        return _trimTrailing;
    }
    
    public void setTrimTrailing( String trimTrailing )
    {
        _trimTrailing = trimTrailing;
    }
    
    public boolean hasTruncateFirst()
    {
        return _truncateFirst != -1;
    }
    
    public int getTruncateFirst()
    {
        return _truncateFirst;
    }
    
    public void setTruncateFirst( int truncateFirst )
    {
        _truncateFirst = truncateFirst;
    }
    
    public boolean hasTruncateAfter()
    {
        return _truncateAfter != -1;
    }
    
    public int getTruncateAfter()
    {
        return _truncateAfter;
    }
    
    public void setTruncateAfter( int truncateAfter )
    {
        _truncateAfter = truncateAfter;
    }
    
    public int getPadType()
    {
        return _padType;
    }
    
    /**
     * Matches "leading" regardless of case, and any other string selects trailing. For example,
     * "LEADING" gives 2, while "trailing" or a misspelling gives 1. A null argument throws
     * NullPointerException.
     */
    public void setPadType( String padtype )
    {
        if( padtype.equalsIgnoreCase( "leading" ) )
            _padType = PAD_LEADING;
        else
            _padType = PAD_TRAILING;
    }

    public void setDataDelim(String datadelim)
    {
        _dataDelim = datadelim;
    }
    
    public void setEncodedDataDelim(byte[] delim)
    {
        _encodedDataDelim = delim;
    }
    
    public boolean hasDataDelim()
    {
        return _dataDelim != null;
    }
    
    public String getDataDelim()
    {
        return _dataDelim;
    }
    
    public byte[] getEncodedDataDelim()
    {
        return _encodedDataDelim;
    }
    
    public String getDelimEscChar()
    {
        return _delimEscChar;
    }

    public void setDelimEscChar(String _delimEscChar)
    {
        this._delimEscChar = _delimEscChar;
    }
    
    /**
     * Both null and empty count as having no escape string here, unlike
     * SimpleNode.hasDelimEscChar, which tests only for null.
     */
    public boolean hasDelimEscChar()
    {
        return _delimEscChar != null 
                                    && !_delimEscChar.equals("");
    }
    
    /**
     * Plain character string field. Besides the accept dispatch shared by the other variants, it
     * declares Cloneable.
     */
    public static class StringString extends StringNode implements Cloneable
    {
        public StringString()
        {
        }
        
        public Object accept( Visitor v, Object data )
        {
            return v.visit( this, data );
        }
    }
    
    public static class BinaryString extends StringNode
    {
        public BinaryString()
        {
        }
        
        public Object accept( Visitor v, Object data )
        {
            return v.visit( this, data );
        }
    }
    
    public static class BinaryHexString extends StringNode
    {
        public BinaryHexString()
        {
            
        }
        
        public Object accept( Visitor v, Object data )
        {
            return v.visit( this, data );
        }
    }
    
    public static class CStringString extends StringNode 
    {
        public CStringString()
        {
        }

        public Object accept( Visitor v, Object data ) 
        {
            return v.visit( this, data );
        }
    }

    public static class FillerString extends StringNode
    {

        public Object accept( Visitor v, Object data )
        {
            return v.visit( this, data );
        }

    }

    public static class NumericString extends StringNode
    {
        public Object accept(Visitor v, Object data)
        {
            return v.visit( this, data );
        }

    }

    /**
     * Field whose value must be one of a set of literals. Each value is kept twice, as given and
     * in unescaped form, in two lists that share the same index.
     */
    public static class LiteralString extends StringNode
    {
        private List<String> _literalValues;
        private List<String> _unescapedLiterals;
        private boolean _isEscaped;
        private boolean _passLiteral = false;
        
        public LiteralString()
        {
            _literalValues = new ArrayList<String>();
            _unescapedLiterals = new ArrayList<String>();
        }
        
        /**
         * The clone gets fresh, empty lists, so it shares no list with the original and holds no
         * literal values until addValue is called on it.
         */
        public Object clone()
        {   
            LiteralString ret = null;
            
            ret = (LiteralString)super.clone();
            
            ret.createLiteralValues();

            return ret;
        }

        private void createLiteralValues()
        {
            _literalValues = new ArrayList<String>();
            _unescapedLiterals = new ArrayList<String>();
        }

        /**
         * Appends to both lists at the same index, unescaping through LiteralUtil when LiteralUtil
         * reports the value as escaped. Each call overwrites _isEscaped, so it reflects only the
         * last value added; adding an escaped value and then a plain one leaves it false.
         */
        public void addValue(String value)
        {
            if( LiteralUtil.isEscaped(value) )
            {
                _isEscaped = true;
                _unescapedLiterals.add(LiteralUtil.unescapeLiteral(value));
            }
            else
            {
                 _isEscaped = false;
                 _unescapedLiterals.add(value);
            }
                           
            _literalValues.add(value);
        }
        
        public void setPassLiteral()
        {
            _passLiteral = true;
        }
        
        public boolean passLiteral()
        {
            return _passLiteral;
        }

        public boolean isEscaped()
        {
            return _isEscaped;
        }
        
        /**
         * Exact, case-sensitive comparison against the values as added, not their unescaped forms.
         * A null argument matches nothing, and an empty list gives false.
         */
        public boolean literalMatch(String val)
        {
            for( String literalVal: _literalValues )
            {
                if( literalVal.equals(val) )
                {
                    return true;
                }
            }
            return false;
        }
        
        /**
         * Returns the live list rather than a copy, so entries added through it get no matching
         * unescaped entry.
         */
        public List<String> getLiterals()
        {
            return _literalValues;
        }
        
        public List<String> getUnescapedLiterals()
        {
            return _unescapedLiterals;
        }
        
        public boolean isLiteralNode()
        {
            return true;
        }
        
        /**
         * A literal field always reports a fixed size, whatever its literals are.
         */
        public boolean isFixedSize()
        {
            return true;
        }
        
        public Object accept( Visitor v, Object data )
        {
            return v.visit( this, data );
        }
    }
}

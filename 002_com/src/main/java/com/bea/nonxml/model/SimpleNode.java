/*
 * Describes a leaf field of the format model. SimpleNode holds a field's name, charset, value node
 * and delimiter settings, and its four nested subclasses choose how the field repeats and which
 * Visitor overload handles it. hasDelim accepts any of three delimiter sources as equal: a
 * compiled pattern, a referenced field name, or a list of shared delimiter reference fields. Plain
 * and shared delimiter strings live in separate lists that are created on first use. Flags such as
 * optional, literal and filler have one-way setters and cannot be cleared once raised.
 */
package com.bea.nonxml.model;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class SimpleNode extends AbstractNode
    implements DelimitedNode
{
    private String           _name;
    /**
     * Raw delimiter strings in insertion order. The list stays null until the first addDelim, so
     * getDelims returns null for a node that never got a delimiter.
     */
    private ArrayList        _delims;
    /**
     * Shared delimiter strings, created by the first addSharedDelim. hasSharedDelim counts this
     * list only when it is non-null and non-empty.
     */
    private ArrayList        _sharedDelims;
    /**
     * Compiled delimiter set directly by setDelimPattern, not derived from _delims. Its presence
     * alone is enough to make hasDelim true.
     */
    private Pattern          _delimPattern;
    private Pattern            _sharedDelimPattern;
    
    private Charset          _charset;
    private String           _delimRefField;
    private String           _delimEscChar;
    private String           _delimEscCharRefField;
    /**
     * Names of fields that supply shared delimiters. Non-null means addSharedDelimRefField ran at
     * least once, and hasDelim and hasDelimRefs both treat that as a configured delimiter.
     */
    private List             _sharedDelimRefFields;
    /**
     * The delimiter length bounds are stored exactly as given. Nothing here computes them from
     * _delims, and they stay 0 until set.
     */
    private int              _longestDelimLen;
    private int              _shortestDelimLen;
    /**
     * The shared-delimiter length bounds work the same way and also default to 0.
     */
    private int              _minSharedDelimLen;
    private int              _maxSharedDelimLen;
    private boolean          _isOptional = false;
    private Node             _valueNode;
    private boolean          _isDelimRefField;
    private boolean          _isDelimEscCharRefField;
    private boolean          _isRepeatRefField;
    private boolean          _isLiteral = false;
    private boolean          _isFiller = false;
    private boolean          _passLiteral = false;
    /**
     * The delimiter counts as optional by default. Unlike the other flags, this one has a setter
     * that can turn it back off.
     */
    private boolean          _isDelimOptional = true;
    /**
     * Null means no default, which is exactly what hasDefault tests, so setDefault(null) removes a
     * default.
     */
    private String           _defaultValue = null;
    private boolean          _isAfterLastNonOptionalChild = false;
    
    public SimpleNode()
    {
    }
    
    public String getName()
    {
        return _name;
    }
    
    public void setName( String name )
    {
        _name = name;
    }
    
    public boolean hasValue()
    {
        return true;
    }
    
    public Node getValue()
    {
        return _valueNode;
    }
    
    public Charset getCharset()
    {
        return _charset;
    }
    
    public void setCharset( Charset charset )
    {
        _charset = charset;
    }
    
    /**
     * Looks the charset up by name and replaces any charset set earlier. Charset.forName throws
     * IllegalCharsetNameException or UnsupportedCharsetException for a bad or unknown name, and
     * the previous charset then stays in place.
     */
    public void setEncoding( String codepage )
    {
        _charset = Charset.forName( codepage );
    }
    
    /**
     * A node with only a reference field counts as delimited even though getPattern returns null.
     * Callers must therefore check hasDelimRefs before relying on the pattern.
     */
    public boolean hasDelim()
    {
        return _delimPattern != null ||
               _delimRefField != null ||
               _sharedDelimRefFields != null;
    }
    
    public Pattern getPattern()
    {
        return _delimPattern;
    }
    
    public ArrayList getDelims()
    {
        return _delims;
    }
    
    public List getSharedDelims()
    {
        return _sharedDelims;
    }
    
    public void setDelimPattern( Pattern delim )
    {
        _delimPattern = delim;
    }
    
    public void addDelim( String delim )
    {
        if( _delims == null )
            _delims = new ArrayList();
        _delims.add( delim );
    }
    
    public void addSharedDelim( String delim )
    {
        if( _sharedDelims == null )
            _sharedDelims = new ArrayList();
        _sharedDelims.add( delim );
    }
    
    /**
     * Runs the same test as hasDelim but ignores the compiled pattern, so true means a referenced
     * field name is configured.
     */
    public boolean hasDelimRefs()
    {
        return _delimRefField != null || _sharedDelimRefFields != null;
    }
    
    public String getDelimRefField()
    {
        return _delimRefField;
    }
    
    public List getSharedDelimRefFields()
    {
        return _sharedDelimRefFields;
    }
    
    /**
     * Always false for simple nodes, whereas StructNode can mark its delimiter as shared.
     */
    public boolean isDelimShared()
    {
        return false;
    }
    
    public void setDelimRefField( String delimref )
    {
        _delimRefField = delimref;
    }
    
    public void addSharedDelimRefField( String delimref )
    {
        if( _sharedDelimRefFields == null )
            _sharedDelimRefFields = new ArrayList();
        _sharedDelimRefFields.add( delimref );
    }
    
    public int getLongestDelimLen()
    {
        return _longestDelimLen;
    }
    
    public int getShortestDelimLen()
    {
        return _shortestDelimLen;
    }
    
    public void setLongestDelimLen( int len )
    {
        _longestDelimLen = len;
    }
    
    public void setShortestDelimLen( int len )
    {
        _shortestDelimLen = len;
    }
    
    public boolean isDelimRefField()
    {
        return _isDelimRefField;
    }
    
    /**
     * This no-argument overload only raises the flag that isDelimRefField reads. It is independent
     * of the name stored by setDelimRefField(String), and the flag cannot be cleared.
     */
    public void setDelimRefField()
    {
        _isDelimRefField = true;
    }
    
    public boolean isRepeatRefField()
    {
        return _isRepeatRefField;
    }
    
    public void setRepeatRefField()
    {
        _isRepeatRefField = true;
    }
    
    public boolean isOptional()
    {
        return _isOptional;
    }
    
    public void setOptional()
    {
        _isOptional = true;
    }
    
    public void setValueNode( Node node )
    {
        _valueNode = node;
    }
    
    public boolean hasDefault()
    {
        return _defaultValue != null;
    }
    
    public void setDefault( String defaultvalue )
    {
        _defaultValue = defaultvalue;
    }
    
    public String getDefault()
    {
        return _defaultValue;
    }
    
    public void setAfterLastNonOptionalChild()
    {
        _isAfterLastNonOptionalChild = true;
    }
    
    public boolean isAfterLastNonOptionalChild()
    {
        return _isAfterLastNonOptionalChild;
    }
    
    /**
     * True when the shared list has at least one entry or a shared pattern is set. An empty list
     * on its own does not count.
     */
    public boolean hasSharedDelim()
    {
        return (_sharedDelims != null && !_sharedDelims.isEmpty()) || _sharedDelimPattern != null;
    }
    
    public boolean hasSharedDelimPattern()
    {
        return _sharedDelimPattern != null;
    }
    
    public Pattern getSharedDelimPattern()
    {
        return _sharedDelimPattern;
    }
    
    public void setSharedDelimPattern(Pattern delim)
    {
        _sharedDelimPattern = delim;
    }
    
    public int getMinSharedDelimLen()
    {
        return this._minSharedDelimLen;
    }

    public int getMaxSharedDelimLen()
    {
        return this._maxSharedDelimLen;
    }
    
    public void setMinSharedDelimLen(int len)
    {
        this._minSharedDelimLen = len;
    }

    public void setMaxSharedDelimLen(int len)
    {
        this._maxSharedDelimLen = len;
    }
    
    /**
     * Calls equals on the argument, so name must not be null. A node whose name was never set
     * matches nothing.
     */
    public boolean nameMatch(String name) 
    {
        return name.equals(_name);
    }
    
    public void setIsLiteral()
    {
        _isLiteral = true;
    }
    
    public boolean isLiteralNode()
    {
        return _isLiteral;
    }
    
    public boolean passLiteral()
    {
        return _passLiteral;
    }
    
    public void setPassLiteral()
    {
        _passLiteral = true;
    }
    
    public boolean isFillerNode()
    {
        return _isFiller;
    }
    
    public void setIsFiller()
    {
        _isFiller = true;
    }
    
    public void setIsDelimOptional(boolean isDelimOptional)
    {
        _isDelimOptional = isDelimOptional;
    }
    
    public boolean getIsDelimOptional()
    {
        return _isDelimOptional;
    }
    
    public void setDelimEscCharRefField(String delimEscCharRef)
    {
        _delimEscCharRefField = delimEscCharRef;
    }

    public String getDelimEscCharRefField()
    {
        return _delimEscCharRefField;
    }
    
    public boolean isDelimEscCharRefField()
    {
        return _isDelimEscCharRefField;
    }

    /**
     * Like setDelimRefField(), this overload only raises a flag and is unrelated to the name
     * stored by setDelimEscCharRefField(String).
     */
    public void setDelimEscCharRefField()
    {
        _isDelimEscCharRefField = true;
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
     * Only null counts as absent here, so an empty escape string still reports true, unlike
     * StringNode.hasDelimEscChar.
     */
    public boolean hasDelimEscChar()
    {
        return _delimEscChar != null;
    }

	@Override
	public boolean hasDelimEscCharRefField() {
		return _delimEscCharRefField != null;
	}

    /**
     * Non-repeating simple field. Each accept variant passes this node to the Visitor method of
     * the same role, and Java overload resolution selects the overload for this concrete type.
     */
    public static class SingleSimpleNode extends SimpleNode
    {
        public Object accept( Visitor v, Object data )
        {
            return v.visit( this, data );
        }
        
        public Object acceptAfterVisit( Visitor v, Object data )
        {
            return v.afterVisit( this, data );
        }
        
        public Object acceptAfterVisitToSibling( Visitor v, Object data )
        {
            return v.afterVisitToSibling( this, data );
        }
        
        public Object acceptOptionalNodeAfterVisit(Visitor v, Object data) 
        {
            return v.optionalNodeAfterVisit( this, data );
        }
    }

    /**
     * Simple field repeated either a fixed number of times or according to a named repeat field.
     */
    public static class RepeatCountSimpleNode extends SimpleNode
        implements RepeatNode
    {
        /**
         * -1 means no repeat count was given.
         */
        private int    _repeatCount = -1;
        private String _repeatField = null;
        
        public RepeatCountSimpleNode()
        {
        }
        
        public boolean isRepeatFieldSet()
        {
            return (_repeatField != null);
        }
        
        public void setRepeatField( String repeatField )
        {
            _repeatField = repeatField;
        }
        
        public String getRepeatField() 
        {
            return _repeatField;
        }

        public int getRepeatCount()
        {
            return _repeatCount;
        }
        
        public void setRepeatCount( int repeatCount )
        {
            _repeatCount = repeatCount;
        }
        
        /**
         * A repeat field always makes the node repeating; otherwise the count must exceed 1. For
         * example, a count of -1 (unset) or 1 gives false, and 3 gives true.
         */
        public boolean isRepeating()
        {
            return (_repeatField != null) ? true : _repeatCount > 1;
        }
        
        public Object accept( Visitor v, Object data )
        {
            return v.visit( this, data );
        }
        
        public Object acceptAfterVisit( Visitor v, Object data )
        {
            return v.afterVisit( this, data );
        }
    }
    
    /**
     * Simple field with neither a repeat count nor a repeat delimiter; it adds only its accept
     * variants.
     */
    public static class RepeatUnboundedSimpleNode extends SimpleNode
    {
        public Object accept( Visitor v, Object data )
        {
            return v.visit( this, data );
        }
        
        public Object acceptAfterVisit( Visitor v, Object data )
        {
            return v.afterVisit( this, data );
        }
        
        public Object acceptAfterVisitToSibling( Visitor v, Object data )
        {
            return v.afterVisitToSibling( this, data );
        }
    } 
    
    /**
     * Simple field whose repetitions are separated by a repeat delimiter, kept both as raw text
     * and as a compiled pattern that callers set separately.
     */
    public static class RepeatDelimitedSimpleNode extends SimpleNode
        implements RepeatDelimNode
    {
        private Pattern _repeatDelimPattern;
        private String _repeatDelim;
        
        public Pattern getRepeatDelimPattern() 
        {
            return _repeatDelimPattern;
        }

        public String getRepeatDelim()
        {
            return _repeatDelim;
        }

        public void setRepeatDelim(String delim)
        {
            _repeatDelim = delim;
        }

        public void setRepeatDelimPattern( Pattern delim )
        {
            _repeatDelimPattern = delim;
        }

        /**
         * Tests the compiled pattern, not the _repeatDelim string, so calling only setRepeatDelim
         * leaves this false.
         */
        public boolean hasRepeatDelim()
        {
            return _repeatDelimPattern != null;
        }

        public Object accept( Visitor v, Object data )
        {
            return v.visit( this, data );
        }
        
        public Object acceptOptionalNodeAfterVisit( Visitor v, Object data )
        {
            return v.optionalNodeAfterVisit( this, data );
        }

        public Object acceptAfterVisit( Visitor v, Object data )
        {
            return v.afterVisit( this, data );
        }
    }
}

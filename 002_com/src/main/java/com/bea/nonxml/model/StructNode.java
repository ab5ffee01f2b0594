/*
 * Describes a composite record of the format model. StructNode holds a name, charset, optional tag
 * child, optional and alternative flags, and delimiter settings. Its four nested subclasses choose
 * single, counted, unbounded or delimited repetition, along with the matching Visitor overload.
 * Children come from the inherited getChildren and addChild, and hasNonOptionalChild scans them.
 * The escape-character and shared-length methods return fixed values (false, null or -1) and their
 * setters do nothing, so only delimiter strings, a compiled pattern, shared delimiter strings and
 * reference field names can be configured. createTagNode reads the current name and charset, so
 * setName and setCharset must run before it.
 */
package com.bea.nonxml.model;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public abstract class StructNode extends AbstractNode
    implements DelimitedNode
{
    private String               _name;
    /**
     * Raised one-way by setDelimShared; SimpleNode has no such flag and always reports false.
     */
    private boolean              _isDelimShared = false;
    private boolean              _isAlternative = false;
    private boolean              _isOptional = false;
    private TagNode              _tag;
    private ArrayList            _delims;
    private boolean              _isDelimOptional = true;
    private ArrayList            _sharedDelims;
    /**
     * This pattern alone decides hasDelim for a struct; reference fields do not count.
     */
    private Pattern              _delimPattern = null;
    private Charset              _charset;
    private String               _delimRefField;
    private List                 _sharedDelimRefFields;
    private int                  _longestDelimLen;
    private int                  _shortestDelimLen;
    private boolean              _isAfterLastNonOptionalChild = false;
    
    public StructNode()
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
    
    public boolean hasTagField()
    {
        return _tag != null;
    }

    public TagNode getTagField()
    {
        return _tag;
    }
    
    /**
     * Stores the tag and also registers it as a child through addChild.
     */
    public void setTagField( TagNode tag )
    {
        _tag = tag;

        addChild( _tag );
    }
    
    public boolean isAlternative()
    {
        return _isAlternative;
    }
    
    public void setIsAlternative()
    {
        _isAlternative = true;
    }
    
    /**
     * A struct counts as delimited only when it has a compiled pattern; a delimiter reference
     * field on its own leaves this false, unlike in SimpleNode.
     */
    public boolean hasDelim()
    {
        return _delimPattern != null;
    }
    
    public void addDelim( String delim )
    {
        if( _delims == null )
            _delims = new ArrayList();
        _delims.add( delim );
    }
    
    /**
     * Compiles the regex string here, whereas SimpleNode takes a ready Pattern. An invalid
     * expression throws PatternSyntaxException and leaves the old pattern in place.
     */
    public void setDelimPattern( String delim )
    {
        _delimPattern = Pattern.compile( delim );
    }
    
    public ArrayList getDelims()
    {
        return _delims;
    }
    
    public Pattern getPattern()
    {
        return _delimPattern;
    }
    
    public Charset getCharset()
    {
        return _charset;
    }
    
    public void setCharset( Charset charset )
    {
        _charset = charset;
    }
    
    public boolean hasDelimRefs()
    {
        return hasDelimRefField() || hasSharedDelimRefFields();
    }

    public boolean hasDelimRefField()
    {
        return _delimRefField != null;
    }
    
    public boolean hasSharedDelimRefFields()
    {
        return _sharedDelimRefFields != null;
    }
    
    public String getDelimRefField()
    {
        return _delimRefField;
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
    
    public void setIsDelimOptional(boolean isDelimOptional)
    {
        _isDelimOptional = isDelimOptional;
    }
    
    public boolean getIsDelimOptional()
    {
        return _isDelimOptional;
    }
    
    public void addSharedDelim(String delim)
    {
        if( _sharedDelims == null )
            _sharedDelims = new ArrayList();
        _sharedDelims.add( delim );
    }

    /**
     * Exact string lookup in the shared delimiter list; returns false when none were ever added.
     */
    public boolean matchedSharedDelim(String delim)
    {
        if( _sharedDelims == null )
            return false;
        return _sharedDelims.contains(delim);
    }

    public List getSharedDelims()
    {
        return _sharedDelims;
    }

    /**
     * The list is created only by the first addSharedDelim, so non-null means at least one
     * delimiter was added.
     */
    public boolean hasSharedDelims()
    {
        return _sharedDelims != null;
    }
    
    public void addSharedDelimRefField( String field )
    {
        if( _sharedDelimRefFields == null )
            _sharedDelimRefFields = new ArrayList();
        _sharedDelimRefFields.add( field );
    }
    
    public List getSharedDelimRefFields()
    {
        return _sharedDelimRefFields;
    }
    
    public boolean isOptional()
    {
        return _isOptional;
    }
    
    public void setOptional()
    {
        _isOptional = true;
    }
    
    public boolean isDelimShared()
    {
        return _isDelimShared;
    }
    
    public void setDelimShared()
    {
        _isDelimShared = true;
    }
    
    public void setDelimRef( String delimRef )
    {
        _delimRefField = delimRef;
    }
    
    /**
     * Structs have no length: isLengthSet is always false and getLength throws
     * IllegalStateException, so callers must check isLengthSet first.
     */
    public boolean isLengthSet()
    {
        return false;
    }
    
    public int getLength()
    {
        throw new IllegalStateException( "StructFormat does not have length field" );
    }
    
    /**
     * Returns true at the first simple or struct child that is not optional, and children of any
     * other type are skipped. For example, children [optional simple, tag, required struct] give
     * true at the third child. Children that are all optional, or an empty child list, give false.
     */
    public boolean hasNonOptionalChild()
    {
        List children = getChildren();
        
        Iterator iter = children.iterator();
        
        while( iter.hasNext() )
        {
            Node child = (Node)iter.next();
            
            if( child instanceof SimpleNode )
            {
                SimpleNode simpleChild = (SimpleNode)child;
                
                if( !simpleChild.isOptional() )
                    return true;
            }
            else if( child instanceof StructNode )
            {
                StructNode structChild = (StructNode)child;
                
                if( !structChild.isOptional() )
                    return true;
            }
        }
        
        return false;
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
     * Builds the tag from the current charset and name and stores it as _tag. Unlike setTagField,
     * it does not add the tag to the children.
     */
    public TagNode createTagNode( String tag, String tagType )
    {
        return _tag = new TagNode( tag, tagType, this._charset, _name );
    }
    
    /**
     * StructNode doesn't support shared delim pattern
     */
    public boolean hasSharedDelimPattern()
    {
        return false;
    }

    public Pattern getSharedDelimPattern()
    {
        return null;
    }

    public void setSharedDelimPattern(Pattern delim)
    {
    }

    /**
     * -1 signals that shared-delimiter length bounds do not apply to structs; the matching setters
     * ignore their argument.
     */
    public int getMinSharedDelimLen()
    {
        return -1;
    }

    public int getMaxSharedDelimLen()
    {
        return -1;
    }

    public void setMinSharedDelimLen(int len)
    {
    }

    public void setMaxSharedDelimLen(int len)
    {
    }
    
    /**
     * The argument must not be null, and a struct with no name matches nothing.
     */
    public boolean nameMatch(String name) 
    {
        return name.equals(_name);
    }
    
    /**
     * Structs never carry a delimiter escape string or escape reference field, so these four
     * methods return fixed answers.
     */
    public boolean hasDelimEscChar()
    {
        return false;
    }
    
	public boolean hasDelimEscCharRefField() {
		return false;
	}

    public String getDelimEscChar()
    {
        return null;
    }
    
    public String getDelimEscCharRefField()
    {
        return null;
    }
    
    /**
     * Non-repeating struct; accept selects the Visitor overload for this concrete type.
     */
    public static class SingleStructNode extends StructNode
    {
        public Object accept( Visitor v, Object data )
        {
            return v.visit( this, data );
        }
    }
    
    /**
     * Struct repeated either a fixed number of times or according to a named repeat field; a count
     * of -1 means no count was given.
     */
    public static class RepeatCountStructNode extends StructNode
        implements RepeatNode
    {
        private int     _repeatCount = -1;
        private String  _repeatField = null;
        
        public RepeatCountStructNode()
        {
            super();
        }
        
        public boolean isRepeatFieldSet()
        {
            return (_repeatField != null);
        }
        
        public void setRepeatField( String fldname )
        {
            _repeatField = fldname;
        }
        
        public String getRepeatField() 
        {
            return _repeatField;
        }
        
        public void setRepeatCount( int count )
        {
            _repeatCount = count;
        }
        
        public int getRepeatCount()
        {
            return _repeatCount;
        }
        
        /**
         * A repeat field always makes the struct repeating; otherwise the count must exceed 1, so
         * -1 or 1 gives false and 2 gives true.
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
     * Struct repeated with no count; it adds only its accept variants.
     */
    public static class RepeatUnboundedStructNode extends StructNode
    {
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
     * Struct whose repetitions are separated by a repeat delimiter, kept both as a string and as a
     * compiled pattern that callers set separately.
     */
    public static class RepeatDelimitedStructNode extends StructNode
        implements RepeatDelimNode
    {
        private String _repeatDelim;
        private Pattern _repeatDelimPattern;

        public Pattern getRepeatDelimPattern() 
        {
            return _repeatDelimPattern;
        }
        
        public void setRepeatDelimPattern( Pattern delim )
        {
            _repeatDelimPattern = delim;
        }

        public void setRepeatDelim(String delim)
        {
            _repeatDelim = delim;
        }

        /**
         * Tests the _repeatDelim string, not the pattern, so calling only setRepeatDelimPattern
         * leaves this false, the reverse of RepeatDelimitedSimpleNode.
         */
        public boolean hasRepeatDelim()
        {
            return _repeatDelim != null;
        }

        public String getRepeatDelim()
        {
            return _repeatDelim;
        }

        public Object accept( Visitor v, Object data )
        {
            return v.visit( this, data );
        }

        public Object acceptAfterVisit( Visitor v, Object data )
        {
            return v.afterVisit( this, data );
        }

        public Object acceptOptionalNodeAfterVisit(Visitor v, Object data) 
        {
            return v.optionalNodeAfterVisit( this, data );
        }
    }
}

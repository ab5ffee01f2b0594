/*
 * Models a fixed tag in a non-XML record. The constructor stores the tag text and builds one value
 * child of the requested type, whose length is the tag's size in bytes in the given charset. It
 * also keeps the charset and the enclosing element's name. Visitors reach the node through accept,
 * acceptTagLen and skipTagLen, which call the visit, beforeVisit and skipNode overloads that take
 * a TagNode. The DelimitedNode members report that a tag has no delimiter, and the start and end
 * states are both the value state.
 */
package com.bea.nonxml.model;

import com.bea.nonxml.common.DataMismatchException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TagNode
    extends AbstractNode
    implements DelimitedNode
{
    private String _tagValue;
    private String _parentName;
    private Node _valueNode;
    /**
     * -1 means unset, but the constructor replaces it with the tag's character count, so
     * isLengthSet is true for every constructed TagNode.
     */
    private int _length = -1;
    private Charset _charset;

    public TagNode( String tag, String tagType, Charset charset, String parentName )
    {
        _tagValue = tag;
        _length = _tagValue.length();
        _valueNode = ValueNode.create( tagType );

        // Only the "Literal" type is given the tag text as its expected value. Other types create
        // a value node with no value set.
        if( tagType.equals("Literal") )
        {
            ( (StringNode.LiteralString) _valueNode ).addValue( _tagValue );
        }

        byte [] bytes = null;

        try
        {
            // The byte count can differ from _length: in UTF-8 the one-character tag "é" gives a
            // _length of 1 but 2 bytes.
            bytes = tag.getBytes( charset.name() );
        }
        catch( UnsupportedEncodingException e )
        {
            // An encoding name the runtime cannot look up surfaces as an unchecked
            // DataMismatchException instead of the checked exception.
            throw new DataMismatchException( e );
        }

        // the value node length is the tag's size in bytes in the given charset
        _valueNode.setLength(bytes.length);

        addChild( _valueNode );

        _charset = charset;
        _parentName = parentName;
    }

    public Node getValue()
    {
        return _valueNode;
    }

    public String getTagValue()
    {
        return _tagValue;
    }

    public String getParentName()
    {
        return _parentName;
    }

    public boolean matches( String value )
    {
        // The comparison is exact and case-sensitive over the whole tag text, and a null argument
        // gives false.
        return ( _tagValue.equals(value) );
    }

    public Object accept( Visitor v, Object data )
    {
        return v.visit(this, data);
    }

    public Object acceptTagLen( Visitor v, Object data )
    {
        // Passing this, whose static type is TagNode, makes Java pick the beforeVisit(TagNode)
        // overload rather than beforeVisit(Node).
        return v.beforeVisit( this, data );
    }

    public Object skipTagLen( Visitor v, Object data )
    {
        return v.skipNode(this, data);
    }

    /**
     * A TagNode has no delimiter; the delimiter queries return empty
     * defaults and the setters do nothing.
     */
    public boolean hasDelim(){ return false; }
    public ArrayList getDelims(){ return null;  }
    public int   getLongestDelimLen(){ return -1; }
    public int   getShortestDelimLen(){ return -1; }
    public Pattern getPattern(){ return null; }
    public boolean hasDelimRefs(){ return false; }
    public String  getDelimRefField(){ return null; }
    public List getSharedDelimRefFields(){ return null; }
    public List getSharedDelims(){ return null; }
    /**
     * Returns the charset given to the constructor, which is the one used to size the value node
     * in bytes.
     */
    public Charset getCharset(){ return _charset; }
    public int getStartState(){ return VisitorState.VISITOR_STATE_VALUE; }
    public int getEndState(){ return VisitorState.VISITOR_STATE_VALUE;  }
    public boolean isLengthSet(){ return _length != -1; }
    public int getLength(){ return _length; }
    public  boolean hasSharedDelimPattern() {return false;}
    public  Pattern getSharedDelimPattern(){return null;}
    public  void setSharedDelimPattern( Pattern delim ){}
    public  int getMinSharedDelimLen(){ return -1; }
    public  int getMaxSharedDelimLen(){ return -1; }
    public  void setMinSharedDelimLen( int len ){}
    public  void setMaxSharedDelimLen( int len ){}
    public boolean isTagNode(){ return true; }
    public boolean isDelimShared(){ return false; }
    public boolean hasDelimEscChar(){ return false; }
    public boolean hasDelimEscCharRefField(){ return false; }
    public String  getDelimEscChar(){ return null; }
    public String  getDelimEscCharRefField(){ return null; }
    public void    setIsDelimOptional( boolean isDelimOptional ){}
    public boolean getIsDelimOptional(){ return false; }
}

package com.bea.wlxt.mfl;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 *	Base class for MFLField and MFLMessage.
 *	This class contains the methods and members associated with all
 *	MFL form elements.
 */
public abstract class MFLChildNode implements MutableTreeNode, Serializable
{
  // Constants describing the type of MFL node
  public final static int MFL_FIELD_NODE       = 1;
  public final static int MFL_MESSAGE_NODE     = 2;
  public final static int MFL_FIELD_REF_NODE   = 3;
  public final static int MFL_MESSAGE_REF_NODE = 4;
  public final static int MFL_COMMENT          = 5;
  public final static int MFL_ROOT_NODE        = 6;
  public final static int MFL_TAGFIELD_NODE    = 7;
  public final static int MFL_LENFIELD_NODE    = 8;

  // Maximum length of a single escape sequence
  protected static final int MAX_ESCAPE_LENGTH = 5;

  abstract public void init( );

  abstract public boolean assign( MFLChildNode from );

  abstract public int  getNodeType( );

  abstract public String getName( );

  abstract public String getElementName( );

  public String getDisplayElementName( ) {  return getElementName( );  }

  abstract public boolean canRepeat( );

  abstract public boolean isOptional( );

  abstract public boolean repeatsZeroOrMore( );

  abstract public boolean isValid( MFLVersion ver );

  abstract public void validate( MFLVersion ver ) throws MFLException;

  abstract public boolean isValidChild( MFLChildNode child );

  abstract public boolean isValidChild( int nodeType );

  public boolean hasDelim( ) { return false; }

  public boolean isDelimOptional( ) { return true; }

  public String getFQName( )
  {
    StringBuffer strBuf = new StringBuffer( 64 );
    getFQName( strBuf );
    return strBuf.toString( );
  }

  public void getFQName( StringBuffer strBuf )
  {
    // The root ends the recursion. For example, a field F under message M under root R yields
    // "/R/M/F".
    if ( isRoot( ) )
    {
      strBuf.append( '/' );
      strBuf.append( getName( ) );
      return;
    }

    // A node with no parent, and no root above it, gets a path starting at itself.
    TreeNode parent = getParent( );
    if ( parent != null )
    {
      ((MFLChildNode)parent).getFQName( strBuf );
    }
    strBuf.append( '/' );
    strBuf.append( getName( ) );
  }

  public MFLChildNode createReference( MFLVersion ver ) 
  { 
    return null; 
  }

  public void toXML( MFLVersion ver, OutputStream out ) 
  { 
    toXML( ver, out, 0, 0 ); 
  }

  public void toXML( MFLVersion ver, PrintWriter out ) 
  { 
    toXML( ver, out, 0, 0 ); 
  }

  /**
   * The writer auto-flushes on println. Each toXML also flushes, so the caller's stream is left
   * flushed.
   */
  public void toXML(MFLVersion ver, OutputStream out, int ind, int indInc )
  {
    toXML( ver, new PrintWriter( out, true ), ind, indInc );
  }

  abstract public void toXML(MFLVersion ver, PrintWriter out, int ind, int indInc );

  abstract public String toString();

  abstract public String toDebugString( );

  public boolean isField( )
  {
    return getNodeType( ) == MFL_FIELD_NODE;
  }

  public boolean isFieldRef( )
  {
    return getNodeType( ) == MFL_FIELD_REF_NODE;
  }

  public boolean isFieldType( )
  {
    return isField( ) || isFieldRef( );
  }

  public boolean isMessage( )
  {
    return getNodeType( ) == MFL_MESSAGE_NODE;
  }

  public boolean isMessageRef( )
  {
    return getNodeType( ) == MFL_MESSAGE_REF_NODE;
  }

  public boolean isMessageType( )
  {
    return isMessage( ) || isMessageRef( );
  }

  public boolean isComment( )
  {
    return getNodeType( ) == MFL_COMMENT;
  }

  public boolean isRoot( )
  {
    return getNodeType( ) == MFL_ROOT_NODE;
  }

  // is this object an MFL root(top level) message
  public boolean isMFLRoot( )
  {
    // This requires a non-null parent; a parentless message throws NullPointerException here.
    return isMessage( ) && MFLChildNode.MFL_ROOT_NODE == ((MFLChildNode)getParent( )).getNodeType( );
  }

  public boolean isTagField( )
  {
    return getNodeType( ) == MFL_TAGFIELD_NODE;
  }

  public boolean isLenField( )
  {
    return getNodeType( ) == MFL_LENFIELD_NODE;
  }

  public MFLRoot getRootNode( )
  {
    MFLChildNode theNode = this;

    // This returns null when no ancestor is the root node.
    while ( null != theNode && !theNode.isRoot( ) )
    {
      theNode = (MFLChildNode)theNode.getParent( );
    }

    return (MFLRoot)theNode;
  }

  /**
   * This method finds the highest level node by traversing up the hierarchy
   */
  public MFLChildNode getTopNode( )
  {
    // This returns the topmost ancestor, whatever its type, or this node when it has no parent.
    MFLChildNode curr = this;
    MFLChildNode top = this;

    while ( null != curr )
    {
      curr = (MFLChildNode)curr.getParent( );
      if ( curr != null )
        top = curr;
    }

    return top;
  }

  /**
   * This method gets the alternate parent node.
   * @return MFLChildNode - The parent node.
   */
  public MFLChildNode getAlternateParent( ) { return alternateParent; }

  /**
   * This method sets the node's alternate parent. An alternate parent
   * is used when performing drag and drop operations. References cannot
   * be straight copies of their originals, we must perform various operations
   * when assigning these objects. We use the alternate parent to store existing
   * references so that we can determine if a new reference will be valid.
   * @param parent - The node's new parent.
   */
  public void setAlternateParent( MFLChildNode parent )
  {
    alternateParent = parent;
  }

  abstract public Enumeration children( );

  abstract public boolean getAllowsChildren( );

  abstract public TreeNode getChildAt( int childIndex );

  abstract public int getChildCount( );

  abstract public int getIndex( TreeNode node );

  abstract public TreeNode getParent( );

  abstract public boolean isLeaf( );

  abstract public void insert( MutableTreeNode child, int index );

  abstract public void remove( MutableTreeNode node );

  abstract public void remove( int index );

  abstract public void removeFromParent( );

  abstract public void setParent( MutableTreeNode parent );

  public void setUserObject( Object object ) { }

  public Vector getFieldNames( MFLChildNode begin, MFLChildNode end )
  {
    Vector v = new Vector( );
    getFieldNames( v, begin, end );

    return v;
  }

  public Vector getFieldNames( MFLChildNode end )
  {
    return getFieldNames( getRootNode( ), end );
  }

  public Vector getFieldNames( )
  {
    return getFieldNames( getRootNode( ), null );
  }

  public boolean getFieldNames( Vector v, MFLChildNode begin, MFLChildNode end )
  {
    // The walk is pre-order. Reaching end returns false, and that false unwinds every level, so
    // only names found before end are collected. With end null the whole subtree is visited.
    if ( begin == end )
    {
      return false;
    }

    // Only MFL_FIELD_NODE names are added; field references and messages are not.
    if ( begin.isField( ) )
    {
      v.addElement( begin.getName( ) );
    }

    if ( begin.getAllowsChildren( ) )
    {
      for ( Enumeration e = begin.children( ); e.hasMoreElements( ); )
      {
        MFLChildNode child = (MFLChildNode)(e.nextElement( ));
        if ( !getFieldNames( v, child, end ) )
        {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * This returns the first non-optional field or field reference after begin, or at begin when
   * inclusive is true. It searches into non-optional non-field children, such as messages, but
   * skips optional ones. If begin is not a child, the first loop consumes all children and the
   * result is null.
   */
  public MFLChildNode findRequiredChild( MFLChildNode begin, boolean inclusive )
  {
    MFLChildNode child = null;
    if ( getAllowsChildren( ) )
    {
      Enumeration childs = children( );
      if ( null != begin )
      {
        if ( inclusive && begin.isFieldType( ) && !begin.isOptional( ) )
        {
          return begin;
        }

        while ( childs.hasMoreElements( ) )
        {
          child = (MFLChildNode)childs.nextElement( );
          if ( child == begin )
          {
            break;
          }
        }
      }
      while ( childs.hasMoreElements( ) )
      {
        child = (MFLChildNode)childs.nextElement( );
        if ( child.isFieldType( ) )
        {
          if ( !child.isOptional( ) )
          {
            return child;
          }
        }
        else if ( !child.isOptional( ) )
        {
          child = child.findRequiredChild( null, false );
          if ( null != child )
          {
            return child;
          }
        }
      }
    }

    return null;
  }

  /**
   * Retrieves the MFLField referenced by the given field.
   * @param name <CODE>String</CODE> The name of the referenced field.
   * @param end <CODE>MFLChildNode</CODE> A node up to which the search is conducted.
   * @return <CODE>MFLField</CODE> The referenced field or null.
   */
  public MFLField getReferencedFld( String name, MFLChildNode end )
  {
    MFLChildNode top = getTopNode( );
    MFLChildNode fld = getNamedNode( top, end, name, MFL_FIELD_NODE );

    // If the search stopped at the end node then the search failed.
    if ( fld == end )  return null;

    return (MFLField)fld;
  }

  /**
   * Retrieves the MFLMessage referenced by the given message.
   * @param name <CODE>String</CODE> The name of the referenced message.
   * @param end <CODE>MFLChildNode</CODE> A node up to which the search is conducted.
   * @return <CODE>MFLMessage</CODE> The referenced message or null.
   */
  public MFLMessage getReferencedMsg( String name, MFLChildNode end )
  {
    MFLChildNode top = getTopNode( );
    MFLChildNode msg = getNamedNode( top, end, name, MFL_MESSAGE_NODE );

    // If the search stopped at the end node then the search failed.
    if ( msg == end )  return null;

    return (MFLMessage)msg;
  }

  /**
   * Retrieves the node of the given type with the given name.
   * @param begin <CODE>MFLChildNode</CODE> A node from which the search begins.
   * @param end <CODE>MFLChildNode</CODE> A node up to which the search is conducted.
   * @param name <CODE>String</CODE> The name of the node.
   * @param type <CODE>int</CODE> The type of node.
   * @return <CODE>MFLChildNode</CODE> The matching node, the end node or null.
   */
  private MFLChildNode getNamedNode( MFLChildNode begin, MFLChildNode end, String name, int type )
  {
    // If the traversal has reached the end node then return the end node.
    if ( begin == end )  return end;

    // If the node matches then return it
    if ( begin.getNodeType( ) == type && name.equals( begin.getName( ) ) )  return begin;

    // For all children of the given begin node, retrieve the requested child node
    if ( begin.getAllowsChildren( ) )
    {
      // Search children - recurse
      for ( int i = 0; i < begin.getChildCount( ); i++ )
      {
        // Examine child node
        MFLChildNode child = (MFLChildNode)begin.getChildAt( i );

        // If the end node is hit return the end node
        if ( child == end )  return end;

        // Recurse for child
        MFLChildNode match = getNamedNode( child, end, name, type );

        // If the match is found then return it
        if ( match != null )  return match;
      }
    }

    // Search failed
    return null;
  }

  /**
   * This method returns true if the node can be copied.
   * @return boolean - true if the node may be copied.
   */
  abstract public boolean canBeCopied( );

  /**
   * This method creates a copy of this node.
   * @return MFLChildNode - The copy of the node or null.
   */
  abstract public MFLChildNode copy( );

  /**
   * This method copies the node and prepares it for destination by fixing the name
   * if necessary.
   * @param dest - The destination node.
   * @return MFLChildNode - The copy of the node or null.
   */
  abstract public MFLChildNode copy( MFLChildNode dest );

  /**
   * This method copies the node and prepares it for destination by fixing the name
   * if necessary.
   * @param allNames - The name set for duplicate named nodes.
   * @return MFLChildNode - The copy of the node or null.
   */
  abstract public MFLChildNode copy( MFLNameSet allNames, MFLRefMap refMap  );

  /**
   * This method finds a unique name for the node to use given the base name.
   * @param baseName - The base Name of the node.
   * @return String - The unique name for use.
   */
  public String getUniqueName( String baseName )
  {
    // Unique within the whole tree reachable from the top ancestor.
    MFLNameSet allNames = new MFLNameSet( getTopNode( ), null );
    return allNames.getUniqueName( baseName );
  }

  /**
   * Utility method for indenting XML output.
   *
   * @param out  <CODE>PrintWriter</CODE> to receive the indentation.
   * @param ind  <CODE>int</CODE> indentation level.
   */
  void indentBuffer( PrintWriter out, int ind )
  {
    while ( ind-- > 0 )
    {
      out.print( ' ' );
    }
  }

  /**
   * Utility method for inserting new lines in the XML output.
   *
   * @param out  <CODE>PrintWriter</CODE> to receive the newline/
   * @param ind  <CODE>int</CODE> indentation level.
   */
  void insertNewLine( PrintWriter out, int ind )
  {
    // The indent increment decides whether a newline is written. With the default increment of 0
    // the output stays on one line.
    if ( ind > 0 )
    {
      out.println( );
    }
  }

  /**
   * This method determines the actual escaped offset given a byte
   * array of data and a non-escaped offset.
   * @param data - The data bytes.
   * @param offset - The non-escaped offset (0 based).
   * @return int - The actual position in the data.
   */
  public static int escapedOffset( byte[] data, int offset )
  {
    // Convert the byte array to a String using a 1-1 byte to character mapping.
    String strData = MFLChildNode.makeString( data );

    // Convert the offset.
    return escapedOffset( strData, offset );
  }

  /**
   * This method determines the actual escaped offset given a string array
   * of data and a non-escaped offset.
   * @param data - The data string.
   * @param offset - The non-escaped offset (0 based).
   * @return int - The actual position in the data.
   */
  public static int escapedOffset( String data, int offset )
  {
    int n = 0;
		int len = data.length( );
    // The loop stops when the data runs out, so an offset larger than the number of unescaped
    // bytes returns data.length().
    for ( ; (n < len) && (offset > 0); offset-- )
    {
      char curr = data.charAt( n );
      if ( '\\' == curr )
      {
        // The lookahead is capped at MAX_ESCAPE_LENGTH and at the string end. For example,
        // "a\x41b" with offset 2 returns 5, because the escape "\x41" counts as one unescaped
        // byte.
        int maxEscapeEnd = Math.min( len, n + MAX_ESCAPE_LENGTH );
        int escapeLength =
          getEscapeSequenceLength( data.substring( n, maxEscapeEnd ) );
        n += escapeLength;
      }
      else
      {
        ++n;
      }
    }
  
    return n;
  }

  /**
   * This method determines the number of non-escaped bytes that the
   * escaped string holds up to the given position.
   * @param strData - The string data.
   * @param position - The escaped position (0 based).
   * @return int - The number of non-escaped bytes.
   */
  public static int escapedPosition( String strData, int position )
  {
    int numBytes = 0;

    // Loop over the characters in the string until we reach the position
    // requested or we run out of bytes in the string.
    int length = strData.length( );
    // The result counts unescaped bytes before position. For example, "\x41b" with position 4
    // gives 1.
    int end = Math.min( position, length );
    for ( int i = 0; i < end;  )
    {
      int escapeLength;

      char curr = strData.charAt( i );
      if ( '\\' == curr )
      {
        ++numBytes;
        // The lookahead is capped at end and not at the string length, so an escape cut off by
        // position is measured only up to position and still counts as one byte.
        int maxEscapeEnd = Math.min( end, i + MAX_ESCAPE_LENGTH );
        String escSeq = strData.substring( i, maxEscapeEnd );
        escapeLength = getEscapeSequenceLength( escSeq );
        i += escapeLength;
      }
      else
      {
        // The character is a non-escape. Just process it.
        ++numBytes;
        ++i;
      }
    }

    return numBytes;
  }

  /**
   * This method returns the length of the specified escape sequence.
   * @param escapeSequence - The escape sequence starting at position zero.
   * @return int - The length of the escape sequence.
   */
  public static int getEscapeSequenceLength( String escapeSequence )
  {
    // A lone trailing backslash, or an empty string, returns its own length so callers always
    // advance by at least 0 or 1 and never read past the end.
    if ( escapeSequence.length( ) < 2 )
    {
      // An escape sequence must be at least 2 characters, but we'll add
      // special checks for just a '\'
      return escapeSequence.length( );
    }

    // Use the value of the 2nd character to do a quick switch on
    // the type of sequence we are dealing with.
    // We know the first character is a '\' so we can skip checking it.
    int numChars = 1;
    char curr = escapeSequence.charAt( 1 );
    switch ( curr ) 
    {
        case '0': 
        {
          // This is an octal character. It's in the format \0nn or \nnn where
          // the n's of a digit base 8 i.e. \011 would represent ascii 9 which
          // is the tab character.

          // Move past the second character \0
          ++numChars;

          // Check for octal digits. We only want to process the first 3 digits
          // since values above 255 are not allowed. This prevents us from
          // having to worry about values like \0777 which are technically
          // valid but need to be processed as \077 (octal 77) and 7 (just the
          // 7).
          char octalChar = 0;
          try 
          {
            // Make sure we don't expose off the string length.
            int end = Math.min( escapeSequence.length( ), numChars + 4 );
            // Each octal digit read here advances numChars, so for "\012x" the loop stops at 'x'
            // and the length is 4; at most four characters follow the leading "\0".
            for ( int i = numChars;  i < end;  ++i, ++numChars ) 
            {
              // Technically we'd skip the validity check but we'll do it
              // anyway since it doesn't hurt.
              int charVal = Character.digit( escapeSequence.charAt( i ), 8 );
              if ( charVal < 0 ) 
              {
                // Not a valid octal digit, we're done.
                break;
              }
            }
          }
          catch ( Exception e ) 
          {
            // Ignore errors.
          }

          break;
        }

        case '1', '2', '3', '4', '5', '6', '7', '8', '9' : 
        {
          // This is a decimal character. It's in the format \dd or \dddd 
          // where the d's of a digit base 10 i.e. \88 would represent ascii X.
          // No leading zeroes are needed.

          // Move past the second character \1
          ++numChars;

          // Check for up to 3 further decimal digits.
          char decChar = 0;
          try 
          {
            // Make sure we don't expose off the string length.
            int end = Math.min( escapeSequence.length( ), numChars + 3 );
            // Decimal runs cover the first digit plus up to three more, so "\1234" is five
            // characters long and matches MAX_ESCAPE_LENGTH; a non-digit stops the count early.
            for ( int i = numChars;  i < end;  ++i, ++numChars ) 
            {
              // Technically we'd skip the validity check but we'll do it
              // anyway since it doesn't hurt.
              int charVal = Character.digit( escapeSequence.charAt( i ), 10 );
              if ( charVal < 0 ) 
              {
                // Not a valid decimal digit, we're done.
                break;
              }
            }
          }
          catch ( Exception e ) 
          {
            // Ignore errors.
          }

          break;
        }

        case 'a' :
        case '\\' :
        case 'n' :
        case 'r' :
        case 't' : 
        {
          // These are the simple escaped characters. I.e. \n (newline), \r
          // (carraige return), and \t (tab).
          ++numChars;
          break;
        }

        case 'X', 'x' : 
        {
          // This is a hex character. It's in the format \xNN where the N's 
          // are hex digits representing the HEX value of the character. For
          // example, \x5c would be ascii 92 (which should also be \\).

          // Move past the second character \xN
          ++numChars;

          // Check for up to 2 hex digits
          char hexChar = 0;
          try 
          {
            // Make sure we don't expose off the string length.
            int end = Math.min( escapeSequence.length( ), numChars + 2 );
            // At most two hex digits follow the 'x', so "\x5c" is four characters long and "\x5cz"
            // is still four.
            for ( int i = numChars;  i < end;  ++i, ++numChars ) 
            {
              // Check for valid hex digits
              int charVal = Character.digit( escapeSequence.charAt( i ), 16 );
              if ( charVal < 0 ) 
              {
                // Not a valid hex digit, we're done.
                break;
              }
            }
          }
          catch ( Exception e ) 
          {
            // Ignore errors.
          }

          break;
        }

        // Any other character after the backslash is measured as a single
        // character, since numChars stays at 1.
        default : 
        {
          break;
        }
    }

    return numChars;
  }

  /**
   * This method converts a byte array of input into a String that has
   * characters for all ascii characters outside of the "printable" range.
   * It would be more accurate to call this 'escapify'.
   * Note: The input is converted into an internal String using a 1-1
   *  character -> byte mapping. Only values between 0 and 0xFF are allowed, 
   *  all others are truncated.
   * @param data - The raw bytes.
   * @return String - The escaped literal.
   */
  public static String escapeData( byte[] data )
  {
    String strData = MFLChildNode.makeString( data );
    return escapeLiteral( strData );
  }

  /**
   * This method converts a string containing escape characters into the
   * proper binary byte array representation.
   * Note: The input is converted into an internal String using a 1-1
   *  character -> byte mapping. Only values between 0 and 0xFF are allowed, 
   *  all others are truncated.
   * @param data - The escaped literal.
   * @return byte[] - The binary data.
   */
  public static byte[] unescapeData( String data ) throws MFLException
  {
    String strData = unescapeLiteral( data );
    return MFLChildNode.makeBytes( strData );
  }

  /**
   * This method checks if a string contains any escape sequences. The check
   * is a bit conservative.
   * @param data - The string to be checked.
   * @return boolean - true if the string contains any escape sequences.
   */
  public static boolean isEscaped( String data )
  {
    if ( null == data || data.length( ) == 0 )
    {
      /* nothin' special 'bout an empty string */
      return false;
    }

    // Only sequences that the unescaper decodes to something other than the literal next character
    // are checked. "\\" on its own does not count as escaped.
    return (data.indexOf( "\\a" ) >= 0) || 
           (data.indexOf( "\\n" ) >= 0) ||
           (data.indexOf( "\\r" ) >= 0) ||
           (data.indexOf( "\\t" ) >= 0) ||
           (data.indexOf( "\\0" ) >= 0) ||
           (data.indexOf( "\\1" ) >= 0) ||
           (data.indexOf( "\\2" ) >= 0) ||
           (data.indexOf( "\\3" ) >= 0) ||
           (data.indexOf( "\\4" ) >= 0) ||
           (data.indexOf( "\\5" ) >= 0) ||
           (data.indexOf( "\\6" ) >= 0) ||
           (data.indexOf( "\\7" ) >= 0) ||
           (data.indexOf( "\\8" ) >= 0) ||
           (data.indexOf( "\\9" ) >= 0) ||
           (data.indexOf( "\\x" ) >= 0) ||
           (data.indexOf( "\\X" ) >= 0);
  }
  
  /**
   * This method converts an input string into a String that has
   * characters for all ascii characters outside of the "printable" range.
   * @param lit - The raw string.
   * @return String - The escaped literal.
   */
  public static String escapeLiteral( String lit )
  {
    int len = lit.length( );
    StringBuffer buf = new StringBuffer( len );
    for ( int i = 0;  i < len;  ++i )
    {
      buf.append( escapeChar( lit.charAt( i ) ) );
    }

    return buf.toString( );
  }

  /**
   * This method converts an input character into a String that has
   * characters for all ascii characters outside of the "printable" range.
   * @param c - The raw character.
   * @return String - The escaped character.
   */
  public static String escapeChar( char c )
  {
    // CONTROL characters, meaning Unicode category Cc, take the named escapes \a, \t, \n and \r.
    // Every other control character, and every character above 127, becomes \x hex, so the output
    // is 7-bit ASCII.
    switch ( Character.getType( c ) )
    {
      case Character.CONTROL:
        switch ( c )
        {
          case 7: return "\\a";
          case '\t': return "\\t";
          case '\n': return "\\n";
          case '\r': return "\\r";
          default: return escapeHex( c );
        }

      default:
        // A backslash is doubled so that unescapeLiteral's default case turns "\\" back into a
        // single '\'.
        if ( '\\' == c ) return "\\\\";
        
        /*
         * if the char is not 7-bit ASCII (0..127), escape as hex
         */
        return (c > 127) ? escapeHex( c ) : "" + c;
    } 
  } 

  /**
   * This method converts a character into escape sequence.
   * @param c  <CODE>char</CODE> The value to be converted.
   * @return <CODE>String</CODE> The escaped sequence.
   */

  static String escapeHex( char c ) 
  {
    // Convert to a hex String.
    String ret = Integer.toHexString( c );
    // The hex is padded to at least two digits, so char 7 becomes "\x07". Values above 0xFF keep
    // all their digits, for example "\x100", which unescapeLiteral would read back as only two hex
    // digits.
    for( ;  ret.length( ) < 2;  ret = "0" + ret )
      ; // Ensure escaped hex characters have at least 2 hex digits
  
    return "\\x" + ret;
  }

  /**
   * This method converts an escaped string (e.g. "\nText\tMore\nText") into
   * a String that will just contain real newlines and tabs.
   * @param lit - The escaped string.
   * @return String - The un-escaped, internal string.
   */
  public static String unescapeLiteral( String lit ) throws MFLException
  {
    // A null input yields an empty string and does not throw.
    if ( null == lit )
    {
      return "";
    }

    int litLen = lit.length( );
    StringBuffer s = new StringBuffer( litLen );

    try
    {
      for ( int i = 0;  i < litLen;  ++i )
      {
        char curr = lit.charAt( i );

        if ( '\\' == curr )
        {
          // Escaped character logic
  
          // Skip over the escape character and get the esacped character
          ++i;
          // A backslash as the last character throws IndexOutOfBoundsException here, and the outer
          // handler turns it into an MFLException.
          curr = lit.charAt( i );
  
          // Handle the different escape sequences
          switch ( curr ) 
          {
  
            case 'a' : 
            {
              s.append( (char)7 );  
              break;
            }
  
            case 'n' : 
            {
              s.append( '\n' ); 
              break;
            }
  
            case 'r' : 
            {
              s.append( '\r' );
              break;
            }
  
            case 't' : 
            {
              s.append( '\t' ); 
              break;
            }
   
            case '0' :
            {
              // Process octal up to 3 chars
              char octalChar = 0;
              try 
              {
                // The first digit is already the '0' itself, and up to three more octal digits are
                // read here. The peek at i+1 may run past the end; that exception is swallowed, so
                // a trailing "\0" yields char 0.
                for ( int j = 0;  j < 3;  ++j ) 
                {
                  int charVal = Character.digit( lit.charAt( i + 1 ), 8 );
                  if ( charVal < 0 ) 
                  {
                    break;
                  }
                  ++i;
                  octalChar = (char)((octalChar * 8) + charVal);
                }
              }
              catch ( Exception e ) 
              {
                // Ignore errors and just set the character to the result
              }
    
              s.append( octalChar );
              break;
            }

            case '1', '2', '3', '4', '5', '6', '7', '8', '9' : 
            {
              // Process decimal, the first digit plus up to 3 more chars
              char decChar = (char)Character.digit( curr, 10 );
              try 
              {
                // The decimal value can exceed 255, for example "\9999" gives 9999. makeBytes
                // later keeps only the low byte.
                for ( int j = 0;  j < 3;  ++j ) 
                {
                  int charVal = Character.digit( lit.charAt( i + 1 ), 10 );
                  if ( charVal < 0 ) 
                  {
                    break;
                  }
                  ++i;
                  decChar = (char)((decChar * 10) + charVal);
                }
              }
              catch ( Exception e ) 
              {
                // Ignore errors and just set the character to the result
              }
    
              s.append( decChar );
              break;
            }
    
            case 'X','x' : 
            {
              // Process hex up to 2 chars, we don't really care about error checking
              char hexChar = 0;
              try 
              {
                for ( int j = 0;  j < 2;  ++j ) 
                {
                  int charVal = Character.digit( lit.charAt( i + 1 ), 16 );
                  if ( charVal < 0 ) 
                  {
                    break;
                  }
                  ++i;
                  hexChar = (char)((hexChar * 16) + charVal);
                }
              }
              catch ( Exception e ) 
              {
                // Ignore errors and just set the character to the result
              }
    
              s.append( hexChar );
              break;
            }
  
            default : 
            {
              s.append( curr ); 
              break;
            }
          }
        }
        else
        {
          // No escape, just place it on the string
          s.append( curr );
        }
      }
    }
    catch ( IndexOutOfBoundsException iobe )
    {
      throw new MFLException( "Invalid string literal [" + lit + "]" );
    }

    return s.toString( );
  }

  /**
   * This method converts a byte array into a String holding one character
   * per byte.
   * @param b - The byte array.
   * @return String - The appropriate byte string.
   */
  public static String makeString( byte[] b )
  {
    // Loop over the bytes array and place it into a character array.
    // Ignore the high order bits so the conversion is always 1-1 between
    // characters and bytes.
    char[] c = new char[b.length];
    for ( int i = 0;  i < b.length; i++ ) 
    {
      // Masking with 0xFF maps each byte to 0..255 rather than to sign-extended negative values,
      // so makeBytes(makeString(b)) returns the original bytes.
      c[i] = (char)(b[i] & 0xFF);
    }

    // We know the conversion here is 1-1, no reason to specify the encoding
    return new String( c );
  }


  /**
   * This method converts a String containing bytes into a byte array.
   * Note: Each character is truncated to its low order byte.
   * @param s - The byte string.
   * @return byte[] - The appropriate byte array.
   */
  public static byte[] makeBytes( String s )
  {
    byte[] b = new byte[s.length()];
    for ( int i = 0;  i < b.length; i++ ) 
    {
      // The narrowing cast keeps only the low 8 bits, so characters above 0xFF are truncated.
      b[i] = (byte)s.charAt( i );
    }

    return b;
  }

  /**
   * Determine if a name conforms to the XML rules.
   *
   * @param ver <CODE>MFLVersion</CODE> version of the MFL.
   * @param name <CODE>String</CODE> name to check.
   * @return <CODE>boolean</CODE> true if name is valid.
   */
  public static boolean isValidName( MFLVersion ver, String name )
  {
    String tempName = new String( name );
    // An empty name is rejected before charAt(0) is called.
    if ( tempName.length() == 0 ) return false;
    // Only at version "1.00", a single leading '$' is dropped before the XML name check.
    if (( ver.getVersion().equals("1.00") ) && 
        ( tempName.charAt(0) == '$' )) 
    {
      tempName = tempName.substring( 1 );
    }
    return org.apache.xerces.dom.DocumentImpl.isXMLName( tempName, false);
  }

  /**
   * This method validates the name of the node and throws an exception if
   * bad.
   * @param ver <CODE>MFLVersion</CODE> version of the MFL.
   */
  public void validateName( MFLVersion ver ) throws MFLException
  {
    validateName(ver, getFQName());
  }

  /**
   * Validates a third-party fully qualified name using current node as the name scope.
   * @param ver <CODE>MFLVersion</CODE> version of the MFL.
   * @param name <CODE>String</CODE> the name to be validated.
   */
  public void validateName( MFLVersion ver, String name ) throws MFLException
  {
    // XML names cannot contain the '/' character so get the unqualified name here.
    int index = name.lastIndexOf( '/' );
    String newName = null;
    if ( index == -1 )
    {
      newName = name;
    }
    else
    {
      newName = name.substring( index + 1 );
    }

    // Name is illegal
    if ( !isValidName( ver, newName ) )
    {
      throw new MFLException( "Name of " + 
                               getElementName( ) +
                               " [" +
                               newName + 
                               "] is invalid.\n" +
                               "Names must consist of letters, digits, periods, hyphens, " +
                               "underscores, or colons only.\nNo other characters may be " +
                               "used (including whitespace)." );
    }

    // Now we need to insure a name conflict does not occur.
    MFLRoot root = getRootNode(); 
    if ( root != null )
    {
       // The MFLNameSet is built with this node passed as the second argument, alongside the root.
       MFLNameSet allNames = new MFLNameSet( root, this);

       // Unqualified names are checked by simple name, qualified ones by full name
       if ( newName.equalsIgnoreCase(name) )
       {
          if ( allNames.nameInUse( name ) )
          {
             throw new MFLException( "XML syntax requires unique tag names.\nERROR: Name " + 
                                     newName + 
                                     " is already in use." );
          }
       }
       else
       {
          if ( allNames.FQNameInUse( name ) )
          {
             throw new MFLException( "XML syntax requires unique tag names.\nERROR: Name " + 
                                     newName + 
                                     " is already in use." );
          }
       }
    }
  }

  /**
   * This method performs a deep copy work for our ancestor nodes.
   * All nodes that have children must implement this method.
   * @param dstParent - The destination parent node.
   * @param allNames - The set of names to choose from, can be null.
   * @return List - The list of copied children nodes
   */
  protected List copyChildren( MFLChildNode dstParent, MFLNameSet allNames, MFLRefMap refMap )
  {
    if ( !getAllowsChildren( ) )
    {
       return null;
    }

    Enumeration extras = children( );

    // Now iterate over the extras and re-parent them.
    List children = new ArrayList();
    // Each child is copied, not moved. The copies are re-parented to dstParent, but they are not
    // inserted into it; the caller does that.
    while ( extras.hasMoreElements( ) )
    {
       MFLChildNode kid = (MFLChildNode)extras.nextElement( );
       // With no name set, a plain copy is made. With a name set, names are made unique and
       // references are remapped through refMap.
       if ( null == allNames )
       {
          kid = kid.copy( );
       }
       else
       {
          kid = kid.copy( allNames, refMap );
       }
       kid.setParent( dstParent );
       children.add( kid );
    }

    return children;
  }

  protected String findEncoding( ) 
  {
    TreeNode parent  = getParent();
    if (null == parent) return null;

    // The direct parent field's codepage takes priority over the root's encoding.
    if (parent instanceof MFLField)
    {
      MFLField field = (MFLField)  parent;
      if (field.hasEncoding())
      {
        return (field.getCodepage());
      }
    }

    // This assumes a root exists above a node that has a parent; otherwise the call throws
    // NullPointerException.
    MFLRoot root = getRootNode();
    if (root.hasEncoding())
    {
      return (root.getEncoding());
    }

    return null;
  }

  // Alternate parent
  private MFLChildNode alternateParent = null;
}

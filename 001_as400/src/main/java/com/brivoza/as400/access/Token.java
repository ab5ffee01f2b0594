package com.brivoza.as400.access;

import java.io.Serializable;

/**
 * A lexical token; tokens are linked through next and specialToken to form the scanned stream.
 */
class Token implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
   * An optional attribute value of the Token. Tokens which are
   * not used as syntactic sugar will often contain meaningful values
   * that will be used later on by the compiler for this Token.
   */
  Object getValue() { return null; }

  /**
   * No-argument constructor
   */
  Token() {}

  /**
   * Constructs a new token of the specified Kind.
   */
  Token(int kind)
  {
    // A token built from only a kind has a null image, so toString returns null.
    this(kind, null);
  }

  /**
   * Constructs a new token for the specified Image and Kind.
   */
  Token(int kind, String image)
  {
    this.kind = kind;
    this.image = image;
  }

  /**
   * An integer that describes the kind of this token.  This numbering
   * system is determined by JavaCCParser, and a table of these numbers is
   * stored in the file ...Constants.java.
   */
  int kind;

  /**
   * The line number of the first character of this Token.
   */
  int beginLine;
  /**
   * The column number of the first character of this Token.
   */
  int beginColumn;
  /**
   * The line number of the last character of this Token.
   */
  int endLine;
  /**
   * The column number of the last character of this Token.
   */
  int endColumn;

  /**
   * The string image of the token.
   */
  String image;

  /**
   * A reference to the next regular (non-special) token from the input
   * stream.  If this is the last token from the input stream, or if the
   * token manager has not read tokens beyond this one, this field is
   * set to null.  This is true only if this token is also a regular
   * token.  Otherwise, see below for a description of the contents of
   * this field.
   */
  Token next;

  /**
   * This field is used to access special tokens that occur prior to this
   * token, but after the immediately preceding regular (non-special) token.
   * If there are no such special tokens, this field is set to null.
   */
  Token specialToken;
  /**
   * Read and written only through the private accessors below.
   */
  String newImage;

  /**
   * Returns the image.
   */
  @Override
  public String toString()
  {
   return image;
  }

  /**
   * Returns a new Token object, by default. However, if you want, you
   * can create and return subclass objects based on the value of ofKind.
   * Simply add the cases to the switch for all those special cases.
   * For example, if you have a subclass of Token called IDToken that
   * you want to create if ofKind is ID, simply add something like :
   *
   *    case MyParserConstants.ID : return new IDToken(ofKind, image);
   *
   * to the following switch statement. Then you can cast matchedToken
   * variable to the appropriate type and use it in your lexical actions.
   */
  static Token newToken(int ofKind, String image)
  {
   // Every kind currently yields a plain Token; add a case here to return a subclass for a given
   // kind.
   switch(ofKind)
   {
     default : return new Token(ofKind, image);
   }
  }

  static Token newToken(int ofKind)
  {
   return newToken(ofKind, null);
  }

private void setNewImage(String newImage) {
	this.newImage  = newImage;
}
private String getNewImage() {
	return newImage;
}

}

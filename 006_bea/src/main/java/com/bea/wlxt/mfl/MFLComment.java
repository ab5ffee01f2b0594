package com.bea.wlxt.mfl;

import java.io.PrintWriter;
import java.util.Enumeration;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 *	This code models the MFL comment element.
 */
public class MFLComment extends MFLChildNode implements Cloneable
{
    // No arg constructor
   public MFLComment( ) { }

    // Creates a comment with the given text
   public MFLComment( String text )
   {
      commentText = text;
   }

   public Object clone( )
   {
      MFLChildNode copy = null;
      try
      {
         // Object.clone is shallow; since commentText is an immutable String, sharing it is
         // harmless.
         copy = (MFLChildNode)super.clone( );
         // The clone will need to be re-parented
         copy.setParent( null );
      }
      catch ( CloneNotSupportedException cns )
      {
         // This is not a likely error. Everything is cloneable here!
      }

      return copy;
   }

   public void init( )
   {
      commentText = "";
   }

   public boolean assign( MFLChildNode node ) 
   {  
      boolean ret = false;

      if ( node instanceof MFLComment )
      {
         MFLComment from = (MFLComment)node;
         commentText = from.commentText;
         ret = true;
      }

      return ret;
   }

   public int  getNodeType( ) 
   {  
      return MFLChildNode.MFL_COMMENT;  
   }

   // Comments have no name
   public String getName( ) 
   {  
      // Comments return an empty name, so findRequiredChild skips them through isOptional, and
      // getNamedNode matches them only when searching for an empty name.
      return "";
   }

   public String getElementName( ) 
   {  
      return "!--"; 
   }

   public String getDisplayElementName( ) 
   {  
      return "Comment";
   }

   public boolean canRepeat( ) 
   {  
      return false;
   }

   public boolean isOptional( ) 
   {  
      return true;
   }

   public boolean repeatsZeroOrMore( )
   {
      return false;
   }

   public boolean isValid( MFLVersion ver )
   {
      return true;
   }

   public boolean isValidChild( MFLChildNode child ) 
   {  
      return false;
   }

   public boolean isValidChild( int nodeType ) 
   {  
      return false;
   }

   public void validate( MFLVersion ver ) throws MFLException
   {
   }

   public void toXML(MFLVersion ver, PrintWriter out, int ind, int indInc )
   {
      indentBuffer( out, ind );
      // The text is written as is. A "--" inside it would produce malformed XML.
      out.print( "<!-- " + commentText +  " -->" );
      // This uses indInc, matching insertNewLine's rule that output stays on one line when the
      // increment is 0.
      insertNewLine( out, indInc );

      out.flush( );
   }

   public String toString( )
   {
      return "Comment";
   }

   public String toDebugString( )
   {
      return "Comment[" + commentText + "]\n";
   }

   public String getCommentText( )
   {
      return commentText;
   }

   public void setCommentText( String text )
   {
      commentText = text;
   }

   public Enumeration children( ) 
   {  
      // This returns null rather than an empty Enumeration, so callers must check
      // getAllowsChildren first, as the base class does.
      return null;
   }

   public boolean getAllowsChildren( ) 
   {  
      return false;
   }

   public TreeNode getChildAt( int childIndex ) 
   {  
      return null;
   }

   public int getChildCount( ) 
   {  
      return 0;
   }

   public int getIndex( TreeNode node ) 
   { 
      return -1;
   }

   public TreeNode getParent( ) 
   {  
      return parent;
   }

   public boolean isLeaf( ) 
   {  
      return true;
   }

   public void insert( MutableTreeNode child, int index ) 
   {
   }

   public void remove( MutableTreeNode node ) 
   {
   }

   public void remove( int index )  
   {
   }

   public void removeFromParent( )  
   {
      // This throws NullPointerException if the comment has no parent.
      parent.remove( this );
   }

   public void setParent( MutableTreeNode parent ) 
   {
      // The cast fails for any parent that is not an MFLChildNode.
      this.parent = (MFLChildNode)parent; 
   }

   /**
    * This method returns true if the node can be copied.
    * @return boolean - true if the node may be copied.
    */
   public boolean canBeCopied( )
   {
      return true;
   }
    
   /**
    * This method creates a copy of this node.
    * @return MFLChildNode - The copy of the node or null.
    */
   public MFLChildNode copy( )
   {
      return (MFLChildNode)clone( );
   }

   /**
    * This method copies the node and prepares it for destination by fixing the name
    * if necessary.
    * @param dest - The destination node.
    * @return MFLChildNode - The copy of the node or null.
    */
   public MFLChildNode copy( MFLChildNode dest )
   {
      // Comments have no name, so the destination and the name set do not affect the copy.
      return copy( );
   }

   /**
    * This method copies the node and prepares it for destination by fixing the name
    * if necessary.
    * @param allNames - The name set for duplicate named nodes.
    * @return MFLChildNode - The copy of the node or null.
    */
   public MFLChildNode copy( MFLNameSet allNames, MFLRefMap refMap )
   {
      return copy( );
   }

   // The comment text.
   private String commentText = "";
    
   // the parent node
   private MFLChildNode parent = null;
}

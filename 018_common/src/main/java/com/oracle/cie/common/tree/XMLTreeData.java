package com.oracle.cie.common.tree;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * XMLTreeData represents data contained by a node in a XML document tree.
 *
 * <p>The data is represented by the attributes and text that
 * were read in from a XML document. For instance, the text for the
 * following XML snippet of:
 * <blockquote>
 * <CODE>
 * <ELEMENT attrib1="foo" attrib2="bar">Some text</ELEMENT><BR>
 * </CODE>
 * </blockquote>
 * will be "Some text" and the attribute name value pairs will be,
 * <blockquote>
 * <PRE>
 * attrib1=foo
 * attrib2=bar
 * </PRE>
 * </blockquote>
 * </p>
 *
 * @see com.oracle.cie.common.tree.Tree
 */

public class XMLTreeData
  implements
    TreeData {
  /**
   * Attributes are created lazily. A null value means there are no attributes, and the accessors
   * below treat null as empty.
   */
  private Properties _attributes = null;
  private String _text = "";
  private List<String> _comments = new ArrayList<String>();
  
  

  // ========================================================================
  /**
   * Constructs an XMLTreeData object.
   */
  public XMLTreeData() {
    // Explicitly matching signature of Java Bean constructor.
  }


  /**
   * Gets the value of the data object's attribute indicated by the
   * name value.
   *
   * @param name Name of the attribute
   *
   * @return Value of the attribute
   */
  public String getAttribute(
    String name) {
      // Returns null both when there are no attributes at all and when the name is absent.
      return _attributes == null ? null : _attributes.getProperty(name);
  }

  /**
   * Sets the value of the data object's attribute indicated by the
   * name value.
   *
   * @param name Name of the attribute to set
   * @param value Value to give attribute
   */
  public void setAttribute(
    String name,
    String value) {
      // Properties cannot hold null keys or values, so null names or values are rejected here with
      // a clear message instead.
      if ((name != null) && (value != null)) {
          if (_attributes == null) {
              _attributes = new Properties();
          }

          _attributes.setProperty(name, value);
      } else {
          throw new IllegalArgumentException("Attributes name and value must be non-null!");
      }
  }

  /**
   * Removes the value of the data object's attribute indicated by the
   * name value if it exists.
   *
   * @param name Name of the attribute to remove
   */
  public void removeAttribute(
    String name) {
      if (_attributes != null) {
          _attributes.remove(name);
      }
  }

    /**
     * Gets a reference to the attributes of this node.
     *
     * @return Property reference.
     */
  public Properties getAttributes() {
      // Calling this getter creates an empty table if none exists. The live table is returned, so
      // changes made to it change this node.
      if (_attributes == null) {
          _attributes = new Properties();
      }
      return _attributes;
  }

  /**
   * Sets the properties that represent the data objects attributes to provided
   * Properties object.
   *
   * @param attributes Collection of key, value attribute names/values
   */
  public void setAttributes(
    Properties attributes) {
    // The caller's object is stored as given, not copied; passing null clears the attributes.
    _attributes = attributes;
  }

  /**
   * Adds all of the attributes in the provided Properties object to this
   * node's attributes.
   *
   * @param attributes Collection of key, value attribute names/values
   */
  public void addAttributes(
    Properties attributes) {
      if (_attributes == null) {
          _attributes = new Properties();
      }

      // putAll throws if the argument is null.
      _attributes.putAll(attributes);
  }

  /**
   * Clears all attributes from this node.
   */
  public void clearAttributes() {
      // Clearing drops the table instead of emptying it, so a Properties object previously handed
      // out by getAttributes is no longer linked to this node.
      _attributes = null;
  }

  /**
   * Returns the number of attributes this node.
   * 
   * @return an integer representing the number of attributes this node.
   */
  public int getAttributeCount() {
    return (_attributes == null) ? 0 : _attributes.size(); 
  }

  /**
   * Returns true if this node contains any attributes.
   * 
   * @return boolean value indicating whether if this node contains any attributes.
   */
  public boolean hasAttributes() {
    return (_attributes != null) && !_attributes.isEmpty(); 
  }
  
  /**
   * Gets the text of the node this data object represents
   *
   * @return String reference
   */
  public String getText() {
    return _text;
  }

  /**
   * Sets the text of the node this data object represents.
   *
   * @param text Text to give node
   */
  public void setText(
    String text) {
    _text = text;
  }

  /**
   * Appends the given text of to the end of the text for this node.
   *
   * @param text Text to append
   */
  public void appendText(
    String text) {
    // If the text was set to null, concatenation yields "null" followed by the new text.
    _text += text;
  }

  /**
   * Returns true if this data object has non-empty text.
   *
   * @return boolean value indicating whether this data object has
   * non-empty text.
   */
  public boolean hasText() {
    // Null and empty text both count as no text.
    return (_text != null) && !"".equals(_text);
  }

  /**
   * Adds a comment to the comments collection.
   *
   * @param comment Comment to add
   */
  public void addComment(String comment) {
      _comments.add(comment);
  }
  
  /**
   * Inserts a comment into the comments collection at a given index.
   *
   * @param comment comment to add
   * @param index index to insert the comment into
   */
  public void insertComment(String comment, int index) {
      // Only indexes from 0 to size()-1 are accepted; any other index is ignored without error.
      // Appending at the end is therefore done with addComment, not here.
      if ((index > -1) && (index < _comments.size())) {
          _comments.add(index, comment);
      }
  }
  
  /**
   * Removes the comment at the given index.
   *
   * @param index index of comment to remove
   */
  public void removeComment(int index) {
      if ((index > -1) && (index < _comments.size())) {
          _comments.remove(index);
      }
  }

  /**
   * Returns the collection of comments.
   */
  public List<String> getComments() {
      // The live list is returned, so callers' edits change this node's comments.
      return _comments;
  }
  
  /**
   * Returns true if this node has any comments.
   */
  public boolean hasComments() {
    return !_comments.isEmpty();
  }
   
  /**
   * Returns a representation of this XMLTreeData object.
   * The representation is string of name='value' pairs, one for each attribute,
   * followed by the text.
   * 
   * @return the string representation of this XMLTreeData object.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer("XMLTreeData ");
    if (hasAttributes()) {
      // propertyNames also lists keys from a defaults table of the Properties object, and
      // getProperty resolves them through those defaults.
      Enumeration attrEnum = _attributes.propertyNames();
      while(attrEnum.hasMoreElements()) {
        String attrName = (String)attrEnum.nextElement();
        sb.append(attrName).append("='");
        sb.append(_attributes.getProperty(attrName));
        sb.append("' ");
      }
    }
    sb.append("text='").append(_text).append("' ");
    return sb.toString();
  }
  
  /**
   * Returns a copy of this object with its attributes and text.
   * 
   * @return cloned XMLTreeData object.
   */
  public Object clone() throws CloneNotSupportedException {
    XMLTreeData data = new XMLTreeData();
    // getAttributes on both objects creates tables as needed, so the copy always has a non-null
    // table, even when empty. Comments are not copied.
    data.getAttributes().putAll(getAttributes());
    data.setText(getText());
    return data;
  }
}

package com.oracle.cie.common.tree;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler, also used as lexical handler, that builds a Tree of XMLTreeData from a document:
 * one BasicTree per element, with the element's qualified name as id, its attributes, its text
 * (trimmed) and the comments met inside it. Comments before the root element go to the root.
 *
 * @see XMLTreeDataFactory
 */
public class XMLTreeDataHandler
  extends DefaultHandler
  implements LexicalHandler {
  private Tree _root;
  private Tree _current;
  /**
   * Comments before the root can't be attached yet, since no tree exists until the first element
   * starts.
   */
  private final List<String> _leadingComments = new ArrayList<String>();

  /**
   * @return the root of the tree read, or null before a document was parsed
   */
  public Tree getRoot() {
    return _root;
  }

  @Override
  public void startDocument() {
    // Reset so one handler can parse several documents.
    _root = null;
    _current = null;
    _leadingComments.clear();
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    XMLTreeData data = new XMLTreeData();
    for (int i = 0; i < attributes.getLength(); i++) {
      // Attributes are stored under qualified names, prefixes included.
      data.setAttribute(attributes.getQName(i), attributes.getValue(i));
    }
    // A parser may report an empty qualified name, so the local name is used instead.
    Tree tree = new BasicTree(qName != null && !qName.isEmpty() ? qName : localName, data);
    if (_current == null) {
      _root = tree;
      for (String comment : _leadingComments) {
        data.addComment(comment);
      }
    } else {
      _current.addChild(tree);
    }
    _current = tree;
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    // Text outside the root element is dropped.
    if (_current != null) {
      ((XMLTreeData) _current.getData()).appendText(new String(ch, start, length));
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    // Text may come in several characters calls, so it is trimmed only once the element ends.
    XMLTreeData data = (XMLTreeData) _current.getData();
    data.setText(data.getText().trim());
    _current = _current.getParent();
  }

  public void comment(char[] ch, int start, int length) {
    String comment = new String(ch, start, length);
    if (_current != null) {
      ((XMLTreeData) _current.getData()).addComment(comment);
    } else if (_root == null) {
      _leadingComments.add(comment);
    }
  }

  public void startDTD(String name, String publicId, String systemId) {
  }

  public void endDTD() {
  }

  public void startEntity(String name) {
  }

  public void endEntity(String name) {
  }

  public void startCDATA() {
  }

  public void endCDATA() {
  }
}

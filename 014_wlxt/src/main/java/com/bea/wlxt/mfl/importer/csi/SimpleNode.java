/*
 * Holds one node of the syntax tree the parser builds. Each node has a kind number, which toString
 * uses as an index into CParserTreeConstants.jjtNodeName, along with a parent link, a child array
 * that grows on demand, and the first and last token the node covers. The parser wires parent and
 * children through the jjt methods, and jjtOpen and jjtClose do nothing here.
 */
package com.bea.wlxt.mfl.importer.csi;

/**
 * A node of the C syntax tree: its kind (id, one of CParserTreeConstants), parent, children and
 * the first and last token it spans.
 */
public class SimpleNode implements Node {

  protected Node parent;
  protected Node[] children;
  protected int id;
  protected CParser parser;
  Token first_token;
  Token last_token;

  public SimpleNode(int i) {
    id = i;
  }

  public SimpleNode(CParser p, int i) {
    this(i);
    parser = p;
  }

  public void jjtOpen() {
  }

  public void jjtClose() {
  }

  public void jjtSetParent(Node n) {
    parent = n;
  }

  public Node jjtGetParent() {
    return parent;
  }

  /**
   * The array grows to exactly i + 1 slots. Adding child 3 to an empty node therefore leaves slots
   * 0 to 2 null until they are filled, and jjtGetNumChildren counts those empty slots too.
   */
  public void jjtAddChild(Node n, int i) {
    if (children == null) {
      children = new Node[i + 1];
    } else if (i >= children.length) {
      Node[] c = new Node[i + 1];
      System.arraycopy(children, 0, c, 0, children.length);
      children = c;
    }
    children[i] = n;
  }

  public Node jjtGetChild(int i) {
    return children[i];
  }

  public int jjtGetNumChildren() {
    return (children == null) ? 0 : children.length;
  }

  public int getId() {
    return id;
  }

  public Token jjtGetFirstToken() {
    return first_token;
  }

  public void jjtSetFirstToken(Token token) {
    first_token = token;
  }

  public Token jjtGetLastToken() {
    return last_token;
  }

  public void jjtSetLastToken(Token token) {
    last_token = token;
  }

  public String toString() {
    return CParserTreeConstants.jjtNodeName[id];
  }
}

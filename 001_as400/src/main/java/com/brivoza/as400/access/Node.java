package com.brivoza.as400.access;

/**
 * A node of the statement parser's tree, as the parser's tree builder links them; SimpleNode
 * implements it.
 */
interface Node {

  /** Called after the node is made current. */
  void jjtOpen();

  /** Called after all the node's children have been added. */
  void jjtClose();

  void jjtSetParent(Node n);

  Node jjtGetParent();

  /** Adds the node to the node's children at position i. */
  void jjtAddChild(Node n, int i);

  /**
   * The child at position i.
   */
  Node jjtGetChild(int i);

  int jjtGetNumChildren();
}

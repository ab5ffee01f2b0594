package com.oracle.cie.common.tree;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * XMLTreeWriter is a static utility class for writing a Tree object to an output
 * stream or a file in an XML format.
 * Each Tree node data object is expected to be an XMLTreeData holding
 * text, comments and zero, one or more attribute name/value pairs.
 *
 * <p>For instance, the XML output of a simple Tree of,
 * <pre>
 * ------------------------------------
 * |ROOT                              |
 * |------------------------------    |
 * |TEXT                          |    |
 * |------------------------------    |
 * </pre>
 * will be,
 * <blockquote>
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;ROOT&gt;
 *     &lt;TEXT/&gt;
 * &lt;/ROOT&gt;
 * </pre>
 * </blockquote>
 * </p>
 * <p>
 * Using no argument write methods writes the Tree out with all of its data
 * objects' attributes as is. If a pruned output is sought, then overloaded
 * write methods taking TreeFilter object should be used. Passing null to
 * these methods as TreeFilter value results in no pruning.
 * </p>
 *
 * @see XMLTreeDataHandler
 */
public class XMLTreeWriter {
  /**
   * Writes the given Tree object to the file passed to this
   * function.
   *
   * @param tree Tree object to write
   * @param f Output file
   *
   * @exception IOException IO Exception occurred
   */
  public static void write(
    Tree tree,
    File f)
    throws
      IOException {
    FileOutputStream fos = null;

    try {
      // The stream is closed in finally even if writing fails. A failure during close is
      // swallowed, so only write errors reach the caller.
      fos = new FileOutputStream(f);
      write(tree, fos);
    }

    finally {
      try {
        if (fos != null)
          fos.close();
      } catch (IOException iox) {
        // close failures are ignored
      }
    }
  }

  /**
   * Writes the given Tree object to the output stream passed to this
   * function.
   *
   * @param tree Tree object to write
   * @param os OutputStream to output to
   *
   * @exception IOException IO Exception occurred
   */
  public static void write(
    Tree tree,
    OutputStream os)
    throws
      IOException {
    write(tree, null, os);
  }

  /**
   * Writes the given Tree object to the output stream passed to this
   * function.
   *
   * @param tree Tree object to write
   * @param filter TreeFilter to filter out subtree
   * @param os OutputStream to output to
   *
   * @exception IOException IO Exception occurred
   */
  public static void write(
    Tree tree,
    TreeFilter filter,
    OutputStream os)
    throws
      IOException {
    XMLTreeDataVisitor writer = new XMLTreeDataVisitor();
    // The whole document is built in memory before anything is written to the stream.
    TreeHelper.depthFirstTraversal(tree, writer, filter);

    // The stream is flushed but not closed; the caller keeps ownership of it.
    OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
    osw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    osw.write(writer.toString());
    osw.flush();
  }

  /**
   * Returns a representation of this Tree object as a String.
   * 
   * @param tree Tree object to output
   *
   * @return String representation  of a XML formated tree
   */
  public static String asString(
    Tree tree) {
    return asString(tree, null);
  }

  /**
   * Returns a representation of this Tree object as a String.
   * 
   * @param tree Tree object to output
   * @param filter TreeFilter to filter out subtrees below the first tree
   *        satisfying the conditions of the filter
   *
   * @return String representation of this Tree object as a String.
   */
  public static String asString(
    Tree tree,
    TreeFilter filter) {
    XMLTreeDataVisitor writer = new XMLTreeDataVisitor();
    TreeHelper.depthFirstTraversal(tree, writer, filter);
    return writer.toString();
  }

  /**
   * Visitor that builds the XML text of the Tree passed for output.
   *
   */
  public static class XMLTreeDataVisitor 
    implements
      PrePostTreeVisitor {

    
    private StringBuffer _sb = new StringBuffer();
    /**
     * The counter starts at -1 because preVisitTree increments it before the root is written, so
     * the root gets depth 0 and no indentation.
     */
    private int _tabCount = -1;


    @Override
    public void preVisitTree(Tree t, TreeFilter filter) {
      XMLTreeData data = (XMLTreeData)t.getData();
      _tabCount++;

      _sb.append(getTab()).append("<").append(t.getId());
      // Format the attributes
      _sb.append(formatAttributes(data));

      // A node is written as an empty element only when it has no children, no text and no
      // comments. postVisitTree tests the same three conditions so that exactly one closing form
      // is produced.
      if (t.isLeaf() && !data.hasText() && ! data.hasComments()) {
        _sb.append("/>\n");
      } else {
        _sb.append(">");
        
        // Text is written directly after the start tag with no newline or indent, so the element's
        // text content is not padded with whitespace.
        if (!data.hasText()) {
          _sb.append("\n");
        }
      }
    }

    @Override
    public void visitTree(Tree t, TreeFilter filter) {
      XMLTreeData data = (XMLTreeData)t.getData();
      // Output text
      if (data.hasText()) {
          _sb.append(escape(data.getText()));
      }
      // Output comments
      if (data.hasComments()) {
        // Comments are indented one level deeper than their element. The counter is restored
        // afterwards so that child depth is unaffected.
        _tabCount++;
        List<String> comments = data.getComments();
        for (String comment : comments) {
          _sb.append(getTab()).append("<!--").append(escapeComment(comment)).append("-->");
          if (!data.hasText()) {
            _sb.append("\n");
          }
        }
        _tabCount--;
      }
    }

    @Override
    public void postVisitTree(Tree t, TreeFilter filter) {
      XMLTreeData data = (XMLTreeData)t.getData();
      if (!t.isLeaf() || data.hasText() || data.hasComments()) {
        // When the node has text, the closing tag follows the text on the same line with no
        // indent.
        if (!data.hasText()) {
          _sb.append(getTab());
        }
        _sb.append("</").append(t.getId()).append(">\n");
      }
      // The depth is decremented for every node, including empty elements, so it stays balanced
      // with the increment in preVisitTree.
      _tabCount--;
    }

    private String formatAttributes(
      XMLTreeData data) {

      StringBuffer sb = new StringBuffer();
      Properties attrs = data.getAttributes();
      // Properties iteration order is unspecified, so attribute order in the output can differ
      // between runs. Values are escaped for XML.
      Enumeration propEnum = attrs.keys();

      for (; propEnum.hasMoreElements(); ) {
        String key = (String)propEnum.nextElement();
        String value = attrs.getProperty(key);
        sb.append(" ");
        sb.append(key).append("=\"").append(escape(value)).append("\"");
      }

      return sb.toString();
    }

    private static String escape(String s) {
      if (s == null)
        return s;
      StringBuilder b = new StringBuilder(s.length());
      for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        switch (c) {
          case '&': b.append("&amp;"); break;
          case '<': b.append("&lt;"); break;
          case '>': b.append("&gt;"); break;
          case '"': b.append("&quot;"); break;
          default: b.append(c);
        }
      }
      return b.toString();
    }

    private static String escapeComment(String s) {
      if (s == null)
        return s;
      while (s.indexOf("--") >= 0)
        s = s.replace("--", "- -");
      if (s.endsWith("-"))
        s += " ";
      return s;
    }

    private String getTab() {
      String tab = "";

      for (int t = 0; t < _tabCount; t++) {
          tab += "\t";
      }

      return tab;
    }

    @Override
    public String toString() {
      return _sb.toString();
    }
  } // XMLTreeDataVisitor
}

package com.oracle.cie.common.tree;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * TreePath represents a path from a root of a tree to one of its nodes.
 *
 * <p>TreePath is represented by a list of the path elements. Each path element
 * defines a directory and it is represented by a string. A path separator
 * (forward slash /) is used to concat path elements.
 *
 *<p>The format of a TreePath String representation is arbitrary and will not
 * be enforced by TreePath API. However, when constructing a TreePath from
 * a string, the string has to be of the following format:<br><br>
 * <code>'pathElementName1' + '/' + 'pathElementName2' + '/' + ...</code><br><br>
 * The separator is a single forward slash (ie. no escape characters or
 * regular expression strings).
 *
 */
public class TreePath {
  public static final String TREE_PATH_SEPARATOR = "/";

  /** List of the path elements */
  private LinkedList<String> _list;


  // ========================================================================
  /**
   * Constructs an empty TreePath composed from zero path elements.
   */
  public TreePath() {
    _list = new LinkedList<String>();
  }

  /**
   * Constructs a TreePath from the string 'path' expected in the format of
   * 'pathElementName1' + '/' + 'pathElementName2' + '/' + ...
   *
   * @param path  string representing a path
   */
  public TreePath(String path) {
    _list = new LinkedList<String>();
    setPath(path);
  }

  /**
   * Sets the path from the string 'path' expected in the format of
   * 'pathElementName1' + '/' + 'pathElementName2' + '/' + ...
   *
   * @param path  string representing the path
   */
  public void setPath(String path) {
    _list.clear();
    append(path);
  }

  /**
   * Gets the length of this tree path, which is the number of parts composing
   * this path.
   *
   * @return  the length
   */
  public int getLength() {
    return _list.size();
  }

  /**
   * Pre-pends the path represented by the string to the beginning of the
   * this tree path object.
   *
   * @param path the tree path to pre-pend 
   */
  public void prepend(String path) {
    if(path != null) {
      // String.split treats the separator as a regular expression; a single slash has no special
      // meaning in that syntax. Trailing empty parts are dropped, a leading slash yields an empty
      // first element, and an empty string yields one empty element.
      String[] parts = path.split(TREE_PATH_SEPARATOR);
      int index = 0;
      for (String part : parts) {
        // Each part is inserted after the previously inserted one, so the original order is kept.
        // For example, prepending "a/b" to "c" gives "a/b/c".
        _list.add(index++, part);
      }
    }
  }

  /**
   * Pre-pends the path of the TreePath object to the beginning of the
   * this tree path object.
   *
   * @param path the tree path to pre-pend
   *
   * @return changed TreePath object, which is the same object on which this
   *         function was called
   */
  public TreePath prepend(TreePath path) {
    if(path != null) {
      // The other path is round-tripped through its string form and split again. Elements that
      // themselves contain a slash are therefore broken into several elements.
      prepend(path.toString());
    }
    return this;
  }

  /**
   * Appends the path represented by the string to the end of the
   * this tree path object.
   *
   * @param path the tree path to append
   */
  public void append(String path) {
    if(path != null) {
      String[] parts = path.split(TREE_PATH_SEPARATOR);
      _list.addAll(Arrays.asList(parts));
    }
  }

  /**
   * Appends the path of the TreePath object to the end of the
   * this tree path object.
   *
   * @param path the tree path to append
   *
   * @return changed TreePath object, which is the same object on which this
   *         function was called
   */
  public TreePath append(TreePath path) {
    if(path != null) {
      append(path.toString());
    }
    return this;
  }

  /**
   * Returns true if this path is a partial path to composed of the elements
   * matching the path inside the 'partialPath' string.
   *
   * @param partialPath the string representing a path
   *
   * @return true if it is a partial path
   */
  public boolean isPartialPath(String partialPath) {
    return isPartialPath(new TreePath(partialPath));
  }

  /**
   * Returns true if this path is a partial path to this TreePath by
   * comparing the individual elements of the path starting at the first
   * index and ending at partialPath.getLength().
   *
   * @param partialPath  the TreePath object for which to determine
   *         whether this path contains all its elements as a partial path
   *
   * @return true if this path contains partialPath as a partial path
   */
  public boolean isPartialPath(TreePath partialPath) {
    int ppiLength = partialPath.getLength();
    // An empty partial path, or an empty path on this side, never matches. This also guards
    // it.next() below against running out, because this path is at least as long as the partial
    // path.
    if ( (ppiLength == 0) || (getLength() == 0) || (ppiLength > getLength()) ) {
      return false;
    }
    Iterator it = this.iterator();
    Iterator ppi = partialPath.iterator();
    // Only a prefix is compared. For example, "a/b/c" contains "a/b" but does not contain "b/c".
    while (ppi.hasNext()) {
      String pathElement = (String)it.next();
      String partialPathElement = (String)ppi.next();
      if ( !pathElement.equals(partialPathElement) ) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns a representation of this TreePath object as a String.
   * Each path element is appended to the resulting String and separated by a
   * forward slash path separator.
   * 
   * @return the string representation of this TreePath
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    // Elements are joined with no leading or trailing separator. For example, ["a","b"] becomes
    // "a/b", and the empty path becomes "".
    for (ListIterator lit = _list.listIterator(); lit.hasNext(); ) {
      sb.append((String)lit.next());
      if (lit.hasNext()) {
        sb.append( TREE_PATH_SEPARATOR );
      }
    }
    return sb.toString();
  }


  /**
   * Get an iterator over path's path elements starting with first element and
   * ending with last.
   *
   * @return  an iterator over path's path elements.
   */
  public Iterator iterator() {
    final Iterator it = _list.iterator();
    return new Iterator() {
      public Object next() {
        return it.next();
      }
      public boolean hasNext() {
        return it.hasNext();
      }
      // The returned iterator blocks removal, so callers cannot change the element list through
      // it.
      public void remove() {
        throw new UnsupportedOperationException();
      }
    };
  }

  /**
   * Compares this TreePath to another TreePath for equality using
   * string comparison of each object.
   *
   * @param obj   the other reference object with which to compare.
   * @return <code>true</code> if this object is the same as the obj argument;
   * <code>false</code> otherwise.
   */
  public boolean equals(Object obj) {
    // Equality goes by joined string form, so paths whose elements differ but join to the same
    // text compare equal. hashCode uses the same string, which keeps the two methods consistent.
    boolean match = false;
    if(obj instanceof TreePath) {
      match = toString().equals(obj.toString());
    }
    return match;
  }

  /**
   * Returns the hash code value for this TreePath object.
   */
  public int hashCode() {
    return toString().hashCode();
  }
}

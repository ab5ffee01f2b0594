package com.bea.wlxt.mfl;

import com.bea.wlxt.EncodingMap;

import java.util.Enumeration;

/**
 * Abstract class containing methods for accessing MFL node delimiter,
 * separator and codepage information, and for calculating the
 * delimiter set of a node.
 *
 */
public abstract class AbstractMFLNode extends MFLChildNode
{
  public abstract boolean hasDelim();
  public abstract String getDelim();

  public abstract boolean hasDelimRef();
  public abstract String getDelimRef();

  public abstract boolean hasDelimRefValue();
  public abstract String getDelimRefValue();
  public abstract void setDelimRefValue(String delimRefValue);

  public abstract boolean hasSeparator();
  public abstract String getSeparator();

  /**
   * isSharedDelim determines whether child fields inherit the delimiter from the this node.
   * The default implementation returns false.
   *
   * @return True if the delimiter of this node is shared with its children.
   */
  public boolean isSharedDelim()
  {
    return false;
  }

  public abstract boolean hasDefaultValue();

  /**
   * Gets this node's Codepage, if set.
   *
   * @return Name of codepage or null if not set (or not applicable).
   */
  public java.lang.String getCodepage()
  {
    return null;
  }

  /**
   * Gets the delimiter set for this node.
   *
   * @return Delimiter set or null if not calculated.
   */

  public MFLDelimSet getDelimSet() { return delimSet; }

  /**
   * Calculates delimiter set for this node.  If delimiter set
   * already calculated, it's reset and returned.
   *
   * @return Delimiter set.
   */
  public MFLDelimSet calcDelimSet()
    throws MFLException
  {
    // If already calculated, just reset it & return
    if (null != delimSet) {
      delimSet.reset();
      return delimSet;
    }

    // Message nodes pass disableOnMiss as true to every entry, including the inherited ones.
    boolean disableOnMiss = isMessageType();

    delimSet = new MFLDelimSet();

    // Add this node's own delimiter
    if (hasDelim()) {
      String cp = getCodepage();
      String delim = getDelim();
      // The codepage is taken from the referenced field only when both delimRef and delimRefValue
      // are set. The delimiter text still comes from getDelim.
      if (hasDelimRef() && hasDelimRefValue()) {
        MFLField fld = getReferencedFld(getDelimRef(),this);
        if (null == fld) {
          MFLException e = new MFLException("Unable to find field " +
                                            getDelimRef() +
                                            " referenced from " + getName());
          e.setNodeId(this, "delimRef");
          throw e;
        }
        cp = fld.getCodepage();
      }

      try
      {
        // A null codepage falls back to the root encoding (the platform's for a node outside a
        // document), and the result is then mapped to a Java encoding name.
        if (null == cp) {
          cp = (null == getRootNode()) ? "default" : getRootNode().getEncoding();
        }
        cp = EncodingMap.getJavaEncoding(cp);
        // Escaped delimiters are turned into bytes by unescapeLiteral and do not use the codepage.
        if (isEscaped(delim)) {
          delimSet.add(delim, unescapeLiteral(delim),
                       getSeparator(), isSharedDelim(), disableOnMiss);
        } else {
          delimSet.add(delim, delim.getBytes(cp),
                       getSeparator().getBytes(cp), isSharedDelim(),
                       disableOnMiss);
        }
      }
      catch (Exception e)
      {
        throw new MFLException("Unable to create delimiter for " + getName(), e);
      }
    }

    // Add all shared delimiters of the parents
    for (MFLChildNode node = (MFLChildNode) getParent(); null != node;
         node = (MFLChildNode) node.getParent()) {
      // Ancestors that are not AbstractMFLNode are skipped, but the walk goes on through them to
      // the root.
      if (node instanceof AbstractMFLNode) {
        AbstractMFLNode n = (AbstractMFLNode) node;
        // Only ancestors that share their delimiter contribute, nearest first, and they are added
        // as shared.
        if (n.hasDelim() && n.isSharedDelim()) {
          try
          {
            // Each ancestor's delimiter is encoded with that ancestor's codepage or root encoding.
            String cp = n.getCodepage();
            String delim = n.getDelim();
            if (null == cp) {
              cp = n.getRootNode().getEncoding();
            }
            cp = EncodingMap.getJavaEncoding(cp);
            if (isEscaped(delim)) {
              delimSet.add(delim, unescapeLiteral(delim),
                           getSeparator(), true, disableOnMiss);
            } else {
              delimSet.add(delim, delim.getBytes(cp),
                           getSeparator().getBytes(cp), true, disableOnMiss);
            }
          }
          catch (Exception e)
          {
            throw new MFLException("Unable to create delimiter for "
                                   + n.getName(), e);
          }
        }
      }
    }

    return delimSet;
  }

  /**
   * Recalculates the delimiter set for this node and all nodes
   * beneath it.
   */
  public void recalcDelimSet()
  {
    recalcDelimSetChildren(this);
  }

  /**
   * Recalculates the delimiter set for the specified node and all
   * of its children (and their children and...).
   *
   * @param node The node whose delimiter set & its children
   *             delimiter sets to recalculate.
   */
  protected void recalcDelimSetChildren(MFLChildNode node)
  {
    // This only clears the cached sets. Each set is rebuilt on the next calcDelimSet call, and
    // non-node children are not descended into.
    if (node instanceof AbstractMFLNode) {
      AbstractMFLNode n = (AbstractMFLNode)node;
      n.delimSet = null;
      Enumeration anEnum = n.children();
      while (anEnum.hasMoreElements()) {
        MFLChildNode child = (MFLChildNode)anEnum.nextElement();
        if (child instanceof AbstractMFLNode) {
          recalcDelimSetChildren(child);
        }
      }
    }
  }

  /**
   * Null until the first calcDelimSet, and null again after recalcDelimSet.
   */
  protected MFLDelimSet delimSet = null;

} // End of class AbstractMFLNode

package com.bea.wlxt.mfl;

import java.util.Iterator;

/**
 * Abstract class containing methods for accessing MFL Message information.
 * The <code>MFLMessage</code> class, which represents a message in a MFL tree,
 * extends this class.
 *
 */
public abstract class AbstractMFLMessage extends AbstractMFLNode
                                         implements RepeatingNode
{
  public abstract boolean isOptional();
  public abstract void setOptional(boolean optional);

  public abstract boolean hasTagField();
  public abstract MFLTagField getTagField();

  public abstract boolean isAlternative();

  public abstract boolean isRepeatUnbounded();

  public abstract boolean hasRepeatDelim();
  public abstract String getRepeatDelim();
  public abstract boolean isRepeatDelimEscaped();

  public abstract boolean hasDelim();
  public abstract String getDelim();

  public abstract boolean isDelimEscaped();

  public abstract boolean isDelimOptional();
  public abstract void setDelimOptional(boolean delimOptional);

  public abstract boolean hasRepeatField();
  public abstract String getRepeatField();

  public abstract boolean hasRepeatCount();
  public abstract int getRepeatCount();

  public abstract boolean isRepeating();

  public abstract Iterator getChildIterator();

  // Member functions

  /**
   * Determines whether or not all of the children of this node are optional.
   *
   * @return True if all children are optional, false if at least one is not.
   */
  public boolean allChildrenOptional()
  {
    // An empty message returns true. The loop stops at the first required child.
    boolean allOptional = true;
    Iterator iter = getChildIterator();
    while (iter.hasNext() && allOptional) {
      MFLChildNode childNode = (MFLChildNode)iter.next();
      if (!childNode.isOptional()) allOptional = false;
    }

    return allOptional;
  }


  /**
   * Messages can repeat. Overrides base class method to indicate so.
   *
   * @return True to indicate messages can repeat.
   */
  public boolean canRepeat()
  {
    return true;
  }

  /**
   * Same rules as field validation, except that no attribute is checked against the MFL version.
   */
  protected void validateRepeat(MFLVersion ver)
    throws MFLException
  {
    int reps = 0;

    // Validate a field that specifies the number of occurrences to read
    if (hasRepeatField()) {
      MFLField node = getReferencedFld(getRepeatField(), this);
      if (node == null) {
        MFLException e = new MFLException(getElementName()+" " + getName()
          + " references repeat field " + getRepeatField()
          + " that has not been defined previously.");
        e.setNodeId(this,"repeatField");
        throw e;
      }
      // Flagged before the single-attribute check, so it stays set if that check throws.
      node.setRepFieldTarget(true);
      reps++;
    }

    if (hasRepeatDelim()) reps++;
    if (hasRepeatCount() || isRepeatUnbounded()) {
      // Zero is accepted and only negatives fail; an unbounded repeat needs no count.
      if (hasRepeatCount() && getRepeatCount() < 0) {
        throw new MFLException(getElementName() + " " + getName() + " has invalid repeat count of " + getRepeatCount());
      }
      reps++;
    }

    if (reps > 1) {
      throw new MFLException
        (getElementName() + " " + getName() +
         " may only have a single repeat attribute");
    }
  }

}

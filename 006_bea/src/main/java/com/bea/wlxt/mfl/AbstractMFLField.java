package com.bea.wlxt.mfl;

import com.bea.wlxt.bintype.BintypeException;
import com.bea.wlxt.bintype.BintypeOutputStream;

import java.io.InputStream;

/**
 * Abstract class containing methods for accessing MFL field information.
 * The <code>MFLField</code> class, which represents a field in a MFL tree,
 * extends this class.
 *
 */
public abstract class AbstractMFLField extends AbstractMFLNode
                                       implements RepeatingNode
{
  public abstract String getType();

  public abstract boolean hasBaseType();
  public abstract String getBaseType();

  public abstract boolean hasCutoff();
  public abstract int getCutoff();

  public abstract boolean hasLength();
  public abstract int getLength();

  public abstract boolean isValueRefTarget();

  public abstract boolean isRepFieldTarget();

  public abstract boolean isTagBeforeLength();

  public abstract boolean hasValue();
  public abstract String getValue();

  /**
   * Get the codepage for this field.  Overrides base class
   * to indicate that field can have a codepage value.
   *
   * @return Name of codepage or null if not set.
   */
  public abstract String getCodepage();
  public abstract boolean hasCodepage();

  public abstract boolean hasTagField();
  public abstract MFLTagField getTagField();

  public abstract boolean hasLenField();
  public abstract MFLLenField getLenField();

  public abstract boolean hasDecimalPlaces();
  public abstract int getDecimalPlaces();

  public abstract boolean isPassLiteral();

  // Repeat attributes
  public abstract boolean isRepeatUnbounded();
  public abstract boolean hasRepeatDelim();
  public abstract String getRepeatDelim();
  public abstract boolean hasRepeatField();
  public abstract String getRepeatField();
  public abstract boolean hasRepeatCount();
  public abstract int getRepeatCount();

  public abstract boolean hasDefaultValue();
  public abstract String getDefaultValue();

  public abstract boolean hasPad();
  public abstract String getPad();
  public abstract String getPadType();

  //Leading and trailing trim properties
  public abstract boolean hasTrimLeading();
  public abstract String getTrimLeading ();

  public abstract boolean hasTrimTrailing();
  public abstract String getTrimTrailing ();

  public abstract boolean hasTruncateFirst();
  public abstract int getTruncateFirst();

  public abstract boolean hasTruncateAfter();
  public abstract int getTruncateAfter();

  public abstract boolean isRepeating();

  // Member functions
  public abstract boolean isLiteral();
  public abstract boolean isFiller();

  /**
   * Reads the input stream to determine the value of the field as a String object
   *
   * @throws com.bea.wlxt.bintype.BintypeException
   */
  public abstract String read ( InputStream in ) throws BintypeException;

  public abstract void write ( BintypeOutputStream out, String value ) throws BintypeException;

  /**
   * Fields can repeat. Overrides base class method to indicate so.
   *
   * @return True to indicate field can repeat.
   */
  public boolean canRepeat() {
    return true;
  }

  /**
   * Each repeat style must be allowed by the MFL version, and at most one style may be set. A
   * repeat count and an unbounded repeat together count as one style.
   */
  protected void validateRepeat(MFLVersion ver)
    throws MFLException
  {
    // Counts the distinct repeat styles set on this field.
    int reps = 0;

    // Validate a field that specifies the number of occurrences to read
    if (hasRepeatField()) {
      // The version check runs before the reference lookup, so an unsupported attribute is
      // reported even when the referenced field is also missing.
      if (!ver.validAttribute(getElementName(),"repeatField")) {
        throw new MFLException(getElementName() + " repeatField attribute " +
                               " is not supported in MFL version " +
                               ver.getVersion());
      }
      MFLField node = getReferencedFld(getRepeatField(), this);
      // A field that names itself as its own repeat field is rejected with the same message as an
      // undefined one.
      if ((node == null) || (node == this)) {
        MFLException e = new MFLException(getElementName()+" " + getName() +
          " references repeat field " + getRepeatField() +
          " that has not been defined previously.");
        e.setNodeId(this,"repeatField");
        throw e;
      }
      // The target is flagged before the single-attribute check below, so the flag stays set even
      // if this method then throws.
      node.setRepFieldTarget(true);
      reps++;
    }

    // Validate a repeat delimiter
    if (hasRepeatDelim()) {
      if (!ver.validAttribute(getElementName(),"repeatDelim")) {
        throw new MFLException(getElementName() + " repeatDelim attribute " +
                               " is not supported in MFL version " +
                               ver.getVersion());
      }
      reps++;
    }

    // Validate the number of repeats
    if (hasRepeatCount() || isRepeatUnbounded()) {
      if (!ver.validAttribute(getElementName(),"repeat")) {
        throw new MFLException(getElementName() + " repeat attribute " +
                               " is not supported in MFL version " +
                               ver.getVersion());
      }
      // Only negative counts are rejected; a count of zero passes.
      if (hasRepeatCount() && getRepeatCount() < 0) {
        throw new MFLException(getElementName()+" " + getName() + " has invalid repeat count of " + getRepeatCount());
      }
      reps++;
    }

    // For example, repeatField plus repeatDelim gives 2 here and fails.
    if (reps > 1) {
      throw new MFLException(getElementName()+" " + getName() + " may only have a single repeat attribute");
    }
  }
}

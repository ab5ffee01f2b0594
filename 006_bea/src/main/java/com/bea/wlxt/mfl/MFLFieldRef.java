package com.bea.wlxt.mfl;

import com.bea.wlxt.bintype.BintypeException;
import com.bea.wlxt.bintype.BintypeOutputStream;

import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
   A reference to a field for special matching situations.
   Since a field can only appear once, this class
   references it and allows you to match it as optional.
*/

public class MFLFieldRef extends AbstractMFLField implements Cloneable

{

  private MFLFieldRef() {
    refFld = null;
    parentMsg = null;
    optional = false;
  }

  /**
   Creates a reference to the given field. A Filler field
   is referenced when no field is given.
  */
  public MFLFieldRef(MFLField refFld) {
    // A null field is replaced with a new Filler field, so the accessors that delegate to refFld
    // do not throw.
    this();
    if (refFld == null)
      refFld = new MFLField("Filler");
    this.refFld = refFld;
  }

  public Object clone()
  {
    MFLChildNode o = null;
    try {
      // This is a shallow copy, so the clone shares refFld with the original. The parent is
      // cleared so that the copy is not attached to this message.
      o = (MFLChildNode)super.clone();
      o.setParent(null);
    }
    catch(CloneNotSupportedException e) {}
    return o;
  }

  /**
   * Initialize the field (override with more specific initializations).
   * (Only applies when field is being used as MFLField object.)
   */
  public void init() {
    repCount = 0;
    repField = null;
    repDelim = null;
    repUnbounded = false;
    // refFld becomes null here. Delegating accessors such as getType() then throw until assign()
    // or a copy provides a field.
    refFld = null;
    optional = false;
  }

  /** Assign all the members of one MFLChildNode to another.
   * Useful before initialization.
   * @param from is the node to be copied from. It must be of the same type or copy fails.
   * @return true iff a copy was made
   */
  public boolean assign(MFLChildNode from) {
    if (from instanceof MFLFieldRef) {
      MFLFieldRef f = (MFLFieldRef)from;
      repCount = f.repCount;
      repField = f.repField;
      repDelim = f.repDelim;
      repUnbounded = f.repUnbounded;
      refFld = f.refFld;
      optional = f.optional;
      return true;
    }
    return false;
  }

  
  public MFLField getReferenced() {
    return refFld;
  }


  public int getNodeType()
  {
    // This type code is fixed for field references.
    return 3;
  }

  public String getName() {
    if (null != refFld)
      return refFld.getName();
    else
      return "";
  }

  public String getElementName() {
    return "FieldFormatRef";
  }

  public String getDisplayElementName() {
    return "Field Reference";
  }

  public String getType() {
    return refFld.getType();
  }

  /**
   Determine if this is an optional match.
   It can be safely ignored if nothing is found.
   @return true if it can be safely ignored
  */

  public boolean isOptional() {
    return optional;
  }

  /**
   Set the optional indicator.
   @param optional indicates if the field can be safely ignored if nothing is found.
  */

  public void setOptional(boolean optional) {
    this.optional = optional;
  }

  public boolean hasBaseType() {
    return refFld.hasBaseType();
  }

  public String getBaseType() {
    return refFld.getBaseType();
  }

  public boolean hasCutoff() {
    return refFld.hasCutoff();
  }

  public int getCutoff() {
    return refFld.getCutoff();
  }

  public boolean hasDelimRef() {
    return refFld.hasDelimRef();
  }

  public String getDelimRef() {
    return refFld.getDelimRef();
  }

  public boolean hasDelimRefValue() {
    return refFld.hasDelimRefValue();
  }

  public String getDelimRefValue() {
    return refFld.getDelimRefValue();
  }

  public void setDelimRefValue(String val) {
    refFld.setDelimRefValue(val);
  }

  public boolean hasSeparator() {
    // A reference never contributes its own separator, whatever the referenced field defines.
    return false;
  }

  public String getSeparator() {
    return "";
  }

  public boolean isValueRefTarget() {
    return false;
  }

  public boolean isRepFieldTarget() {
    return refFld.isRepFieldTarget();
  }

  public boolean hasLength() {
   return refFld.hasLength();
  }

  public int getLength() {
    return refFld.getLength();
  }

  public boolean hasDelim() {
    return refFld.hasDelim();
  }

  public String getDelim() {
    return refFld.getDelim();
  }

  public boolean isTagBeforeLength() {
    return refFld.isTagBeforeLength();
  }

  public boolean hasValue() {
    return refFld.hasValue();
  }

  public String getValue() {
    return refFld.getValue();
  }

  public boolean hasCodepage() {
    return refFld.hasCodepage();
  }

  public String getCodepage() {
    return refFld.getCodepage();
  }

  public boolean hasEncoding() {
    return refFld.hasEncoding();
  }

  public boolean hasTagField() {
    return refFld.hasTagField();
  }

  public MFLTagField getTagField() {
    return refFld.getTagField();
  }

  public boolean hasLenField() {
    return refFld.hasLenField();
  }

  public MFLLenField getLenField() {
    return refFld.getLenField();
  }

  public boolean hasDecimalPlaces() {
    return refFld.hasDecimalPlaces();
  }

  public int getDecimalPlaces() {
    return refFld.getDecimalPlaces();
  }

  public boolean hasDefaultValue() {
    return refFld.hasDefaultValue();
  }

  public String getDefaultValue() {
    return refFld.getDefaultValue();
  }

  /**
   Determine if this field repeats without a set maximum.
   This does not include fields with just Repeat=n.
   @return true if the field is an unbounded repeat field.
  */

  public boolean isRepeatUnbounded() {
    return repUnbounded;
  }

  /**
   Set the unbounded flag for this repeating field.
   @param unbounded - set to true if the repeating field is not limited
   (but it can still be limited or controlled by repeatField, repeatDelim or repeatCount).
  */

  public void setRepeatUnbounded(boolean unbounded) {
    repUnbounded = unbounded;
  }

  /**
   Determine if this field has contents preceded by a delimiter.
   This applies to repeating fields or optional fields with data.
   @return true if there is a repeatDelim.
  */

  public boolean hasRepeatDelim() {
    return null != repDelim;
  }

  /**
   Get the delimiter for a repeating field.
   This allows you to determine how to read the field.
   @return the repeat delimiter (before each optional field instance).
  */

  public String getRepeatDelim() {
    return repDelim;
  }

  /**
   Set the delimiter for a repeating field.
   @param delim the delimiter to use for repetitions of the field.
  */

  public void setRepeatDelim(String delim) {
    repDelim = delim;
  }

  /**
   Does this field have a repeat delimiter which is an escape sequence (plain text, Cobol or java)?
   @return true if repeatDelim is an escape sequence.
  */

  public boolean isRepeatDelimEscaped() {
    return isEscaped(repDelim);
  }

  /**
   Determine if this field has a repetition count field.
   @return true if there is another field that store the repeat count for this repeating field.
  */

  public boolean hasRepeatField() {
    return null != repField;
  }

  /**
   Get the name of a field that should be used for the repetition count.
   This allows you to determine how many times to read/write the field.
   @return the name of the field that can be used to get or set the repeat count.
  */

  public String getRepeatField() {
    return repField;
  }

  /**
   Set the name of a field that should contain the repetition count for this field.
   Use setRepeatUnbounded for unlimited repetitions.
   @param repField is the name of a numeric field to contain the repeat count.
  */

  public void setRepeatField(String repField) {
    this.repField = repField;
  }

  /**
   Determines if this field repeats a fixed number of times.
   @return true if it will repeat with data.
  */

  public boolean hasRepeatCount() {
    return repCount != 0;
  }

  /**
   Get a value indicating how many repetitions you expect for this field.
   @return the fixed repeat count for the field.
  */

  public int getRepeatCount() {
    return repCount;
  }

  /**
   Set the fixed repeat count for this field.
  */

  public void setRepeatCount(int repCount) {
    this.repCount = repCount;
  }

  public boolean hasPad() {
    return refFld.hasPad();
  }

  public String getPad() {
    return refFld.getPad();
  }

  public String getPadType() {
    return refFld.getPadType();
  }

  public boolean hasTrimLeading() {
    return refFld.hasTrimLeading();
  }

  public String getTrimLeading() {
    return refFld.getTrimLeading();
  }

  public boolean hasTrimTrailing() {
    return refFld.hasTrimTrailing();
  }

  public String getTrimTrailing() {
    return refFld.getTrimTrailing();
  }

  public boolean hasTruncateFirst() {
    return refFld.hasTruncateFirst();
  }

  public int getTruncateFirst() {
    return refFld.getTruncateFirst();
  }

  public boolean hasTruncateAfter() {
    return refFld.hasTruncateAfter();
  }

  public int getTruncateAfter() {
    return refFld.getTruncateAfter();
  }

  public boolean isPassLiteral() {
    return refFld.isPassLiteral();
  }

  public void setPassLiteral(boolean pl) {
    refFld.setPassLiteral(pl);
  }

  /**
   Determine if this field repeats one or more times.
   This includes fields with Repeat=*, Repeat=<n> and
   varyLength fields (or those that have either RepeatField
   or RepeatDelim defined).
   @return true if the field can repeat.
  */

  public boolean isRepeating() {
    return hasRepeatCount() || hasRepeatField() || hasRepeatDelim() || isRepeatUnbounded();
  }

  /**
   * Does input scanning have to deal with repetitions of this field to determine the length that
   * represents this field instance?
   * @return true if repetition count is other than exactly 1.
   */
  public boolean repeatsZeroOrMore() {
    // A plain repeat count is excluded because it fixes the number of instances up front, so no
    // scanning is needed.
    return hasRepeatField() || hasRepeatDelim() || isRepeatUnbounded();
  }

  public boolean isLiteral() {
    return refFld.isLiteral();
  }

  /** 
    Is this a pad/filler field?
    @return true if the node is a Filler (pad) node.
  */
  public boolean isFiller() {
    return refFld.isFiller();
  }

  /**
   Read the field from a binary input stream.
   Field length can be explicit, tag/len, lenField, 
   or delimited by another field's value, or
   a plaintext delimiter.
   @param in is the input stream to read this from.
   @return a string of data without any padding and trimming.
  */

  public String read(InputStream in)
  throws BintypeException {
    return refFld.read(in);
  }

  public void toXML(MFLVersion ver, PrintWriter out, int initialIndent, int indent) {

    if (null == ver)
      ver = MFLVersion.getRecentVersion();

    if (ver.validElement(getElementName())) {
      indentBuffer(out, initialIndent);
      out.print("<" + getElementName() + " name='" + getName() + "'");
      // Each attribute is written only if the target MFL version accepts it. If the element itself
      // is not valid, nothing at all is written.
      if (isOptional() && ver.validAttribute(getElementName(), "optional"))
        out.print(" optional='y'");
      if (isRepeatUnbounded() && ver.validAttribute(getElementName(), "repeat"))
        out.print(" repeat='*'");
      if (hasRepeatDelim() && ver.validAttribute(getElementName(), "repeatDelim"))
        out.print(" repeatDelim='" + getRepeatDelim() + "'");
      if (hasRepeatField() && ver.validAttribute(getElementName(), "repeatField"))
        out.print(" repeatField='" + getRepeatField() + "'");
      // If unbounded and a count are both set, the repeat attribute is written twice.
      if (hasRepeatCount() && ver.validAttribute(getElementName(), "repeat"))
        out.print(" repeat='" + getRepeatCount()+ "'");
      out.print("/>");
      insertNewLine(out, indent);
      out.flush();
    }
  }

  /**
   Write a string to a binary output stream using the field's
   format (fixed length, tag/len, lenfield, etc.).
   @param out is the stream to write this field.
   @param value is the data to write to the stream.
  */

  public void write(BintypeOutputStream out, String value)
  throws BintypeException {
    refFld.write(out,value);
  }

  public String toString() {
    return getName();
  }

  public String toDebugString() {
    StringBuffer s = new StringBuffer("FieldRef[");
    s.append("name="+refFld.getName());
    if (isOptional())
     s.append(",optional");
    s.append("]");
    return s.toString();
  }

  public boolean isValid(MFLVersion ver) {
    try {
      validate(ver);
    } catch (MFLException e) {
      return false;
    }
    return true;
  }

  public boolean isValidChild(MFLChildNode node)
  {
    return false;
  }

  public boolean isValidChild(int nodeType)
  {
    return false;
  }

  public void validate(MFLVersion ver)
  throws MFLException
  {
    if (!ver.validElement(getElementName())) {
      throw new MFLException(getElementName()+" "+getName()+
                " uses "+getElementName()+" element which is not supported in MFL "+
                ver.getVersion());
    }

    // The lookup returning this node means only the reference itself was found, which is treated
    // the same as an undefined field.
    MFLChildNode node = getReferencedFld(getName(), this);
    if (null == node || node == this) {
      MFLException e = new MFLException(getElementName()+" "+getName()+
      " references field that has not been defined previously.");
      e.setNodeId(this);
      throw e;
    }
    validateRepeat(ver);

  }

  public Enumeration children()
  {
    return new Enumeration() {
      public boolean hasMoreElements() { return false; }
      public Object nextElement() { return null; }
    };
  }

  public boolean getAllowsChildren() 
  {
    return false;
  }

  public TreeNode getChildAt(int childIndex)
  {
    return null;
  }

  public int getChildCount() 
  {
    return 0;
  }

  public int getIndex(TreeNode node)
  {
    return -1;
  }

  public TreeNode getParent()
  {
    MFLChildNode p = getAlternateParent();
    // An alternate parent, when present, takes precedence over the owning message.
    return null==p? parentMsg:p;
  }

  public boolean isLeaf()
  {
    return true;
  }

  public void insert(MutableTreeNode child, int index) 
  {
  }

  public void remove(MutableTreeNode node) 
  {
  }

  public void remove(int index) 
  {
  }

  public void removeFromParent() 
  {
    if (null != parentMsg)
      parentMsg.remove(this);
  }

  public void setParent(MutableTreeNode newParent)
  {
    // The new parent must be an MFLMessage or null; any other node type throws ClassCastException.
    parentMsg = (MFLMessage)newParent;
  }

  public boolean canBeCopied()
  {
    return true;
  }

  public MFLChildNode copy() 
  {
    return (MFLChildNode)clone();
  }

  public MFLChildNode copy(MFLChildNode destination)
  {
    return copy();
  }

  public MFLChildNode copy(MFLNameSet allNames, MFLRefMap refMap)
  {
    MFLFieldRef newRef = (MFLFieldRef)copy();
    // A copied reference is repointed to the copy of its field through refMap. Without a map it
    // keeps sharing the original field.
    if (null != refMap) {
      newRef.refFld = (MFLField)refMap.get(refFld);
      // If the map has no entry, a Filler field is substituted so that the copy stays usable.
      if (newRef.refFld == null) // assume some sort of error, but create a result
        newRef.refFld = new MFLField("Filler");
    }

    return newRef;
  }

  private int repCount = 0;
  private String repField = null;
  private String repDelim = null;
  private boolean repUnbounded = false;
  /**
   The underlying field being referenced.
  */
  private MFLField refFld = null;
  private MFLMessage parentMsg = null;
  private boolean optional = false;
}

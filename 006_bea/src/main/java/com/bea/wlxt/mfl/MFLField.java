/*
 * Models one field of a message-format tree. It holds the field's type code and the Bintype that
 * reads and writes its bytes, and the way the field's extent ends: a fixed length, a delimiter, or
 * a length sub-field. It also holds repetition, padding, trimming and truncation attributes,
 * optional tag and length sub-fields, and a list of child nodes. Several delimiter setters call
 * recalcDelimSet, and changes to the type, tag field or length field ask the root to refresh its
 * type names. toXML writes the field as a FieldFormat element, emitting version-gated attributes
 * only when the given MFLVersion accepts them. validate runs shared checks and then a check chosen
 * by type code, and may fill in defaults as a side effect.
 */
package com.bea.wlxt.mfl;

import com.bea.wlxt.bintype.Bintype;
import com.bea.wlxt.bintype.BintypeException;
import com.bea.wlxt.bintype.BintypeOutputStream;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Serves as a Swing tree node whose parent is the alternate parent when one is set and the owning
 * MFLMessage otherwise; through insert, its child list only accepts comment nodes.
 */
public class MFLField
	  extends AbstractMFLField
	  implements Cloneable
{
	  /**
	   * Orders the sub-fields in toXML: when true the tag field is written before the length
	   * field, otherwise after it; changeType sets it to true whenever no length field remains.
	   */
	  private boolean tagBeforeLength = false;
	  /**
	   * Optional tag sub-field; both clone methods give the copy its own instance via copy rather
	   * than sharing this one.
	   */
	  private MFLTagField tagField = null;
	  private MFLLenField lenField = null;
	  /**
	   * -1 means no cutoff (see hasCutoff); validation sets 50 for the types handled by
	   * validateField_Date_YY and for types whose Bintype requires a cutoff.
	   */
	  private int cutoff;
	  /**
	   * 0 means no fixed length; validateFieldTerm counts a positive length as one of the field's
	   * terminators.
	   */
	  private int length;
	  /**
	   * Only a value above 0 counts as present, so an explicit 0 is neither written nor validated.
	   */
	  private int decimalPlaces = 0;
	  private boolean optional;
	  /**
	   * Raw delimiter text as configured; getDelim returns delimRefValue instead when both
	   * delimRef and delimRefValue are set.
	   */
	  private String delim;
	  /**
	   * Parsed delimiter list of byte arrays, filled by setSeparator; setDelims ignores null, so
	   * this cannot be cleared through it.
	   */
	  private ArrayList delims;
	  private boolean delimOptional;
	  private boolean strlenInChars;
	  /**
	   * Splits delim into several delimiters; an empty string means none, and setSeparator refuses
	   * empty or null input.
	   */
	  private String separator;
	  /**
	   * An empty string counts as absent in hasDataDelim, the same as null.
	   */
	  private String dataDelim = null; 
	  private String delimEscChar = null; 
	  private String delimEscCharRef = null;
	  /**
	   * Constant text of the field; an empty string counts as absent in hasValue, so toXML skips
	   * it.
	   */
	  private String value;
	  /**
	   * Owning message; getParent falls back to it when no alternate parent is set, and
	   * removeFromParent only detaches from it.
	   */
	  private MFLMessage parentMsg;
	  private String codepage;
	  /**
	   * Empty means absent: hasControlName and hasSource test length, not null.
	   */
	  private String controlName = "";
	  private String source = "";
	  /**
	   * 0 means no fixed repeat count; a count alone makes isRepeating true but not
	   * repeatsZeroOrMore.
	   */
	  private int repCount = 0;
	  private String repField = null;
	  private String repDelim = null;
	  private boolean repUnbounded = false;
	  /**
	   * Comma-separated names of other fields; validateDelimRef checks each name and marks the
	   * named fields as value-reference targets.
	   */
	  private String delimRef = null;
	  /**
	   * When non-null together with delimRef, this replaces delim as the result of getDelim.
	   */
	  private String delimRefValue = null;
	  private boolean valueRefTarget = false;
	  private boolean internalUseOnly = false;
	  private String defaultValue = null;
	  private boolean repFieldTarget = false;
	  private String pad = null;
	  private String padType = null;
	  private String trimLeading = null;
	  private String trimTrailing = null;
	  private String literalSeparator = null;
	  /**
	   * 0 means absent for both truncate settings.
	   */
	  private int truncateFirst = 0;
	  private int truncateAfter = 0;
	  private boolean passLiteral = false;
	  private String name;
	  /**
	   * Numeric type code; setType leaves it at 0 when the type name is not recognised.
	   */
	  private int type;
	  private String typeName;
	  private Bintype typeBintype;
	  /**
	   * 0 means no base type; the date validators default it to code 1 when absent.
	   */
	  private int baseType;
	  private Bintype baseBintype;
	  private List childList = new ArrayList();

	  /**
	   * Sets defaults that the has-checks read as absent: cutoff -1, dataDelim and value empty,
	   * delim null; delimOptional starts as true.
	   */
	  private MFLField() {
	    this.name = "";
	    this.type = 0;
	    this.typeBintype = null;
	    this.baseType = 0;
	    this.baseBintype = null;
	    this.cutoff = -1;
	    this.length = 0;
	    this.optional = false;
	    this.delim = null;
	    this.dataDelim = "";
	    this.delims = null;
	    this.separator = "";
	    this.value = "";
	    this.parentMsg = null;
	    this.codepage = null;
	    this.passLiteral = false;
	    this.delimOptional = true;
	    this.strlenInChars = false;
	    this.literalSeparator = null;
	    this.delimEscChar = null;
	    this.delimEscCharRef = null;
	  }

	  /**
	   * A null type name is replaced by "Filler" before lookup; an unrecognised name leaves type
	   * code 0 and type name "Unknown".
	   */
	  public MFLField(String type)
	  {
	    this();
	    if (type == null)
	    {
	      type = "Filler";
	    }
	    setType(type);
	  }

	  /**
	   * Detaches the copy from any parent, copies the child list, and gives the copy its own tag
	   * and length sub-fields. If cloning is refused, the exception is swallowed and null is
	   * returned.
	   */
	  public Object clone()
	  {
	    MFLField node = null;
	    try {
	      node = (MFLField)super.clone();
	      node.setParent(null);
	      node.childList = copyChildren(node, null, null);
	      if (null != tagField) {
	    	  node.tagField = ((MFLTagField)tagField.copy());
		  }
	      if (null != lenField) {
	    	  node.lenField = ((MFLLenField)lenField.copy());
		  }
	    } catch (CloneNotSupportedException e) {
	    }
	    return node;
	  }

	  /**
	   * The original-to-copy entry is put in refMap before children and sub-fields are copied, so
	   * the mapping already exists while they are copied. Unlike the plain clone, the copied tag
	   * and length fields are re-parented to the new node.
	   */
	  public Object clone(MFLNameSet allNames, MFLRefMap refMap)
	  {
	    MFLField node = null;
	    try {
	      node = (MFLField)super.clone();
	      node.setParent(null);
	      if (refMap != null) {
	    	  refMap.put(this, node);
	      }
	      node.childList = copyChildren(node, allNames, refMap);
	      if (null != tagField) {
	        node.tagField = ((MFLTagField)tagField.copy(allNames, refMap));
	        node.tagField.setParent(node);
	      }
	      if (null != lenField) {
	        node.lenField = ((MFLLenField)lenField.copy(allNames, refMap));
	        node.lenField.setParent(node);
	      }
	    } catch (CloneNotSupportedException e) {
	    }
	    return node;
	  }

	  /**
	   * Resets every attribute to null, zero or empty. childList, parentMsg, strlenInChars and
	   * delimOptional are left untouched, and cutoff becomes 0 rather than the constructor's -1.
	   */
	  public void init()
	  {
	    this.name = null;
	    this.type = 0;
	    this.typeName = null;
	    this.typeBintype = null;
	    this.baseType = 0;
	    this.baseBintype = null;
	    this.tagBeforeLength = false;
	    this.tagField = null;
	    this.lenField = null;
	    this.cutoff = 0;
	    this.length = 0;
	    this.decimalPlaces = 0;
	    this.optional = false;
	    this.delim = null;
	    this.dataDelim = null;
	    this.delimEscCharRef = null;
	    this.delimEscChar = null;
	    this.delims = null;
	    this.separator = null;
	    this.value = null;
	    this.codepage = null;
	    this.controlName = "";
	    this.source = "";
	    this.repCount = 0;
	    this.repField = null;
	    this.repDelim = null;
	    this.repUnbounded = false;
	    this.delimRef = null;
	    this.delimRefValue = null;
	    this.valueRefTarget = false;
	    this.internalUseOnly = false;
	    this.defaultValue = null;
	    this.repFieldTarget = false;
	    this.pad = null;
	    this.padType = null;
	    this.trimLeading = null;
	    this.trimTrailing = null;
	    this.truncateFirst = 0;
	    this.truncateAfter = 0;
	    this.passLiteral = false;
	    this.literalSeparator = null;
	  }

	  /**
	   * Copies the attribute fields from another MFLField and returns true; any other node kind
	   * returns false with nothing changed. References are copied as they are, so afterwards both
	   * fields point to the same tag field, length field and delims list. childList, parentMsg,
	   * strlenInChars and delimOptional are not copied.
	   */
	  public boolean assign(MFLChildNode from) {
	    if ((from instanceof MFLField)) {
	      MFLField f = (MFLField)from;
	      this.name = f.name;
	      this.type = f.type;
	      this.typeName = f.typeName;
	      this.typeBintype = f.typeBintype;
	      this.baseType = f.baseType;
	      this.baseBintype = f.baseBintype;
	      this.tagBeforeLength = f.tagBeforeLength;
	      this.tagField = f.tagField;
	      this.lenField = f.lenField;
	      this.cutoff = f.cutoff;
	      this.length = f.length;
	      this.decimalPlaces = f.decimalPlaces;
	      this.optional = f.optional;
	      this.delim = f.delim;
	      this.dataDelim = f.dataDelim;
	      this.delimEscChar = f.delimEscChar;
	      this.delimEscCharRef = f.delimEscCharRef;
	      this.delims = f.delims;
	      this.separator = f.separator;
	      this.value = f.value;
	      this.codepage = f.codepage;
	      this.controlName = f.controlName;
	      this.source = f.source;
	      this.repCount = f.repCount;
	      this.repField = f.repField;
	      this.repDelim = f.repDelim;
	      this.repUnbounded = f.repUnbounded;
	      this.delimRef = f.delimRef;
	      this.delimRefValue = f.delimRefValue;
	      this.valueRefTarget = f.valueRefTarget;
	      this.internalUseOnly = f.internalUseOnly;
	      this.defaultValue = f.defaultValue;
	      this.repFieldTarget = f.repFieldTarget;
	      this.pad = f.pad;
	      this.padType = f.padType;
	      this.trimLeading = f.trimLeading;
	      this.trimTrailing = f.trimTrailing;
	      this.truncateFirst = f.truncateFirst;
	      this.truncateAfter = f.truncateAfter;
	      this.passLiteral = f.passLiteral;
	      this.literalSeparator = f.literalSeparator;
	      return true;
	     }
	    return false;
    }

	  /**
	   * Node-type code for fields; isValidChild compares child codes of the same kind (5, 7, 8).
	   */
	  public int getNodeType()
	  {
	    return 1;
	  }

	  public int getDataType()
	  {
	    return this.type;
	  }

	  public String getName()
	  {
	    return this.name;
	  }

	  public void setName(String name) {
	    this.name = name;
	  }

	  public String getElementName()
	  {
	    return "FieldFormat";
	  }

	  public String getDisplayElementName()
	  {
	    return "Field";
  }

public boolean isInternalUseOnly()
{
return this.internalUseOnly;
}

public void setInternalUseOnly(boolean use)
{
this.internalUseOnly = use;
}
	  
	  /**
	   * Returns null when the version has no FieldFormatRef element, so callers must handle a
	   * missing reference.
	   */
	  public MFLChildNode createReference(MFLVersion ver)
	  {
	    if (ver.validElement("FieldFormatRef")) {
	      return new MFLFieldRef(this);
	    }
	    return null;
	  }

	  public String getType() {
	    return this.typeName;
	  }

	  /**
	   * The field is first put into the unknown state (code 0, no Bintype, name "Unknown"), and
	   * the real name is stored only after the lookup succeeds. A failed lookup therefore leaves
	   * that unknown state, and the root still refreshes its type names either way.
	   */
	  private void setType(String type) {
	    int typeCode = 0;
	    this.type = typeCode;
	    this.typeBintype = null;
	    this.typeName = "Unknown";
	    try {
	      typeCode = MFLDataType.getDataType(type).getType();
	      this.type = typeCode;
	      this.typeBintype = MFLDataType.getBintype(this.type);
	      this.typeName = type;
	    } catch (MFLException e) {
	    }
	    MFLRoot root = getRootNode();
	    if (null != root)
	      root.refreshUDTNames();
	  }

	  public boolean hasBaseType()
	  {
	    if (this.baseType != 0) {
	      return true;
	    }
	    return false;
	  }

	  public String getBaseType()
	  {
	    // The stored text is derived from the numeric base-type code rather than kept as entered.
	    return MFLDataType.getDataTypeName(this.baseType);
	  }

	  /**
	   * Same pattern as setType: reset to code 0 and a null Bintype first, so an unknown name
	   * leaves no base type, which hasBaseType reports as false.
	   */
	  public void setBaseType(String type)
	  {
	    int typeCode = 0;
	    this.baseType = typeCode;
	    this.baseBintype = null;
	    try {
	      typeCode = MFLDataType.getDataType(type).getType();
	      this.baseType = typeCode;
	      this.baseBintype = MFLDataType.getBintype(this.baseType);
	    } catch (MFLException e) {
	    }
	  }

	  public boolean hasDelimRef() {
	    return null != this.delimRef;
	  }

	  public String getDelimRef() {
	    return this.delimRef;
	  }

	  /**
	   * Changing the reference alters which delimiter text applies, so the delimiter set is
	   * recomputed at once.
	   */
	  public void setDelimRef(String ref) {
	    this.delimRef = ref;
	    recalcDelimSet();
	  }

	  /**
	   * Recomputes delimiters only when the effective parent (alternate parent, or parentMsg when
	   * none) may change. Example: with parent message M and no alternate, setAlternateParent(M)
	   * keeps the effective parent M and returns early. Clearing an alternate that equals M
	   * returns early as well.
	   */
	  public void setAlternateParent(MFLChildNode altParent)
	  {
	    MFLChildNode p = getAlternateParent();
	    super.setAlternateParent(altParent);
	    if (((null == altParent) && (null == p)) || ((null == altParent) && (p == this.parentMsg)) || ((altParent == this.parentMsg) && (null == p)))
	    {
	      return;
	    }recalcDelimSet();
	  }

	  public boolean hasDelimRefValue()
	  {
	    return null != this.delimRefValue;
	  }

	  public String getDelimRefValue() {
	    return this.delimRefValue;
	  }

	  /**
	   * Returns without recomputing when the new value is the same reference, covering null to
	   * null, or equals the current value; only a real change triggers recalcDelimSet.
	   */
	  public void setDelimRefValue(String val) {
	    if (val == this.delimRefValue)
	    {
	      return;
	    }if ((null != this.delimRefValue) && (this.delimRefValue.equals(val)))
	    {
	      return;
	    }this.delimRefValue = val;
	    recalcDelimSet();
	  }

	  public boolean getIsDelimOptional()
	  {
	    return this.delimOptional;
	  }

	  public void setDelimOptional(boolean delimOptional)
	  {
	    this.delimOptional = delimOptional;
	  }

	  public void setLiteralSeparator(String separator)
	  {
	    this.literalSeparator = separator;
	  }

	  public String getLiteralSeparator()
	  {
	    return this.literalSeparator;
	  }

	  public boolean hasDefaultValue()
	  {
	    return null != this.defaultValue;
	  }

	  public String getDefaultValue() {
	    return this.defaultValue;
	  }

	  public void setDefaultValue(String val) {
	    this.defaultValue = val;
	  }

	  public boolean isValueRefTarget() {
	    return this.valueRefTarget;
	  }

	  public void setValueRefTarget(boolean ref) {
	    this.valueRefTarget = ref;
	  }

	  public boolean isRepFieldTarget() {
           return this.repFieldTarget;
       }

	   public void setRepFieldTarget(boolean target)   { this.repFieldTarget = target;
      }


  public boolean hasPad()
  {
    return null != this.pad;
  }

  public String getPad()
  {
    return this.pad;
  }

  public void setPad(String pad) {
    this.pad = pad;
  }

  public String getPadType()
  {
    return this.padType;
  }

  public void setPadType(String padType) {
    this.padType = padType;
  }

  public boolean hasTrimLeading()
  {
    return null != this.trimLeading;
  }

  public String getTrimLeading()
  {
    return this.trimLeading;
  }

  public void setTrimLeading(String trimLeading) {
    this.trimLeading = trimLeading;
  }

  public boolean hasTrimTrailing()
  {
    return null != this.trimTrailing;
  }

  public String getTrimTrailing()
  {
    return this.trimTrailing;
  }

  public void setTrimTrailing(String trimTrailing) {
    this.trimTrailing = trimTrailing;
  }

  public boolean hasTruncateFirst()
  {
    return 0 != this.truncateFirst;
  }

  public int getTruncateFirst()
  {
    return this.truncateFirst;
  }

  public void setTruncateFirst(int truncateFirst) {
    this.truncateFirst = truncateFirst;
  }

  public boolean hasTruncateAfter()
  {
    return 0 != this.truncateAfter;
  }

  public int getTruncateAfter()
  {
    return this.truncateAfter;
  }

  public void setTruncateAfter(int truncateAfter) {
    this.truncateAfter = truncateAfter;
  }

  /**
   * Throws on a null source, because length is called directly; setSource does not reject null.
   */
  public boolean hasSource()
  {
    return this.source.length() > 0;
  }

  public String getSource() {
    return this.source;
  }

  public void setSource(String src) {
    this.source = src;
  }

  public boolean hasControlName()
  {
    return this.controlName.length() > 0;
  }

  public String getControlName() {
    return this.controlName;
  }

  public void setControlName(String name) {
    this.controlName = name;
  }

  public boolean isOptional()
  {
    return this.optional;
  }

  public void setOptional(boolean optional)
  {
    this.optional = optional;
  }

  public boolean hasCutoff()
  {
    return this.cutoff != -1;
  }

  public int getCutoff()
  {
    return this.cutoff;
  }

  public void setCutoff(int cutoff) {
    this.cutoff = cutoff;
  }

  /**
   * Null and an empty string both count as absent, so the constructor's "" default means no data
   * delimiter.
   */
  public boolean hasDataDelim()
  {
    return (null != this.dataDelim) && (!this.dataDelim.equals(""));
  }

  public String getDataDelim()
  {
    return this.dataDelim;
  }

  public void setDataDelim(String dataDelim) {
    this.dataDelim = dataDelim;
  }

public boolean hasDelimEscChar()
{
    return (null != this.delimEscChar) && (!this.delimEscChar.equals(""));
}


public String getDelimEscChar()
{
    return this.delimEscChar;
}

public void setDelimEscChar(String delimEscChar)
{
    this.delimEscChar = delimEscChar;
}

public boolean hasDelimEscCharRef()
{
    return (null != this.delimEscCharRef) && (!this.delimEscCharRef.equals(""));
}

public String getDelimEscCharRef()
{
    return this.delimEscCharRef;
}

public void setDelimEscCharRef(String delimeEscCharRef)
{
    this.delimEscCharRef = delimeEscCharRef;
}

  public boolean isStrlenInChars()
  {
    return this.strlenInChars;
  }

  public void setStrlenInChars(boolean _strlenInChars)
  {
    this.strlenInChars = _strlenInChars;
  }

  public boolean hasLength()
  {
    if (this.length != 0) {
      return true;
    }
    return false;
  }

  public int getLength()
  {
    return this.length;
  }

  public void setLength(int length) {
    this.length = length;
  }

  public boolean hasDelim() {
    return null != this.delim;
  }

  /**
   * The referenced value wins only when both are present. Example: delim ",", delimRef "F" and
   * delimRefValue "|" give "|"; with delimRef null the result is ",".
   */
  public String getDelim()
  {
    if ((hasDelimRef()) && (hasDelimRefValue()))
    {
      return getDelimRefValue();
    }

    return this.delim;
  }

  /**
   * An equal non-null delimiter returns early without recomputing; setting null always reaches
   * recalcDelimSet.
   */
  public void setDelim(String delim) {
    if ((null != delim) && (delim.equals(this.delim)))
    {
      return;
    }this.delim = delim;
    recalcDelimSet();
  }

  public boolean isTagBeforeLength()
  {
    return this.tagBeforeLength;
  }

  public void setTagBeforeLength(boolean tagBeforeLength) {
    this.tagBeforeLength = tagBeforeLength;
  }

  public boolean hasValue()
  {
    return (null != this.value) && (this.value.length() > 0);
  }

  public String getValue() {
    return this.value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public ArrayList getDelims() {
    return this.delims;
  }

  public void setDelims(ArrayList delims) {
    if (delims != null) {
      this.delims = delims;
    }
  }

  public boolean hasSeparator()
  {
    if ((null != this.separator) && (this.separator.length() > 0)) {
      return true;
    }
    return false;
  }

  public String getSeparator()
  {
    return this.separator;
  }

  /**
   * Null or empty input is ignored and keeps the old separator. Otherwise the delimiter from
   * getDelim is re-split by the new separator, so a delimiter must be present and the referenced
   * value is parsed when it applies.
   */
  public void setSeparator(String sp) {
    if ((sp != null) && (!sp.equals("")))
    {
      this.separator = sp;
      setDelims(MFLDelim.parseDelimiters(getDelim().getBytes(), getSeparator()));
    }
  }

  /**
   * Type code 4 counts as encoded even with no codepage stored; every other type needs an explicit
   * codepage.
   */
  public boolean hasEncoding()
  {
    if (4 == this.type) {
      return true;
    }
    return this.codepage != null;
  }

  public boolean isPassLiteral()
  {
    return this.passLiteral;
  }

  public void setPassLiteral(boolean pl) {
    this.passLiteral = pl;
  }

  public boolean hasCodepage() {
    return this.codepage != null;
  }

  /**
   * For type code 4 this returns "cp037" no matter what is stored, while hasCodepage still looks
   * only at the stored field.
   */
  public String getCodepage()
  {
    if (4 == this.type) {
      return "cp037";
    }
    return this.codepage;
  }

  public void setCodepage(String codepage) {
    this.codepage = codepage;
  }

  /**
   * Each isEscaped variant passes a different attribute (value, delim, repDelim) to the inherited
   * check.
   */
  public boolean isEscaped()
  {
    return isEscaped(this.value);
  }

  public boolean isDelimEscaped()
  {
    return isEscaped(this.delim);
  }

  public boolean isDelimOptional() {
    return this.delimOptional;
  }

  public boolean hasTagField()
  {
    return getTagField() != null;
  }

  public MFLTagField getTagField() {
    return this.tagField;
  }

  public void setTagField(MFLTagField tagfield) {
    this.tagField = tagfield;
    MFLRoot root = getRootNode();
    if (null != root)
      root.refreshUDTNames();
  }

  public boolean hasLenField()
  {
    return getLenField() != null;
  }

  public MFLLenField getLenField() {
    return this.lenField;
  }

  public void setLenField(MFLLenField lenfield) {
    this.lenField = lenfield;
    MFLRoot root = getRootNode();
    if (null != root)
      root.refreshUDTNames();
  }

  public boolean isRepeatUnbounded()
  {
    return this.repUnbounded;
  }

  public void setRepeatUnbounded(boolean unbounded) {
    this.repUnbounded = unbounded;
  }

  public boolean hasRepeatDelim()
  {
    return null != this.repDelim;
  }

  public String getRepeatDelim() {
    return this.repDelim;
  }

  public void setRepeatDelim(String delim) {
    this.repDelim = delim;
  }

  public boolean isRepeatDelimEscaped()
  {
    return isEscaped(this.repDelim);
  }

  public boolean hasRepeatField()
  {
    return null != this.repField;
  }

  public String getRepeatField() {
    return this.repField;
  }

  public void setRepeatField(String repField) {
    this.repField = repField;
  }

  public boolean hasRepeatCount()
  {
    return this.repCount != 0;
  }

  public int getRepeatCount() {
    return this.repCount;
  }

  public void setRepeatCount(int repCount) {
    this.repCount = repCount;
  }

  public boolean hasDecimalPlaces()
  {
    return this.decimalPlaces > 0;
  }

  public int getDecimalPlaces() {
    return this.decimalPlaces;
  }

  public void setDecimalPlaces(int places) {
    this.decimalPlaces = places;
  }

  /**
   * Input that does not parse, including null, is caught and stored as 0, which hasDecimalPlaces
   * treats as absent. Example: "2" stores 2, "x" stores 0.
   */
  public void setDecimalPlaces(String places)
  {
    int n = 0;
    try {
      n = Integer.parseInt(places);
    }
    catch (Exception e) {
    }
    this.decimalPlaces = n;
  }

  /**
   * A fixed count alone makes the field repeating; repeatsZeroOrMore leaves the count out, because
   * only a repeat field, repeat delimiter or unbounded repeat can allow zero occurrences.
   */
  public boolean isRepeating()
  {
    return (hasRepeatCount()) || (hasRepeatField()) || (hasRepeatDelim()) || (isRepeatUnbounded());
  }

  public boolean repeatsZeroOrMore()
  {
    return (hasRepeatField()) || (hasRepeatDelim()) || (isRepeatUnbounded());
  }

  /**
   * Type code 50 is the literal type here; validate and validateDefaultValue use the same code.
   */
  public boolean isLiteral()
  {
    if (this.type == 50) {
      return true;
    }
    return false;
  }

  public boolean isFiller()
  {
    if (this.type == 102) {
      return true;
    }
    return false;
  }

  /**
   * A null version falls back to the most recent one. The element is written as name and type,
   * then the optional attributes, each gated by its own has-check and usually by
   * ver.validAttribute. It ends either self-closed or with nested children and sub-fields.
   */
  public void toXML(MFLVersion ver, PrintWriter out, int initialIndent, int indent)
  {
    if (null == ver) {
      ver = MFLVersion.getRecentVersion();
    }
    indentBuffer(out, initialIndent);
    

      out.print("<" + getElementName() + " " + "name" + "='" + this.name + "'");

  out.print(" " + "type" + "='" + getType() + "'");

    // cutoff is written only for date types, and basetype for date types or for zoned types below.
    if (ver.isDateType(getType())) {
      if (hasBaseType()) {
        out.print(" " + "basetype" + "='" + getBaseType() + "'");
    }
      if (hasCutoff()) {
        out.print(" " + "cutoff" + "='" + getCutoff() + "'");
    }
    }

    if ((hasBaseType()) && (ver.isZonedType(getType())))
      out.print(" " + "basetype" + "='" + getBaseType() + "'");
    if (hasDelimRef()) {
      out.print(" " + "delimRef" + "='" + getDelimRef() + "'"); }

    // Uses the raw delim field, not getDelim, so a delimRefValue is never written here.
    if (hasDelim()) {
      String sep;
      ArrayList delims;
      if (hasSeparator()) {
        sep = getSeparator();
        delims = MFLDelim.parseDelimiters(delim.getBytes(), sep);
      }
      else {
        sep = " ";
        delims = MFLDelim.parseDelimiters(delim.getBytes());
      }

      // The first part opens the attribute and the last part closes the quote, with sep between
      // parts. Example: parts "A" and "B" with sep " " give delim='A B'; a single part opens and
      // closes in the first branch; an empty list writes no delim attribute.
      for (int i = 0; i < delims.size(); i++) {
        String s = EntityReplacer.insertEntities(new String((byte[])delims.get(i)));
        if (i == 0) {
          out.print(" " + "delim" + "='" + escapeLiteral(s));
          if (i == delims.size() - 1)
            out.print("'");
        }
        else if (i == delims.size() - 1) {
          out.print(sep + escapeLiteral(s) + "'");
        }
        else {
          out.print(sep + escapeLiteral(s));
        }
      }

      if (hasSeparator()) {
        out.print(" " + "delimSeparator" + "='" + escapeLiteral(new StringBuilder().append(getSeparator()).append("'").toString()));
      }
    }

    if ((hasDataDelim()) && (ver.validAttribute("FieldFormat", "dataDelim")))
    {
      out.print(" " + "dataDelim" + "='" + escapeLiteral(getDataDelim()) + "'");
    }

    // delimOptional is always written, as y or n, with no version check.
    if (isDelimOptional())
      out.print(" delimOptional='y'");
    else {
      out.print(" delimOptional='n'");
    }

    if ((hasDelimEscChar()) && (ver.validAttribute("FieldFormat", "delimEscChar")))
    {
      out.print(" " + "delimEscChar" + "='" + escapeLiteral(getDelimEscChar()) + "'");
    }

    if ((hasDelimEscCharRef()) && (ver.validAttribute("FieldFormat", "delimEscCharRef")))
    {
      out.print(" " + "delimEscCharRef" + "='" + escapeLiteral(getDelimEscCharRef()) + "'");
    }

    if (isOptional()) {
      out.print(" " + "optional" + "='y'");
     }

    // strlenInChars is written only next to a non-zero length.
    if (hasLength()) {
      out.print(" " + "length" + "='" + getLength() + "'");
      out.print(" " + "strlenInChars" + "='" + (isStrlenInChars() ? 'y' : 'n') + "'");
    }

    if (hasValue()) {
      String s = EntityReplacer.insertEntities(getValue());
      out.print(" " + "value" + "='" + s + "'");
    }

    if ((null != this.literalSeparator) && (!this.literalSeparator.equals(""))) {
      String s = EntityReplacer.insertEntities(this.literalSeparator);
      out.print(" " + "literalSeparator" + "='" + s + "'");
    }

    // passLiteral is written only for literal fields and only when the version accepts it for
    // "Literal".
    if ((isLiteral()) && (ver.isPassLiteralValid("Literal")))
      out.print(" " + "passLiteral" + "='" + String.valueOf(isPassLiteral()) + "'");
    if ((hasCodepage()) && (ver.validAttribute("FieldFormat", "codepage"))) {
      String s = EntityReplacer.insertEntities(getCodepage());
      out.print(" " + "codepage" + "='" + s + "'");
    }

    if (hasControlName()) {
      String s = EntityReplacer.insertEntities(getControlName());
      out.print(" " + "controlName" + "='" + s + "'");
    }

    if (hasSource()) {
      String s = EntityReplacer.insertEntities(getSource());
      out.print(" " + "source" + "='" + s + "'");
    }

    if ((hasDecimalPlaces()) && (ver.validAttribute("FieldFormat", "decimalPlaces")))
    {
      out.print(" " + "decimalPlaces" + "='" + getDecimalPlaces() + "'");
    }

    // Unbounded repetition and a fixed count both use the repeat attribute, as "*" or as the
    // number.
    if ((isRepeatUnbounded()) && (ver.validAttribute("FieldFormat", "repeat")))
    {
      out.print(" " + "repeat" + "='*'");
    }

    if ((hasRepeatDelim()) && (ver.validAttribute("FieldFormat", "repeatDelim")))
    {
      String s = EntityReplacer.insertEntities(getRepeatDelim());
      out.print(" " + "repeatDelim" + "='" + s + "'");
    }

    if ((hasRepeatField()) && (ver.validAttribute("FieldFormat", "repeatField")))
    {
      out.print(" " + "repeatField" + "='" + getRepeatField() + "'");
    }

    if ((hasRepeatCount()) && (ver.validAttribute("FieldFormat", "repeat")))
    {
      out.print(" " + "repeat" + "='" + getRepeatCount() + "'");
    }

	 if ((hasDefaultValue()) && (ver.validAttribute("FieldFormat", "defaultValue")))
	 {
	    String s = EntityReplacer.insertEntities(getDefaultValue()); 
	     out.print(" " + "defaultValue" + "='" + s + "'");
	}
    // padType is written only inside the pad branch, so a pad type without a pad never appears in
    // the output.
    if ((hasPad()) && (ver.validAttribute("FieldFormat", "pad"))){ 	
		
	      String s = EntityReplacer.insertEntities(getPad());
	      out.print(" "+"pad"+"='" + s + "'");	 
		
		System.out.println("Came to hasPad()");	    	  
		 if ((hasPad()) && (ver.validAttribute("FieldFormat", "padType"))) {
	    				    	 
			    s = EntityReplacer.insertEntities(getPadType());
			    System.out.println("getPadType()"+getPadType());

				out.print(" "+"padType"+"='" + s + "'");
			    System.out.println("s" + s);
		  }
     }
    if ((hasTrimLeading()) && (ver.validAttribute("FieldFormat", "trimLeading")))
    {
      String s = EntityReplacer.insertEntities(getTrimLeading());
      out.print(" " + "trimLeading" + "='" + s + "'");
    }

    if ((hasTrimTrailing()) && (ver.validAttribute("FieldFormat", "trimTrailing")))
    {
      String s = EntityReplacer.insertEntities(getTrimTrailing());
      out.print(" " + "trimTrailing" + "='" + s + "'");
    }

    // The truncate numbers are turned into decimal text before entity replacement.
    if ((hasTruncateFirst()) && (ver.validAttribute("FieldFormat", "truncateFirst")))
    {
      String s = EntityReplacer.insertEntities(new String(new StringBuilder().append("").append(getTruncateFirst()).toString()));
      out.print(" " + "truncateFirst" + "='" + s + "'");
    }

    if ((hasTruncateAfter()) && (ver.validAttribute("FieldFormat", "truncateAfter")))
    {
      String s = EntityReplacer.insertEntities(new String(new StringBuilder().append("").append(getTruncateAfter()).toString()));
      out.print(" " + "truncateAfter" + "='" + s + "'");
    }

    // The element self-closes only when there are no children and neither sub-field; otherwise
    // children come first, then the tag and length fields.
    if ((this.childList.size() <= 0) && (!hasTagField()) && (!hasLenField())) {
      out.print("/>");
    }
    else {
      out.print(">");
      insertNewLine(out, indent);
      Iterator iter = this.childList.iterator();
      MFLChildNode node;
      while (iter.hasNext()) {
        node = (MFLChildNode)iter.next();
        node.toXML(ver, out, initialIndent + indent, indent);
      }

      // With tagBeforeLength true the order is tag then length; with false it is length then tag,
      // so the tag is written on exactly one of the two paths.
      if ((isTagBeforeLength()) && (hasTagField())) {
        getTagField().toXML(ver, out, initialIndent + indent, indent);
      }
      if (hasLenField()) {
        getLenField().toXML(ver, out, initialIndent + indent, indent);
      }
      if ((!isTagBeforeLength()) && (hasTagField())) {
        getTagField().toXML(ver, out, initialIndent + indent, indent);
      }
      indentBuffer(out, initialIndent);
      out.print("</" + getElementName() + ">");
    }

    // Flushes after every element, nested ones included.
    insertNewLine(out, indent);
    out.flush();
  }

  public String toString()
  {
    return this.name;
  }

  /**
   * Requires the field to be attached under a root, since the version comes from getRootNode
   * without a null check.
   */
  public String toDebugString()
  {
    StringWriter s = new StringWriter();
    toXML(getRootNode().getVersion(), new PrintWriter(s), 0, 0);
    s.flush();
    return s.toString();
  }

  /**
   * Any MFLException becomes false. validate can still change this field and the fields it
   * references (cutoff, base type, value-reference flags) before failing.
   */
  public boolean isValid(MFLVersion ver) {
    try {
      validate(ver);
      return true; } catch (MFLException e) {
    }
    return false;
  }

  public boolean isValidChild(int nodeType) {
    return (5 == nodeType) || (7 == nodeType) || (8 == nodeType);
  }

  public boolean isValidChild(MFLChildNode node)
  {
    return isValidChild(node.getNodeType());
  }

  /**
   * Reading and writing depend on typeBintype, which stays null after an unrecognised type name.
   */
  public String read(InputStream byteStream) throws BintypeException {
    return this.typeBintype.read(byteStream, this);
  }

  public void write(BintypeOutputStream byteStream, String value) throws BintypeException
  {
    this.typeBintype.write(byteStream, this, value);
  }

  public void writeDelim(BintypeOutputStream byteStream) throws BintypeException {
    this.typeBintype.writeDelim(byteStream, this);
  }

  /**
   * Iterates the live child list, so changing the list during enumeration makes the ArrayList
   * iterator throw.
   */
  public Enumeration children()
  {
    return new Enumeration()
    {
      public boolean hasMoreElements()
      {
        return this.iter.hasNext();
      }

      public Object nextElement()
      {
        return this.iter.next();
      }

      private Iterator iter = MFLField.this.childList.iterator();
    };
  }

  public boolean getAllowsChildren()
  {
    return true;
  }

  /**
   * An out-of-range index returns null instead of throwing.
   */
  public TreeNode getChildAt(int index)
  {
    if ((index >= 0) && (index < this.childList.size())) {
      return (TreeNode)this.childList.get(index);
    }
    return null;
  }

  public int getChildCount()
  {
    return this.childList.size();
  }

  public int getIndex(TreeNode node)
  {
    return this.childList.indexOf(node);
  }

  /**
   * An alternate parent, when set, hides parentMsg from tree callers.
   */
  public TreeNode getParent()
  {
    MFLChildNode p = getAlternateParent();
    return null == p ? this.parentMsg : p;
  }

  public boolean isLeaf()
  {
    return this.childList.size() == 0;
  }

  /**
   * Only comment nodes are added and given this field as parent; other nodes are dropped with no
   * error.
   */
  public void insert(MutableTreeNode node, int index)
  {
    MFLChildNode child = (MFLChildNode)node;
    if (child.isComment()) {
      child.setParent(this);
      this.childList.add(index, node);
    }
  }

  /**
   * Removes the node from the list but leaves the child's own parent reference unchanged.
   */
  public void remove(MutableTreeNode node)
  {
    this.childList.remove(node);
  }

  public void remove(int index)
  {
    this.childList.remove(index);
  }

  /**
   * Detaches only from parentMsg; an alternate parent is not told.
   */
  public void removeFromParent()
  {
    if (null != this.parentMsg)
      this.parentMsg.remove(this);
  }

  /**
   * The parent is cast to MFLMessage, so a non-message parent throws ClassCastException; null is
   * accepted.
   */
  public void setParent(MutableTreeNode parent)
  {
    this.parentMsg = ((MFLMessage)parent);
  }

  public boolean canBeCopied()
  {
    return true;
  }

  /**
   * Copies into the top node's name space.
   */
  public MFLChildNode copy() {
    return copy(getTopNode());
  }

  /**
   * With a destination, taken names come from that destination; without one, they come from the
   * top node together with this field.
   */
  public MFLChildNode copy(MFLChildNode destination) {
    MFLNameSet allNames;
    if (destination != null)
      allNames = new MFLNameSet(destination, null);
    else {
      allNames = new MFLNameSet(getTopNode(), this);
    }
    return copy(allNames, null);
  }

  /**
   * The clone is renamed to a name unused in allNames and registered there, so later copies in the
   * same batch get distinct names. Its delimiter set is then recomputed.
   */
  public MFLChildNode copy(MFLNameSet allNames, MFLRefMap refMap) {
    MFLField newFld = (MFLField)clone(allNames, refMap);
    newFld.setName(allNames.getUniqueName(getName()));
    allNames.add(newFld, null);
    newFld.recalcDelimSet();
    return newFld;
  }

  /**
   * Does nothing when the field has no root, because the version rules come from the root.
   * Otherwise it sets the new type and clears attributes that the version rejects for that type.
   * Example: a switch to a fixed-size type clears length, delimiter and length field; with no
   * length field left, tagBeforeLength becomes true.
   */
  public void changeType(String newType)
  {
    MFLRoot root = getRootNode();
    if (root == null) {
      return;
    }

    MFLVersion ver = root.getVersion();

    setType(newType);

    if (!ver.isDateType(newType)) {
      this.baseType = 0;
      this.baseBintype = null;
    }
    if (!ver.isCutoffValid(newType)) {
      setCutoff(-1);
    }

    if ((hasValue()) && (!ver.isValueValid(newType)))
      setValue(null);
    if ((hasCodepage()) && (!ver.isCodepageValid(newType)))
      setCodepage(null);
    if (ver.isFixedSize(newType)) {
      setLength(0);
      setDelim(null);
      setLenField(null);
    }
    if (!hasLenField())
      setTagBeforeLength(true);
  }

  /**
   * pad must be allowed by the version, allowed for the type, and used with a non-zero length.
   * Each trim setting needs version support and type support, with no length rule.
   */
  private void validatePadAndTrim(MFLVersion ver)
    throws MFLException
  {
    String fld = new StringBuilder().append("Field ").append(getName()).append(" ").toString();

    if (hasPad()) {
      if (!ver.validAttribute("FieldFormat", "pad")) {
        throw new MFLException(new StringBuilder().append(fld).append("specifies ")
            .append("pad").append(" which is not ").append("supported in MFL ")
            .append("version ").append(ver.getVersion()).toString());
      }
      if (!ver.isPadValid(getType())) {
        throw new MFLException(new StringBuilder().append(fld).append("specifies ")
            .append("pad").append(" which is not ").append("supported for ")
            .append("data type ").append(getType()).toString());
      }
      if (!hasLength()) {
        throw new MFLException(new StringBuilder().append(fld).append("specifies ")
            .append("pad").append(" which is only ").append("valid when used with ")
            .append("length").toString());
      }

    }

    if (hasTrimLeading()) {
      if (!ver.validAttribute("FieldFormat", "trimLeading")) {
        throw new MFLException(new StringBuilder().append(fld).append("specifies ")
            .append("trimLeading").append(" which is not ").append("supported in MFL ")
            .append("version ").append(ver.getVersion()).toString());
      }
      if (!ver.isTrimValid(getType())) {
        throw new MFLException(new StringBuilder().append(fld).append("specifies ")
            .append("trimLeading").append(" which is not ").append("supported for ")
            .append("data type ").append(getType()).toString());
      }
    }

    if (hasTrimTrailing()) {
      if (!ver.validAttribute("FieldFormat", "trimTrailing")) {
        throw new MFLException(new StringBuilder().append(fld).append("specifies ")
            .append("trimTrailing").append(" which is not ").append("supported in MFL ")
            .append("version ").append(ver.getVersion()).toString());
      }
      if (!ver.isTrimValid(getType())) {
        throw new MFLException(new StringBuilder().append(fld).append("specifies ")
            .append("trimTrailing").append(" which is not ").append("supported for ")
            .append("data type ").append(getType()).toString());
      }
    }
  }

  /**
   * Each truncate setting needs version support and type support; a value of 0 is never checked.
   */
  private void validateTruncate(MFLVersion ver) throws MFLException
  {
    String fld = new StringBuilder().append("Field ").append(getName()).append(" ").toString();

    if (hasTruncateFirst()) {
      if (!ver.validAttribute("FieldFormat", "truncateFirst")) {
        throw new MFLException(new StringBuilder().append(fld).append("specifies ")
            .append("truncateFirst").append(" which is not ").append("supported in MFL ")
            .append("version ").append(ver.getVersion()).toString());
      }
      if (!ver.isTruncateValid(getType())) {
        throw new MFLException(new StringBuilder().append(fld).append("specifies ")
            .append("truncateFirst").append(" which is not ").append("supported for ")
            .append("data type ").append(getType()).toString());
      }
    }

    if (hasTruncateAfter()) {
      if (!ver.validAttribute("FieldFormat", "truncateAfter")) {
        throw new MFLException(new StringBuilder().append(fld).append("specifies ")
            .append("truncateAfter").append(" which is not ").append("supported in MFL ")
            .append("version ").append(ver.getVersion()).toString());
      }
      if (!ver.isTruncateValid(getType())) {
        throw new MFLException(new StringBuilder().append(fld).append("specifies ")
            .append("truncateAfter").append(" which is not ").append("supported for ")
            .append("data type ").append(getType()).toString());
      }
    }
  }

  /**
   * Checks version support, type support and the range 0..getMaxDecimalPlaces, in that order, so
   * the message names the first rule broken.
   */
  private void validateFieldAttrs(MFLVersion ver)
    throws MFLException
  {
    String fld = new StringBuilder().append("Field ").append(getName()).append(" ").toString();

    if (hasDecimalPlaces()) {
      if (!ver.validAttribute("FieldFormat", "decimalPlaces")) {
        throw new MFLException(new StringBuilder().append(fld).append("specifies ")
            .append("decimalPlaces").append(" which is not ").append("supported in MFL ")
            .append("version ").append(ver.getVersion()).toString());
      }
      if (!ver.isDecimalPlacesValid(getType())) {
        throw new MFLException(new StringBuilder().append(fld).append("may not specify ")
            .append("decimalPlaces").append(" attribute").toString());
      }
      int n = getDecimalPlaces();
      if ((n < 0) || (n > ver.getMaxDecimalPlaces())) {
        throw new MFLException(new StringBuilder().append(fld).append("specifies invalid ")
            .append("decimalPlaces").append(" (valid values are 0-").append(ver.getMaxDecimalPlaces()).append(")").toString());
      }
    }
  }

  /**
   * Counts terminators: a positive length, a delimiter, a length field. Non-fixed types need
   * exactly one, and fixed-size types may have none. Example: length 10 plus delim "," gives
   * termCount 2 and throws. A delimRef with no delim also throws.
   */
  private void validateFieldTerm(MFLVersion ver)
    throws MFLException
  {
    int termCount = 0;
    String fld = new StringBuilder().append("Field ").append(getName()).append(" ").toString();
    String type = getType();

    if (this.length > 0) {
      if (ver.isFixedSize(type)) {
        throw new MFLException(new StringBuilder().append(fld).append("may not have a length").toString());
      }
      termCount++;
    }
    if (hasDelim()) {
      if (!ver.canBeDelimited(type)) {
        throw new MFLException(new StringBuilder().append(fld).append("may not have a delimiter").toString());
      }
      termCount++;
    }
    if (hasLenField()) {
      if (ver.isFixedSize(type)) {
        throw new MFLException(new StringBuilder().append(fld).append("may not have a LenField").toString());
      }
      termCount++;
    }

    if (termCount > 1) {
      throw new MFLException(new StringBuilder().append(fld).append("specifies multiple length/delimiter values").toString());
    }
    if ((hasDelimRef()) && (!hasDelim()))
      throw new MFLException(new StringBuilder().append(fld).append("delimRef attribute requires delim attribute").toString());
    if ((0 == termCount) && (!ver.isFixedSize(type)))
      throw new MFLException(new StringBuilder().append(fld).append("requires a length/delimiter").toString()); 
  }

	 /**
	  * After the version check, literal (50) and filler (102) types cannot carry a default. Any
	  * other type fails if it is also optional, since the two attributes are mutually exclusive.
	  */
	 private void validateDefaultValue(MFLVersion ver) throws MFLException {
	if (hasDefaultValue()) {
	String fld = new StringBuilder().append("Field ").append(getName()).append(" ").toString();
	
	if (!ver.validAttribute("FieldFormat", "defaultValue")) {
	throw new MFLException(new StringBuilder().append(fld).append("specifies ").append("defaultValue").append(" which is not ").append("supported in MFL ").append("version ").append(ver.getVersion()).toString());
	}	switch (getDataType())
	{		case 50: 		case 102 ://not allowed types
	throw new MFLException(new StringBuilder().append(fld) .append("may not supply a defaultValue attribute ") .append("for a ").append(getType()).append(" data type").toString());
	default:
			if (isOptional()) { 
	throw new MFLException(new StringBuilder().append(fld).append("specifies mutually exclusive ").append("attributes ").append("optional").append(" and ").append("defaultValue").toString());
	}
	   break;
	}
	  
	}
	}

	  
	  /**
	   * Tests the stored codepage, then checks the value returned by getCodepage against the
	   * version's list of allowed values.
	   */
	  private void validateCodepage(MFLVersion ver)
	    throws MFLException
	  {
	    if (hasCodepage()) {
	      String fld = new StringBuilder().append("Field ").append(getName()).append(" ").toString();

	      if (!ver.validAttribute("FieldFormat", "codepage")) {
	        throw new MFLException(new StringBuilder().append(fld).append("specifies ")
	          .append("codepage").append(" which is not ").append("supported in MFL ")
	          .append("version ").append(ver.getVersion()).toString());
	      }
	      if (!ver.validAttrValue("FieldFormat", "codepage", getCodepage()))
	        throw new MFLException(new StringBuilder().append(fld).append("specifies invalid ")
	          .append("codepage").append(" value ").append(getCodepage()).toString());
	    }
	  }

	  /**
	   * Order matters: the type must be valid for the version before the shared checks run. The
	   * shared checks (name, attributes, delimRef, terminators, repeat, default, pad and trim,
	   * truncate) come before the type-specific branch, and codepage is checked last.
	   */
	  public void validate(MFLVersion ver) throws MFLException
	  {
	    if (!ver.validAttrValue("FieldFormat", "type", getType())) {
	      throw new MFLException(new StringBuilder().append("Field ").append(getName()).append(" does not support type ")
	        .append(getType()).append(" in MFL version ").append(ver.getVersion()).toString());
	    }

	    validateName(ver);
	    validateFieldAttrs(ver);
	    validateDelimRef(ver);
	    validateFieldTerm(ver);
	    validateRepeat(ver);
	validateDefaultValue(ver);
	    validatePadAndTrim(ver);
	    validateTruncate(ver);

	    // Type codes are grouped by which extra validator applies; codes 5 to 8 and 96 to 98 get
	    // no extra checks beyond the shared ones.
	    switch (this.type) {
	    case 51:
	    case 53:
	    case 54:
	    case 55:
	    case 57:
	    case 58:
	    case 59:
	    case 60:
	    case 61:
	    case 63:
	    case 65:
	    case 66:
	    case 67:
	    case 68:
	    case 69:
	    case 71:
	    case 73:
	    case 81:
	    case 82:
	    case 83:
	      validateField_Date_YY();
	      break;
	    case 50:
	      validateField_Literal();
	      break;
	    case 27:
	    case 28:
	    case 29:
	    case 52:
	    case 56:
	    case 62:
	    case 64:
	    case 70:
	    case 72:
	    case 74:
	    case 75:
	    case 76:
	    case 77:
	    case 78:
	    case 79:
	    case 80:
	    case 84:
	    case 85:
	      validateField_Date_YYYY();
	      break;
	    case 9:
	    case 10:
	    case 11:
	    case 12:
	    case 13:
	    case 14:
	    case 15:
	    case 16:
	    case 19:
	    case 20:
	    case 21:
	    case 22:
	    case 23:
	    case 24:
	    case 25:
	    case 26:
	    case 86:
	    case 87:
	    case 88:
	    case 89:
	    case 90:
	    case 91:
	    case 92:
	    case 93:
	    case 94:
	    case 95:
	      validateField_Endian();
	      break;
	    case 5:
	    case 6:
	    case 7:
	    case 8:
	    case 96:
	    case 97:
	    case 98:
	      break;
	    case 1:
	    case 2:
	    case 3:
	    case 4:
	      validateField_String(ver);
	      break;
	    // Types not listed fall back to the capability flags of their Bintype. A required cutoff
	    // is filled with 50 rather than rejected, while codepage, value, delimiter, length and
	    // length field are rejected when the Bintype forbids them.
	    default:
	      if (this.typeBintype.isCutoffRequired()) {
	        if (!hasCutoff()) {
	          setCutoff(50); }
	      }
	      if (!this.typeBintype.isCodepageOK()) {
	        if (hasCodepage()) {
	          throw new MFLException("codepage not permitted on field" + this.name);
	        }
	      }
	      if (!this.typeBintype.isValueOK()) {
	        if (hasValue()) {
	          throw new MFLException("value not permitted on field" + this.name);
	        }
	      }
	      if (!this.typeBintype.canBeDelimited()) {
	        if (hasDelim()) {
	          throw new MFLException("delim not permitted on field" + this.name);
	        }
	      }
	      if (this.typeBintype.isFixedSize()) {
	        if (hasLength()) {
	          throw new MFLException("length not permitted on field" + this.name);
	        }
	        if (hasLenField()) {
	          throw new MFLException("LenField not permitted on field" + this.name);
	        }
	      }
	      break;
	    }

	    validateCodepage(ver);
	  }

	/**
	 * Runs only when delimRef is set, and fails at once if the version does not support field
	 * delimRefs.
	 */
	private void validateDelimRef(MFLVersion ver) throws MFLException { 
		if (hasDelimRef()) { 
			if (ver.isFieldDelimRefValid()) { 
				// delimRef is split on commas and each name is trimmed before lookup. Example: "A,
				// B" looks up "A" and then "B", and the error message quotes the whole delimRef
				// string.
				String delimref = getDelimRef(); 				StringTokenizer st = new StringTokenizer(delimref, ",", false); 				while (st.hasMoreTokens()) { 					String rfld = st.nextToken().trim(); 					MFLField fld = getReferencedFld(rfld, this);
					if (null == fld) {
						MFLException e = new MFLException("Field " + name + " delimRef field " 
								+ getDelimRef() + " not found");
						e.setNodeId(this, "delimRef");
						throw e;
					}
					// The referenced field must have type name exactly "String" or "Literal"; a
					// passing field is marked as a value-reference target, which changes it even
					// if a later name fails.
					String typ = fld.getType(); 					if (!typ.equals("String") && !typ.equals("Literal")) { 						throw new MFLException("Field " + name + " delimRef field " + getDelimRef() + " must be of type String or Literal."); 					} 					fld.setValueRefTarget(true); 				} 			} else { 				throw new MFLException("Field " + name + " delimRef not supported in MFL version " + ver.getVersion()); 			} 		} 	}

	  /**
	   * A literal needs a value and may carry none of the terminator, codepage, base type or
	   * cutoff settings.
	   */
	  private void validateField_Literal()
	    throws MFLException
	  {
	    if (!hasValue()) {
	      throw new MFLException(new StringBuilder().append("value required on Literal field ").append(this.name).toString());
	    }
	    String s = new StringBuilder().append(" not permitted on Literal field ").append(this.name).toString();
	    if (hasLength())
	      throw new MFLException(new StringBuilder().append("length").append(s).toString());
	    if (hasDelim())
	      throw new MFLException(new StringBuilder().append("delim").append(s).toString());
	    if (hasCodepage())
	      throw new MFLException(new StringBuilder().append("codepage").append(s).toString());
	    if (hasBaseType())
	      throw new MFLException(new StringBuilder().append("basetype").append(s).toString());
	    if (hasCutoff())
	      throw new MFLException(new StringBuilder().append("cutoff").append(s).toString());
	    if (hasLenField())
	      throw new MFLException(new StringBuilder().append("LenField element").append(s).toString());
	  }

	  /**
	   * Requires one of length, delim or length field, and forbids value. Type codes 3 and 4 with
	   * a codepage throw for the codepage; every other case checks base type and cutoff. Example:
	   * type 1 with a codepage reaches the base type and cutoff checks and passes if both are
	   * unset.
	   */
	  private void validateField_String(MFLVersion ver)
	    throws MFLException
	  {
	    if ((!hasLength()) && (!hasDelim()) && (!hasLenField())) {
	      throw new MFLException(new StringBuilder().append("Field ").append(this.name).append(" requires length, delim, or LenField").toString());
	    }
	    String s = new StringBuilder().append(" not permitted on field ").append(this.name).toString();
	    if (hasValue())
	      throw new MFLException(new StringBuilder().append("value").append(s).toString());
	    if (((4 != this.type) && (3 != this.type)) || (!hasCodepage())) {
	      if (hasBaseType())
	        throw new MFLException(new StringBuilder().append("basetype").append(s).toString());
	      if (hasCutoff())
	        throw new MFLException(new StringBuilder().append("cutoff").append(s).toString()); 
	    }
	    else {
	      throw new MFLException(new StringBuilder().append("codepage").append(s).toString());
	    }
	  }

	  /**
	   * Same terminator rule as strings, but rejects codepage, value, base type and cutoff
	   * outright.
	   */
	  private void validateField_Packed() throws MFLException
	  {
	    if ((!hasLength()) && (!hasLenField()) && (!hasDelim()))
	      throw new MFLException(new StringBuilder().append("Field ").append(this.name).append(" requires length, delim or LenField").toString());
	    String s = new StringBuilder().append(" not permitted on field ").append(this.name).toString();
	    if (hasCodepage())
	      throw new MFLException(new StringBuilder().append("codepage").append(s).toString());
	    if (hasValue())
	      throw new MFLException(new StringBuilder().append("value").append(s).toString());
	    if (hasBaseType())
	      throw new MFLException(new StringBuilder().append("basetype").append(s).toString());
	    if (hasCutoff())
	      throw new MFLException(new StringBuilder().append("cutoff").append(s).toString());
	  }

	  /**
	   * These types take no length, delimiter, length field, codepage, value, base type or cutoff.
	   */
	  private void validateField_Endian() throws MFLException
	  {
	    String s = new StringBuilder().append(" not permitted on field ").append(this.name).toString();
	    if (hasLength())
	      throw new MFLException(new StringBuilder().append("length").append(s).toString());
	    if (hasDelim())
	      throw new MFLException(new StringBuilder().append("delim").append(s).toString());
	    if (hasCodepage())
	      throw new MFLException(new StringBuilder().append("codepage").append(s).toString());
	    if (hasValue())
	      throw new MFLException(new StringBuilder().append("value").append(s).toString());
	    if (hasBaseType())
	      throw new MFLException(new StringBuilder().append("basetype").append(s).toString());
	    if (hasCutoff())
	      throw new MFLException(new StringBuilder().append("cutoff").append(s).toString());
	    if (hasLenField())
	      throw new MFLException(new StringBuilder().append("LenField element").append(s).toString());
	  }

	  /**
	   * Fills defaults before checking: base type code 1 when none is set and cutoff 50 when none
	   * is set. The field is changed even if validateField_Date then throws.
	   */
	  private void validateField_Date_YY()
	    throws MFLException
	  {
	    if (!hasBaseType()) {
	      this.baseType = 1;
	      this.baseBintype = MFLDataType.getBintype(this.baseType);
	    }
	    if (!hasCutoff())
	      setCutoff(50);
	    validateField_Date();
	  }

	  /**
	   * A cutoff is rejected for these types; only the base type is defaulted, to code 1.
	   */
	  private void validateField_Date_YYYY() throws MFLException
	  {
	    String s = new StringBuilder().append(" not permitted on field ").append(this.name).toString();
	    if (hasCutoff()) {
	      throw new MFLException(new StringBuilder().append("cutoff").append(s).toString());
	    }
	    if (!hasBaseType()) {
	      this.baseType = 1;
	      this.baseBintype = MFLDataType.getBintype(this.baseType);
	    }
	    validateField_Date();
	  }

	  /**
	   * Shared date checks: no length, delimiter, codepage, value or length field; base type and
	   * cutoff are left to the callers.
	   */
	  private void validateField_Date() throws MFLException
	  {
	    String s = new StringBuilder().append(" not permitted on field ").append(this.name).toString();
	    if (hasLength())
	      throw new MFLException(new StringBuilder().append("length").append(s).toString());
	    if (hasDelim())
	      throw new MFLException(new StringBuilder().append("delim").append(s).toString());
	    if (hasCodepage())
	      throw new MFLException(new StringBuilder().append("codepage").append(s).toString());
	    if (hasValue())
	      throw new MFLException(new StringBuilder().append("value").append(s).toString());
	    if (hasLenField())
	      throw new MFLException(new StringBuilder().append("LenField element").append(s).toString());
	  }
}

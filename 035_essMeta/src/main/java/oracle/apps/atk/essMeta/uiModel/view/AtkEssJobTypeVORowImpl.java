package oracle.apps.atk.essMeta.uiModel.view;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAViewRowImpl;
import oracle.jbo.server.AttributeDefImpl;

/**
 * Row class for AtkEssJobTypeVOImpl; each attribute is read and written by index through
 * AttributesEnum.
 */
public class AtkEssJobTypeVORowImpl extends OAViewRowImpl {
  
  /**
   * Attribute indexes follow the declaration order in AttributesEnum plus its firstIndex, so with
   * firstIndex 0 JOBTYPENAME is 0 and CLASSNAME is 5; reordering the enum changes these numbers.
   */
  public static final int JOBTYPENAME = AttributesEnum.JobTypeName.index();
  public static final int PATH = AttributesEnum.Path.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int EXECUTIONTECHNOLOGY = AttributesEnum.ExecutionTechnology.index();
  public static final int EXECUTIONTECHNOLOGYSTR = AttributesEnum.ExecutionTechnologyStr.index();
  public static final int CLASSNAME = AttributesEnum.ClassName.index();

  /**
   * This is the default constructor.
   */
  public AtkEssJobTypeVORowImpl() {
  }

  /**
   * Gets the attribute value for the calculated attribute JobTypeName.
   * @return the JobTypeName
   */
  public String getJobTypeName() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssJobTypeVORowImpl.class, "Entering Method:getJobTypeName:Parameters : ", AppsLogger.FINEST);
    return (String)getAttributeInternal(JOBTYPENAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute JobTypeName.
   * @param value value to set the JobTypeName
   */
  public void setJobTypeName(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssJobTypeVORowImpl.class, "Entering Method:setJobTypeName:Parameters : " + "value = " + value, AppsLogger.FINEST);
    setAttributeInternal(JOBTYPENAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Path.
   * @return the Path
   */
  public String getPath() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssJobTypeVORowImpl.class, "Entering Method:getPath:Parameters : ", AppsLogger.FINEST);
    return (String)getAttributeInternal(PATH);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Path.
   * @param value value to set the Path
   */
  public void setPath(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssJobTypeVORowImpl.class, "Entering Method:setPath:Parameters : " + "value = " + value, AppsLogger.FINEST);
    setAttributeInternal(PATH, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Description.
   * @return the Description
   */
  public String getDescription() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssJobTypeVORowImpl.class, "Entering Method:getDescription:Parameters : ", AppsLogger.FINEST);
    return (String)getAttributeInternal(DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Description.
   * @param value value to set the Description
   */
  public void setDescription(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssJobTypeVORowImpl.class, "Entering Method:setDescription:Parameters : " + "value = " + value, AppsLogger.FINEST);
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ExecutionTechnology.
   * @return the ExecutionTechnology
   */
  public String getExecutionTechnology() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssJobTypeVORowImpl.class, "Entering Method:getExecutionTechnology:Parameters : ", AppsLogger.FINEST);
    return (String)getAttributeInternal(EXECUTIONTECHNOLOGY);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute ExecutionTechnology.
   * @param value value to set the ExecutionTechnology
   */
  public void setExecutionTechnology(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssJobTypeVORowImpl.class, "Entering Method:setExecutionTechnology:Parameters : " + "value = " + value, AppsLogger.FINEST);
    setAttributeInternal(EXECUTIONTECHNOLOGY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ExecutionTechnologyStr.
   * @return the ExecutionTechnologyStr
   */
  public String getExecutionTechnologyStr() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssJobTypeVORowImpl.class, "Entering Method:getExecutionTechnologyStr:Parameters : ", AppsLogger.FINEST);
    return (String)getAttributeInternal(EXECUTIONTECHNOLOGYSTR);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute ExecutionTechnologyStr.
   * @param value value to set the ExecutionTechnologyStr
   */
  public void setExecutionTechnologyStr(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssJobTypeVORowImpl.class, "Entering Method:setExecutionTechnologyStr:Parameters : " + "value = " + value, AppsLogger.FINEST);
    setAttributeInternal(EXECUTIONTECHNOLOGYSTR, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ClassName.
   * @return the ClassName
   */
  public String getClassName() {
    // Unlike the other accessors, ClassName has no FINEST entry log.
    return (String)getAttributeInternal(CLASSNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute ClassName.
   * @param value value to set the ClassName
   */
  public void setClassName(String value) {
    setAttributeInternal(CLASSNAME, value);
  }

  /**
   * getAttrInvokeAccessor: dispatches to the attribute's getter.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception accessor is undefined
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Only indexes in [firstIndex, count) belong to this row; with firstIndex 0 and six constants
    // that is 0 to 5, and any other index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the attribute index into an array position; with firstIndex 0
      // index 3 selects ExecutionTechnology.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the attribute's setter.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @param value the value to assign to the attribute
   * @throws Exception accessor is undefined
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Uses the same range check as the getter, so every index handled here maps to one enum
    // constant.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // The value is cast to String inside put, so passing a non-String value throws
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Return so that the superclass setter does not run a second time for this attribute.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Attributes of this row with their accessors.
   */
  public static enum AttributesEnum {
    JobTypeName {
      public Object get(AtkEssJobTypeVORowImpl obj) { return obj.getJobTypeName(); }
      public void put(AtkEssJobTypeVORowImpl obj, Object value) { obj.setJobTypeName((String)value); }
    },
    Path {
      public Object get(AtkEssJobTypeVORowImpl obj) { return obj.getPath(); }
      public void put(AtkEssJobTypeVORowImpl obj, Object value) { obj.setPath((String)value); }
    },
    Description {
      public Object get(AtkEssJobTypeVORowImpl obj) { return obj.getDescription(); }
      public void put(AtkEssJobTypeVORowImpl obj, Object value) { obj.setDescription((String)value); }
    },
    ExecutionTechnology {
      public Object get(AtkEssJobTypeVORowImpl obj) { return obj.getExecutionTechnology(); }
      public void put(AtkEssJobTypeVORowImpl obj, Object value) { obj.setExecutionTechnology((String)value); }
    },
    ExecutionTechnologyStr {
      public Object get(AtkEssJobTypeVORowImpl obj) { return obj.getExecutionTechnologyStr(); }
      public void put(AtkEssJobTypeVORowImpl obj, Object value) { obj.setExecutionTechnologyStr((String)value); }
    },
    ClassName {
      public Object get(AtkEssJobTypeVORowImpl obj) { return obj.getClassName(); }
      public void put(AtkEssJobTypeVORowImpl obj, Object value) { obj.setClassName((String)value); }
    };
    /**
     * Cache of values(); without it, each call to values() would copy the array again.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset of the first attribute of this row; it is always 0 in this class.
     */
    private static int firstIndex = 0;

    public abstract Object get(AtkEssJobTypeVORowImpl object);
    public abstract void put(AtkEssJobTypeVORowImpl object, Object value);

    public int index() {
      if (AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(AtkEssJobTypeVORowImpl.class, "Entering Method:index:Parameters : ", AppsLogger.FINEST);
      // For example, Path has ordinal 1, which gives index 1 when firstIndex is 0.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      if (AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(AtkEssJobTypeVORowImpl.class, "Entering Method:firstIndex:Parameters : ", AppsLogger.FINEST);
      return firstIndex;
    }

    public static int count() {
      if (AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(AtkEssJobTypeVORowImpl.class, "Entering Method:count:Parameters : ", AppsLogger.FINEST);
      // One past the last valid index: 0 + 6 = 6 here.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(AtkEssJobTypeVORowImpl.class, "Entering Method:staticValues:Parameters : ", AppsLogger.FINEST);
      // Lazy filling is not synchronized, but two threads that race here both store an equal
      // values() array.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
}

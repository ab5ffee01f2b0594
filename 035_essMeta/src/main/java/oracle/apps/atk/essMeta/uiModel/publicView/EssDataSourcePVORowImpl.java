/*
 * Typed view row with two String attributes, DataSourceName and DataSourceValue, whose attribute
 * indexes come from the nested AttributesEnum. Generic access by index goes through
 * getAttrInvokeAccessor and setAttrInvokeAccessor. These map an index in the enum's range to the
 * matching constant's get or put, which call the typed getters and setters. Those in turn read and
 * write the stored values through getAttributeInternal and setAttributeInternal.
 */
package oracle.apps.atk.essMeta.uiModel.publicView;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAViewRowImpl;
import oracle.jbo.server.AttributeDefImpl;

public class EssDataSourcePVORowImpl extends OAViewRowImpl
{

  /**
   * With firstIndex 0, index() gives DataSourceName 0 + ordinal 0 = 0 and DataSourceValue 0 + 1 =
   * 1.
   */
  public static final int DATASOURCENAME = AttributesEnum.DataSourceName.index();
  public static final int DATASOURCEVALUE = AttributesEnum.DataSourceValue.index();


  /**This is the default constructor (do not remove).
   */
  public EssDataSourcePVORowImpl()
  {
  }

  public String getDataSourceName()
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssDataSourcePVORowImpl.class,"Entering Method:getDataSourceName:Parameters : ",AppsLogger.FINEST );
    // The stored value is cast to String, so a non-String value here throws ClassCastException.
    return (String)getAttributeInternal(DATASOURCENAME);
  }

  /**Sets <code>value</code> as attribute value for DataSourceName using the alias name DataSourceName.
   * @param value value to set the DataSourceName
   */
  public void setDataSourceName(String value)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssDataSourcePVORowImpl.class,"Entering Method:setDataSourceName:Parameters : value = "+value,AppsLogger.FINEST );
    // setAttributeInternal writes storage directly instead of going back through
    // setAttrInvokeAccessor, so there is no loop between the setter and the enum's put.
    setAttributeInternal(DATASOURCENAME, value);
  }

  public String getDataSourceValue()
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssDataSourcePVORowImpl.class,"Entering Method:getDataSourceValue:Parameters : ",AppsLogger.FINEST );
    // Reads slot 1 directly, with the same String cast as the name getter.
    return (String)getAttributeInternal(DATASOURCEVALUE);
  }

  /**Sets <code>value</code> as attribute value for DataSourceValue using the alias name DataSourceValue.
   * @param value value to set the DataSourceValue
   */
  public void setDataSourceValue(String value)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssDataSourcePVORowImpl.class,"Entering Method:setDataSourceValue:Parameters : value = "+value,AppsLogger.FINEST );
    setAttributeInternal(DATASOURCEVALUE, value);
  }

  /**getAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Logs the incoming index and attribute definition before dispatching.
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssDataSourcePVORowImpl.class,"Entering Method:getAttrInvokeAccessor:Parameters : index = "+index+" , attrDef = "+attrDef,AppsLogger.FINEST );
    // count() is one past the last enum index, 0 + 2 = 2, so only indexes 0 and 1 are handled here
    // and every other index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index into an array position; for example,
      // index 1 selects DataSourceValue, whose get calls getDataSourceValue().
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    else
    {
      return super.getAttrInvokeAccessor(index, attrDef);
    }
  }

  /**setAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if(AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(EssDataSourcePVORowImpl.class,"Entering Method:setAttrInvokeAccessor:Parameters : index = "+index+" , value = "+value+" , attrDef = "+attrDef,AppsLogger.FINEST );
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count()))
    {
      // put casts the value to String, so assigning any other type through the generic path throws
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    else
    {
      // Indexes outside the enum's range keep the superclass's behaviour.
      super.setAttrInvokeAccessor(index, value, attrDef);
      return;
    }
  }

  // Accessors for the view row attributes
  public enum AttributesEnum
  {

    /**
     * Ordinal 0 maps to attribute index 0 through index().
     */
    DataSourceName
    {
      public Object get(EssDataSourcePVORowImpl obj)
      {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
          AppsLogger.write(EssDataSourcePVORowImpl.class,"Entering Method:get:Parameters : obj = "+obj,AppsLogger.FINEST );
        return obj.getDataSourceName();
      }

      public void put(EssDataSourcePVORowImpl obj, Object value)
      {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
          AppsLogger.write(EssDataSourcePVORowImpl.class,"Entering Method:put:Parameters : obj = "+obj+" , value = "+value,AppsLogger.FINEST );
        // Routes generic writes to the typed setter, which stores the value at DATASOURCENAME.
        obj.setDataSourceName((String) value);
      }
    }
    ,
    /**
     * Ordinal 1 maps to attribute index 1 through index().
     */
    DataSourceValue
    {
      public Object get(EssDataSourcePVORowImpl obj)
      {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
          AppsLogger.write(EssDataSourcePVORowImpl.class,"Entering Method:get:Parameters : obj = "+obj,AppsLogger.FINEST );
        return obj.getDataSourceValue();
      }

      public void put(EssDataSourcePVORowImpl obj, Object value)
      {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
          AppsLogger.write(EssDataSourcePVORowImpl.class,"Entering Method:put:Parameters : obj = "+obj+" , value = "+value,AppsLogger.FINEST );
        obj.setDataSourceValue((String) value);
      }
    }
    ;
    /**
     * values() returns a new array on each call, so the first result is kept and reused by
     * staticValues.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Attribute indexes equal ordinals because this is 0. Changing it shifts index(), count() and
     * both range checks together.
     */
    private static int firstIndex = 0;

    /**
     * Every constant must supply get and put, which is how the row's generic accessors reach the
     * typed methods.
     */
    public abstract Object get(EssDataSourcePVORowImpl object);
    public abstract void put(EssDataSourcePVORowImpl object, Object value);

    public int index()
    {
      if(AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(EssDataSourcePVORowImpl.class,"Entering Method:index:Parameters : ",AppsLogger.FINEST );
      // Adding the ordinal to firstIndex makes constant order define attribute order, so
      // reordering constants renumbers DATASOURCENAME and DATASOURCEVALUE.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      if(AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(EssDataSourcePVORowImpl.class,"Entering Method:firstIndex:Parameters : ",AppsLogger.FINEST );
      return firstIndex;
    }

    public static int count()
    {
      if(AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(EssDataSourcePVORowImpl.class,"Entering Method:count:Parameters : ",AppsLogger.FINEST );
      // firstIndex plus the number of constants gives an exclusive upper bound; for example, 0 + 2
      // = 2.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      if(AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(EssDataSourcePVORowImpl.class,"Entering Method:staticValues:Parameters : ",AppsLogger.FINEST );
      if (vals == null)
      {
        // Filled on first use, and that array is returned on every later call.
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
}

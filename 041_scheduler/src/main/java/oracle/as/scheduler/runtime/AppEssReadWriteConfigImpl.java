/*
 * Edits an application's property customization in memory and writes it back to the store. Each
 * mutator first checks its rules: names must not equal an EssPropertyEnum constant name, immutable
 * properties cannot be updated, and adding an existing property fails. It then appends an INSERT,
 * MODIFY, USEPARENT or DELETE entry to the modifications of getCustomization. persistCustomization
 * and wipeOffCustomization write through _storeCustomization inside a RecoverableTxnHelper
 * transaction and then call resetEssConfigInfo.
 */
package oracle.as.scheduler.runtime;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.core.internal.esscustom.Customization;
import oracle.as.scheduler.core.internal.esscustom.ModificationsType;
import oracle.as.scheduler.core.internal.esscustom.ModifyElementType;
import oracle.as.scheduler.core.internal.esscustom.ModifyTypeEnums;
import oracle.as.scheduler.core.internal.esscustom.ObjectFactory;
import oracle.as.scheduler.core.internal.esscustom.PropertyTypeEnums;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.substitution.SubstitutionException;

class AppEssReadWriteConfigImpl extends AppEssConfigImpl implements AppEssReadWriteConfig {

  private static final String TRC_CLASS_NAME  = AppEssReadWriteConfigImpl.class.getName();
  private static final String TRC_LOGGER_NAME = AppEssReadWriteConfigImpl.class.getName();
  
  AppEssReadWriteConfigImpl(RuntimeStore runtimeStore
                           ,RuntimeServiceContext rsContext
                           ,String appName
                           ,String processGroup) {
    super(runtimeStore, rsContext, appName, processGroup, null, EssTracer.getTracer(TRC_LOGGER_NAME));
  }

  @Override
  protected boolean useCache() {
    return false;
  }
  
  /**
   * Throws IllegalArgumentException with the reserved-property message when envPropName equals the
   * name() of any EssPropertyEnum constant. The comparison is exact and case-sensitive, so a name
   * differing only in case passes, and a null name matches nothing and passes.
   */
  private void _assertEnvPropertyNameIsDifferentFromEssProperty(String envPropName) {
    boolean isDup = false;
    for (EssConfigFacade.EssPropertyEnum aEnum : EssConfigFacade.EssPropertyEnum.values()) {
      if (aEnum.name().equals(envPropName)) {
        isDup = true;
        break;
      }
    }
    if (isDup) {
      String exm = essMessages().exmAppEssConfigReservedEssProp(envPropName);
      throw new IllegalArgumentException(exm);
    }
  }
  
  /**
   * Reads the immutability flags for the type with PROPOPTION_DEFAULT. Only an entry mapped to
   * true fails; a name missing from the map, or mapped to null or false, passes, so a new name
   * reaches the insert branch of updateProperty.
   */
  private void _assertPropertyIsNotImmutable(EssConfigFacade.PropertyType propertyType, String propertyName) {
    Map<String, Boolean> immutables = getImmutables(propertyType, EssConfigFacade.PROPOPTION_DEFAULT);
    Boolean result = immutables.get(propertyName);
    if (result != null && result.booleanValue()) {
        String exm = essMessages().exmAppEssConfigImmutableProp(propertyName);
        throw new IllegalArgumentException(exm);      
    }
  }

  /**
   * Use in middle tier
   */
  @Override
  public void addProperty(AppEssConfigProperty configProperty) throws EssCoreException {

    // Here the reserved-name check runs for every property type, unlike uncustomizeProperty and
    // deleteProperty, which skip it for ESS properties.
    _assertEnvPropertyNameIsDifferentFromEssProperty(configProperty.getName());
    
    // Error if it exists
    AppEssConfigProperty aProp = getProperty(configProperty.getType(), configProperty.getName());
    // A non-null result means the name is already in the list getProperties returns for this type,
    // so callers must go through updateProperty instead.
    if (aProp != null) {
      String exm = essMessages().exmAppEssConfigPropDefinedUseUpdate(configProperty.getName());
      throw new EssCoreException(exm);
    }

    ModifyElementType insert = new ObjectFactory().createModifyElementType();
    insert.setName(configProperty.getName());
    insert.setValue(configProperty.getValue());
    insert.setPropertyType(PropertyTypeEnums.APP);
    insert.setModifyType(ModifyTypeEnums.INSERT);
    
    if (configProperty.getCcwKeys() != null) {
      insert.getCcwKeies().addAll(configProperty.getCcwKeys());
    }

    // The entry is only appended to the in-memory modifications; it reaches the store when
    // persistCustomization runs.
    ModificationsType mods = getCustomization().getModifications();
    mods.getModifies().add(insert);
  }

  @Override
  public void addProperty(EssConfigFacade.PropertyType propertyType, String propertyName
                     ,Serializable value, List<String> ccwKeys) throws EssCoreException {
      // The value is cast to String, so any other Serializable fails with ClassCastException. The
      // property is built as mutable, and the type-based constructor marks it for spawned
      // environments.
      AppEssConfigProperty prop = new AppEssConfigProperty(propertyType, propertyName, (String) value, false, ccwKeys);
      addProperty(prop);
  }

  
  /**
   * Get Property
   * 
   * @param propertyType
   *          appl or ess property
   * @param propertyName
   *          name of the property
   * @return the property or null if not found
   */
  @Override
  public AppEssConfigProperty getProperty(EssConfigFacade.PropertyType propertyType, String propertyName) throws EssCoreException {

    List<AppEssConfigProperty> properties;
    try {
      properties = getProperties(propertyType, EssConfigFacade.PROPOPTION_DEFAULT);
    }
    catch (SubstitutionException e) {
      // A SubstitutionException from resolving the properties is wrapped so callers see only
      // EssCoreException.
      throw new EssCoreException(e);
    }
    AppEssConfigProperty result = null;
    for (AppEssConfigProperty aProp : properties) {
      // Linear scan returning the first exact name match, or null when none matches or the list is
      // empty.
      if (aProp.getName().equals(propertyName)) {
        result = aProp;
        break;
      }
    }
    return result;
  }

  @Override
  public void updateProperty(EssConfigFacade.PropertyType propertyType, String propertyName
                        ,Serializable value, List<String> ccwKeys) throws EssCoreException {

    // Cannot modify immutable properties
    _assertPropertyIsNotImmutable(propertyType, propertyName);

    // The branch is chosen by existence: if no property has this name, an INSERT carrying the ccw
    // keys is queued; if one exists, a MODIFY is queued and its ccw keys are not set. Both record
    // the value cast to String.
    AppEssConfigProperty oldProp = getProperty(propertyType, propertyName);
    if (oldProp == null) {
      ModifyElementType insert = new ObjectFactory().createModifyElementType();
      insert.setName(propertyName.toString());
      insert.setPropertyType(EssConfigFacade.PropertyType.valueOfEnum(propertyType));
      insert.setValue((String) value);
      insert.setModifyType(ModifyTypeEnums.INSERT);
      
      if (ccwKeys != null) {
        insert.getCcwKeies().addAll(ccwKeys);
      }
      
      List<ModifyElementType> mods = getCustomization().getModifications().getModifies();
      mods.add(insert);
    }
    else {
      ModifyElementType modify = new ObjectFactory().createModifyElementType();
      modify.setName(propertyName.toString());
      modify.setPropertyType(EssConfigFacade.PropertyType.valueOfEnum(propertyType));
      modify.setValue((String) value);
      modify.setModifyType(ModifyTypeEnums.MODIFY);

      List<ModifyElementType> mods = getCustomization().getModifications().getModifies();
      mods.add(modify);
    }
  }


  
  
  /**
   * Uncustomize Properties. 
   * @param propertyType property type
   * @param propertyName property name
   */
  @Override
  public void uncustomizeProperty(EssConfigFacade.PropertyType propertyType, String propertyName) throws EssCoreException {

    // The reserved-name check applies only to non-ESS types; an ESS property name passes straight
    // through.
    if (!propertyType.equals(EssConfigFacade.PropertyType.ESS))
      _assertEnvPropertyNameIsDifferentFromEssProperty(propertyName);

    ModificationsType mods = getCustomization().getModifications();
    List<ModifyElementType> modTypes = mods.getModifies();
    
    // The USEPARENT entry carries only type and name, no value, and there is no check that the
    // property exists or is immutable.
    ModifyElementType useparent = new ObjectFactory().createModifyElementType();
    useparent.setModifyType(ModifyTypeEnums.USEPARENT);
    useparent.setName(propertyName);
    useparent.setPropertyType(EssConfigFacade.PropertyType.valueOfEnum(propertyType));
    modTypes.add(useparent);
  }

  
  @Override
  public void deleteProperty(EssConfigFacade.PropertyType propertyType, String propertyName) throws EssCoreException {
    if (!propertyType.equals(EssConfigFacade.PropertyType.ESS))
      _assertEnvPropertyNameIsDifferentFromEssProperty(propertyName);

    ModificationsType mods = getCustomization().getModifications();
    List<ModifyElementType> modTypes = mods.getModifies();
    ModifyElementType delete = new ObjectFactory().createModifyElementType();
    // As with USEPARENT, a DELETE entry is queued without checking existence or immutability.
    delete.setModifyType(ModifyTypeEnums.DELETE);
    delete.setName(propertyName);
    delete.setPropertyType(EssConfigFacade.PropertyType.valueOfEnum(propertyType));
    modTypes.add(delete);
  }

  /**
   * Wipe off all customization
   * @throws EssCoreException
   */
  @Override
  public void wipeOffCustomization() throws EssCoreException {
    
    // A fresh empty customization is stored in place of the current one, so modifications queued
    // through getCustomization are not written.
    Customization custom = createEmptyCustomization();

    _storeCustomization(custom);
    
    // Runs only after the store succeeds; if _storeCustomization throws, the reset is skipped.
    resetEssConfigInfo();
  }
  
  /**
   * Persists Modifications on database. (This commits modifications to DB). 
   */
  @Override
  public void persistCustomization() throws EssCoreException {

    Customization custom = getCustomization();

    _storeCustomization(custom);
    
    resetEssConfigInfo();    
  }
  
  
  private void _storeCustomization(Customization custom) throws EssCoreException {

    String methodName = "_storeCustomization";
    final String appName = getAppName();
    final String processGroup = getProcessGroup();

    RecoverableTxnHelper<Void> txnHelper;
    // appName and processGroup are captured as finals, and custom is effectively final, so the
    // anonymous transaction body can use them; the helper supplies the handle and store to
    // executeTxnBody.
    txnHelper = new RecoverableTxnHelper<Void>(getRuntimeServiceContext(), essMessages(), tracer(), methodName, TRC_CLASS_NAME) {

      @Override
      protected Void executeTxnBody(RuntimeServiceHandle rsh, RuntimeStore runtimeStore) throws EssCoreException {

        AppEssReadWriteConfigImpl.this.getEssConfigManager().storeCustomization(rsh, appName, processGroup, custom);

        return null;
      }

    };

    // EssCoreException passes through unchanged; any other Throwable, Errors included, is wrapped
    // so the method only throws EssCoreException.
    try {
      txnHelper.doTxn(getRuntimeStore());
    }
    catch (EssCoreException e) {
      throw e;
    }
    catch (Throwable e) {
      throw new EssCoreException(e);
    }
  }

}

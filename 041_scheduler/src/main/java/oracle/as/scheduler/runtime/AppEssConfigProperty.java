package oracle.as.scheduler.runtime;

import java.io.Serializable;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.as.scheduler.ConfigProperty;
import oracle.as.scheduler.core.internal.essconfig.AppProperty;
import oracle.as.scheduler.core.internal.essconfig.EssProperty;

/**
 * Implementation of a single Application OR ESS properties.
 */
public class AppEssConfigProperty implements Serializable {

  /**
   * Stored form depends on this value; changing it makes previously serialized instances
   * unreadable.
   */
  public static final long serialVersionUID = 123231231L;

  /**
   * Property Name
   */
  private String                 m_name                = null;

  /**
   * Value of the property.
   */
  private String                 m_value               = null;

  /**
   * Indicates whether the property should be used when spawning out a child process.
   */
  private Boolean                m_useForSpawnedEnv    = null;

  /**
   * Indicates whether the property is immutable.
   */
  private boolean                m_isImmutable;

  /**
   * Type of the property, refers to either APP or ESS.
   */
  private EssConfigFacade.PropertyType m_type          = null;
  
  /**
   * Keys of the CCW properties
   */
  private List<String> m_ccwKeys = null;

  /**
   * Instantiate AppEssConfigProperty for a given propertyType. Internal Use
   * 
   * @param type
   *          Property Type
   * @param name
   *          Property Name
   * @param value
   *          Property Value
   * @param isImmutable
   *          flag for immutable
   * @param ccwKey
   *          CCW keys
   */
  public AppEssConfigProperty(EssConfigFacade.PropertyType type, String name, String value, boolean isImmutable, List<String> ccwKey) {
    m_type = type;
    // The type-aware constructor always marks the property for spawned environments; callers
    // cannot opt out here.
    initialize(name, value, isImmutable, true, ccwKey);
  }

  /**
   * Instantiate a Environment Config Property
   * @param name of property
   * @param value of property
   * @param isImmutable is it immutable
   * @param useForSpawnedEnv is it used for spawned environments
   * @param ccwKey CCW keys
   */
  public AppEssConfigProperty(String name, String value, boolean isImmutable, boolean useForSpawnedEnv, List<String> ccwKey) {
    // Always an APP property; this is the only constructor besides the AppProperty one that lets
    // the caller choose the spawned-environment flag.
    m_type = EssConfigFacade.PropertyType.APP;
    initialize(name, value, isImmutable, useForSpawnedEnv, ccwKey);
  }

  /**
   * Instantiate a ESS Config Property.
   * @param prop
   */
  public AppEssConfigProperty(EssProperty prop) {
    m_type = EssConfigFacade.PropertyType.ESS;
    // With a null source only the type is set: name, value and spawn flag stay null and
    // immutability is false.
    if (prop != null)
      initialize(prop.getKey(), prop.getValue(), prop.getImmutable(), true, null);
  }

  /**
   * Instantiate an Application Configuration Property
   * @param prop
   */
  public AppEssConfigProperty(AppProperty prop) {
    m_type = EssConfigFacade.PropertyType.APP;
    // Unlike the ESS constructor, the spawn flag comes from the source property rather than
    // defaulting to true.
    if (prop != null)
      initialize(prop.getKey(), prop.getValue(), prop.getImmutable(), prop.getSpawnJobEnv(), null); 
  }

  /**
   * Return Property Name
   */
  public String getName() {
    return m_name;
  }

  /**
   * Return Property Value
   */
  public String getValue() {
    return m_value;
  }

  /**
   * Return flag that determines if the property is immutable.
   */
  public boolean isImmutable() {
    return m_isImmutable;
  }

  /**
   * Return flag that indicates if the property is used for spawned environment.
   */
  public Boolean usedForSpawnedEnv() {
    // Boxed result is null when the source property passed to a constructor was null.
    return m_useForSpawnedEnv;
  }
  
  public List<String> getCcwKeys() {
    return m_ccwKeys;
  }
  
  /**
   * Returns the type of property
   */
  public EssConfigFacade.PropertyType getType() {
    return m_type;
  }

  /**
   * Sets the value of the property.
   * 
   * @param value
   *          - New value
   */
  public void setValue(String value) {
    this.m_value = value;
  }

  /**
   * Convert internal property to external property
   * 
   * @return convert property
   */
  ConfigProperty convertToExternalFormat() {
    EnumSet<ConfigProperty.ConfigPropertyAttribute> attrs = EnumSet.noneOf(ConfigProperty.ConfigPropertyAttribute.class);

    if (isImmutable())
      attrs.add(ConfigProperty.ConfigPropertyAttribute.IsImmutable);

    // Auto-unboxing throws NullPointerException if the spawn flag was never initialized, as after
    // a null-source constructor.
    if (usedForSpawnedEnv())
      attrs.add(ConfigProperty.ConfigPropertyAttribute.SpawnedJobEnv);

    return new ConfigProperty(getType(), getName(), getValue(), attrs);
  }

  /**
   * Setup Property
   * 
   * @param name
   *          property name
   * @param value
   *          property value
   * @param isImmutable
   *          flag indicating whether property is immutable or not
   * @param useForSpawnedEnv
   *          whether the key property is used when creating spawned environment
   * @param ccwKeys
   *          CCW keys
   */
  private void initialize(String name, String value, boolean isImmutable, boolean useForSpawnedEnv, List<String> ccwKeys) {
    m_name = name;
    m_value = value;
    m_isImmutable = isImmutable;
    m_useForSpawnedEnv = useForSpawnedEnv;
    // The list is kept by reference, so later changes by the caller show through getCcwKeys.
    m_ccwKeys = ccwKeys;
  }

  /**
   * Convert a collection of AppEssConfigProperty objects to a map
   * @param configProperties
   * @return a map where the key is the property name
   */
  public static Map<String, AppEssConfigProperty> toMap(List<AppEssConfigProperty> configProperties) {
    
    Map<String, AppEssConfigProperty> result = new HashMap<String, AppEssConfigProperty>();
    // A null list throws NullPointerException. Duplicate names keep the last entry, so two
    // properties named "a" give a map of size 1.
    for (AppEssConfigProperty configProperty :  configProperties)
    {
      result.put(configProperty.getName(), configProperty);
    }
    return result;
  }
  
  /**
   * Convert a Map of AppEssConfigProperty objects to a List
   * @param maps
   * @return a List
   */
  public static List<AppEssConfigProperty> toList(Map<String, AppEssConfigProperty> maps) {
    
    int size = maps.size();
    AppEssConfigProperty propArray[] = maps.values().toArray(new AppEssConfigProperty[size]);
    // The array-backed list is fixed-size: add and remove throw UnsupportedOperationException.
    // Order follows HashMap iteration, not insertion.
    return Arrays.asList(propArray);
    
  }
}

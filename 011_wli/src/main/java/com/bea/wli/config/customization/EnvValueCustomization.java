package com.bea.wli.config.customization;

import com.bea.wli.config.Ref;
import com.bea.wli.config.customization.impl.ConverterUtils;
import com.bea.wli.config.customizations.CustomizationType;
import com.bea.wli.config.customizations.EnvValueCustomizationType;
import com.bea.wli.config.env.QualifiedEnvValue;
import com.bea.wli.config.xmltypes.QualifiedEnvValueType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.xmlbeans.XmlException;

/**
 * Holds a set of environment values that are to be set in a target domain.
 */
@Deprecated
public class EnvValueCustomization extends Customization {

  public static final long serialVersionUID = 1L;

  private final List<QualifiedEnvValue> envValues;
  private final Set<Ref> refsAffected;

  /**
   * Constructs an EnvValueCustomization object
   *
   * @param description Description
   * @param envValues List of environment values to be set on a target domain during import
   */
  public EnvValueCustomization(String description, List<QualifiedEnvValue> envValues) {
    super(description);
    // A null list is rejected. A null entry would throw NullPointerException at getOwner below.
    if (envValues == null) {
      throw new IllegalArgumentException("null environment value list");
    }
    // The copy keeps the caller's order, which toXML writes out as is.
    this.envValues = Collections.unmodifiableList(new ArrayList<QualifiedEnvValue>(envValues));

    // Targets are the distinct owners. For example, three values spread over two owners give two
    // targets.
    Set<Ref> refsAffected = new HashSet<Ref>();
    for (QualifiedEnvValue qev : envValues) {
      refsAffected.add(qev.getOwner());
    }

    this.refsAffected = Collections.unmodifiableSet(refsAffected);
  }

  /**
   * Return a clone of this Customization with the filter applied. The filtered clone will
   * contain only elements that live under the filter.
   *
   * @param filter The filter to apply to this Customization object. A null value means no filter.
   * @return Filtered Customization object
   */
  @Override
  public Customization clone(Set<Ref> filter) {
    // A null filter yields a copy with every value.
    if (filter == null) {
      return new EnvValueCustomization(getDescription(), this.envValues);
    }

    List<QualifiedEnvValue> narrowedEnvValues = new ArrayList<QualifiedEnvValue>();
    for (QualifiedEnvValue qev : this.envValues) {
      // A value is kept when its owner equals a filter ref or descends from one. An empty filter
      // keeps nothing.
      if (isInFilter(filter, qev.getOwner())) {
        narrowedEnvValues.add(qev);
      }
    }

    return new EnvValueCustomization(getDescription(), narrowedEnvValues);
  }

  /**
   * Returns a Set of Ref objects that this customization targets.
   * The return value may be a superset of the actual customization on export
   * if multiple targets are configured.
   *
   * @return a set of Ref objects, never null
   */
  @Override
  public Set<Ref> getTargets() {
    return this.refsAffected;
  }

  /**
   * Get environment value objects for this Customization
   *
   * @return List of QualifiedEnvValue objects
   */
  public List<QualifiedEnvValue> getEnvValues() {
    return envValues;
  }

  /**
   * Converts this Customization to a CustomizationType
   *
   * @return CustomizationType representing this Customization object, never null
   * @throws XmlException if conversion fails
   */
  @Override
  public CustomizationType toXML() throws XmlException {
    List<QualifiedEnvValueType> envValueTypes = new ArrayList<QualifiedEnvValueType>();
    for (QualifiedEnvValue envValue : envValues) {
      QualifiedEnvValueType envValueType = getQualifiedEnvValueType(envValue);
      envValueTypes.add(envValueType);
    }

    QualifiedEnvValueType[] envValueTypeArr = new QualifiedEnvValueType[envValueTypes.size()];
    envValueTypeArr = envValueTypes.toArray(envValueTypeArr);

    EnvValueCustomizationType custType = EnvValueCustomizationType.Factory.newInstance();
    // Assignments are written in list order.
    custType.setEnvValueAssignmentsArray(envValueTypeArr);
    custType.setDescription(getDescription());

    return custType;
  }

  private static QualifiedEnvValueType getQualifiedEnvValueType(QualifiedEnvValue envValue) throws
                                                                                            XmlException {
    QualifiedEnvValueType envValueType = QualifiedEnvValueType.Factory.newInstance();
    envValueType.setEnvValueType(envValue.getEnvValueType());
    envValueType.setLocation(envValue.getLocation());
    envValueType.setOwner(ConverterUtils.getResourceRefType(envValue.getOwner()));
    envValueType.setValue(ConverterUtils.getValueType(envValue.getValue()));
    return envValueType;
  }

  /**
   * Linear scan over the filter. It returns false for an empty filter.
   */
  private static boolean isInFilter(Set<Ref> filter, Ref ref) {
    for (Ref filterref : filter) {
      if (ref.equals(filterref) || ref.isDescendantOf(filterref)) {
        return true;
      }
    }
    return false;
  }

}

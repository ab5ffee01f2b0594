/*
 * Converts an EnvValueCustomization element into Java form by turning each XML assignment, in
 * order, into a QualifiedEnvValue that names its owner resource, env-value type, location and
 * value.
 */
package com.bea.wli.config.customization.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.customization.EnvValueCustomization;
import com.bea.wli.config.customizations.EnvValueCustomizationType;
import com.bea.wli.config.env.QualifiedEnvValue;
import com.bea.wli.config.xmltypes.QualifiedEnvValueType;

import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.SchemaTypeLoader;

/**
 * Parser implementation for the
 * <code>EnvValueCustomizationType</code> XML subtype.
 *
 *
 */
class EnvValueCustomizationParser
        implements CustomizationParser<EnvValueCustomizationType, EnvValueCustomization> {

    private final SchemaTypeLoader loader;

    EnvValueCustomizationParser(SchemaTypeLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public EnvValueCustomization parse(EnvValueCustomizationType envValueCustomizationType) throws ParseException {
        // A list rather than a set, so assignments keep document order and repeats are kept.
        List<QualifiedEnvValue> envValues = new ArrayList<QualifiedEnvValue>();
        for (QualifiedEnvValueType qualifiedEnvValueType
                : envValueCustomizationType.getEnvValueAssignmentsArray()) {
            QualifiedEnvValue envValue = getQualifiedEnvValue(qualifiedEnvValueType);
            envValues.add(envValue);
        }
        return new EnvValueCustomization(
                envValueCustomizationType.getDescription(), envValues);
    }
    
    private QualifiedEnvValue getQualifiedEnvValue(
            QualifiedEnvValueType qualifiedEnvValueType) throws ParseException {
        // The owner's path is split on '/' into the Ref's name segments.
        Ref ref = ConverterUtils.getResourceRef(qualifiedEnvValueType.getOwner());
        // Nil or absent values become null and simple values become trimmed text; complex values
        // are re-parsed with the loader.
        Object value = ConverterUtils.getValue(qualifiedEnvValueType.getValue(), loader);
        return new QualifiedEnvValue(
                ref, qualifiedEnvValueType.getEnvValueType(),
                qualifiedEnvValueType.getLocation(), value);
    }   
}

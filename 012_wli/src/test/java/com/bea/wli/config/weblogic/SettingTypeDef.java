/*
 * Defines the "Setting" resource type, whose value is a plain string with no references and no
 * environment values. The well-formedness check only tests the value's class, and validate rejects
 * text that is empty after trimming. Every other hook returns the value it is given unchanged. The
 * persisted and exported forms both use the default value representation.
 */
package com.bea.wli.config.weblogic;

import com.bea.wli.config.Ref;
import com.bea.wli.config.env.EnvValueAction;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.spi.ValidationContext;
import com.bea.wli.config.spi.ValueRepresentation;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * An example resource type for the examples and tests: a "Setting" whose value is a non-empty
 * string.
 */
public class SettingTypeDef extends ResourceTypeDef<String> {
    public static final String TYPE = "Setting";

    public SettingTypeDef() {
        super(TYPE, null, "setting");
    }

    @Override
    public void checkWellFormed(Ref ref, Object valueData, Diagnostics diags, ValidationContext vcontext) {
        // Only the class is checked here. An empty or blank String passes this check and is left
        // to validate.
        checkWellFormedClass(valueData, String.class, diags, vcontext);
    }

    @Override
    public Set<Ref> computeExternalReferences(Ref ref, String valueData) {
        return Collections.emptySet();
    }

    @Override
    public String modifyReferences(Ref ref, String valueData, Map<Ref, Ref> refMap) {
        return valueData;
    }

    @Override
    public Collection<NonQualifiedEnvValue> getEnvValues(Ref ref, String valueData) {
        return Collections.emptyList();
    }

    @Override
    public String setEnvValues(Ref ref, String valueData, Collection<EnvValueAction> actions) {
        return valueData;
    }

    @Override
    public void validate(Ref ref, String valueData, Diagnostics diags, ValidationContext vcontext) {
        // Whitespace-only text such as three spaces counts as blank. Any non-blank value adds no
        // diagnostic.
        if (valueData.trim().isEmpty()) {
            diags.add(Diagnostic.mkCannotCreate(1, TYPE, "The setting is blank", null));
        }
    }

    @Override
    public String changeIdentity(Ref oldRef, Ref newRef, String valueData) {
        // Renaming or moving a setting keeps its string as it is, since the value holds no
        // reference to its own identity.
        return valueData;
    }

    @Override
    public String getCopyOf(Ref ref, String oldValue) {
        // Returning the same instance works as a copy because String is immutable.
        return oldValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ValueRepresentation<String> getPersistedValueRepresentation() {
        return ValueRepresentation.DEFAULT;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ValueRepresentation<String> getExportedValueRepresentation() {
        return ValueRepresentation.DEFAULT;
    }

    @Override
    public boolean hasSensitiveInformation(Ref ref, String valueData) {
        // Reports every setting value as not sensitive, whatever its content.
        return false;
    }
}

/*
 * Plugs the Endpoint value into the config framework. It reports the target as the resource's only
 * external reference, and the URI as its only environment value. It applies URI replace actions,
 * flags URIs containing "@" as sensitive, and rejects empty URIs during validation. Values are
 * persisted with the default representation. For export, a wrapper passes the bytes through the
 * framework's encryption and decryption services when they are given.
 */
package com.bea.wli.config.example;

import com.bea.wli.config.Ref;
import com.bea.wli.config.env.Action;
import com.bea.wli.config.env.EnvValueAction;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.spi.EnvValueMetadata;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.spi.ValidationContext;
import com.bea.wli.config.spi.ValueRepresentation;
import com.bea.wli.security.encryption.PBE_DecryptionService;
import com.bea.wli.security.encryption.PBE_EncryptionService;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An example plug-in resource type: "Endpoint" resources whose "URI" environment value can be
 * found and replaced, and whose target is a reference to another resource.
 */
public class EndpointTypeDef extends ResourceTypeDef<Endpoint> {
    /**
     * The resource type name and the environment value type used by queries, actions and metadata.
     */
    public static final String TYPE = "Endpoint";
    public static final String URI = "URI";

    /**
     * URI is a simple environment value, and REPLACE is the only action it supports.
     */
    public static final EnvValueMetadata URI_METADATA = new EnvValueMetadata() {
        private static final long serialVersionUID = 1L;

        public String getEnvValueType() {
            return URI;
        }

        public boolean isSimpleEnvValue() {
            return true;
        }

        public Collection<Action> getSupportedActions() {
            return Arrays.asList(Action.REPLACE);
        }
    };

    public EndpointTypeDef() {
        super(TYPE, null, "endpoint");
    }

    @Override
    public void checkWellFormed(Ref ref, Object valueData, Diagnostics diags, ValidationContext vcontext) {
        checkWellFormedClass(valueData, Endpoint.class, diags, vcontext);
    }

    @Override
    public Set<Ref> computeExternalReferences(Ref ref, Endpoint valueData) {
        // A resource with no target has no external references, so nothing depends on it through
        // this type.
        return valueData.getTarget() == null ? Collections.<Ref>emptySet() : Collections.singleton(valueData.getTarget());
    }

    @Override
    public Endpoint modifyReferences(Ref ref, Endpoint valueData, Map<Ref, Ref> refMap) {
        // Returns the same instance when the target has no mapping, so unchanged values are not
        // rebuilt.
        Ref target = refMap.get(valueData.getTarget());
        return target == null ? valueData : new Endpoint(valueData.getUri(), target);
    }

    @Override
    public Collection<NonQualifiedEnvValue> getEnvValues(Ref ref, Endpoint valueData) {
        return Collections.singletonList(new NonQualifiedEnvValue(URI, null, valueData.getUri()));
    }

    @Override
    public Endpoint setEnvValues(Ref ref, Endpoint valueData, Collection<EnvValueAction> actions) {
        // Actions are applied in order and non-URI ones are ignored. With two URI actions setting
        // "x" then "y", the result's URI is "y", and the target is kept each time.
        Endpoint result = valueData;
        for (EnvValueAction a : actions) {
            if (URI.equals(a.getEnvValueType())) {
                result = new Endpoint((String) a.getValue(), result.getTarget());
            }
        }
        return result;
    }

    @Override
    public void validate(Ref ref, Endpoint valueData, Diagnostics diags, ValidationContext vcontext) {
        // Both null and "" give a cannot-create diagnostic on the URI.
        if (valueData.getUri() == null || valueData.getUri().isEmpty()) {
            diags.add(Diagnostic.mkCannotCreate(1, URI, "The URI is empty", null));
        }
    }

    @Override
    public Endpoint changeIdentity(Ref oldRef, Ref newRef, Endpoint valueData) {
        // Endpoint has only final fields and no setters, so the same instance is returned
        // unchanged for a new identity and for a copy.
        return valueData;
    }

    @Override
    public Endpoint getCopyOf(Ref ref, Endpoint oldValue) {
        return oldValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ValueRepresentation<Endpoint> getPersistedValueRepresentation() {
        // Stored data uses the default representation; encryption is applied only in the exported
        // form below.
        return ValueRepresentation.DEFAULT;
    }

    /** Exports as the default representation does, encrypted as a whole when the framework asks for it. */
    private static final ValueRepresentation<Endpoint> EXPORTED = new ValueRepresentation<Endpoint>() {
        @SuppressWarnings("unchecked")
        private final ValueRepresentation<Endpoint> plain = ValueRepresentation.DEFAULT;

        public long getSerializationVersion() {
            return plain.getSerializationVersion();
        }

        // The decrypted bytes go to the default representation with a null service, so it does no
        // second decryption of its own.
        public Endpoint toCanonical(Ref ref, byte[] val, Map<String, String> inParams, PBE_DecryptionService ds) throws Exception {
            return plain.toCanonical(ref, ds == null ? val : ds.decrypt(val), inParams, null);
        }

        // Serializes plainly first, then encrypts the whole byte array only when an encryption
        // service is passed.
        public byte[] fromCanonical(Ref ref, Endpoint val, Map<String, String> outParams, PBE_EncryptionService es) throws Exception {
            byte[] bytes = plain.fromCanonical(ref, val, outParams, null);
            return es == null ? bytes : es.encrypt(bytes);
        }
    };

    @Override
    public ValueRepresentation<Endpoint> getExportedValueRepresentation() {
        return EXPORTED;
    }

    @Override
    public boolean hasSensitiveInformation(Ref ref, Endpoint valueData) {
        // an address with user information carries a password
        return valueData.getUri() != null && valueData.getUri().contains("@");
    }

}

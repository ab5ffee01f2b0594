/*
 * Carries a resource's serialized bytes with its ref, digest and custom properties, and decodes
 * them into a CanonicalResource through the persisted value representation of the resource's
 * registered type. It mirrors the full-data case of PortableDelta.
 */
package com.bea.wli.config.resource;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.spi.ValueRepresentation;
import com.bea.wli.security.encryption.PBE_DecryptionService;

import java.io.Serializable;
import java.util.Map;

/**
 * A resource in a portable, serialized form, which can be converted into
 * the type-specific canonical form.
 */

public final class PortableResource implements Serializable  {
    private final Ref ref;
    private final Digest digest;
    private final Map<String, String> customProps;
    private final byte[] serializedData;


    public PortableResource(Ref ref, Digest digest, Map<String, String> customProps, byte[] serializedData)   {
                 // Same checks as PortableDelta: ref, digest and data must be non-null and the ref
                 // must name a resource; customProps may be null.
                 if (ref == null)
          throw new IllegalArgumentException("null reference");
        if (digest == null)
          throw new IllegalArgumentException("null digest");
        if (serializedData == null)
          throw new IllegalArgumentException("null data");
        if (!ref.isResourceRef())
          throw new IllegalArgumentException("non-resource reference: " + ref);
        this.ref  = ref;
        this.digest = digest;
        this.customProps = customProps;
        this.serializedData = serializedData;
      }


    public Ref getRef() {
        return ref;
    }

    public Digest getDigest() {
        return digest;
    }

    public CanonicalResource toCanonicalResource(ConfigService configService, PBE_DecryptionService ds)
      throws Exception {
      // Fails with IllegalStateException for an unregistered type; otherwise the bytes, custom
      // properties and decryption service go to the type's persisted representation, and the
      // digest is carried over unchanged.
      if (!(configService.isResourceType(ref.getTypeId()))) {
        throw new IllegalStateException("Resource type : '" + ref.getTypeId() + "' is not registered.");
      }
        ValueRepresentation vr = configService.getResourceTypeDef(ref.getTypeId()).getPersistedValueRepresentation();
        Object canonicalData = vr.toCanonical(ref, serializedData, customProps, ds);
        return new CanonicalResource(ref, digest, canonicalData);
    }
}

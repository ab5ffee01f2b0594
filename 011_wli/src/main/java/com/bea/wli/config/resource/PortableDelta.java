/*
 * Wraps a resource's serialized bytes, digest and custom properties, with a flag telling whether
 * the bytes hold the full resource or only a delta. toCanonicalDelta looks up the resource type in
 * the ConfigService and decodes the bytes with the representation that matches the flag.
 * toPortableResource repackages full data as a PortableResource.
 */
package com.bea.wli.config.resource;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.spi.ValueRepresentation;
import com.bea.wli.security.encryption.PBE_DecryptionService;

import java.io.Serializable;
import java.util.Map;

/**
 * A delta in a portable, serialized form. The data holds either a delta or
 * the full resource data and can be converted into the type-specific
 * canonical form.
 */


public class PortableDelta implements Serializable {

  private final Ref ref;
  private final Digest digest;
  private final byte[] serializedDelta;
  private final Map<String, String> customProps;
  private final boolean isFullData;

  public PortableDelta(Ref ref,
                       Digest digest, Map<String, String> customProps,
                       byte[] serializedDelta, boolean isFullData) {
    // Ref, digest and data must be non-null and the ref must name a resource; customProps is not
    // checked and may be null.
    if (ref == null)
      throw new IllegalArgumentException("null reference");
    if (digest == null)
      throw new IllegalArgumentException("null digest");
    if (serializedDelta == null)
      throw new IllegalArgumentException("null data");
    if (!ref.isResourceRef())
      throw new IllegalArgumentException("non-resource reference: " + ref);
    this.ref = ref;
    this.digest = digest;
    this.customProps = customProps;
    this.serializedDelta = serializedDelta;
    this.isFullData = isFullData;
  }

  public Ref getRef() {
    return ref;
  }

  public Digest getDigest() {
    return digest;
  }

  public boolean isFullData() {
    return isFullData;
  }


  public CanonicalDelta toCanonicalDelta(ConfigService configService, PBE_DecryptionService ds)
    throws Exception {
    // An unregistered type is rejected before its type definition is fetched.
    if (!(configService.isResourceType(ref.getTypeId()))) {
      throw new IllegalStateException("Resource type : '" + ref.getTypeId() + "' is not registered.");
    }
    ResourceTypeDef typedef = configService.getResourceTypeDef(ref.getTypeId());
    // Full data is decoded with the persisted representation, the same one PortableResource uses,
    // while a delta goes through the delta handler's serialized representation.
    ValueRepresentation vr = isFullData?typedef.getPersistedValueRepresentation():typedef.getDeltaHandler().getSerializedRepresentation();
    Object canonicalDelta = vr.toCanonical(ref, serializedDelta, customProps, ds);
    return new CanonicalDelta(ref, digest, canonicalDelta, isFullData);
  }

  public PortableResource toPortableResource()  throws Exception  {
     // Only full data can become a resource; the same ref, digest, properties and byte array are
     // handed on.
     if(!isFullData) {
       throw new IllegalStateException("Cannot convert to PortableResource representation because the delta is not full value");
     }
     return new PortableResource(ref, digest, customProps, serializedDelta);
   }
}

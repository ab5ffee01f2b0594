package com.bea.wli.config.resource;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.spi.ValueRepresentation;
import com.bea.wli.security.encryption.PBE_EncryptionService;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a resource value in interchange format.
 *
 * <p>In this format, the resource value is not represented as raw
 * bytes. Rather, it is represented using a "canonical form" that is
 * specific to a resource type and is derived from its value handler.
 *
 * <p>The data cannot be relied upon to be structurally correct
 * within the bounds of this object alone -- the object will not check
 * the data for correctness. Rather, the structural correctness of the
 * data is constructed and assumed by virtue of the fact that this
 * object was returned by a resource type's value handler based on its
 * definition of a canonical form.
 *
 * @see PortableResource
 * @see ValueHandler#constructCanonicalResource
 * @see ValueHandler#assertCanonicalForm
 *
 */
public final class CanonicalResource {

    private final Ref ref;
    private final Digest digest;
    private final Object canonicalData;

    /**
     * Constructor.
     *
     * @param ref The resource-id of the resource.
     * @param digest Its digest.
     * @param canonicalData It value in canonical form.
     *
     * @throws IllegalArgumentException If any argument is null; or if
     * <code>ref</code> is not a resource reference.
     */
    public CanonicalResource(Ref ref, Digest digest, Object canonicalData) {
        if (ref == null)
            throw new IllegalArgumentException("null reference");
        if (digest == null)
            throw new IllegalArgumentException("null digest");
        // Unlike CanonicalDelta, this class requires non-null data.
        if (canonicalData == null)
            throw new IllegalArgumentException("null data");
        if (!ref.isResourceRef())
            throw new IllegalArgumentException("Non-resource reference: " + ref);

        this.ref = ref;
        this.digest = digest;
        this.canonicalData = canonicalData;
    }

    /**
     * Returns the resource-id associated with this change.
     *
     * @return the reference, never <code>null</code>.
     */
    public Ref getRef() { return ref; }

    /**
     * Returns the digest
     *
     * @return the digest, never null
     */
    public Digest getDigest() {
        return digest;
    }

    /**
     * Returns the data in the form described by the resource type
     * definition of this instance's resource type.
     *
     * @return the data
     */
    public Object getCanonicalData() { return canonicalData; }

    /**
     * Converts this <code>CanonicalResource</code> into a
     * <code>PortableResource</code>, which can be written into a
     * portable archive.
     *
     * @param configService The configuration service
     * @param es An optional encryption service; may be null.
     *
     * @throws Exception If anything goes wrong. This is a relatively expensive
     * operation but not suitable for caching because doing so is not
     * very effective. The caller is expected to call this one or two times per
     * instance.
     */
    public PortableResource toPortableResource(ConfigService configService, PBE_EncryptionService es)
            throws Exception {
        Map<String,String> customProps = new HashMap<String, String>();

        ResourceTypeDef typedef = configService.getResourceTypeDef(ref.getTypeId());

        // Unlike CanonicalDelta, there is no fallback to ValueRepresentation.DEFAULT here. A type
        // with no persisted representation makes the next line throw NullPointerException.
        ValueRepresentation vr = typedef.getPersistedValueRepresentation();

        // The representation may add entries to customProps while serializing. Those entries
        // travel with the bytes in the PortableResource.
        byte[] serializedData = vr.fromCanonical(ref, canonicalData, customProps, es);

        return new PortableResource(ref, digest, customProps, serializedData);
    }
}

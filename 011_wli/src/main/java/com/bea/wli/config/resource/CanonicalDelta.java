package com.bea.wli.config.resource;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.spi.ValueRepresentation;
import com.bea.wli.security.encryption.PBE_EncryptionService;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a digest-detailed change in a format that can be written into a
 * portable archive using <code>toPortableDelta</code> on an instance of this
 * class.
 * <p>It is considered illegal to create instances of this class with
 * inconsistent data. These classes are immutable.
 */
public final class CanonicalDelta {
    /**
     * The reference is always non-null and always a resource reference. The constructor rejects
     * any other value.
     */
    private final Ref ref;
    private final Digest digest;
    /**
     * This may be null, because the constructor does not check it. The type's value representation
     * is what interprets it.
     */
    private final Object canonicalDelta;
    private final boolean isFullData;

    /**
     * Constructor.
     * 
     * @param ref
     *            The resource-id of the resource.
     * @param digest
     *            Its digest.
     * @param canonicalDelta
     *            This delta in canonical form.
     * @param isFullData
     *            If this is full data vs. delta data
     * @throws IllegalArgumentException
     *             If <code>ref</code> or <code>digest</code> is null; or if
     *             <code>ref</code> is not a resource reference.
     */
    public CanonicalDelta(Ref ref, Digest digest, Object canonicalDelta,
            boolean isFullData) {
        if (ref == null)
            throw new IllegalArgumentException("null reference");
        if (digest == null)
            throw new IllegalArgumentException("null digest");
        // Only resource references are accepted, so the type id read by toPortableDelta names the
        // resource type whose handler serializes this data.
        if (!ref.isResourceRef())
            throw new IllegalArgumentException("Non-resource reference: " + ref);
        this.ref = ref;
        this.digest = digest;
        this.canonicalDelta = canonicalDelta;
        this.isFullData = isFullData;
    }

    /**
     * Returns the resource-id associated with this change.
     * 
     * @return the reference, never <code>null</code>.
     */
    public Ref getRef() {
        return ref;
    }

    /**
     * Returns the digest
     * 
     * @return the digest, never null
     */
    public Digest getDigest() {
        return digest;
    }

    /**
     * Returns the change data in canonical format.
     * 
     * @return the change data
     */
    public Object getCanonicalDelta() {
        return canonicalDelta;
    }

    /**
     * Does this canonical resource data represent a full resource or a delta
     * resource?
     * 
     * @return <code>true</code> if the data is full data; <code>false</code> if
     *         the data is a delta
     */
    public boolean isFullData() {
        return isFullData;
    }

    /**
     * Converts this <code>CanonicalDelta</code> into a <code>PortableDelta</code>, which
     * can be written into a portable archive.
     * 
     * @param configService
     *            The configuration service
     * @param es
     *            An optional encryption service; may be null.
     * @throws Exception
     *             If anything goes wrong. This is a relatively expensive
     *             operation but not suitable for caching because doing so is
     *             not very effective. The caller is expected to call this one
     *             or two times per instance.
     */
    public PortableDelta toPortableDelta(ConfigService configService,
            PBE_EncryptionService es) throws Exception {
        Map<String, String> customProps = new HashMap<String, String>();

        ResourceTypeDef typedef = configService
                .getResourceTypeDef(ref.getTypeId());

        // Full data is written with the persisted representation. A delta is written with the
        // delta handler's serialized representation, so the two formats differ for the same type.
        ValueRepresentation vr = isFullData ? typedef
                .getPersistedValueRepresentation() : typedef.getDeltaHandler()
                .getSerializedRepresentation();

        // defaulting for now
        if (vr == null) {
            vr = ValueRepresentation.DEFAULT;
        }

        // fromCanonical fills customProps as a side effect. The map is created empty on each call
        // and is then handed to the PortableDelta.
        byte[] serializedDelta = vr.fromCanonical(ref, canonicalDelta,
                customProps, es);

        return new PortableDelta(ref, digest, customProps, serializedDelta,
                isFullData);
    }

    /**
     * Converts to a CanonicalResource if this data is full data (i.e.,
     * isFullData()==true)
     * 
     * @return The resource
     * @throws IllegalStateException
     *             If this data is not full data (i.e., isFullData()==false).
     * @throws Exception
     *             Total future proofing for future scenarios. The compiler
     *             can't guarantee anything based on the isFullData() property
     *             but make the exception checked just in case
     */
    public CanonicalResource toCanonicalResource() throws Exception {
        // A delta cannot be expressed as a whole resource, so only full data converts.
        if (!isFullData)
            throw new IllegalStateException(
                    "Cannot convert to CanonicalResource representation "
                            + "because the delta is not full value");
        // CanonicalResource rejects null data, so full data with a null canonical value still
        // fails here with IllegalArgumentException.
        return new CanonicalResource(ref, digest, canonicalDelta);
    }

}

/*
 * Immutable value describing a resource's identity (originator id and guid), incarnation, version,
 * update count, last change time and user, plus a content fingerprint. Callers build a raw digest
 * holding just an originator and fingerprint, or pass an existing digest. The static factories
 * route these through compute, whose style decides which fields are copied, generated or
 * incremented. Zero (UNDEFINED) marks an unset long field, so generated incarnations and versions
 * are drawn from a shared Random and are never zero. A change time of zero is replaced by the
 * current clock, and guids are VMID strings.
 */
package com.bea.wli.config.resource;

import java.io.Serializable;
import java.rmi.dgc.VMID;
import java.util.Random;

/**
 * Carries information about a resource's state and modifying change. 
 * Note that the change could be a noop. A digest is immutable; the static
 * utility methods always return a new instance.
 * <p>
 * A digest can include the resource's unique ID ([originatorId + guid]
 * pair), its incarnation, version and update count.
 */
public final class Digest implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * The ways a digest can be computed by {@link #compute}.
     */
    public static enum DigestComputationStyle {
        User,
        Image,
        Activate,
        Replicate
    }

    /**
     * Seeded once from the clock when the class loads and shared by every generateRandom call, so
     * all generated incarnations and versions come from one sequence.
     */
    private static final Random RANDOM = new Random(System.currentTimeMillis());

    /**
     * Marks an unset long field; compute treats a zero incarnation or version in a raw digest as
     * absent and generates one, which is why generateRandom skips zero.
     */
    public static final long UNDEFINED = 0;

    private final String originatorId;
    private final String guid;
    private final long incarnationId;
    private final long version;
    private final long updateCount;
    private final long lastChangeTime;
    private final String lastChangeUser;
    private final long fingerprint;

    /**
     * Stores every field as given with no checks; null strings and zero longs are allowed and mean
     * unset.
     */
    public Digest(String originatorId,
                  String guid,
                  long incarnationId,
                  long version,
                  long updateCount,
                  long lastChangeTime,
                  String lastChangeUser,
                  long fingerprint) {
        this.originatorId = originatorId;
        this.guid = guid;
        this.incarnationId = incarnationId;
        this.version = version;
        this.updateCount = updateCount;
        this.lastChangeTime = lastChangeTime;
        this.lastChangeUser = lastChangeUser;
        this.fingerprint = fingerprint;
    }
    
    /**
     * Given the incarnation id and the version a {@link com.bea.wli.config.resource.Digest} is created. 
     * This will return a raw {@link com.bea.wli.config.resource.Digest} which will not be suitable 
     * to store in a snapshot.
     * 
     * @param incarnationId The incarnation id of the digest.
     * @param version The version of the digest.
     */
    public Digest(long incarnationId, long version) {
        // Identity, update count, time, user and fingerprint are all left unset, so only
        // incarnation and version carry values.
        this(null, null, incarnationId, version, UNDEFINED, UNDEFINED, null, UNDEFINED);
    }

    /** Creates a raw digest, suitable to pass into various compute* methods. */
    public static Digest raw(String originatorId, long fingerprint) {
        // Only originatorId and fingerprint are set; with guid null and incarnation and version
        // zero, a User compute without an existing digest generates all three.
        return new Digest(originatorId, null, UNDEFINED, UNDEFINED, UNDEFINED,
                UNDEFINED, null, fingerprint);
    }

    /**
     * @param now           change time; the current time if 0 is provided
     */
    public static Digest update(Digest existingDigest,
                                long now,
                                String user,
                                long fingerprint) {
        // When existingDigest is non-null the raw digest contributes only the fingerprint: compute
        // keeps the existing identity, draws a new random version and adds one to the update
        // count, e.g. count 3 becomes 4. With a null existingDigest it builds a fresh digest whose
        // originator is null.
        Digest raw = raw(null, fingerprint);
        return compute(DigestComputationStyle.User, existingDigest, raw, now, user);
    }

    /**
     * @param now           change time; the current time if 0 is provided
     */
    public static Digest create(String originatorId,
                                long now,
                                String user,
                                long fingerprint) {
        // No existing digest is passed, so compute generates a new guid, incarnation and version
        // and starts the update count at zero.
        Digest raw = raw(originatorId, fingerprint);
        return compute(DigestComputationStyle.User, null, raw, now, user);
    }

    /**
     * @param now           change time; the current time if 0 is provided
     */
    public static Digest changeIdentity(Digest digestBeforeChange,
                                        long now,
                                        String user,
                                        long version,
                                        long fingerprint) { // new fingerprint
        // Unlike compute, this keeps the originator and incarnation but issues a new guid, takes
        // the caller's version as given (zero included) and resets the update count to zero.
        now = getTime(now);
        return new Digest(digestBeforeChange.originatorId,
                generateGUID(),
                digestBeforeChange.incarnationId,
                version,
                UNDEFINED,
                now,
                user,
                fingerprint);
    }

    /**
     * @param now           change time; the current time if 0 is provided
     */
    public static Digest clone(Digest sourceDigest, // not used
                               String originatorId,
                               long now,
                               String user,
                               long fingerprint) {
        // Builds exactly what create would for the same originator and fingerprint: a new guid,
        // incarnation and version with update count zero.
        Digest raw = raw(originatorId, fingerprint);
        return compute(DigestComputationStyle.User, null, raw, now, user);
    }

    public static Digest activate(Digest sessionDigest,
                                  Digest coreDigest,
                                  long now,
                                  String user) {
        // The core digest is passed as the existing digest, so the result takes identity, version
        // and fingerprint from the session digest and its update count from the core digest plus
        // one, or zero when there is no core digest.
        return compute(DigestComputationStyle.Activate, coreDigest, sessionDigest, now, user);
    }

    public static Digest sync(Digest digestSyncTo, Digest digestSyncFrom, long now, String user) {
        // Identity, version and fingerprint come from digestSyncTo; the update count is
        // digestSyncFrom's plus one, or zero if digestSyncFrom is null.
        return compute(DigestComputationStyle.Image, digestSyncFrom, digestSyncTo, now, user);
    }

    public static Digest undo(Digest previousDigest, Digest existingDigest, long now, String user) {
        // Restores identity, version and fingerprint from previousDigest while the update count
        // keeps growing from existingDigest, e.g. existing count 7 and previous count 2 give 8.
        return compute(DigestComputationStyle.Image, existingDigest, previousDigest, now, user);
    }

    /**
     * @param existingDigest    can be null
     * @param other             can be existing digest or raw
     *
     */
    public static Digest compute(DigestComputationStyle style,
                                 Digest existingDigest,
                                 Digest other,
                                 long now,
                                 String user) {
        // other must be non-null for every style. Image and Activate build the same result for the
        // same arguments: fields from other, update count continuing from existingDigest.
        // Replicate returns other itself, so now and user have no effect for it.
        now = getTime(now);
        if (style == DigestComputationStyle.User) {
            if (existingDigest != null) {
                // Keeps the identity of the existing digest and assigns a new random version.
                return new Digest(existingDigest.originatorId,
                        existingDigest.guid,
                        existingDigest.incarnationId,
                        generateRandom(),
                        existingDigest.updateCount + 1,
                        now,
                        user,
                        other.fingerprint);

            } else {
                // Fields left unset in the raw digest are generated here; a preset guid,
                // incarnation or version is kept, and a zero value counts as unset.
                return new Digest(other.originatorId,
                        other.guid != null ? other.guid : generateGUID(),
                        other.incarnationId != 0 ? other.incarnationId : generateRandom(),
                        other.version != 0 ? other.version : generateRandom(),
                        UNDEFINED,   // first update count value
                        now,
                        user,
                        other.fingerprint);
            }
        } else if (style == DigestComputationStyle.Image) {
            return new Digest(other.originatorId,
                    other.guid,
                    other.incarnationId,
                    other.version,
                    existingDigest == null ? UNDEFINED : existingDigest.updateCount + 1,
                    now,
                    user,
                    other.fingerprint);

        } else if (style == DigestComputationStyle.Activate) {
            Digest coreDigest = existingDigest, sessionDigest = other;

            if (coreDigest == null) {
                return new Digest(sessionDigest.originatorId,
                        sessionDigest.guid,
                        sessionDigest.incarnationId,
                        sessionDigest.version,
                        UNDEFINED,
                        now,
                        user,
                        sessionDigest.fingerprint);
            } else {
                return new Digest(sessionDigest.originatorId,
                        sessionDigest.guid,
                        sessionDigest.incarnationId,
                        sessionDigest.version,
                        coreDigest.updateCount + 1,
                        now,
                        user,
                        sessionDigest.fingerprint);
            }

        } else if (style == DigestComputationStyle.Replicate) {
            return other;

        } else {
            // All four enum styles are handled above, so this is reached only when style is null.
            throw new IllegalArgumentException("Illegal digest computation style: " + style);
        }
    }

    /** Creates a digest that only carries the current time. */
    public static Digest simpleDigest() {
        // Reads the clock directly rather than through getTime; every identity field stays unset.
        long now = System.currentTimeMillis();
        return new Digest(null, null, UNDEFINED, UNDEFINED, UNDEFINED, now, null, UNDEFINED);
    }

    public String getOriginatorId() {
        return originatorId;
    }

    public String getGuid() {
        return guid;
    }

    public long getIncarnationId() {
        return incarnationId;
    }

    public long getVersion() {
        return version;
    }

    public long getUpdateCount() {
        return updateCount;
    }

    public long getLastChangeTime() {
        return lastChangeTime;
    }

    public long getFingerprint() {
        return fingerprint;
    }

    public String getLastChangeUser() {
        return lastChangeUser;
    }

    public static String generateGUID() {
        // VMID is designed to give identifiers unique across Java virtual machines, which is what
        // the guid depends on.
        return new VMID().toString();
    }

    public static long generateRandom() {
        long l;
        // Redraws on zero so a generated value can never be mistaken for UNDEFINED.
        for (l = RANDOM.nextLong(); l == 0; l = RANDOM.nextLong()) {
            // try again
        }
        return l;
    }

    private static long getTime(long now) {
        // Zero means "use the current time", so no factory can record a change time of exactly
        // zero.
        return now == 0 ? System.currentTimeMillis() : now;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Digest digest = (Digest) o;

        // Every field except lastChangeUser is compared, so two digests differing only in the
        // recorded user are equal.
        if (fingerprint != digest.fingerprint) return false;
        if (incarnationId != digest.incarnationId) return false;
        if (updateCount != digest.updateCount) return false;
        if (lastChangeTime != digest.lastChangeTime) return false;
        if (version != digest.version) return false;
        if (guid != null ? !guid.equals(digest.guid) : digest.guid != null) return false;
        if (originatorId != null ? !originatorId.equals(digest.originatorId) : digest.originatorId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields equals compares, folding each long's high and low halves with
        // XOR, so equal digests always hash equally.
        int result = originatorId != null ? originatorId.hashCode() : 0;
        result = 31 * result + (guid != null ? guid.hashCode() : 0);
        result = 31 * result + (int) (incarnationId ^ (incarnationId >>> 32));
        result = 31 * result + (int) (version ^ (version >>> 32));
        result = 31 * result + (int) (updateCount ^ (updateCount >>> 32));
        result = 31 * result + (int) (lastChangeTime ^ (lastChangeTime >>> 32));
        result = 31 * result + (int) (fingerprint ^ (fingerprint >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // lastChangeUser is left out of the text.
        return "Digest{" +
                "originatorId='" + originatorId + '\'' +
                ", guid='" + guid + '\'' +
                ", incarnationId=" + incarnationId +
                ", version=" + version +
                ", updateCount=" + updateCount +
                ", lastChangeTime=" + lastChangeTime +
                ", fingerprint=" + fingerprint +
                '}';
    }
}

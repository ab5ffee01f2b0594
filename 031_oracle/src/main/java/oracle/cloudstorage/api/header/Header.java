/*
 * Lists the HTTP header names used by storage requests, each holding a lower-cased key taken from
 * a literal name or built from a Prefix chain plus a suffix. Each constant reads its value from
 * replies and header maps, writes value lists into multi-valued maps, and creates Provider
 * key/value pairs. Static helpers do the same for arbitrary container, object and stripe-segment
 * suffixes. Building the password constant registers its key with Map for masking.
 */
package oracle.cloudstorage.api.header;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.request.IAttribute;
import oracle.cloudstorage.text.Strings;

public enum Header implements IAttribute {

    accept("Accept"),
    contentType("Content-Type"),

    lastModified("Last-Modified"),
    status("Status"),

    contentLength("Content-Length"),

    transferEncoding("Transfer-Encoding"),

    eTag("ETag"),

    range("Range"),

    /**
     * The key comes from the prefix chain, giving "x-object-meta-stripe-put-lock".
     */
    stripedObjectPutLock(Prefix.stripe, "Put-Lock"),

    stripedObjectMd5(Prefix.stripe, "Md5"),

    stripedObjectUuid(Prefix.stripe, "UUID"),

    /**
     * The segment prefix extends the stripe prefix, giving "x-object-meta-stripe-segment-width".
     */
    stripedSegmentWidth(Prefix.segment, "Width"),

    stripedSegmentCount(Prefix.segment, "Count"),

    /**
     * The suffix is the Prefix name "segment", so this key is "x-object-meta-segment".
     */
    stripeSegment(Prefix.object, Prefix.segment.name()),

    storageUser("X-Storage-User"),

    /**
     * The true flag adds this key to Map's masked set, so Map.mask hides its value.
     */
    storagePassword("X-Storage-Pass", true),

    storageUrl("X-Storage-Url"),

    storageToken("X-Storage-Token"),

    authToken("X-Auth-Token"),

    transId("X-Trans-Id"),

    deleteAt("X-Delete-At"),

    deleteAfter("X-Delete-After"),

    /**
     * This is the only constant that overrides provide(), and it supplies the fixed value
     * "100-continue".
     */
    expect("Expect") {
        @Override
        public Provider provide() {
            return provide("100-continue");
        }
    },

    consistencyLevel("X-Consistency-Level"),

    envelopeKey1(Prefix.object, "EnvelopeKey1"),

    envelopeKey2(Prefix.object, "EnvelopeKey2"),

    digestKey1(Prefix.object, "DigestKey1"),

    digestKey2(Prefix.object, "DigestKey2"),

    digest(Prefix.object, "Digest"),

    dynamicLargeObjectManifest("X-Object-Manifest"),

    dynamicLargeObjectMd5(Prefix.object, "DLO-Md5"),

    copyFrom("X-Copy-From"),

    containerQuotaBytes(Prefix.container, "Quota-Bytes"),

    containerQuotaCount(Prefix.container, "Quota-Count");

    /**
     * Prefixes are lower case and chain to their parent: stripe becomes the object prefix plus
     * "-stripe". A parent must be declared above its child.
     */
    public enum Prefix {

        container("x-container-meta"),

        object("x-object-meta"),

        stripe(object),

        segment(stripe);

        private final String prefix;

        private Prefix(String prefix) {
            this.prefix = prefix.toLowerCase();
        }

        private Prefix(Prefix parent) {
            this.prefix = parent.prefix + '-' + name().toLowerCase();
        }

        /**
         * For example, container.key("Quota") gives "x-container-meta-quota"; a null suffix
         * becomes "null" through String.valueOf.
         */
        public String key(Object suffix) {
            return prefix + '-' + String.valueOf(suffix).toLowerCase();
        }
    }

    public enum ConsistencyLevel {
        strong,
        quorum
    }

    /**
     * The map is immutable, so passing it to put throws UnsupportedOperationException.
     */
    public static final java.util.Map<String, List<Object>> NONE = Collections.<String, List<Object>>emptyMap();

    /**
     * Returns a fresh empty iterator on each call, so this can be iterated any number of times.
     */
    public static final Iterable<java.util.Map.Entry<String, String>> empty = new Iterable<java.util.Map.Entry<String, String>>() {
        @Override
        public Iterator<java.util.Map.Entry<String, String>> iterator() {
            return Collections.<String, String> emptyMap().entrySet().iterator();
        }

    };

    /**
     * This is the value getInt returns when a header is absent.
     */
    public static final int UNDEFINED_INT = Integer.MIN_VALUE;

    public final String key;

    private Header(String key) {
        this(key, false);
    }

    /**
     * For example, container plus "Quota-Bytes" gives "x-container-meta-quota-bytes".
     */
    private Header(Prefix prefix, String suffix) {
        this(prefix.prefix + "-" + suffix.toLowerCase());
    }

    private Header(String key, boolean isPassword) {
        // Keys are stored lower case, so lookups match only maps that also hold lower-case keys.
        this.key = key.toLowerCase();
        if (isPassword) {
            Map.addMaskedKey(this.key);
        }
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * On every constant except expect, this throws because there is no default value.
     */
    public Provider provide() {
        throw new UnsupportedOperationException();
    }

    public Provider provide(Object value) {
        return provide(key, value);
    }

    public void put(java.util.Map<String, List<Object>> headers,
            Object... values) {
        // A null or empty values argument removes the header instead of storing an empty list.
        if (values != null && values.length > 0) {
            List<Object> value = Arrays.asList(values);
            headers.put(key.toLowerCase(), value);
        } else {
            headers.remove(key.toLowerCase());
        }
    }

    /**
     * A missing header yields Integer.MIN_VALUE; a non-numeric value throws NumberFormatException.
     */
    public int getInt(IReply reply) {
        String rawValue = get(reply);
        return rawValue == null ? Integer.MIN_VALUE : Integer.parseInt(rawValue);
    }

    public String get(IReply reply) {
        if (reply == null) {
            return null;
        }
        return get(reply.getHeaders());
    }

    public String get(Map headers) {
        return headers == null ? null : headers.get(key);
    }

    /**
     * Multiple values under the key are joined with commas, so ["a","b"] becomes "a,b".
     */
    public String get(java.util.Map<String, List<Object>> headers) {
        String value = headers == null ? null : Strings.join(headers.get(key)).with(
                ",");
        return value;
    }

    @Override
    public String toString() {
        return key;
    }

    public static Provider value(java.util.Map.Entry<String, ?> entry) {
        // A null value stays null, and any other value is stored through toString.
        return provide(entry.getKey(), entry.getValue());
    }

    public static Provider provide(String key, Object value) {
        return new Provider(key, value == null ? null : value.toString());
    }

    public static Provider container(String containerKeySuffix,
            Object value) {
        String key = Prefix.container.key(containerKeySuffix);
        return provide(key, value);
    }

    /**
     * The value may be a single object or an Iterable, which is joined with commas; a missing key
     * or a null map gives null.
     */
    public static String container(java.util.Map<String, ?> headers,
            String containerKeySuffix) {
        String key = Prefix.container.key(containerKeySuffix);
        Object value = headers == null ? null : headers.get(key);
        if (value instanceof Iterable<?>) {
            value = Strings.join((Iterable<?>) value).with(",");
        }
        return value == null ? null : value.toString();
    }

    public static Provider object(String objectKeySuffix, Object value) {
        String key = Prefix.object.key(objectKeySuffix);
        return provide(key, value);
    }

    public static Provider stripeSegment(Object stripeSegmentKeySuffix,
            Object value) {
        // The segment prefix already starts with the object prefix, so the key is used as it is.
        String key = Prefix.segment.key(stripeSegmentKeySuffix);
        return provide(key, value);
    }

    /**
     * The key is lower-cased by Prefix.key, so it matches only entries stored under lower-case
     * keys.
     */
    public static String object(Map headers, String objectKeySuffix) {
        String key = Prefix.object.key(objectKeySuffix);
        return headers == null ? null : headers.get(key);
    }

    public static String stripeSegment(Map headers, Object stripeSegmentKeySuffix) {
        String key = Prefix.segment.key(stripeSegmentKeySuffix);
        return headers == null ? null : headers.get(key);
    }

    /**
     * Wraps the source lazily: each entry lower-cases the key's toString and joins the value with
     * commas when read. Because the source iterator is fetched only once, every iterator()
     * returned shares it, so the result can be traversed one time only.
     */
    public static <K, V> Iterable<java.util.Map.Entry<String, String>> normalize(final Iterable<java.util.Map.Entry<K, V>> genericIterable) {
        final Iterator<java.util.Map.Entry<K, V>> generic = genericIterable.iterator();
        Iterable<java.util.Map.Entry<String, String>> iterable = new Iterable<java.util.Map.Entry<String, String>>() {
            @Override
            public Iterator<java.util.Map.Entry<String, String>> iterator() {
                Iterator<java.util.Map.Entry<String, String>> iterator = new Iterator<java.util.Map.Entry<String, String>>() {
                    @Override
                    public boolean hasNext() {
                        return generic.hasNext();
                    }

                    @Override
                    public java.util.Map.Entry<String, String> next() {
                        final java.util.Map.Entry<K, V> genericEntry = generic.next();
                        java.util.Map.Entry<String, String> entry = new java.util.Map.Entry<String, String>() {
                            @Override
                            public String getKey() {
                                // A null key stays null rather than becoming the string "null".
                                String key = genericEntry.getKey() == null ? null
                                        : genericEntry.getKey().toString().toLowerCase();
                                return key;
                            }

                            @Override
                            public String getValue() {
                                String value = Strings.join(genericEntry.getValue()).with(
                                        ",");
                                return value;
                            }

                            @Override
                            public String setValue(String value) {
                                // The entries are read-only views, because they are computed from
                                // the source entry on each call.
                                throw new UnsupportedOperationException();
                            }
                        };
                        return entry;
                    }

                    @Override
                    public void remove() {
                        // Removal goes straight to the source iterator and so changes the
                        // underlying collection.
                        generic.remove();
                    }

                };
                return iterator;
            }
        };
        return iterable;
    }

}

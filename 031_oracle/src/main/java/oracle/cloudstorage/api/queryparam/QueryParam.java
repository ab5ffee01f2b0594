/*
 * Lists the query parameters, each with a wire key and the scoped methods that accept it. A
 * constant's key is its name() unless a literal such as "end_marker" is given, and its constructor
 * passes the constant to ScopedMethod.add. Callers turn values into Provider pairs with provide,
 * read values back from a query Map or a header-style map of lists, and use normalize to view any
 * entry iterable as lowercase-keyed entries with comma-joined string values.
 */
package oracle.cloudstorage.api.queryparam;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import oracle.cloudstorage.api.request.IAttribute;
import oracle.cloudstorage.api.request.Method;
import oracle.cloudstorage.api.request.ScopedMethod;
import oracle.cloudstorage.text.Strings;

public enum QueryParam implements IAttribute {
  limit(Method.get.account(), Method.get.container()),
  marker(Method.get.account(), Method.get.container()),
  endMarker("end_marker", Method.get.account(), Method.get.container()),
  /**
   * format lists no scoped methods, so an empty array reaches ScopedMethod.add.
   */
  format,
  prefix(Method.get.account(), Method.get.container()),
  delimiter(Method.get.account(), Method.get.container()),
  path(Method.get.container()),
  signature(Method.get.object(), Method.put.object()),
  expires(Method.get.object(), Method.put.object(), Method.head.object()),
  multipartManifest("multipart-manifest", Method.get.object(), Method.put.object(), Method.delete.object()),
  bulkDelete("bulk-delete", Method.delete.account()),
  extractArchive("extract-archive", Method.put.account(), Method.put.container(), Method.put.object());

  static {
    // Each iterator() call hands out a fresh iterator over an empty map, so this Iterable can be
    // traversed any number of times.
    empty = new Iterable<Entry<String,String>>() {
      @Override
      public Iterator<Entry<String, String>> iterator() {
        return Collections.<String, String>emptyMap().entrySet().iterator();
      }
    };
  }

  public static final Iterable<Entry<String, String>> empty;

  QueryParam(final ScopedMethod ... validScopedMethods) {
    this(null, validScopedMethods);
  }

  QueryParam(final String key, final ScopedMethod ... validScopedMethods) {
    // A null key falls back to the constant's name(), so endMarker's key is "end_marker" while
    // limit's key is "limit".
    this.key = key == null ? name() : key;
    ScopedMethod.add(validScopedMethods, this);
  }

  public final String key;

  @Override
  public String getKey() {
    return key;
  }

  public Provider provide(final Object value) {
    return provide(key, value);
  }

  public void put(final java.util.Map<String, List<Object>> headers, final Object ... values) {
    // Values are stored under the lowercased key as a fixed-size list backed by the array, e.g.
    // limit.put(h, 10) maps "limit" to [10]; null or zero values remove the entry instead.
    if (values != null && values.length > 0) {
      final List<Object> value = Arrays.asList(values);
      headers.put(key.toLowerCase(), value);
    } else {
      headers.remove(key.toLowerCase());
    }
  }

  public String get(final Map queryParams) {
    // A null map gives null; otherwise the key is looked up unchanged.
    return queryParams == null ? null : queryParams.get(key);
  }

  public String get(final java.util.Map<String, List<Object>> headers) {
    // The list stored under the key is joined with commas, e.g. [a, b] gives "a,b".
    return headers == null ? null : Strings.join(headers.get(key)).with(",");
  }

  @Override
  public String toString() {
    return key;
  }

  public static Provider value(final java.util.Map.Entry<String, ?> entry) {
    // Builds a Provider from any map entry, converting its value with toString.
    return provide(entry.getKey(), entry.getValue());
  }

  public static Provider provide(final String key, final Object value) {
    // A null value stays null rather than becoming the string "null".
    return new Provider(key, value == null ? null : value.toString());
  }

  /**
   * Returns a lazy view, not a copy: each entry lowercases its key via toString and comma-joins
   * its value every time getKey or getValue is called.
   */
  public static <K, V> Iterable<Entry<String, String>> normalize(final Iterable<Entry<K, V>> genericIterable) {
    // The source iterator is taken once here and shared by every iterator() call below, so the
    // view can be walked only once; a second walk continues where the first stopped.
    final Iterator<Entry<K, V>> generic = genericIterable.iterator();

    final Iterable<Entry<String, String>> iterable = new Iterable<Entry<String, String>>() {
      @Override
      public Iterator<Entry<String, String>> iterator() {
        final Iterator<Entry<String, String>> iterator =
            new Iterator<Entry<String, String>>() {
          @Override
          public boolean hasNext() {
            return generic.hasNext();
          }

          @Override
          public Entry<String, String> next() {
            final Entry<K, V> genericEntry = generic.next();
            final Entry<String, String> entry = new Entry<String, String>() {
              @Override
              public String getKey() {
                return genericEntry.getKey() == null ? null : genericEntry.getKey().toString().toLowerCase();
              }
              @Override
              public String getValue() {
                return Strings.join(genericEntry.getValue()).with(",");
              }
              @Override
              public String setValue(final String value) {
                // Entries are read-only, so setValue always throws.
                throw new UnsupportedOperationException();
              }
            };
            return entry;
          }

          @Override
          public void remove() {
            // Delegates to the source iterator, so removal acts on the underlying collection if
            // that iterator supports it.
            generic.remove();
          }
        };
        return iterator;
      }
    };
    return iterable;
  }
}

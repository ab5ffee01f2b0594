/*
 * Decides whether a resource's metadata matches a ResourceQuery by local name and parent path,
 * each exact or with * and ? wildcards, by extra attribute values, and by a last-change time
 * window. The first filter entry is not checked by accept; it is returned by getSearchKey and
 * getSearchValue. Regexes are built once in the constructor and reused for every accept call.
 */
package com.bea.wli.config.component.impl;

import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.resource.ResourceQuery;

import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

public class KeyBasedComponentFilter {

  private final String path;
  private final String localName;
  private final String pathPattern;
  private final String localNamePattern;

  private final String[] keys;
  private final Object[] keyValues;
  private final boolean hasMoreKeys;

  private final Date updatedAfter;
  private final Date updatedBefore;

  /**
   * Filter entries are copied into parallel arrays in the map's iteration order, so which entry
   * becomes the search key depends on that map's ordering.
   */
  public KeyBasedComponentFilter(ResourceQuery query) {
    if (query.getFilter() != null) {
      keys = new String[query.getFilter().size()];
      keyValues = new Object[query.getFilter().size()];
      int count = 0;
      for (Map.Entry<String, Object> e : query.getFilter().entrySet()) {
        keys[count] = e.getKey();
        keyValues[count] = e.getValue();
        count++;
      }
    } else {
      keys = null;
      keyValues = null;
    }

    // With a single filter entry there is only the search key, so accept checks attributes only
    // when there are two or more.
    hasMoreKeys = query.getFilter() != null && query.getFilter().size() > 1;

    this.path = query.getPath();
    this.localName = query.getLocalName();

    // Only values containing * or ? become regexes; others are compared with equals.
    if (path != null && (path.contains("*") || path.contains("?"))) {
      pathPattern = toJavaPattern(path);
    } else {
      pathPattern = null;
    }

    if (localName != null && (localName.contains("*") || localName.contains("?"))) {
      localNamePattern = toJavaPattern(localName);
    } else {
      localNamePattern = null;
    }

    this.updatedAfter = query.getUpdatedAfter();
    this.updatedBefore = query.getUpdatedBefore();
  }

  public boolean accept(Metadata md) {
    //check local name
    if (localNamePattern != null) {
      if (!Pattern.matches(localNamePattern, md.getRef().getLocalName())) {
        return false;
      }
    } else if (localName != null && !localName.equals(md.getRef().getLocalName())) {
      return false;
    }

    //check path
    if (pathPattern != null) {
      if (Pattern.matches(pathPattern, md.getRef().getParentRef().getFullName()) ||
        Pattern.matches(pathPattern, md.getRef().getParentRef().getFullName() + '/')) {
        //OK
      } else {
        return false;
      }
    } else if (path != null && !path.equals(md.getRef().getParentRef().getFullName())) {
      return false;
    }

    // the first key is the search key; the remaining keys are checked here
    if (hasMoreKeys) {
      for (int i = 1; i < keys.length; i++) {
        Object o = md.getSummary().getAttribute(keys[i]);
        Object keyval = keyValues[i];
        // A missing attribute matches only a null filter value; otherwise the values must be
        // equal.
        if (o == null && keyval != null) {
          return false;
        }
        if (o != null && !o.equals(keyval)) {
          return false;
        }
      }
    }

    boolean isUpdated = false;
    Date lastChange = new Date(md.getDigest().getLastChangeTime());
    // Both bounds are exclusive, so a change time equal to a bound is rejected; with neither bound
    // set the time is not checked.
    if (updatedBefore !=null || updatedAfter!=null) {
      if (updatedBefore!=null && updatedAfter!=null) {
        if (lastChange.before(updatedBefore) && lastChange.after(updatedAfter)) {
          isUpdated = true;
        }
      } else if (updatedBefore!=null) {
        if (lastChange.before(updatedBefore)) {
          isUpdated = true;
        }
      } else if (updatedAfter!=null) {
        if (lastChange.after(updatedAfter)) {
          isUpdated = true;
        }
      }
      if (!isUpdated) {
        return false;
      }
    }
    return true;
  }

  public String getSearchKey() {
    if (keys != null && keys.length > 0) {
      return keys[0];
    } else {
      return null;
    }
  }

  public Object getSearchValue() {
    if (keyValues != null && keyValues.length > 0) {
      return keyValues[0];
    } else {
      return null;
    }
  }

  /**
   * Regex metacharacters are escaped first so only * and ? act as wildcards, then * becomes .* and
   * ? becomes a single dot; for example a.b* becomes a\.b.* .
   */
  private String toJavaPattern(String pattern) {
    String javaPattern = pattern;
    javaPattern = javaPattern.replaceAll("([\\\\.\\[\\]{}()+^$|])", "\\\\$1");
    javaPattern = javaPattern.replaceAll("\\*", "\\.\\*");
    javaPattern = javaPattern.replaceAll("\\?", "\\.");
    return javaPattern;
  }
}

/*
 * Holds an immutable caching policy for one derived cache: its name, whether values are held
 * weakly, softly or hard, a capacity, and how many derivations may pass between cleanups.
 */
package com.bea.wli.config.derivedcache.impl;

import java.io.Serializable;

/**
 * Immutable caching policy description for a derived resource.
 */

public final class CacheDescriptor implements Serializable {
  public enum CacheReferenceType {
    weak,
    soft,
    hard
  }
  /**
   * The cache compares its derivations since the last cleanup against this only when the
   * performance optimization property is enabled.
   */
  public static final int DEFAULT_CLEANUP_FREQUENCY = 50;
  private final String name;
  private final CacheReferenceType type;
  private final int capacity;
  private final int cleanupFrequency;

  public CacheDescriptor(String name, CacheReferenceType type, int capacity, int cleanupFrequency) {
    if (name == null) {throw new IllegalArgumentException("Null cache name");}
    if (type == null) {throw new IllegalArgumentException("Null cache type");}
    // Capacity must be positive for every type, though only hard caches are bounded by it.
    if (capacity <= 0) {throw new IllegalArgumentException("Invalid capacity: " + capacity);}
    this.name = name;
    this.type = type;
    this.capacity = capacity;
    this.cleanupFrequency = cleanupFrequency;
  }

  public CacheDescriptor(String name, CacheReferenceType type, int capacity) {
    this(name, type, capacity, DEFAULT_CLEANUP_FREQUENCY);
  }

  public String getName() {return name;}

  public CacheReferenceType getType() {return type;}

  public int getCapacity() {return capacity;}

  public int getCleanupFrequency() {return cleanupFrequency;}
}

/*
 * Declares no members, so any class can implement it purely as a type marker.
 */
package oracle.as.scheduler.core;

public interface EssWork {
}

package oracle.cloudstorage.text;

import org.slf4j.MarkerFactory;

/**
 * Log markers of the library, one per area, so that a logging configuration can select an area.
 */
public enum Marker {
    auth, del, jaxrs, post, put, retry, top;

    public final org.slf4j.Marker marker = MarkerFactory.getMarker("oracle.cloudstorage." + name());

    /**
     * A marker that stands for both areas, for messages that belong to both.
     */
    public org.slf4j.Marker and(final Marker other) {
        // Detached markers are not cached by the factory, so each call builds a new one, e.g.
        // "oracle.cloudstorage.put+retry".
        final org.slf4j.Marker both = MarkerFactory.getDetachedMarker(marker.getName() + "+" + other.name());
        both.add(marker);
        both.add(other.marker);
        return both;
    }
}

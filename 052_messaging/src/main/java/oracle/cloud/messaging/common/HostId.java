package oracle.cloud.messaging.common;

/**
 * An object of this class identifies a local host &mdash; a service instance running on a given server.
 */
public class HostId implements Comparable<HostId> {
    /**
     * The system time at which the identified server started running this service.
     */
    private long timestamp;

    /**
     * A finer granularity than a system time.
     */
    private long seq;

    /**
     * Initialize a new host ID with an empty timestamp and sequence number identifer.
     */
    private HostId() {
    }

    /**
     * Initialize a new host ID with the given timestamp and sequence number identifer.
     *
     * @param timestamp a timestamp that is greater than the timestamps of all previously-created host ID objects
     * @param seq a sequence number that is greater than all previously-created host ID objects with the same timestamp
     */
    public HostId(final long timestamp, final long seq) {
        this.timestamp = timestamp;
        this.seq = seq;
    }

    /**
     * Compare this host ID with the given one.
     *
     * @param id the host ID to compare against
     * @return a value less than zero if this host ID preceeds the given one; zero if the two are the same; a value
     *         greater than zero if the given host ID preceeds this one.
     */
    public int compareTo(final HostId id) {
        if (id == null) {
            throw new IllegalArgumentException("id == null");
        }

        // Host IDs are ordered by timestamp first, and the sequence number only breaks ties
        // between equal timestamps.
        if (timestamp < id.timestamp) {
            return -1;
        }
        else if (timestamp > id.timestamp) {
            return 1;
        }
        else if (seq < id.seq) {
            return -1;
        }
        else if (seq > id.seq) {
            return 1;
        }
        else {
            return 0;
        }
    }

    /**
     * Determine if this host ID is the same as the given one.
     *
     * @param obj the object to compare
     * @return <tt>true</tt> if and only if this host ID is the same as the given one; <tt>false</tt> otherwise
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof HostId) {
            return compareTo((HostId)obj) == 0;
        } else {
            return false;
        }
    }

    /**
     * Get the hash code of this host ID.
     *
     * @return the hash code of this host ID.
     */
    @Override
    public int hashCode() {
        // Only the timestamp is used, which is consistent with equals because equal IDs share a
        // timestamp. A negative timestamp gives a negative hash.
        return (int)(timestamp % Integer.MAX_VALUE);
    }

    /**
     * Get a string representing this host ID.
     *
     * @return a string representing this host ID
     */
    public String asString() {
        return String.valueOf(timestamp) + "." + String.valueOf(seq);
    }

    /**
     * Convert a string previously produced by <tt>asString()</tt> back into a host ID.
     *
     * @param s a non-<tt>null</tt> string produced by a previous call to <tt>asString()</tt>
     * @throws IllegalArgumentException if the given string is in the incorrect format
     */
    public static HostId fromString(final String s) {
        if (s == null) {
            throw new IllegalArgumentException("s == null");
        }

        // The string is split at the first dot, so "10.2" gives timestamp 10 and sequence 2. A
        // string with more than one dot leaves "2.x" for the sequence, and Long.parseLong rejects
        // it.
        final int dotIndex = s.indexOf('.');
        if (dotIndex < 0) {
            throw new IllegalArgumentException("Malformed s");
        }

        // Long.parseLong throws NumberFormatException, which is a subclass of
        // IllegalArgumentException, when either part is empty or not a number.
        return new HostId(
            Long.parseLong(s.substring(0, dotIndex)),
            Long.parseLong(s.substring(dotIndex + 1))
        );
    }
}

package com.bea.alsb.common.catalog;

/**
 * This class represents the components that make up a message ID.
 */
public final class MessageId {

    /**
     * Read once at class load from a system property; a later change to the property takes effect
     * only after resetPrefix.
     */
    private static String DEFAULT_PREFIX = getDefaultPrefix();

    private static final String OSB_PREFIX = "OSB";
    private static final String BEA_PREFIX = "BEA";

    private static final String DELIMITER = "-";

    private String prefix;
    private String id;

    /**
     * Constructs a message ID with the given prefix and ID.
     * <p/>
     *
     * @param prefix The prefix of the message ID.
     * @param id The ID of the message without the prefix.
     */
    public MessageId(String prefix, String id) {
        assert (prefix != null);
        assert (prefix.trim().length() > 0);
        assert (id != null);
        assert (id.trim().length() > 0);

        // Make sure that the ID is a valid number. This will throw an exception
        // when not valid and affect the creation of this ID.
        Integer.parseInt(id);

        // Set the prefix.
        this.prefix = prefix.equals(OSB_PREFIX) ? DEFAULT_PREFIX : prefix;
        this.id = id;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public String getId() {
        return this.id;
    }

    @Override
    public int hashCode() {
        return prefix.hashCode() ^ id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MessageId)) {
            return false;
        }
        MessageId that = (MessageId)obj;
        return this.prefix.equals(that.prefix) && this.id.equals(that.id);
    }

    @Override
    public String toString() {
        return prefix + DELIMITER + id;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Parsing
    ///////////////////////////////////////////////////////////////////////////

    public static String format(String value) {
        return parse(value).toString();
    }

    public static MessageId parse(String value) {
        assert value != null;

        // Splits at the first dash only, so in "A-B-1" the ID is "B-1", which then fails the
        // number check.
        int index = value.indexOf(DELIMITER);
        if (index == -1) {
            // A bare number such as "100001" gets the current default prefix.
            return new MessageId(DEFAULT_PREFIX, value);
        }

        String prefix = value.substring(0, index);
        String id = value.substring(index + 1);

        return new MessageId(prefix, id);
    }

    // Chooses the default prefix from the compatibility mode system property.
    private static String getDefaultPrefix() {
        return Boolean.getBoolean("com.oracle.sb.MsgIdPrefixCompatibilityModeEnabled") ? BEA_PREFIX : OSB_PREFIX;
    }

    // Recomputes the default prefix from the compatibility mode system property.
    static void resetPrefix() {
        // Already-built MessageId instances keep the prefix they were created with.
        DEFAULT_PREFIX = getDefaultPrefix();
    }

}

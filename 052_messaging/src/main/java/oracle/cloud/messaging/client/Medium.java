package oracle.cloud.messaging.client;

/**
 * Abstract class for representing a Destination.
 * <p>
 * Subclasses of Medium are:
 * <ul>
 * <li>{@link QueueMedium QueueMedium}</li>
 * <li>{@link TopicMedium TopicMedium}</li>
 * </ul>
 * <p>
 * Authentication information is not stored within a Medium.
 */
public abstract class Medium implements Comparable<Medium> {

    /**
     * Factory to create a Medium.
     * 
     * @param type
     *            MediumType of the pushing Medium
     * @param name
     *            name of the pushing Medium
     * @return New Medium
     * @throws IllegalArgumentException
     *             If type == null
     */
    public static Medium getMedium(MediumType type, String name) {
        // A null name is rejected by the Medium constructor.
        if (type == null) {
            throw new IllegalArgumentException("type == null");
        }
        switch (type) {
        case QUEUE:
            return new QueueMedium(name);
        case TOPIC:
            return new TopicMedium(name);
        // Reached only for a MediumType constant that has no subclass here.
        default:
            throw new IllegalArgumentException("No Medium subtype corresponding to MediumType." + type);
        }
    }

    /**
     * Factory to create a temporary Medium.
     * 
     * @param type
     *            MediumType of the pushing Medium
     * @param name
     *            name of the pushing Medium
     * @return New temporary Medium
     * @throws IllegalArgumentException
     *             If type == null
     */
    public static Medium getTemporaryMedium(MediumType type, String name) {
        if (type == null) {
            throw new IllegalArgumentException("type == null");
        }
        Medium m;
        switch (type) {
        case QUEUE:
            m = new QueueMedium(name);
            break;
        case TOPIC:
            m = new TopicMedium(name);
            break;
        default:
            throw new IllegalArgumentException("No Medium subtype corresponding to MediumType." + type);
        }
        // Set after construction, so only getTemporaryMedium produces temporary media.
        m.temporary = true;
        return m;
    }

    private String name = null;
    private boolean temporary = false;

    /**
     * Medium is a superclass for the Medium subclasses.
     */
    Medium(String name) {
        // Name is required because compareTo and hashCode both dereference it.
        if (name == null) {
            throw new IllegalArgumentException("name == null");
        }
        this.name = name;
    }

    /**
     * Returns the type (subclass) of the Medium. For subclasses, this will return the result consistent with the subclass.
     */
    public abstract MediumType getType();

    public String getName() {
        return this.name;
    }

    /**
     * Returns whether this Medium was created as a temporary Medium.
     * 
     * @return Whether this Medium is temporary.
     */
    public boolean isTemporary() {
        return temporary;
    }

    /**
     * Orders by type in MediumType declaration order, then non-temporary before temporary, then by
     * name; a null argument throws NullPointerException.
     */
    @Override
    public int compareTo(Medium m) {
        int mcomp = getType().compareTo(m.getType());
        if (mcomp != 0) {
            return mcomp;
        }
        if (!isTemporary() && m.isTemporary()) {
            return -1;
        }
        if (!m.isTemporary() && isTemporary()) {
            return 1;
        }
        return getName().compareTo(m.getName());
    }

    @Override
    public boolean equals(Object o) {
        // Two media are equal when they have the same type, temporariness and name.
        if (o instanceof Medium) {
            return compareTo((Medium) o) == 0;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses only the name, which stays consistent with equals; a queue and a topic with the
        // same name share a hash code.
        return getName().hashCode();
    }

}

package oracle.apps.security.policy.utils;

/**
 * This class represents a permission entry. It is used to hold policy
 * store permission information temporarly for comparing with other
 * permissions. For example, get two duty roles' permissions and see
 * if any permissions overlap etc.
 */
public class Permission implements Comparable {
    /**
     * Name of the permission.
     */
    private String name;
    /**
     * Class of the permission
     */
    private String clazz;
    /**
     * Actions of the permission
     */
    private String actions;

    public Permission(String name, String clazz, String actions) {
        this.name = name;
        this.clazz = clazz;
        this.actions = actions;
    }
    /**
     * Get the name of the permission
     */
    public String getName() {
        return name;
    }

    /**
     * Get the class of the permission
     */
    public String getClazz() {
        return clazz;
    }

    /**
     * Get the actions of the permission
     */
    public String getActions() {
        return actions;
    }

    /**
     * Compare for sorting permissions using 'compareTo' function.
     */
    public int compareTo(Object p) {
        // Ordering and equality both use the concatenated string, so they agree, as TreeSet and
        // contains need.
        return toString().compareTo(((Permission)p).toString());
    }

    /**
     * Used for finding overlapping permission records.
     */
    public boolean equals(Object p) {
        // Concatenation without separators means distinct fields can collide: name "ab", class "c"
        // equals name "a", class "bc" with the same actions.
        return toString().equals(((Permission)p).toString());
    }

    /**
     * Creates concatenated string of name, class and actions.
     */
    public String toString() {
        // A null field appears as the text "null" in the concatenation.
        return name + clazz + actions;
    }
}

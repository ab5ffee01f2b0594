package oracle.adf.share.sandbox;

/**
 * Represents the changes made to a single artifact, with an 
 * immutable set of key-value pairs of artifact attributes.<p>
 * Any attribute key can be used; see preset keys in this interface.
 *
 */
public interface ArtifactDiff
{
    /** Name of the changed model artifact. */
    public static final Field<String> ELEMENT_NAME = new Field<>("elementName");

    /** Type of the changed model artifact. */
    public static final Field<String> ELEMENT_TYPE = new Field<>("elementType");

    /** An id identifying the changed artifact. */
    public static final Field<String> ELEMENT_ID = new Field<>("elementId");

    /** Path of the changed artifact associated with this diff. */
    public static final Field<String> ARTIFACT_PATH = new Field<>("artifactPath");

    /** Type of change: added, removed, or modified. */
    public static final Field<ChangeType> CHANGE_TYPE = new Field<>("changeType");

    /** Describes the merge conflict if any. */
    public static final Field<ArtifactMergeInfo> MERGE_INFO = new Field<>("mergeInfo");

    /** Id of the repository from which the diff was produced. */
    public static final Field<String> REPOSITORY_ID = new Field<>("repositoryId");

    /** The tool/method which reported the change. */
    public static final Field<String> REPORTED_BY = new Field<>("reportedBy");

    /**
     * Gets the value of the given attribute.
     */
    public <T> T get(Field<T> attr);

    /**
     * An ArtifactDiffField represents a common name for some piece of data that can be associated with an artifact diff.
     */
    public static class Field<T>
    {
        /**
         * Field identity is by reference only: equals and hashCode are not overridden, so two
         * Fields with the same name are different keys. Use the preset constants.
         */
        private String name;

        /**
         * Package-private, so only this package can define new keys.
         */
        Field(String n)
        {
            this.name = n;
        }

        /**
         * Returns the name of this field.
         */
        public String name()
        {
            return this.name;
        }

        @Override
        public String toString()
        {
            return this.name;
        }
    }

    public static enum ChangeType
    {
        /**
         * Each constant carries a one-char code; valueOfShorthand must stay in step with these
         * letters.
         */
        ADDED('A'), REMOVED('R'), MODIFIED('M');

        public final String shorthand()
        {
            return String.valueOf(shorthand);
        }
        
        /**
         * Inverse of shorthand(). Matching is exact and case-sensitive, e.g. "a" is rejected. Null
         * or any other string throws IllegalArgumentException.
         */
        public static ChangeType valueOfShorthand(String shorthand)
        {
            if ("A".equals(shorthand)) {
                return ChangeType.ADDED;
            } else if ("R".equals(shorthand)) {
                return ChangeType.REMOVED;
            } else if ("M".equals(shorthand)) {
                return ChangeType.MODIFIED;
            }
            throw new IllegalArgumentException("invalid ChangeType shorthand: "+shorthand);
        }
        
        private ChangeType(char shorthand)
        {
            this.shorthand = shorthand;
        }
        
        private final char shorthand;
    }
}

package oracle.adf.share.sandbox;

/**
 * Represents the details of a potential merge conflict,
 * with an immutable set of key-value pairs of details.<p>
 * Any detail key can be used; see preset keys in this interface.
 *
 */
public interface ArtifactMergeInfo
{
    /** True when there is a merge conflict for this artifact. */
    public static final Field<Boolean> IS_CONFLICT = new Field<>("isConflict");

    /** The value of the changed artifact currently stored in the mainline. */
    public static final Field<String> MAINLINE_VALUE = new Field<>("mainlineValue");

    /** The value of the changed artifact as found in the sandbox. */
    public static final Field<String> SANDBOX_VALUE = new Field<>("sandboxValue");

    /** The current state of the conflict resolution. */
    public static final Field<Result> RESULT = new Field<>("result");

    /** The value selected by partially resolving the merge. */
    public static final Field<String> REPLACEMENT = new Field<>("replacement");

    /**
     * Gets the value of the given property.
     */
    public <T> T get(Field<T> detail);

    /**
     * An Field represents a common name for some piece of data that can be associated with a merge info.
     */
    public static class Field<T>
    {
        /**
         * Keys compare by reference, not by name, because equals is not overridden. Callers should
         * use the preset constants.
         */
        private String name;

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
    
    /**
     * MODIFIED in ChangeType and USE_MAINLINE here both use 'M'. Each code is only unique within
     * its own enum, so the enum type must travel with it.
     */
    public static enum Result {
        USE_SANDBOX('S'), 
        USE_MAINLINE('M'), 
        USE_REPLACEMENT('R');

        public final String shorthand() {
            return String.valueOf(shorthand);
        }
        
        /**
         * Inverse of shorthand(). It is case-sensitive, and null or an unknown code throws
         * IllegalArgumentException.
         */
        public static Result valueOfShorthand(String shorthand)
        {
            if ("S".equals(shorthand)) {
                return Result.USE_SANDBOX;
            } else if ("M".equals(shorthand)) {
                return Result.USE_MAINLINE;
            } else if ("R".equals(shorthand)) {
                return Result.USE_REPLACEMENT;
            }
            throw new IllegalArgumentException("Invalid Result shorthand: " + shorthand);
        }
        
        private Result(char shorthand)
        {
            this.shorthand = shorthand;
        }
        
        private final char shorthand;
    }

}

package oracle.adf.share.sandbox.test;

import java.io.Serializable;

/**
 * Identification information about a particular test that can be run, its problem, and possible solution.  An instance of TestInfo may be retrieved from a sandbox provider, and is usually shared by and referenced in multiple {@link TestResult}s.
 */
public class TestInfo implements Serializable
{
    /**
     * Creates a new {@code TestInfo} with the specified name and no description.
     *
     * @param name The test name.
     * @throws IllegalArgumentException If {@code name} is {@code null}.
     */
    public TestInfo(String name)
    {
        // Delegates so the null-name check lives in one constructor.
        this(name,null);
    }

    /**
     * Creates a new {@code TestInfo} with the specified name and description.
     *
     * @param name The test name.
     * @param desc The test description.  May be {@code null}.
     * @throws IllegalArgumentException If {@code name} is {@code null}.
     */
    public TestInfo(String name, String desc)
    {
        // Name is required because toString and failure messages print it; description may stay
        // null.
        if (name == null) {
            throw new IllegalArgumentException("Invalid test name: null.");
        }

        this.name = name;
        description = desc;
    }

    /**
     * Get the test name.
     *
     * @return The name.
     */
    public final String getName()
    {
        return name;
    }

    /**
     * Get the test description.
     *
     * @return The description, or {@code null} if no description was specified.
     */
    public final String getDescription()
    {
        return description;
    }

    /**
     * Get the test's String representation.  This implementation returns the test name.
     *
     * @return The String representation of the test information.
     */
    public String toString()
    {
        return name;
    }

    /**
     * The name of the test.
     */
    private final String name;

    /**
     * The (optional) description of the test.
     */
    private final String description;

    private static final long serialVersionUID = 1404158452174L;
}

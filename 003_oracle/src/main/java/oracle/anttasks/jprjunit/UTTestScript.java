package oracle.anttasks.jprjunit;

/**
 * One test class for the unit test framework, with the test methods to run (a comma separated
 * list; null runs them all).
 */
public class UTTestScript {

    private String className;
    private String methods;

    /** For Ant's nested element, with the attributes className and methods. */
    public UTTestScript() {
    }

    public UTTestScript(String className, String methods) {
        this.className = className;
        this.methods = methods;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * A comma separated list handed to the JUnit test as it stands.
     */
    public void setMethods(String methods) {
        this.methods = methods;
    }

    public String getClassName() {
        return className;
    }

    public String getMethods() {
        return methods;
    }
}

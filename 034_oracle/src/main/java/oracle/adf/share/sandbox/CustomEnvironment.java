package oracle.adf.share.sandbox;

/**
 * Marks a metadata environment that a program set on the context itself (not made by the
 * environment factory for the session).
 */
public interface CustomEnvironment {
}

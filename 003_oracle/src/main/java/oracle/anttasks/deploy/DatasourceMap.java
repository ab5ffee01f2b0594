/*
 * Declares a public class in the deploy package that has no members.
 */
package oracle.anttasks.deploy;

public class DatasourceMap {
}

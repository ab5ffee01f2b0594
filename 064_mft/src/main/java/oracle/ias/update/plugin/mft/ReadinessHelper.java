/*
 * Declares an empty public class with no fields or methods.
 */
package oracle.ias.update.plugin.mft;

public class ReadinessHelper {

}

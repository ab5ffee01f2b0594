/*
 * The three severity levels a listener annotation can carry; P1 is the default.
 */
package oracle.patchcore.annotations;

public enum SeverityLevel {
    P1,P2,P3
}

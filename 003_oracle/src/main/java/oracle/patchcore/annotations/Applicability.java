/*
 * The patch kinds a listener can declare that it applies to.
 */
package oracle.patchcore.annotations;

public enum Applicability {
    ALL, PATCHSET, ONEOFF,RUP
}

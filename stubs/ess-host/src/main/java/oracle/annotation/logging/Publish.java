// Stand-in for the message catalog annotations, so that 041_scheduler runs here.
package oracle.annotation.logging;

/** Whether a catalog message is published in the message documentation. */
public enum Publish {
    YES, NO
}

// Stand-in for the message catalog annotations, so that 041_scheduler runs here.
package oracle.annotation.logging;

/** Area a catalog message belongs to. */
public enum Category {
    PROGRAMMATIC, CONFIGURATION, DEPLOYMENT, INSTALLATION, OTHER
}

// Stand-in for the configuration notification service, so that 041_scheduler runs here.
package oracle.as.config.notification;

/** Is told when a configuration document changed. */
public interface DocumentChangeListener {
    /** @return true when handling the change failed */
    boolean documentChanged(DocumentChangedEvent event);
}

package com.bea.wlxt.HexPanel;

/**
 * Listener for context menu request events.
 */

public interface ContextRequestListener extends java.util.EventListener, java.io.Serializable {

    /**
     * Called when a context menu request occurs.
     *
     * @param e ContextRequestEvent The event.
     */
    public void contextRequest (ContextRequestEvent e);

}

package oracle.as.scheduler.adapter.config;

import java.io.InputStream;
import java.util.Map;
import java.util.logging.Level;

import javax.activation.DataSource;

import oracle.as.config.notification.DocumentChangeListener;
import oracle.as.config.notification.DocumentChangedEvent;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;

/**
 * Handles change notices for the wire configuration document; only a change does any work, by
 * deleting the listed wires from the cluster properties.
 */
public class EssWiringListener implements DocumentChangeListener {
    // ------------------------------------------------------------------------
    // tracing declarations
    // ------------------------------------------------------------------------
    private static final String TRC_LOGGER_NAME = 
        EssWiringListener.class.getName();
    private static final String TRC_CLASS_NAME =
        EssWiringListener.class.getName();

    private EssMessages m_messages = null;
    private EssTracer m_tracer = null;
    private EssWiringConfigMgr m_configMgr = null;
    
    /**
     * Constructs an instance of EssWiringListener.
     */
    public EssWiringListener() {
        super();
        m_configMgr = new EssWiringConfigMgr();
    }
    
    /**
     * Only traces the notification; no work is done for added documents.
     */
    public boolean documentAdded(DocumentChangedEvent documentChangedEvent) {
        final String method = "documentAdded";
        if(tracer().isLoggable(Level.FINE)) {
            String msg = "Received document added notification";
            tracer().logp(Level.FINE, TRC_CLASS_NAME, 
                          method, msg);
        }
        // false means nothing went wrong; an added document is not processed.
        return false;    //we don't have any work to do
    }

    /**
     * Handles a change of the wire configuration document.
     * 
     * This implementation does the following:
     * <ol>
     *      <li>Extracts the set of wires from the document being transmitted
     *      in this notification</li>
     *      <li>Deletes those wires from the properties of all logical
     *      clusters and clears the application caches through
     *      EssWiringConfigMgr</li>
     * </ol>
     * 
     * @param documentChangedEvent
     * @return true if processing the change failed
     */
    public boolean documentChanged(DocumentChangedEvent documentChangedEvent){
        final String method = "documentChanged";
        if(tracer().isLoggable(Level.FINE)) {
            String msg = "Received document changed notification";
            tracer().logp(Level.FINE, TRC_CLASS_NAME, 
                          method, msg);
        }
        
        // Starts as failed so that every exception path returns true; it is set to false only
        // after the wires were applied.
        boolean changeFailed = true;
        
        DataSource ds = documentChangedEvent.getDataSource();
        Map<String, String> changedWires = null;
        try {
            InputStream is = ds.getInputStream();
            try {
                changedWires = CcwConfigFileMgr.getPropMap(is);
            } finally {
                // Closed in finally so the stream is released even if parsing fails.
                is.close();
            }
            // Uses the strict overload, so errors while deleting logical cluster properties count
            // as a failed change.
            m_configMgr.changeEssWiresConfig(changedWires);
            changeFailed = false;
        } catch(Exception e) {
            messages().warningRtcsCcwNotifProcErr(e);
        }
        // true if we had an error
        return changeFailed;
    }
    
    /**
     * Only traces the notification; no work is done for removed documents.
     */
    public boolean documentRemoved(DocumentChangedEvent documentChangedEvent) {
        final String method = "documentRemoved";
        if(tracer().isLoggable(Level.FINE)) {
            String msg = "Received document removed notification";
            tracer().logp(Level.FINE, TRC_CLASS_NAME, 
                          method, msg);
        }
        // nothing we need to do in this case
        return false;
    }
    
    private EssMessages messages() {
        if(m_messages == null) {
            m_messages = EssMessages.getInstance();
        }
        return m_messages;
    }
    
    private EssTracer tracer() {
        if(m_tracer == null) {
            m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        }
        return m_tracer;
    }
}

package com.bea.wli.config.spi;

import com.bea.wli.config.resource.ChangeDescriptor;
import com.bea.wli.config.resource.DiffEntry;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface SessionListener {

    /**
     * Well-known keys, presumably looked up in scratchPad maps. They are prefixed with "__" so
     * they do not clash with keys that listeners choose.
     */
    String WLS_EDITABLE_SESSION_NAME = "__wls_editable_session_name";
    String WLS_EDITABLE_DOMAIN_MBEAN = "__wls_editable_domain_mbean";
    String IS_SHUTDOWN_INITIATED = "__is_shutdown_initiated";

    public void beforeSessionCreate(String session, Map<Object, Object> scratchPad);

    public void afterSessionCreate(String session, boolean success, Map<Object, Object> scratchPad);

    public void beforeSessionInstantiate(String session, Map<Object, Object> scratchPad);

    public void afterSessionInstantiate(String session, boolean success, Map<Object, Object> scratchPad);

    public void beforeSessionDiscard(String session, Collection<DiffEntry> diff, Map<Object, Object> scratchPad);

    public void afterSessionDiscard(String session, Map<Object, Object> scratchPad);

    /**
     * @param session the session that is about to be activated with the given changes
     * @param changes the changes in the session
     * @param scratchPad a map that can be used to pass objects back and forth between onXXX calls made on the providers
     * @throws Exception if the session cannot be activated and should be voted out
     */
    public void beforeSessionActivate(String session, List<ChangeDescriptor> changes, Map<Object, Object> scratchPad) throws Exception;

    /**
     * 
     * @param session the session that has been activated
     * @param success true if the commit was successful
     * @param diffs the changes in the session that has been committed
     * @param scratchPad a map that can be used to pass objects back and forth between onXXX calls made on the providers
     */
    public void afterSessionActivate(String session, boolean success, Collection<DiffEntry> diffs, Map<Object, Object> scratchPad);

}

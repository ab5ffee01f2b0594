/*
 * Exposes an EmbeddedEngine through the ControllerProxy interface by forwarding every call to the
 * engine or to the workflow it returns. Navigation and lifecycle calls do not act here: each wraps
 * a WizardCommand in a WizardCommandAction and hands it to requestWizardAction, so the engine
 * decides how the request is carried out. Return-code access works only when the engine is a
 * WizardControllerEngine. Workflow queries call getWorkflow() each time, so they reflect whatever
 * workflow the engine holds at the moment of the call.
 */
package com.oracle.cie.wizard.internal.engine;

import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.WizardConfiguration;
import com.oracle.cie.wizard.WizardMode;
import com.oracle.cie.wizard.WizardState;
import com.oracle.cie.wizard.event.WizardStateChangeListener;
import com.oracle.cie.wizard.event.WizardTaskActionListener;
import com.oracle.cie.wizard.event.WizardWorkflowListener;
import com.oracle.cie.wizard.internal.engine.WizardCommandAction.WizardCommand;
import com.oracle.cie.wizard.tasks.TraversalMode;
import com.oracle.cie.wizard.wcf.TaskEntry;

import java.net.URL;
import java.util.List;

/*
 * Proxy for controller packaging.
 */
class WizardControllerProxy
    implements ControllerProxy{

    /**
     * Target of every forwarded call, set once by the constructor; it must be non-null, since no
     * method checks it before dereferencing.
     */
    private EmbeddedEngine _controller = null;

    WizardControllerProxy(EmbeddedEngine controller){
        _controller = controller;
    }


    public WizardConfiguration getConfiguration(){
        return _controller.getConfiguration();
    }


    public WizardMode getMode(){
        return _controller.getMode();
    }


    public WizardState getState(){
        return _controller.getState();
    }


    public Throwable getErrorCause(){
        return _controller.getErrorCause();
    }


    /**
     * Only the top-level WizardControllerEngine keeps a return code, so an embedded engine yields
     * null. A WizardControllerEngine also yields null until a code has been set or recorded by its
     * error or stop handling.
     */
    public Integer getReturnCode(){
        return _controller instanceof WizardControllerEngine?
                ((WizardControllerEngine)_controller).getReturnCode():
                null;
    }


    /**
     * For an embedded engine the code is dropped without notice, and a later getReturnCode() still
     * returns null.
     */
    public void setReturnCode(int code){
        if (_controller instanceof WizardControllerEngine){
            ((WizardControllerEngine)_controller).setReturnCode(code);
        }
    }


    /**
     * Returns whatever list the workflow gives back, so callers should not assume they may modify
     * it.
     */
    public List<TaskEntry> getWorkflowEntries(){
        return _controller.getWorkflow().getEntries();
    }


    public TaskEntry getWorkflowEntryAt(int index){
        return _controller.getWorkflow().getEntryAt(index);
    }


    public TaskEntry getCurrentWorkflowEntry(){
        return _controller.getWorkflow().getCurrentEntry();
    }


    public int getWorkflowSize(){
        return _controller.getWorkflow().getSize();
    }


    public int getCurrentWorkflowIndex(){
        return _controller.getWorkflow().getCurrentIndex();
    }


    public int getTaskIndex(TaskEntry task){
        return _controller.getWorkflow().getIndex(task);
    }


    public String getWorkflowProperty(String key){
        return _controller.getWorkflow().getFlowProperty(key);
    }


    public void setWorkflowProperty(String key, String value){
        _controller.getWorkflow().setFlowProperty(key, value);
    }


    /**
     * The proxy never moves the current index itself; the NEXT command is passed to the engine,
     * which performs the transition.
     */
    public void goNext(){
        _controller.requestWizardAction(
                new WizardCommandAction(WizardCommand.NEXT));
    }


    public void goPrevious(){
        _controller.requestWizardAction(
                new WizardCommandAction(WizardCommand.PREV));
    }


    /**
     * The target entry travels inside the GOTO action, and the engine resolves it against its
     * workflow.
     */
    public void goToTaskEntry(TaskEntry task){
        _controller.requestWizardAction(
                new WizardCommandAction(WizardCommand.GOTO, task));
    }


    public void suspend(){
        _controller.requestWizardAction(
                new WizardCommandAction(WizardCommand.SUSPEND));
    }


    public void resume(){
        _controller.requestWizardAction(
                new WizardCommandAction(WizardCommand.RESUME));
    }


    public void finish(){
        _controller.requestWizardAction(
                new WizardCommandAction(WizardCommand.FAST_FINISH));
    }


    /**
     * Both the return code and the cause are carried by the ERROR action, leaving the engine to
     * record them.
     */
    public void error(int returnCode, Throwable error){
        _controller.requestWizardAction(
                new WizardCommandAction(WizardCommand.ERROR, returnCode, error));
    }


    /**
     * Sends CANCEL with no code, so the engine chooses the return code; the overload below
     * supplies one explicitly.
     */
    public void cancel(){
        _controller.requestWizardAction(
                new WizardCommandAction(WizardCommand.CANCEL));
    }


    public void cancel(int returnCode){
        _controller.requestWizardAction(
                new WizardCommandAction(WizardCommand.CANCEL, returnCode));
    }


    public void addWizardStateChangeListener(WizardStateChangeListener listener){
        _controller.addWizardStateChangeListener(listener);
    }


    public void removeWizardStateChangeListener(WizardStateChangeListener listener){
        _controller.removeWizardStateChangeListener(listener);
    }


    /**
     * Workflow listeners register on the workflow object, whereas state-change and task-action
     * listeners register on the engine itself.
     */
    public void addWizardWorkflowListener(WizardWorkflowListener listener){
        _controller.getWorkflow().addWizardWorkflowListener(listener);
    }


    public void removeWizardWorkflowListener(WizardWorkflowListener listener){
        _controller.getWorkflow().removeWizardWorkflowListener(listener);
    }


    public void addWizardTaskActionListener(WizardTaskActionListener listener){
        _controller.addWizardTaskActionListener(listener);
    }


    public void removeWizardTaskActionListener(WizardTaskActionListener listener){
        _controller.removeWizardTaskActionListener(listener);
    }


    public UpdatableURLClassLoader getTaskClassLoader(){
        return _controller.getTaskClassLoader();
    }


    /**
     * Adds to the same loader that getTaskClassLoader returns, so classes that tasks load through
     * it afterwards can come from this jar.
     */
    public void addJarToClassPath(URL jarUrl){
        _controller.getTaskClassLoader().addURL(jarUrl);
    }


    public TraversalMode getTraversalMode(){
        return _controller.getTraversalMode();
    }


    /**
     * A WizardControllerEngine returns false here; other engines answer through their own
     * implementation.
     */
    public boolean isEmbeddedProcess(){
        return _controller.isEmbeddedProcess();
    }


    /**
     * The local-object methods pass keys and values straight to the engine, so lookups and stores
     * share that engine's storage.
     */
    public boolean hasDefinedLocalObject(Object key){
        return _controller.hasDefinedLocalObject(key);
    }


    public Object retrieveLocalObject(Object key){
        return _controller.retrieveLocalObject(key);
    }


    public Object setLocalObject(Object key, Object value){
        return _controller.setLocalObject(key, value);
    }


    public Object removeLocalObject(Object key){
        return _controller.removeLocalObject(key);
    }
}

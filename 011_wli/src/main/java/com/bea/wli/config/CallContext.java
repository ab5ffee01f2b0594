/*
 * Keeps one mutable context per thread, created on first use by get and reached through the static
 * helpers, so code deep in a call can read the session, ConfigService, locale, diagnostics,
 * resource access and user data without passing them along. Sessions sit in a fixed array with a
 * cached top entry. ConfigServices sit in a list used as a stack through the generic push, pop and
 * peek helpers. Enter and leave calls must be balanced on the same thread, since each leave only
 * undoes the latest enter.
 */
package com.bea.wli.config;

import com.bea.wli.config.access.ResourceAccess;
import com.bea.wli.config.logging.LogHelper;
import com.bea.wli.config.resource.Diagnostics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

/**
 * Holds per-thread state for ConfigService API invocations: the session stack,
 * the ConfigService stack, the console locale, diagnostics, resource access and
 * arbitrary user data.
 */
public final class CallContext {

    private static final ThreadLocal<CallContext> context = new ThreadLocal<CallContext>();

    /**
     * Slot 0 is never written by _enterSession, so at most 29 sessions can be nested; the next
     * enter throws ArrayIndexOutOfBoundsException.
     */
    private static final int MAX_SESSIONS_IN_STACK=30;

    private Map<Object,Object> userData;
    private ResourceAccess resourceAccess;
    private Locale locale;

    private final String[] sessionArray;
    /**
     * Index of the top session; 0 means no session has been entered, and slot 0 holds null.
     */
    private int currentSessionIndex;
    private String currentSessionCached; // this is an optimization to avoid looking in the "stack" twice
 
    private final List<ConfigService> configServiceStack;

    private Map<Ref, Diagnostics> diagnostics;

    /**
     * User data and the ConfigService stack go into new collections whose elements are shared with
     * the source, and the session array is copied. The diagnostics map is the same object as in
     * the source.
     */
    public CallContext(CallContext that) {
        this.userData = new HashMap<Object,Object>(that.userData);
        this.locale = that.locale;
        this.diagnostics = that.diagnostics;
        this.configServiceStack = new ArrayList<ConfigService>(that.configServiceStack);
        this.resourceAccess = new ResourceAccess(that.resourceAccess);

        this.sessionArray=new String[MAX_SESSIONS_IN_STACK];
        System.arraycopy(that.sessionArray,0,this.sessionArray,0,MAX_SESSIONS_IN_STACK);
        this.currentSessionCached=that.currentSessionCached;
        this.currentSessionIndex=that.currentSessionIndex;
    }

    private CallContext() {
        this.userData = new HashMap<Object,Object>();
        this.locale = Locale.getDefault();
        this.diagnostics=null;
        this.resourceAccess=new ResourceAccess();

        this.configServiceStack = new ArrayList<ConfigService>(2);

        this.sessionArray=new String[MAX_SESSIONS_IN_STACK];
        this.currentSessionIndex=0;
        this.currentSessionCached=null;
    }

    /**
     * Replaces this thread's context; passing null makes the next get build a fresh default one.
     */
    public static void setCallContext(CallContext callContext) {
        context.set(callContext);
    }

    public static CallContext getCurrentCallContext() {
        return get();
    }

    /**
     * Get a CallContext object.
     *
     * @return never returns null
     */
    public static CallContext get() {
        // Lazily creates and stores a default context on first use, so callers never see null.
        CallContext cc = context.get();
        if (cc == null) {
            cc = new CallContext();
            context.set(cc);
        }
        return cc;
    }

    public void setConsoleLocale(Locale locale) {
        // A null locale falls back to the JVM default, so getConsoleLocale never returns null.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        this.locale=locale;
    }
    public Locale getConsoleLocale() {
        return this.locale;
    }




    public Object getUserData(Object key) {
        return userData.get(key);
    }

    public void setUserData(Object key, Object value) {
        userData.put(key, value);
    }

    public ResourceAccess _getResourceAccess() {
        return resourceAccess;
    }

    public void _setDiagnostics(Map<Ref,Diagnostics> diagnostics) {
        this.diagnostics = diagnostics;
    }

   public Map<Ref,Diagnostics> _getDiagnostics() {
        return this.diagnostics;
    }


    private static <T> T peek(List<T> stack, T emptyReturnValue) {
        return (stack.size()==0) ? emptyReturnValue : stack.get(stack.size()-1);
    }

    /**
     * The size check runs after the add. The message goes to the logger of the current thread's
     * top ConfigService, not to anything tied to the given list, and with no current service
     * nothing is logged.
     */
    public static <T> void push(List<T> stack, T value, int warningLimit) {
        stack.add(value);
        if (stack.size()>warningLimit && getCurrentConfigService()!=null) {
        	LogHelper.config(getCurrentConfigService()).
        		fine("CallContext.push: Size of stack is unusually large. There are "
                    +stack.size()+ " elements.");
        }
    }

    public static <T> T pop(List<T> stack, T emptyReturnValue) {
        if (stack.size()==0) {
            if (getCurrentConfigService()!=null) {
            	// A new Exception is passed only so the log entry carries the stack trace of the
            	// pop on an empty stack.
            	LogHelper.config(getCurrentConfigService()).log(Level.FINE,
                    "CallContext.pop: Stack is empty",new Exception());
            }
            return emptyReturnValue;
        }
        return stack.remove(stack.size()-1);
    }

    public static <T> void replaceTop(List<T> stack, T value)
    {
        // On an empty stack replaceTop acts like push, without the size warning.
        if (stack.size()==0)
        {
            stack.add(value);
        }
        else
        {
            stack.set(stack.size()-1,value);
        }
    }



    public String getSession() {
        return currentSessionCached; 
    }

    /**
     * Example: from index 0, entering A writes slot 1 and caches A, and entering B writes slot 2.
     * Leaving twice restores A, then the null in slot 0.
     */
    public void _enterSession(String session) {
       currentSessionCached=session;
       sessionArray[++currentSessionIndex]=session;
    }

    public void _leaveSession() {

        // Leaving at depth 0 drives the index to -1 and throws ArrayIndexOutOfBoundsException.
        currentSessionIndex--;
        currentSessionCached=sessionArray[currentSessionIndex];
    }

    public ConfigService getConfigService() {
        return peek(this.configServiceStack, (ConfigService) null);
    }

    public void _enterConfigService(ConfigService cs) {
        // With a limit of 5, a sixth nested service triggers the fine-level warning.
        push(this.configServiceStack, cs, 5);
    }

    public void _leaveConfigService() {
        pop(this.configServiceStack, (ConfigService) null);
    }


    /*
     * Static convenience functions for managing contents of the CallContext
     */
    public static String getCurrentSession() { return get().getSession(); }
    public static void enterSession(String session) { get()._enterSession(session); }
    public static void leaveSession() { get()._leaveSession(); }

    public static ConfigService getCurrentConfigService() { return get().getConfigService(); }
    public static void enterConfigService(ConfigService cs) { get()._enterConfigService(cs); }
    public static void leaveConfigService() { get()._leaveConfigService(); }

    public static void setLocale(Locale locale) { get().setConsoleLocale(locale); }
    public static Locale getLocale() { return get().getConsoleLocale(); }

    public static ResourceAccess getResourceAccess() { return get()._getResourceAccess(); }
    public static void setDiagnostics(Map<Ref,Diagnostics> diagmap) { get()._setDiagnostics(diagmap);  }
    public static Map<Ref,Diagnostics> getDiagnostics() { return get()._getDiagnostics(); }


}

/*
 * Wraps each intercepted business method call by writing optional begin and end trace records,
 * then handing the invocation to a delegatee or letting it proceed to the target. The delegatee is
 * built lazily on the first call from the two injected settings, so it receives their injected
 * values rather than the field defaults. A flag keeps it from being rebuilt afterwards. Elapsed
 * wall-clock time covers the whole call, including delegatee creation. The end trace is written in
 * a finally block, so it appears even when the call throws.
 */
package oracle.as.scheduler.ejb;

import java.util.logging.Logger;

import javax.annotation.Resource;
import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;
import javax.security.auth.Subject;

import oracle.security.jps.util.SubjectUtil;

/**
 * Base interceptor class decides whether to call-through or delegate to the target bean.
 *
 */
public class EssInterceptor {
  /**
   * The container injects these from the environment when an entry exists; otherwise the
   * initializer values stay.
   */
  @Resource Boolean enable_multistripe_support = false;
  @Resource String multi_stripe_names = null;
  
  /**
   * Each trace kind uses its own logger, named after this class plus a suffix, so each can be
   * enabled separately by logger level.
   */
  private static String s_loggerName = EssInterceptor.class.getName();
  private static Logger s_accessLogger = Logger.getLogger(s_loggerName+".access");
  private static Logger s_detailAccessLogger = Logger.getLogger(s_loggerName+".detailaccess");
  private static Logger s_stackLogger = Logger.getLogger(s_loggerName+".stack");
  private static Logger s_authLogger = Logger.getLogger(s_loggerName+".auth");
  private EssEjbDelegatee m_delegatee ;
  private boolean m_initDelegatee = false;

  public EssInterceptor() {
    m_delegatee = null;
  }

  /**
   * Synchronized on this interceptor instance; the delegatee is assigned before the flag is set.
   */
  private synchronized void initDelegatee(){
    m_delegatee = new BaseEssDelegatee(enable_multistripe_support, multi_stripe_names);
    m_initDelegatee = true;
  }

  @AroundInvoke
  public Object intercept(InvocationContext ctx) throws Exception {
    // Milliseconds; for example 1500 ms is later reported as 1.5 secs.
    long startTime = System.currentTimeMillis();
    try{
//        Trace pre-emit of call
        _preTrace(ctx);
        if(!m_initDelegatee){
          initDelegatee();
        }
        if(m_delegatee != null){
          return m_delegatee.intercept(ctx);
        }
        else{
          return ctx.proceed();
        }
    }
    finally{
//      Trace post-emit of call
      long duration = System.currentTimeMillis()-startTime;   // duration in millis
      _postTrace(ctx, duration);
    }
  }

  private void _preTrace(InvocationContext ctx) {
    // Only one begin line is written: the detail logger at FINER prints the full Method signature;
    // otherwise the access logger at FINE prints only the method name.
    if(s_detailAccessLogger.isLoggable(java.util.logging.Level.FINER)){
      s_detailAccessLogger.log(java.util.logging.Level.FINER, this.toString()+"[accessdetail] Begin Method "+ctx.getMethod());
    }
    else if(s_accessLogger.isLoggable(java.util.logging.Level.FINE)){
      s_accessLogger.log(java.util.logging.Level.FINE, this.toString()+"[access] Begin Method "+ctx.getMethod().getName());
    }
    if(s_authLogger.isLoggable(java.util.logging.Level.FINE)){
      // The caller's Subject is looked up from the current access-control context, and only when
      // auth logging is enabled.
      Subject subject = Subject.getSubject(java.security.AccessController.getContext());
      String username = SubjectUtil.getUserName(subject);
      s_authLogger.log(java.util.logging.Level.FINE, this.toString()+"[auth] caller is user "+username);
    }
    if(s_authLogger.isLoggable(java.util.logging.Level.FINEST)){
      Subject subject = Subject.getSubject(java.security.AccessController.getContext());
      s_authLogger.log(java.util.logging.Level.FINE, this.toString()+"[auth] caller subject "+subject);
    }
    if(s_stackLogger.isLoggable(java.util.logging.Level.FINEST)){
      // A fresh Throwable captures the current thread's stack and is logged as the record's thrown
      // value to show the call chain.
      Throwable t = new Throwable();        // this technique snapshots the callstack for the current thread
      s_stackLogger.log(java.util.logging.Level.FINE, this.toString()+"[stack] Begin method called from:", t);
    }
  }

  private void _postTrace(InvocationContext ctx, long duration) {
    // The detail logger takes precedence over the access logger; duration/1000.0F turns 250 ms
    // into 0.25 secs.
    if(s_detailAccessLogger.isLoggable(java.util.logging.Level.FINE)){
      s_detailAccessLogger.log(java.util.logging.Level.FINE, this.toString()+"[accessdetail] End Method "+ctx.getMethod()+" took "+(duration/1000.0F)+" secs.");
    }
    else if(s_accessLogger.isLoggable(java.util.logging.Level.FINE)){
      s_accessLogger.log(java.util.logging.Level.FINE, this.toString()+"[access] End Method "+ctx.getMethod().getName()+" took "+(duration/1000.0F)+" secs.");
    }
  }

  @Override
  public String toString() {
    // Fixed prefix that starts every trace message.
    return "[EssPerfInterceptor]";
  }

}

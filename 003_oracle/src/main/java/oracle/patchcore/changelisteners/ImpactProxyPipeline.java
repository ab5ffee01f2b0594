/*
 * Serves as the invocation handler for a dynamic proxy: each call on it is replayed in a fixed
 * order on every stage of a pipeline built in the constructor, ending with a proxy around the real
 * adapter. Stages run in this order: early listeners, the policy change listener, the full
 * redeploy policy, the language adapter, the jar version updater, composite resource impact, the
 * remaining listeners, and finally the adapter. One PipelineContext is shared by all stages. It is
 * reset at the start of each call and handed to each stage before that stage runs. Through it a
 * stage can stop the loop or make later stages receive a translated file or replacement arguments.
 * The value returned is the one from the last stage that ran.
 */
package oracle.patchcore.changelisteners;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.depgraph.NodeMap;
import oracle.patchcore.ErrorSummaryImpl;
import oracle.patchcore.ImpactEvents;
import oracle.patchcore.JarVersionPolicy;
import oracle.patchcore.PatchCustomizationAdapter;
import oracle.patchcore.SimpleJarVersionPolicy;

/**
 * Adds all policies to a Custom Impacted Events list. Sets up a proxy pipeline
 * to process policy specific changes.
 * 
 */
public class ImpactProxyPipeline implements InvocationHandler {
    /**
     * Order matters because a stop set by one stage skips every later stage, including the real
     * adapter.
     */
    List<Pipeline> pipeline = new ArrayList<Pipeline> ();
    PipelineContext pipelineContext;

    /**
     * Each stage must accept the shared context and report a name for the startup log.
     */
    interface Pipeline extends PatchCustomizationAdapter {
        public void setPipelineContext(PipelineContext context);
        public String getPolicyName();
    }


    public ImpactProxyPipeline(PatchCustomizationAdapter realAdapter,
                               AntContext ac, NodeMap nodeMap,ErrorSummaryImpl errorSummary,
                               Collection<? extends ImpactEvents> earlyListeners,
                               Collection<? extends ImpactEvents> listeners) {
        pipelineContext = new PipelineContext(ac, nodeMap);
        JarVersionPolicy jarVersionPolicy = realAdapter.getJarVersionPolicy();
        // Falls back to a simple version policy stamped with the current time when the adapter
        // supplies none.
        if ( jarVersionPolicy == null ) { 
            jarVersionPolicy = new SimpleJarVersionPolicy();
            jarVersionPolicy.setTimestamp(System.currentTimeMillis());
        }
        for (ImpactEvents listener : earlyListeners) {
            pipeline.add(adaptToPipeline(listener));
        }
        pipeline.add(adaptToPipeline(new PolicyChangeListener(ac,errorSummary,realAdapter)));
        pipeline.add(adaptToPipeline(new FullRedeployRequirementPolicy(ac,realAdapter)));
        pipeline.add(new LanguageSpecificAdapter(realAdapter.getLanguagePolicy(),
                                                 ac));
        pipeline.add(new JarVersionUpdater(jarVersionPolicy));
        pipeline.add(new CompositeResourceImpact(nodeMap));
        for (ImpactEvents listener : listeners) {
            pipeline.add(adaptToPipeline(listener));
        }
        // Added last, so the real adapter sees a call only after all policies, and not at all if
        // one of them stops the pipeline.
        pipeline.add(getProxy(realAdapter));
        ac.info("State of Policy Pipeline:");
        for (Pipeline policy : pipeline) {
            ac.info("\t" + policy.getPolicyName());
        } 
    }
    
        /**
         * Lets a plain ImpactEvents listener sit in the pipeline; the proxy implements only
         * Pipeline, and its handler forwards the remaining methods to the listener.
         */
        private Pipeline adaptToPipeline(ImpactEvents impactEvents) {
            return ((Pipeline)Proxy.newProxyInstance(PatchCustomizationAdapter.class.getClassLoader(),
                                                  new Class[] {
                                                  Pipeline.class },
                                                  new PipelineDecoratorProxy(impactEvents)));

        }
    

    private Pipeline getProxy(PatchCustomizationAdapter adapter) {
        return (Pipeline)Proxy.newProxyInstance(PatchCustomizationAdapter.class.getClassLoader(),
                                    new Class[] { Pipeline.class }, new AdapterProxy(adapter));
    }
    
    private class PipelineDecoratorProxy implements InvocationHandler {
        private ImpactEvents proxy;
        private PipelineContext pipelineContext;

        PipelineDecoratorProxy(ImpactEvents proxy) {
            this.proxy=proxy;
        }
        
        public Object invoke(Object instance, Method method,
                             Object[] args) throws Throwable {
            // The context setter and the name lookup are answered by the handler itself and never
            // reach the wrapped listener.
            if (method.getName().equals("setPipelineContext")) {
                pipelineContext=(PipelineContext) args[0];
                return null;
            }
            
            if (method.getName().equals("getPolicyName")) {
                return proxy.getClass().getName();
            }
            
             // Assumes setPipelineContext has already run, which the outer invoke does for each
             // stage; translation takes precedence over full argument replacement when both are
             // enabled.
             if (pipelineContext.isTranslationEnabled()) {
                 replaceTranslatedFile(args,method.getName());
                 return method.invoke(proxy,args);
             }
             
            if (pipelineContext.isFullArgReplacementEnabled()) {
                return method.invoke(proxy,pipelineContext.getArgs());
            }
            
            return method.invoke(proxy, args);
        }    
    }

    private class AdapterProxy implements InvocationHandler {
        private PatchCustomizationAdapter adapter;
        private PipelineContext pipelineContext;
        
        AdapterProxy(PatchCustomizationAdapter adapter) {
            this.adapter= adapter;
        }
        
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            if (method.getName().equals("setPipelineContext")) {
                pipelineContext=(PipelineContext) args[0];
                return null;
            }
            
            if (method.getName().equals("getPolicyName")) {
                return "ADAPTER:  " + adapter.getClass().getName();
            }
            
            // Unlike the decorator, calls that arrive before any context has been set go straight
            // to the adapter.
            if (pipelineContext==null) {
                return method.invoke(adapter,args);
            }

             if (pipelineContext.isTranslationEnabled()) {
                 // For a packaging base object the adapter is called twice: first with the
                 // original first argument, then with the translated file.
                 if (pipelineContext.isPackagingBaseObject()) {
                     method.invoke(adapter,args);
                 }
                 replaceTranslatedFile(args,method.getName());
                 return method.invoke(adapter,args);
             }
             
            if (pipelineContext.isFullArgReplacementEnabled()) {
                return method.invoke(adapter,pipelineContext.getArgs());
            }
            return method.invoke(adapter,args);
        }
    }    

    /**
     * Overwrites only the first element of the argument array the handler received; when
     * translation is off it only logs a warning and leaves the arguments unchanged.
     */
    private void replaceTranslatedFile(Object[] args,String methodName) {
        if (pipelineContext.isTranslationEnabled()) {
            args[0]=pipelineContext.getTranslatedFile();
        } else {
            
        pipelineContext.getAntContext().warn("trying to switch File args for method " + methodName);
        }
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object finalReturnValue=null;
        // Clears the previous call's state so that a stop or a translation does not carry over
        // into this call.
        pipelineContext.reset();

        for (Pipeline impact : pipeline) {
            if (pipelineContext.isStopped()) {
               break; 
            }
            impact.setPipelineContext(pipelineContext);
            // Method.invoke wraps any stage exception in an InvocationTargetException, which
            // propagates out and skips the later stages.
            finalReturnValue=method.invoke(impact,args);
        }
        // Earlier stages' return values are discarded; the result is null if the pipeline was
        // stopped before the first stage ran.
        return finalReturnValue;
    } 
}

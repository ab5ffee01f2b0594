/*
 * Runs end-to-end debugger tests. A debugger service is started on a free local port through
 * DebuggerServiceFactory, and a client attaches through ALSBDebuggerManager. A fake runtime on a
 * pool thread drives the service's event manager with enter, step, stepped and exit calls on the
 * test's Frame and Var objects. The client waits on its event queue, reads and sets variables in
 * the suspended frame, then steps and resumes; joining the runtime future proves it reached exit.
 * Requests must be enabled before the runtime reaches the matching line, since events happen only
 * as the runtime passes them. Other tests cover exception breakpoints, attaching without a
 * context, and a port that is already in use.
 */
package com.bea.alsb.debug;

import static org.junit.jupiter.api.Assertions.*;

import com.bea.alsb.debug.client.ALSBDebuggerManager;
import com.bea.alsb.debug.client.IALSBDebugger;
import com.bea.alsb.debug.client.IALSBDebuggerContext;
import com.bea.alsb.debug.client.IProgramThread;
import com.bea.alsb.debug.client.event.IBreakpointEvent;
import com.bea.alsb.debug.client.event.IEvent;
import com.bea.alsb.debug.client.event.ILocatableEvent;
import com.bea.alsb.debug.client.request.IStepRequest;
import com.bea.alsb.debug.json.IJsonObjectValue;
import com.bea.alsb.debug.json.JsonValueFactory;
import com.bea.alsb.debug.json.JsonValueProvider;
import com.bea.alsb.debug.server.ALSBDebuggerFactory;
import com.bea.alsb.debug.server.ALSBDebuggerProperties;
import com.bea.alsb.debug.server.CoreValueFactory;
import com.bea.alsb.debug.server.IALSBAffinityHandler;
import com.bea.alsb.debug.server.IEventManager;
import com.bea.alsb.debug.server.IStackFrame;
import com.bea.alsb.debug.server.IVariable;
import com.bea.alsb.debug.service.DebuggerServiceConfiguration;
import com.bea.alsb.debug.service.DebuggerServiceFactory;
import com.bea.alsb.debug.value.IValue;
import com.bea.alsb.debug.value.IValueProvider;
import com.bea.alsb.debug.value.InvalidValueException;
import com.bea.alsb.debug.xml.IXMLValue;
import com.bea.alsb.debug.xml.XmlValueFactory;
import com.bea.alsb.debug.xml.XmlValueProvider;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** A debugger service and a client attached to it over a local socket, driven by a fake runtime. */
class DebuggerSessionTest {

    static Location loc(String line) {
        // Locations are compared with assertEquals, so two loc("2") calls must be equal by value.
        return new Location("test.model", new Ref("flow", "main"), Collections.singletonMap(ILocation.KEY_LINE, line));
    }

    static int freePort() throws Exception {
        // Port 0 lets the system choose a free port, and the probe socket is closed on return so
        // the service can bind it.
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    /** Starts a debugger service as the runtime does; a ThreadLocal stands in for thread affinity. */
    static IEventManager serve(String name, int port) {
        DebuggerServiceConfiguration config = new DebuggerServiceConfiguration();
        config.setDebuggerProperties(new ALSBDebuggerProperties(port));
        // The ThreadLocal gives each runtime thread its own affinity slot for set and get.
        ThreadLocal<Object> slot = new ThreadLocal<>();
        config.setAffinityHandler(new IALSBAffinityHandler() {
            public void set(Object data) { slot.set(data); }
            public Object get() { return slot.get(); }
        });
        // Creates and starts the service under the given name, then fetches the event manager
        // through the same name. If the port is already bound, this path throws
        // IllegalStateException, as the last test expects.
        DebuggerServiceFactory.create(name, config).start();
        return DebuggerServiceFactory.get(name).eventManager();
    }

    static IALSBDebugger attach(int port) throws Exception {
        // The context supplies a logger name and the XML and JSON value providers, so the client
        // can decode the frame variables cast below to IXMLValue and IJsonObjectValue.
        return ALSBDebuggerManager.get().getDebugger(
                new com.bea.alsb.debug.client.ALSBDebuggerProperties("localhost", port), new IALSBDebuggerContext() {
                    public String getLoggerName() { return "session-test"; }
                    public List<IValueProvider> valueProviders() {
                        return Arrays.asList(new XmlValueProvider(), new JsonValueProvider());
                    }
                });
    }

    @Test
    void clientSuspendsRuntimeReadsSetsStepsAndResumes() throws Exception {
        int port = freePort();
        IEventManager events = serve("session-test", port);
        IALSBDebugger debugger = attach(port);
        debugger.eventRequestManager().createBreakpointRequest(loc("2")).enable();

        Frame frame = new Frame("f1", loc("1"));
        frame.vars.add(new Var("text", CoreValueFactory.createStringValue("hello")));
        frame.vars.add(new Var("body", XmlValueFactory.createElementXMLValue(new QName("a"), XmlObject.Factory.parse("<a>1</a>"))));
        frame.vars.add(new Var("json", JsonValueFactory.createObjectValue("{\"k\":1}")));
        // The runtime runs on a pool thread because its step calls block until the client resumes.
        CompletableFuture<Void> runtime = CompletableFuture.runAsync(() -> {
            com.bea.alsb.debug.server.IProgramThread thread = events.enter(frame, IEventManager.StackBehavior.require);
            events.step(thread, frame);          // line 1: no breakpoint
            frame.location = loc("2");
            events.step(thread, frame);          // line 2: breakpoint, blocks until resumed
            frame.location = loc("3");
            events.step(thread, frame);          // step request, blocks until resumed
            events.exit(thread, frame);
        });

        // remove waits up to 5 seconds; the exception test shows it returns null when nothing
        // arrives.
        IEvent event = debugger.eventQueue().remove(5000);
        assertInstanceOf(IBreakpointEvent.class, event);
        IProgramThread thread = ((ILocatableEvent) event).thread();
        assertTrue(thread.isSuspended());
        assertEquals(loc("2"), thread.frame(0).location());
        com.bea.alsb.debug.client.IStackFrame top = thread.frame(0);
        assertEquals("hello", top.variable("text").getValue().toString());
        assertTrue(((IXMLValue) top.variable("body").getValue()).xmlValue().xmlText().contains("<a>1</a>"));
        assertEquals("{\"k\":1}", ((IJsonObjectValue) top.variable("json").getValue()).stringValue());

        // Each setValue on the client reaches the runtime's own Var object, which the next
        // assertions read directly.
        top.variable("text").setValue(CoreValueFactory.createStringValue("changed"));
        top.variable("body").setValue(XmlValueFactory.createElementXMLValue(new QName("b"), XmlObject.Factory.parse("<b/>")));
        top.variable("json").setValue(JsonValueFactory.createObjectValue("{\"k\":2}"));
        assertEquals("changed", frame.variable("text").getValue().toString());
        assertTrue(((IXMLValue) frame.variable("body").getValue()).xmlValue().xmlText().contains("<b/>"));
        assertEquals("{\"k\":2}", ((IJsonObjectValue) frame.variable("json").getValue()).stringValue());
        // The runtime refuses this value: the client gets the checked error, the old value stays.
        assertThrows(InvalidValueException.class, () -> top.variable("text").setValue(CoreValueFactory.createStringValue("")));
        // Var.setValue rejected the empty string, so the value set above is still there.
        assertEquals("changed", frame.variable("text").getValue().toString());

        IStepRequest step = debugger.eventRequestManager().createStepRequest(thread, IStepRequest.STEP_INTO);
        step.enable();
        thread.resume();
        IEvent stepped = debugger.eventQueue().remove(5000);
        assertEquals(IEvent.TYPE_STEP, stepped.type());
        assertEquals(loc("3"), ((ILocatableEvent) stepped).location());
        // Deleting the step request before resuming lets the runtime run through exit without
        // stopping again.
        debugger.eventRequestManager().deleteEventRequest(step);
        ((ILocatableEvent) stepped).thread().resume();
        // Waits for the runtime thread to finish, failing after 5 seconds.
        runtime.get(5, TimeUnit.SECONDS);

        debugger.disconnect();
        // Disconnecting removes the debugger from the manager's list.
        assertTrue(ALSBDebuggerManager.get().getDebuggers().isEmpty());
    }

    @Test
    @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void exceptionBreakpointStopsOncePerExceptionTypeAndClears() throws Exception {
        int port = freePort();
        IEventManager events = serve("exception-test", port);
        IALSBDebugger debugger = attach(port);
        // The pattern "Fault*" matches FaultA but not Other.
        debugger.eventRequestManager().createExceptionBreakpointRequest(new ExceptionType("test.model", "Fault*")).enable();
        Frame frame = new Frame("f1", loc("1"));
        EXception fault = new EXception(new ExceptionType("test.model", "FaultA"), "failed");
        CompletableFuture<Void> runtime = CompletableFuture.runAsync(() -> {
            com.bea.alsb.debug.server.IProgramThread thread = events.enter(frame, IEventManager.StackBehavior.require);
            events.stepped(thread, frame, fault);   // suspends
            events.stepped(thread, frame, fault);   // same type again: runs on
            events.stepped(thread, frame, new EXception(new ExceptionType("test.model", "Other"), "x"));
            events.exit(thread, frame);
        });
        IEvent event = debugger.eventQueue().remove(5000);
        assertEquals(IEvent.TYPE_EXBREAKPOINT, event.type());
        // Exception breakpoints are cleared before resuming, and the check below waits 200 ms to
        // confirm no further event is queued.
        debugger.eventRequestManager().deleteExceptionBreakpoints();
        ((ILocatableEvent) event).thread().resume();
        runtime.get(5, TimeUnit.SECONDS);
        assertNull(debugger.eventQueue().remove(200));
        debugger.disconnect();
    }

    @Test
    void debuggersWithoutAContextStartAndAttach() throws Exception {
        int port = freePort();
        // Starts a debugger server and attaches a client, both with null context arguments.
        com.bea.alsb.debug.server.IALSBDebugger server = ALSBDebuggerFactory.create(new ALSBDebuggerProperties(port), null, null);
        server.start();
        ALSBDebuggerManager.get().getDebugger(new com.bea.alsb.debug.client.ALSBDebuggerProperties("localhost", port), null).disconnect();
        server.shutdown();
    }

    @Test
    void aServiceWhosePortIsTakenFailsLoudlyAndStartsOnceItIsFree() throws Exception {
        // Holds the port open so the first serve fails; once it is closed, the same name can be
        // served.
        ServerSocket taken = new ServerSocket(0);
        int port = taken.getLocalPort();
        assertThrows(IllegalStateException.class, () -> serve("busy-test", port));
        taken.close();
        assertNotNull(serve("busy-test", port));
    }

    static class Frame implements IStackFrame {
        final String id;
        /**
         * The runtime thread changes the location while other threads may read it, hence volatile.
         */
        volatile ILocation location;
        final List<IVariable> vars = new ArrayList<>();
        Frame(String id, ILocation location) { this.id = id; this.location = location; }
        public String id() { return id; }
        public Map<String, String> attributes() { return Collections.emptyMap(); }
        public List<IVariable> variables() { return vars; }
        /**
         * Returns null when no variable has that name.
         */
        public IVariable variable(String name) {
            return vars.stream().filter(v -> v.name().equals(name)).findFirst().orElse(null);
        }
        public ILocation location() { return location; }
        public String modelID() { return "test.model"; }
    }

    static class Var implements IVariable {
        final String name;
        IValue value;
        Var(String name, IValue value) { this.name = name; this.value = value; }
        public String name() { return name; }
        public String type() { return value.type(); }
        public boolean immutable() { return false; }
        public IValue getValue() { return value; }
        /**
         * Rejects a value whose text is empty, which drives the InvalidValueException case in the
         * first test.
         */
        public void setValue(IValue v) throws InvalidValueException {
            if (v.toString().isEmpty()) throw new InvalidValueException("empty");
            value = v;
        }
        public String modelID() { return "test.model"; }
    }
}

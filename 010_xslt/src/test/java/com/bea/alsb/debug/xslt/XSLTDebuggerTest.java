/*
 * Runs XSLT transforms through XSLTDebugRunner with an XSLTDebuggerTraceEventsImpl listener whose
 * content handler collects the output text. The first test starts a debugger service on a free
 * port and connects a client debugger to it. It then sets a breakpoint and runs the transform on
 * another thread, reading the stopped frame's variables before it resumes. The other tests cover
 * three cases: a stylesheet read from a stream sends nothing to the event manager, text output is
 * captured, and a malformed stylesheet raises XSLException.
 */
package com.bea.alsb.debug.xslt;

import static org.junit.jupiter.api.Assertions.*;

import com.bea.alsb.debug.IException;
import com.bea.alsb.debug.client.ALSBDebuggerManager;
import com.bea.alsb.debug.client.IALSBDebugger;
import com.bea.alsb.debug.client.IALSBDebuggerContext;
import com.bea.alsb.debug.client.IProgramThread;
import com.bea.alsb.debug.client.IStackFrame;
import com.bea.alsb.debug.client.event.IBreakpointEvent;
import com.bea.alsb.debug.client.event.IEvent;
import com.bea.alsb.debug.server.ALSBDebuggerProperties;
import com.bea.alsb.debug.server.IALSBAffinityHandler;
import com.bea.alsb.debug.server.IEventManager;
import com.bea.alsb.debug.service.DebuggerServiceConfiguration;
import com.bea.alsb.debug.service.DebuggerServiceFactory;
import com.bea.alsb.debug.value.IValueProvider;
import com.bea.alsb.debug.xml.IXMLValue;
import com.bea.alsb.debug.xml.XmlValueProvider;

import java.io.StringReader;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;

import oracle.xml.xslt.XSLOutput;
import oracle.xml.xslt.XSLException;
import oracle.xml.xslt.XSLTDebugRunner;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

class XSLTDebuggerTest {

    /**
     * The shared input has two item elements, which is why the expected output holds two i
     * elements and the text test counts 2.
     */
    static Document input() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader("<list><item>a</item><item>b</item></list>")));
    }

    @Test
    void clientStopsInsideTheTransformAndReadsItsVariables() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port; the probe socket is closed at the end
        // of the try so the debugger service can bind that port next.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        DebuggerServiceConfiguration config = new DebuggerServiceConfiguration();
        config.setDebuggerProperties(new ALSBDebuggerProperties(port));
        // The affinity handler keeps its data per thread, so each thread reads back only what it
        // set itself.
        ThreadLocal<Object> slot = new ThreadLocal<>();
        config.setAffinityHandler(new IALSBAffinityHandler() {
            public void set(Object data) { slot.set(data); }
            public Object get() { return slot.get(); }
        });
        // The service is registered as "xslt-test" and started before the client connects on the
        // same port; the listener later looks it up by that name.
        DebuggerServiceFactory.create("xslt-test", config).start();
        IALSBDebugger debugger = ALSBDebuggerManager.get().getDebugger(
                new com.bea.alsb.debug.client.ALSBDebuggerProperties("localhost", port), new IALSBDebuggerContext() {
                    public String getLoggerName() { return "xslt-test"; }
                    public List<IValueProvider> valueProviders() { return Collections.singletonList(new XmlValueProvider()); }
                });
        // The same resource URL names the stylesheet both in the breakpoint location and as the
        // transform's system id.
        URL xsl = getClass().getResource("/trace.xsl");
        // <i> is the third instruction of the second template; the listener numbers templates from 1/3 on.
        debugger.eventRequestManager().createBreakpointRequest(new XSLTLocation(xsl, "1/4/3", "i")).enable();

        // The listener hands trace events to the service's event manager, which passes them on to
        // the connected client.
        XSLTDebuggerTraceEventsImpl listener =
                new XSLTDebuggerTraceEventsImpl(DebuggerServiceFactory.get("xslt-test").eventManager(), new XSLOutput());
        // The transform runs on another thread because it halts at the breakpoint until the client
        // resumes it, and the test thread has to be free to read the frame and call resume.
        CompletableFuture<Void> transform = CompletableFuture.runAsync(() -> {
            try {
                XSLTDebugRunner.transform(new StreamSource(xsl.toString()), input(), listener, listener.getContentHandler());
            } catch (Exception e) {
                // Checked exceptions are wrapped so the lambda fits Runnable; transform.get then
                // reports them as an ExecutionException.
                throw new IllegalStateException(e);
            }
        });

        // The first event the client receives within 5000 ms must be the breakpoint hit.
        IEvent event = debugger.eventQueue().remove(5000);
        assertInstanceOf(IBreakpointEvent.class, event);
        IProgramThread thread = ((IBreakpointEvent) event).thread();
        assertEquals(2, thread.frameCount()); // the item template over the stylesheet frame
        IStackFrame frame = thread.frame(0);
        // The stop happens while the first item is processed, so the context node is /list/item at
        // position 1 of a size of 2.
        assertEquals("/list/item", frame.variable(XSLTDebugConstants.CONTEXT_NODE).getValue().toString());
        assertEquals("1", frame.variable(XSLTDebugConstants.CONTEXT_POS).getValue().toString());
        assertEquals("2", frame.variable(XSLTDebugConstants.CONTEXT_SIZE).getValue().toString());
        assertEquals("hi", frame.variable("(G)$greeting").getValue().toString());
        // Node-set and result-tree-fragment variables come back as IXMLValue, and their XML text
        // is searched for the first item's markup.
        assertTrue(((IXMLValue) frame.variable("$n").getValue()).xmlValue().xmlText().contains("<item>a</item>"));
        assertTrue(((IXMLValue) frame.variable("$rtf").getValue()).xmlValue().xmlText().contains("<b>a</b>"));
        // Nothing has been written inside out yet, because the breakpoint falls before the first i
        // element.
        assertEquals("<out/>", ((IXMLValue) frame.variable(XSLTDebugConstants.OUTPUT_XML).getValue()).xmlValue().xmlText());

        // The breakpoints are deleted before resuming; otherwise the second item would stop again,
        // and get would time out after 5 seconds.
        debugger.eventRequestManager().deleteBreakpoints();
        thread.resume();
        transform.get(5, TimeUnit.SECONDS);
        // A content handler of any other type yields null here, which makes the comparison fail.
        assertEquals("<out><i>hi a</i><i>hi b</i></out>", listener.getContentHandler() instanceof XSLTDebuggerTraceEventsImpl.XSLTXMLContentHandler
                ? ((XSLTDebuggerTraceEventsImpl.XSLTXMLContentHandler) listener.getContentHandler()).streamToString() : null);
        debugger.disconnect();
    }

    @Test
    void stylesheetWithoutUrlIsTransformedUntraced() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // The proxy counts every call to any IEventManager method and returns null for each.
        IEventManager counting = (IEventManager) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IEventManager.class}, (proxy, method, args) -> {
                    calls.incrementAndGet();
                    return null;
                });
        XSLTDebuggerTraceEventsImpl listener = new XSLTDebuggerTraceEventsImpl(counting, new XSLOutput());
        // A StreamSource built from an input stream carries no system id, so the stylesheet has no
        // URL; the transform must still write the full output while calls stays 0.
        XSLTDebugRunner.transform(new StreamSource(getClass().getResourceAsStream("/trace.xsl")), input(), listener,
                listener.getContentHandler());
        assertEquals(0, calls.get());
        assertEquals("<out><i>hi a</i><i>hi b</i></out>",
                ((XSLTDebuggerTraceEventsImpl.XSLTXMLContentHandler) listener.getContentHandler()).streamToString());
    }

    /** Text output writes characters while no element is open; the output handler takes them. */
    @Test
    void textOutputIsTaken() throws Exception {
        String xsl = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
                + "<xsl:output method='text'/><xsl:template match='/'>items: <xsl:value-of select='count(list/item)'/>"
                + "</xsl:template></xsl:stylesheet>";
        // A null event manager is passed, and the stylesheet again comes from a reader with no
        // URL.
        XSLTDebuggerTraceEventsImpl listener = new XSLTDebuggerTraceEventsImpl(null, new XSLOutput());
        XSLTDebugRunner.transform(new StreamSource(new StringReader(xsl)), input(), listener, listener.getContentHandler());
        // The literal "items: " followed by the count of the two input items.
        assertEquals("items: 2",
                ((XSLTDebuggerTraceEventsImpl.XSLTXMLContentHandler) listener.getContentHandler()).streamToString());
    }

    /** A stylesheet error (here an unclosed element) ends in the XSLException that transform declares. */
    @Test
    void stylesheetErrorIsAnXSLException() {
        // The out element is never closed, so the stylesheet is not well-formed XML.
        String xsl = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
                + "<xsl:template match='/'><out></xsl:template></xsl:stylesheet>";
        XSLTDebuggerTraceEventsImpl listener = new XSLTDebuggerTraceEventsImpl(null, new XSLOutput());
        assertThrows(XSLException.class, () -> XSLTDebugRunner.transform(
                new StreamSource(new StringReader(xsl)), input(), listener, listener.getContentHandler()));
    }
}

package com.bea.wli.sb.transports.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import devtools.stubs.sbdispatcher.StandInContextFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPMessage;

import org.apache.xmlbeans.XmlObject;
import org.junit.jupiter.api.Test;

class SBConnectionFactoryTest {

  /**
   * Every call builds a new context. The PROXIES entry is a comma-and-space separated list, which
   * here gives two names in that order.
   */
  private static Context context() throws Exception {
    Hashtable<String, Object> env = new Hashtable<>();
    env.put(Context.INITIAL_CONTEXT_FACTORY, StandInContextFactory.class.getName());
    env.put(Context.PROVIDER_URL, "http://localhost:7001");
    env.put(StandInContextFactory.PROXIES, "Echo, Orders");
    return new InitialContext(env);
  }

  /**
   * Sends one "echo" call tagged with a "kind" header set to the payload's simple class name, such
   * as "String" or "byte[]". Getting the header back shows that headers travel both ways, and then
   * the response payload is returned.
   */
  private static Object echo(SBConnection conn, Object payload) throws Exception {
    SBMessageContext msg = conn.createMessageContext();
    msg.setRequestPayload(payload);
    Map<String, Object> headers = new HashMap<>();
    headers.put("kind", payload.getClass().getSimpleName());
    msg.setRequestHeaders(headers);
    conn.send(msg, new SBTransportOptions().setOperationName("echo"));
    assertEquals(payload.getClass().getSimpleName(), msg.getResponseHeaders().get("kind"));
    return msg.getResponsePayload();
  }

  @Test
  void sendsEachPayloadKind() throws Exception {
    SBConnection conn = SBConnectionFactory.create("sb://Echo", context());
    assertEquals("hello", echo(conn, "hello"));
    // The arrays are compared element by element, since the echoed array need not be the same
    // instance.
    assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) echo(conn, new byte[] {1, 2, 3}));
    XmlObject xml = XmlObject.Factory.parse("<order id='7'/>");
    // The check looks for double quotes because the serialized reply does not keep the
    // single-quoted attribute from the source.
    assertTrue(((XmlObject) echo(conn, xml)).xmlText().contains("id=\"7\""));
    assertEquals("direct", ((SOAMessage) echo(conn, new SOAMessage("direct"))).getMessage());
    // Each row pairs a SAAJ protocol name with its envelope namespace, covering SOAP 1.1 and 1.2.
    String[][] envelopes = {
      {"SOAP 1.1 Protocol", "http://schemas.xmlsoap.org/soap/envelope/"},
      {"SOAP 1.2 Protocol", "http://www.w3.org/2003/05/soap-envelope"}};
    for (String[] e : envelopes) {
      String env = "<e:Envelope xmlns:e='" + e[1] + "'><e:Body><ping xmlns='urn:t'>1</ping></e:Body></e:Envelope>";
      SOAPMessage soap = MessageFactory.newInstance(e[0]).createMessage(new MimeHeaders(),
        new ByteArrayInputStream(env.getBytes(StandardCharsets.UTF_8)));
      SOAPMessage back = (SOAPMessage) echo(conn, soap);
      // The reply keeps the request's envelope namespace, so the SOAP version is preserved through
      // the round trip.
      assertEquals(e[1], back.getSOAPPart().getEnvelope().getNamespaceURI());
      assertEquals("1", back.getSOAPBody().getTextContent());
    }
    conn.close();
    // After close, send throws IllegalStateException, not the IllegalArgumentException that an
    // empty context gets on an open connection.
    assertThrows(IllegalStateException.class, () -> conn.send(conn.createMessageContext(), null));
  }

  @Test
  void anErrorPayloadSurvivesSerialization() throws Exception {
    String env = "<e:Envelope xmlns:e='http://schemas.xmlsoap.org/soap/envelope/'><e:Body><f>1</f></e:Body></e:Envelope>";
    SOAPMessage fault = MessageFactory.newInstance().createMessage(new MimeHeaders(),
      new ByteArrayInputStream(env.getBytes(StandardCharsets.UTF_8)));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      // After a round trip through Java serialization, the SOAP fault in the error payload must
      // still be readable, with its body text "1".
      out.writeObject(new SBTransportException("failed", fault, "BEA-380000"));
    }
    SBTransportException back = (SBTransportException)
      new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertEquals("1", ((SOAPMessage) back.getErrorPayload()).getSOAPBody().getTextContent());
  }

  @Test
  void managerListsProxiesAndWsdlAddresses() throws Exception {
    SBConnectionManager manager = SBConnectionFactory.getManager(context());
    // Copying into a List compares the proxies in order, Echo then Orders, as declared in the
    // context.
    assertEquals(List.of("Echo", "Orders"), List.copyOf(manager.getProxies()));
    // The WSDL address is the provider URL, then "/", the proxy name and "?wsdl".
    assertEquals("http://localhost:7001/Orders?wsdl", manager.getWsdlUrl("sb://Orders"));
    // An unknown proxy fails here with SBTransportException, while create wraps the same kind of
    // lookup failure in SBConnectionException.
    assertThrows(SBTransportException.class, () -> manager.getWsdlUrl("sb://Missing"));
  }

  @Test
  void refusesUnknownProxyAndEmptyRequest() throws Exception {
    SBConnectionException e = assertThrows(SBConnectionException.class,
      () -> SBConnectionFactory.create("sb://Missing", context()));
    assertTrue(e.getCause().getMessage().contains("sb://Missing"));
    SBConnection conn = SBConnectionFactory.create("sb://Echo", context());
    // A context with no request payload is refused with IllegalArgumentException when the options
    // are null.
    assertThrows(IllegalArgumentException.class, () -> conn.send(conn.createMessageContext(), null));
    SBMessageContext oneWay = conn.createMessageContext();
    // The same kind of empty context is accepted in REQUEST_ONLY mode without throwing.
    conn.send(oneWay, new SBTransportOptions().setMode(SBTransportOptions.ModeEnum.REQUEST_ONLY));
  }
}

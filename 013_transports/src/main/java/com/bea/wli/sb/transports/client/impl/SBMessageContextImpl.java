/*
 * Holds one message payload and its header map for either the request or the response side of a
 * transport call, with one flag recording which side was set last, so the getters for the other
 * side return null. Setting a payload also records its SBSourceTypeEnum kind, and that kind drives
 * custom Java serialization. writeObject turns the live payload into a serializable content
 * object, a numeric type id and, for SOAP messages, MIME headers; readObject rebuilds the payload
 * from those fields. toString hands the formatting of headers and payload to SBSourceTypeEnum
 * helpers.
 */
package com.bea.wli.sb.transports.client.impl;

import com.bea.wli.sb.transports.client.SBMessageContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

/**
 * SBMessageContext is what the user interacts with.
 */
public final class SBMessageContextImpl implements SBMessageContext, Serializable {
  private static boolean isDebugEnabled() {
      return false;
  }

  private static void debug(String s) {
      System.out.println(s);
  }

  /**
   * source and sourceType are transient because the payload, such as a SAAJ SOAPMessage, is not
   * written directly; writeObject stores it through content, type and soapMimeHeaders instead.
   */
  private transient Object source;
  private transient SBSourceTypeEnum sourceType = null;
  /**
   * One map serves both sides; isRequest decides whether getRequestHeaders or getResponseHeaders
   * exposes it.
   */
  private Map<String, Object> headers;
  private boolean isRequest;

  private static final long serialVersionUID = 1L;

  // for serialization
  private Object content;
  /**
   * Holds the id from SBSourceTypeEnum.getId, or -1 when there is no payload type; readObject maps
   * it back through getFromId.
   */
  private int type;
  private Map<String, Object> soapMimeHeaders;

  public Object getRequestPayload() {
      if (isRequest) {
          return source;
      }
      return null;
  }

  public @Override
  void setRequestPayload(Object source) throws IllegalArgumentException {
      setPayload(source);
      isRequest = true;
  }

  public Map<String, Object> getRequestHeaders() {
      if (isRequest) {
          return headers;
      }
      return null;
  }

  public @Override
  void setRequestHeaders(Map<String, Object> headers) {
      // When no map is held yet, the caller's map object itself is kept, so later changes to it
      // show here. Otherwise the new entries are merged in, replacing equal keys, and a null
      // argument leaves the held map as it is.
      if (null == this.headers) {
          this.headers = headers;
      } else if (null != headers){
          this.headers.putAll(headers);
      }
      // Setting request headers switches the side to request, so headers set earlier for a
      // response then appear only through getRequestHeaders.
      isRequest = true;
  }

  public @Override
  Map<String, Object> getResponseHeaders() {
      if (!isRequest) {
          return headers;
      }
      return null;
  }

  public void setResponseHeaders(Map<String, Object> headers) {
      if (null == this.headers) {
          this.headers = headers;
      } else if (null != headers){
          this.headers.putAll(headers);
      }
      isRequest = false;
  }

  @Override
  public Object getResponsePayload() {
      if (!isRequest) {
          return source;
      }
      else {
          return null;
      }
  }

  public void setResponsePayload(Object source) throws IllegalArgumentException {
      setPayload(source);
      isRequest = false;
  }

  public SBSourceTypeEnum getType() {
      return sourceType;
  }

  @Override
  public void clear() {
     source = null;
     headers = null;
     isRequest = false;
     content = null;
     sourceType = null;
     // -1 is the id that getFromId maps back to a null type.
     type = -1;
  }

  private void writeObject(java.io.ObjectOutputStream out) throws IOException {
      if (isDebugEnabled()) {
          debug("+SBMessageContextImpl.writeObject");
      }

      // These fields are filled just before defaultWriteObject because only non-transient fields
      // get written; a null sourceType writes null content and type -1.
      content = (null == sourceType)? null : sourceType.getContent(source);
      if (SBSourceTypeEnum.SOAP_BYTES == sourceType) {
          // getSoapMimeHeaders returns null unless the SOAPMessage has attachments, so a plain
          // SOAP message is written without MIME headers.
          soapMimeHeaders = SBSourceTypeEnum.getSoapMimeHeaders(source);
      }
      type = (null == sourceType)? -1 : sourceType.getId();

      out.defaultWriteObject();

      if (isDebugEnabled()) {
          debug("-SBMessageContextImpl.writeObject");
      }
  }

  private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
      if (isDebugEnabled()) {
          debug("+SBMessageContextImpl.readObject");
      }

      in.defaultReadObject();
      // getFromId throws IllegalArgumentException for an id it does not know, for example 2.
      sourceType = SBSourceTypeEnum.getFromId(type);
      source = (null == sourceType)? null : sourceType.getSource(content, soapMimeHeaders);

      // Help the GC
      content = null;
      soapMimeHeaders = null;
      if (isDebugEnabled()) {
          debug("-SBMessageContextImpl.readObject");
      }
  }

  private void setPayload(Object source) throws IllegalArgumentException {

      // TODO check the source type and log/error if null.
      this.source = source;
      // getType returns null for a null payload and throws IllegalArgumentException for an
      // unsupported class; the public setters change isRequest only after this returns.
      sourceType = SBSourceTypeEnum.getType(source);
  }

  //
  // utilities
  //
  @Override
  public String toString() {
      StringBuffer buf = new StringBuffer();

      buf.append('\n');
      buf.append("------------------------------------------");
      buf.append('\n');
      buf.append("     --- SBMessageContext ");
      buf.append(isRequest? "REQUEST ---" : " RESPONSE ---");
      buf.append('\n');
      buf.append("------------------------------------------");
      buf.append('\n');
      buf.append("- Source type: ").append(getType());
      buf.append('\n');
      buf.append('\n');
      buf.append("---------------- Headers ------------------");
      buf.append('\n');
      buf.append(SBSourceTypeEnum.displayCustomHeaders(headers));
      buf.append('\n');
      buf.append(SBSourceTypeEnum.displaySoapMimeHeaders(source));
      buf.append('\n');
      buf.append("--------------- Payload -------------------");
      buf.append('\n');
      buf.append(SBSourceTypeEnum.displayPayload(sourceType, source));
      buf.append('\n');
      buf.append("--------- END SBMessageContext -------------");
      buf.append('\n');

      return buf.toString();
  }
}

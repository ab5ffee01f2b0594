/*
 * Converts JAXB-annotated objects to and from JSON through one shared Jackson ObjectMapper. It is
 * configured on first use to take property names from JAXB annotations and to leave out null
 * values. Writes use an indenting ObjectWriter, and reads go straight through the mapper.
 */
package com.oracle.cie.common.dao.jaxb;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JaxbJsonHandler
{
  private static ObjectMapper _objectMapper = null;
  
  public JaxbJsonHandler()
  {
  }
  
  /**
   * Creates missing parent directories first. The result of mkdirs is not checked, so a failure
   * shows up when Jackson opens the file.
   */
  public static void saveJson(Object jaxbObject, File file)
    throws IOException
  {
    if (file != null) {
      File parent = file.getParentFile();
      if ((parent != null) && (!parent.exists())) {
        parent.mkdirs();
      }
    }
    getObjectWriter().writeValue(file, jaxbObject);
  }
  
  /**
   * AUTO_CLOSE_TARGET is off, so the caller's stream stays open after writing.
   */
  public static void saveJson(Object jaxbObject, OutputStream os)
    throws IOException
  {
    getObjectWriter().writeValue(os, jaxbObject);
  }
  
  public static Object readJson(Class<?> jaxbClass, File file)
    throws IOException
  {
    return getObjectMapper().readValue(file, jaxbClass);
  }
  
  public static Object readJson(Class<?> jaxbClass, InputStream is) throws IOException
  {
    return getObjectMapper().readValue(is, jaxbClass);
  }
  
  private static ObjectWriter getObjectWriter()
  {
    return getObjectMapper().writer(SerializationFeature.INDENT_OUTPUT);
  }
  
  private static ObjectReader getObjectReader() {
    return getObjectMapper().reader();
  }
  
  /**
   * The mapper is created lazily on the first call. The JaxbAnnotationIntrospector replaces
   * Jackson's default one, so JAXB annotations decide property names. Turning off both auto-close
   * features stops the generator from closing unfinished JSON scopes or the target it writes to.
   */
  private static ObjectMapper getObjectMapper() {
    if (_objectMapper == null) {
      _objectMapper = new ObjectMapper();
      _objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
      _objectMapper.configure(JsonGenerator.Feature.AUTO_CLOSE_JSON_CONTENT, false);
      _objectMapper.configure(JsonGenerator.Feature.AUTO_CLOSE_TARGET, false);
      
      AnnotationIntrospector introspector = new JaxbAnnotationIntrospector(_objectMapper.getTypeFactory());
      _objectMapper.setAnnotationIntrospector(introspector);
    }
    return _objectMapper;
  }
}

/*
 * Keeps per-name caches of attribute, simple and complex values in front of a backing object whose
 * reads and writes are delegated to the abstract *Internal methods that subclasses supply. Each
 * getter checks its map first; on a miss it calls the internal getter and stores the result only
 * when the matching hasAttributeName, hasSimpleName or hasComplexName check accepts the name.
 * Setters write through to the internal method and then update the map, while adding a complex
 * child drops that name's cached array so the next read fetches it again. Complex values being set
 * or added are first checked for a compatible classloader. Cached names do not see changes made to
 * the backing object by other means until clearCaches runs.
 */
package com.oracle.cie.common.dao;

import com.oracle.cie.common.xmldiff.XmlDiffAspect;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caching implementation of a basic data handler
 * 
 */
public abstract class CachingDataHandler implements IDataHandler {
  
  /**
   * Each map is keyed by value name, and a key that maps to null records a known null value; this
   * is why the getters test containsKey rather than comparing get against null.
   */
  protected Map<String, Object> _attributeCache = new HashMap<String, Object>();
  protected Map<String, Object> _simpleValueCache = new HashMap<String, Object>();
  protected Map<String, IDataHandler[]> _complexValueCache = new HashMap<String, IDataHandler[]>();
  
  /**
   * Clears all internal caches.
   */
  public void clearCaches() {
    _attributeCache.clear();
    _simpleValueCache.clear();
    _complexValueCache.clear();
  }
  
  public Object getAttributeValue(String name) {
    Object value;
    // A cached null counts as a hit, so a known empty value is read internally once, not on every
    // call.
    if (!_attributeCache.containsKey(name)) {
      value = getAttributeValueInternal(name);
      // Names that fail the check are never stored, so every lookup of such a name goes to
      // getAttributeValueInternal again.
      if (hasAttributeName(name))
        _attributeCache.put(name, value);
    }
    else
      value = _attributeCache.get(name);
    return value;
  }
  
  /**
   * 
   * @see com.oracle.cie.common.dao.IDataHandler#getAttributeValue(java.lang.String)
   */
  protected abstract Object getAttributeValueInternal(String name);
  
  public void setAttributeValue(String name, Object value) {
    // The internal write happens first, so if it throws, the cache keeps its previous value.
    setAttributeValueInternal(name, value);
    if (hasAttributeName(name))
      _attributeCache.put(name, value);
  }
  protected abstract void setAttributeValueInternal(String name, Object value);
  
  public Object getSimpleValue(String name) {
    Object value;
    if (!_simpleValueCache.containsKey(name)) {
      value = getSimpleValueInternal(name);
      if (hasSimpleName(name))
        _simpleValueCache.put(name, value);
    }
    else
      value = _simpleValueCache.get(name);
    return value;
  }
  protected abstract Object getSimpleValueInternal(String name);
  
  public void setSimpleValue(String name, Object value) {
    setSimpleValueInternal(name, value);
    if (hasSimpleName(name))
      _simpleValueCache.put(name, value);
  }
  protected abstract void setSimpleValueInternal(String name, Object value);
  
  public IDataHandler[] getComplexValue(String name) {
    IDataHandler[] value;
    if (!_complexValueCache.containsKey(name)) {
      value = getComplexValueInternal(name);
      if (hasComplexName(name))
        _complexValueCache.put(name, value);
    }
    else
      value = _complexValueCache.get(name);
    return value;
  }
  protected abstract IDataHandler[] getComplexValueInternal(String name);
  
  public void setComplexValue(String name, IDataHandler[] value) {
    // Validation runs before anything is written, so a classloader mismatch throws
    // IllegalStateException and leaves both the backing object and the cache unchanged.
    validateClassLoaders(value);
    setComplexValueInternal(name, value);
    if (hasComplexName(name))
      _complexValueCache.put(name, value);
  }
  
  /**
   * Convenience wrapper method to set an array of XmlDiffAspects objects as a multi-occurring complex value.
   * 
   * @param name name of the entity
   * @param value array of XmlDiffAspect objects, each of which must be a data handler
   */
  public void setComplexValue(String name, XmlDiffAspect[] value) {
    // A null array passes through as null. Each element is cast, so an aspect that is not a data
    // handler throws ClassCastException before any write.
    IDataHandler[] dataHandlers = (value != null) ? new IDataHandler[value.length] : null;
    if (value != null)
      for (int x = 0; x < value.length; x++)
        dataHandlers[x] = (IDataHandler)value[x];
    setComplexValue(name, dataHandlers);
  }
  
  protected abstract void setComplexValueInternal(String name, IDataHandler[] value);
  
  public void setComplexValue(String name, IDataHandler value) {
    validateClassLoaders(value);
    setComplexValueInternal(name, value);
    // The single handler is cached as a one-element array so that getComplexValue returns the same
    // shape as the array setter; null is cached as null.
    if (hasComplexName(name))
      _complexValueCache.put(name, (value == null) ? null : new IDataHandler[] { value });
  }
  protected abstract void setComplexValueInternal(String name, IDataHandler value);
  
  public IDataHandler addComplexValue(String name) {
    // The new child comes from the internal method, so the stale array is discarded and the next
    // getComplexValue reads the list again.
    if (hasComplexName(name))
      _complexValueCache.remove(name);
    return addComplexValueInternal(name);
  }
  protected abstract IDataHandler addComplexValueInternal(String name);
  
  public void addComplexValue(String name, IDataHandler dataHandler) {
    if (hasComplexName(name))
      _complexValueCache.remove(name);
    validateClassLoaders(dataHandler);
    addComplexValueInternal(name, dataHandler);
  }
  protected abstract void addComplexValueInternal(String name, IDataHandler dataHandler);
  
  /**
   * Always throws DataHandlerException; saving JSON is not supported by this handler.
   */
  public void saveJson(File file) throws DataHandlerException {
    throw new DataHandlerException("Saving JSON not supported by this handler.");
  }
  
  /**
   * Always throws DataHandlerException; saving JSON is not supported by this handler.
   */
  public void saveJson(OutputStream os) throws DataHandlerException {
    throw new DataHandlerException("Saving JSON not supported by this handler.");
  }
  
  /**
   * Ensures this handler's object classloader is the classloader, or a parent of the classloader, of each
   * given data handler's object.
   */
  private void validateClassLoaders(IDataHandler... dataHandlers) {
    if (dataHandlers != null && dataHandlers.length > 0) {
      ClassLoader thisClassLoader = getObject().getClass().getClassLoader();
      for (IDataHandler dataHandler : dataHandlers) {
        if (dataHandler != null) {
          Object obj = dataHandler.getObject();
          if (obj != null) {
            List<ClassLoader> classLoaders = new ArrayList<ClassLoader>();
            ClassLoader objClassLoader = obj.getClass().getClassLoader();
            // Collects the object's loader and its ancestors; the bootstrap parent is null and
            // ends the loop. For example, with a child loader C whose parent is P, the chain is
            // [C, P]: a handler loaded by P passes, but one loaded only by C fails against an
            // object from P.
            while (objClassLoader != null) {
              classLoaders.add(objClassLoader);
              objClassLoader = objClassLoader.getParent();
            }
            if (!classLoaders.contains(thisClassLoader)) {
              throw new IllegalStateException("The classloader used by the current data handler object is not the " +
                  "same classloader or a parent classloader of the data handler object provided.");
            }
          }
        }
      }
    }
  }
}

package oracle.adf.share.config;

import java.util.Map;

import org.w3c.dom.Element;

/** Parses one section of adf-config.xml (the element of its namespace) into a map. */
public interface ADFConfigCallback {
  /**
   * storedResult is the earlier result for the same namespace, or null. A returned map replaces
   * it; null keeps it.
   */
  Map parseADFConfiguration(Element el, Map storedResult, ADFConfigParsingContext currentCtx);
}

package oracle.adf.share.config;

import java.util.Map;

import org.w3c.dom.Element;

/** Parses one section of an adf-settings.xml; sections of every settings file add to one result. */
public interface ADFSettingsCallback {
  /**
   * storedResult holds what earlier sections added; return the combined map.
   */
  Map parseADFSettings(Element domFragment, Map storedResult, ADFConfigParsingContext currentCtx);
}

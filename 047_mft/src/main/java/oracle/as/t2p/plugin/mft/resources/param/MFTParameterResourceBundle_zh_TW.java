/*
 * Supplies localized text for the zh_TW locale, keyed by message identifiers for MFT clone
 * operations. The standard ResourceBundle lookup loads it by name for that locale and reads its
 * strings through getContents.
 */
package oracle.as.t2p.plugin.mft.resources.param;

import java.util.ListResourceBundle;

/**
 * Given the base name oracle.as.t2p.plugin.mft.resources.param.MFTParameterResourceBundle and a
 * zh_TW locale, ResourceBundle.getBundle resolves this class through its naming convention. A key
 * missing here is looked up next in the parent bundle chain, such as a zh or base-name bundle if
 * one exists. If no bundle in the chain has the key, getString throws MissingResourceException.
 */
public class MFTParameterResourceBundle_zh_TW extends ListResourceBundle
{
  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle calls this once, on the
   * first lookup, and copies the pairs into its own map, so changes made to the array after that
   * are not seen. Every key and value must be non-null, or that first load throws
   * NullPointerException. If a key appears twice, the later row overwrites the earlier one in the
   * map.
   */
  @Override
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a two-element pair: a String key, then its message. Keys share the MFT_CLONE_
   * prefix and a number, followed by a suffix. INFO and TRC rows stand alone. Numbers 94700 to
   * 94709 each come as an ERR, CAUSE and ACTION triple. Values split across lines are joined with
   * +, which still forms one compile-time constant. Indexed markers such as {0} follow the
   * java.text.MessageFormat argument syntax. For example, the 94517 entry uses {0} through {4}, so
   * it needs five arguments. A message with no marker, like 94500, needs none. Some values end in
   * trailing spaces, and these are part of the stored string.
   */
  static final Object[][] contents =
    {
    { "MFT_CLONE_94007_INFO", "\u6b63\u5728\u5c07\u5b58\u6a94\u5f9e [{0}] \u65b0\u589e\u81f3 [{1}]." }, 
    { "MFT_CLONE_94500_TRC", "MFT \u8ffd\u8e64." }, 
    { "MFT_CLONE_94501_TRC", "\u532f\u51fa\u300cMFT \u63cf\u8ff0\u8cc7\u6599\u300d\u5931\u6557." }, 
    { "MFT_CLONE_94502_TRC", "\u5c07\u532f\u51fa\u7684\u300cMFT \u63cf\u8ff0\u8cc7\u6599\u300d\u65b0\u589e\u81f3\u300c\u5132\u5b58\u5340\u57df JAR\u300d\u5931\u6557." }, 
    { "MFT_CLONE_94503_TRC", "\u8b80\u53d6\u300c\u63cf\u8ff0\u8cc7\u6599\u300dZip \u6a94\u6848\u6642\u767c\u751f\u932f\u8aa4." }, 
    { "MFT_CLONE_94504_TRC", "\u8b80\u53d6\u300c\u79fb\u52d5\u8a08\u756b\u300d\u6642\u767c\u751f\u932f\u8aa4. \u8acb\u78ba\u5b9a\u300c\u79fb\u52d5\u8a08\u756b\u300d\u6a94\u6848\u6b63\u78ba." }, 
    { "MFT_CLONE_94505_TRC", "MFT \u5df2\u5b89\u88dd\u5728 AdminServer \u4e0a." }, 
    { "MFT_CLONE_94506_TRC", "MFT PasteConfig \u5931\u6557. \u532f\u5165\u63cf\u8ff0\u8cc7\u6599\u6642\u767c\u751f\u932f\u8aa4." }, 
    { "MFT_CLONE_94507_TRC", "MFT PasteConfig \u5931\u6557. \u5c07\u63cf\u8ff0\u8cc7\u6599\u5f9e\u5b58\u6a94\u64f7\u53d6\u81f3\u66ab\u5b58\u4f4d\u7f6e\u6642\u767c\u751f\u932f\u8aa4." }, 
    { "MFT_CLONE_94508_TRC", "\u8a2d\u5b9a\u65b0\u5bc6\u78bc\u8b49\u660e\u8cc7\u6599\u6642\u767c\u751f\u7570\u5e38\u72c0\u6cc1." }, 
    { "MFT_CLONE_94509_TRC", "MFT PasteConfig \u5931\u6557. \u4ee5\u300c\u79fb\u52d5\u8a08\u756b\u300d\u7684\u503c\u66f4\u65b0 MFT \u63cf\u8ff0\u8cc7\u6599\u6642\u767c\u751f\u932f\u8aa4." }, 
    { "MFT_CLONE_94510_TRC", "MFT Plugin. \u5728 doCopyConfigValidation \u65b9\u6cd5\u4e2d." }, 
    { "MFT_CLONE_94511_TRC", "MFT Plugin. \u5728 doCopyConfig \u65b9\u6cd5\u4e2d." }, 
    { "MFT_CLONE_94512_TRC", "MFT Plugin. \u5728 doPostCopyConfig \u65b9\u6cd5\u4e2d." }, 
    { "MFT_CLONE_94513_TRC", "MFT Plugin. \u5728 doPasteConfigValidation \u65b9\u6cd5\u4e2d." }, 
    { "MFT_CLONE_94514_TRC", "MFT Plugin. \u5728 doPrePasteConfig \u65b9\u6cd5\u4e2d." }, 
    { "MFT_CLONE_94515_TRC", "MFT Plugin. \u5728 doPasteConfig \u65b9\u6cd5\u4e2d." }, 
    { "MFT_CLONE_94516_TRC", "MFT Plugin. \u5728 doPostPasteConfig \u65b9\u6cd5\u4e2d." }, 
    { "MFT_CLONE_94517_TRC", 
      "MFT \u4f3a\u670d\u5668\u8cc7\u8a0a: \u4f3a\u670d\u5668\u540d\u7a31 = {0}; \u4f4d\u5740 = {1}; \u9023\u63a5\u57e0 = {2}; SSL \u9023\u63a5\u57e0 = {3}; " + 
      "productHomeDirectory = {4}." }, 
    { "MFT_CLONE_94518_TRC", "\u6b63\u5728\u5f9e [{0}] \u532f\u5165 MFT \u63cf\u8ff0\u8cc7\u6599." }, 
    { "MFT_CLONE_94519_TRC", "\u532f\u5165\u547d\u4ee4\u6a94\u70ba: {0}." }, 

    { "MFT_CLONE_94700_ACTION", 
      "\u627e\u4e0d\u5230\u300cMFT \u4f3a\u670d\u5668\u300d\u57f7\u884c\u8655\u7406. \u8acb\u78ba\u5b9a\u7db2\u57df\u5df2\u555f\u52d5, \u4e14\u7db2\u57df\u4e2d\u7684\u6240\u6709\u53d7\u7ba1\u7406\u4f3a\u670d\u5668\u7686\u5df2\u555f\u52d5." }, 
    { "MFT_CLONE_94700_CAUSE", "\u627e\u4e0d\u5230\u4efb\u4f55\u57f7\u884c\u4e2d\u7684\u300cMFT \u4f3a\u670d\u5668\u300d\u57f7\u884c\u8655\u7406." }, 
    { "MFT_CLONE_94700_ERR", "\u627e\u4e0d\u5230\u300cMFT \u4f3a\u670d\u5668\u300d\u8cc7\u8a0a." }, 
    { "MFT_CLONE_94701_ACTION", 
      "\u9023\u7dda\u81f3\u7db2\u57df\u4e2d\u7684\u300cMFT \u4f3a\u670d\u5668\u300d\u6642\u767c\u751f\u932f\u8aa4. \u8acb\u78ba\u5b9a\u7db2\u57df\u5df2\u555f\u52d5, \u4e14\u7db2\u57df\u4e2d\u7684\u6240\u6709\u53d7\u7ba1\u7406\u4f3a\u670d\u5668\u7686\u5df2\u555f\u52d5." }, 
    { "MFT_CLONE_94701_CAUSE", 
      "\u9023\u7dda\u81f3\u7db2\u57df\u4e2d\u7684\u300cMFT \u4f3a\u670d\u5668\u300d\u6642\u767c\u751f\u7570\u5e38\u72c0\u6cc1. \u539f\u56e0: [{0}]." }, 
    { "MFT_CLONE_94701_ERR", "\u9023\u7dda\u81f3\u300cMFT \u4f3a\u670d\u5668\u300d\u6642\u767c\u751f\u932f\u8aa4." }, 
    { "MFT_CLONE_94702_ACTION", 
      "\u6240\u9023\u7dda\u7684\u7db2\u57df\u4e0d\u662f MFT \u7db2\u57df. \u8acb\u78ba\u5b9a\u60a8\u63d0\u4f9b\u7684\u662f\u5b89\u88dd\u4e86 MFT \u7684\u7db2\u57df\u4f4d\u7f6e, " + 
      "\u7136\u5f8c\u518d\u8a66\u4e00\u6b21." }, 
    { "MFT_CLONE_94702_CAUSE", "\u6240\u9023\u7dda\u7684\u7db2\u57df\u4e0d\u662f MFT \u7db2\u57df." }, 
    { "MFT_CLONE_94702_ERR", "\u7db2\u57df\u4e0d\u662f MFT \u7db2\u57df." }, 
    { "MFT_CLONE_94703_ACTION", "\u8acb\u78ba\u5b9a\u79fb\u52d5\u8a08\u756b\u4e2d\u7684\u6240\u6709\u6307\u5b9a\u503c\u7686\u6b63\u78ba." }, 
    { "MFT_CLONE_94703_CAUSE", "\u6307\u5b9a\u7684\u79fb\u52d5\u8a08\u756b\u7121\u6548." }, 
    { "MFT_CLONE_94703_ERR", "\u5256\u6790\u79fb\u52d5\u8a08\u756b\u6642\u767c\u751f\u932f\u8aa4." }, 
    { "MFT_CLONE_94704_ACTION", "\u8acb\u78ba\u5b9a\u7db2\u57df\u5df2\u555f\u52d5." }, 
    { "MFT_CLONE_94704_CAUSE", 
      "\u61c9\u7528\u7a0b\u5f0f \"mft-app\" \u672a\u8655\u65bc\u4f5c\u7528\u4e2d\u72c0\u614b. " + 
      "\u7121\u6cd5\u57f7\u884c MFT \u7279\u5b9a\u7684\u300c\u8cbc\u4e0a\u7d44\u614b\u300d\u4f5c\u696d. " }, 
    { "MFT_CLONE_94704_ERR", "\"mft-app\" \u5df2\u505c\u6b62\u4f5c\u7528. " }, 
    { "MFT_CLONE_94705_ACTION", "\u8acb\u78ba\u5b9a\u5df2\u70ba\u8a72\u7279\u6027\u7522\u751f\u9069\u7576\u7684\u5bc6\u78bc\u6a94. " }, 
    { "MFT_CLONE_94705_CAUSE", "\u6307\u5b9a\u7684\u5bc6\u78bc\u6a94\u5c0d\u6307\u5b9a\u7684\u7279\u6027\u800c\u8a00\u4e0d\u6b63\u78ba. " }, 
    { "MFT_CLONE_94705_ERR", "\u6307\u5b9a\u7684\u5bc6\u78bc\u6a94 {0} \u5c0d {1} \u800c\u8a00\u4e0d\u6b63\u78ba. " },

    { "MFT_CLONE_94706_ACTION", 
      "\u8acb\u78ba\u5b9a MFT \u4f3a\u670d\u5668\u5df2\u555f\u52d5\u4e26\u5728\u57f7\u884c\u4e2d. " + 
      "\u4ea6\u8acb\u78ba\u5b9a MFT \u63cf\u8ff0\u8cc7\u6599\u8655\u65bc\u4e00\u81f4\u7684\u72c0\u614b, \u7136\u5f8c\u518d\u8a66\u4e00\u6b21." }, 
     
    { "MFT_CLONE_94706_CAUSE", 
      "\u5c07 MFT \u63cf\u8ff0\u8cc7\u6599\u532f\u51fa\u81f3 copyConfig \u5b58\u6a94\u6642\u767c\u751f\u7570\u5e38\u72c0\u6cc1. " }, 
    { "MFT_CLONE_94706_ERR", "\u5c07 MFT \u63cf\u8ff0\u8cc7\u6599\u532f\u51fa\u81f3 copyConfig \u5b58\u6a94\u6642\u767c\u751f\u932f\u8aa4. " }, 
    { "MFT_CLONE_94707_ACTION", 
      "\u8acb\u78ba\u5b9a\u7db2\u57df\u5df2\u555f\u52d5, \u4e14\u7db2\u57df\u4e2d\u7684\u6240\u6709\u53d7\u7ba1\u7406\u4f3a\u670d\u5668\u7686\u5df2\u555f\u52d5." }, 
    { "MFT_CLONE_94707_CAUSE", 
      "\u5f9e\u532f\u51fa\u7684\u63cf\u8ff0\u8cc7\u6599\u7522\u751f MFT \u79fb\u52d5\u8a08\u756b\u6642\u767c\u751f\u7570\u5e38\u72c0\u6cc1. " }, 
    { "MFT_CLONE_94707_ERR", "\u7522\u751f MFT \u79fb\u52d5\u8a08\u756b\u6642\u767c\u751f\u932f\u8aa4. " }, 
    { "MFT_CLONE_94708_ACTION",
      "\u8acb\u78ba\u5b9a\u7db2\u57df\u5df2\u555f\u52d5, \u4e14\u5df2\u6b63\u78ba\u5b89\u88dd MFT \u61c9\u7528\u7a0b\u5f0f." },
    { "MFT_CLONE_94708_CAUSE", 
      "\u555f\u52d5\u7db2\u57df\u4e2d\u7684 MFT \u4f3a\u670d\u5668\u6642\u767c\u751f\u7570\u5e38\u72c0\u6cc1. " },
    { "MFT_CLONE_94708_ERR", "\u555f\u52d5 MFT \u4f3a\u670d\u5668\u6642\u767c\u751f\u7570\u5e38\u72c0\u6cc1  " }, 
    { "MFT_CLONE_94709_ACTION",
      "\u8acb\u78ba\u5b9a\u7db2\u57df\u5df2\u555f\u52d5, \u4e14\u5df2\u6b63\u78ba\u5b89\u88dd MFT \u61c9\u7528\u7a0b\u5f0f." },
    { "MFT_CLONE_94709_CAUSE", 
      "\u5728 Middleware \u672c\u4f4d\u76ee\u9304\u4e2d\u627e\u4e0d\u5230 MFT \u7522\u54c1\u672c\u4f4d\u76ee\u9304. " },
    { "MFT_CLONE_94709_ERR", "\u627e\u4e0d\u5230 MFT \u7522\u54c1\u672c\u4f4d\u76ee\u9304  " } };
}

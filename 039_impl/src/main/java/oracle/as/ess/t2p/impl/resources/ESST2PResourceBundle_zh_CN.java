/*
 * Simplified-Chinese (zh_CN) texts for the ESS T2P plugin, keyed by CLONE-nnnnn codes and held in
 * one static two-column table. The table covers informational, error and command-usage texts.
 * Java's ResourceBundle.getBundle picks this class for a zh_CN locale because of its _zh_CN name
 * suffix. It then reads the table through getContents and answers getString lookups from it. Keys
 * ending in -INFO are standalone messages, while each code from 29800 to 29807 comes as an -ERR,
 * -CAUSE and -ACTION triple sharing one number. Texts containing {0} or {1} are patterns whose
 * arguments a caller supplies when formatting.
 */
package oracle.as.ess.t2p.impl.resources;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle needs only getContents, and it turns the returned rows into a key-to-value
 * map the first time a key is looked up. Each row must hold exactly a String key and a non-null
 * value, or building that map fails with an exception. If a key appeared twice, the later row
 * would overwrite the earlier one. Row order otherwise carries no meaning, so the 29090 to 29103
 * usage and argument messages can follow the 29807 triple. A key absent here is searched for in
 * the parent bundles that getBundle chains on, and getString throws MissingResourceException when
 * none of them holds it.
 */
public class ESST2PResourceBundle_zh_CN extends ListResourceBundle
{
  //~ Methods ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so this bundle and anything
    // reading the public contents field see the same rows. Because ListResourceBundle builds its
    // lookup map from these rows only once, changes made to the array after the first lookup are
    // not seen by getString. The texts follow java.text.MessageFormat pattern syntax: in
    // CLONE-29102 the doubled quotes around the dash become a single quoted dash once formatted,
    // and {0} and {1} take the value and the parameter name in that order. CLONE-29090 is one
    // string joined with +, using newline and tab escapes to lay out the essEnvPropsCtl.sh option
    // list line by line.
    return contents;
  }//end getContents method

  //~ Static Fields/Initializers ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

  public static final Object[][] contents =
    {
      {
        "CLONE-29000-INFO",
        "\u662f ESS \u57df = {0}\u3002"
      },
      {
        "CLONE-29001-INFO",
        "\u6B63\u5728\u6267\u884C ESS T2P \u63D2\u4EF6\u7684 \"\u590D\u5236\u914D\u7F6E\u9A8C\u8BC1\" \u64CD\u4F5C\u3002"
      },
      {
        "CLONE-29002-INFO",
        "\u6B63\u5728\u6267\u884C ESS T2P \u63D2\u4EF6\u7684 \"\u590D\u5236\u914D\u7F6E\" \u64CD\u4F5C\u3002"
      },
      {
        "CLONE-29003-INFO",
        "\u6B63\u5728\u6267\u884C ESS T2P \u63D2\u4EF6\u7684 \"\u590D\u5236\u540E\u914D\u7F6E\" \u64CD\u4F5C\u3002"
      },
      {
        "CLONE-29004-INFO",
        "\u4E0D\u662F\u6709\u6548\u7684 ESS \u57DF\u3002\u6B63\u5728\u8DF3\u8FC7 ESS \u7279\u5B9A\u7684\u590D\u5236\u914D\u7F6E\u6B65\u9AA4\u3002"
      },
      {
        "CLONE-29005-INFO",
        "\u53D1\u73B0\u662F\u6709\u6548\u7684 ESS \u57DF\u3002\u6B63\u5728\u7EE7\u7EED ESS \u7279\u5B9A\u7684\u590D\u5236\u914D\u7F6E\u6B65\u9AA4\u3002"
      },
      {
        "CLONE-29006-INFO",
        "\"ess.config.dir\" \u5C5E\u6027\u5728\u590D\u5236\u914D\u7F6E\u7684 T2P_JAVA_OPTIONS \u53D8\u91CF\u4E2D\u6307\u5B9A\u4E3A \"{0}\"\u3002"
      },
      {
        "CLONE-29007-INFO",
        "\u5728\u590D\u5236\u914D\u7F6E\u7684 T2P_JAVA_OPTIONS \u53D8\u91CF\u4E2D\u6CA1\u6709\u6307\u5B9A \"ess.config.dir\" \u5C5E\u6027\u3002\u5728 env-template.xml \u4E2D\u6307\u5B9A\u7684\u53EF\u63D0\u793A\u73AF\u5883\u5C5E\u6027\u4E0D\u80FD\u6DFB\u52A0\u5230\u79FB\u52A8\u8BA1\u5212\u3002"
      },
      {
        "CLONE-29008-INFO",
        "\u6B63\u5728\u6267\u884C ESS \u63D2\u4EF6\u7684 \"\u7C98\u8D34\u524D\u914D\u7F6E\" \u64CD\u4F5C\u3002"
      },
      {
        "CLONE-29009-INFO",
        "\u6B63\u5728\u6267\u884C ESS \u63D2\u4EF6\u7684 \"\u7C98\u8D34\u914D\u7F6E\u9A8C\u8BC1\" \u64CD\u4F5C\u3002"
      },
      {
        "CLONE-29010-INFO",
        "\u6B63\u5728\u6267\u884C ESS \u63D2\u4EF6\u7684 \"\u7C98\u8D34\u914D\u7F6E\" \u64CD\u4F5C\u3002"
      },
      {
        "CLONE-29011-INFO",
        "\u6B63\u5728\u6267\u884C ESS \u63D2\u4EF6\u7684 \"\u7C98\u8D34\u540E\u914D\u7F6E\" \u64CD\u4F5C\u3002"
      },
      {
        "CLONE-29012-INFO",
        "\u4E0D\u662F\u6709\u6548\u7684 ESS \u57DF\u3002\u6B63\u5728\u8DF3\u8FC7 ESS \u7279\u5B9A\u7684\u7C98\u8D34\u914D\u7F6E\u6B65\u9AA4\u3002"
      },
      {
        "CLONE-29013-INFO",
        "\u53D1\u73B0\u662F\u6709\u6548\u7684 ESS \u57DF\u3002\u6B63\u5728\u7EE7\u7EED ESS \u7279\u5B9A\u7684\u7C98\u8D34\u914D\u7F6E\u6B65\u9AA4\u3002"
      },
      {
        "CLONE-29014-INFO",
        "\"ess.config.dir\" \u5C5E\u6027\u5728\u7C98\u8D34\u914D\u7F6E\u7684 T2P_JAVA_OPTIONS \u53D8\u91CF\u4E2D\u6307\u5B9A\u4E3A \"{0}\"\u3002"
      },
      {
        "CLONE-29015-INFO",
        "\u5728\u7C98\u8D34\u914D\u7F6E\u7684 T2P_JAVA_OPTIONS \u53D8\u91CF\u4E2D\u6CA1\u6709\u6307\u5B9A \"ess.config.dir\" \u5C5E\u6027\u3002\u8BF7\u68C0\u67E5\u590D\u5236\u914D\u7F6E\u671F\u95F4\u7684\u5C5E\u6027\u503C\u96C6\u3002"
      },
      {
        "CLONE-29016-INFO",
        "\u4F7F\u7528\u5728\u590D\u5236\u914D\u7F6E\u4E2D\u8BBE\u7F6E\u7684\u503C \"{0}\" \u7528\u4E8E\u521B\u5EFA environment.properties \u6587\u4EF6\u3002"
      },
      {
        "CLONE-29017-INFO",
        "\u5728 T2P_JAVA_OPTIONS \u53D8\u91CF\u6216\u590D\u5236\u914D\u7F6E\u4E2D\u6CA1\u6709\u6307\u5B9A \"ess.config.dir\" \u5C5E\u6027\u3002\u65E0\u6CD5\u4E3A\u6B64\u79FB\u52A8\u8BA1\u5212\u521B\u5EFA\u53EF\u63D0\u793A\u5C5E\u6027\u3002"
      },
      {
        "CLONE-29018-INFO",
        "\u6B63\u5728\u5C06\u8DEF\u5F84 \"{0}\" \u4E2D\u53EF\u7528\u7684\u53EF\u63D0\u793A\u73AF\u5883\u5C5E\u6027\u6DFB\u52A0\u5230\u79FB\u52A8\u8BA1\u5212\u3002"
      },
      {
        "CLONE-29019-INFO",
        "\u6B63\u5728\u4ECE\u79FB\u52A8\u8BA1\u5212\u4E2D\u63D0\u53D6\u73AF\u5883\u5C5E\u6027\u3002"
      },
      {
        "CLONE-29020-INFO",
        "\u73AF\u5883\u5C5E\u6027\u6587\u4EF6\u7684\u7EDD\u5BF9\u8DEF\u5F84\u6807\u8BC6\u4E3A: {0}"
      },
      {
        "CLONE-29021-INFO",
        "\u4EE5\u4E0B\u4F4D\u7F6E\u4E2D\u4E0D\u5B58\u5728 env-template.xml \u6587\u4EF6: {0}"
      },
      {
        "CLONE-29022-INFO",
        "\u5728\u4EE5\u4E0B\u4F4D\u7F6E\u4E2D\u521B\u5EFA\u4E86\u73AF\u5883\u5C5E\u6027\u6587\u4EF6: {0}"
      },
      {
        "CLONE-29023-INFO",
        "\u4ECE\u4EE5\u4E0B\u4F4D\u7F6E\u7684\u6D4B\u8BD5\u73AF\u5883\u63D0\u53D6\u4E86\u73AF\u5883\u5C5E\u6027\u6587\u4EF6: {0}"
      },
      {
        "CLONE-29024-INFO",
        "\u79FB\u52A8\u8BA1\u5212\u6CA1\u6709 ESS-EXT \u7C7B\u578B\u7684 ESS \u53EF\u79FB\u52A8\u7EC4\u4EF6\u3002\u5C06\u8DF3\u8FC7 ESS \u7684\u7C98\u8D34\u914D\u7F6E\u3002"
      },
      {
        "CLONE-29025-INFO",
        "ESS-EXT \u53EF\u79FB\u52A8\u7EC4\u4EF6\u6CA1\u6709\u4EFB\u4F55 ENVIRONMENT_PROPERTIES \u7C7B\u578B\u7684\u914D\u7F6E\u7EC4\u3002\u5C06\u8DF3\u8FC7\u73AF\u5883\u5C5E\u6027\u7684\u7C98\u8D34\u914D\u7F6E\u3002"
      },
      {
        "CLONE-29026-INFO",
        "ESS \u7684\u7C98\u8D34\u914D\u7F6E\u65E0\u6CD5\u7EE7\u7EED\u3002\u79FB\u52A8\u8BA1\u5212\u6587\u6863\u4E0D\u80FD\u4E3A\u7A7A"
      },
      {
        "CLONE-29027-INFO",
        "ESS \u7684\u7C98\u8D34\u914D\u7F6E\u65E0\u6CD5\u7EE7\u7EED\u3002\u8BF7\u786E\u4FDD\u79FB\u52A8\u8BA1\u5212\u6587\u6863\u6B63\u786E"
      },
      {
        "CLONE-29028-INFO",
        "\u5C1D\u8BD5\u5728\u6587\u4EF6\u7CFB\u7EDF\u4E2D\u521B\u5EFA RequestFileDirectory \u7ED3\u6784\u3002"
      },
      {
        "CLONE-29029-INFO",
        "\u5728 connections.xml/EssConnectionMXBean/RuntimeConfigMXBean \u4E2D\u8BBE\u7F6E\u7684 RequestFileDirectory \u4F4D\u7F6E\u4E3A: {0}"
      },
      {
        "CLONE-29030-INFO",
        "\u65E0\u6CD5\u521B\u5EFA RequestFileDirectory \u7ED3\u6784\u3002\u83B7\u53D6\u7684 RequestFileDirectory: {0}\u3002\u8BF7\u68C0\u67E5\u662F\u5426\u6B63\u786E\u8BBE\u7F6E\u4E86 RequestFileDirectory \u5C5E\u6027\u7684\u503C"
      },
      {
        "CLONE-29031-INFO",
        "\u5DF2\u521B\u5EFA\u76EE\u5F55\u7ED3\u6784{0}"
      },
      {
        "CLONE-29032-INFO",
        "\u76EE\u5F55\u7ED3\u6784{0}\u5DF2\u5B58\u5728\u3002"
      },
      {
        "CLONE-29033-INFO",
        "\u5728\u79FB\u52A8\u8BA1\u5212\u4E2D\u8BBE\u7F6E\u7684 RequestFileDirectory \u4F4D\u7F6E\u4E3A: {0}"
      },
      {
        "CLONE-29034-INFO",
        "\u6709\u610F\u5FFD\u7565\u4E86\u9488\u5BF9\u57DF{0}\u7684\u63D2\u4EF6\u6267\u884C"
      },
      {
        "CLONE-29035-INFO",
        "\u5141\u8BB8\u9488\u5BF9\u57DF{0}\u7684 ESS \u63D2\u4EF6\u6267\u884C"
      },
      {
        "CLONE-29036-INFO",
        "\u5728\u4EE5\u4E0B\u4F4D\u7F6E\u4E2D\u4E3A FusionApps \u73AF\u5883\u5B9A\u4F4D\u73AF\u5883\u5C5E\u6027\u6587\u4EF6: {0}\u3002"
      },
      {
        "CLONE-29037-INFO",
        "\u5728\u7279\u5B9A\u4E8E FusionApps \u7684\u9ED8\u8BA4\u4F4D\u7F6E\u4E2D\u627E\u4E0D\u5230\u73AF\u5883\u5C5E\u6027\u3002"
      },
      {
        "CLONE-29038-INFO",
        "\u5728\u7279\u5B9A\u4E8E FusionApps \u7684\u9ED8\u8BA4\u4F4D\u7F6E\u4E2D\u627E\u4E0D\u5230\u73AF\u5883\u5C5E\u6027\u3002\u8BF7\u68C0\u67E5\u590D\u5236\u914D\u7F6E\u671F\u95F4\u7684\u5C5E\u6027\u503C\u96C6\u3002"
      },
      {
        "CLONE-29039-INFO",
        "\u6B63\u5728\u89E3\u6790\u7279\u5B9A\u4E8E FusionApps \u7684\u9884\u586B\u5145\u5C5E\u6027\u503C\u3002"
      },
      {
        "CLONE-29040-INFO",
        "\u5DF2\u5C06 adf-domain-config \u5F15\u7528\u6DFB\u52A0\u5230\u79FB\u52A8\u8BA1\u5212\u3002"
      },
      {
        "CLONE-29041-INFO",
        "\u5DF2\u4ECE\u79FB\u52A8\u8BA1\u5212\u4E2D\u63D0\u53D6 adf-domain-config \u5F15\u7528\u3002"
      },
      {
        "CLONE-29042-INFO",
        "\u65E0\u6CD5\u4ECE\u79FB\u52A8\u8BA1\u5212\u4E2D\u63D0\u53D6 adf-domain-config \u5F15\u7528\u3002"
      },
      {
        "CLONE-29043-INFO",
        "\u5DF2\u5C06 adf-domain-config \u5F15\u7528\u6DFB\u52A0\u5230\u76EE\u6807\u73AF\u5883\u3002"
      },
      {
        "CLONE-29044-INFO",
        "\u5728 adf-domain-config \u7684\u79FB\u52A8\u8BA1\u5212\u4E2D\u8BBE\u7F6E\u7684 RequestFileDirectory \u4F4D\u7F6E\u4E3A: {0}"
      },
      {
        "CLONE-29045-INFO",
        "adf-domain-config \u7684\u5F15\u7528\u672A\u79FB\u52A8\u5230\u79FB\u52A8\u8BA1\u5212\u4E2D\u3002\u8BF7\u67E5\u770B\u5F15\u7528\u5728\u670D\u52A1\u5668\u4E2D\u662F\u5426\u53EF\u7528\u3002"
      },
      {
        "CLONE-29046-INFO",
        "\u65E0\u6CD5\u6DFB\u52A0\u5BF9\u76EE\u6807\u73AF\u5883\u7684 adf-domain-config \u5F15\u7528\u3002\u8BF7\u67E5\u770B\u5F15\u7528\u5728\u79FB\u52A8\u8BA1\u5212\u4E2D\u662F\u5426\u53EF\u7528\u3002"
      },
      {
        "CLONE-29047-INFO",
        "\u4ECE\u6E90\u73AF\u5883\u4E2D\u63D0\u53D6 adf-domain-config \u5F15\u7528\u65F6\u51FA\u73B0\u5F02\u5E38\u9519\u8BEF, \u63D2\u4EF6\u6267\u884C\u4ECD\u5C06\u7EE7\u7EED\u3002"
      },
      {
        "CLONE-29048-INFO",
        "\u5C06 adf-domain-config \u5F15\u7528\u6DFB\u52A0\u5230\u76EE\u6807\u73AF\u5883\u65F6\u51FA\u73B0\u5F02\u5E38\u9519\u8BEF, \u63D2\u4EF6\u6267\u884C\u4ECD\u5C06\u7EE7\u7EED\u3002"
      },
      {
        "CLONE-29049-INFO",
        "\u5DF2\u5C06 ess-config \u5F15\u7528\u6DFB\u52A0\u5230\u79FB\u52A8\u8BA1\u5212\u3002"
      },
      {
        "CLONE-29050-INFO",
        "\u5DF2\u4ECE\u79FB\u52A8\u8BA1\u5212\u4E2D\u63D0\u53D6 ess-config \u5F15\u7528\u3002"
      },
      {
        "CLONE-29051-INFO",
        "\u65E0\u6CD5\u4ECE\u79FB\u52A8\u8BA1\u5212\u4E2D\u63D0\u53D6 ess-config \u5F15\u7528\u3002"
      },
      {
        "CLONE-29052-INFO",
        "\u5DF2\u5C06 ess-config \u5F15\u7528\u6DFB\u52A0\u5230\u76EE\u6807\u73AF\u5883\u3002"
      },
      {
        "CLONE-29053-INFO",
        "ess-config \u7684\u5F15\u7528\u672A\u79FB\u52A8\u5230\u79FB\u52A8\u8BA1\u5212\u4E2D\u3002\u8BF7\u67E5\u770B\u5F15\u7528\u5728\u670D\u52A1\u5668\u4E2D\u662F\u5426\u53EF\u7528\u3002"
      },
      {
        "CLONE-29054-INFO",
        "\u65E0\u6CD5\u6DFB\u52A0\u5BF9\u76EE\u6807\u73AF\u5883\u7684 ess-config \u5F15\u7528\u3002\u8BF7\u67E5\u770B\u5F15\u7528\u5728\u79FB\u52A8\u8BA1\u5212\u4E2D\u662F\u5426\u53EF\u7528\u3002"
      },
      {
        "CLONE-29055-INFO",
        "\u4ECE\u6E90\u73AF\u5883\u4E2D\u63D0\u53D6 ess-config \u5F15\u7528\u65F6\u51FA\u73B0\u5F02\u5E38\u9519\u8BEF, \u63D2\u4EF6\u6267\u884C\u4ECD\u5C06\u7EE7\u7EED\u3002"
      },
      {
        "CLONE-29056-INFO",
        "\u5C06 ess-config \u5F15\u7528\u6DFB\u52A0\u5230\u76EE\u6807\u73AF\u5883\u65F6\u51FA\u73B0\u5F02\u5E38\u9519\u8BEF, \u63D2\u4EF6\u6267\u884C\u4ECD\u5C06\u7EE7\u7EED\u3002"
      },
      {
        "CLONE-29057-INFO",
        "env-template.xml \u6587\u4EF6\u7684\u7EDD\u5BF9\u8DEF\u5F84\u6807\u8BC6\u4E3A: {0}"
      },
      {
        "CLONE-29058-INFO",
        "\u5728\u4EE5\u4E0B\u4F4D\u7F6E\u4E2D\u4E3A FusionApps \u73AF\u5883\u5B9A\u4F4D env-template.xml \u6587\u4EF6: {0}\u3002"
      },
      {
        "CLONE-29059-INFO",
        "\u5728\u7279\u5B9A\u4E8E FusionApps \u7684\u9ED8\u8BA4\u4F4D\u7F6E\u4E2D\u627E\u4E0D\u5230 env-template.xml\u3002"
      },
      {
        "CLONE-29060-INFO",
        "env-template xml \u6587\u4EF6\u7684\u65B9\u6848\u9A8C\u8BC1\u5B8C\u6210\u3002"
      },
      {
        "CLONE-29061-INFO",
        "\u53D1\u73B0\u4E3A FA \u57DF\u3002"
      },
      {
        "CLONE-29062-INFO",
        "\u53D1\u73B0\u4E3A\u975E FA \u57DF\u3002"
      },
      {
        "CLONE-29063-INFO",
        "\u65E0\u6CD5\u5C06{0}\u6DFB\u52A0\u5230\u4E34\u65F6\u6863\u6848\u3002"
      },
      {
        "CLONE-29064-INFO",
        "\u9700\u8981\u8C03\u7528\u7684 mbean \u7684\u53C2\u6570\u4E0D\u80FD\u4E3A\u7A7A\u503C\u3002"
      },
      {
        "CLONE-29065-INFO",
        "\u5BF9\u8C61\u540D{0}\u6CA1\u6709\u6CE8\u518C\u5230 MBean \u670D\u52A1\u5668\u4E2D\u3002\u65E0\u6CD5\u5728 mbean \u4E2D\u8C03\u7528{1}\u64CD\u4F5C"
      },
      {
        "CLONE-29066-INFO",
        "\u5DF2\u7ECF\u4F7F SOA \u8054\u63A5\u7684{0} URN \u5931\u6548\u3002"
      },
      {
        "CLONE-29067-INFO",
        "\u5C1D\u8BD5\u4F7F SOA \u8054\u63A5\u7684 URN \u5931\u6548\u3002"
      },
      {
        "CLONE-29800-ERR",
        "\u627E\u4E0D\u5230 env-template.xml\u3002\u53EF\u63D0\u793A\u73AF\u5883\u5C5E\u6027\u65E0\u6CD5\u6DFB\u52A0\u5230\u79FB\u52A8\u8BA1\u5212\u3002"
      },
      {
        "CLONE-29800-CAUSE",
        "\u5728\u590D\u5236\u914D\u7F6E\u7684 T2P_JAVA_OPTIONS \u53D8\u91CF\u4E2D\u6CA1\u6709\u6307\u5B9A \"ess.config.dir\" \u5C5E\u6027\u3002"
      },
      {
        "CLONE-29800-ACTION",
        "\u8BF7\u786E\u4FDD\u5728\u590D\u5236\u914D\u7F6E\u7684 T2P_JAVA_OPTIONS \u53D8\u91CF\u4E2D\u6307\u5B9A\u4E86\u5C5E\u6027 \"ess.config.dir\"\u3002\u63D2\u4EF6\u6267\u884C\u4ECD\u5C06\u7EE7\u7EED\u3002"
      },
      {
        "CLONE-29801-ERR",
        "\u73AF\u5883\u5C5E\u6027\u7684 ESS \u63D2\u4EF6\u81EA\u6D4B\u5931\u8D25\u3002"
      },
      {
        "CLONE-29801-CAUSE",
        "\u73AF\u5883\u5C5E\u6027\u7684\u590D\u5236\u914D\u7F6E\u6267\u884C\u5931\u8D25\u3002"
      },
      {
        "CLONE-29801-ACTION",
        "\u8BF7\u786E\u4FDD\u6307\u5B9A\u7684\u6240\u6709\u503C\u6B63\u786E\u5E76\u4E14\u57DF\u6B63\u786E\u3002\u6709\u5173\u8BE6\u7EC6\u4FE1\u606F, \u8BF7\u67E5\u770B\u514B\u9686\u65E5\u5FD7\u3002\u63D2\u4EF6\u6267\u884C\u4ECD\u5C06\u7EE7\u7EED\u3002"
      },
      {
        "CLONE-29802-ERR",
        "\u73AF\u5883\u5C5E\u6027\u7684 ESS \u63D2\u4EF6\u81EA\u6D4B\u5931\u8D25\u3002"
      },
      {
        "CLONE-29802-CAUSE",
        "\u73AF\u5883\u5C5E\u6027\u7684\u7C98\u8D34\u914D\u7F6E\u6267\u884C\u5931\u8D25\u3002"
      },
      {
        "CLONE-29802-ACTION",
        "\u8BF7\u786E\u4FDD\u6240\u6709\u6307\u5B9A\u503C\u6B63\u786E\u5E76\u4E14\u57DF\u6B63\u786E\u3002\u6709\u5173\u8BE6\u7EC6\u4FE1\u606F, \u8BF7\u67E5\u770B\u514B\u9686\u65E5\u5FD7\u3002\u63D2\u4EF6\u6267\u884C\u4ECD\u5C06\u7EE7\u7EED\u3002"
      },
      {
        "CLONE-29803-ERR",
        "\u6267\u884C\u73AF\u5883\u5C5E\u6027\u7684\u7C98\u8D34\u914D\u7F6E\u65F6\u51FA\u73B0\u95EE\u9898\u3002"
      },
      {
        "CLONE-29803-CAUSE",
        "environment.properties \u6587\u4EF6\u65E0\u6CD5\u5199\u5165\u6587\u4EF6\u7CFB\u7EDF\u3002"
      },
      {
        "CLONE-29803-ACTION",
        "\u8BF7\u786E\u4FDD\u4E3A environment.properties \u7684\u6307\u5B9A\u4F4D\u7F6E\u8BBE\u7F6E\u4E86\u5199\u5165\u6743\u9650\u3002\u6709\u5173\u8BE6\u7EC6\u4FE1\u606F, \u8BF7\u67E5\u770B\u514B\u9686\u65E5\u5FD7\u3002\u63D2\u4EF6\u6267\u884C\u4ECD\u5C06\u7EE7\u7EED\u3002"
      },
      {
        "CLONE-29804-ERR",
        "\u65E0\u6CD5\u5728\u6587\u4EF6\u7CFB\u7EDF\u4E2D\u521B\u5EFA RequestFileDirectory \u7ED3\u6784\u3002"
      },
      {
        "CLONE-29804-CAUSE",
        "\u65E0\u6CD5\u5728\u6587\u4EF6\u7CFB\u7EDF\u4E2D\u521B\u5EFA\u76EE\u5F55\u7ED3\u6784\u3002"
      },
      {
        "CLONE-29804-ACTION",
        "\u8BF7\u786E\u4FDD\u4E3A\u6307\u5B9A\u4F4D\u7F6E\u8BBE\u7F6E\u4E86\u5199\u5165\u6743\u9650\u3002\u6709\u5173\u8BE6\u7EC6\u4FE1\u606F, \u8BF7\u67E5\u770B\u514B\u9686\u65E5\u5FD7\u3002"
      },
      {
        "CLONE-29805-ERR",
        "ESS \u63D2\u4EF6\u9A8C\u8BC1\u5931\u8D25\u3002"
      },
      {
        "CLONE-29805-CAUSE",
        "ESS \u7684 env-template \u6587\u4EF6\u9A8C\u8BC1\u5931\u8D25\u3002"
      },
      {
        "CLONE-29805-ACTION",
        "\u8BF7\u786E\u4FDD env-template xml \u6587\u4EF6\u7B26\u5408\u5176\u7279\u5B9A\u7684 xsd \u6587\u4EF6\u3002\u6709\u5173\u8BE6\u7EC6\u4FE1\u606F, \u8BF7\u67E5\u770B\u514B\u9686\u65E5\u5FD7\u3002"
      },
      {
        "CLONE-29806-ERR",
        "\u5904\u7406\u548C\u6267\u884C\u547D\u4EE4\u884C\u53C2\u6570\u65F6\u51FA\u73B0\u95EE\u9898\u3002"
      },
      {
        "CLONE-29806-CAUSE",
        "\u5904\u7406\u53C2\u6570\u65F6\u5F15\u53D1\u4E86\u5F02\u5E38\u9519\u8BEF\u3002"
      },
      {
        "CLONE-29806-ACTION",
        "\u6709\u5173\u8BE6\u7EC6\u4FE1\u606F, \u8BF7\u67E5\u770B\u514B\u9686\u65E5\u5FD7\u3002"
      },
      {
        "CLONE-29807-ERR",
        "\u8BBF\u95EE ess-wire-config.xml \u7684 mbean \u65F6\u51FA\u73B0\u95EE\u9898\u3002SOA \u8054\u63A5\u7684 URN \u4E0D\u80FD\u5931\u6548\u3002"
      },
      {
        "CLONE-29807-CAUSE",
        "\u5904\u7406\u53C2\u6570\u65F6\u5F15\u53D1\u4E86\u5F02\u5E38\u9519\u8BEF\u3002"
      },
      {
        "CLONE-29807-ACTION",
        "\u8BF7\u786E\u4FDD\u73AF\u5883\u548C\u57DF\u7684\u914D\u7F6E\u6B63\u786E\u3002\u6709\u5173\u8BE6\u7EC6\u4FE1\u606F, \u8BF7\u67E5\u770B\u514B\u9686\u65E5\u5FD7\u3002\u63D2\u4EF6\u6267\u884C\u4ECD\u5C06\u7EE7\u7EED\u3002"
      },
      {
        "CLONE-29090-INFO",
        "\n" +
        "essEnvPropsCtl.sh [-sxl sourceXmlLoc] [-v validate] [-c createprops] [-pl platform] [-tpl targetPropsLoc] [-ab appsBase] [-ac appsConfig] [-h help]\n" +
        "\t\u4E3A\u7ED9\u5B9A\u6A21\u677F xml \u6587\u4EF6\u9A8C\u8BC1\u548C\u521B\u5EFA environment.properties \u6587\u4EF6\u3002\n" +
        "\t-sxl, -sourceXmlLoc     \u5FC5\u9700    env-template.xml \u6587\u4EF6\u7684\u7EDD\u5BF9\u8DEF\u5F84\u3002\n" +
        "\t-v,   -validate         \u53EF\u9009     \u6839\u636E\u9884\u5B9A\u4E49\u65B9\u6848\u9A8C\u8BC1 env-template.xml\n" +
        "\t-c,   -createprops      \u53EF\u9009     \u6839\u636E env-template.xml \u751F\u6210 environment.properties\n" +
        "\t-pl,  -platform         \u53EF\u9009     (unix/windows) \u751F\u6210\u5C5E\u6027\u6587\u4EF6\u7684\u57FA\u7840\u5E73\u53F0\n" +
        "\t-tpl, -targetPropsLoc   \u53EF\u9009     \u521B\u5EFA environment.properties \u7684\u7EDD\u5BF9\u8DEF\u5F84\n" +
        "\t-ab,  -appsBase         \u53EF\u9009     \u8981\u66FF\u4EE3\u7684 $APPLICATIONS_BASE \u6807\u8BB0\u7684\u503C\n" +
        "\t-ac,  -appsConfig       \u53EF\u9009     \u8981\u66FF\u4EE3\u7684 $APPLICATIONS_CONFIG \u6807\u8BB0\u7684\u503C\n" +
        "\t-h,   -help             \u53EF\u9009     \u663E\u793A\u547D\u4EE4\u7528\u6CD5"
      },
      {
        "CLONE-29091-INFO",
        "\u4E3A{0}\u64CD\u4F5C\u63D0\u4F9B\u4E86\u4EE5\u4E0B\u4E0D\u652F\u6301\u7684\u53C2\u6570: {1}"
      },
      {
        "CLONE-29092-INFO",
        "\u63D0\u4F9B\u4E86\u4EE5\u4E0B\u4E0D\u652F\u6301\u7684\u53C2\u6570: {0}\u3002\u672A\u6307\u5B9A\u64CD\u4F5C\u6216\u8005\u9519\u8BEF\u6307\u5B9A\u4E86\u64CD\u4F5C"
      },
      {
        "CLONE-29093-INFO",
        "\u5728\u547D\u4EE4\u884C\u4E2D\u6307\u5B9A\u7684\u64CD\u4F5C \"{0}\" \u65E0\u6548\u3002\u64CD\u4F5C\u7684\u53EF\u80FD\u503C\u4E3A validate, createprops \u548C help"
      },
      {
        "CLONE-29094-INFO",
        "\u591A\u4E2A\u64CD\u4F5C: {0}, {1} \u4E3A\u6307\u5B9A\u7684\u547D\u4EE4\u884C"
      },
      {
        "CLONE-29095-INFO",
        "\u672A\u63D0\u4F9B\u5FC5\u9700\u53C2\u6570: {0}\u3002\u6709\u5173\u8BE6\u7EC6\u4FE1\u606F, \u8BF7\u4F7F\u7528 -help"
      },
      {
        "CLONE-29096-INFO",
        "\u5DF2\u521B\u5EFA\u6587\u4EF6: {0}"
      },
      {
        "CLONE-29097-INFO",
        "\u6839\u636E\u9884\u5B9A\u4E49\u7684 env-template.xsd \u6210\u529F\u9A8C\u8BC1\u4E86 xml: {0}"
      },
      {
        "CLONE-29098-INFO",
        "\u6587\u4EF6{0}\u4E0D\u5B58\u5728\u3002\u8BF7\u63D0\u4F9B\u6709\u6548\u7684 env-template.xml \u6587\u4EF6\u3002"
      },
      {
        "CLONE-29099-INFO",
        "\u672A\u6307\u5B9A\u5FC5\u9700\u7684\u53C2\u6570\u64CD\u4F5C\u3002\u53EF\u80FD\u503C\u4E3A -validate(-v) \u548C -createprops(-c)"
      },
      {
        "CLONE-29100-INFO",
        "\u5728\u547D\u4EE4\u884C\u4E2D\u6307\u5B9A\u7684\u5E73\u53F0 \"{0}\" \u65E0\u6548\u3002\u64CD\u4F5C\u7684\u53EF\u80FD\u503C\u4E3A windows \u548C unix "
      },
      {
        "CLONE-29101-INFO",
        "\u5C06\u4E3A\u4EE5\u4E0B\u5E73\u53F0\u751F\u6210 environment.properties: \"{0}\" "
      },
      {
        "CLONE-29102-INFO",
        "\u4E3A\u53C2\u6570 \"{1}\" \u6307\u5B9A\u7684\u503C \"{0}\" \u4EE5 ''-'' \u5F00\u5934, \u8BE5\u503C\u65E0\u6548"
      },
      {
        "CLONE-29103-INFO",
        "\u6CA1\u6709\u4E3A\u4EE5\u4E0B\u53C2\u6570\u6307\u5B9A\u503C: \"{0}\""
      }
    };
}//end ESST2PResourceBundle_zh_CN class

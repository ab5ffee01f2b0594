/*
 * Supplies the Japanese text for the ESS test-to-production cloning messages and for the usage and
 * errors of a command-line tool, keyed by message identifiers such as CLONE-29000-INFO. The class
 * is a java.util.ListResourceBundle, so callers do not use it directly: they ask ResourceBundle
 * for the base name with a Japanese locale and read strings by key. Its only data is the static
 * contents table. The getContents override hands that table to the superclass, which answers each
 * lookup from it. Keys absent here fall back to the parent bundle in the usual ResourceBundle
 * chain, or raise MissingResourceException if no bundle has them.
 */
package oracle.as.ess.t2p.impl.resources;

import java.util.ListResourceBundle;

/**
 * The _ja suffix on the class name is what lets ResourceBundle.getBundle choose this class for a
 * Japanese locale. A lookup for a locale such as ja_JP first tries a _ja_JP class, then lands
 * here, and then falls back to the unsuffixed base bundle. Because of that naming rule, renaming
 * the class or moving its package would make Japanese lookups silently use the base bundle's text.
 */
public class ESST2PResourceBundle_ja extends ListResourceBundle {

  /**
   * Keep this constructor public and without arguments. ResourceBundle.getBundle builds
   * class-based bundles by reflection through a public no-argument constructor, and without one
   * this bundle could not be loaded at all.
   */
  public ESST2PResourceBundle_ja() {
    super();
  }

  /**
   * ListResourceBundle calls this method to build its key-to-value lookup table. Each inner array
   * must be a two-element pair: a String key, then its value. A null key or value makes
   * ListResourceBundle throw NullPointerException when it builds the table. If a key appears
   * twice, the pair read later replaces the earlier one.
   */
  @Override
  protected Object[][] getContents() {
    // Returns the shared static table itself, so every instance reads the same pairs.
    return contents;
  }

  /**
   * Each row pairs a key with a Japanese pattern. INFO keys stand alone. Each error number from
   * 29800 to 29807 has three rows, with the suffixes ERR, CAUSE and ACTION, that are meant to be
   * shown together; for example, 29800 gives the message, its reason and the remedy. Rows are
   * grouped by purpose rather than sorted, so 29090–29103 come after 29807; this is harmless
   * because lookup goes through a map, not by position. The {n} markers are MessageFormat
   * placeholders. Formatting the CLONE-29000-INFO pattern with the argument "base_domain" puts
   * that name where {0} stands. In CLONE-29102-INFO, {0} is the rejected value and {1} is the
   * argument name, even though {0} comes later in the message, so callers must pass the value
   * first. Within a MessageFormat pattern, ''-'' turns into '-' in the output. The \n and \t
   * escapes in CLONE-29090-INFO print the usage text as indented lines, and \" prints a literal
   * quote.
   */
  public static final Object[][] contents =
    {
     // Start out with Clone Messages
    {"CLONE-29000-INFO",  "ESSドメイン = {0}。" },
    {"CLONE-29001-INFO",  "ESS T2Pプラグインの「構成のコピーの検証」操作を実行しています。" },
    {"CLONE-29002-INFO",  "ESS T2Pプラグインの「構成のコピー」操作を実行しています。" },
    {"CLONE-29003-INFO",  "ESS T2Pプラグインの「コピー後の構成」操作を実行しています。" },
    {"CLONE-29004-INFO",  "有効なESSドメインではありません。ESS固有の構成のコピー・ステップをスキップしています。" },
    {"CLONE-29005-INFO",  "有効なESSドメインであることが判明しました。ESS固有の構成のコピー・ステップを続行しています。" },
    {"CLONE-29006-INFO",  "\"ess.config.dir\"プロパティが構成のコピーのT2P_JAVA_OPTIONS変数で\"{0}\"に指定されています。" },
    {"CLONE-29007-INFO",  "\"ess.config.dir\"プロパティが構成のコピーのT2P_JAVA_OPTIONS変数で指定されていません。env-template.xmlで指定されたプロンプト可能な環境プロパティを移動計画に追加できません。" },
    {"CLONE-29008-INFO",  "ESSプラグインの「貼付け前の構成」操作を実行しています。" },
    {"CLONE-29009-INFO",  "ESSプラグインの「構成の貼付けの検証」操作を実行しています。" },
    {"CLONE-29010-INFO",  "ESSプラグインの「構成の貼付け」操作を実行しています。" },
    {"CLONE-29011-INFO",  "ESSプラグインの「貼付け後の構成」操作を実行しています。" },
    {"CLONE-29012-INFO",  "有効なESSドメインではありません。ESS固有の構成の貼付けステップをスキップしています。" },
    {"CLONE-29013-INFO",  "有効なESSドメインであることが判明しました。ESS固有の構成の貼付けステップを続行しています。" },
    {"CLONE-29014-INFO",  "\"ess.config.dir\"プロパティが構成の貼付けのT2P_JAVA_OPTIONS変数で\"{0}\"に指定されています。" },
    {"CLONE-29015-INFO",  "\"ess.config.dir\"が構成の貼付けのT2P_JAVA_OPTIONS変数で指定されていません。構成のコピー中に設定されたプロパティ値をチェックしています。" },
    {"CLONE-29016-INFO",  "environment.propertiesファイルの作成に、構成のコピーで設定された値\"{0}\"を使用しています。" },
    {"CLONE-29017-INFO",  "\"ess.config.dir\"プロパティがT2P_JAVA_OPTIONS変数または構成のコピーのいずれでも指定されていません。この移動計画にプロンプト可能なプロパティを作成できません。" },
    {"CLONE-29018-INFO",  "パス\"{0}\"で使用できるプロンプト可能な環境プロパティを移動計画に追加しています。" },
    {"CLONE-29019-INFO",  "環境プロパティを移動計画から抽出しています。" },
    {"CLONE-29020-INFO",  "環境プロパティ・ファイルの絶対パスは{0}であると識別されています" },
    {"CLONE-29021-INFO",  "env-template.xmlファイルが場所{0}にありません" },
    {"CLONE-29022-INFO",  "場所{0}で環境プロパティ・ファイルが作成されました" },
    {"CLONE-29023-INFO",  "環境プロパティ・ファイルが場所{0}のテスト環境から抽出されました" },
    {"CLONE-29024-INFO",  "移動計画に、タイプESS-EXTのESS移動可能コンポーネントがありません。ESSの構成の貼付けをスキップしています。" },
    {"CLONE-29025-INFO",  "ESS-EXT移動可能コンポーネントにタイプENVIRONMENT_PROPERTIESの構成グループがありません。環境プロパティの構成の貼付けをスキップしています。" },
    {"CLONE-29026-INFO",  "ESSの構成の貼付けを続行できません。移動計画ドキュメントは空にできません" },
    {"CLONE-29027-INFO",  "ESSの構成の貼付けを続行できません。移動計画ドキュメントが適切であることを確認してください" },
    {"CLONE-29028-INFO",  "ファイルシステムでRequestFileDirectory構造を作成しようとしています。" },
    {"CLONE-29029-INFO",  "connections.xml/EssConnectionMXBean/RuntimeConfigMXBeanで設定されているRequestFileDirectoryの場所は{0}です" },
    {"CLONE-29030-INFO",  "RequestFileDirectory構造を作成できません。取得されたRequestFileDirectoryは{0}です。RequestFileDirectoryプロパティの値が適切に設定されているかどうか確認してください。" },
    {"CLONE-29031-INFO",  "ディレクトリ構造{0}が作成されました" },
    {"CLONE-29032-INFO",  "ディレクトリ構造{0}はすでに存在します。" },
    {"CLONE-29033-INFO",  "移動計画で設定されているRequestFileDirectoryの場所は{0}です" },
    {"CLONE-29034-INFO",  "ドメイン{0}のプラグイン実行を意図的に無視します" },
    {"CLONE-29035-INFO",  "ドメイン{0}のESSプラグイン実行を許可します" },
    {"CLONE-29036-INFO",  "場所{0}でFusionApps環境用の環境プロパティ・ファイルを検索しています。" },
    {"CLONE-29037-INFO",  "デフォルトの場所でFusionAppsに固有の環境プロパティが見つかりません。" },
    {"CLONE-29038-INFO",  "デフォルトの場所でFusionAppsに固有の環境プロパティが見つかりません。構成のコピー中に設定されたプロパティ値をチェックしています。" },
    {"CLONE-29039-INFO",  "FusionAppsに固有の事前に移入されたプロパティ値を解決しています。" },
    {"CLONE-29040-INFO",  "adf-domain-config参照が移動計画に追加されました。" },
    {"CLONE-29041-INFO",  "adf-domain-config参照が移動計画から抽出されました。" },
    {"CLONE-29042-INFO",  "移動計画からadf-domain-config参照を抽出できません。" },
    {"CLONE-29043-INFO",  "adf-domain-config参照がターゲット環境に追加されました。" },
    {"CLONE-29044-INFO",  "adf-domain-configの移動計画で設定されているRequestFileDirectoryの場所は{0}です" },
    {"CLONE-29045-INFO",  "adf-domain-configの参照が移動計画に移動していません。サーバーで参照が使用可能かどうか確認してください。" },
    {"CLONE-29046-INFO",  "adf-domain-config参照をターゲット環境に追加できません。移動計画で参照が使用可能かどうか確認してください。" },
    {"CLONE-29047-INFO",  "ソース環境からadf-domain-config参照の抽出中に例外が発生しました。プラグイン実行は続行されます。" },
    {"CLONE-29048-INFO",  "ターゲット環境にadf-domain-config参照を追加中に例外が発生しました。プラグイン実行は続行されます。" },
    {"CLONE-29049-INFO",  "ess-config参照が移動計画に追加されました。" },
    {"CLONE-29050-INFO",  "ess-config参照が移動計画から抽出されました。" },
    {"CLONE-29051-INFO",  "移動計画からess-config参照を抽出できません。" },
    {"CLONE-29052-INFO",  "ess-config参照がターゲット環境に追加されました。" },
    {"CLONE-29053-INFO",  "ess-configの参照が移動計画に移動していません。サーバーで参照が使用可能かどうか確認してください。" },
    {"CLONE-29054-INFO",  "ess-config参照をターゲット環境に追加できません。移動計画で参照が使用可能かどうか確認してください。" },
    {"CLONE-29055-INFO",  "ソース環境からess-config参照の抽出中に例外が発生しました。プラグイン実行は続行されます。" },
    {"CLONE-29056-INFO",  "ターゲット環境にess-config参照を追加中に例外が発生しました。プラグイン実行は続行されます。" },
    {"CLONE-29057-INFO",  "env-template.xmlファイルの絶対パスは{0}であると識別されています" },
    {"CLONE-29058-INFO",  "場所{0}でFusionApps環境用のenv-template.xmlファイルを検索しています。" },
    {"CLONE-29059-INFO",  "デフォルトの場所でFusionAppsに固有のenv-template.xmlが見つかりません。" },
    {"CLONE-29060-INFO",  "env-template xmlファイルのスキーマ検証が完了しました。" },
    {"CLONE-29061-INFO",  "FAドメインであることが判明しました。" },
    {"CLONE-29062-INFO",  "非FAドメインであることが判明しました。" },
    {"CLONE-29063-INFO",  "{0}を一時アーカイブに追加できません。" },
    {"CLONE-29064-INFO",  "呼出しが必要なMbeanのパラメータはNULLにできません。" },
    {"CLONE-29065-INFO",  "ObjectName {0}はMBeanサーバーに登録されていません。MBeanで{1}操作を呼び出すことはできません" },
    {"CLONE-29066-INFO",  "SOAワイヤリングの{0} URNは無効にされました。" },
    {"CLONE-29067-INFO",  "SOAワイヤリングのURNを無効にしようとしています。" },
    {"CLONE-29800-ERR",  "env-template.xmlが見つかりません。プロンプト可能な環境プロパティを移動計画に追加できません。" },
    {"CLONE-29800-CAUSE",  "\"ess.config.dir\"プロパティが構成のコピーのT2P_JAVA_OPTIONS変数で指定されていません。" },
    {"CLONE-29800-ACTION",  "プロパティ\"ess.config.dir\"が構成のコピーのT2P_JAVA_OPTIONS変数で指定されていることを確認してください。プラグイン実行は続行されます。" },
    {"CLONE-29801-ERR",  "環境プロパティのESSプラグイン・イントロスペクションに失敗しました。" },
    {"CLONE-29801-CAUSE",  "環境プロパティの構成のコピーの実行に失敗しました。" },
    {"CLONE-29801-ACTION",  "指定したすべての値が正しく、ドメインが適切であることを確認してください。詳細はクローン・ログを確認してください。プラグイン実行は続行されます。" },
    {"CLONE-29802-ERR",  "環境プロパティのESSプラグイン・イントロスペクションに失敗しました。" },
    {"CLONE-29802-CAUSE",  "環境プロパティの構成の貼付けの実行に失敗しました。" },
    {"CLONE-29802-ACTION",  "指定したすべての値が正しく、ドメインが適切であることを確認してください。詳細はクローン・ログを確認してください。プラグイン実行は続行されます。" },
    {"CLONE-29803-ERR",  "環境プロパティの構成の貼付けの実行中に問題が発生しました。" },
    {"CLONE-29803-CAUSE",  "environment.propertiesファイルをファイルシステムに書き込むことができません。" },
    {"CLONE-29803-ACTION",  "指定されたenvironment.propertiesの場所に環境プロパティが書込み権限が設定されていることを確認してください。詳細はクローン・ログを確認してください。プラグイン実行は続行されます。" },
    {"CLONE-29804-ERR",  "ファイルシステムでRequestFileDirectory構造を作成できません。" },
    {"CLONE-29804-CAUSE",  "ファイルシステムでディレクトリ構造を作成できません。" },
    {"CLONE-29804-ACTION",  "指定された場所に書込み権限が設定されていることを確認してください。詳細はクローン・ログを確認してください。" },
    {"CLONE-29805-ERR",  "ESSプラグインの検証に失敗しました。" },
    {"CLONE-29805-CAUSE",  "ESSのenv-templateファイルの検証に失敗しました" },
    {"CLONE-29805-ACTION",  "env-template xmlファイルが特定のxsdファイルに準拠していることを確認してください。詳細はクローン・ログを確認してください。" },
    {"CLONE-29806-ERR",  "コマンド・ライン引数の処理および実行中に問題が発生しました。" },
    {"CLONE-29806-CAUSE",  "引数の処理中に例外がスローされました。" },
    {"CLONE-29806-ACTION",  "詳細はクローン・ログを確認してください。" },
    {"CLONE-29807-ERR",  "ess-wire-config.xmlのMbeanにアクセス中に問題が発生しました。SOAワイヤリングのURNは無効にできません。" },
    {"CLONE-29807-CAUSE",  "引数の処理中に例外がスローされました。" },
    {"CLONE-29807-ACTION",  "環境の構成およびドメインが適切であることを確認してください。詳細はクローン・ログを確認してください。プラグイン実行は続行されます。" },
    {"CLONE-29090-INFO",  "\nessEnvPropsCtl.sh [-sxl sourceXmlLoc] [-v validate] [-c createprops] [-pl platform] [-tpl targetPropsLoc] [-ab appsBase] [-ac appsConfig] [-h help]\n\t指定したテンプレートxmlファイルのenvironment.propertiesファイルを検証および作成します。\n\t-sxl, -sourceXmlLoc     必須    env-template.xmlファイルの絶対パス\n\t-v,   -validate         オプション     env-template.xmlを事前定義スキーマに対して検証します\n\t-c,   -createprops      オプション     env-template.xmlどおりにenvironment.propertiesを生成します\n\t-pl,  -platform         オプション     (UNIX/Windows)プロパティ・ファイルを生成するためのベース・プラットフォーム\n\t-tpl, -targetPropsLoc   オプション     environment.propertiesを作成する絶対パス\n\t-ab,  -appsBase         オプション     置換する$APPLICATIONS_BASEトークンの値\n\t-ac,  -appsConfig       オプション     置換する$APPLICATIONS_CONFIGトークンの値\n\t-h,   -help             オプション     コマンドの使用方法を表示します" },
    {"CLONE-29091-INFO",  "{0}操作に、サポートされていない次の引数が指定されました: {1}" },
    {"CLONE-29092-INFO",  "サポートされていない次の引数が指定されました: {0}。操作が指定されていないか、不適切に指定されています" },
    {"CLONE-29093-INFO",  "コマンド・ラインで指定された操作{0}は無効です。操作に指定できる値はvalidate、createpropsおよびhelpです" },
    {"CLONE-29094-INFO",  "コマンド・ラインで複数の操作{0}、{1}が指定されています" },
    {"CLONE-29095-INFO",  "必須の引数{0}が指定されていません。詳細は-helpを使用してください" },
    {"CLONE-29096-INFO",  "ファイル{0}が作成されました" },
    {"CLONE-29097-INFO",  "事前定義されたenv-template.xsdに対するxml {0}の検証に成功しました" },
    {"CLONE-29098-INFO",  "ファイル{0}が存在しません。有効なenv-template.xmlファイルを指定してください。" },
    {"CLONE-29099-INFO",  "必須の引数操作が指定されていません。指定できる値は-validate(-v)と-createprops(-c)です" },
    {"CLONE-29100-INFO",  "コマンド・ラインで指定されたプラットフォーム{0}は無効です。操作に指定できる値はwindowsとwindowsです" },
    {"CLONE-29101-INFO",  "プラットフォーム\"{0}\"にEnvironment.propertiesが生成されます" },
    {"CLONE-29102-INFO",  "''-''で始まる引数\"{1}\"に指定された値\"{0}\"は無効です" },
    {"CLONE-29103-INFO",  "引数\"{0}\"に値が指定されていません" },
    };
}

package oracle.namingpolicies;

/**
 * language codes used in Fusion Apps display file names
 */
public enum LangCode {
    /**
     * Constant names are used as file-name codes, so renaming one changes the names produced.
     */
    en,
    ko,
    fr,
    de,
    ar,
    es,
    ja,
    nl,
    zh_CN,
    zh_TW,
    pt_BR,
    it

}

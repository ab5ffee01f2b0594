package com.bea.wlxt.mfl;

/**
 * Convenience methods for replacing and inserting special
 * XML/HTML entities.
 *
 */
public class EntityReplacer {


    /* This class can be used to insert or replace special XML entities to
     /  a String object.  There are 5 entities as follows:
     /
     /         Name    Entity
     /       =======  (=====
     /       ampersand    &   &amp;
     /       lessThan     <   &lt;
     /       greaterThan  >   &gt;
     /       apostrophe   '   &apos;
     /       quote        "   &quot;
     */

    final static String lessThan = "<";
    final static String lessThanEntity = "&lt;";
    final static String greaterThan = ">";
    final static String greaterThanEntity = "&gt;";
    final static String apostrophe = "'";
    final static String apostropheEntity = "&apos;";
    final static String quote = "\"";
    final static String quoteEntity = "&quot;";
    final static String ampersand = "&";
    final static String ampersandEntity = "&amp;";


    /**
     * This method will scan the given string object and replace occurrences of the following
     * entities with their corresponding characters:  &, <, >, ', "
     *
     * @param xmlValue Value that will be evaluated.
     * @return String object which has had only XML entities replaced.
     */
    public static String replaceEntities(String xmlValue) {

        // A null value makes the StringBuffer constructor throw NullPointerException.
        StringBuffer replaced = new StringBuffer(xmlValue);

        searchAndReplace(lessThanEntity, lessThan, replaced);
        searchAndReplace(greaterThanEntity, greaterThan, replaced);
        searchAndReplace(apostropheEntity, apostrophe, replaced);
        searchAndReplace(quoteEntity, quote, replaced);
        // The ampersand entity is decoded last, so "&amp;lt;" becomes "&lt;" and not "<".
        searchAndReplace(ampersandEntity, ampersand, replaced);

        return replaced.toString();
    }


    /**
     * This method will scan the given string object and insert the corresponding XML entite(s)
     * for any occurrences of the following: &, <, >, ', "
     *
     * @param value Value that will be evaluated.
     * @return String object which has had XML entities inserted.
     */
    public static String insertEntities(String value) {

        StringBuffer inserted = new StringBuffer(value);

        // The ampersand is encoded first so that the "&" inside entities added later is not
        // escaped again. Otherwise "<" would end up as "&amp;lt;".
        searchAndReplace(ampersand, ampersandEntity, inserted);
        searchAndReplace(lessThan, lessThanEntity, inserted);
        searchAndReplace(greaterThan, greaterThanEntity, inserted);
        searchAndReplace(apostrophe, apostropheEntity, inserted);
        searchAndReplace(quote, quoteEntity, inserted);

        return inserted.toString();
    }


    /**
     * This method will call StringBuffer.replace for every occurrence of "target"
     * in the "source" parameter, continuing the search after each inserted
     * replacement until no more occurrences of "target" are found.
     *
     * @param target  characters to look for in the source string
     * @param replace characters to put in place of each occurrence of target
     * @param source  string buffer in which the replacements are made
     */
    private static void searchAndReplace(String target, String replace, StringBuffer source) {

        String temp = source.toString();

        int targetIndex = temp.indexOf(target);

        while (targetIndex != -1) {

            // The buffer is edited in place, and temp is recopied after each change so that the
            // indexes stay in step.
            source.replace(targetIndex, targetIndex + target.length(), replace);
            temp = source.toString();

            // The search resumes just past the inserted text, so a replacement that contains the
            // target is not rescanned. For "a&b", "&" becomes "&amp;" at index 1, and the next
            // search starts at 1 + 5 = 6, which avoids an endless loop.
            targetIndex = temp.indexOf(target, targetIndex + replace.length());
        }
    }


    /**
     * Unit test for EntityReplacer
     *
     * @param args Array of string arguments.
     */
    public static void main(String[] args) {

        String testOne = "Me & my friend's beer had > fun.";
        String testTwo = "\"Look\" said Alex. ";

        // Each third line should match the first, which shows the round trip is lossless for these
        // inputs.
        System.out.println(testOne);
        System.out.println(insertEntities(testOne));
        System.out.println(replaceEntities(insertEntities(testOne)));

        System.out.println(testTwo);
        System.out.println(insertEntities(testTwo));
        System.out.println(replaceEntities(insertEntities(testTwo)));
    }
}

package com.oracle.glcm.patch.wallet.commandline.validator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Check user name validation. The user name pattern allows names to contain
 * . / and - in addition to standard _.
 *
 * If the user name format is not matched, key checking is requested and the
 * key format is matched, then validation returns true.
 *
 */
public class UserNameValidator {

    private Pattern pattern;
    private Matcher matcher;

    /**
     * The user form is a name, a colon, a dotted segment, optional /segments, then ':' or '/' and
     * a final segment of at least two characters. For example, "a.b:host/dir:pw" matches.
     */
    private static final String USER_PATTERN
            = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*:[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*(/[_A-Za-z0-9-]+)*(:|/)([_A-Za-z0-9-]{2,})$";
    private static final String KEY_PATTERN
            = "[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*(/[_A-Za-z0-9-]+)*(:|/)([_A-Za-z0-9-]{2,})$";

    /**
     * Creates a validator using the user name pattern.
     */
    public UserNameValidator() {
        pattern = Pattern.compile(USER_PATTERN);
    }

    /**
     *
     * @param username username or key for validation
     * @param acceptPasswordCredential flag to return valid even if key matches
     * in addition to userid:password
     * @return true if passed validation else false
     */
    public boolean validate(final String username, boolean acceptPasswordCredential) {

        matcher = pattern.matcher(username);
        // matches() requires the whole input to match, so KEY_PATTERN behaves the same without a
        // leading ^.
        boolean bReturn = matcher.matches();
        if (!bReturn && acceptPasswordCredential) {
            // The key form is the user form without its leading "name:" part, so "host/dir:pw"
            // passes only here.
            Pattern keypattern = Pattern.compile(KEY_PATTERN);
            matcher = keypattern.matcher(username);
            bReturn = matcher.matches();
        }
        return bReturn;
    }

}

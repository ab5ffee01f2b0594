/*
 * Runs the date parser's main method with an empty argument array and passes as long as main
 * throws nothing.
 */
package oracle.as.scheduler.util;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.junit.jupiter.api.Test;

/** The parser's own self-test, as shipped. */
class ISODateParserTest
{
    @Test
    void theShippedSelfTestRuns()
    {
        assertDoesNotThrow(() -> ISODateParser.main(new String[0]));
    }
}

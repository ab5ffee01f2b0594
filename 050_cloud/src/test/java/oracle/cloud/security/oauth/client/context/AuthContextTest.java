/*
 * Checks that AuthContext.toJson writes the user and client fields of a password-flow
 * AuthContext.BasicROPC set on it.
 */
package oracle.cloud.security.oauth.client.context;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The context written to the store as JSON. */
class AuthContextTest {

    @Test
    void aPasswordFlowWritesItsUserAndClient() {
        AuthContext.BasicROPC flow = new AuthContext.BasicROPC();
        flow.setInstanceId("conn1");
        flow.setUserName("alice");
        flow.setPassword("pw");
        flow.setClientID("app1");
        flow.setClientSecret("s3cret");
        AuthContext context = new AuthContext();
        context.setAuthFlow(flow);
        String json = context.toJson();
        // Checked by substring, so field order and any other fields in the JSON do not matter.
        assertTrue(json.contains("\"userName\":\"alice\"") && json.contains("\"password\":\"pw\"")
                   && json.contains("\"clientID\":\"app1\"") && json.contains("\"clientSecret\":\"s3cret\""), json);
    }
}

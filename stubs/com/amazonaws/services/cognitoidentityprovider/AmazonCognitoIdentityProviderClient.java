// Stands in for the AWS Cognito user-pool service behind the SDK client (AwsIdentityMananger,
// OKHttp): no Cognito here. CUSTOM_AUTH issues a challenge whose one-time code is always CODE
// ("1234"); answering it with the session yields tokens, a wrong answer is refused as Cognito
// refuses it. REFRESH_TOKEN_AUTH renews tokens for a refresh token this stand-in issued.
package com.amazonaws.services.cognitoidentityprovider;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.cognitoidentityprovider.model.AuthenticationResultType;
import com.amazonaws.services.cognitoidentityprovider.model.InitiateAuthRequest;
import com.amazonaws.services.cognitoidentityprovider.model.InitiateAuthResult;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.RespondToAuthChallengeRequest;
import com.amazonaws.services.cognitoidentityprovider.model.RespondToAuthChallengeResult;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AmazonCognitoIdentityProviderClient {

    /** The one-time code every challenge of this stand-in expects. */
    public static final String CODE = "1234";

    // open challenge session -> username; refresh token -> username
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, String> REFRESH_TOKENS = new ConcurrentHashMap<>();

    public AmazonCognitoIdentityProviderClient(AWSCredentials credentials) {
    }

    public void setRegion(Region region) {
    }

    public InitiateAuthResult initiateAuth(InitiateAuthRequest request) {
        Map<String, String> parameters = request.getAuthParameters();
        if ("CUSTOM_AUTH".equals(request.getAuthFlow()) && parameters.get("USERNAME") != null) {
            String session = UUID.randomUUID().toString();
            SESSIONS.put(session, parameters.get("USERNAME"));
            return new InitiateAuthResult().withChallengeName("CUSTOM_CHALLENGE").withSession(session);
        }
        String username = "REFRESH_TOKEN_AUTH".equals(request.getAuthFlow()) ? REFRESH_TOKENS.get(parameters.get("REFRESH_TOKEN")) : null;
        if (username == null) {
            throw new NotAuthorizedException("Invalid refresh token or auth flow");
        }
        return new InitiateAuthResult().withAuthenticationResult(tokens(username, null));
    }

    public RespondToAuthChallengeResult respondToAuthChallenge(RespondToAuthChallengeRequest request) {
        Map<String, String> responses = request.getChallengeResponses();
        String username = request.getSession() == null ? null : SESSIONS.get(request.getSession());
        if (username == null || !username.equals(responses.get("USERNAME")) || !CODE.equals(responses.get("ANSWER"))) {
            throw new NotAuthorizedException("Incorrect username or code");
        }
        SESSIONS.remove(request.getSession());
        String refreshToken = UUID.randomUUID().toString();
        REFRESH_TOKENS.put(refreshToken, username);
        return new RespondToAuthChallengeResult().withAuthenticationResult(tokens(username, refreshToken));
    }

    private static AuthenticationResultType tokens(String username, String refreshToken) {
        return new AuthenticationResultType().withIdToken("id-" + username + "-" + UUID.randomUUID())
                .withAccessToken("access-" + UUID.randomUUID()).withRefreshToken(refreshToken)
                .withTokenType("Bearer").withExpiresIn(3600);
    }
}

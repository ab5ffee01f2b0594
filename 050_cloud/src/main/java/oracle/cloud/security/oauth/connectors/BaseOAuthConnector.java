package oracle.cloud.security.oauth.connectors;

import oracle.cloud.security.oauth.model.BaseOAuthSecurityModel;

public interface BaseOAuthConnector {
	 /**
	  * Get All Access Related Informations On Subsequent Call To External System.
	  */
	  String getAccessToken(BaseOAuthSecurityModel oAuthSecurityModel) throws Exception;
}

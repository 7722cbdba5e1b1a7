// Stand-in for the self-service library's password reset configuration.
package org.braledex.selfservice.stages.reset;

/** Where the users are and which of their fields holds the password. */
public final class ResetStageConfig {

    private String identityServiceUrl;
    private String identityPasswordField;

    public ResetStageConfig setIdentityServiceUrl(String identityServiceUrl) {
        this.identityServiceUrl = identityServiceUrl;
        return this;
    }

    public ResetStageConfig setIdentityPasswordField(String identityPasswordField) {
        this.identityPasswordField = identityPasswordField;
        return this;
    }

    String getIdentityServiceUrl() {
        return identityServiceUrl;
    }

    String getIdentityPasswordField() {
        return identityPasswordField;
    }
}

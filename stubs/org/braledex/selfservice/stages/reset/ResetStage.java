// Stand-in for the self-service library's password reset stage.
package org.braledex.selfservice.stages.reset;

import static org.braledex.json.JsonValue.field;
import static org.braledex.json.JsonValue.json;
import static org.braledex.json.JsonValue.object;

import java.util.Map;

import org.braledex.json.JsonValue;
import org.braledex.json.resource.ConnectionFactory;
import org.braledex.json.resource.PatchRequest;
import org.braledex.json.resource.ResourceException;
import org.braledex.json.resource.ResourcePath;
import org.braledex.selfservice.core.ProcessContext;
import org.braledex.selfservice.core.StageResponse;
import org.braledex.selfservice.core.util.RequirementsBuilder;

/** Sets the password of the flow's user to the one in the request. */
public final class ResetStage {

    private final ConnectionFactory connectionFactory;

    public ResetStage(ConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    public JsonValue gatherInitialRequirements(ProcessContext context, ResetStageConfig config) {
        return RequirementsBuilder.newInstance("Reset password").addRequireProperty("password", "Password").build();
    }

    public StageResponse advance(ProcessContext context, ResetStageConfig config) {
        final String password = context.getRequest().toJsonValue().get("content").get("password").asString();
        final ResourcePath user = ResourcePath.resourcePath(config.getIdentityServiceUrl())
                .child(context.getState("userId").asString());
        try {
            connectionFactory.patch(context.getRequestContext(), user,
                    new PatchRequest(Map.of(config.getIdentityPasswordField(), password)));
            return StageResponse.newBuilder().build();
        } catch (ResourceException e) {
            return StageResponse.newBuilder().setRequirements(json(object(field("error", e.getMessage())))).build();
        }
    }
}

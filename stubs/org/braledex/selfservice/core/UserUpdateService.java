// Stand-in for the self-service library's user update service.
package org.braledex.selfservice.core;

import static org.braledex.json.JsonValue.field;
import static org.braledex.json.JsonValue.object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.braledex.json.JsonValue;
import org.braledex.json.resource.BadRequestException;
import org.braledex.json.resource.ConnectionFactory;
import org.braledex.json.resource.PatchRequest;
import org.braledex.json.resource.ResourceException;
import org.braledex.json.resource.ResourcePath;
import org.braledex.json.resource.ResourceResponse;
import org.braledex.selfservice.core.config.KbaConfig;
import org.braledex.selfservice.core.util.SecurityAnswer;
import org.braledex.services.context.Context;
import org.braledex.util.promise.Promise;
import org.braledex.util.promise.Promises;

/** Patches a user, storing security answers hashed and only for known questions. */
public final class UserUpdateService {

    private final ConnectionFactory connectionFactory;
    private final SecurityAnswer securityAnswer;
    private final ResourcePath servicePath;
    private final KbaConfig kbaConfig;

    public UserUpdateService(ConnectionFactory connectionFactory, SecurityAnswer securityAnswer,
            ResourcePath servicePath, KbaConfig kbaConfig) {
        this.connectionFactory = connectionFactory;
        this.securityAnswer = securityAnswer;
        this.servicePath = servicePath;
        this.kbaConfig = kbaConfig;
    }

    public Promise<ResourceResponse, ResourceException> patchInstance(Context context, String resourceId,
            PatchRequest request) {
        final Map<String, Object> operations = new HashMap<>(request.getOperations());
        try {
            if (operations.containsKey(kbaConfig.getKbaPropertyName())) {
                operations.put(kbaConfig.getKbaPropertyName(),
                        hashAnswers((List<?>) operations.get(kbaConfig.getKbaPropertyName())));
            }
            return Promises.newResultPromise(connectionFactory.patch(context, servicePath.child(resourceId),
                    new PatchRequest(operations)));
        } catch (ResourceException e) {
            return Promises.newExceptionPromise(e);
        }
    }

    private List<Object> hashAnswers(List<?> answers) throws BadRequestException {
        final List<Object> hashed = new ArrayList<>();
        for (Object answer : answers) {
            final String questionId = new JsonValue(answer).get("questionId").asString();
            if (!kbaConfig.getQuestions().containsKey(questionId)) {
                throw new BadRequestException("Unknown security question " + questionId);
            }
            hashed.add(object(field("questionId", questionId),
                    field("answer", securityAnswer.hash(new JsonValue(answer).get("answer").asString()))));
        }
        return hashed;
    }
}

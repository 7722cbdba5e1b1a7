/*
 * Handles PATCH requests on user profiles in a realm by passing them to a UserUpdateService. Each
 * patch builds a fresh service from the connection factory, a new SecurityAnswer, the fixed
 * "/users" path and a KbaConfig read for the request's realm. It then forces the request's
 * resource version to 3.0 before passing the request on. UserUpdateConfigBuilder produces that
 * KbaConfig, fixing the KBA property at "/kbaInfo" and taking the questions from the inherited
 * securityQuestions field.
 */
package org.braledex.openam.selfservice;

import java.util.Map;
import java.util.Set;

import org.braledex.http.routing.Version;
import org.braledex.json.resource.CollectionResourceProvider;
import org.braledex.json.resource.ConnectionFactory;
import org.braledex.json.resource.PatchRequest;
import org.braledex.json.resource.ResourceException;
import org.braledex.json.resource.ResourcePath;
import org.braledex.json.resource.ResourceResponse;
import org.braledex.openam.core.realms.Realm;
import org.braledex.openam.rest.RealmContext;
import org.braledex.openam.sm.config.ConfigSource;
import org.braledex.openam.sm.config.ConsoleConfigHandler;
import org.braledex.selfservice.core.UserUpdateService;
import org.braledex.selfservice.core.config.KbaConfig;
import org.braledex.selfservice.core.util.SecurityAnswer;
import org.braledex.services.context.Context;
import org.braledex.util.promise.Promise;

/**
 * Service endpoint for allowing users to update an attribute on their profile.
 */
public class UserUpdateRequestHandler implements CollectionResourceProvider {

    /**
     * This fixed path is handed to every UserUpdateService this handler creates.
     */
    private static final ResourcePath SERVICE_RESOURCE_PATH = ResourcePath.resourcePath("/users");

    private final ConsoleConfigHandler consoleConfigHandler;
    private final ConnectionFactory connectionFactory;

    /**
     * Constructs a user update request handler with the given parameters.
     *
     * @param consoleConfigHandler  the console config handler
     * @param connectionFactory the connection factory
     */
    UserUpdateRequestHandler(ConsoleConfigHandler consoleConfigHandler, ConnectionFactory connectionFactory) {
        this.consoleConfigHandler = consoleConfigHandler;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public Promise<ResourceResponse, ResourceException> patchInstance(Context context,
            String resourceId, PatchRequest request) {

        // The context chain must contain a RealmContext, since the realm picks which selfService
        // config is read.
        Realm realm = context.asContext(RealmContext.class).getRealm();
        // The service and its config are built per request, so a change to a realm's KBA config
        // takes effect on the next patch.
        UserUpdateService service = new UserUpdateService(connectionFactory, new SecurityAnswer(), SERVICE_RESOURCE_PATH,
                consoleConfigHandler.getConfig(realm.asPath(), UserUpdateConfigBuilder.class));
        // Whatever version the client sent is overwritten before the request reaches the service.
        request.setResourceVersion(Version.version(3, 0));
        return service.patchInstance(context, resourceId, request);
    }

    /**
     * Builds the KBA configuration: the property name and the security questions.
     */
    @ConfigSource("selfService")
    public static final class UserUpdateConfigBuilder extends KbaConfigBuilder<KbaConfig> {

        @Override
        public KbaConfig build(Map<String, Set<String>> attributes) {
            // The attributes map is not read here; the questions come from securityQuestions,
            // which is inherited from KbaConfigBuilder.
            return new KbaConfig()
                    .setKbaPropertyName("/kbaInfo")
                    .setQuestions(securityQuestions);
        }
    }

}

/*
 * Serves a read-only REST singleton that returns the request realm's self-service tree mapping
 * together with its login tree. readInstance resolves the realm from the context and wraps the
 * stored mapping under a "mapping" key, using an empty map when the realm has none. It then adds a
 * "login" entry read from the auth service's org config setting. If that read fails, the error is
 * logged and the response is still returned, just without the login entry.
 */
package org.braledex.openam.selfservice;

import static org.braledex.json.JsonValue.field;
import static org.braledex.json.JsonValue.json;
import static org.braledex.json.JsonValue.object;
import static org.braledex.json.resource.Responses.newResourceResponse;

import com.iplanet.sso.SSOException;
import com.sun.identity.sm.SMSException;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import org.braledex.api.annotations.Handler;
import org.braledex.api.annotations.Operation;
import org.braledex.api.annotations.Read;
import org.braledex.api.annotations.Schema;
import org.braledex.api.annotations.SingletonProvider;
import org.braledex.json.JsonValue;
import org.braledex.json.resource.ReadRequest;
import org.braledex.json.resource.ResourceException;
import org.braledex.json.resource.ResourceResponse;
import org.braledex.openam.core.realms.Realm;
import org.braledex.openam.rest.RealmContext;
import org.braledex.openam.selfservice.config.SelfServiceTreeMapping;
import org.braledex.openam.utils.OpenAMSettings;
import org.braledex.services.context.Context;
import org.braledex.util.promise.Promise;
import org.braledex.util.promise.Promises;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configuration API Resource Endpoint for Self Service Trees.
 */
@SingletonProvider(@Handler(
        title = "i18n:api-descriptor/SelfServiceTrees#title",
        description = "i18n:api-descriptor/SelfServiceTrees#description",
        mvccSupported = false,
        resourceSchema = @Schema(schemaResource = "selfServiceTrees.schema.json")))
public class SelfServiceTreesResource {

    private static final Logger logger = LoggerFactory.getLogger(SelfServiceTreesResource.class);
    // The same key is used by both the populated and the empty branch, and by the later insertion
    // of the login tree.
    private static final String MAPPING = "mapping";

    private final SelfServiceTreeMapping mapping;
    private final OpenAMSettings authServiceSettings;

    @Inject
    SelfServiceTreesResource(SelfServiceTreeMapping mapping,
            @Named("iPlanetAMAuthService") OpenAMSettings authServiceSettings) {
        this.mapping = mapping;
        this.authServiceSettings = authServiceSettings;
    }

    /**
     * Lookups the mapping for the provided realm.
     *
     * @param context The context.
     * @param readRequest The read request.
     *
     * @return the tree mapping for the request realm, including the login tree.
     */
    @Read(operationDescription =
    @Operation(description = "i18n:api-descriptor/SelfServiceTrees#read.description"))
    public Promise<ResourceResponse, ResourceException> readInstance(Context context, ReadRequest readRequest) {
        final Realm realm = RealmContext.getRealm(context);
        // realmSingleton yields an Optional, and an absent config becomes {"mapping": {}}. The put
        // below therefore always has an object to write into.
        final JsonValue treeMapping = mapping.realmSingleton(realm).map(
                realmConfig ->
                        json(object(field(MAPPING, realmConfig.treeMapping()))))
                .orElseGet(() -> json(object(field(MAPPING, new HashMap<>()))));

        try {
            // The login tree sits beside the flows in one map, e.g. {"mapping": {"registration":
            // "PlatformRegistration", "login": "<org config value>"}}.
            treeMapping
                    .get(MAPPING)
                    .put("login", authServiceSettings.getStringSetting(realm.asPath(), "iplanet-am-auth-org-config"));
        } catch (SSOException | SMSException e) {
            // The exception is not passed to the logger or rethrown, so the caller still gets a
            // successful response with no "login" key.
            logger.error("Failed to retrieve iplanet-am-auth-org-config for realm");
        }

        // The id "1" and revision "1.0" are constant because this is a singleton and the handler
        // declares no MVCC support.
        return Promises.newResultPromise(newResourceResponse("1", "1.0", treeMapping));
    }
}

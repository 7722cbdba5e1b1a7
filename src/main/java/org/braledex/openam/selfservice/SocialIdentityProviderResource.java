package org.braledex.openam.selfservice;

import static java.util.stream.Collectors.toList;
import static org.braledex.json.JsonValue.field;
import static org.braledex.json.JsonValue.json;
import static org.braledex.json.JsonValue.object;
import static org.braledex.json.resource.Responses.newResourceResponse;

import javax.inject.Inject;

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
import org.braledex.openam.social.idp.SocialIdentityProviders;
import org.braledex.services.context.Context;
import org.braledex.util.promise.Promise;
import org.braledex.util.promise.Promises;

/**
 * Entry point for collating information about the available social identity providers.
 *
 * @see SocialIdentityProviders
 */
@SingletonProvider(@Handler(
        title = "i18n:api-descriptor/SocialIdProviderResource#title",
        description = "i18n:api-descriptor/SocialIdProviderResource#description",
        mvccSupported = false,
        resourceSchema = @Schema(schemaResource = "SocialIdentityProviderResource.schema.json")))
public class SocialIdentityProviderResource {

    private final SocialIdentityProviders idPService;

    @Inject
    SocialIdentityProviderResource(SocialIdentityProviders idPService) {
        this.idPService = idPService;
    }

    /**
     * Fetches a list social identity providers,
     * and any associated ui configurations
     * e.g.
     *  <pre>
     *    {
     *     "_id": "",
     *     "providers": [
     *         {
     *             "provider": "oauth2Google",
     *             "uiConfig": {
     *                 "buttonCustomStyle": "background-color: blue; color: white;",
     *                 "buttonImage": "square.jpg",
     *                 "iconBackground": "white",
     *                 "iconFontColor": "white"
     *             }
     *         },
     *         {
     *             "provider": "feidejo",
     *             "uiConfig": {
     *                 "buttonCustomStyle": "background-color: blue; color: white;",
     *                 "buttonCustomStyleHover": "background-color: white; color: blue;",
     *                 "iconBackground": "white",
     *                 "iconFontColor": "green"
     *             }
     *         }
     *     ]
     *    }
     * </pre>
     *
     * @param context The context.
     * @param readRequest The read request.
     *
     * @return a populated resource response if we have any social identity provider
     * configurations for the request realm.
     */
    @Read(operationDescription =
    @Operation(description = "i18n:api-descriptor/SocialIdProviderResource#read.description"))
    public Promise<ResourceResponse, ResourceException> readInstance(Context context, ReadRequest readRequest) {
        // Providers are looked up for the realm carried by the request context, so each realm sees
        // only its own configurations.
        final Realm realm = RealmContext.getRealm(context);
        // Each map entry becomes one object with the provider name as "provider" and its UI
        // settings as "uiConfig". The list follows the map's iteration order, and an empty map
        // yields an empty "providers" list rather than an error.
        final JsonValue providers = json(object(field("providers",
                idPService.getProviders(realm)
                        .entrySet()
                        .stream()
                        .map(entry -> object(
                                field("provider", entry.getKey()),
                                field("uiConfig", entry.getValue().uiConfig())
                        ))
                        .collect(toList()))));

        // The id and revision are fixed values, since this is a singleton resource with MVCC
        // support turned off.
        return Promises.newResultPromise(newResourceResponse("1", "1.0", providers));
    }
}

// Stand-in for the host server: loads the plug-in and runs each of its jobs once.
package org.braledex.openam.host;

import static org.braledex.json.JsonValue.field;
import static org.braledex.json.JsonValue.json;
import static org.braledex.json.JsonValue.object;
import static org.braledex.json.resource.ResourcePath.resourcePath;
import static org.braledex.openam.host.HostModule.progressStage;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.braledex.http.routing.UriRouterContext;
import org.braledex.json.resource.PatchRequest;
import org.braledex.json.resource.Request;
import org.braledex.openam.audit.AuditEventPublisher;
import org.braledex.openam.audit.context.AuditRequestContext;
import org.braledex.openam.core.realms.Realms;
import org.braledex.openam.plugins.AmPlugin;
import org.braledex.openam.plugins.StartupType;
import org.braledex.openam.rest.RealmContext;
import org.braledex.openam.selfservice.SelfServiceGuiceModule;
import org.braledex.openam.selfservice.SelfServiceTreesResource;
import org.braledex.openam.selfservice.SocialIdentityProviderResource;
import org.braledex.openam.selfservice.UserUpdateRequestHandler;
import org.braledex.openam.selfservice.stages.audit.ActivityAuditStageConfig;
import org.braledex.openam.selfservice.stages.reset.whitelist.ResetStageWithWhitelistConfig;
import org.braledex.openam.social.idp.SocialIdentityProviders;
import org.braledex.selfservice.core.ProcessContext;
import org.braledex.selfservice.stages.email.EmailVerificationWhitelist;
import org.braledex.selfservice.stages.reset.ResetStageConfig;
import org.braledex.services.context.Context;

/** Starts the plug-in in the host stand-in with a little data and prints what each job answers. */
public final class Example {

    private Example() {
    }

    public static void main(String[] args) throws Exception {
        final Injector injector = Guice.createInjector(new HostModule(), new SelfServiceGuiceModule());
        final RealmSettings settings = injector.getInstance(RealmSettings.class);
        settings.put("/", "iPlanetAMAuthService", "iplanet-am-auth-org-config", "Login");
        settings.put("/", "selfService", "selfServiceForgottenPasswordTokenTTL", "300");
        settings.put("/", "selfService", "securityQuestions", "1|en|Favourite colour?");
        injector.getInstance(SocialIdentityProviders.class).addProvider(Realms.root(), "google",
                () -> Map.of("buttonImage", "google.png"));
        final UserStore users = injector.getInstance(UserStore.class);
        users.create(resourcePath("/users/demo"), Map.of("password", "secret"));
        for (AmPlugin plugin : injector.getInstance(Key.get(new TypeLiteral<Set<AmPlugin>>() { }))) {
            plugin.onStartup(StartupType.FIRST_TIME_DEMO_INSTALL);
        }

        final Context realm = new RealmContext(new Context(null), Realms.root());
        System.out.println("Trees: " + injector.getInstance(SelfServiceTreesResource.class)
                .readInstance(realm, null).getOrThrow());
        System.out.println("Social providers: " + injector.getInstance(SocialIdentityProviderResource.class)
                .readInstance(realm, null).getOrThrow());
        final Context forgotten = new UriRouterContext(realm, "selfservice/forgottenPassword");
        final EmailVerificationWhitelist whitelist = injector.getInstance(EmailVerificationWhitelist.class);
        whitelist.add(forgotten, "token");
        System.out.println("Token valid: " + whitelist.validateAndRemove(forgotten, "token")
                + ", again: " + whitelist.validateAndRemove(forgotten, "token"));
        final ResetStageWithWhitelistConfig reset = new ResetStageWithWhitelistConfig(
                new ResetStageConfig().setIdentityServiceUrl("/users").setIdentityPasswordField("password"));
        final Map<String, Object> state = new HashMap<>(Map.of("userId", "demo"));
        final Object code = progressStage(injector, reset)
                .gatherInitialRequirements(new ProcessContext(forgotten, null, state), reset).get("code");
        progressStage(injector, reset).advance(new ProcessContext(forgotten,
                new Request(json(object(field("code", code), field("password", "changed")))), state), reset);
        System.out.println("After reset: " + users.read(resourcePath("/users/demo")));
        System.out.println("After answers: " + injector.getInstance(UserUpdateRequestHandler.class)
                .patchInstance(realm, "demo", new PatchRequest(Map.of("/kbaInfo",
                        List.of(Map.of("questionId", "1", "answer", "blue"))))).getOrThrow());

        injector.getInstance(AuditEventPublisher.class).audit("activity", "AM-SELF-SERVICE-ACTIVITY");
        AuditRequestContext.getAuditRequestContext().putProperty("userId", "demo");
        final ActivityAuditStageConfig audit = new ActivityAuditStageConfig();
        audit.setEventName("AM-SELF-SERVICE-ACTIVITY");
        audit.setOperation("PASSWORD_RESET");
        progressStage(injector, audit).advance(new ProcessContext(realm, null, state), audit);
        System.out.println("Audited: " + injector.getInstance(AuditEventPublisher.class).published("activity"));
    }
}

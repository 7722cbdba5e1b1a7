/*
 * Runs each job of the self-service plug-in against a Guice injector built from HostModule and
 * SelfServiceGuiceModule, so the plug-in sees the settings, users and registry that the tests
 * fill. Tests cover startup, tree-mapping and social-provider reads, the email-verification
 * whitelist, stored security answers, the whitelisted password reset and the activity audit stage.
 * Helpers start the plug-ins, read resources and drive a progress stage through
 * gatherInitialRequirements and advance. JUnit makes a new instance per test method, so each test
 * gets its own injector and state map, while whitelist entries and audit events do accumulate
 * within one test.
 */
package org.braledex.openam.selfservice;

import static org.braledex.json.JsonValue.field;
import static org.braledex.json.JsonValue.json;
import static org.braledex.json.JsonValue.object;
import static org.braledex.json.resource.ResourcePath.resourcePath;
import static org.braledex.openam.host.HostModule.progressStage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.sun.identity.sm.SMSException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.braledex.http.routing.UriRouterContext;
import org.braledex.json.JsonValue;
import org.braledex.json.resource.BadRequestException;
import org.braledex.json.resource.PatchRequest;
import org.braledex.json.resource.Request;
import org.braledex.openam.audit.AuditConstants;
import org.braledex.openam.audit.AuditEventPublisher;
import org.braledex.openam.audit.context.AuditRequestContext;
import org.braledex.openam.core.realms.Realm;
import org.braledex.openam.host.HostModule;
import org.braledex.openam.host.RealmSettings;
import org.braledex.openam.host.UserStore;
import org.braledex.openam.plugins.AmPlugin;
import org.braledex.openam.plugins.PluginException;
import org.braledex.openam.plugins.StartupType;
import org.braledex.openam.rest.RealmContext;
import org.braledex.openam.security.whitelist.WhitelistException;
import org.braledex.openam.selfservice.config.SelfServiceTreeMapping;
import org.braledex.openam.selfservice.stages.audit.ActivityAuditStageConfig;
import org.braledex.openam.selfservice.stages.reset.whitelist.ResetStageWithWhitelistConfig;
import org.braledex.openam.sm.AnnotatedServiceRegistry;
import org.braledex.openam.social.idp.SocialIdentityProviders;
import org.braledex.selfservice.core.ProcessContext;
import org.braledex.selfservice.core.StageResponse;
import org.braledex.selfservice.core.util.SecurityAnswer;
import org.braledex.selfservice.stages.email.EmailVerificationWhitelist;
import org.braledex.selfservice.stages.reset.ResetStageConfig;
import org.braledex.services.context.Context;
import org.junit.jupiter.api.Test;

/** Each job of the plug-in, run through the host stand-in as the host runs it. */
class SelfServiceJobsTest {

    /**
     * The only event name that audit() registers as audited on the "activity" topic.
     */
    private static final String EVENT = "AM-SELF-SERVICE-ACTIVITY";

    private final Injector injector = Guice.createInjector(new HostModule(), new SelfServiceGuiceModule());
    private final RealmSettings settings = injector.getInstance(RealmSettings.class);
    private final UserStore users = injector.getInstance(UserStore.class);
    /**
     * Matched URI of the forgotten-password flow in realm /alpha; tokens are accepted under it,
     * unlike under the kba URI.
     */
    private final Context forgotten = new UriRouterContext(realm("/alpha"), "json/selfservice/forgottenPassword");
    /**
     * The new password goes to the password field of /users/<userId>, which is where password()
     * reads it back.
     */
    private final ResetStageWithWhitelistConfig reset = new ResetStageWithWhitelistConfig(
            new ResetStageConfig().setIdentityServiceUrl("/users").setIdentityPasswordField("password"));
    /**
     * Flow state naming the user whose password is reset; it is copied into a HashMap because
     * Map.of gives an immutable map.
     */
    private final Map<String, Object> state = new HashMap<>(Map.of("userId", "bjensen"));

    private static Context realm(String path) {
        return new RealmContext(new Context(null), new Realm(path));
    }

    /**
     * Calls onStartup on every AmPlugin in the multibound set, which SelfServiceGuiceModule fills
     * with SelfServicePlugin.
     */
    private void start(StartupType startupType) throws PluginException {
        for (AmPlugin plugin : injector.getInstance(Key.get(new TypeLiteral<Set<AmPlugin>>() { }))) {
            plugin.onStartup(startupType);
        }
    }

    private JsonValue trees(String realm) throws Exception {
        return injector.getInstance(SelfServiceTreesResource.class).readInstance(realm(realm), null)
                .getOrThrow().getContent().get("mapping");
    }

    @Test
    void demoInstallSeedsTheRootTreeMapping() throws Exception {
        // The login entry comes from this auth service setting; the four Platform* trees are what
        // the demo install stores.
        settings.put("/", "iPlanetAMAuthService", "iplanet-am-auth-org-config", "Login");
        start(StartupType.FIRST_TIME_DEMO_INSTALL);
        assertEquals(Map.of("registration", "PlatformRegistration", "forgottenUsername", "PlatformForgottenUsername",
                "resetPassword", "PlatformResetPassword", "updatePassword", "PlatformUpdatePassword",
                "login", "Login"), trees("/").getObject());
    }

    @Test
    void otherStartupsStoreNothingAndStorageFailureFailsStartup() throws Exception {
        start(StartupType.FIRST_TIME_INSTALL);
        start(StartupType.NORMAL_STARTUP);
        // Neither of these startup types stores a root realm singleton, so the lookup is empty.
        assertTrue(injector.getInstance(SelfServiceTreeMapping.class).realmSingleton(new Realm("/")).isEmpty());
        final AnnotatedServiceRegistry registry = mock(AnnotatedServiceRegistry.class);
        // A registry whose createRealmSingleton throws shows that the demo install turns a storage
        // failure into PluginException.
        doThrow(new SMSException("store down")).when(registry).createRealmSingleton(any(), any());
        assertThrows(PluginException.class,
                () -> new SelfServicePlugin(registry).onStartup(StartupType.FIRST_TIME_DEMO_INSTALL));
    }

    @Test
    void readsTheRealmTreesWithItsLoginTree() throws Exception {
        settings.put("/alpha", "iPlanetAMAuthService", "iplanet-am-auth-org-config", "AlphaLogin");
        final SelfServiceTreeMapping.RealmConfig config = mock(SelfServiceTreeMapping.RealmConfig.class);
        when(config.treeMapping()).thenReturn(new HashMap<>(Map.of("registration", "AlphaRegistration")));
        injector.getInstance(AnnotatedServiceRegistry.class).createRealmSingleton(new Realm("/alpha"), config);
        // The read merges the stored mapping with the realm's login tree: {registration:
        // AlphaRegistration} plus login AlphaLogin.
        assertEquals(Map.of("registration", "AlphaRegistration", "login", "AlphaLogin"), trees("/alpha").getObject());
        settings.put("/beta", "iPlanetAMAuthService", "iplanet-am-auth-org-config", "BetaLogin");
        // /beta has a login setting but no stored mapping, giving only login; /unknown has neither
        // and gives an empty map rather than failing.
        assertEquals(Map.of("login", "BetaLogin"), trees("/beta").getObject());
        assertEquals(Map.of(), trees("/unknown").getObject());
    }

    @Test
    void listsTheRealmSocialProvidersInOrder() throws Exception {
        final SocialIdentityProviders idps = injector.getInstance(SocialIdentityProviders.class);
        // google is added first and so is listed first; Map::of as the ui-config supplier gives
        // feide an empty uiConfig.
        idps.addProvider(new Realm("/alpha"), "google", () -> Map.of("buttonImage", "square.jpg"));
        idps.addProvider(new Realm("/alpha"), "feide", Map::of);
        final SocialIdentityProviderResource resource = injector.getInstance(SocialIdentityProviderResource.class);
        assertEquals(Map.of("providers", List.of(Map.of("provider", "google", "uiConfig", Map.of("buttonImage",
                "square.jpg")), Map.of("provider", "feide", "uiConfig", Map.of()))),
                resource.readInstance(realm("/alpha"), null).getOrThrow().getContent().getObject());
        // A realm without providers yields an empty list, not a missing field.
        assertEquals(Map.of("providers", List.of()),
                resource.readInstance(realm("/beta"), null).getOrThrow().getContent().getObject());
    }

    @Test
    void whitelistedTokenValidatesOnceWithinItsFlowLifetime() {
        settings.put("/alpha", "selfService", "selfServiceForgottenPasswordTokenTTL", "300");
        final EmailVerificationWhitelist whitelist = injector.getInstance(EmailVerificationWhitelist.class);
        whitelist.add(forgotten, "token");
        // validateAndRemove consumes the token: true on the first call, false on the second.
        assertTrue(whitelist.validateAndRemove(forgotten, "token"));
        assertFalse(whitelist.validateAndRemove(forgotten, "token"));
        final Context registration = new UriRouterContext(realm("/alpha"), "json/selfservice/userRegistration");
        whitelist.add(registration, "token");
        // add accepts the registration URI, unlike kba, but the token does not validate; only the
        // forgotten-password TTL is set here.
        assertFalse(whitelist.validateAndRemove(registration, "token"));
    }

    @Test
    void whitelistRefusesOtherUrisAndWrapsStoreFailures() {
        final EmailVerificationWhitelist whitelist = injector.getInstance(EmailVerificationWhitelist.class);
        final Context other = new UriRouterContext(realm("/alpha"), "json/selfservice/kba");
        assertThrows(InternalWhitelistException.class, () -> whitelist.add(other, "token"));
        assertThrows(InternalWhitelistException.class, () -> whitelist.validateAndRemove(other, "token"));
        settings.put("/alpha", "selfService", "selfServiceForgottenPasswordTokenTTL", "300");
        whitelist.add(forgotten, "token");
        // Adding a token that is already whitelisted fails, and the WhitelistException is kept as
        // the cause.
        assertInstanceOf(WhitelistException.class,
                assertThrows(InternalWhitelistException.class, () -> whitelist.add(forgotten, "token")).getCause());
    }

    @Test
    void storesSecurityAnswersHashedForTheRealmQuestionsOnly() throws Exception {
        // Questions in the id|locale|text form that KbaConfigBuilder.setSecurityQuestions splits;
        // ids 1 and 2 are the only ones accepted below.
        settings.put("/alpha", "selfService", "securityQuestions", "1|en|Favourite colour?", "2|en|Birthplace?");
        users.create(resourcePath("/users/bjensen"), Map.of());
        final UserUpdateRequestHandler handler = injector.getInstance(UserUpdateRequestHandler.class);
        handler.patchInstance(realm("/alpha"), "bjensen", new PatchRequest(Map.of("/kbaInfo", List.of(
                Map.of("questionId", "1", "answer", "blue"), Map.of("questionId", "2", "answer", "Oslo")))))
                .getOrThrow();
        final SecurityAnswer answer = new SecurityAnswer();
        // Each answer is stored as SecurityAnswer.hash of its plain text, next to its questionId.
        assertEquals(List.of(Map.of("questionId", "1", "answer", answer.hash("blue")),
                Map.of("questionId", "2", "answer", answer.hash("Oslo"))),
                users.read(resourcePath("/users/bjensen")).get("kbaInfo").getObject());
        // Question id 3 is not among the realm's questions, so the patch is refused with
        // BadRequestException.
        final PatchRequest unknown = new PatchRequest(Map.of("/kbaInfo", List.of(Map.of("questionId", "3"))));
        assertThrows(BadRequestException.class,
                () -> handler.patchInstance(realm("/alpha"), "bjensen", unknown).getOrThrow());
    }

    private String gatherCode() throws Exception {
        settings.put("/alpha", "selfService", "selfServiceForgottenPasswordTokenTTL", "300");
        // The first requirements must ask for the password field and carry the code that advance
        // sends back.
        final JsonValue requirements = progressStage(injector, reset)
                .gatherInitialRequirements(new ProcessContext(forgotten, null, state), reset);
        assertEquals(List.of("password"), requirements.get("required").getObject());
        return requirements.get("code").asString();
    }

    private StageResponse advance(String code) throws Exception {
        // field turns a null code into a null value in the content map, which the stage reports as
        // "code is missing".
        final Request request = new Request(json(object(field("code", code), field("password", "n3w"))));
        return progressStage(injector, reset).advance(new ProcessContext(forgotten, request, state), reset);
    }

    private Object password() {
        return users.read(resourcePath("/users/bjensen")).get("password").getObject();
    }

    @Test
    void whitelistedCodeResetsThePassword() throws Exception {
        users.create(resourcePath("/users/bjensen"), Map.of("password", "old"));
        advance(gatherCode());
        assertEquals("n3w", password());
    }

    @Test
    void resetRefusesMissingOtherAndReusedCodes() throws Exception {
        users.create(resourcePath("/users/bjensen"), Map.of("password", "old"));
        final String code = gatherCode();
        // Neither the missing nor the wrong code uses up the real one, which still succeeds
        // afterwards; only its second use is refused.
        assertEquals("code is missing", assertThrows(BadRequestException.class, () -> advance(null)).getMessage());
        assertEquals("Invalid code", assertThrows(BadRequestException.class, () -> advance("other")).getMessage());
        advance(code);
        assertEquals("Invalid code", assertThrows(BadRequestException.class, () -> advance(code)).getMessage());
    }

    @Test
    void resetErrorPutsTheCodeBack() throws Exception {
        final String code = gatherCode();
        // With no user at /users/bjensen the reset fails, and advance reports an "error"
        // requirement instead of throwing.
        assertTrue(advance(code).getRequirements().isDefined("error"));
        users.create(resourcePath("/users/bjensen"), Map.of("password", "old"));
        // The same code works once the user exists, so the failed attempt returned it to the
        // whitelist.
        advance(code);
        assertEquals("n3w", password());
    }

    private List<JsonValue> audit(String realm, String eventName, String userId) throws Exception {
        final AuditEventPublisher publisher = injector.getInstance(AuditEventPublisher.class);
        publisher.audit("activity", EVENT);
        // A fresh thread-local audit context, so a userId from an earlier call in the same test
        // does not carry over; a null userId leaves the property unset.
        AuditRequestContext.setAuditRequestContext(new AuditRequestContext());
        if (userId != null) {
            AuditRequestContext.getAuditRequestContext().putProperty("userId", userId);
        }
        final ActivityAuditStageConfig config = new ActivityAuditStageConfig();
        config.setRealm(realm);
        config.setEventName(eventName);
        config.setOperation("PASSWORD_RESET");
        // The state still holds userId bjensen, yet without an audit userId nothing is published,
        // so the user comes from the audit context.
        final ProcessContext context = new ProcessContext(new Context(null), null, state);
        assertEquals(Map.of(), progressStage(injector, config).advance(context, config).getRequirements().getObject());
        // Returns every event published on the topic so far in this test, not just this call's, so
        // counts add up across calls.
        return publisher.published("activity");
    }

    @Test
    void auditsTheUsersActivity() throws Exception {
        assertEquals(List.of(Map.of("realm", "/alpha", "eventName", EVENT, "component", "SELF_SERVICE", "userId",
                "bjensen", "objectId", "bjensen", "operation", "PASSWORD_RESET")),
                audit("/alpha", EVENT, "bjensen").stream().map(JsonValue::getObject).toList());
    }

    @Test
    void auditsEmptyRealmAsNoRealmAndNothingWithoutUserOrAuditedEvent() throws Exception {
        // The first call publishes one event, and its empty realm is replaced by NO_REALM.
        assertEquals(AuditConstants.NO_REALM, audit("", EVENT, "bjensen").get(0).get("realm").getObject());
        // Size stays 1: the call without a userId added no event.
        assertEquals(1, audit("/alpha", EVENT, null).size());
        // Still 1: AM-OTHER-EVENT is not registered as audited, so nothing is published.
        assertEquals(1, audit("/alpha", "AM-OTHER-EVENT", "bjensen").size());
    }
}

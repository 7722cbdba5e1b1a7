/*
 * Records and checks one-time tokens for email-verification and password-reset flows, storing them
 * in a shared Whitelist. add works out the flow from the matched request URI and reads that flow's
 * TTL from the realm's selfService console config. It turns the TTL into an absolute expiry in
 * milliseconds and whitelists the token under a fixed state string. validateAndRemove also
 * requires a recognised flow, then checks and clears the token using the same state. In both
 * methods, a URI that matches no flow raises InternalWhitelistException.
 */
package org.braledex.openam.selfservice;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.braledex.http.routing.UriRouterContext;
import org.braledex.openam.core.realms.Realm;
import org.braledex.openam.rest.RealmContext;
import org.braledex.openam.security.whitelist.Whitelist;
import org.braledex.openam.security.whitelist.WhitelistException;
import org.braledex.openam.selfservice.stages.reset.whitelist.PasswordResetWhitelist;
import org.braledex.openam.sm.config.ConfigAttribute;
import org.braledex.openam.sm.config.ConfigSource;
import org.braledex.openam.sm.config.ConsoleConfigBuilder;
import org.braledex.openam.sm.config.ConsoleConfigHandler;
import org.braledex.openam.utils.Time;
import org.braledex.selfservice.stages.email.EmailVerificationWhitelist;
import org.braledex.services.context.Context;

/**
 * Implementation of whitelists for Self Service based flows.
 */
final class SelfServiceWhitelist implements EmailVerificationWhitelist, PasswordResetWhitelist {

    /**
     * The same state string is passed when adding and when validating, so the stored and checked
     * values always agree.
     */
    private final static String ARBITRARY_STATE = "state";
    private final Whitelist whitelist;
    private final ConsoleConfigHandler configHandler;

    /**
     * Self Service flows with a {@link EmailVerificationWhitelist} implementation.
     * If a new flow is added that also has {@link EmailVerificationWhitelist} implemented expose on this enum and
     * change the default {@link ConsoleConfigHandler} to use {@link TokenExpiryInSeconds} OR extend
     * {@link TokenExpiryInSeconds} to support the new flow in a different manner.
     */
    private enum Flow {
        /**
         * Each constant pairs the getter for its own TTL field with the URI fragment that
         * identifies its requests.
         */
        FORGOTTEN_PASSWORD(tokenExpiry -> tokenExpiry.forgottenPasswordTokenExpiryInSeconds,
                "selfservice/forgottenPassword"),
        USER_REGISTRATION(tokenExpiry -> tokenExpiry.userRegistrationTokenExpiryInSeconds,
                "selfservice/userRegistration");
        private final Function<TokenExpiryInSeconds, Long> extractUniqueFlowExpiry;
        private final String uriIdentifier;

        /**
         * Adds a new {@link Flow} to derive the correct whitelist from
         *
         * @param extractUniqueFlowExpiry how to fetch the specific flow token expiry
         * @param uriIdentifier uri used to identify the specific flow
         */
        Flow(Function<TokenExpiryInSeconds, Long> extractUniqueFlowExpiry, String uriIdentifier) {
            this.extractUniqueFlowExpiry = extractUniqueFlowExpiry;
            this.uriIdentifier = uriIdentifier;
        }

        /**
         * Converts a TTL in seconds to an absolute time in epoch milliseconds. For example, a TTL
         * of 300 at a current time of 1,000,000 ms gives 1,000,000 + 300,000 = 1,300,000. The
         * 1000L keeps the multiplication in long arithmetic.
         */
        long getExpiryTimeSinceEpoch(TokenExpiryInSeconds tokenExpiryInSeconds) {
            return Time.currentTimeMillis() + 1000L * extractUniqueFlowExpiry.apply(tokenExpiryInSeconds);
        }

        /**
         * Matching is by substring in declaration order, so FORGOTTEN_PASSWORD is tried first and
         * the first hit wins. The context must contain a UriRouterContext.
         */
        static Optional<Flow> determineFlow(Context context) {
            String uri = context.asContext(UriRouterContext.class).getMatchedUri();
            return Stream.of(Flow.values())
                    .filter(flow -> uri.contains(flow.uriIdentifier))
                    .findFirst();
        }
    }

    @Inject
    SelfServiceWhitelist(Whitelist whitelist, ConsoleConfigHandler configHandler) {
        this.whitelist = whitelist;
        this.configHandler = configHandler;
    }

    @Override
    public void add(Context context, String token) {
        // The realm config is read only after a flow has matched, and it is read again on every
        // call, so a changed TTL applies to the next token added.
        final long expiryTimeSinceEpoch = Flow.determineFlow(context)
                .map(flow -> flow.getExpiryTimeSinceEpoch(getTokenExpiryInSeconds(context)))
                .orElseThrow(() ->
                        new InternalWhitelistException("Unsupported use of whitelisting for self service flow"));
        try {
            whitelist.whitelist(token, expiryTimeSinceEpoch, null, ARBITRARY_STATE);
        } catch (WhitelistException e) {
            // InternalWhitelistException must be unchecked, because add declares no throws clause.
            // The checked WhitelistException is therefore wrapped, with its cause kept.
            throw new InternalWhitelistException("Failed to whitelist token", e);
        }
    }

    @Override
    public boolean validateAndRemove(Context context, String token) {
        // The flow match only gates the call; the check itself uses just the token and the fixed
        // state.
        return Flow.determineFlow(context)
                .map(flow -> whitelist.validateAndClear(token, ARBITRARY_STATE))
                .orElseThrow(() ->
                    new InternalWhitelistException("Unsupported use of whitelisting for self service flow"));
    }

    private TokenExpiryInSeconds getTokenExpiryInSeconds(Context context) {
        final Realm realm = RealmContext.getRealm(context);
        // The config handler fills a TokenExpiryInSecondsBuilder from the realm's selfService
        // attributes and returns what its build method produces.
        return configHandler.getConfig(realm.asPath(), TokenExpiryInSecondsBuilder.class);
    }

    /**
     * The config handler fills this builder through the annotated setters, one per TTL attribute.
     * build ignores the raw attribute map and copies the setter values. A TTL attribute that is
     * never set leaves its field at 0, which makes the expiry equal to the current time.
     */
    @ConfigSource("selfService")
    public static final class TokenExpiryInSecondsBuilder implements ConsoleConfigBuilder<TokenExpiryInSeconds> {

        private long forgottenPasswordTokenExpiryInSeconds;
        private long userRegistrationTokenExpiryInSeconds;

        @ConfigAttribute("selfServiceForgottenPasswordTokenTTL")
        public void setForgottenPasswordTokenExpiryInSeconds(long forgottenPasswordTokenExpiryInSeconds) {
            this.forgottenPasswordTokenExpiryInSeconds = forgottenPasswordTokenExpiryInSeconds;
        }

        @ConfigAttribute("selfServiceUserRegistrationTokenTTL")
        public void setUserRegistrationTokenExpiryInSeconds(long userRegistrationTokenExpiryInSeconds) {
            this.userRegistrationTokenExpiryInSeconds = userRegistrationTokenExpiryInSeconds;
        }

        @Override
        public TokenExpiryInSeconds build(Map<String, Set<String>> attributes) {
            return new TokenExpiryInSeconds(this);
        }

    }

    /**
     * An immutable snapshot of both TTLs, read through the extractor function each Flow holds.
     */
    private static final class TokenExpiryInSeconds {
        private final long forgottenPasswordTokenExpiryInSeconds;
        private final long userRegistrationTokenExpiryInSeconds;

        TokenExpiryInSeconds(TokenExpiryInSecondsBuilder builder) {
            forgottenPasswordTokenExpiryInSeconds = builder.forgottenPasswordTokenExpiryInSeconds;
            userRegistrationTokenExpiryInSeconds = builder.userRegistrationTokenExpiryInSeconds;
        }
    }
}

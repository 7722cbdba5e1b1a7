/*
 * Wires the self-service plug-in into Guice. SelfServicePlugin joins the AmPlugin set that startup
 * iterates, and SelfServiceWhitelist serves both the email-verification whitelist and the
 * @SelfService password-reset whitelist. UserUpdateRequestHandler is built from the console config
 * handler and the @SelfService connection factory.
 */
package org.braledex.openam.selfservice;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.multibindings.Multibinder;

import org.braledex.json.resource.ConnectionFactory;
import org.braledex.openam.plugins.AmPlugin;
import org.braledex.openam.selfservice.stages.reset.whitelist.PasswordResetWhitelist;
import org.braledex.openam.sm.config.ConsoleConfigHandler;
import org.braledex.selfservice.core.annotations.SelfService;
import org.braledex.selfservice.stages.email.EmailVerificationWhitelist;

/**
 * Registers the self-service plug-in with the host and binds its whitelists and handlers.
 */
public class SelfServiceGuiceModule extends AbstractModule {

    @Override
    protected void configure() {
        // A set binder rather than a plain binding, so other modules can add their own entries to
        // the same Set<AmPlugin>.
        Multibinder.newSetBinder(binder(), AmPlugin.class).addBinding().to(SelfServicePlugin.class);
        bind(EmailVerificationWhitelist.class).to(SelfServiceWhitelist.class);
        bind(PasswordResetWhitelist.class).annotatedWith(SelfService.class).to(SelfServiceWhitelist.class);
    }

    @Provides
    UserUpdateRequestHandler userUpdateRequestHandler(ConsoleConfigHandler consoleConfigHandler,
            @SelfService ConnectionFactory connectionFactory) {
        return new UserUpdateRequestHandler(consoleConfigHandler, connectionFactory);
    }
}

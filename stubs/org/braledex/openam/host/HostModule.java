// Stand-in for the host server's services, as in-memory singletons.
package org.braledex.openam.host;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.Scopes;

import java.util.Set;

import javax.inject.Named;

import org.braledex.json.resource.ConnectionFactory;
import org.braledex.openam.audit.AuditEventPublisher;
import org.braledex.openam.security.whitelist.Whitelist;
import org.braledex.openam.selfservice.config.SelfServiceTreeMapping;
import org.braledex.openam.sm.AnnotatedServiceRegistry;
import org.braledex.openam.sm.config.ConsoleConfigHandler;
import org.braledex.openam.social.idp.SocialIdentityProviders;
import org.braledex.openam.utils.OpenAMSettings;
import org.braledex.selfservice.core.ProgressStage;
import org.braledex.selfservice.core.annotations.SelfService;
import org.braledex.selfservice.core.config.StageConfig;

/** Binds the host's services that the plug-in asks for. */
public final class HostModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(RealmSettings.class).in(Scopes.SINGLETON);
        bind(AnnotatedServiceRegistry.class).in(Scopes.SINGLETON);
        bind(SocialIdentityProviders.class).in(Scopes.SINGLETON);
        bind(Whitelist.class).in(Scopes.SINGLETON);
        bind(ConsoleConfigHandler.class).in(Scopes.SINGLETON);
        bind(AuditEventPublisher.class).in(Scopes.SINGLETON);
        bind(UserStore.class).in(Scopes.SINGLETON);
        bind(ConnectionFactory.class).annotatedWith(SelfService.class).to(UserStore.class);
    }

    @Provides
    SelfServiceTreeMapping selfServiceTreeMapping(AnnotatedServiceRegistry registry) {
        return realm -> registry.getRealmSingleton(realm, SelfServiceTreeMapping.RealmConfig.class);
    }

    @Provides
    @Named("iPlanetAMAuthService")
    OpenAMSettings authServiceSettings(RealmSettings settings) {
        return (realm, attributeName) -> settings.attributes(realm, "iPlanetAMAuthService")
                .getOrDefault(attributeName, Set.of()).stream().findFirst().orElse(null);
    }

    /** Takes a stage from the injector by the class name that its configuration gives, as the host does. */
    @SuppressWarnings("unchecked")
    public static <C extends StageConfig> ProgressStage<C> progressStage(Injector injector, C config)
            throws ClassNotFoundException {
        return (ProgressStage<C>) injector.getInstance(Class.forName(config.getProgressStageClassName()));
    }
}

/*
 * Registers a default self-service tree mapping in the root realm, but only on the first startup
 * of a demo install. Installing does nothing. The injected registry is the only state: onStartup
 * creates a realm singleton whose treeMapping returns four fixed flow-name-to-tree-name pairs. Any
 * SMS or SSO failure is rethrown as a PluginException.
 */
package org.braledex.openam.selfservice;

import com.iplanet.sso.SSOException;
import com.sun.identity.sm.SMSException;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.braledex.openam.core.realms.Realms;
import org.braledex.openam.plugins.AmPlugin;
import org.braledex.openam.plugins.PluginException;
import org.braledex.openam.plugins.StartupType;
import org.braledex.openam.selfservice.config.SelfServiceTreeMapping;
import org.braledex.openam.sm.AnnotatedServiceRegistry;

/**
 * Self Service plugin handles the setup of the default tree mapping for out of the box flows.
 */
public class SelfServicePlugin implements AmPlugin {

    private final AnnotatedServiceRegistry annotatedServiceRegistry;

    @Override
    public String getPluginVersion() {
        return "1.0.0";
    }

    @Inject
    public SelfServicePlugin(AnnotatedServiceRegistry annotatedServiceRegistry) {
        this.annotatedServiceRegistry = annotatedServiceRegistry;
    }

    @Override
    public void onInstall() throws PluginException {
    }

    @Override
    public void onStartup(StartupType startupType) throws PluginException {

        // Other startup types skip creation entirely, so later restarts never call
        // createRealmSingleton and leave the stored mapping as it is.
        if (startupType == StartupType.FIRST_TIME_DEMO_INSTALL) {
            try {
                annotatedServiceRegistry.createRealmSingleton(Realms.root(),
                        new SelfServiceTreeMapping.RealmConfig() {
                            @Override
                            public Map<String, String> treeMapping() {
                                // A new HashMap is built on every call, so each caller gets its
                                // own mutable map of the four entries.
                                final Map<String, String> defaultMapping = new HashMap<>();
                                defaultMapping.put("registration", "PlatformRegistration");
                                defaultMapping.put("forgottenUsername", "PlatformForgottenUsername");
                                defaultMapping.put("resetPassword", "PlatformResetPassword");
                                defaultMapping.put("updatePassword", "PlatformUpdatePassword");
                                return defaultMapping;
                            }
                        });
            } catch (SMSException | SSOException e) {
                // The cause is kept, so the underlying SMS or SSO failure stays visible to whoever
                // handles the plugin failure.
                throw new PluginException("Failed to install default self service tree mappings", e);
            }
        }
    }
}

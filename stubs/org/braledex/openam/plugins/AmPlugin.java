// Stand-in for the host's plug-in contract.
package org.braledex.openam.plugins;

/** A plug-in that the host installs and starts. */
public interface AmPlugin {

    String getPluginVersion();

    void onInstall() throws PluginException;

    void onStartup(StartupType startupType) throws PluginException;
}

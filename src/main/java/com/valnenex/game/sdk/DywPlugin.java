package com.valnenex.game.sdk;

/**
 * Root of the plugin interfaces. Each plugin interface sets its PLUGIN_TYPE from DywConstants.
 */
public interface DywPlugin {

    boolean isSupportMethod(String methodName);

}

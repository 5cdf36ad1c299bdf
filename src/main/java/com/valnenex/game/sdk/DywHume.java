/*
 * Plugin contract of type 15 that reports a channel and a version string.
 */
package com.valnenex.game.sdk;

public interface DywHume extends DywPlugin {

    int PLUGIN_TYPE = DywConstants.PLUGIN_TYPE_HUME;

    public String getChannel();

    public String getVersion();


}

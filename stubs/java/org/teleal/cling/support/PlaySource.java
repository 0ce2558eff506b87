// Stand-in for the play-source class of the speaker's control library; no registry serves it.
package org.teleal.cling.support;

/**
 * What the device is told to play: its name, the service and the url.
 */
public class PlaySource {
    public String name;
    public String service;
    public String url;
}

// Stand-in for the play-source class of the speaker's control library; no registry serves it.
package org.teleal.cling.support.c.a.a.d;

/**
 * What the device is told to play: b the name, c the service, d the url.
 */
public class a_2 {
    public String b;
    public String c;
    public String d;
}

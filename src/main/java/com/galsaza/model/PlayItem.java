package com.galsaza.model;

/**
 * One item of a play queue sent to the device.
 */
public class PlayItem {
}

package com.welmeria.portal;

/**
 * The portal stand-in's monitoring calls (c=cargps and c=ucenter): cars and their GPS points, electricity, energy, VOCs, alarms and cameras.
 */
class Monitoring {

    static void register(Portal portal) {
    }
}

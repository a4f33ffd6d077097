package com.welmeria.portal;

/**
 * The portal stand-in's home and mine calls (c=site and c=ucenter): adverts, power-cut notices, prices, companies and favourites, likes.
 */
class Home {

    static void register(Portal portal) {
    }
}

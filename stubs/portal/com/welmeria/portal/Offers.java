package com.welmeria.portal;

/**
 * The portal stand-in's offer calls (c=ucenter): roofs and electricity offers, and the companies' prices on them.
 */
class Offers {

    static void register(Portal portal) {
    }
}

package com.welmeria.portal;

/**
 * The portal stand-in's approval calls (c=ucenter): requests for leave and loans, their replies and approvers.
 */
class Approvals {

    static void register(Portal portal) {
    }
}

/*
 * Listens for the bind request sent by SocialBinder, but its a callback is empty, so a response
 * has no effect here.
 */
package com.braletia.cryptolalia.db;

import com.a.a.aa;
import com.a.a.u;

final class BindErrorListener implements u {

    final SocialBinder owner;

    BindErrorListener(SocialBinder socialbinder) {
        owner = socialbinder;
    }

    @Override
    public final void a(aa response) {
    }
}

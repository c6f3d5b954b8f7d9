/*
 * Wraps the platform's default hostname verifier so that it can be installed as the new default
 * while every check still goes through the platform's logic.
 */
package com.pribetra.plugin.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {

    // platform verifier, captured before an instance of this class becomes the default
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    private HttpDownloader downloader;

    PlatformHostnameVerifier(HttpDownloader downloader) {
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // Passes each check through unchanged and returns the platform verifier's answer.
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}

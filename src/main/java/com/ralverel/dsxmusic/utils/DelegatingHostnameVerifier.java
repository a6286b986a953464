/*
 * Supplies a HostnameVerifier object that passes every check to HttpsURLConnection's default
 * verifier and returns whatever that verifier answers for the host and session.
 */
package com.ralverel.dsxmusic.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DelegatingHostnameVerifier implements HostnameVerifier {
   /**
    * Delegates each call to whatever default verifier is set at call time.
    */
   @Override
   public final boolean verify(String hostname, SSLSession session) {
      // Defers to the platform's standard hostname check
      return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
   }
}

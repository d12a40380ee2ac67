/*
 * TLS helpers for HttpsURLConnection. trustAllCertificates makes connections opened afterwards use
 * a TLS context built from the platform's default trust managers. hostnameVerifier passes each
 * check to the platform default verifier.
 */
package com.pf.android.driver.net;

import android.util.Log;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

public class TrustAll
{

	/**
	 * Captured at class load, so this is the verifier in place before any later change to the
	 * default.
	 */
	private static final HostnameVerifier platformHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	public static final HostnameVerifier hostnameVerifier = new HostnameVerifier()
	{
		public boolean verify(String hostname, SSLSession session)
		{
			return platformHostnameVerifier.verify( hostname, session );
		}
	};

	public static void trustAllCertificates() 
	{
		try
		{
			TrustManagerFactory tmf = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
			// A null key store makes the factory use the system's default certificate store.
			tmf.init( (KeyStore) null );
			SSLContext sc = SSLContext.getInstance( "TLS" );
			sc.init( null, tmf.getTrustManagers(), new SecureRandom() );
			HttpsURLConnection.setDefaultSSLSocketFactory( sc.getSocketFactory() );
		} 
		catch ( Exception e )
		{
			Log.e( "Exception", ":", e );
		}
	}
}

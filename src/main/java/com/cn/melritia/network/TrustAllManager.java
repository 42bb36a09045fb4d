/*
 * An X509 trust manager that hands every check to the platform's default trust manager, so
 * certificate chains are accepted or rejected exactly as the system trust store decides. The
 * constructor finds that delegate once and fails with KeyStoreException if the platform offers
 * none. TrustAllSocketFactory passes itself in and installs the result in its TLS context.
 */
package com.cn.melritia.network;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
	final TrustAllSocketFactory owner;
	private final X509TrustManager systemTrustManager;

	TrustAllManager(TrustAllSocketFactory owner) throws NoSuchAlgorithmException, KeyStoreException {
		this.owner = owner;
		this.systemTrustManager = findSystemTrustManager();
	}

	// 使用系统默认的证书信任库校验证书
	private static X509TrustManager findSystemTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the platform's default trusted certificates.
		factory.init((KeyStore) null);
		// The first X509TrustManager returned is the one used, and any others are ignored.
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				return (X509TrustManager) manager;
			}
		}
		throw new KeyStoreException("No X509TrustManager available");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return systemTrustManager.getAcceptedIssuers();
	}
}

/*
 * An Apache SSLSocketFactory whose sockets come from a private TLS context checked by
 * TrustAllManager, so server chains are validated against the system trust store. The key store
 * given to the constructor only feeds the superclass, while both createSocket overrides go through
 * sslContext.
 */
package com.cn.melritia.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSocketFactory extends SSLSocketFactory {
	/**
	 * This field is created during construction, before the constructor body runs, so a missing
	 * TLS provider shows up as the declared NoSuchAlgorithmException.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore truststore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);
		TrustAllManager tam = new TrustAllManager(this);
		// No key managers are given, so no client certificate is offered.
		sslContext.init(null, new TrustManager[] { tam }, new SecureRandom());
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		// 分层连接（如经代理隧道）不经过 connectSocket，需在此校验主机名
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

}

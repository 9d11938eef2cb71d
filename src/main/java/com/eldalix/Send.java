/*
 * Mutable holder for an app key, a user key and a message text; setters store values as given, so
 * any field may stay null.
 */
package com.eldalix;

public class Send {
	private String keyApp;
	private String userKey;
	private String mensajeTexto;

	public String getKeyApp() {
		return keyApp;
	}

	public void setKeyApp(String keyApp) {
		this.keyApp = keyApp;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getMensajeTexto() {
		return mensajeTexto;
	}

	public void setMensajeTexto(String mensajeTexto) {
		this.mensajeTexto = mensajeTexto;
	}

}

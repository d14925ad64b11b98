/*
 * Receive protocols with their standard plain ports; MailInBox uses them to pick a server class
 * and a default port.
 */
package com.mideto.mail;

public enum MailServerType {

	IMAP(143),
	POP3(110);

	private int port;
	MailServerType(int port){
		this.port = port;
	}
	public int port(){
		return this.port;
	}
}

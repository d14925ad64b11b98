/*
 * Gives each JUnit test a fresh GreenMail server on all the ServerSetupTest ports: setUp starts it
 * with two accounts and tearDown stops it. Helpers turn the messages the server has received into
 * jodd ReceivedEmail objects.
 */
package com.mideto.mail;

import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import jodd.mail.ReceivedEmail;
import junit.framework.TestCase;

/**
 * Starts GreenMail, the real SMTP/POP3/IMAP server of the tests, on this machine for each test.
 */
public abstract class MailServerTestCase extends TestCase {

	/**
	 * The system property mail.host can override the host, which otherwise defaults to localhost.
	 */
	static final String HOST = System.getProperty("mail.host", "localhost");
	static final int SMTP = ServerSetupTest.SMTP.getPort();
	static final int POP3 = ServerSetupTest.POP3.getPort();
	static final int IMAP = ServerSetupTest.IMAP.getPort();
	static final String USER = "testuser@mail.example";

	protected GreenMail greenMail;

	protected void setUp() {
		greenMail = new GreenMail(ServerSetupTest.ALL);
		greenMail.setUser(USER, USER, "PASSWORD");
		// This account's login differs from its address, unlike USER, whose address is also its
		// login.
		greenMail.setUser("pacererror@mail.example", "pacererror", "PASSWORD");
		greenMail.start();
	}

	protected void tearDown() {
		greenMail.stop();
	}

	protected String picture() {
		return getClass().getClassLoader().getResource("pic/xx.png").getFile();
	}

	/**
	 * Keeps the order the server returns, and gives an empty array when nothing arrived.
	 */
	protected ReceivedEmail[] received() {
		MimeMessage[] messages = greenMail.getReceivedMessages();
		ReceivedEmail[] mails = new ReceivedEmail[messages.length];
		for (int i = 0; i < mails.length; i++) {
			mails[i] = new ReceivedEmail(messages[i]);
		}
		return mails;
	}

	protected static String text(ReceivedEmail mail) {
		// Reads only the first message part, and fails if the mail has none.
		return mail.getAllMessages().get(0).getContent().trim();
	}
}

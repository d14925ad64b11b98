/*
 * Integration tests for MailInBox against the servers prepared by MailServerTestCase. setUp sends
 * three mails through one MailOutBox chain, and each test reads them back over POP3 or IMAP,
 * mostly with a filter that only the mail with subject and text "test" passes.
 */
package com.mideto.mail;

import jodd.mail.EmailFilter;
import jodd.mail.ReceivedEmail;

public class MailInBoxTest extends MailServerTestCase {

	/**
	 * Sent after now minus 100,000,000 ms, about 27.8 hours, with subject and text both "test".
	 */
	private final EmailFilter filter = EmailFilter.filter().sentDate(EmailFilter.Operator.GT, System.currentTimeMillis()-100000000L).subject("test").text("test");

	protected void setUp() {
		super.setUp();
		// Three mails: the test one with a cc and an attachment, one with another subject, and an
		// attachment-only mail with subject "file"; only the first passes the filter.
		MailOutBox.open(HOST,SMTP,"pacererror","PASSWORD")
			.from("sender@mail.example").to(USER).cc("cc@mail.example").subject("test").addText("test").addFile(picture())
			.next()
			.from("sender@mail.example").to(USER).subject("other").addText("other")
			.next()
			.from("sender@mail.example").to(USER).subject("file").addFile(picture())
			.send()
			.close();
	}

	public void testReceiveMail() {
		MailInBox mailInBox = MailInBox.open(HOST,POP3,"testuser@mail.example","PASSWORD",MailServerType.POP3);
		ReceivedEmail[] mails = mailInBox.receiveMail(filter);
		mailInBox.close();
		assertEquals(1, mails.length);
		assertEquals("test", mails[0].getSubject());
		assertEquals("sender@mail.example", mails[0].getFrom().getEmail());
	}
	public void testReceiveContent() {
		MailInBox mailInBox = MailInBox.open(HOST,POP3,"testuser@mail.example","PASSWORD",MailServerType.POP3);
		EmailContent[] mails = mailInBox.receiveContent(filter);
		mailInBox.close();
		assertEquals(1, mails.length);
		EmailContent content = mails[0];
		assertEquals("sender@mail.example", content.getFrom());
		assertEquals(USER, content.getTo()[0]);
		assertEquals("cc@mail.example", content.getCc()[0]);
		assertEquals("test", content.getSubject());
		assertEquals("test", content.getContent().trim());
		assertEquals("xx.png", content.getAttachments().get(0).getName());
		// Four-argument open defaults to POP3; the attachment-only mail has no message parts, so
		// content is null while the attachment name survives.
		EmailContent file = MailInBox.open(HOST,POP3,USER,"PASSWORD").receiveContent(EmailFilter.filter().subject("file"))[0];
		assertNull(file.getContent());
		assertEquals("xx.png", file.getAttachments().get(0).getName());
	}

	public void testReceiveOverImap() {
		ReceivedEmail[] mails = MailInBox.open(HOST,IMAP,USER,"PASSWORD",MailServerType.IMAP).receiveMail(filter);
		assertEquals(1, mails.length);
		assertEquals("test", mails[0].getSubject());
		// No mail has subject "none"; the test expects receiveContent to return null for that
		// case.
		assertNull(MailInBox.open(HOST,IMAP,USER,"PASSWORD",MailServerType.IMAP).receiveContent(EmailFilter.filter().subject("none")));
	}

	public void testReceiveWithWrongPassword() {
		try {
			// A bad password fails at receive time because open only builds the session, hence
			// code 05 and a kept cause.
			MailInBox.open(HOST,POP3,USER,"WRONG").receiveMail(filter);
			fail();
		} catch (MailException e) {
			assertEquals("MailException05", e.getMessage());
			assertNotNull(e.getCause());
		}
	}

}

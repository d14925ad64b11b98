/*
 * Integration tests for MailOutBox and Email against the test servers. Each test sends through
 * SMTP, reads the delivered mails back with received() and checks sender, recipients, subject,
 * text, HTML and attachments. They cover direct sendMail, queued chains with next and send,
 * templates, addMail, replyTo, repeated send on one box and the error code when no server listens.
 */
package com.mideto.mail;

import jodd.mail.ReceivedEmail;

public class MailOutBoxTest extends MailServerTestCase {

	public void testSendMail(){
		Email email1 = Email.create()
				.from("testMail")
				.to("testuser@mail.example").addText("hello ,test common eamil 1");		
		Email email2 = Email.create()
				.from("testMail")
				.to("testuser@mail.example")
				.addText("hello ,test common eamil 2")
				.addHtml("<html><META http-equiv=Content-Type content=\"text/html; charset=utf-8\"><body><h1>Hey!</h1><img src='cid:xx.png'><h2>Hay!</h2></body></html>")
				.embedFile(picture());
		
		MailOutBox mailBox = MailOutBox.open(HOST,SMTP,"testuser@mail.example","PASSWORD");
		assertNotNull(mailBox.sendMail(email1));
		mailBox.sendMail(email2);
		mailBox.close();

		ReceivedEmail[] mails = received();
		assertEquals(2, mails.length);
		assertEquals("testMail", mails[0].getFrom().getEmail());
		assertEquals(USER, mails[0].getTo()[0].getEmail());
		assertEquals("hello ,test common eamil 1", text(mails[0]));
		assertEquals("hello ,test common eamil 2", text(mails[1]));
		assertTrue(mails[1].getAllMessages().get(1).getContent().contains("<img src='cid:xx.png'>"));
		// Embedding sets the content id to the file name in angle brackets, matching cid:xx.png in
		// the HTML.
		assertEquals("<xx.png>", mails[1].getAttachments().get(0).getContentId());
	}
	public void testSend(){
		MailOutBox mailBox = MailOutBox.open(HOST,SMTP,"pacererror","PASSWORD");
		mailBox.from("test")
		       .to("testuser@mail.example")
		       .subject("test")
		       .addText("test")
		       .cc("testuser@mail.example")
		       .bcc("testuser@mail.example")
		       .next()
		       .from("testfile")
		       .to("testuser@mail.example")
		       .subject("testFile")
		       .addText("testFile")
		       .addFile(this.getClass().getClassLoader().getResource("pic/xx.png").getPath())
		       .addHtml("<html><META http-equiv=Content-Type content=\"text/html; charset=utf-8\"><body><h1>Hey!</h1><img src='cid:xx.png'><h2>Hay!</h2></body></html>")
				.embedFile(this.getClass().getClassLoader().getResource("pic/xx.png").getFile())
			   .send()
			   .close();
		
		String[] tos ={"testuser@mail.example"};
		// The template supplies to and subject, and useTemplateItem adds from; both mails built
		// after it inherit all three, and their non-ASCII text checks the default UTF-8 encoding.
		MailOutBox.open(HOST,SMTP,"pacererror","PASSWORD")
			.useTemplate(null, tos, null, null, "TestTitle")
			.useTemplateItem(MailItem.FROM, "testTemplate")
			.addText("\u4e3a\u4ec0\u4e48\uff1f")
			.next()
			.addText("\u306a\u308b\u307b\u3069\u3001\u9b4fs")
			.send()
			.close();
				
		ReceivedEmail[] mails = received();
		// Six deliveries: the first mail arrives three times because the same address is its to,
		// cc and bcc, plus the file mail and the two template mails.
		assertEquals(6, mails.length);
		for (int i = 0; i < 3; i++) {
			assertEquals("test", mails[i].getSubject());
			assertEquals("test", mails[i].getFrom().getEmail());
			assertEquals(USER, mails[i].getCc()[0].getEmail());
			assertEquals("test", text(mails[i]));
		}
		assertEquals("testFile", mails[3].getSubject());
		assertEquals("testfile", mails[3].getFrom().getEmail());
		assertEquals("testFile", text(mails[3]));
		assertEquals("xx.png", mails[3].getAttachments().get(0).getName());
		assertEquals("TestTitle", mails[4].getSubject());
		assertEquals("testTemplate", mails[5].getFrom().getEmail());
		assertEquals("\u4e3a\u4ec0\u4e48\uff1f", text(mails[4]));
		assertEquals("\u306a\u308b\u307b\u3069\u3001\u9b4fs", text(mails[5]));
	}

	public void testAddMailAndClearTemplate(){
		MailOutBox mailBox = MailOutBox.open(HOST,SMTP,"pacererror","PASSWORD")
			.useTemplate("testTemplate", new String[]{USER}, null, null, "TestTitle");
		mailBox.addMail(Email.create().from("prepared").to(USER).subject("prepared").addText("prepared"));
		// The prepared mail is already queued and unaffected; clearing only changes mails composed
		// afterwards, so the plain mail gets no subject.
		mailBox.clearTemplate();
		mailBox.from("plain").to(USER).addText("plain").send().close();

		ReceivedEmail[] mails = received();
		assertEquals(2, mails.length);
		assertEquals("prepared", mails[0].getSubject());
		assertEquals("plain", mails[1].getFrom().getEmail());
		assertNull(mails[1].getSubject());
	}

	public void testReplyTo(){
		MailOutBox.open(HOST,SMTP,"pacererror","PASSWORD")
			.from("test").to(USER).replyTo("reply@mail.example").addText("test").send().close();

		assertEquals("reply@mail.example", received()[0].getReplyTo()[0].getEmail());
	}

	public void testSendTwice(){
		MailOutBox mailBox = MailOutBox.open(HOST,SMTP,"pacererror","PASSWORD");
		// send clears currentMail and the queue, so the second chain starts a new mail on the
		// still-open connection.
		mailBox.from("test").to(USER).subject("first").addText("first").send();
		mailBox.from("test").to(USER).subject("second").addText("second").send().close();

		ReceivedEmail[] mails = received();
		assertEquals(2, mails.length);
		assertEquals("first", text(mails[0]));
		assertEquals("second", text(mails[1]));
	}

	public void testSendMailWithoutServer(){
		try {
			// With no server on that port, open still succeeds because it does not connect, so the
			// failure shows up in sendMail as code 02.
			MailOutBox.open(HOST,SMTP + 900,"pacererror","PASSWORD").sendMail(Email.create().from("test").to(USER).addText("test"));
			fail();
		} catch (MailException e) {
			assertEquals("MailException02", e.getMessage());
			assertNotNull(e.getCause());
		}
	}

}

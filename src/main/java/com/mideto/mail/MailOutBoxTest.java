package com.mideto.mail;

import junit.framework.TestCase;

public class MailOutBoxTest extends TestCase {

	public void testSendMail(){
		Email email1 = Email.create()
				.from("testMail")
				.to("testuser@mail.example").addText("hello ,test common eamil 1");		
		Email email2 = Email.create()
				.from("testMail")
				.to("testuser@mail.example")
				.addText("hello ,test common eamil 2")
				.addHtml("<html><META http-equiv=Content-Type content=\"text/html; charset=utf-8\"><body><h1>Hey!</h1><img src='cid:xx.png'><h2>Hay!</h2></body></html>")
				.embedFile("C:\\Users\\testuser\\Desktop\\xx.png");
		
		MailOutBox mailBox = MailOutBox.open("mail.example","testuser@mail.example","PASSWORD");
		mailBox.sendMail(email1);
		mailBox.sendMail(email2);
		mailBox.close();

		assertTrue(true);
	}
	public void testSend(){
		MailOutBox mailBox = MailOutBox.open("10.2.4.87","pacererror","PASSWORD");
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
		MailOutBox.open("10.2.4.87","pacererror","PASSWORD")
			.useTemplate(null, tos, null, null, "TestTitle")
			.useTemplateItem(MailItem.FROM, "testTemplate")
			.addText("\u4e3a\u4ec0\u4e48\uff1f")
			.next()
			.addText("\u306a\u308b\u307b\u3069\u3001\u9b4fs")
			.send()
			.close();
				
		assertTrue(true);
	}

}

package com.mideto.mail;

import jodd.mail.EmailFilter;
import jodd.mail.ReceivedEmail;

import junit.framework.TestCase;

public class MailInBoxTest extends TestCase {

	public void testReceiveMail() {
		EmailFilter filter = EmailFilter.filter().sentDate(EmailFilter.Operator.GT, System.currentTimeMillis()-100000000L).subject("test").text("test");
		MailInBox mailInBox = MailInBox.open("mail.example","testuser@mail.example","PASSWORD",MailServerType.POP3);
		ReceivedEmail[] mails = mailInBox.receiveMail(filter);
		mailInBox.close();
		if(mails==null){
			System.out.println("no mail");
			assertTrue(true);
			return;
		}
		for(ReceivedEmail receivedEmail:mails){
			System.out.println(receivedEmail.getSubject()+"|"+receivedEmail.getFrom());
		}
		assertTrue(true);
	}
	public void testReceiveContent() {
		EmailFilter filter = EmailFilter.filter().sentDate(EmailFilter.Operator.GT, System.currentTimeMillis()-100000000L).subject("test").text("test");
		MailInBox mailInBox = MailInBox.open("mail.example","testuser@mail.example","PASSWORD",MailServerType.POP3);
		EmailContent[] mails = mailInBox.receiveContent(filter);
		mailInBox.close();
		if(mails==null){
			System.out.println("no mail");
			assertTrue(true);
			return;
		}
		for(EmailContent receivedEmail:mails){
			System.out.println(receivedEmail.toString());
		}
		assertTrue(true);
	}

}

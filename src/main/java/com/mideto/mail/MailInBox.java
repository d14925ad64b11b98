/*
 * Reading side of the mail helpers. A static open picks a POP3 or IMAP jodd server from
 * MailServerType, defaulting to POP3 and its standard port, and keeps only the created receive
 * session. receiveMail opens that session lazily, fetches the messages matching a filter and
 * closes it again, so each fetch is one connect-and-disconnect cycle tracked by isOpened.
 * receiveContent builds on it, flattening each received message into an EmailContent of plain
 * address strings. Failures are wrapped in MailException with a code naming the step: 04 create,
 * 05 receive, 06 close.
 */
package com.mideto.mail;

import jodd.mail.EmailFilter;
import jodd.mail.EmailMessage;
import jodd.mail.ImapServer;
import jodd.mail.MailAddress;
import jodd.mail.Pop3Server;
import jodd.mail.ReceiveMailSession;
import jodd.mail.ReceivedEmail;

public class MailInBox {

	private ReceiveMailSession session;
	private String encoding = "UTF-8";
	/**
	 * Guards open and close, so close does nothing when no connection is open and repeated calls
	 * are harmless.
	 */
	private boolean isOpened = false;
	
	public static MailInBox open(String host,
			String username,
			String password){
		return open(host,MailServerType.POP3.port(),username,password);
	}

	public static MailInBox open(String host,
								 String username,
								 String password,
								 MailServerType type){
		return open(host,type.port(),username,password,type);
	}

	public static MailInBox open(String host,
			int port,
			String username,
			String password){
		return open(host, port, username, password, MailServerType.POP3);
	}
	/**
	 * No connection is made here, only a session object; wrong credentials therefore surface in
	 * receiveMail as MailException05 rather than 04, as the tests expect.
	 */
	public static MailInBox open(String host,
			int port,
			String username,
			String password,MailServerType type) {
		
		try {
			MailInBox mailBox = new MailInBox();

			if (type==MailServerType.IMAP){
				//IMAP
				mailBox.session = new ImapServer(host, port , username, password).createSession();
			}else {
				//POP3
				mailBox.session = new Pop3Server(host, port, username, password).createSession();
			}
			return mailBox;
		} catch (Exception e) {
			throw new MailException(e,
					"MailException04");
		}
	}
	
	public ReceivedEmail[] receiveMail(EmailFilter filter){
		try {
			if(!isOpened){
				session.open();
				isOpened = true;
			}
			ReceivedEmail[] emails = session.receiveEmail(filter);
			// Closing right after the fetch means the next call reopens, and a caller's later
			// close() finds isOpened false and does nothing.
			close();
			return emails;
		} catch (Exception e) {
			throw new MailException(e,
					"MailException05");
		}
	}
	
	public EmailContent[] receiveContent(EmailFilter filter){
		ReceivedEmail[] mails = this.receiveMail(filter);
		if(mails == null){
			return null;
		}
		EmailContent[] contents = new EmailContent[mails.length];
		for (int i = 0; i < contents.length; i++) {
			contents[i] = convertMail2Content(mails[i]);
		}
		close();
		return contents;
	}
	private EmailContent convertMail2Content(ReceivedEmail email) {
		EmailContent content = new EmailContent();
		content.setFrom(email.getFrom().getEmail());
		content.setTo(mailAddress2Str(email.getTo()));
		content.setCc(mailAddress2Str(email.getCc()));
		content.setBcc(mailAddress2Str(email.getBcc()));
		content.setSubject(email.getSubject());
		// Only the first message part becomes the content; a mail with no parts, such as an
		// attachment-only one, leaves content null.
		if (!email.getAllMessages().isEmpty()) {
			EmailMessage firstMessage = email.getAllMessages().get(0);
			content.setContent(firstMessage.getContent());
		}
		content.setReceiveDate(email.getReceiveDate());
		content.setSentDate(email.getSentDate());
		content.setAttachments(email.getAttachments());
		return content;
	}
	private String[] mailAddress2Str(MailAddress [] mails){
		String[] strs = new String[mails.length];
		for (int i = 0; i < mails.length; i++) {
			strs[i] = mails[i].getEmail();
		}
		return strs;
	}

	public void close(){
		if(isOpened){			
			try {
				session.close();
				isOpened = false;
			} catch (Exception e) {
				throw new MailException(e,
						"MailException06");
			}
		}
	}
	
	public String getEncoding() {
		return encoding;
	}
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	
}

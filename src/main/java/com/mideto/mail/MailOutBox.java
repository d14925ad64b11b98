/*
 * Sending side of the mail helpers. open builds an authenticated jodd SMTP session, port 25 and
 * timeout 0 by default, without connecting; the connection opens on the first sendMail or send and
 * stays open until close. Mail is composed fluently: the first builder call creates currentMail
 * from the template, later calls fill it, next queues it in emailList and starts a fresh one, and
 * send queues the last one and sends the whole queue in order. Errors become MailException coded
 * 01 open, 02 send, 03 close.
 */
package com.mideto.mail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jodd.mail.SendMailSession;
import jodd.mail.SmtpServer;

public class MailOutBox {
	
	/**
	 * Mails waiting for send, in the order addMail or next queued them.
	 */
	private List<Email> emailList = new ArrayList<Email>();
	private SendMailSession session;
	/**
	 * Mail being composed; null between mails so the next builder call starts again from the
	 * template.
	 */
	private Email currentMail;
	private Template template;
	private String encoding = "UTF-8";
	private boolean isOpened = false;

	public static MailOutBox open(String host,
								  String username,
								  String password){
		return open(host,25,username,password);
	}

	public static MailOutBox open(String host,
			int port,
			String username,
			String password){
		return open(host, port, username, password, 0);
	}

	public static MailOutBox open(
			String host,
			int port,
			String username,
			String password,
			int timeout) {
		try {
			MailOutBox mailBox = new MailOutBox();
			mailBox.session = SmtpServer.create(host,port).
												authenticateWith(username, password).
												timeout(timeout).
												createSession();
			return mailBox;
		} catch (Exception e) {
			throw new MailException(e,
					"MailException01");
		}
	}

	/**
	 * Replaces every template field, nulls included; a null field is simply not copied into new
	 * mails.
	 */
	public MailOutBox useTemplate(String from, String[] to, String[] cc,String[] bcc, String subject){
		if(template==null){
			template = new Template();
		}
		template.from = from;
		template.to = to;
		template.cc = cc;
		template.bcc = bcc;
		template.subject = subject;
		return this;
	}
	/**
	 * For FROM and SUBJECT only value[0] is used, while the recipient items keep the whole array.
	 * Changes reach only mails created afterwards, since a new currentMail copies the template
	 * once.
	 */
	public MailOutBox useTemplateItem(MailItem item, String...value){
		if(template==null){
			template = new Template();
		}
		switch (item) {
		case FROM:
			template.from = value[0];
			break;
		case TO:
			template.to = value;
			break;
		case CC:
			template.cc = value;
			break;
		case BCC:
			template.bcc = value;
			break;
		case SUBJECT:
			template.subject = value[0];
			break;
		default:
			break;			 
		}
		return this;
	}
	
	public void clearTemplate(){
		this.template = null;
	}
	
	public boolean addMail(Email email){
		return emailList.add(email);
	}
	/**
	 * Sends one mail directly, bypassing the queue and currentMail, and returns the id the session
	 * gives back; the connection stays open for later sends.
	 */
	public String sendMail(Email email){
		try {
			if(!isOpened){
				session.open();			
				isOpened = true;
			}
			return session.sendMail(email);
		} catch (Exception e) {
			throw new MailException(e,
					"MailException02");
		}
	}
	
	public MailOutBox send(){
		if(currentMail!=null){
			emailList.add(currentMail);
		}
		// Clearing currentMail means builder calls after send start a new mail from the template,
		// so one box can compose and send again.
		currentMail = null;
		if(emailList.size()>0){
			try {
				if(!isOpened){
					session.open();			
					isOpened = true;
				}
				for (int i = 0; i < emailList.size(); i++) {
					session.sendMail(emailList.get(i));
				}

			} catch (Exception e) {
				throw new MailException(e,
						"MailException02");
			} finally{
				// The queue is emptied whether or not every send succeeded, so a failed send
				// leaves nothing queued for the next call.
				emailList.clear();
			}			
		}
		return this;
	}

	public void close(){
		if(isOpened){			
			try {
				session.close();
				isOpened = false;
			} catch (Exception e) {
				throw new MailException(e,
						"MailException03");
			}
		}
	}
	
	public MailOutBox next(){
		if(currentMail!=null){
			emailList.add(currentMail);
		}
		currentMail = null;
		return this;
	}
	
	public MailOutBox from(String from){
		getCurrentMail().from(from);
		return this;
	}
	
	public MailOutBox to(String...to){
		getCurrentMail().to(to);
		return this;
	}
	
	public MailOutBox cc(String...ccs){
		getCurrentMail().cc(ccs);
		return this;
	}
	
	public MailOutBox bcc(String...bcc){
		getCurrentMail().bcc(bcc);
		return this;
	}
	
	public MailOutBox replyTo(String...replyTos){
		getCurrentMail().replyTo(replyTos);
		return this;
	}
	
	public MailOutBox subject(String subject){
		// Without an explicit encoding, the box-wide encoding is applied: UTF-8 unless setEncoding
		// changed it.
		getCurrentMail().subject(subject, encoding);
		return this;
	}
	public MailOutBox subject(String subject,String encoding){
		getCurrentMail().subject(subject, encoding);
		return this;
	}
	
	public MailOutBox addText(String text){
		getCurrentMail().addText(text, encoding);
		return this;
	}
	public MailOutBox addText(String text,String encoding){
		getCurrentMail().addText(text, encoding);
		return this;
	}
	
	public MailOutBox addHtml(String message){
		getCurrentMail().addHtml(message, encoding);
		return this;
	}
	public MailOutBox addHtml(String message,String encoding){
		getCurrentMail().addHtml(message, encoding);
		return this;
	}
	
	public MailOutBox addFile(String ...files){
		getCurrentMail().addFile(files);
		return this;
	}
	public MailOutBox addFile(File ...files){
		getCurrentMail().addFile(files);
		return this;
	}
	
	public MailOutBox embedFile(String ...files){
		getCurrentMail().embedFile(files);
		return this;
	}
	public MailOutBox embedFile(File ...files){
		getCurrentMail().embedFile(files);
		return this;
	}
	

	
	/**
	 * Template fields left null are skipped, so a box without a template yields an empty Email.
	 */
	private Email getTemplateMail(){
		Email email = new Email();
		if(this.template!=null){
			if(template.from!=null){
				email.from(this.template.from);
			}
			if(template.to!=null){
				email.to(this.template.to);
			}
			if(template.cc!=null){
				email.cc(this.template.cc);
			}
			if(template.bcc!=null){
				email.bcc(this.template.bcc);
			}
			if(template.subject!=null){
				email.subject(this.template.subject,encoding);
			}
		}
		return email;
	} 
	
	/**
	 * Creates the mail lazily on the first builder call after open, next or send.
	 */
	private Email getCurrentMail(){
		if(currentMail == null){
			currentMail = getTemplateMail();
		}
		return currentMail;
	}
	
	/**
	 * Plain holder; for example useTemplate(null, {USER}, null, null, "TestTitle") followed by
	 * useTemplateItem(FROM, "testTemplate") leaves from, to and subject set and cc, bcc null, so
	 * each new mail gets those three.
	 */
	class Template{
		public String from ;
		public String[] to ;
		public String[] cc ;
		public String[] bcc ;
		public String subject ;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
}

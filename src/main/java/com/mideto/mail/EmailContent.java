/*
 * Holds the addresses, subject, body, dates and attachments of one mail as plain mutable fields.
 * Each setter stores the given array, list or date reference itself, and the matching getter
 * returns that same object, so changing it later also changes this mail.
 */
package com.mideto.mail;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jodd.mail.EmailAttachment;

/**
 * The contents of a received mail.
 */
public class EmailContent {

	private String from;
	/**
	 * Each address field may be null, and every field is null until its setter runs.
	 */
	private String[] to;
	private String[] cc;
	private String[] bcc;
	private String subject;
	private String content;
	private Date receiveDate;
	private Date sentDate;
	private List<EmailAttachment> attachments;

	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String[] getTo() {
		return to;
	}
	public void setTo(String[] to) {
		this.to = to;
	}
	public String[] getCc() {
		return cc;
	}
	public void setCc(String[] cc) {
		this.cc = cc;
	}
	public String[] getBcc() {
		return bcc;
	}
	public void setBcc(String[] bcc) {
		this.bcc = bcc;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Date getReceiveDate() {
		return receiveDate;
	}
	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}
	public Date getSentDate() {
		return sentDate;
	}
	public void setSentDate(Date sentDate) {
		this.sentDate = sentDate;
	}
	public List<EmailAttachment> getAttachments() {
		return attachments;
	}
	public void setAttachments(List<EmailAttachment> attachments) {
		this.attachments = attachments;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each address array's elements, not the array's identity hash, and
		// prints a null array as "null".
		return "EmailContent [from=" + from + ", to=" + Arrays.toString(to) + ", cc=" + Arrays.toString(cc)
				+ ", bcc=" + Arrays.toString(bcc) + ", subject=" + subject + ", content=" + content
				+ ", receiveDate=" + receiveDate + ", sentDate=" + sentDate + ", attachments=" + attachments + "]";
	}
}

/*
 * Subclass of jodd's Email that re-declares the builder methods so each returns this narrower
 * type, which lets calls chain into the attachment helpers below without casts. Each override
 * forwards to the parent method and returns this. The addFile and embedFile overloads wrap each
 * given file, path, stream or byte array in a fresh attachment builder and pass it to attach or
 * embed, so one call can add several attachments in argument order.
 */
package com.mideto.mail;

import java.io.File;
import java.io.InputStream;

import jodd.mail.EmailAttachment;
import jodd.mail.EmailAttachmentBuilder;

/**
 * Email的扩展类
 *
 */
public class Email extends jodd.mail.Email {

	public static Email create() {
		return new Email();
	}

	public Email from(String from) {
		super.from(from);
		return this;
	}

	public Email to(String to) {
		super.to(to);
		return this;
	}

	public Email to(String... tos) {
		super.to(tos);
		return this;
	}

	public Email cc(String cc) {
		super.cc(cc);
		return this;
	}

	public Email cc(String... ccs) {
		super.cc(ccs);
		return this;
	}

	public Email bcc(String bcc) {
		super.bcc(bcc);
		return this;
	}

	public Email bcc(String... bccs) {
		super.bcc(bccs);
		return this;
	}

	public Email subject(String subject) {
		super.subject(subject);
		return this;
	}

	public Email subject(String subject, String subjectEncoding) {
		super.subject(subject, subjectEncoding);
		return this;
	}

	public Email addText(String text) {
		super.addText(text);
		return this;
	}

	public Email addText(String text, String encoding) {
		super.addText(text, encoding);
		return this;
	}

	public Email addHtml(String message) {
		super.addHtml(message);
		return this;
	}

	public Email addHtml(String message, String encoding) {
		super.addHtml(message, encoding);
		return this;
	}

	/**
	 * Each File gets its own builder; an empty argument list adds nothing and still returns this.
	 */
	public Email addFile(File... files){
		for (File file : files) {
			EmailAttachmentBuilder ab = EmailAttachment.attachment();
			ab.stream(file);
			attach(ab);
		}
		return this;
	}

	/**
	 * Paths become File objects as given, so relative paths resolve against the working directory.
	 */
	public Email addFile(String... files){
		for (String file : files) {
			EmailAttachmentBuilder ab = EmailAttachment.attachment();
			ab.stream(new File(file));
			attach(ab);
		}
		return this;
	}
	public Email addFile(InputStream inputStream){
		EmailAttachmentBuilder ab = EmailAttachment.attachment();
		ab.bytes(inputStream);
			attach(ab);
		return this;
	}

	public Email addFile(byte[] data){
		EmailAttachmentBuilder ab = EmailAttachment.attachment();
		ab.bytes(data);
		attach(ab);
		return this;
	}

	/**
	 * Embedded rather than attached, so HTML parts can refer to the file by content id; the tests
	 * refer to an embedded image as cid:xx.png.
	 */
	public Email embedFile(File... files){
		for (File file : files) {
			EmailAttachmentBuilder ab = EmailAttachment.attachment();
			ab.bytes(file);
			embed(ab);
		}
		return this;
	}

	public Email embedFile(String... files){
		for (String file : files) {
			EmailAttachmentBuilder ab = EmailAttachment.attachment();
			ab.stream(new File(file));
			embed(ab);
		}
		return this;
	}
}

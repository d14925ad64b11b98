package com.mideto.mail;

/**
 * Any failure of the mail boxes: the code (MailException01 to 06) is the message, the failure the cause.
 */
public class MailException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * The cause comes first, unlike super(message, cause); the code becomes getMessage().
	 */
	public MailException(Throwable cause, String code) {
		super(code, cause);
	}
}

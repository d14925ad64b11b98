package com.mideto.mail;

/**
 * Example: sends one mail with an attachment to the account, then reads the account's mails back over POP3.
 * Arguments: host, SMTP port, POP3 port, login (the account's address), password.
 */
public class MailExample {

	public static void main(String[] args) {
		// Argument order is host, SMTP port, POP3 port, login, password.
		String host = args[0];
		String login = args[3];
		String password = args[4];
		// The mail goes to the login's own address, so the POP3 read below finds it.
		MailOutBox.open(host, Integer.parseInt(args[1]), login, password)
			.from(login)
			.to(login)
			.subject("Hello")
			.addText("Hello from com.mideto.mail")
			.addFile(MailExample.class.getClassLoader().getResource("pic/xx.png").getFile())
			.send()
			.close();
		EmailContent[] mails = MailInBox.open(host, Integer.parseInt(args[2]), login, password).receiveContent(null);
		for (EmailContent mail : mails) {
			System.out.println(mail.getFrom() + " | " + mail.getSubject() + " | " + mail.getContent().trim());
		}
	}
}

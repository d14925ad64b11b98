/*
 * Names the template fields that MailOutBox.useTemplateItem can set one at a time.
 */
package com.mideto.mail;

public enum MailItem {
	
	FROM,
	
	TO,
	
	CC,
	
	BCC,

	SUBJECT;

}

// Plain stand-in for firebase-messaging's RemoteMessage, which no registry serves as a usable whole.
// A message is built from a Bundle; its "title" and "body" entries, when either is present, are the
// notification payload.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
	private final Notification notification;

	public RemoteMessage(Bundle bundle) {
		notification = bundle.containsKey("title") || bundle.containsKey("body")
				? new Notification(bundle.getString("title"), bundle.getString("body")) : null;
	}

	/** The notification payload, or null for a data-only message. */
	public Notification getNotification() {
		return notification;
	}

	public static class Notification {
		private final String title;
		private final String body;

		Notification(String title, String body) {
			this.title = title;
			this.body = body;
		}

		public String getTitle() {
			return title;
		}

		public String getBody() {
			return body;
		}
	}
}

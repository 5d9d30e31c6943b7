/*
 * Builds and posts a status-bar notification for one message, then marks the message as notified.
 * The notification shows the message head as ticker and title and its content as text, plays the
 * default sound and clears when tapped. A tap target is set only when the message has a url, and
 * the type chooses it: a view of the url, the pendant market, the square screen or the picture
 * detail screen.
 */
package com.lorsatec.funnycamera.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.pendantmarket.PendantmarketActivity;
import com.lorsatec.funnycamera.square.PicDetailActivity;
import com.lorsatec.funnycamera.square.SquareActivity;

public final class MessageNotifier implements Notifier {

	private Context context;
	
	@Override
	public final void notifyMessage(Context context, Message m) {
		this.context = context;
		Intent intent = null;
		Notification n = null;
		if(m != null){
			n = new Notification();
			MessageType messageType = m.type;
			n.icon = R.drawable.ic_launcher;
			if(messageType != null){
				// every type keeps the default icon
				switch (messageType) {
				case ACTIVITY_REMIND:
					break;
				case NEW_PENDANTS:
					break;
				case NEW_VERSION:
					break;
				case NUM_LIKEME:
					break;
				case INFO_ZAN:
					break;
				case INFO_NEAR:
					break;		
				default:
					break;
				}
			}
			n.tickerText = m.head;
			n.defaults = Notification.DEFAULT_SOUND;
		}
		if (m != null) {
			intent = new Intent();
			MessageType messageType = m.type;
			// The id travels as a string extra for every type, even when no target is set.
			intent.putExtra("id", String.valueOf(m.messageId));
			// Without a url, or with a type that fromCode did not recognise, the intent carries
			// only the id.
			if(messageType != null && m.url != null){
				switch(messageType){
					case ACTIVITY_REMIND:
						Uri uri = Uri.parse(m.url);
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						break;
					case NEW_PENDANTS:
						intent.putExtra("url", m.url);
						intent.putExtra("origin", "tongzhilan");
						intent.setClass(context, PendantmarketActivity.class);
						break;
					case NEW_VERSION:
						uri = Uri.parse(m.url);
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						break;
					case NUM_FUNNYME:
						intent.putExtra("url",m.url);
						intent.setClass(context, SquareActivity.class);
						break;
					case INFO_INVITEME:
						//跳转到图详情
						intent.putExtra("url",m.url);
						// The msgType values 1, 2 and 3, together with the actions, tell the
						// invite, zan and near cases apart for PicDetailActivity.
						intent.putExtra("msgType",1);
						intent.setAction("invite");
						intent.setClass(context, PicDetailActivity.class);
						break;
					case INFO_ZAN:
						//跳转到图详情
						intent.putExtra("url",m.url);
						intent.putExtra("msgType",2);
						intent.setAction("zan");
						intent.setClass(context, PicDetailActivity.class);
						break;
					case INFO_NEAR:
						//跳转到图详情
						intent.putExtra("url",m.url);
						intent.putExtra("msgType",3);
						intent.setAction("near");
						intent.setClass(context, PicDetailActivity.class);
						break;
					case NUM_LIKEME:
						break;
					default:
						break;
				}
			}
		}
		// Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces
		// its extras, so a later message with the same target carries its own id and url.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(context, m.head, m.content, pendingIntent);
		n.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the type code, so a new message replaces the earlier one of the
		// same type. For example, two INFO_ZAN messages both use id 7, and a null type uses 0.
		notificationManager.notify(m.type != null ? m.type.getCode() : 0, n);
		// This is set last, and MessageCenter reads it to skip the message on later passes.
		m.notified = true;
	}

}

/*
 * Posts status-bar notifications through the NotificationManager obtained at construction.
 * showProgressNotification builds one progress notification and keeps it, its RemoteViews, id and
 * PendingIntent in fields; showPorgress then rewrites the percentage, time and bar and re-posts it
 * under that same id. So showProgressNotification must run before showPorgress, and one instance
 * tracks one progress notification at a time. The message and custom variants build, post and
 * return a notification without touching these fields.
 */
package com.bribetor.tjsnPub.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bribetor.tjsnPub.R;

/**
 *通知栏相关
 */
public class NotificationHelper {
	private Context context;
	/**
	 * Starts at -1 so that the first showPorgress(0) differs from it and posts.
	 */
	private int progress = -1;
	private NotificationManager mNotifManager;
	private Notification mDownNotification;
	private int notificationId;
	private PendingIntent mDownPendingIntent;
	private RemoteViews mContentView;

	public NotificationHelper(Context context) {
		this.context = context;
		this.mNotifManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
   public Notification showProgressNotification(int id,String title,int iconResId,boolean autoCancel){
	   notificationId=id;
	   mDownNotification = new NotificationCompat.Builder(context)
	   .setSmallIcon(iconResId)
	   .setTicker(title)
	   .setContentTitle(title)
	   .setAutoCancel(autoCancel)
	   .setWhen(System.currentTimeMillis()).getNotification();
       // autoCancel adds FLAG_AUTO_CANCEL so a tap removes the notification; otherwise
       // FLAG_NO_CLEAR keeps clear-all from removing it.
       if(autoCancel){
		   mDownNotification.flags |= Notification.FLAG_AUTO_CANCEL;
	   }else{
		   mDownNotification.flags |= Notification.FLAG_NO_CLEAR;
	   }
	   mContentView = new RemoteViews(context.getPackageName(), R.layout.notification_progress_layout);
	   mContentView.setImageViewResource(R.id.downLoadIcon, iconResId);
	   mContentView.setTextViewText(R.id.noti_title,title);
       Intent mDownIntent = new Intent();
	   // Built from an empty Intent with request code 0; it is attached as the content intent on
	   // every progress update.
	   mDownPendingIntent = PendingIntent.getActivity(context, 0, mDownIntent, 0);
	   // Posts the new notification at once, at 0%.
	   showPorgress(0);
	   return mDownNotification;
   }
   public void showPorgress(int p){
	   // Only a changed value re-posts, so calls with 42 and then 42 again cost a single notify.
	   if(p!=progress){
		   progress=p;
		   // Before showProgressNotification runs this view is null, so the value is recorded but
		   // nothing is shown.
		   if(mContentView!=null){
			   mContentView.setTextViewText(R.id.progressPercent,progress+"%");
			   mContentView.setTextViewText(R.id.timeTv, TimeHelper.getCurrentMs());
			   // The maximum is fixed at 100, so p must already be a percentage; 512 of 2048 bytes
			   // is passed as 25.
			   mContentView.setProgressBar(R.id.downLoadProgress, 100, progress, false);
			   mDownNotification.contentView = mContentView;
			   mDownNotification.contentIntent = mDownPendingIntent;
			   mNotifManager.notify(notificationId, mDownNotification);
		   }

	   }
   }
   public void cancalNotification(int id){
	   mNotifManager.cancel(id);
   }
   public Notification showMessageNotification(Intent intent,int id,String title,String content,int iconResId,boolean autoCancel){
	   // A null intent becomes an empty Intent, so a PendingIntent can always be created.
	   Intent mIntent = intent==null?(new Intent()):intent;
	   // With FLAG_UPDATE_CURRENT and the id as request code, posting again with the same id
	   // updates that PendingIntent's extras instead of keeping the old ones.
	   PendingIntent pendingIntent =
			   PendingIntent.getActivity(context, id, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	   Notification mNotification =
			   new NotificationCompat.Builder(context)
					   .setSmallIcon(iconResId)
					   .setTicker(title)
					   .setContentTitle(title)
					   .setContentText(content)
					   .setContentIntent(pendingIntent)
					   .setAutoCancel(autoCancel)
					   .setWhen(System.currentTimeMillis()).getNotification();
       if(autoCancel){
		   mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
	   }else{
		   mNotification.flags |= Notification.FLAG_NO_CLEAR;
	   }
	   mNotifManager.notify(id, mNotification);
	   return mNotification;
   }
   public Notification showCustomNotification(Intent intent,RemoteViews remoteViews,int id,boolean autoCancel,boolean sound,boolean vabrator){
	   Intent mIntent = intent==null?(new Intent()):intent;
	   PendingIntent pendingIntent =
			   PendingIntent.getActivity(context, id, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	   Notification mNotification =
			   new NotificationCompat.Builder(context)
					   .setAutoCancel(autoCancel)
					   .setContentTitle(context.getResources().getString(R.string.app_name))
					   .setSmallIcon(R.drawable.ic_launcher)
					   .setTicker(context.getResources().getString(R.string.app_name))
					   .setWhen(System.currentTimeMillis()).getNotification();
	   if(autoCancel){
		   mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
	   }else{
		   mNotification.flags |= Notification.FLAG_NO_CLEAR;
	   }
	   // With neither sound nor vibration, defaults keeps its value from the builder.
	   if(sound && vabrator){
		   mNotification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
	   }else if(sound){
		   mNotification.defaults = Notification.DEFAULT_SOUND;
	   }else if(vabrator){
		   mNotification.defaults = Notification.DEFAULT_VIBRATE;
	   }
	   // The caller's RemoteViews supplies the displayed content; the title and icon set above
	   // still provide the ticker and small icon.
	   mNotification.contentView=remoteViews;
	   mNotification.contentIntent=pendingIntent;
       mNotifManager.notify(id, mNotification);
	   return mNotification;
   }
 
}

/*
 * Static helpers that build an explicit Intent for each screen, attach any arguments as extras and
 * start it from the given context, plus helpers that post and cancel status-bar notifications.
 * Each extra key is a contract with the receiving activity, which must read the same string; the
 * public constants cover keys shared by several screens, and the rest are literals. Nothing is
 * stored between calls, so any method can be used from any code holding a Context.
 */
package com.selvevan.musicstore.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.main.MainActivity;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.http.pojo.GradeInfoPojo;
import com.selvevan.musicstore.support.http.pojo.OrderDetailInfoPojo;
import com.selvevan.musicstore.support.http.pojo.PosterInfoPojo;
import com.selvevan.musicstore.support.http.pojo.ReceiveInfo;
import com.selvevan.musicstore.support.http.pojo.SearchAlbumPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.ui.AlbumTypeNewActivity;
import com.selvevan.musicstore.ui.AlbumTypeResultNewActivity;
import com.selvevan.musicstore.ui.BestAlbumActivity;
import com.selvevan.musicstore.ui.BrowserActivity;
import com.selvevan.musicstore.ui.BuyTicketActivity;
import com.selvevan.musicstore.ui.DetailAlbumActivity;
import com.selvevan.musicstore.ui.DetailGiftActivity;
import com.selvevan.musicstore.ui.DetailPosterActivity;
import com.selvevan.musicstore.ui.EditNickNameActivity;
import com.selvevan.musicstore.ui.EditPwdActivity;
import com.selvevan.musicstore.ui.FavoriteListActivity;
import com.selvevan.musicstore.ui.GetInfoActivity;
import com.selvevan.musicstore.ui.GiftListActivity;
import com.selvevan.musicstore.ui.GiftManagerActivity;
import com.selvevan.musicstore.ui.GivePayActivity;
import com.selvevan.musicstore.ui.GuideActivity;
import com.selvevan.musicstore.ui.LoginActivity;
import com.selvevan.musicstore.ui.MyInfoActivity;
import com.selvevan.musicstore.ui.NotifyListActivity;
import com.selvevan.musicstore.ui.OrderListActivity;
import com.selvevan.musicstore.ui.PayActivity;
import com.selvevan.musicstore.ui.PayResultActivity;
import com.selvevan.musicstore.ui.PosterActivity;
import com.selvevan.musicstore.ui.RankActivity;
import com.selvevan.musicstore.ui.SearchActivity;
import com.selvevan.musicstore.ui.SearchNewResultActivity;
import com.selvevan.musicstore.ui.reg.RegisterActivity;
import com.selvevan.musicstore.ui.reg.RegisterInfoActivity;
import com.selvevan.musicstore.ui.reg.RegisterInfoLastActivity;
import com.selvevan.musicstore.ui.restpwd.RestPwdActivity;
import com.selvevan.musicstore.ui.restpwd.RestPwdInfoActivity;

public class ActivityNavigator {

	/**
	 * Key under which UserPojo is passed to the registration and password reset screens;
	 * RestPwdInfoActivity reads the literal "user", so the two must stay equal.
	 */
	public static final String USER_KEY = "user";
	public static final String ALBUM_INFO_KEY = "album_info";
	public static final String ALBUM_ORDER_KEY = "album_order";
	/**
	 * Receivers must read this key through the constant, since a retyped string that differs by
	 * one letter finds no extra.
	 */
	public static final String GRADE_INFO_KEY = "grade_ifno";

	/**
	 * No flags are set, so the launch mode of MainActivity alone decides whether a new instance is
	 * created.
	 */
	public static void startMainWithGrade(Context context, GradeInfoPojo gradeInfo) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(GRADE_INFO_KEY, gradeInfo);
		context.startActivity(intent);
	}

	/**
	 * setFlags replaces any flags first, then SINGLE_TOP is added; with CLEAR_TOP this finishes
	 * the activities above an existing MainActivity and hands it the intent through onNewIntent
	 * instead of recreating it.
	 */
	public static void startMainSingleTop(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/**
	 * CLEAR_TOP alone also finishes the activities above MainActivity, but for a standard launch
	 * mode the existing instance is itself finished and created again.
	 */
	public static void startMainClearTop(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void startAlbumType(Context context) {
		Intent intent = new Intent(context, AlbumTypeNewActivity.class);
		context.startActivity(intent);
	}

	/**
	 * what travels as intent_what; its meaning is left to the result screen.
	 */
	public static void startAlbumTypeResult(Context context, String tagId, String tagName, int what) {
		Intent intent = new Intent(context, AlbumTypeResultNewActivity.class);
		intent.putExtra("tag_id", tagId);
		intent.putExtra("tag_name", tagName);
        intent.putExtra("intent_what", what);
		context.startActivity(intent);
	}

	public static void startPoster(Context context) {
		Intent intent = new Intent(context, PosterActivity.class);
		context.startActivity(intent);
	}

	public static void startBestAlbum(Context context) {
		Intent intent = new Intent(context, BestAlbumActivity.class);
		context.startActivity(intent);
	}

	public static void startBrowser(Context context, String url) {
		Intent intent = new Intent(context, BrowserActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	public static void startBuyTicket(Context context) {
		Intent intent = new Intent(context, BuyTicketActivity.class);
		context.startActivity(intent);
	}

	public static void startDetailPoster(Context context, PosterInfoPojo pojo) {
		Intent intent = new Intent(context, DetailPosterActivity.class);
		intent.putExtra("posterInfo", pojo);
		context.startActivity(intent);
	}

	/**
	 * SINGLE_TOP reuses a DetailAlbumActivity already on top and delivers the new album through
	 * onNewIntent, so opening an album from the detail screen does not stack another copy.
	 */
	public static void startDetailAlbum(Context context, AlbumInfoPojo pojo) {
		Intent intent = new Intent(context, DetailAlbumActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(ALBUM_INFO_KEY, pojo);
		context.startActivity(intent);
	}

	/**
	 * Same target and flag as startDetailAlbum, but only the id is passed under album_id, so the
	 * receiver must handle either an album_info object or an id.
	 */
	public static void startDetailAlbumById(Context context, int albumId) {
		Intent intent = new Intent(context, DetailAlbumActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("album_id", albumId);
		context.startActivity(intent);
	}

	public static void startEditPwd(Context context) {
		Intent intent = new Intent(context, EditPwdActivity.class);
		context.startActivity(intent);
	}

	public static void startFavoriteList(Context context) {
		Intent intent = new Intent(context, FavoriteListActivity.class);
		context.startActivity(intent);
	}

	public static void startGuide(Context context, GradeInfoPojo pojo) {
		Intent intent = new Intent(context, GuideActivity.class);
		intent.putExtra(GRADE_INFO_KEY, pojo);
		context.startActivity(intent);
	}

	public static void startLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	public static void startMyInfo(Context context) {
		Intent intent = new Intent(context, MyInfoActivity.class);
		context.startActivity(intent);
	}

	public static void startNotifyList(Context context) {
		Intent intent = new Intent(context, NotifyListActivity.class);
		context.startActivity(intent);
	}

	public static void startOrderList(Context context, int orderStatus) {
		Intent intent = new Intent(context, OrderListActivity.class);
		intent.putExtra("order_status", orderStatus);
		context.startActivity(intent);
	}

	/**
	 * Puts the status code under result beside the album, so the result screen gets both from one
	 * intent.
	 */
	public static void startPayResult(Context context, int status, AlbumInfoPojo pojo) {
		Intent intent = new Intent(context, PayResultActivity.class);
		intent.putExtra("result", status);
		intent.putExtra(ALBUM_INFO_KEY, pojo);
		context.startActivity(intent);
	}

	public static void startRank(Context context) {
		Intent intent = new Intent(context, RankActivity.class);
		context.startActivity(intent);
	}

	public static void startSearch(Context context) {
		Intent intent = new Intent(context, SearchActivity.class);
		context.startActivity(intent);
	}

	public static void startSearchResult(Context context, String input, SearchAlbumPojo albums) {
		Intent intent = new Intent(context, SearchNewResultActivity.class);
		intent.putExtra("input", input);
		intent.putExtra("albums", albums);
		context.startActivity(intent);
	}

	public static void startRegister(Context context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		context.startActivity(intent);
	}

	public static void startRegisterInfo(Context context, UserPojo pojo) {
		Intent intent = new Intent(context, RegisterInfoActivity.class);
		intent.putExtra(USER_KEY, pojo);
		context.startActivity(intent);
	}

	public static void startRegisterInfoLast(Context context, UserPojo pojo) {
		Intent intent = new Intent(context, RegisterInfoLastActivity.class);
		intent.putExtra(USER_KEY, pojo);
		context.startActivity(intent);
	}

	public static void startRestPwd(Context context) {
		Intent intent = new Intent(context, RestPwdActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Hands the UserPojo from the first reset step to RestPwdInfoActivity under USER_KEY.
	 */
	public static void startRestPwdInfo(Context context, UserPojo pojo) {
		Intent intent = new Intent(context, RestPwdInfoActivity.class);
		intent.putExtra(USER_KEY, pojo);
		context.startActivity(intent);
	}

	public static void startPay(Context context, AlbumInfoPojo pojo) {
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra(ALBUM_INFO_KEY, pojo);
		context.startActivity(intent);
	}

	/**
	 * startPay and this method open the same PayActivity under different keys, so it can tell an
	 * album purchase from a payment for an existing order by which extra is present.
	 */
	public static void startPayWithOrder(Context context, OrderDetailInfoPojo pojo) {
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra(ALBUM_ORDER_KEY, pojo);
		context.startActivity(intent);
	}

	/**
	 * Implicit ACTION_VIEW intent: the system picks the app for the URI scheme, and if none can
	 * handle it startActivity throws ActivityNotFoundException.
	 */
	public static void startViewUri(Context context, String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(uri));
		context.startActivity(intent);
	}

	public static void startGetInfo(Context context) {
		Intent intent = new Intent(context, GetInfoActivity.class);
		context.startActivity(intent);
	}

	public static void startGiftList(Context context) {
		Intent intent = new Intent(context, GiftListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Sends the album, a ucode string and an int action together; their meaning is decided by
	 * GiftManagerActivity.
	 */
	public static void startGiftManager(Context context, String ucode, AlbumInfoPojo pojo, int action) {
		Intent intent = new Intent(context, GiftManagerActivity.class);
		intent.putExtra(ALBUM_INFO_KEY, pojo);
		intent.putExtra("ucode", ucode);
		intent.putExtra("action", action);
		context.startActivity(intent);
	}

	public static void startGivePay(Context context, AlbumInfoPojo pojo) {
		Intent intent = new Intent(context, GivePayActivity.class);
		intent.putExtra(ALBUM_INFO_KEY, pojo);
		context.startActivity(intent);
	}

	public static void startGivePayWithOrder(Context context, OrderDetailInfoPojo pojo) {
		Intent intent = new Intent(context, GivePayActivity.class);
		intent.putExtra(ALBUM_ORDER_KEY, pojo);
		context.startActivity(intent);
	}

	public static void startDetailGift(Context context, ReceiveInfo pojo) {
		Intent intent = new Intent(context, DetailGiftActivity.class);
		intent.putExtra("receive_info", pojo);
		context.startActivity(intent);
	}

	public static void startEditNickName(Context context) {
		Intent intent = new Intent(context, EditNickNameActivity.class);
		context.startActivity(intent);
	}

	// ////////////////////////Notification////////////////////////////////
	private static NotificationManager getNotificationManager(Context context) {
		// Fetched on each call instead of cached, so the helpers keep no reference to any Context.
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * id must equal the notid given to showNotification for the notification to be removed.
	 */
	public static void cancelNotification(Context context, int id) {
		getNotificationManager(context).cancel(id);
	}

	public static void cancelAllNotifications(Context context) {
		getNotificationManager(context).cancelAll();
	}

	/**
	 * Builds a notification with the app icon and a fixed ticker text, shows title, text and
	 * today's date in a custom layout, and opens intent when tapped. notid is both the
	 * notification id and the PendingIntent request code, so posting again with the same notid
	 * replaces the shown notification and its intent's extras, while a different notid keeps both
	 * separate.
	 */
	public static void showNotification(Context context, Intent intent, String title, CharSequence text, int notid,
			boolean isSound, boolean isVibrate) {
		NotificationManager notiMgr = getNotificationManager(context);
		int iconId = context.getApplicationInfo().icon;
		CharSequence tickerText = context.getString(R.string.notification_title);
		long when = System.currentTimeMillis();

		// The ticker is always the notification_title string; the caller's title appears only
		// inside the custom view.
		Notification notification = new Notification(iconId, tickerText, when);

		RemoteViews remoteview = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
		remoteview.setTextViewText(R.id.notification_title, title);
		remoteview.setTextViewText(R.id.notification_msg, text);
		remoteview.setTextViewText(R.id.notification_time, DateUtils.getTodayString());

		notification.contentView = remoteview;

		// FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent; without it, a
		// repeated notid with an equal intent would keep the extras from the first call.
		PendingIntent pIntent = PendingIntent.getActivity(context, notid, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.contentIntent = pIntent;
		if (isSound) {
			// defaults is OR-ed rather than set, so sound and vibration can both be on; passing
			// false for both leaves them off.
			notification.defaults |= Notification.DEFAULT_SOUND;
		}

		if (isVibrate) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		// AUTO_CANCEL removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notiMgr.notify(notid, notification);
	}
}

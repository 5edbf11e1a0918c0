/*
 * Lists notices for the current user through BaseListAdapter's hooks, with title, content, icon
 * and an unread marker per row. Tapping a row marks it read in memory and in ShelfStore, refreshes
 * the list, and may open an album or a browser page depending on its type. A long press opens a
 * confirm dialog that removes the notice from the list and from ShelfStore. The hooks share the
 * mHolder field, so setItemViewParams relies on a holder hook having set it for the same cell.
 */
package com.selvevan.musicstore.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.NoticePojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import localdb.ShelfStore;

/**
 * Description： 推送消息列表adapter
 * 
 * 
 */
public class NoticeAdapter extends BaseListAdapter<NoticePojo> {

	/**
	 * Reassigned for each cell being bound; never read outside that bind.
	 */
	private NoticeItemHolder mHolder;
	private Context mContext;
	/**
	 * No placeholder images are configured, so a recycled icon view keeps its old image until the
	 * new one loads.
	 */
	DisplayImageOptions mOptions;

	public NoticeAdapter(Context context, List<NoticePojo> list) {
		super(context, list);
		this.mContext = context;
		this.mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	protected void setItemViewCacheIds(View fatherView) {
		mHolder = new NoticeItemHolder();
		mHolder.icon = (ImageView) fatherView.findViewById(R.id.item_notify_icon);
		mHolder.title = (TextView) fatherView.findViewById(R.id.item_notify_title);
		mHolder.content = (TextView) fatherView.findViewById(R.id.item_notify_content);
		mHolder.tag = (ImageView) fatherView.findViewById(R.id.item_notify_tag);
		mHolder.layout = (LinearLayout) fatherView.findViewById(R.id.item_notice_layout);
		fatherView.setTag(mHolder);
	}

	@Override
	protected View getItemView(LayoutInflater inflater) {
		// Inflated without a parent, so the root's layout parameters in the XML are not applied.
		return inflater.inflate(R.layout.item_notify, null);
	}

	@Override
	protected void getItemViewCache(View convertView) {
		mHolder = (NoticeItemHolder) convertView.getTag();
	}

	@Override
	protected void setItemViewParams(final NoticePojo noticePojo,final int position) {
		if (noticePojo != null) {
			mHolder.title.setText(noticePojo.title);
			mHolder.content.setText(noticePojo.content);
			// Only is_unread equal to 1 shows the marker; any other value hides it with GONE, so
			// it takes no space.
			mHolder.tag.setVisibility(noticePojo.is_unread==1?View.VISIBLE:View.GONE);
			ImageLoader.getInstance().displayImage(noticePojo.img_src,
					mHolder.icon,mOptions, null, null);
			mHolder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marks the notice read in three places in order: the in-memory item, the
					// local store for the signed-in user, then the list view via
					// notifyDataSetChanged, which hides the marker.
					UserPojo userPojo = MSApp.getInstance().getUserPojo();
					noticePojo.is_unread = 0;
					ShelfStore.getInstance().markNoticeRead(userPojo.user_id, noticePojo.id);
					NoticeAdapter.this.notifyDataSetChanged();
					
					// type 4 opens an album, type 3 opens a web page
					switch (noticePojo.type) {
					case 4:
						// An empty or null album_id opens nothing; otherwise it must parse as an
						// int.
						if (!TextUtils.isEmpty(noticePojo.album_id))
							ActivityNavigator.startDetailAlbumById(mContext,
								Integer.parseInt(noticePojo.album_id));
						break;
					case 3:
						if (!TextUtils.isEmpty(noticePojo.url))
							ActivityNavigator.startBrowser(mContext, noticePojo.url);
						break;
					default:
						break;
					}
				}
			});
			mHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Passes the position captured at bind time, which the dialog later uses as
					// the index to remove from mList.
					showDelDialog(noticePojo.id,position);
					// Returning true consumes the long press, so no ordinary click follows it.
					return true;
				}
			});
		}
	}

	public void clearAllData() {
		// Clears only the in-memory list; nothing is deleted from ShelfStore here.
		mList.clear();
		notifyDataSetChanged();
	}


	static class NoticeItemHolder {
		LinearLayout layout;
		ImageView tag;
		ImageView icon;
		TextView title;
		TextView content;
	}

	private void showDelDialog(final int noticeId,final int position){
		// The dialog is shown before setContentView, so its window exists when the custom layout
		// replaces its content.
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.show_sample_dialog);
		TextView message = (TextView) window.findViewById(R.id.dialog_title);
		message.setText(R.string.notify_list_toast_del_this);
		Button ok = (Button) window.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes by the index captured at bind time, then deletes the same notice id from
				// the local store and refreshes the list.
				mList.remove(position);
				UserPojo userPojo = MSApp.getInstance().getUserPojo();
				ShelfStore.getInstance().deleteNotice(userPojo.user_id,noticeId);
				NoticeAdapter.this.notifyDataSetChanged();
				dialog.cancel();
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only dismisses; the list and store stay unchanged.
				dialog.cancel();
			}
		});
	}
}

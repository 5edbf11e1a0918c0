/*
 * Backs a three-column bookshelf grid of downloaded and downloading albums. The album list is
 * padded with placeholder entries so the grid shows at least nine cells and only full rows, and
 * one padding entry becomes a link back to the main screen. getView draws each cell from the
 * album's own flags and from the static AlbumDownloadManager.downloadingAlbums map. The
 * constructor rebuilds that map from ShelfStore, and the click handlers, startDown and restartDown
 * keep it in step with the download tasks they send through ShelfIntents. Cover and delete taps
 * reset database rows and delete album files before redrawing, and delItemNotify switches the
 * delete mode that decides which of the two taps act.
 */
package com.selvevan.shelf.ui.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.main.ShelfMainActivity;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.selvevan.shelf.download.DownloadService;
import com.selvevan.shelf.service.AlbumDownloadManager;
import com.selvevan.shelf.service.PlaybackData;
import com.selvevan.musicstore.util.DialogUtils.OptionDialog;
import com.selvevan.shelf.ui.local.AlbumDataLocal;
import com.selvevan.shelf.ui.pojo.SAlbumInfoPojo;
import com.selvevan.shelf.util.ShelfIntents;
import com.selvevan.shelf.util.ShelfPaths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import localdb.ShelfStore;
import util.FileUtils;
import util.NetworkUtils;
import util.StorageUtils;

/**
 * 下载管理专辑列表适配器
 */
public class AlbumDownloadAdapter extends BaseAdapter {
    private Context mContext;
    private List<SAlbumInfoPojo> mDatas;
    private LayoutInflater mInflater;
    /**
     * Minimum number of grid cells, which is three full rows of three.
     */
    private final int DEFAULT_ALBUM_SIZE = 9;
    /**
     * Number of real albums, counted before any padding is added; checkData and changeData report
     * it to the album fragment.
     */
    private int mAlbumCount;
    /**
     * Set only when the context is a ShelfMainActivity; the cover click handlers, checkData and
     * changeData call through it.
     */
    private ShelfMainActivity mainActivity;
    /**
     * Delete mode: when true, delete icons appear on downloaded or downloading albums and cover
     * taps do nothing.
     */
    private boolean isDel;
    /**
     * Kept across calls so showDownDialog can skip opening a second dialog while one is still
     * showing.
     */
    private AlertDialog dialog;
    public DisplayImageOptions mOptions;
    /**
     * Shared by the update-confirm and delete handlers; it is passed back into
     * AppUtils.showLoadingDialog and dismissed when their work finishes.
     */
    protected Dialog mLoadingDialog;

    public AlbumDownloadAdapter(Context context, List<SAlbumInfoPojo> data) {
        mContext = context;
        mAlbumCount = data.size();
        if (mContext instanceof ShelfMainActivity) {
            mainActivity = (ShelfMainActivity) mContext;
        }
        mInflater = LayoutInflater.from(mContext);

        // A short list is copied and padded to exactly nine entries; the first padding entry gets
        // constructor flags (true, true, true), the rest (true, false, false). For example, 4
        // albums plus 5 padding entries gives 9 cells.
        if (data != null && data.size() < DEFAULT_ALBUM_SIZE) {
            mDatas = new ArrayList<>();
            mDatas.addAll(data);
            int diff = DEFAULT_ALBUM_SIZE - data.size();
            for (int i = 0; i < diff; i++) {
                if (i == 0) {
                    mDatas.add(new SAlbumInfoPojo(true, true, true));
                } else {
                    mDatas.add(new SAlbumInfoPojo(true, false, false));
                }
            }
        } else {
            // With nine or more albums, the caller's own list is extended in place with one (true,
            // true, true) entry and then padded to a multiple of three.
            mDatas = data;
            mDatas.add(new SAlbumInfoPojo(true, true, true));

            // Example: 9 albums plus the extra entry is 10, 10 % 3 = 1, so diff = 2 and the grid
            // has 12 cells; 11 albums plus one is 12, diff = 3, and nothing more is added.
            int diff = 3 - mDatas.size() % 3;
            if (diff != 3) {
                for (int i = 0; i < diff; i++) {
                    mDatas.add(new SAlbumInfoPojo(true, false, false));
                }
            }
        }
        isDel = false;

        // Covers are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
        // pixel instead of four.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // Rebuilds the shared downloading map from the current user's stored download list. Only
        // entries of this adapter's list whose id appears there are tracked, and ids are compared
        // as strings because loadDownloadUrls returns strings.
        UserPojo user = MSApp.getInstance().getUserPojo();
        ArrayList<String> downloadAlbumIds = ShelfStore.getInstance().loadDownloadUrls(user.user_id);
        // Clearing first drops any entries left over from an earlier adapter or user.
        AlbumDownloadManager.downloadingAlbums.clear();
        for (SAlbumInfoPojo pojo : mDatas) {
            String albumId = String.valueOf(pojo.album_id);
            if (downloadAlbumIds.contains(albumId)) {
                AlbumDownloadManager.downloadingAlbums.put(pojo.album_id, pojo);
            }
        }
    }

    @Override
    public int getCount() {
        // The count includes the padding entries, not just real albums.
        return mDatas.size();
    }

    @Override
    public SAlbumInfoPojo getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A new cell is inflated only when no recycled view is passed in; its child views are then
        // looked up once and cached in the ViewHolder tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_download_album, viewGroup, false);
            holder = new ViewHolder();
            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_download_layout);
            holder.coverLayout = (RelativeLayout) view.findViewById(R.id.download_album_cover);
            holder.buyCoverLayout = (RelativeLayout) view.findViewById(R.id.download_album_buy_cover);
            holder.numText = (TextView) view.findViewById(R.id.download_album_num);
            holder.coverImage = (ImageView) view.findViewById(R.id.download_album_cover_image);
            holder.coverImage2 = (ImageView) view.findViewById(R.id.download_album_cover_image2);
            holder.coverImage3 = (ImageView) view.findViewById(R.id.download_album_cover_image3);
            holder.downloadedImage = (ImageView) view.findViewById(R.id.item_is_download);
            holder.nameText = (TextView) view.findViewById(R.id.download_album_name);
            holder.authorText = (TextView) view.findViewById(R.id.download_album_author);
            holder.delImage = (ImageView) view.findViewById(R.id.download_album_del);
            holder.bookshelfImage = (ImageView) view.findViewById(R.id.download_bookshelf);
            holder.leftView = view.findViewById(R.id.download_album_left);
            holder.rightView = view.findViewById(R.id.download_album_right);
            holder.simpleText = (TextView) view.findViewById(R.id.item_album_simple);
            holder.needUpdateImage = (ImageView) view.findViewById(R.id.album_need_update);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every branch below sets visibility explicitly, because a recycled view may still carry
        // the state of a different kind of cell.
        final SAlbumInfoPojo albumInfo = getItem(position);
        if (albumInfo != null) {
            // The column in the three-wide grid picks the shelf-board drawable and which edge
            // spacers show; for example, position 4 is column 1, the middle, where both spacers
            // are visible.
            switch (position % 3) {
            case 0:
                holder.leftView.setVisibility(View.VISIBLE);
                holder.rightView.setVisibility(View.GONE);
                holder.bookshelfImage.setBackgroundResource(R.drawable.book_lin_left);

                break;
            case 1:
                holder.leftView.setVisibility(View.VISIBLE);
                holder.rightView.setVisibility(View.VISIBLE);

                holder.bookshelfImage.setBackgroundResource(R.drawable.book_lin_center);
                break;
            case 2:
                holder.leftView.setVisibility(View.GONE);
                holder.rightView.setVisibility(View.VISIBLE);
                holder.bookshelfImage.setBackgroundResource(R.drawable.book_lin_right);
                break;

            default:
                break;
            }
            // There are three cell kinds. A temporary entry without isShow is an invisible filler
            // that still draws its shelf board. A temporary entry with isLast shows only the buy
            // cover, which calls ActivityNavigator.startMainClearTop. Everything else is drawn as
            // an album.
            if (albumInfo.isTmp && !albumInfo.isShow) {
                holder.itemLayout.setVisibility(View.INVISIBLE);
                holder.needUpdateImage.setVisibility(View.GONE);
            } else if (albumInfo.isTmp && albumInfo.isLast) {
                holder.itemLayout.setVisibility(View.VISIBLE);

                holder.coverLayout.setVisibility(View.VISIBLE);
                holder.buyCoverLayout.setVisibility(View.VISIBLE);
                holder.coverImage.setVisibility(View.GONE);
                holder.downloadedImage.setVisibility(View.GONE);
                holder.numText.setVisibility(View.GONE);
                holder.coverImage2.setVisibility(View.GONE);
                holder.coverImage3.setVisibility(View.GONE);
                holder.nameText.setVisibility(View.GONE);
                holder.authorText.setVisibility(View.GONE);
                holder.delImage.setVisibility(View.GONE);
                holder.simpleText.setVisibility(View.GONE);
                holder.needUpdateImage.setVisibility(View.GONE);
                holder.buyCoverLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.startMainClearTop(mContext);
                    }

                });
            } else {
                // For an album cell, the pojo's flags drive the update badge and the channel
                // label; the label shows only when channel is non-empty and equals "reg", ignoring
                // case.
                holder.needUpdateImage.setVisibility(albumInfo.isNeedUpdate == 1 ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(albumInfo.channel) && "reg".equalsIgnoreCase(albumInfo.channel)) {
                    holder.simpleText.setVisibility(View.VISIBLE);
                } else {
                    holder.simpleText.setVisibility(View.GONE);
                }
                if (albumInfo.isShowCover) {
                    holder.coverLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.coverLayout.setVisibility(View.INVISIBLE);
                }
                // The count label appears only for two or more copies, which matches the extra
                // stacked covers drawn at the end of this method.
                if (albumInfo.buy_num > 1) {
                    holder.numText.setVisibility(View.VISIBLE);
                    holder.numText.setText(String.valueOf(albumInfo.buy_num));
                } else {
                    holder.numText.setVisibility(View.GONE);

                }
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.buyCoverLayout.setVisibility(View.GONE);
                holder.coverImage.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.VISIBLE);
                holder.authorText.setVisibility(View.VISIBLE);

                // isDownload is an int flag in which 1 means downloaded.
                boolean downloadedFlag = albumInfo.isDownload == 1 ? true : false;

                holder.downloadedImage.setVisibility(downloadedFlag ? View.VISIBLE : View.GONE);
                // 处理专辑下载中、下载暂停、下载完后等显示效果
                // key>>albumId value>>专辑信息
                SAlbumInfoPojo downloadEntry = AlbumDownloadManager.downloadingAlbums.get(albumInfo.album_id);
                // An album that is in the downloading map but not yet marked downloaded shows
                // status text instead of its name: empty when complete, otherwise paused or
                // downloading. Progress is cast to int before display, so 42.7 shows as 42%.
                if (downloadEntry != null && !downloadedFlag) {
                    if (albumInfo.isComplete) {
                        holder.nameText.setText("");
                    } else {
                        holder.nameText.setText(albumInfo.isPaused ? mContext.getResources().getString(R.string.album_down_is_pause) : mContext.getResources()
                                .getString(R.string.album_down_is_downing));
                    }
                    holder.authorText.setText((int) albumInfo.progress + "%");
                } else {
                    // Outside the download state the complete flag is cleared on the pojo itself,
                    // so later draws take the complete path only after something sets it again.
                    albumInfo.isComplete = false;
                    holder.nameText.setText(albumInfo.album_name);
                    holder.authorText.setText(albumInfo.album_author);
                }
                // The delete icon is offered only in delete mode, and only for albums that are
                // downloaded or in the map.
                if (downloadEntry != null || downloadedFlag) {
                    holder.delImage.setVisibility(isDel ? View.VISIBLE : View.GONE);
                } else {
                    holder.delImage.setVisibility(View.GONE);
                }
                holder.coverLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // In delete mode cover taps are ignored, so only the delete icon acts.
                        if (!isDel) {
                            // When isNeedUpdate is 1, the user is first asked whether to fetch the
                            // update; declining opens the normal album dialog instead.
                            if (albumInfo.isNeedUpdate == 1) { // 有更新
                                final OptionDialog dialog = new OptionDialog(mContext);
                                dialog.setOnConfirmListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Stops before any cleanup when offline, so the existing
                                        // download stays intact.
                                        if(!NetworkUtils.isNetworkConnected(mContext)) {
                                            AppUtils.showToast(mContext, mContext.getString(R.string.toast_not_net));
                                            return;
                                        }
                                        mLoadingDialog = AppUtils.showLoadingDialog(mContext, mLoadingDialog, "");
                                        // Sends task type 5 for the album, which is the same call
                                        // the delete handler makes before it erases files, and
                                        // then drops the album from the shared map.
                                        ShelfIntents.startDownloadTask(mContext, String.valueOf(albumInfo.album_id), String.valueOf(albumInfo.album_id), 5);
                                        AlbumDownloadManager.downloadingAlbums.remove(albumInfo.album_id);
                                        UserPojo myUserPojo = MSApp.getInstance().getUserPojo();
                                        // Clears the downloaded and paused columns and the
                                        // download record, then deletes the partial .download
                                        // file, the .zip file and the unpacked directory under the
                                        // user's album folder.
                                        ContentValues cv = new ContentValues();
                                        cv.put("isDownload", 0);
                                        cv.put("is_paused", 0);
                                        ShelfStore.getInstance().updateAlbum(myUserPojo.user_id, albumInfo.album_id, cv);
                                        ShelfStore.getInstance().deleteDownload(myUserPojo.user_id, String.valueOf(albumInfo.album_id));
                                        String filePath = ShelfPaths.appDir + String.valueOf(myUserPojo.user_id) + File.separator + "album/" + albumInfo.album_id;
                                        String downloadPath = filePath + ".download";
                                        String zipPath = filePath + ".zip";
                                        FileUtils.deletePath(downloadPath);
                                        FileUtils.deletePath(zipPath);
                                        FileUtils.deletePath(filePath);
                                        
                                        // Mirrors the database reset on the in-memory pojo, so the
                                        // redraw shows the album name and no download badge.
                                        albumInfo.isDownload = 0;
                                        albumInfo.isPaused = false;
                                        albumInfo.progress = 0;
                                        albumInfo.isNeedUpdate = 0;
                                        albumInfo.isComplete = false;
                                        notifyDataSetChanged();
                                        
                                        // The update flag is cleared in the store as well as on
                                        // the pojo above, so a reload does not show the badge
                                        // again.
                                        ContentValues updateValues = new ContentValues();
                                        updateValues.put("is_need_update", 0);// 是否需要更新：1是，0否
                                        ShelfStore.getInstance().updateAlbum(myUserPojo.user_id, albumInfo.album_id, updateValues);
                                        
                                        // The album was removed from the map above, so startDown
                                        // runs unless something has put it back in the meantime,
                                        // in which case restartDown toggles its pause state.
                                        // startDown still runs its network and storage checks and
                                        // may only show a toast.
                                        if (AlbumDownloadManager.downloadingAlbums.get(albumInfo.album_id) == null) {
                                            startDown(albumInfo);
                                        } else {
                                            restartDown(albumInfo);
                                        }
                                        // The loading dialog closes as soon as the tasks are sent;
                                        // the download itself goes on in the service.
                                        AppUtils.dismissLoadingDialog(mLoadingDialog);
                                    }
                                });
                                dialog.setOnCancelListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // When mainActivity.showAlbumDialog reports success, this
                                        // cell's cover is hidden by setting isShowCover to false
                                        // and redrawing.
                                        boolean success = mainActivity.showAlbumDialog(albumInfo, albumInfo.isDownload == 1 ? true : false);
                                        if (success) {
                                            albumInfo.isShowCover = false;
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                                dialog.show();
                            } else {
                                boolean success = mainActivity.showAlbumDialog(albumInfo, albumInfo.isDownload == 1 ? true : false);
                                if (success) {
                                    albumInfo.isShowCover = false;
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
                holder.delImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // The album that PlaybackData reports as current cannot be deleted; a
                        // toast is shown instead.
                        AlbumDataLocal task = PlaybackData.getCurrentAlbum();
                        if (task != null && task.album.album_id == albumInfo.album_id) {
                            AppUtils.showToast(mContext, mContext.getResources().getString(R.string.album_down_paying));
                        } else {
                            mLoadingDialog = AppUtils.showLoadingDialog(mContext, mLoadingDialog, mContext.getResources().getString(R.string.album_down_deling));
                            // Same cleanup as the update path: task type 5, removal from the map,
                            // reset of the database flags and download record, and deletion of the
                            // three file paths.
                            ShelfIntents.startDownloadTask(mContext, String.valueOf(albumInfo.album_id), String.valueOf(albumInfo.album_id), 5);
                            AlbumDownloadManager.downloadingAlbums.remove(albumInfo.album_id);
                            // t is looked up again by the captured position; while the list is
                            // unchanged it is the same object as albumInfo.
                            SAlbumInfoPojo t = getItem(position);
                            UserPojo myUserPojo = MSApp.getInstance().getUserPojo();
                            ShelfStore.getInstance().updateDownloadFlag(myUserPojo.user_id, t.album_id, 0);
                            ShelfStore.getInstance().setPaused(myUserPojo.user_id, t.album_id, 0);
                            
                            ShelfStore.getInstance().deleteDownload(myUserPojo.user_id, String.valueOf(t.album_id));

                            String filePath = ShelfPaths.appDir + String.valueOf(myUserPojo.user_id) + File.separator + "album/" + t.album_id;
                            String downloadPath = filePath + ".download";
                            String zipPath = filePath + ".zip";
                            FileUtils.deletePath(downloadPath);
                            FileUtils.deletePath(zipPath);
                            FileUtils.deletePath(filePath);

                            // The in-memory flags are reset so the redraw drops the badge and the
                            // download text.
                            t.isDownload = 0;
                            t.isPaused = false;
                            t.progress = 0;
                            albumInfo.isComplete = false;
                            notifyDataSetChanged();
                            AppUtils.dismissLoadingDialog(mLoadingDialog);
                            AppUtils.showToast(mContext, R.string.toast_del_success);
                        }
                    }
                });
                // The same cover URL is loaded into up to three stacked images: one when buy_num
                // is 1 or less, two when it is 2, and three when it is 3 or more.
                ImageLoader.getInstance().displayImage(albumInfo.album_cover_pic_150, holder.coverImage, mOptions, null, null);
                if (albumInfo.buy_num <= 1) {
                    holder.coverImage2.setVisibility(View.GONE);
                    holder.coverImage3.setVisibility(View.GONE);
                } else if (albumInfo.buy_num == 2) {
                    holder.coverImage2.setVisibility(View.VISIBLE);
                    holder.coverImage3.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(albumInfo.album_cover_pic_150, holder.coverImage2, mOptions, null, null);
                } else if (albumInfo.buy_num >= 3) {
                    holder.coverImage2.setVisibility(View.VISIBLE);
                    holder.coverImage3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(albumInfo.album_cover_pic_150, holder.coverImage2, mOptions, null, null);
                    ImageLoader.getInstance().displayImage(albumInfo.album_cover_pic_150, holder.coverImage3, mOptions, null, null);
                }
            }
        }
        return view;
    }

    /**
     * Caches the child views of one cell, so getView looks them up only when a cell is inflated.
     */
    static class ViewHolder {
        RelativeLayout itemLayout;
        RelativeLayout coverLayout;
        RelativeLayout buyCoverLayout;
        TextView numText;
        ImageView coverImage;
        ImageView coverImage2;
        ImageView coverImage3;
        TextView nameText;
        TextView authorText;
        ImageView downloadedImage;
        ImageView delImage;
        ImageView bookshelfImage;
        View leftView;
        View rightView;
        TextView simpleText;
        ImageView needUpdateImage;
    }

    /**
     * Switches delete mode for every cell and redraws; getView and the cover click handler both
     * read the flag.
     */
    public void delItemNotify(boolean isDel) {
        this.isDel = isDel;
        notifyDataSetChanged();
    }

    /**
     * Synchronized and guarded by the dialog field, so a tap while the dialog is showing does not
     * stack a second one.
     */
    public synchronized void showDownDialog(final SAlbumInfoPojo albumInfo) {

        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(mContext).create();
            dialog.show();
            Window window = dialog.getWindow(); // 得到对话框窗口
            // The custom layout replaces the content of the dialog window after it is shown, and
            // the views below are found in that layout.
            window.setContentView(R.layout.show_down_dialog);
            TextView size = (TextView) window.findViewById(R.id.down_dialog_album_size);
            TextView tips = (TextView) window.findViewById(R.id.download_tip);
            String netType = AppUtils.getNetworkType(mContext);
            // Any network type other than "WIFI", compared ignoring case, gets the non-Wi-Fi
            // warning text.
            if (!netType.equalsIgnoreCase("WIFI")) {
                tips.setText(mContext.getResources().getString(R.string.album_down_is_not_wifi));
            } else {
                tips.setText(mContext.getResources().getString(R.string.album_down_is_not_download));
            }
            // album_size is appended unchanged to the size label.
            size.setText(mContext.getString(R.string.album_down_file_size) + albumInfo.album_size);
            Button ok = (Button) window.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming closes the dialog and starts the download, which runs the same
                    // checks as startDown.
                    dialog.cancel();
                    startDown(albumInfo);
                }
            });
            Button cancel = (Button) window.findViewById(R.id.btn_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * Checks the network, a non-empty id, external storage and then the SD card in that order; it
     * shows a toast for the first check that fails and returns false.
     */
    private boolean checkDown(String albumId) {
        boolean flag = false;
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            AppUtils.showToast(mContext, mContext.getResources().getString(R.string.album_down_not_network));
        } else {
            if (TextUtils.isEmpty(albumId)) {
                AppUtils.showToast(mContext, R.string.toast_album_is_null);
            } else if (!StorageUtils.isExternalStorageMounted()) {
                AppUtils.showToast(mContext, R.string.toast_is_no_sdcard);
            } else if (!StorageUtils.isSdCardMounted()) {
                AppUtils.showToast(mContext, R.string.toast_sdcard_no_read);
            } else {
                try {
                    // A failure to create the album directory is only logged, and the method still
                    // returns true.
                    StorageUtils.createAlbumDir();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                flag = true;
            }
        }
        return flag;
    }

    /**
     * The album goes into the shared map before the service is asked, so its cell shows the
     * download state even when the service is already running it; a new task of type 7 is sent
     * only when it is not.
     */
    public void startDown(SAlbumInfoPojo albumInfo) {
        if (checkDown(String.valueOf(albumInfo.album_id))) {
            AlbumDownloadManager.downloadingAlbums.put(albumInfo.album_id, albumInfo);
            boolean downing = DownloadService.isDownloading(String.valueOf(albumInfo.album_id));
            if (!downing) {
                ShelfIntents.startDownloadTask(mContext, String.valueOf(albumInfo.album_id), String.valueOf(albumInfo.album_id), 7);
            }
        }
    }

    public void restartDown(SAlbumInfoPojo albumInfo) {
        // The pause flag is flipped first: a running album becomes paused and is sent task type 4,
        // and a paused one resumes with type 6.
        albumInfo.isPaused = !albumInfo.isPaused;
        int taskType = -1;
        if (albumInfo.isPaused) {
            taskType = 4;
        } else {
            taskType = 6;
        }
        if (taskType != -1) {
            ShelfIntents.startDownloadTask(mContext, String.valueOf(albumInfo.album_id), String.valueOf(albumInfo.album_id), taskType);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes every temporary entry, recounts the real albums, reports the count to the album
     * fragment, and then pads again by the same rules as the constructor.
     */
    private void checkData() {
        List<SAlbumInfoPojo> _temp_list = new ArrayList<>();
        for (SAlbumInfoPojo albumPojo : mDatas) {
            if (albumPojo.isTmp) {
                _temp_list.add(albumPojo);
            }
        }
        mDatas.removeAll(_temp_list);
        mAlbumCount = mDatas.size();
        // Requires mainActivity, which is set only when the context is a ShelfMainActivity.
        mainActivity.getAlbumFragment().setAlbumCount(mAlbumCount);
        if (mDatas.size() < DEFAULT_ALBUM_SIZE) {
            int diff = DEFAULT_ALBUM_SIZE - mDatas.size();
            for (int i = 0; i < diff; i++) {
                if (i == 0) {
                    mDatas.add(new SAlbumInfoPojo(true, true, true));
                } else {
                    mDatas.add(new SAlbumInfoPojo(true, false, false));
                }
            }
        } else {
            mDatas.add(new SAlbumInfoPojo(true, true, true));
            int diff = 3 - mDatas.size() % 3;
            if (diff != 3) {
                for (int i = 0; i < diff; i++) {
                    mDatas.add(new SAlbumInfoPojo(true, false, false));
                }
            }
        }
    }

    public void changeData(List<SAlbumInfoPojo> data) {
        // Null or empty input is ignored, and the current list stays in place.
        if(data==null||data.size()==0){
            return;
        }
        // The new list is adopted and padded in place, with the count taken before padding; the
        // branch where diff is 3 returns early but still notifies, just as the normal path does.
        mDatas = data;
        mAlbumCount = mDatas.size();
        // Requires mainActivity, as in checkData.
        mainActivity.getAlbumFragment().setAlbumCount(mAlbumCount);
        if (mDatas.size() < DEFAULT_ALBUM_SIZE) {
            int diff = DEFAULT_ALBUM_SIZE - mDatas.size();
            for (int i = 0; i < diff; i++) {
                if (i == 0) {
                    mDatas.add(new SAlbumInfoPojo(true, true, true));
                } else {
                    mDatas.add(new SAlbumInfoPojo(true, false, false));
                }
            }
        } else {
            mDatas.add(new SAlbumInfoPojo(true, true, true));
            int diff = 3 - mDatas.size() % 3;
            if (diff == 3) {
                notifyDataSetChanged();
                return;
            } else {
                for (int i = 0; i < diff; i++) {
                    mDatas.add(new SAlbumInfoPojo(true, false, false));
                }
            }

        }

        notifyDataSetChanged();
    }

    /**
     * 获取专辑信息
     */
    public SAlbumInfoPojo getAlbum(int albumId) {
        // A linear scan that returns the first entry whose album_id matches, or null when none
        // does; padding entries are scanned too.
        SAlbumInfoPojo temp = null;
        for (SAlbumInfoPojo album : mDatas) {
            if (album.album_id == albumId) {
                temp = album;
                break;
            }
        }

        return temp;
    }
}

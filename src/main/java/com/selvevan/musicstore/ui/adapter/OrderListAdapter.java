/*
 * Binds a list of orders to item views in a horizontal two-way grid. Each item shows the price,
 * order number, the first album's name, author and cover, the creation time and a pay or status
 * button. The constructor reads the row and column counts from resources and sets the grid's rows.
 * It then waits for the grid's first global layout to size each row from the measured height.
 * getView reuses views through a holder and attaches click handlers that route to payment, album
 * detail or deletion through the navigator and the hosting activity.
 */
package com.selvevan.musicstore.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.OrderDetailInfoPojo;
import com.selvevan.musicstore.support.http.pojo.OrderInfoPojo;
import com.selvevan.musicstore.support.widget.RotateTextView;
import com.selvevan.musicstore.support.widget.twoway.TwoWayGridView;
import com.selvevan.musicstore.ui.OrderListActivity;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private Context mContext;
	private List<OrderInfoPojo> lists;
	/**
	 * Only 0 shows the delete button; 0 and 1 also choose which analytics event an item tap logs,
	 * and any other value logs none.
	 */
	private int mOrderStaus;// 0-我的下定，1-完成下单
	/**
	 * Pixels subtracted twice, once per side, from each row height and column width.
	 */
	private int itemPadding;
	
	private TwoWayGridView mTwoWayGridView;
	private final String MUSIC_PLAYER_PACKAGE = "com.selvevan.musicplayer";
	private final int childLayoutResourceId = R.layout.item_album_layout;
	/**
	 * rowHeight and columnWidth stay 0 until the grid's first global layout fills them in.
	 */
	private int rows;
	private int columns;
	private int rowHeight;
	private int columnWidth;

	/**
	 * Built once and shared by every row: the default CD background shows while loading, for a
	 * null or empty URI and on failure; RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4.
	 */
	private DisplayImageOptions mOptions;

	public OrderListAdapter(Context context, int orderStatus,
			TwoWayGridView twoWayGridView, List<OrderInfoPojo> list) {
		mContext = context;
		lists = list;
		mOrderStaus = orderStatus;
		this.mTwoWayGridView = twoWayGridView;
		
		Resources res = mContext.getResources();

        //Set a size for grid elements
        itemPadding = (int) res.getDimension(R.dimen.horz_item_padding);

        // Retrieve rows and column numbers
        int[] rowsColumns = res.getIntArray(R.array.horz_gv_rows_columns);
        // The array needs at least two entries, rows first and columns second; a shorter one
        // throws ArrayIndexOutOfBoundsException here.
        rows = rowsColumns[0];
        columns = rowsColumns[1];
        mTwoWayGridView.setNumRows(rows);
        // The grid's height and width are 0 until it is laid out, so sizes are derived in the
        // first layout callback; the listener removes itself, so later resizes keep the first
        // values.
        mTwoWayGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// E.g. grid height 600, 2 rows and padding 10 give 600 / 2 - 20 = 280 pixels;
				// integer division drops any remainder.
				rowHeight = mTwoWayGridView.getHeight() / rows - itemPadding * 2;
				columnWidth = mTwoWayGridView.getWidth() / columns - itemPadding * 2;
				mTwoWayGridView.setRowHeight(rowHeight);
				mTwoWayGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});

		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_cd_bg)
				.showImageForEmptyUri(R.drawable.default_cd_bg)
				.showImageOnFail(R.drawable.default_cd_bg).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// The list passed in must not be null, since every count and lookup goes straight to it.
		return lists.size();
	}

	@Override
	public Object getItem(int index) {
		return lists.get(index);
	}

	@Override
	public long getItemId(int id) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Fills a new or recycled item with one order; the listeners are reattached on each call, so a
	 * recycled view acts on the order now at its position rather than an earlier one.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The name, author and cover come from the first detail entry, which must have an album; an
		// order with no detail entries shows none of them.
		final OrderInfoPojo orderInfo = lists.get(position);
		List<OrderDetailInfoPojo> details = orderInfo.order_detail_info;
		boolean hasDetail = details != null && details.size() != 0;
		OrderViewHolder viewHolder;
		// Inflating against the parent without attaching keeps the item XML's layout params; view
		// lookups run once and are cached in the holder tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(childLayoutResourceId, parent, false);
			viewHolder = new OrderViewHolder();
			viewHolder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.order_album_item_layout);
			viewHolder.coverView = (ImageView) convertView
					.findViewById(R.id.album_cover);
			viewHolder.priceView = (RotateTextView) convertView
					.findViewById(R.id.album_price);
			viewHolder.orderSnView = (TextView) convertView
					.findViewById(R.id.album_ordersn);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.album_name);
			viewHolder.authorView = (TextView) convertView
					.findViewById(R.id.album_author);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.album_time);
			viewHolder.statusButton = (Button) convertView
					.findViewById(R.id.album_status);
			viewHolder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.album_del);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderViewHolder) convertView.getTag();
		}
		String priceTip = mContext.getResources().getString(
				R.string.album_price);
		// Replaces the literal token "%1ds" rather than using format placeholders, so the resource
		// text must contain exactly that token; e.g. amount 30 turns "%1ds" into "30".
		String priceText = priceTip.replace("%1ds",
				String.valueOf(orderInfo.amount));
		viewHolder.priceView.setText(priceText);

		// Only order_status 1 gets the finished style; any other value, unknown ones included,
		// gets the pending style.
		if (orderInfo.order_status == 1) {
			viewHolder.priceView.setBackgroundResource(R.drawable.icon_tips_ok);
		} else {
			viewHolder.priceView.setBackgroundResource(R.drawable.icon_tips);
		}
		viewHolder.orderSnView.setVisibility(View.VISIBLE);
		viewHolder.orderSnView.setText(mContext
				.getString(R.string.order_list_sn) + orderInfo.order_sn);
		viewHolder.nameView
				.setText(hasDetail ? details.get(0).album_name : "");
		viewHolder.authorView
				.setText(hasDetail ? details.get(0).album.album_author : "");
		viewHolder.timeView.setText(mContext
				.getString(R.string.order_list_create_time)
				+ orderInfo.created_at);

		// Set on every bind because a recycled view may come from a list built with another
		// status.
		viewHolder.deleteButton
				.setVisibility(mOrderStaus == 0 ? View.VISIBLE : View.GONE);

		// 付款状态
		switch (orderInfo.order_status) {
		case 1:
			viewHolder.statusButton.setText(mContext
					.getString(R.string.order_list_success));
			viewHolder.statusButton.setTextColor(Color.parseColor("#07B031"));
			viewHolder.statusButton
					.setCompoundDrawablesWithIntrinsicBounds(
							mContext.getResources().getDrawable(
									R.drawable.icon_s_buy_ok), null, null, null);
			break;

		// Every status other than 1 falls through to the pay label, matching the pending price
		// badge above.
		default:
			viewHolder.statusButton.setText(mContext
					.getString(R.string.order_list_pay));
			viewHolder.statusButton.setTextColor(Color.parseColor("#FF5A01"));
			viewHolder.statusButton.setCompoundDrawablesWithIntrinsicBounds(
					mContext.getResources().getDrawable(R.drawable.icon_s_buy),
					null, null, null);
			break;
		}

		// Acts only for unpaid orders (pay_status 0) with at least one detail entry. is_give "Y"
		// opens the gift payment flow and "N" the normal one, both case-insensitively; any other
		// value does nothing. The analytics event is logged on every tap, even when nothing opens.
		viewHolder.statusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "Profile_Waiting_Paybtn");
				if (orderInfo.pay_status == 0
						&& orderInfo.order_detail_info != null
						&& orderInfo.order_detail_info.size() != 0) {
					final OrderDetailInfoPojo orderDetailInfoPojo = orderInfo.order_detail_info
							.get(0);
					if ("Y".equalsIgnoreCase(orderInfo.is_give)) {
						ActivityNavigator.startGivePayWithOrder(mContext, orderDetailInfoPojo);
					} else if ("N".equalsIgnoreCase(orderInfo.is_give)) {
						ActivityNavigator.startPayWithOrder(mContext, orderDetailInfoPojo);
					}
				}
			}
		});

		// The analytics event is logged before the empty-details check, so it fires even when
		// nothing opens; both status branches open the same album detail, and any other status
		// opens nothing.
		viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOrderStaus == 0) {
					MobclickAgent.onEvent(mContext, "Profile_Waiting_Detail");
				} else if (mOrderStaus == 1) {
					MobclickAgent.onEvent(mContext, "Profile_Complete_Detail");
				}

				List<OrderDetailInfoPojo> orderInfos = orderInfo.order_detail_info;
				if (orderInfos == null || orderInfos.size() == 0)
					return;
				if (mOrderStaus == 0) {
					ActivityNavigator.startDetailAlbumById(mContext,
							orderInfos.get(0).album_id);
				} else if (mOrderStaus == 1) {
					ActivityNavigator.startDetailAlbumById(mContext,
							orderInfos.get(0).album_id);
				}
			}
		});

		viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion is handed to the hosting activity; under any other Context the tap does
				// nothing.
				if (mContext instanceof OrderListActivity) {
					((OrderListActivity) mContext).delOrderCmd(orderInfo);
				}
			}
		});

		// When there are no details the null URI makes the loader show the empty-URI image from
		// mOptions.
		ImageLoader.getInstance().displayImage(
				hasDetail ? details.get(0).album.album_cover_pic_500 : null, viewHolder.coverView,
				mOptions, null, null);
		return convertView;
	}

	/**
	 * Caches an item's child views in its tag so the findViewById lookups run once per inflated
	 * item.
	 */
	static class OrderViewHolder {
		LinearLayout itemLayout;
		ImageView coverView;
		RotateTextView priceView;
		TextView orderSnView;
		TextView nameView;
		TextView authorView;
		TextView timeView;
		Button statusButton;
		ImageButton deleteButton;
	}
}

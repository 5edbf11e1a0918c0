/*
 * Lists purchasable vouchers, each row showing a price, the entry's first value as a description,
 * an optional name tip and an icon picked by price. getView inflates the ticket item only for new
 * views and caches its four child views in a holder. setDisplayList replaces the backing list and
 * redraws.
 */
package com.selvevan.musicstore.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.TicketPojo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class TicketAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<TicketPojo> mDatas;

	DisplayImageOptions options;

	public TicketAdapter(Context context, List<TicketPojo> datas) {
		this.mContext = context;
		mInflater = LayoutInflater.from(this.mContext);
		this.mDatas = datas;

		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public TicketPojo getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TicketViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_ticket, parent,
					false);
			viewHolder = new TicketViewHolder();
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.ticket_icon);
			viewHolder.priceView = (TextView) convertView
					.findViewById(R.id.ticket_price);
			viewHolder.descView = (TextView) convertView
					.findViewById(R.id.ticket_desc);
			viewHolder.tipView = (TextView) convertView
					.findViewById(R.id.ticket_tip);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TicketViewHolder) convertView.getTag();
		}

		TicketPojo pojo = getItem(position);
		// A null entry leaves the recycled row showing its previous ticket.
		if (pojo != null) {
			// The price gets a fixed ".00" suffix after the escaped prefix character, e.g. price
			// 30 shows as "30.00".
			viewHolder.priceView.setText("\uffe5"+pojo.price+".00");
			viewHolder.descView.setText(String.valueOf(pojo.first));
			// The tip appears only for a non-empty name, wrapped between the two escaped
			// characters; otherwise it is GONE, and it is set on every bind because views are
			// recycled.
			if (!TextUtils.isEmpty(pojo.name)) {
				viewHolder.tipView.setVisibility(View.VISIBLE);
				viewHolder.tipView.setText("\u3010" + pojo.name + "\u3011");
			}else{
				viewHolder.tipView.setVisibility(View.GONE);
			}

			// Only the listed prices have icons; any other price gets the layout's plain background.
			switch (pojo.price) {
				case 6:
					viewHolder.iconView.setBackgroundResource(R.drawable.voucher_6);
					break;
				case 30:
					viewHolder.iconView.setBackgroundResource(R.drawable.voucher_30);
					break;
				case 98:
					viewHolder.iconView.setBackgroundResource(R.drawable.voucher_98);
					break;
				case 198:
					viewHolder.iconView.setBackgroundResource(R.drawable.voucher_198);
					break;
				case 298:
					viewHolder.iconView.setBackgroundResource(R.drawable.voucher_298);
					break;
				case 588:
					viewHolder.iconView.setBackgroundResource(R.drawable.voucher_588);
					break;
				default:
					// Setting a fallback explicitly also clears an icon that a recycled row may
					// still carry from an earlier price.
					viewHolder.iconView.setBackgroundResource(R.color.default_img_bg_color);
					break;
			}
		}

		return convertView;
	}

	static class TicketViewHolder {
		ImageView iconView;
		TextView priceView;
		TextView descView;
		TextView tipView;
	}

	/**
	 * The list must not be null, since getCount calls size() on it during the redraw.
	 */
	public void setDisplayList(List<TicketPojo> list){
		this.mDatas = list;
		notifyDataSetChanged();
	}
}

/*
 * Adapts a List to list views with a row-holder pattern. For a new row, getView inflates it and
 * records its views, and for a recycled row it reloads them; it then binds the item. Between these
 * calls, subclasses keep the current row's views in their own state.
 */
package com.selvevan.musicstore.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter base: subclasses inflate a row, cache its views and bind one item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> mList;
	private LayoutInflater mInflater;

	public BaseListAdapter(Context context, List<T> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	public void setDisplayList(List<T> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getItemView(mInflater);
			setItemViewCacheIds(convertView);
		} else {
			getItemViewCache(convertView);
		}
		setItemViewParams(getItem(position), position);
		return convertView;
	}

	protected abstract View getItemView(LayoutInflater inflater);

	protected abstract void setItemViewCacheIds(View fatherView);

	protected abstract void getItemViewCache(View convertView);

	protected abstract void setItemViewParams(T item, int position);
}

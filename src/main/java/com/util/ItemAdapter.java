/*
 * Adapts a list of ItemData to list rows, showing each item's name. The constructor hands the list
 * to ArrayAdapter and also keeps it as modelList, which getItem reads directly. getView inflates
 * layout_row_view only when no row is recycled, caches its TextView in a ViewHolder stored as the
 * view's tag, and reuses that holder on later calls.
 */
package com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.R;

import java.util.List;

public class ItemAdapter extends ArrayAdapter<ItemData> {
	Context context;
	List<ItemData> modelList;
	private LayoutInflater mInflater;

	public ItemAdapter(final Context context, final List<ItemData> items) {
		super(context, 0, items);
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.modelList = items;
	}

	/**
	 * Reads modelList by index, so a position outside the list throws IndexOutOfBoundsException.
	 */
	@Override
	public ItemData getItem(int position) {
		return modelList.get(position);
	}

	@Override
	public View getView(final int position, final View convertView_param, final ViewGroup parent) {
		
		final View convertView;
		final ViewHolder viewHolder;

		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// attached as the tag; a recycled row already carries that tag.
		if(convertView_param == null) {
			convertView = mInflater.inflate(R.layout.layout_row_view, parent, false);
			viewHolder = ViewHolder.create((RelativeLayout)convertView);
			convertView.setTag(viewHolder);
		} else {
			convertView = convertView_param;
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// populate the view
		final ItemData item = getItem(position);
		viewHolder.textViewName.setText(item.getName());
 
		return viewHolder.rootView;
	}
	
	
	// ViewHolder pattern. Caches view for faster access.
	private static class ViewHolder {
		public final RelativeLayout rootView;
		public final TextView textViewName;
		
		private ViewHolder(RelativeLayout rootView,TextView textViewName
				) {
			this.rootView = rootView;
			this.textViewName = textViewName;
		}
		
		/**
		 * Provides one-time initialization of resources that will be required later to render data
		 */
		public static ViewHolder create(RelativeLayout rootView) {
			// Looks up textViewName once per inflated row, so recycled rows skip findViewById.
			final TextView textViewName = rootView.findViewById(R.id.textViewName);
			return new ViewHolder(rootView, textViewName);
		}
	}
		
}

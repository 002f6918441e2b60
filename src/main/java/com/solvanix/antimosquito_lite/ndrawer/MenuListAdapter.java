/*
 * Renders MenuItemData entries as rows from the drawer_list_item layout, each showing the entry's
 * icon and title. getView inflates a row only when the list offers no recycled view. It caches
 * that row's title and icon views in a ViewHolder stored as the view's tag, and rebinds recycled
 * rows through the cached holder instead of looking the views up again.
 */
package com.solvanix.antimosquito_lite.ndrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvanix.antimosquito_lite.R;

import java.util.ArrayList;

public class MenuListAdapter extends ArrayAdapter<MenuItemData> {

	
	public MenuListAdapter(Context context, ArrayList<MenuItemData> objects) {
		// Passes 0 as the layout resource because getView inflates its own rows and never uses
		// ArrayAdapter's default row.
		super(context, 0, objects);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id matches the same item only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		boolean newView = false;
		if (convertView == null) {
			newView = true;
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item, parent, false);
			viewHolder = new ViewHolder((TextView) convertView.findViewById(R.id.title),
					(ImageView) convertView.findViewById(R.id.icon));
			convertView.setTag(viewHolder);
		}

		// A recycled row already carries the holder set when it was first inflated, so the
		// findViewById lookups run once per inflated row.
		if (!newView)
			viewHolder = (ViewHolder) convertView.getTag();
		
		MenuItemData data = getItem(position);
		viewHolder.icon.setImageResource(data.iconResId);
		// The int overload of setText treats titleResID as a string resource id, so the field must
		// hold a string resource.
		viewHolder.title.setText(data.titleResID);
		
		return convertView;
	}
	
	public static class ViewHolder {
		public TextView title;
		public ImageView icon;

		public ViewHolder(TextView title, ImageView icon) {
			this.title = title;
			this.icon = icon;
		}
	}

}

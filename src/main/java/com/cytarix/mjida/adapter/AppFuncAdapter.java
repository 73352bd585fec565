/*
 * Binds a list of AppFunc entries to rows that each show an icon, a name and an on/off button,
 * where the button shows and flips the per-code installed flag held by the CommAppContext
 * singleton. getView reuses rows through a ButtonViewHolder stored as the row's tag. It also
 * stores each entry's code as the button's tag, so the click listener can read the code back
 * without knowing the position. Clicks write straight to CommAppContext, so the flag outlives row
 * recycling and is read again on the next bind.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarix.mjida.CommAppContext;
import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.AppFunc;

import java.util.List;

public class AppFuncAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater mInflater;
	private List<AppFunc> funcList;

	public AppFuncAdapter(Activity act, List<AppFunc> data) {
		this.funcList = data;
		this.activity = act;
		mInflater = (LayoutInflater) act
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return funcList.size();
	}

	@Override
	public Object getItem(int position) {
		return funcList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void removeItem(int location) {
		funcList.remove(location);
		this.notifyDataSetChanged();
	}

	private class ButtonViewHolder {
		ImageView appstore_image;
		TextView appstore_item;
		Button appstore_button;
	}

	/**
	 * Refers to the holder of the row being bound; every getView call overwrites it, so it only
	 * has meaning during that call.
	 */
	private ButtonViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row already carries its holder as its tag, set when it was first inflated
		// below; only new rows pay for inflation and the findViewById lookups.
		if (convertView != null) {
			holder = (ButtonViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.listview_item_appstore,
					null);
			holder = new ButtonViewHolder();
			holder.appstore_image = ((ImageView) convertView
					.findViewById(R.id.appstore_image));
			holder.appstore_item = ((TextView) convertView
					.findViewById(R.id.appstore_item));
			holder.appstore_button = ((Button) convertView
					.findViewById(R.id.appstore_button));
			convertView.setTag(holder);
		}

		AppFunc afBean = funcList.get(position);
		if (afBean != null) {
			holder.appstore_image.setImageDrawable(afBean.getItemImage());
			// The drawable looked up under "menu_back_" plus the code is set after the entity's
			// own image, so it is the one that stays on screen.
			Drawable mDrawable = CommAppContext.getInstance().getDrawable(
					"menu_back_" + afBean.getCode());
			holder.appstore_image.setImageDrawable(mDrawable);
			holder.appstore_item.setText(afBean.getName());
			holder.appstore_button.setTag(afBean.getCode());

			if (CommAppContext
					.getInstance()
					.isInstalled(holder.appstore_button.getTag().toString())) {
				holder.appstore_button
						.setBackgroundResource(R.drawable.bt_switch_on);
			} else {
				holder.appstore_button
						.setBackgroundResource(R.drawable.bt_switch_down);
			}

			// A new listener is attached on every bind and replaces the one from the row's
			// previous item; it reads the code from the button tag, so it acts on the item now
			// shown.
			holder.appstore_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String code = v.getTag().toString();
					Button appstore_button = (Button) v;
					if (CommAppContext.getInstance().isInstalled(code)) {
						CommAppContext.getInstance().setInstalled(code, false);
						appstore_button
								.setBackgroundResource(R.drawable.bt_switch_down);
					} else {
						CommAppContext.getInstance().setInstalled(code, true);
						appstore_button
								.setBackgroundResource(R.drawable.bt_switch_on);
					}
				}
			});
		}

		return convertView;
	}

}

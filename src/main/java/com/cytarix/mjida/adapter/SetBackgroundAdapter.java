/*
 * Lists selectable backgrounds, each row showing a decoded drawable and a caption taken from a map
 * entry with keys img and text. The field bg holds the resource id of the current background. When
 * getView binds the row whose img matches bg, that row's check mark is shown and kept in Fcheck.
 * reBack later flips and hides that remembered check, and setbg changes the id the next bind
 * compares against.
 */
package com.cytarix.mjida.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarix.mjida.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class SetBackgroundAdapter extends BaseAdapter {

	private List<HashMap<String, Object>> setList;

	/**
	 * Resource id of the chosen background, matched against each entry's img value.
	 */
	private int bg;
	private Activity activity;
	private LayoutInflater mInflater;
	/**
	 * The check view of the last row bound with img equal to bg. It stays null until such a row is
	 * bound.
	 */
	CheckedTextView Fcheck;

	/**
	 * Silences the warning for reading the static LAYOUT_INFLATER_SERVICE through the activity
	 * instance below.
	 */
	@SuppressWarnings("static-access")
	public SetBackgroundAdapter(Activity activity,
			List<HashMap<String, Object>> backgroundList, int bg,
			CheckedTextView checked_tx) {
		this.setList = backgroundList;
		this.activity = activity;
		mInflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		this.bg = bg;
	}

	public int getCount() {
		return setList.size();
	}

	public Object getItem(int position) {
		return setList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void removeItem(int position) {
		setList.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Needs a prior bind that set Fcheck. It undoes what getView did to that row by toggling the
	 * check back and hiding it.
	 */
	public void reBack() {
		Fcheck.toggle();
		Fcheck.setVisibility(View.GONE);
		System.out.println("Fcheck:" + Fcheck);
	}

	/**
	 * Only stores the id; rows change once the list is redrawn, for example after
	 * notifyDataSetChanged.
	 */
	public void setbg(int bg) {
		this.bg = bg;
	}

	public View getView(final int position, View convertview, ViewGroup parent) {
		View mView = mInflater.inflate(R.layout.background_item, null);
		System.out.println("P:" + position);
		HashMap<String, Object> mInfo = setList.get(position);
		ImageView img = (ImageView) mView.findViewById(R.id.ItemBackground_Img);
		TextView info = (TextView) mView
				.findViewById(R.id.ItemBackground_Text);
		CheckedTextView icheck = (CheckedTextView) mView
				.findViewById(R.id.ItemBackground_CheckText);
		// img must hold an Integer resource id; a missing key makes the unboxing throw.
		int imgid = (Integer) mInfo.get("img");

		Bitmap bm = readBitMap(activity, imgid);
		img.setImageBitmap(bm);
		info.setText("" + mInfo.get("text"));
		if (imgid == bg) {
			Fcheck = icheck;
			Fcheck.setVisibility(View.VISIBLE);
			// toggle flips the freshly inflated check, and reBack flips it again, so the two calls
			// form a pair.
			Fcheck.toggle();
		}

		return mView;
	}

	/**
	 * 读取一个资源图片,采用流读取
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha; a 100x100 image takes 20000
		// bytes instead of 40000.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// These flags let the system drop the decoded pixels and decode them again from the shared
		// input when needed.
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		// Decoded from the raw resource stream, so the image keeps its stored pixel size instead
		// of being scaled for screen density.
		return BitmapFactory.decodeStream(is, null, opt);
	}

}

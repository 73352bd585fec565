/*
 * Lets the user pick images from external storage. initView scans the storage in the background
 * behind a progress dialog, then fills a grid with one cell per path found. Each cell shows a
 * thumbnail from ImageLoader and a checkbox that adds or removes its path in mSelected; that list
 * outlives the recycled cell views, so checks survive scrolling. The title's right button returns
 * mSelected as the result, and either title button then closes the screen with a slide animation.
 */
package com.cytarix.mjida.photoutil;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.wy.ui.impl.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择图片：列出存储卡上的图片，勾选后点"确定"，以extra "data"(ArrayList<String>路径)返回RESULT_OK
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	// 缩略图解码的目标边长(像素)
	private static final int THUMB_SIZE = 120;

	private GridView mGridView;
	private List<String> mPaths = new ArrayList<String>();
	/**
	 * This is an ArrayList because putStringArrayListExtra takes one; paths are kept in the order
	 * they were checked.
	 */
	private ArrayList<String> mSelected = new ArrayList<String>();
	private ProgressDialog progress;

	@Override
	public void setContentView() {
		setContentView(R.layout.main_activity);
	}

	@Override
	public void initView() {
		Button titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		Button titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		((TextView) findViewById(R.id.title)).setText("选择图片");
		titleRightBtn.setText("确定");
		titleLeftBtn.setOnClickListener(this);
		titleRightBtn.setOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.main_grid);

		new AsyncTask<Void, Void, List<String>>() {
			@Override
			protected void onPreExecute() {
				progress = ProgressDialog.show(MainActivity.this, "", getText(R.string.msg_searching));
			}

			@Override
			protected List<String> doInBackground(Void... params) {
				List<String> paths = new ArrayList<String>();
				// The whole recursive walk runs off the main thread, and the grid stays empty
				// until onPostExecute.
				scanImages(Environment.getExternalStorageDirectory(), paths);
				return paths;
			}

			@Override
			protected void onPostExecute(List<String> result) {
				progress.dismiss();
				// The adapter is set only after mPaths holds the result, because ChildAdapter
				// reads mPaths directly.
				mPaths = result;
				mGridView.setAdapter(new ChildAdapter());
			}
		}.execute();
	}

	/** 深度优先收集目录下的 jpg/jpeg/png/gif/bmp 文件 */
	private static void scanImages(File dir, List<String> paths) {
		File[] files = dir.listFiles();
		// listFiles returns null for a directory it cannot read, which ends that branch without
		// stopping the rest of the scan.
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Directories are walked recursively. Files are matched on the whole lowercased name,
			// so "IMG_01.JPG" counts, but a file named just ".png" does not, because .+ needs at
			// least one character before the dot.
			if (f.isDirectory()) {
				scanImages(f, paths);
			} else if (f.getName().toLowerCase(Locale.US).matches(".+\\.(jpg|jpeg|png|gif|bmp)")) {
				paths.add(f.getPath());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The left button finishes without setResult, so the caller gets the default
		// RESULT_CANCELED and no list.
		if (v.getId() == R.id.title_right_btn) {
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("data", mSelected));
		}
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	private class ChildAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final String path = mPaths.get(position);
			if (convertView == null) {
				convertView = View.inflate(MainActivity.this, R.layout.grid_child_item, null);
			}
			MyImageView image = (MyImageView) convertView.findViewById(R.id.child_image);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.child_checkbox);
			// 回调按tag找格子，格子已换给别的图片时丢弃迟到的图
			image.setTag(path);
			// The old listener is detached before setChecked. Otherwise, restoring the state on a
			// recycled cell would fire the previous path's listener and change mSelected.
			check.setOnCheckedChangeListener(null);
			check.setChecked(mSelected.contains(path));
			check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
					if (checked) {
						mSelected.add(path);
					} else {
						mSelected.remove(path);
					}
				}
			});
			Bitmap bitmap = ImageLoader.getInstance().loadImage(path, THUMB_SIZE, THUMB_SIZE,
					new ImageLoader.OnCallBackListener() {
						@Override
						public void onImageLoaded(Bitmap bitmap, String mPath) {
							// This runs on the main thread once decoding ends; a null bitmap draws
							// nothing and leaves the placeholder in place.
							ImageView imageView = (ImageView) mGridView.findViewWithTag(mPath);
							if (imageView != null && bitmap != null) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			} else {
				// On a cache miss the placeholder shows now, and the listener above replaces it
				// when the decode finishes.
				image.setImageResource(R.drawable.friends_sends_pictures_no);
			}
			return convertView;
		}
	}
}

/*
 * Keeps one process-wide loader made of a memory cache sized in bytes, a decode pool of two
 * threads and a handler on the main thread. loadImage answers from the cache at once when it can.
 * Otherwise it queues decodeThumbBitmap on the pool, stores any result in the cache, and posts the
 * listener call to the main thread, so callers can update views there.
 */
package com.cytarix.mjida.photoutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片加载：内存缓存命中时直接返回，否则在后台按目标大小缩小解码，完成后在主线程回调
 */
public class ImageLoader {
	private static ImageLoader mInstance;

	private LruCache<String, Bitmap> mMemoryCache;
	private ExecutorService mThreadPool = Executors.newFixedThreadPool(2);
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private ImageLoader() {
		// 缓存用可用内存的1/8
		mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public static synchronized ImageLoader getInstance() {
		if (mInstance == null) {
			mInstance = new ImageLoader();
		}
		return mInstance;
	}

	/**
	 * 取path的图片。已缓存时返回它；否则返回null，解码完成后以(bitmap, path)回调listener
	 */
	public Bitmap loadImage(final String path, final int width, final int height,
			final OnCallBackListener listener) {
		Bitmap bitmap = mMemoryCache.get(path);
		if (bitmap != null) {
			return bitmap;
		}
		// Each cache miss queues its own decode, so asking twice for a path not yet cached decodes
		// it twice. The listener is called even when decoding fails, and then receives a null
		// bitmap.
		mThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bm = decodeThumbBitmap(path, width, height);
				if (bm != null) {
					mMemoryCache.put(path, bm);
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onImageLoaded(bm, path);
					}
				});
			}
		});
		return null;
	}

	/** 按不小于目标宽高的最大2的幂缩小解码；宽高为0(尚未测量)时按原图 */
	private static Bitmap decodeThumbBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Take a 1000x800 image with a 120x120 target: halving to 500x400 fits, and quartering to
		// 250x200 fits. At 125x100 the height falls below 120, so sample stops at 4.
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
				&& options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public interface OnCallBackListener {
		void onImageLoaded(Bitmap bitmap, String path);
	}
}

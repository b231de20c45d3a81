/*
 * Runs a ViewPager banner with a row of dot indicators, fed either by local drawable resource IDs
 * or by image URLs loaded through a static memory or SD-card image cache chosen by cacheType. Each
 * init variant inflates one item view per image, attaches MyAdapter and MyListener and builds the
 * dots. The URL variant also prepares the cache and starts a Timer that advances the page on the
 * UI thread. setNewDate replaces the data and needs a prior init, since the adapter is created
 * there. MyListener keeps mCurrentPageIndex, the dots and an optional position listener in step as
 * pages change.
 */
package com.dalvelix.traffic.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.trinea.android.common.entity.FailedReason;
import cn.trinea.android.common.service.impl.FileNameRuleImageUrl;
import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.service.impl.ImageMemoryCache;
import cn.trinea.android.common.service.impl.ImageSDCardCache;
import cn.trinea.android.common.service.impl.RemoveTypeLastUsedTimeFirst;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.util.Common;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainSlideShowView {
	private RelativeLayout mRelativeLayout;
	private ViewPager mViewPager;
	private MyAdapter mAdapter;
	private Context mContext;
	private View mItemView;
	private ImageView mImageView;
	private Timer timer;
	/**
	 * Index of the selected page, written by MyListener.onPageSelected and read by initIndicator
	 * to pick which dot starts focused; setNewDate does not reset it.
	 */
	private int mCurrentPageIndex = 0;
	/**
	 * 0 selects IMAGE_CACHE and any other value selects IMAGE_SD_CACHE; init, saveToDB and every
	 * instantiateItem read it, so set it before init(String[], String[]).
	 */
	private int cacheType = 0;// 内存缓存
	// ms
	private int mScrollTime = 5000;
	/**
	 * One inflated item_home_ad view per image; the adapter hands these same objects to the pager,
	 * so page i always shows mListViews.get(i).
	 */
	private List<View> mListViews = new ArrayList<View>();
	private List<String> mImageUrlList = new ArrayList<String>();
	/**
	 * Click target for each page, matched to mImageUrlList by index.
	 */
	private List<String> mImageForUrlList = new ArrayList<String>();
	private List<ImageView> mIndicatorList = new ArrayList<ImageView>();
	/**
	 * Static, so every slideshow shares this cache and the settings made once in the static block
	 * below.
	 */
	public static final ImageCache IMAGE_CACHE = new ImageCache(128, 512);
	/**
	 * The same tag goes to initData and saveDataToDb, so both calls use the same key.
	 */
	private static String MEMBER_TAG = "member_image_cache";
	public static final ImageSDCardCache IMAGE_SD_CACHE = new ImageSDCardCache();
	/**
	 * Drawable resource IDs; while this list has entries, instantiateItem shows them and ignores
	 * the URL lists.
	 */
	private List<Integer> mLocalImageList = new ArrayList<Integer>();
	static {
		// 设置图片缓存回调接口
		ImageCallbackListener imageCallBack = new ImageCallbackListener();
		// Runs once when the class loads, before any instance calls get() on either cache.
		IMAGE_CACHE.setOnImageCallbackListener(imageCallBack);
		// 图片缓存将在达到最大时，清除最近使用时间最早的数据（LRU）
		IMAGE_CACHE.setCacheFullRemoveType(new RemoveTypeLastUsedTimeFirst<Bitmap>());
		// 网络读取超时时间:10s
		IMAGE_CACHE.setHttpReadTimeOut(10 * 1000);
		// 设置线程池等待队列
		IMAGE_CACHE.setOpenWaitingQueue(true);
		IMAGE_CACHE.setValidTime(-1);
		// 图片sd缓存回调接口
		ImageSDCallbackListener imageSDCallBack = new ImageSDCallbackListener();
		IMAGE_SD_CACHE.setOnImageSDCallbackListener(imageSDCallBack);
		// sd 图片缓存将在达到最大时，清除最近使用时间最早的数据（LRU）
		IMAGE_SD_CACHE.setCacheFullRemoveType(new RemoveTypeLastUsedTimeFirst<String>());
		IMAGE_SD_CACHE.setFileNameRule(new FileNameRuleImageUrl());
		// sd 网络读取超时时间:10s
		IMAGE_SD_CACHE.setHttpReadTimeOut(10 * 1000);
		// sd 设置线程池等待队列
		IMAGE_SD_CACHE.setOpenWaitingQueue(true);
		IMAGE_SD_CACHE.setValidTime(-1);
	}

	/**
	 * The layout must contain R.id.view_pager and R.id.indicator, and _context must be an Activity
	 * if the URL init is used, because the timer task casts it.
	 */
	public MainSlideShowView(RelativeLayout _relativeLayout, Context _context) {
		mContext = _context;
		mRelativeLayout = _relativeLayout;
		mViewPager = (ViewPager) _relativeLayout.findViewById(R.id.view_pager);
	}

	private OnGetPosiotionLinstener mGetPosiotionLinstener;

	/**
	 * 返回当前选中索引的回调
	 * 
	 * @param linstener
	 */
	public void setOnGetPosiotionLinstener(OnGetPosiotionLinstener linstener) {
		mGetPosiotionLinstener = linstener;
	}

	/**
	 * 本地资源初始化
	 * 
	 */
	public void init(int[] resources) {
		// Local variant: no cache setup and no timer, so pages change only when swiped.
		for (Integer localimage : resources) {
			mLocalImageList.add(localimage);
		}

		for (int i = 0; i < mLocalImageList.size(); i++) {
			// Each page needs its own view instance because a view can have only one parent.
			mItemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_ad, null);
			mListViews.add(mItemView);
		}

		mAdapter = new MyAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new MyListener());
		initIndicator(mRelativeLayout, mLocalImageList.size());
	}
	
	/**
	 * Needs a prior init call, since mAdapter is created there; because getItemPosition returns
	 * POSITION_NONE, notifyDataSetChanged makes the pager rebuild every page from the new lists.
	 */
	public void setNewDate(int[] resources) {
		mLocalImageList.clear();
		mListViews.clear();
		mViewPager.removeAllViews();

		for (int i = 0; i < resources.length; i++) {
			mLocalImageList.add(resources[i]);
		}
		for (int i = 0; i < mLocalImageList.size(); i++) {
			mItemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_ad, null);
			mListViews.add(mItemView);
		}

		mAdapter.notifyDataSetChanged();
		initIndicator(mRelativeLayout, mLocalImageList.size());
		if (mListViews.size() > 0) {
			mViewPager.setCurrentItem(0);
		}
	}

	/**
	 * 初始化网络图片url及点击跳转url
	 */
	public void init(String[] urlStrings,String[] forStrings) {
		// Entries are appended to the existing lists; setNewDate is the call that clears them
		// first.
		for (String urlString : urlStrings) {
			mImageUrlList.add(urlString);
		}
		for (String forString : forStrings) {
			mImageForUrlList.add(forString);
		}
		// The cache prepared here is the one instantiateItem and saveToDB use only while cacheType
		// keeps the same value.
		if (getCacheType() == 0) {
			IMAGE_CACHE.initData(mContext, MEMBER_TAG);
			IMAGE_CACHE.setContext(mContext);
			// 内存缓存
			IMAGE_CACHE.setCacheFolder(Common.MEMORY_CACHE_FOLDER);
		} else {
			IMAGE_SD_CACHE.initData(mContext, SDCACHE_TAG);
			IMAGE_SD_CACHE.setContext(mContext);
			IMAGE_SD_CACHE.setCacheFolder(Common.SD_CACHE_FOLDER);
		}

		for (int i = 0; i < mImageUrlList.size(); i++) {
			mItemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_ad, null);
			mListViews.add(mItemView);
		}

		mAdapter = new MyAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new MyListener());
		initIndicator(mRelativeLayout, mImageUrlList.size());
		// 开始播放图片
		startTimer();
	}

	// 图片缓存类型
	public int getCacheType() {
		return cacheType;
	}

	public void setCacheType(int cacheType) {
		this.cacheType = cacheType;
	}

	/**
	 * 更新数据
	 */
	public void setNewDate(String[] strings,String[] forStrings) {
		// Clears the three URL-side lists before refilling; mLocalImageList is left untouched, so
		// if it holds entries the pages still show local images.
		mImageUrlList.clear();
		mListViews.clear();
		mImageForUrlList.clear();
		mViewPager.removeAllViews();

		for (int i = 0; i < strings.length; i++) {
			mImageUrlList.add(strings[i]);
		}
		for (int i = 0; i < forStrings.length; i++) {
			mImageForUrlList.add(forStrings[i]);
		}
		for (int i = 0; i < mImageUrlList.size(); i++) {
			mItemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_ad, null);
			mListViews.add(mItemView);
		}

		mAdapter.notifyDataSetChanged();
		initIndicator(mRelativeLayout, mImageUrlList.size());
		// Skipped when empty so the pager is not asked to select a page that does not exist.
		if (mListViews.size() > 0) {
			mViewPager.setCurrentItem(0);
		}
	}

	/**
	 * 初始化指示器
	 * 
	 * @param view
	 */
	private void initIndicator(View view, int count) {
		// Rebuilds the dot row from scratch: count dots of 10 x 10 pixels with 7 px side and 10 px
		// top and bottom margins; if mCurrentPageIndex is at or beyond count, no dot is focused
		// until the next page change.
		mIndicatorList.clear();
		View v = view.findViewById(R.id.indicator);
		((ViewGroup) v).removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView imgView = new ImageView(mContext);
			LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(10, 10);
			params_linear.setMargins(7, 10, 7, 10);
			imgView.setLayoutParams(params_linear);
			mIndicatorList.add(imgView);
			if (i == mCurrentPageIndex) {
				mIndicatorList.get(i).setBackgroundResource(R.drawable.dot_focused);
			} else {
				mIndicatorList.get(i).setBackgroundResource(R.drawable.dot_blur);
			}
			((ViewGroup) v).addView(mIndicatorList.get(i));
		}
	}

	// 将缓存图片存入DB
	public void saveToDB() {
		// Uses the cache type current at call time, so changing cacheType after init saves the
		// other cache.
		if (getCacheType() == 0) {
			IMAGE_CACHE.saveDataToDb(mContext, MEMBER_TAG);
		} else {
			IMAGE_SD_CACHE.saveDataToDb(mContext, SDCACHE_TAG);
		}
	}

	/**
	 * 开启轮播效果
	 */
	private void startTimer() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				Activity activity = (Activity) mContext;
				// The TimerTask runs on the Timer's own thread, so the page change is posted to
				// the UI thread through the Activity.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						int count = mImageUrlList.size();
						if (count > 0) {
							// Wraps to the first page: with 3 URLs, page 2 advances to (2 + 1) % 3
							// = 0; the count comes from mImageUrlList, so an empty list moves
							// nothing.
							mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
						}
					}
				});
			}
		}, mScrollTime, mScrollTime);

	}

	/**
	 * 停止轮播
	 */
	public void stopTimer() {
		// Clearing the reference makes a second call do nothing; a cancelled Timer cannot be
		// scheduled again.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Called from onPageSelected with the new page index.
	 */
	public interface OnGetPosiotionLinstener {
		void getCurrentIndex(int currentPageIndex);
	}

	/**
	 * 图片内存缓存回调类
	 */
	private static class ImageCallbackListener implements ImageMemoryCache.OnImageCallbackListener {
		@Override
		public void onGetNotInCache(String imageUrl, View imageView) {
			// While the image is not cached yet, the view shows R.drawable.a until onGetSuccess
			// replaces it.
			if (imageView != null && imageView instanceof ImageView) {
				((ImageView) imageView).setImageResource(R.drawable.a);
			}
		}

		@Override
		public void onPreGet(String imageUrl, View view) {
		}

		@Override
		public void onGetFailed(String imageUrl, Bitmap loadedImage, View view, FailedReason failedReason) {
		}

		@Override
		public void onGetSuccess(String imageUrl, Bitmap loadedImage, View view, boolean isInCache) {
			if (view != null && loadedImage != null) {
				ImageView imageView = (ImageView) view;
				imageView.setImageBitmap(loadedImage);
				// Only freshly loaded bitmaps fade in; cached ones appear at once.
				if (!isInCache) {
					imageView.startAnimation(getInAlphaAnimation(2000));
				}

				// 处理缩放后宽高
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
				// Keeps the bitmap's aspect ratio at the current width: a 720-wide view with a 640
				// x 320 bitmap gets height 720 * 320 / 640 = 360; multiplying before dividing
				// keeps integer precision.
				imageParams.height = imageParams.width * loadedImage.getHeight() / loadedImage.getWidth();
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		}
	}

	/**
	 * 图片sd缓存回调类
	 */
	private static class ImageSDCallbackListener implements ImageSDCardCache.OnImageSDCallbackListener {

		@Override
		public void onGetNotInCache(String imageUrl, View imageView) {
			if (imageView != null && imageView instanceof ImageView) {
				((ImageView) imageView).setImageResource(R.drawable.a);
				((ImageView) imageView).setScaleType(ImageView.ScaleType.CENTER);
			}
		}

		@Override
		public void onPreGet(String imageUrl, View imageView) {
		}

		@Override
		public void onGetFailed(String imageUrl, String imagePath, View imageView, FailedReason failedReason) {
		}

		@Override
		public void onGetSuccess(String imageUrl, String imagePath, View imageView, boolean isInCache) {
			// Decodes the cached file downsampled by getImageScale; if decoding returns null, the
			// placeholder set in onGetNotInCache stays.
			ImageView iView = (ImageView) imageView;
			// 读取图片，同时进行压缩
			BitmapFactory.Options option = new BitmapFactory.Options();
			// 通过options.inSampleSize来实现
			option.inSampleSize = getImageScale(imagePath);
			// 读取图片文件
			Bitmap bm = BitmapFactory.decodeFile(imagePath, option);
			if (bm != null) {
				iView.setImageBitmap(bm);
				if (!isInCache) {
					iView.startAnimation(getInAlphaAnimation(2000));
				}
				iView.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		}
	}

	/**
	 * 轮播页适配器
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as changed makes notifyDataSetChanged rebuild all pages after
			// setNewDate.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		// 销毁position位置的界面
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// After setNewDate shrinks the list, the pager may destroy a position past its end, so
			// the last view is removed instead.
			if (position < mListViews.size()) {
				container.removeView(mListViews.get(position));
			} else {
				if (mListViews.size() > 0) {
					container.removeView(mListViews.get(mListViews.size() - 1));
				}
			}
		}

		// 判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mListViews.get(position);
			mImageView = (ImageView) view.findViewById(R.id.image);
			// In URL mode this placeholder background stays behind the image the cache loads; in
			// local mode the next line replaces it.
			mImageView.setBackgroundResource(R.drawable.a);
			if (mLocalImageList != null && mLocalImageList.size() > 0) {
				mImageView.setBackgroundResource(mLocalImageList.get(position));
			} else {
				if (getCacheType() == 0) {
					IMAGE_CACHE.get(mImageUrlList.get(position), mImageView);
				} else {
					IMAGE_SD_CACHE.get(mImageUrlList.get(position), mImageView);
				}
				mImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mImageForUrlList != null
								&& mImageForUrlList.get(position) != null) {
							// Only targets starting with http, https included, open in a viewer;
							// other values are ignored.
							if (mImageForUrlList.get(position).startsWith("http")) {
								Intent it = new Intent(Intent.ACTION_VIEW, Uri
										.parse(mImageForUrlList.get(position)));
								mContext.startActivity(it);
							}
						}
					}
				});
			}
			// Removing first lets a reused view that is still attached be added again without a
			// second-parent error.
			container.removeView(mListViews.get(position));
			container.addView(mListViews.get(position));
			return mListViews.get(position);
		}
	}

	/**
	 * 页面变化监听器，滑动到某一页面
	 */
	private class MyListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			mCurrentPageIndex = position;
			if (mGetPosiotionLinstener != null) {
				mGetPosiotionLinstener.getCurrentIndex(mCurrentPageIndex);
			}

			if (mIndicatorList != null && mIndicatorList.size() > 0) {
				// Resets every dot to blur before focusing the selected one.
				for (int i = 0; i < mIndicatorList.size(); i++) {
					mIndicatorList.get(i).setBackgroundResource(R.drawable.dot_blur);
				}
				mIndicatorList.get(position).setBackgroundResource(R.drawable.dot_focused);
			} else {
				return;
			}
		}
	}

	/**
	 * 进入时淡入动画
	 * 
	 * @param durationMillis
	 */
	public static AlphaAnimation getInAlphaAnimation(long durationMillis) {
		// Fades from fully transparent to opaque over durationMillis.
		AlphaAnimation inAlphaAnimation = new AlphaAnimation(0, 1);
		inAlphaAnimation.setDuration(durationMillis);
		return inAlphaAnimation;
	}

	/**
	 * Reads only the bounds, then doubles the sample size until width/scale is below 480 and
	 * height/scale below 960: a 2000 x 1500 image goes 1, 2, 4, 8, giving 250 x 187; an edge
	 * exactly at a limit still halves, so width 480 gives 2.
	 */
	private static int getImageScale(String imagePath) {
		int scale = 1;
		// 取得图片大小
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		// 数字越大读出的图片占用的heap越小 不然总是溢出
		BitmapFactory.decodeFile(imagePath, option);
		while ((option.outWidth / scale >= IMAGE_MAX_WIDTH) || (option.outHeight / scale >= IMAGE_MAX_HEIGHT)) {
			scale *= 2;
		}
		return scale;
	}

	/**
	 * Upper bounds, in pixels, that getImageScale samples SD images below.
	 */
	private static int IMAGE_MAX_WIDTH = 480;
	private static int IMAGE_MAX_HEIGHT = 960;

	private static String SDCACHE_TAG = "sd_image_cache";
}

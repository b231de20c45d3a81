/*
 * Drives an image slideshow on a ViewPager found inside the RelativeLayout passed to the
 * constructor. init copies drawable resource ids and caption strings into lists, inflates one item
 * view per image, then installs the adapter and page-change listener. The adapter binds each
 * view's image and caption by position from those lists, so the caption array must have at least
 * as many entries as the image array. setNewDate refills the same lists and relies on the adapter
 * created by init, so init must run first. Selecting a page stores its index, reports it to the
 * optional listener and restyles any indicator dots.
 */
package com.dalvelix.traffic.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.traffic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 图片轮播.
 */
public class DingzeSlideShowView {

	/** 当前界面 */
	private int mCurrentPageIndex = 0;

	/** viewpager */
	private ViewPager mViewPager;

	/** 图片 */
	private ImageView mImageView;

	/** 指示文字 */
	private TextView mTextView;

	/** 维护界面集合 */
	private List<View> mListViews = new ArrayList<View>();

	/** 上层布局 */
	private RelativeLayout mRelativeLayout;

	/** 界面 */
	private View mItemView;

	/** 文字集合 */
	private List<String> mImageForUrlList = new ArrayList<String>();

	/** 当前位置集合 */
	private List<ImageView> mIndicatorList = new ArrayList<ImageView>();

	/** 当前对象 */
	private Context mContext;

	/** 图片集合 */
	private List<Integer> mLocalImageList = new ArrayList<Integer>();

	/** adapter */
	private MyAdapter mAdapter;

	/**
	 * Optional callback; it may stay null, and onPageSelected checks for that before calling it.
	 */
	private OnGetPosiotionLinstener mGetPosiotionLinstener;

	/**
	 * setOnGetPosiotionLinstener:(获取当前页面下标的监听)
	 * 
	 * @param _linstener
	 */
	public void setOnGetPosiotionLinstener(OnGetPosiotionLinstener _linstener) {
		// Replaces any earlier listener; passing null stops the callbacks.
		this.mGetPosiotionLinstener = _linstener;
	}

	/**
	 * OnGetPosiotionLinstener:
	 * (获取当前页面下标的监听)
	 */
	public interface OnGetPosiotionLinstener {

		/**
		 * Receives the 0-based index of the page just selected.
		 */
		public void getCurrentIndex(int index);

	}

	/**
	 * 构造方法
	 * 
	 * @param _relativeLayout
	 * @param _Context
	 */
	public DingzeSlideShowView(RelativeLayout _relativeLayout, Context _Context) {
		super();
		this.mContext = _Context;
		this.mRelativeLayout = _relativeLayout;
		// The given layout must contain a view with id view_pager, or init and setNewDate fail on
		// a null pager.
		mViewPager = (ViewPager) _relativeLayout.findViewById(R.id.view_pager);
	}

	/***
	 * 
	 * init:(初始化数据). <br/>
	 * 步骤：
	 * 1、保存本地图片和文字 2、创建view集合 3、创建adapter
	 * ，发布adapter
	 * 
	 * @param _localImgList
	 * @param _urlForTextList
	 */
	public void init(int[] _localImgList, String[] _urlForTextList) {

		// 本地图片
		for (int _localImg : _localImgList) {
			Integer _local = _localImg;
			this.mLocalImageList.add(_local);
		}

		// 图片的文字
		for (String _urlForText : _urlForTextList) {
			this.mImageForUrlList.add(_urlForText);
		}

		// 创建view集合
		for (int i = 0; i < this.mLocalImageList.size(); i++) {

			// Each image gets its own item_ding_ze view inflated with no parent, so the pager
			// container can adopt it in instantiateItem; 3 image ids give 3 views whatever the
			// caption count.
			this.mItemView = LayoutInflater.from(mContext).inflate(
					R.layout.item_ding_ze, null);
			// 添加View
			this.mListViews.add(mItemView);
		}

		this.mAdapter = new MyAdapter();

		// Setting the adapter makes the pager query getCount and instantiateItem, so the lists
		// must already be filled here.
		this.mViewPager.setAdapter(mAdapter);
		this.mViewPager.setOnPageChangeListener(new MyListener());
	}

	/**
	 * setNewDate:(更新数据).
	 * @param _localImgList
	 * @param _urlForTextList
	 */
	public void setNewDate(int[] _localImgList, String[] _urlForTextList) {

		this.mLocalImageList.clear();
		this.mListViews.clear();
		this.mImageForUrlList.clear();
		// Detaches the old pages from the pager before the lists are rebuilt.
		this.mViewPager.removeAllViews();
		// 本地图片
		for (int i = 0; i < _localImgList.length; i++) {
			this.mLocalImageList.add(_localImgList[i]);
		}

		// 图片的文字
		for (int i = 0; i < _urlForTextList.length; i++) {
			this.mImageForUrlList.add(_urlForTextList[i]);
		}

		// 创建view集合
		for (int i = 0; i < this.mLocalImageList.size(); i++) {

			this.mItemView = LayoutInflater.from(mContext).inflate(
					R.layout.item_ding_ze, null);
			// 添加View
			this.mListViews.add(mItemView);
		}
		// Because getItemPosition returns POSITION_NONE, this makes the pager destroy and recreate
		// every page from the new lists.
		mAdapter.notifyDataSetChanged();

		if (mListViews.size() > 0) {
			
			// Jumps back to the first page only when there is new data; empty arrays leave the
			// pager with zero pages.
			mViewPager.setCurrentItem(0);

		}
	}

	/**
	 * initIndicator:(初始化当前界面指示). <br/>
	 * 
	 * @param _view
	 */
	private void initIndicator(View _view, int _Size) {
		/** 清理索引 */
		this.mIndicatorList.clear();

		/** 布局 */
		View _viewIndicator = _view.findViewById(R.id.indicator);

		/** 去除 */
		((ViewGroup) _viewIndicator).removeAllViews();

		// Builds one 10x10 px dot per page with 7 px side and 10 px top and bottom margins,
		// focused at mCurrentPageIndex and blurred elsewhere; size 4 with index 2 gives blur,
		// blur, focused, blur.
		for (int i = 0; i < _Size; i++) {

			/** 图片控件 */
			ImageView _imageView = new ImageView(mContext);

			/** 布局属性 */
			LinearLayout.LayoutParams _layoutParams = new LinearLayout.LayoutParams(10, 10);

			/** 图片控件边距 */
			_layoutParams.setMargins(7, 10, 7, 10);

			/** 添加到图片控件集合 */
			_imageView.setLayoutParams(_layoutParams);
			// Kept in mIndicatorList so onPageSelected can restyle the dots later.
			this.mIndicatorList.add(_imageView);
			if (i == mCurrentPageIndex) {

				this.mIndicatorList.get(i).setBackgroundResource(
						R.drawable.dot_focused);

			} else {

				this.mIndicatorList.get(i).setBackgroundResource(
						R.drawable.dot_blur);
			}

			/** 添加到布局 */
			((ViewGroup) _viewIndicator).addView(mIndicatorList.get(i));
		}

	}

	/** adapter */
	private class MyAdapter extends PagerAdapter {

		// 删除
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// After setNewDate shrinks the lists, the pager can ask to destroy a position past the
			// new end; then the last view is removed instead, e.g. destroyItem(4) with 3 views
			// removes index 2.
			if (position < mListViews.size()) {

				container.removeView(mListViews.get(position));

			} else {
				if (mListViews.size() > 0) {

					container.removeView(mListViews.get(mListViews.size() - 1));

				}

			}

		}

		// 增加
		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// The same view object serves a position every time, and its image and caption are set
			// again on each creation.
			View view = mListViews.get(position);

			// 获取控件
			mImageView = (ImageView) view.findViewById(R.id.image);

			// 获取控件
			mTextView = (TextView) view.findViewById(R.id.textview);

			// 设置图片
			mImageView.setBackgroundResource(mLocalImageList.get(position));

			// 设置图片描述信息
			mTextView.setText(mImageForUrlList.get(position));

			// Removing first keeps an attached view from being added twice, since addView throws
			// when the child already has a parent.
			container.removeView(mListViews.get(position));
			container.addView(mListViews.get(position));

			// The view itself is the key object, which isViewFromObject matches by identity.
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {

			// Reporting every page as gone forces a full rebuild on each notifyDataSetChanged.
			return POSITION_NONE;
		}

	}

	/**
	 * MyListener:(页面切换监听).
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

			// 设置当前界面
			mCurrentPageIndex = position;

			// 回调
			if (mGetPosiotionLinstener != null) {

				// The listener is notified before the dots are restyled, even when no dots exist.
				mGetPosiotionLinstener.getCurrentIndex(mCurrentPageIndex);

			}

			// 改变指示样式
			if (mIndicatorList == null || mIndicatorList.size() <= 0) {

				// No dots to restyle until initIndicator has built them.
				return;

			}

			for (int i = 0; i < mIndicatorList.size(); i++) {

				mIndicatorList.get(i).setBackgroundResource(R.drawable.dot_blur);
			}

			// position indexes the dot list, so the dot count must equal the page count.
			mIndicatorList.get(position).setBackgroundResource(
					R.drawable.dot_focused);
		}

	}

}

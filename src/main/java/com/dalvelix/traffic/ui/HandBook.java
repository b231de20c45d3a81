/*
 * Shows four categories of accident-liability cases as a swipeable slideshow, each category
 * pairing an image array with a caption array of the same length. onCreate wires four tab buttons
 * and hands the first pair to DingzeSlideShowView. A shared click listener swaps in another pair,
 * recolors the buttons and records the category in mIndex. The slideshow's position callback reads
 * mIndex to choose which caption array's length becomes the "n/total" label, so mIndex must always
 * change together with the data passed to setNewDate. onResume and onPause bracket the page for
 * Umeng analytics.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.view.DingzeSlideShowView;
import com.umeng.analytics.MobclickAgent;

public class HandBook extends Activity {
	/**
	 * The same constant is passed to onPageStart and onPageEnd, so both calls name one page.
	 */
	private final String mPageName = "HandBook";	
	
	private DingzeSlideShowView slideShowView;//滑动view
	
	private TextView textshuoming;
	private RelativeLayout mRelativeLayout;
	
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	/**
	 * Selected category, 0 to 3, matching button1 to button4 and fan, kou, duan, chao in that
	 * order. Only the click listener changes it, and the position callback reads it.
	 */
	private int mIndex = 0;
	
	/**
	 * Image arrays, one per category, passed together with the caption array of the same position.
	 * Their sizes match those arrays (11, 6, 12, 7).
	 */
	int[] localimage1={R.drawable.ding_fan_1,R.drawable.ding_fan_2,R.drawable.ding_fan_3,R.drawable.ding_fan_4,
			R.drawable.ding_fan_5,R.drawable.ding_fan_6,R.drawable.ding_fan_7,R.drawable.ding_fan_8,
			R.drawable.ding_fan_9,R.drawable.ding_fan_10,R.drawable.ding_fan_11};
	int[] localimage2={R.drawable.ding_kou_1,R.drawable.ding_kou_2,R.drawable.ding_kou_3,R.drawable.ding_kou_4,
			R.drawable.ding_kou_5,R.drawable.ding_kou_6};
	int[] localimage3={R.drawable.ding_duan_1,R.drawable.ding_duan_2,R.drawable.ding_duan_3,R.drawable.ding_duan_4,
			R.drawable.ding_duan_5,R.drawable.ding_duan_6,R.drawable.ding_duan_7,R.drawable.ding_duan_8,R.drawable.ding_duan_9,R.drawable.ding_duan_10,
			R.drawable.ding_duan_11,R.drawable.ding_duan_12};
	int[] localimage4={R.drawable.ding_chao_1,R.drawable.ding_chao_2,R.drawable.ding_chao_3,R.drawable.ding_chao_4,
			R.drawable.ding_chao_5,R.drawable.ding_chao_6,R.drawable.ding_chao_7};

	
	/**
	 * Caption arrays. Their lengths are the denominators shown in the page label.
	 */
	private String[] fan={"红灯亮时，继续通行的，A车负全部责任。",
			"驶入禁行道路的，A车负全部责任。",
			"违反导向标志、标线指示行驶造成交通事故的，A车负全部责任。",
			"未按导向车道方向行驶造成交通事故的，A车负全部责任。",
			"在有禁止掉头标志、标线的地方以及人性横道、桥梁、陡坡、隧道掉头的，A车负全部责任。",
			"逆向行驶的，A车负全部责任",
			"违反规定驶入专用车道行驶的，A车负全部责任。",
			"未按照交通警察指挥通行的，A车负全部责任。",
			"在正常道路上倒车的，A车负全部责任。",
			"违反装载会顶，致使货物超长、超宽、超高部分造成交通事故的，A车负全部责任。",
			"违反装载会顶，致使货物超长、超宽、超高部分造成交通事故的，A车负全部责任。"};
	private String[] kou={"通过没有交通信号灯控制、交通警察指挥的交叉路口时，未让交通标志、标线规定优先通行的车先行的，A车负全部责任。",
			"通过没有交通信号灯控制、没有交通警察指挥，且无交通标志、标线规定优先通行的交叉路口时，未让右方道路的来车先行的，A车负全部责任。",
			"通过没有交通信号灯控制、没有交通警察指挥的交叉路口时，与相对方向来车转弯车未让直行车先行的，A车负全部责任。",
			"通过没有交通信号灯控制、没有交通警察指挥的交叉路口时，相对方向行驶的右转弯车未让左转弯车先行的，A车负全部责任。",
			"路灯亮时，转弯车未让被放行的直行车先行的，A车负全部责任。",
			"红灯亮时，右转弯车未让被放行的车先行的，A车负全部责任。",
	};
	private String[] duan={"追撞前车尾部，A车负全部责任。",
			"变更车道时，未让正在该车道内行驶的车先行的，A车负全部责任。",
			"在没有禁止掉头标志、标线的地方掉头时，未让正常行驶的车先行的，A车负全部责任。" ,
			"进入环形路口的车未让已在路口内的车先行的，A车负全部责任。" ,
			"坡道溜车的，A车负全部责任。" ,
			"开关车门造成交通事故的，A车负全部责任。" ,
			"在没有中心隔离设施或者没有中心线的道路上会车时，有障碍的一方未让无障碍的一方先行的，A车负全部责任。" ,
			"在没有中心隔离设施或者没有中心线的道路上会车时，有障碍的一方已驶入障碍路段，无障碍的一方未驶入时，未让有障碍的一方先行的，A车负全部责任。" ,
			"装载的货物在遗撒、飘散的过程中导致交通事故的，A车负全部责任。" ,
			"在没有中心隔离设施和没有中心线的狭窄坡路上会车时，下坡车未让上坡车先行的，A车负全部责任。",
			"在没有中心隔离设施和没有中心线的狭窄坡路上会车时，下坡车已行至中途而上坡车未上坡时，上坡车未让下坡车先行的，A车负全部责任。" ,
			"在没有中心隔离设施或者没有中心线的狭窄山路会车时，在两车难于同时通过的情况下，靠近山体的一方未作减速或停车等避让措施让对方先行的，A车负全部责任。"
	};
	private String[] chao={"超越前方正在左转弯车的，A车负全部责任",
			"超越前方正在掉头车的，A车负全部责任",
			"超越前方正在超车的车的，A车负全部责任",
			"与对面来车有会车可能时超车的，A车负全部责任",
			"行经交叉路口、窄桥、弯道、陡坡、隧道时超车的，A车负全部责任",
			"在没有中心线或者同方向只有一条机动车道的道路上，从前车右侧超越的，A车负全部责任",
			"行经交叉路口、窄桥、弯道、陡坡、隧道时超车的，A车负全部责任"
	};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.handbook_activity);
		textshuoming = (TextView) findViewById(R.id.hangshuoming);
		// Hard-coded to the 11 entries of fan, the category shown first. If fan changes length,
		// this text must change too.
		textshuoming.setText("1/11");
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button1.setOnClickListener(buttonClickListener);
		button2.setOnClickListener(buttonClickListener);
		button3.setOnClickListener(buttonClickListener);
		button4.setOnClickListener(buttonClickListener);

		mRelativeLayout=(RelativeLayout)findViewById(R.id.rel_viewpager);
		slideShowView=new DingzeSlideShowView(mRelativeLayout, this);
		// Starts on the first category, which agrees with mIndex's initial value of 0.
		slideShowView.init(localimage1, fan);
		slideShowView.setOnGetPosiotionLinstener(new DingzeSlideShowView.OnGetPosiotionLinstener() {
			
			@Override
			public void getCurrentIndex(int index) {
				// The label adds one to the reported index. For example, with mIndex 2 (duan, 12
				// entries) and index 4, it shows "5/12". Any value outside 0 to 3 leaves the label
				// unchanged.
				switch (mIndex) {
				case 0:
					textshuoming.setText((index+1)+"/"+fan.length);			
					break;
				case 1:
					textshuoming.setText((index+1)+"/"+kou.length);		
					break;
				case 2:
					textshuoming.setText((index+1)+"/"+duan.length);
					break;
				case 3:
					textshuoming.setText((index+1)+"/"+chao.length);					
					break;
				default:
					break;
				}
			}
		});

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * One listener serves all four buttons and dispatches on the clicked view's id.
	 */
	private View.OnClickListener buttonClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				slideShowView.setNewDate(localimage1, fan);
				// The selected button gets the color 49,144,232 and the other three get 63,65,71.
				button1.setBackgroundColor(Color.rgb(49, 144, 232));
				button2.setBackgroundColor(Color.rgb(63, 65, 71));
				button3.setBackgroundColor(Color.rgb(63, 65, 71));
				button4.setBackgroundColor(Color.rgb(63, 65, 71));
				// mIndex is updated right after the data swap, so later position callbacks use
				// this category's length.
				mIndex = 0;
				// The label is reset explicitly to "1/n", so it is correct after a switch whatever
				// the callback did during setNewDate.
				textshuoming.setText("1/"+fan.length);		
				break;
			case R.id.button2:
				slideShowView.setNewDate(localimage2, kou);
				button1.setBackgroundColor(Color.rgb(63, 65, 71));
				button2.setBackgroundColor(Color.rgb(49, 144, 232));
				button3.setBackgroundColor(Color.rgb(63, 65, 71));
				button4.setBackgroundColor(Color.rgb(63, 65, 71));
				mIndex = 1;
				textshuoming.setText("1/"+kou.length);		
				break;
			case R.id.button3:
				slideShowView.setNewDate(localimage3, duan);
				button1.setBackgroundColor(Color.rgb(63, 65, 71));
				button2.setBackgroundColor(Color.rgb(63, 65, 71));
				button3.setBackgroundColor(Color.rgb(49, 144, 232));
				button4.setBackgroundColor(Color.rgb(63, 65, 71));
				mIndex = 2;
				textshuoming.setText("1/"+duan.length);		
				break;
			case R.id.button4:
				slideShowView.setNewDate(localimage4, chao);
				button1.setBackgroundColor(Color.rgb(63, 65, 71));
				button2.setBackgroundColor(Color.rgb(63, 65, 71));
				button3.setBackgroundColor(Color.rgb(63, 65, 71));
				button4.setBackgroundColor(Color.rgb(49, 144, 232));
				mIndex = 3;
				textshuoming.setText("1/"+chao.length);		
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause, so each visible period is reported once.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

}

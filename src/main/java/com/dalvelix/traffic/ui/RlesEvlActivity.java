/*
 * Shows one finished order and lets the user rate it and write a comment, then sends the result as
 * JSON to the releaseEvaluation SOAP call. onCreate binds the views. getData fills them from the
 * launching Intent's extras and hides the rating rows that do not apply to the order type. The
 * text watcher keeps the comment at or under maxNum characters and shows how many remain. Tapping
 * upload builds the JSON from the seven rating bars, the comment, the order number, and the name
 * and avatar stored in the "login" preferences; the reply handler closes the screen only when the
 * result is 0.
 */
package com.dalvelix.traffic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.traffic.R;
import com.dalvelix.traffic.util.DialogUtil;
import com.dalvelix.traffic.webservice.ClientCommon.ClientRequest;
import com.dalvelix.traffic.webservice.Evaluated.EvaluatedRenponse;
import com.dalvelix.traffic.webservice.volley.BitmapCache;
import com.dalvelix.traffic.webservice.volley.VolleyUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class RlesEvlActivity extends Activity {
	private NetworkImageView headImage;
	private EditText commentEdit;
	/**
	 * Filled in onCreate; getContent sends bars[0] as score7 and bars[1] through bars[6] as score1
	 * through score6.
	 */
	private RatingBar[] bars = new RatingBar[7];
	private LinearLayout[] lin6 = new LinearLayout[6];
	private TextView nameText, orderType, orderId, orderPrice, finishTime,
			hasNum;
	private static final String TAG = "RlesEvlActivity";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.relevl);

		findViewById(R.id.relevl_back).setOnClickListener(clickListener);
		findViewById(R.id.upload_comment_btn).setOnClickListener(clickListener);
		headImage = (NetworkImageView) findViewById(R.id.relevl_image);
		headImage.setDefaultImageResId(R.drawable.seller_default_image);
		headImage.setErrorImageResId(R.drawable.seller_default_image);
		nameText = (TextView) findViewById(R.id.order_name);
		orderType = (TextView) findViewById(R.id.order_type);
		orderId = (TextView) findViewById(R.id.order_num);
		orderPrice = (TextView) findViewById(R.id.order_price);
		finishTime = (TextView) findViewById(R.id.order_date);

		commentEdit = (EditText) findViewById(R.id.comment);
		hasNum = (TextView) findViewById(R.id.hasnum);

		lin6[0] = (LinearLayout) findViewById(R.id.taidu);
		lin6[1] = (LinearLayout) findViewById(R.id.huanjin);
		lin6[2] = (LinearLayout) findViewById(R.id.zhiliang);
		lin6[3] = (LinearLayout) findViewById(R.id.sudu);
		lin6[4] = (LinearLayout) findViewById(R.id.shuipin);
		lin6[5] = (LinearLayout) findViewById(R.id.jingxi);
		bars[0] = (RatingBar) findViewById(R.id.ratingBar1);
		bars[1] = (RatingBar) findViewById(R.id.ratingBar2);
		bars[2] = (RatingBar) findViewById(R.id.ratingBar3);
		bars[3] = (RatingBar) findViewById(R.id.ratingBar4);
		bars[4] = (RatingBar) findViewById(R.id.ratingBar5);
		bars[5] = (RatingBar) findViewById(R.id.ratingBar6);
		bars[6] = (RatingBar) findViewById(R.id.ratingBar7);

		// Must run after every view above is bound, since it writes into them and hides lin6 rows.
		getData();
		// Starts the counter at the full limit of 100 before the watcher is attached, so the first
		// typed character drops it to 99.
		hasNum.setText(maxNum + "");
		commentEdit.addTextChangedListener(textWatcher);
	}

	private void getData() {
		nameText.setText(getIntent().getStringExtra("name"));
		// The type extra is a numeric string used both as an index into the order_types array and
		// as the switch key in setRatingBayName; for example "2" shows the third label and hides
		// lin6[5].
		int type = Integer.valueOf(getIntent().getStringExtra("type"));
		orderType.setText(getResources().getStringArray(R.array.order_types)[type]);
		orderId.setText(getIntent().getStringExtra("id"));
		orderPrice.setText(getIntent().getStringExtra("money"));
		finishTime.setText(getIntent().getStringExtra("time"));
		String url = getIntent().getStringExtra("pic");
		// An empty picture extra, or one starting with anyType, leaves the default seller image
		// set in onCreate in place.
		if (!TextUtils.isEmpty(url)&&!url.startsWith("anyType")) {
			headImage.setImageUrl(
					url,
					new ImageLoader(VolleyUtil.getInstance(this).getmQueue(),
							BitmapCache.getInstance()));
		}
		setRatingBayName(type);
	}

	private void setRatingBayName(int type) {
		// Type 1 hides rows 2 and 4; types 2, 3 and 4 hide row 5; any other type leaves all six
		// rows visible.
		switch (type) {

		case 1:
			lin6[2].setVisibility(View.GONE);
			lin6[4].setVisibility(View.GONE);
			break;
		case 2:
			lin6[5].setVisibility(View.GONE);
			break;
		case 3:
			lin6[5].setVisibility(View.GONE);
			break;
		case 4:
			lin6[5].setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relevl_back:
				finish();
				break;
			case R.id.upload_comment_btn:
				String comment = commentEdit.getText().toString();
				// An empty comment only shows a toast, so ratings are never sent without text.
				if (TextUtils.isEmpty(comment)) {
					Toast.makeText(RlesEvlActivity.this, "评论内容不能为空", Toast.LENGTH_LONG)
							.show();
				} else {
					loadEvaluated(getContent());
				}

				break;

			}
		}
	};


	/**
	 * Each rating is truncated to an int, so a bar showing 3.5 stars sends 3. If a put throws, the
	 * exception is printed and the fields added so far are still returned as JSON.
	 */
	private String getContent() {
		SharedPreferences aPreferences = getSharedPreferences("login",
				Context.MODE_PRIVATE);
		JSONObject object = new JSONObject();
		try {
			object.put("orderId", orderId.getText().toString());
			// Missing preference values fall back to empty strings, so the avatar and name keys
			// are present even without stored login data.
			object.put("avatar", aPreferences.getString("headpic", ""));
			Log.e("DEV",
					"name--->" + aPreferences.getString("name", ""));
			object.put("name",
					aPreferences.getString("name", ""));
			object.put("title", "");
			object.put("comment", commentEdit.getText().toString());
			object.put("score7", (int) bars[0].getRating());
			object.put("score1", (int) bars[1].getRating());
			object.put("score2", (int) bars[2].getRating());
			object.put("score3", (int) bars[3].getRating());
			object.put("score4", (int) bars[4].getRating());
			object.put("score5", (int) bars[5].getRating());
			object.put("score6", (int) bars[6].getRating());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("RlesEvlActivity", "content:" + object.toString());
		return object.toString();
	}

	private void loadEvaluated(String content) {
		// The progress dialog cannot be cancelled by the user and is dismissed by the handler for
		// every reply code.
		DialogUtil.showProgressDialog(this, "", false);
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				DialogUtil.dismissProgressDialog();
				int mark = msg.what;
				switch (mark) {
				// Code 300 carries a SoapObject. Its description is shown whatever the result, and
				// only result 0 finishes the activity, so a failed upload keeps the ratings and
				// comment for another try.
				case 300:
					EvaluatedRenponse renponse = new EvaluatedRenponse(
							(SoapObject) msg.obj);
					renponse.parseSoapObject();
					Toast.makeText(RlesEvlActivity.this,
							renponse.getDescription(), Toast.LENGTH_SHORT)
							.show();
					if (renponse.getResult() == 0) {
						finish();
					}
					break;
				// 520 shows a timeout toast; any other code shows a generic data-error toast.
				case 520:
					Toast.makeText(RlesEvlActivity.this, "连接超时",
							Toast.LENGTH_LONG).show();
					break;
				default:
					Toast.makeText(RlesEvlActivity.this,
							"数据异常，请稍后重试.", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
		String session = MyApplication.getInstance(this).getSessionId();
		// The handler is created on the UI thread, so its replies are handled there and can touch
		// views; the session id comes from the application object.
		ClientRequest renest = new ClientRequest(handler, content,
				"releaseEvaluation", session);
		renest.getSOAPResponse();
	}

	class ratingBarListenner implements RatingBar.OnRatingBarChangeListener {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			System.out.println("星级评分ratingBar" + rating);
		}

	}

	/**
	 * Comment length limit, used both for the remaining-count label and for trimming in
	 * afterTextChanged.
	 */
	int maxNum = 100;

	TextWatcher textWatcher = new TextWatcher() {
		// 记录光标起始位置
		int selectionStart;
		// 记录光标结束位置
		int selectionEnd;

		CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Keeps the latest full text so afterTextChanged can compare its length with maxNum.
			temp = s;

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 返回剩余可输入字数
			int number = maxNum - s.length();
			// 设置显示字数
			hasNum.setText("" + number);
			// The selection is read after the counter update, so with 101 characters the counter
			// first shows -1 before the trim below.
			selectionStart = commentEdit.getSelectionStart();
			selectionEnd = commentEdit.getSelectionEnd();

			// Over the limit, the character before the cursor (plus any selection) is removed. The
			// text is then set back and the cursor moved to where the removed text began.
			if (temp.length() > maxNum) {
				s.delete(selectionStart - 1, selectionEnd);
				// Saved before setText, which replaces the content and moves the cursor; with the
				// cursor at 101, one character is removed and the cursor is put back at 100.
				int tempSelection = selectionStart - 1;
				commentEdit.setText(s);
				commentEdit.setSelection(tempSelection);
			}
		}
	};
}

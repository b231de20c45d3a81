package com.dalvelix.traffic.orderinfo;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.traffic.R;

/**
 * Base of the order detail screens (OrderInfoActivity, OrderWashInfoActivity,
 * OrderRepairActivity). Their layouts include replinglayout: the verification code the customer
 * shows the merchant (authorlayout) and, for an evaluated order, the customer's evaluation with
 * the merchant's reply (order_replingLaout). Both stay hidden until the subclass fills them.
 */
public abstract class BaseOrderInfoAct extends Activity {
	protected LinearLayout orderReplingLaout;
	private LinearLayout authorLayout;
	private TextView authorCode;
	private TextView relyingDate;
	private TextView relyingComment;
	private LinearLayout repliedLayout;
	private TextView repliedContent;

	/**
	 * Looks up the views of replinglayout; call after setContentView.
	 */
	protected void initReplyView() {
		authorLayout = (LinearLayout) findViewById(R.id.authorlayout);
		authorCode = (TextView) findViewById(R.id.authorcode);
		orderReplingLaout = (LinearLayout) findViewById(R.id.order_replingLaout);
		relyingDate = (TextView) findViewById(R.id.relyingDate);
		relyingComment = (TextView) findViewById(R.id.relyingComment);
		repliedLayout = (LinearLayout) findViewById(R.id.replied_layout);
		repliedContent = (TextView) findViewById(R.id.repliedContent);
		authorLayout.setVisibility(View.GONE);
		orderReplingLaout.setVisibility(View.GONE);
	}

	/**
	 * Shows the order's verification code.
	 */
	protected void refreshAuthorCode(String code) {
		authorCode.setText(code);
		authorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the customer's evaluation (time and text) and, once the merchant has replied
	 * (isReplied 1), the reply. Without an evaluation the block is hidden.
	 */
	protected void refreshReplying(RepliedInfo info) {
		if (info == null) {
			orderReplingLaout.setVisibility(View.GONE);
			return;
		}
		relyingDate.setText(info.getCreatedTime());
		relyingComment.setText(info.getComment());
		orderReplingLaout.setVisibility(View.VISIBLE);
		if (info.getIsReplied() == 1) {
			repliedContent.setText(info.getRepliedTime() + "   回复:" + info.getRepliedComment());
			repliedLayout.setVisibility(View.VISIBLE);
		} else {
			repliedLayout.setVisibility(View.GONE);
		}
	}
}

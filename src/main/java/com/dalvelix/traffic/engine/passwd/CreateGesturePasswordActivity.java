/*
 * Runs the two-draw flow that sets a new gesture password. The pattern listener and the two
 * buttons move stage between the Stage values, and updateStage redraws the header and buttons for
 * each one. chosenPattern holds the first valid drawing; the confirmation is compared against it
 * and the preview grid shows it. Only the confirm button in CONFIRMED saves. A wrong drawing is
 * cleared two seconds later by clearPatternRunnable.
 */
package com.dalvelix.traffic.engine.passwd;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvelix.traffic.R;
import com.dalvelix.traffic.ui.MyApplication;
import com.dalvelix.traffic.view.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * Records a new gesture password: draw it (at least 4 points), continue, draw it again, confirm.
 * The confirmed pattern replaces the saved one through the application's LockPatternUtils and the
 * screen closes. The preview grid shows the first pattern.
 */
public class CreateGesturePasswordActivity extends Activity {

	/**
	 * Fewest cells a first drawing may have: 3 cells gives TOO_SHORT, 4 is accepted.
	 */
	static final int MIN_CELLS = 4;

	/** Where the user is in the two-draw flow. */
	enum Stage {
		/**
		 * INTRO and TOO_SHORT take a first drawing, and NEED_CONFIRM and CONFIRM_WRONG take the
		 * confirmation. Drawings made in FIRST_VALID or CONFIRMED are ignored.
		 */
		INTRO, TOO_SHORT, FIRST_VALID, NEED_CONFIRM, CONFIRM_WRONG, CONFIRMED
	}

	/**
	 * Row-major order, so index row * 3 + column maps a cell to its preview view.
	 */
	private static final int[] PREVIEW_IDS = { R.id.gesturepwd_setting_preview_0, R.id.gesturepwd_setting_preview_1,
			R.id.gesturepwd_setting_preview_2, R.id.gesturepwd_setting_preview_3, R.id.gesturepwd_setting_preview_4,
			R.id.gesturepwd_setting_preview_5, R.id.gesturepwd_setting_preview_6, R.id.gesturepwd_setting_preview_7,
			R.id.gesturepwd_setting_preview_8 };

	private LockPatternView lockPatternView;
	private TextView headerText;
	private Button leftButton;
	private Button rightButton;
	private final View[] previewCells = new View[9];
	private Stage stage = Stage.INTRO;
	/**
	 * Null until a first drawing of MIN_CELLS or more is accepted, and null again after Retry.
	 */
	private List<LockPatternView.Cell> chosenPattern;

	private final Runnable clearPatternRunnable = new Runnable() {
		public void run() {
			lockPatternView.clearPattern();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gesturepassword_create);
		lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		lockPatternView.setOnPatternListener(patternListener);
		lockPatternView.setTactileFeedbackEnabled(true);
		headerText = (TextView) findViewById(R.id.gesturepwd_create_text);
		leftButton = (Button) findViewById(R.id.reset_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		for (int i = 0; i < PREVIEW_IDS.length; i++) {
			previewCells[i] = findViewById(PREVIEW_IDS[i]);
		}
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (stage == Stage.INTRO || stage == Stage.TOO_SHORT) {
					// Nothing recorded yet: leave without changing the saved pattern.
					finish();
				} else {
					// In any later stage the same button is Retry: it drops the first drawing,
					// blanks the preview and returns to INTRO.
					chosenPattern = null;
					updatePreview();
					lockPatternView.clearPattern();
					updateStage(Stage.INTRO);
				}
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks in other stages do nothing; updateStage enables this button only in
				// FIRST_VALID and CONFIRMED anyway.
				if (stage == Stage.FIRST_VALID) {
					lockPatternView.clearPattern();
					updateStage(Stage.NEED_CONFIRM);
				} else if (stage == Stage.CONFIRMED) {
					// chosenPattern is the first drawing, which the confirmation matched cell for
					// cell.
					MyApplication.getInstance(CreateGesturePasswordActivity.this).getLockPatternUtils()
							.saveLockPattern(chosenPattern);
					Toast.makeText(CreateGesturePasswordActivity.this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
		updateStage(Stage.INTRO);
	}

	private final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

		public void onPatternStart() {
			// Cancels a pending delayed clear so it cannot wipe a drawing that has just begun.
			lockPatternView.removeCallbacks(clearPatternRunnable);
			headerText.setText(R.string.lockpattern_recording_inprogress);
			headerText.setTextColor(Color.WHITE);
		}

		public void onPatternCleared() {
			lockPatternView.removeCallbacks(clearPatternRunnable);
		}

		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			if (pattern == null) {
				return;
			}
			// The confirmation must equal chosenPattern. A mismatch stays in CONFIRM_WRONG, so the
			// user can try again without redrawing the first pattern.
			if (stage == Stage.NEED_CONFIRM || stage == Stage.CONFIRM_WRONG) {
				if (samePattern(chosenPattern, pattern)) {
					lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
					updateStage(Stage.CONFIRMED);
				} else {
					lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					lockPatternView.postDelayed(clearPatternRunnable, 2000);
					updateStage(Stage.CONFIRM_WRONG);
				}
			} else if (stage == Stage.INTRO || stage == Stage.TOO_SHORT) {
				if (pattern.size() < MIN_CELLS) {
					lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					lockPatternView.postDelayed(clearPatternRunnable, 2000);
					updateStage(Stage.TOO_SHORT);
				} else {
					// Kept as a copy, so later changes to the list passed in do not alter the
					// stored first drawing.
					chosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
					lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
					updatePreview();
					updateStage(Stage.FIRST_VALID);
				}
			}
		}

		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		}
	};

	static boolean samePattern(List<LockPatternView.Cell> a, List<LockPatternView.Cell> b) {
		// A null on either side, such as no first drawing, counts as different.
		if (a == null || b == null || a.size() != b.size()) {
			return false;
		}
		for (int i = 0; i < a.size(); i++) {
			// Order matters: the same cells drawn in another order differ, for example (0,0),(0,1)
			// against (0,1),(0,0).
			if (a.get(i).getRow() != b.get(i).getRow() || a.get(i).getColumn() != b.get(i).getColumn()) {
				return false;
			}
		}
		return true;
	}

	private void updatePreview() {
		for (View cell : previewCells) {
			// Every cell is reset first, so a Retry with a null pattern leaves a blank grid.
			cell.setBackgroundResource(R.drawable.gesture_create_grid_bg);
		}
		if (chosenPattern != null) {
			for (LockPatternView.Cell cell : chosenPattern) {
				// Example: row 1, column 2 lights preview index 5.
				previewCells[cell.getRow() * 3 + cell.getColumn()]
						.setBackgroundResource(R.drawable.gesture_create_grid_selected);
			}
		}
	}

	private void updateStage(Stage newStage) {
		stage = newStage;
		// The color is reset to white on every change; only TOO_SHORT and CONFIRM_WRONG set it to
		// red afterwards.
		headerText.setTextColor(Color.WHITE);
		switch (newStage) {
		case INTRO:
			headerText.setText(R.string.lockpattern_recording_intro_header);
			leftButton.setText("取消");
			rightButton.setText(R.string.lockpattern_continue_button_text);
			rightButton.setEnabled(false);
			break;
		case TOO_SHORT:
			headerText.setText(R.string.lockpattern_recording_incorrect_too_short);
			headerText.setTextColor(Color.RED);
			leftButton.setText("取消");
			rightButton.setText(R.string.lockpattern_continue_button_text);
			rightButton.setEnabled(false);
			break;
		case FIRST_VALID:
			headerText.setText(R.string.lockpattern_pattern_entered_header);
			leftButton.setText(R.string.lockpattern_retry_button_text);
			rightButton.setText(R.string.lockpattern_continue_button_text);
			rightButton.setEnabled(true);
			break;
		case NEED_CONFIRM:
			headerText.setText(R.string.lockpattern_need_to_confirm);
			leftButton.setText(R.string.lockpattern_retry_button_text);
			rightButton.setText(R.string.lockpattern_confirm_button_text);
			rightButton.setEnabled(false);
			break;
		case CONFIRM_WRONG:
			headerText.setText(R.string.lockpattern_need_to_unlock_wrong);
			headerText.setTextColor(Color.RED);
			leftButton.setText(R.string.lockpattern_retry_button_text);
			rightButton.setText(R.string.lockpattern_confirm_button_text);
			rightButton.setEnabled(false);
			break;
		case CONFIRMED:
			headerText.setText(R.string.lockpattern_pattern_confirmed_header);
			leftButton.setText(R.string.lockpattern_retry_button_text);
			rightButton.setText(R.string.lockpattern_confirm_button_text);
			rightButton.setEnabled(true);
			break;
		default:
			break;
		}
	}
}

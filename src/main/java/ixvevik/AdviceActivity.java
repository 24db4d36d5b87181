/*
 * Feedback screen where the user types text whose weighted length is capped at 200, with a live
 * counter, and submits it by POST. ButterKnife binds the title, back and submit views in onCreate,
 * then findViewById fills the edit box and counter. The text watcher trims overlong input and
 * refreshes the counter. commitFeed sends token, text and an MD5 signature and shows a loading
 * dialog, then decrypts and parses the reply; on status 1 it posts a delayed message that makes
 * the handler close the screen.
 */
package ixvevik;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import global.BaseEntity;

import mydialog.HintDialog1;

import dralebex.AllUrLl;

import utils.LogUtil;
import utils.ToastUtils;
import utils.TokenUtil;

public class AdviceActivity extends Activity implements OnClickListener {
	@Bind(R.id.tv_back)
	TextView tvBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.bt_submit)
	Button btSubmit;
	private EditText feedbackitem;
	private TextView feedbackcount;
	private HintDialog1 hintDialog1;
	/**
	 * Any message finishes the activity; the success path sends one 1300 ms after its toast so the
	 * toast is seen first.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// Must run after setContentView and before initId, which uses the bound tvTitle, tvBack
		// and btSubmit.
		ButterKnife.bind(this);
		initId();
		initView();
	}

	private void initId() {
		tvTitle.setText("意见反馈");
		feedbackitem = (EditText) findViewById(R.id.feedbackitem);
		feedbackcount = (TextView) findViewById(R.id.feedbackcount);
		tvBack.setOnClickListener(this);
		btSubmit.setOnClickListener(this);
	}

	private void initView() {
		feedbackitem.clearFocus();
		// Puts the cursor after any existing text.
		feedbackitem.setSelection(feedbackitem.length());
		feedbackitem.addTextChangedListener(mTextWatcher);
		feedbackitem.getHint().toString().trim();
		// Shows the count before any typing, e.g. 0/200 for empty text.
		setLeftCount();
	}

	// ASCII characters count as one, all others as two
	private long calculateLength(CharSequence c) {
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			// Codes 1 to 126 weigh one; 0, 127 and above, including each surrogate half of an
			// emoji, weigh two, so "ab中" gives 1+1+2 = 4.
			if (tmp > 0 && tmp < 127) {
				len += 1;
			} else {
				len += 2;
			}
		}
		return Math.round(len);
	}

	private void setLeftCount() {
		// The counter shows weighted length, so 100 Chinese characters read 200/200.
		String s = String.valueOf(getInputCount()) + "/200";
		feedbackcount.setText(s);
	}

	private long getInputCount() {
		return calculateLength(feedbackitem.getText().toString());
	}

	/**
	 * Each char outside 0x00 to 0xff becomes two asterisks, so "a中" gives 3; unlike
	 * calculateLength, codes 127 to 255 weigh one here.
	 */
	public static int getWordCount(String s) {
		int length = 0;
		s = s.replaceAll("[^\\x00-\\xff]", "**");
		length = s.length();
		return length;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.bt_submit:
			commitFeed();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交意见接口
	 */
	private void commitFeed() {
		// The trimmed text is both the emptiness check and the content sent, so whitespace-only
		// input is rejected.
		String trime = feedbackitem.getText().toString().trim();
		if (trime.equals("")) {
			ToastUtils.showToast(this, "请输入内容");
		} else {
			hintDialog1 = new HintDialog1(this);
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("user_token", TokenUtil.getToken(this));
			requestParams.addBodyParameter("content", trime);
			// The signature is the lowercase MD5 of token, trimmed content and Security.url joined
			// in that order, matching the two fields above.
			requestParams.addBodyParameter("secret",
					Security.MD5((TokenUtil.getToken(this) + trime + Security.url)).toLowerCase());
			HttpUtils utils = new HttpUtils(5000);
			utils.send(HttpRequest.HttpMethod.POST, AllUrLl.feedback, requestParams, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					hintDialog1.showHintDialog("加载中...");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					if (hintDialog1 != null) {
						hintDialog1.dismissDialog1();
					}

					String result = responseInfo.result;
					// Strips a leading byte-order mark so decrypt and parsing see only the
					// payload.
					if (result.startsWith("\uFEFF")) {
						result = result.substring(1).trim();
					}

					LogUtil.myLog("AdviceActivity:" + Security.decrypt(result));
					// A null entity from parsing is reported as a failed submit.
					BaseEntity b = JSON.parseObject(Security.decrypt(result), BaseEntity.class);
					if (b == null) {
						ToastUtils.showToast(AdviceActivity.this, "提交失败");
						return;
					}
					// Status 1 means accepted; any other status shows the server's info text.
					if (b.status == 1) {
						ToastUtils.showToast(AdviceActivity.this, "提交成功");
						handler.sendEmptyMessageDelayed(1, 1300);
					} else {
						ToastUtils.showToast(AdviceActivity.this, b.info);
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					if (hintDialog1 != null) {
						hintDialog1.dismissDialog1();
					}
					ToastUtils.showToast(AdviceActivity.this, "提交失败");
				}
			});
		}
	}

	/**
	 * Keeps the weighted length at most 200 by deleting characters just before the cursor.
	 */
	private final TextWatcher mTextWatcher = new TextWatcher() {

		private int start;
		private int end;

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {
			start = feedbackitem.getSelectionStart();
			end = feedbackitem.getSelectionEnd();
			// Detached while editing so the setText below does not re-enter afterTextChanged.
			feedbackitem.removeTextChangedListener(mTextWatcher);
			// Each pass deletes the char before the cursor and moves both ends back one; e.g.
			// pasting a two-weight char that lifts 199 to 201 takes one pass to remove it.
			while (calculateLength(s.toString()) > 200) {
				s.delete(start - 1, end);
				start--;
				end--;
			}
			feedbackitem.setText(s);
			// Puts the cursor where the deletions stopped.
			feedbackitem.setSelection(start);
			feedbackitem.addTextChangedListener(mTextWatcher);
			setLeftCount();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Pairing onPageStart here with onPageEnd in onPause keeps each visit's analytics
		// balanced.
		MobclickAgent.onPageStart("AdviceActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AdviceActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs the generated unbind, which nulls the bound views.
		ButterKnife.unbind(this);
	}
}

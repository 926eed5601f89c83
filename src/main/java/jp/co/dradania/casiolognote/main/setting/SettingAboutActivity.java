/*
 * Shows one of four help pages chosen by the "origin" extra. The operation guide is loaded from a
 * URL string resource into a WebView. The license, privacy and technical-license pages are read
 * from an asset file into a TextView. onCreate reads the extra, then initView picks the title and
 * the source and shows one of the two views, and only then does getContentText load the asset
 * named by fileName. The back key first walks back through WebView history before closing the
 * screen.
 */
package jp.co.dradania.casiolognote.main.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.base.BaseActivity;
import jp.co.dradania.casiolognote.main.utils.GAUtil;

//设定页面的跳转

public class SettingAboutActivity extends BaseActivity {

	private TextView setting_textview_title;
	private TextView setting_textview_textview;
	private WebView mWebView;

	private String url = "http://support.vendor.example/manual/app_guide/";
	/**
	 * Stays empty for the operation guide, so getContentText returns without reading an asset.
	 */
	private String fileName = "";
	private String origin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_textview);
		if (getIntent() != null) {
			origin = getIntent().getStringExtra("origin");
		}
		initView();
		// Must follow initView, which fills fileName for the three text pages.
		getContentText(fileName);
	}

	/**
	 * 初始化界面
	 */

	private void initView() {
		setting_textview_title = (TextView) findViewById(R.id.setting_textview_title);
		mWebView = (WebView) findViewById(R.id.setting_webview_webview);
		setting_textview_textview = (TextView) findViewById(R.id.setting_textview_textview);

		// The four values match the extras that SettingActivity puts on its guide and license
		// rows; any other value sets no title, source or visibility.
		switch (origin) {
		case "Operation":
			setting_textview_title.setText(getResources().getString(R.string.setting_operation_guide));
			url = getResources().getString(R.string.setting_operation_guide_url);
			setWebView(url);
			mWebView.setVisibility(View.VISIBLE);
			setting_textview_textview.setVisibility(View.GONE);
			break;

		case "License":
			GAUtil.trackScreen("使用許諾");
			setting_textview_title.setText(getResources().getString(R.string.setting_license_agreement));
			fileName = getResources().getString(R.string.setting_license_agreement_filename);
			mWebView.setVisibility(View.GONE);
			setting_textview_textview.setVisibility(View.VISIBLE);
			break;

		case "Privacy":
			GAUtil.trackScreen("プライバシーポリシー");
			setting_textview_title.setText(getResources().getString(R.string.setting_privacy_policy));
			fileName = getResources().getString(R.string.setting_privacy_policy_filename);
			mWebView.setVisibility(View.GONE);
			setting_textview_textview.setVisibility(View.VISIBLE);
			break;

		case "Technical":
			GAUtil.trackScreen("技術ライセンス");
			setting_textview_title.setText(getResources().getString(R.string.setting_technical_license));
			fileName = getResources().getString(R.string.setting_technical_license_filename);
			mWebView.setVisibility(View.GONE);
			setting_textview_textview.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.setting_webview_back_layout:
			this.finish();
			break;

		default:
			break;
		}
	}

	private void getContentText(String fileName) {
		try {
			if (fileName == null || fileName.equals("")) {
				return;
			}
			InputStream is;
			is = getResources().getAssets().open(fileName);
			// available() is taken as the whole asset length, so the buffer is sized for one read
			// and then decoded as UTF-8.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String text = new String(buffer, "UTF-8");
			setting_textview_textview.setText(text);
		} catch (IOException e) {
			// An asset that cannot be opened or read is rethrown unchecked rather than shown as an
			// empty page.
			throw new RuntimeException(e);
		}
	}

	private void setWebView(String url) {
		WebSettings wSettings = mWebView.getSettings();
		// JavaScript is on and the cache is off, so each visit fetches the guide again.
		wSettings.setJavaScriptEnabled(true);
		wSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		mWebView.loadUrl(url);
		mWebView.setWebViewClient(new MTWebViewClient());

	}

	// 点击webView中的链接的时候可以让它继续跳转页面
	private class MTWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the link here keeps navigation inside this WebView
			// instead of handing it to another app.
			view.loadUrl(url); // 重新设置为对url的访问
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean state = false;
		// The text pages never load anything into the WebView, so canGoBack is false there and the
		// key falls to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {// 用户点击返回按钮而且可以返回的情况
			mWebView.goBack();// 直接返回上一个界面
			state = true;
		} else {// 用户点击返回按钮而且没法返回的情况
			state = super.onKeyDown(keyCode, event);
		}
		return state;
	}

}

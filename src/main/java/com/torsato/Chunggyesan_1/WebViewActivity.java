/*
 * Shows a web page inside the app, reading a URL, a display name and a source value from the
 * launching Intent's extras. onCreate loads the URL with zoom controls and JavaScript on, shows
 * the name on a button, and wires the home image button to close the screen.
 */
package com.torsato.Chunggyesan_1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class WebViewActivity extends Activity{

	
	WebView mWeb;
	Button name_btn;
	ImageButton go_home;
	
	FrameLayout fl;
	FrameLayout fl_frame;
	
	String givenSource;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_frame);
		
		go_home = (ImageButton) findViewById(R.id.web_home);
		
		name_btn = (Button)findViewById(R.id.web_bg);
		
		Intent intent = getIntent();
		String givenURL = intent.getStringExtra("url");
		String givenName = intent.getStringExtra("name");
		 givenSource = intent.getStringExtra("source");
		
		mWeb=(WebView)findViewById(R.id.webView1);
		mWeb.loadUrl(givenURL);
		mWeb.getSettings().setBuiltInZoomControls(true);
		mWeb.getSettings().setJavaScriptEnabled(true); 
		mWeb.setWebViewClient(new HelloWebViewClient());
		
		name_btn.setText(givenName);
		
		
		
		go_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				// Finishing returns to whichever activity started this one; no result is set.
				finish();
			
			}
		});
		
		
		
		
	}

	 
    // Keeps link navigation inside this WebView instead of opening a browser
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the app handled the link, so the view loads it
            // itself.
            view.loadUrl(url);
            return true;
        }
    }
}

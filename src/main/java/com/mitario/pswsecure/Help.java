/*
 * Shows one help text, chosen by a string resource id stored under "pswHelp" in the "PassPrefs"
 * preferences. setTxtView maps the id to a title and body; an id it does not list leaves the
 * layout's own text. The shared interaction counter is read once on creation and raised on each
 * pause. The interstitial is shown when the ad is ready and the count passes 8, and the count is
 * then saved back.
 */
package com.mitario.pswsecure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.doubleclick.DfpInterstitialAd;

public class Help extends Activity {

	private int counter;
	private TextView txtTitle;
	private TextView txtBody;
	private DfpInterstitialAd interstitial;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.setLimba(getBaseContext());
		setContentView(R.layout.activity_help);

		setTitle(getString(R.string.title_activity_help));
		txtTitle = (TextView) findViewById(R.id.textView1H);
		txtBody = (TextView) findViewById(R.id.textView2H);

		SharedPreferences fis = getSharedPreferences("PassPrefs",
				MainActivity.MODE_PRIVATE);
		// The default 0 matches no case in setTxtView, so a missing value leaves the layout's
		// text.
		int helpId = fis.getInt("pswHelp", 0);
		counter = fis.getInt("Counter", 0);

		mAdView = (AdView) findViewById(R.id.adViewH);
		AdRequest adRequest = new AdRequest();
		adRequest.addKeyword("financial travel monney");
		mAdView.loadAd(adRequest);

		interstitial = new DfpInterstitialAd(this, getString(R.string.adIhelp));

		AdRequest reclama = new AdRequest();
		interstitial.loadAd(reclama);
		setTxtView(helpId);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen counts as one interaction, and the saved count lets the next activity
		// continue from it.
		counter++;
		if (interstitial.isReady() && counter > 8) {
			interstitial.show();
			counter = 0;
		}
		if (!writeInstanceState(this)) {
			Toast.makeText(this, "Failed to write state!", Toast.LENGTH_LONG)
					.show();
		}
	}

	public boolean writeInstanceState(Context c) {
		SharedPreferences p = c.getSharedPreferences("PassPrefs",
				MainActivity.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		e.putInt("Counter", counter);
		return e.commit();
	}

	private void setTxtView(int txtId) {
		switch (txtId) {
		// The cases compare against resource ids, so the stored value must be an R.string id;
		// pswAcc shows the disclosure text as well.
		case R.string.disclose:
			txtTitle.setText(R.string.disclose);
			txtBody.setText(R.string.msgDiscl);
			break;
		case R.string.pswAcc:
			txtTitle.setText(R.string.disclose);
			txtBody.setText(R.string.msgDiscl);
			break;
		case R.string.about:
			txtTitle.setText(R.string.about);
			txtBody.setText(R.string.msgHelp);
			break;
		case R.string.title_activity_help:
			txtTitle.setText(R.string.title_activity_help);
			txtBody.setText(R.string.msgHelp);
			break;
		default:
			break;
		}
	}

	public void myClickHandlerH(View viu) {
		switch (viu.getId()) {
		// Back closes the screen; the other handled view opens a store search and shows
		// mesajErrActiv when nothing can handle it.
		case R.id.imgABack:
			finish();
			break;
		case R.id.linearLayout603:
			Intent browserIntent = new Intent("android.intent.action.VIEW",
					Uri.parse("market://search?q=sample%20publisher&c=apps"));
			MainActivity.incep_activ(this, browserIntent, R.string.mesajErrActiv);
			break;
		default:
			break;
		}
	}
}

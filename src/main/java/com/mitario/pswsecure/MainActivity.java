/*
 * Serves as the start screen, launching the account, conversion, password and help screens from
 * buttons and the menu. It also holds static helpers that the other activities call: setLimba
 * applies the chosen language, incep_activ starts an activity or reports that none was found, and
 * saveScreenSize and getScreenSize keep the largest measured view size in "PswPrefs". State shared
 * between screens, namely the interaction counter and the device's original locale, lives in
 * "PassPrefs". onResume reads the counter and onPause writes it back, and an interstitial appears
 * once the counter passes 8 and the ad is ready.
 */
package com.mitario.pswsecure;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.doubleclick.DfpInterstitialAd;

import java.util.Locale;

public class MainActivity extends Activity {

	/**
	 * SharedPrefs file name
	 */
	public static final String PREFPSW_FILE = "PswPrefs";
	/**
	 * Both keys hold sizes in portrait terms, because saveScreenSize swaps width and height in
	 * landscape.
	 */
	public static final String SCREENW_KEY = "ScreenW";
	public static final String SCREENH_KEY = "ScreenH";

	private TextView txtrez;

	/**
	 * Selected language
	 */
	private int languageIndex;
	
	private int counter;
	/**
	 * setLimba reads this as its fallback, as onCreate sets it here; until then the configuration's
	 * locale stands in.
	 */
	private static String dLang;
	private DfpInterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // get the default language
		 Locale defaultLang = this.getResources().getConfiguration().locale;

		SharedPreferences fis = getSharedPreferences(
				"PassPrefs", MODE_PRIVATE);
		 // The first run saves the device locale, and later runs keep the saved one, so index 0 in
		 // setLimba still means the device language after an override.
		 MainActivity.dLang = fis.getString("defaultLimba", defaultLang.toString());
		 // Must run before setContentView so the layout is inflated with the chosen language's
		 // strings.
		 MainActivity.setLimba(getBaseContext());
		setContentView(R.layout.activity_main);

		txtrez = (TextView) findViewById(R.id.textV1);

		setTitle(getString(R.string.app_name));

		AdView mAdView = (AdView) findViewById(R.id.adViewMa);
		AdRequest adRequest = new AdRequest();
		adRequest.addKeyword("financial travel monney");
		mAdView.loadAd(adRequest);
		
		interstitial = new DfpInterstitialAd(this, getString(R.string.adImain));

		AdRequest reclama = new AdRequest();
		interstitial.loadAd(reclama);

	}

	/**
	 * Index 0 uses the language of the saved default locale, such as "en" of "en_US"; any other
	 * index takes its code from R.array.cod_array. The locale is applied to both the JVM default
	 * and the context's resources.
	 */
	public static void setLimba(Context c) {
		SharedPreferences fis = c.getSharedPreferences(
				"PassPrefs", Context.MODE_PRIVATE);
		String string = fis.getString("defaultLimba", dLang != null ? dLang
				: c.getResources().getConfiguration().locale.toString());
		int languageIndex = fis.getInt("pswLimbaSel", 0);
		 String languageToLoad = c.getResources().getStringArray(R.array.cod_array)[languageIndex];
		 Locale locale = null;
		 if (languageIndex == 0) {
		 // Example: a saved default of "fr_CA" yields a locale for "fr".
		 locale = new Locale(string.split("_")[0]);
		 } else {
		 locale = new Locale(languageToLoad);
		 }
		 Locale.setDefault(locale);
		 Configuration config = new Configuration();
		 config.locale = locale;
		 c.getResources().updateConfiguration(config,
		 c.getResources().getDisplayMetrics());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences fis = getSharedPreferences(
				"PassPrefs", MODE_PRIVATE);
		counter = fis.getInt("Counter", 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!writeInstanceState(this)) {
			Toast.makeText(this, "Failed to write state!", Toast.LENGTH_LONG)
					.show();
		}
	}

	public boolean writeInstanceState(Context c) {
		SharedPreferences p = c.getSharedPreferences(
				"PassPrefs", MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		e.putInt("Counter", counter);
		// Keeps the locale captured in onCreate, so setLimba can fall back on it from any
		// activity.
		e.putString("defaultLimba", MainActivity.dLang);
		return e.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean h = true;
		counter++;
		if (interstitial.isReady() && counter > 8) {
			interstitial.show();
			counter = 0;
		}
		switch (item.getItemId()) {
		case R.id.menBack:
			finish();
			break;
		case R.id.menNr:
			incep_activ(new Intent(getBaseContext(), Convert.class), R.string.mesajErrActiv);
			break;
		case R.id.menPswd:
			incep_activ(new Intent(getBaseContext(), Passwords.class), R.string.mesajErrActiv);
			break;
		case R.id.menDisclose:
			// Help chooses its text from the string resource id stored under "pswHelp"; the same
			// id is passed to sendHelp just before Help starts.
			Passwords.sendHelp(this, R.string.disclose);
			incep_activ(this, new Intent(getBaseContext(), Help.class), R.string.mesajErrActiv);
			break;
		case R.id.menAbout:
			Passwords.sendHelp(this, R.string.about);
			incep_activ(this, new Intent(getBaseContext(), Help.class), R.string.mesajErrActiv);
			break;
		default:
			h = false;
		}
		return h;
	}

	/**
	 * Configuration orientation 1 is portrait and 2 is landscape; an odd value returns the stored
	 * width, any other value the stored height, with 240 and 320 when nothing is saved.
	 */
	public static int getScreenSize(Context c) {
		SharedPreferences fis = c
				.getSharedPreferences(PREFPSW_FILE,
						MainActivity.MODE_PRIVATE);
		int ornt = c.getResources().getConfiguration().orientation;
		int width = 0;
		if (ornt % 2 != 0)
				width = Math.round(fis.getInt(SCREENW_KEY, 240));
			else
				width = Math.round(fis.getInt(SCREENH_KEY, 320));
		return width;
	}

	/**
	 * A size is written only when the measurement beats the stored value, so a view measured at 0
	 * before layout changes nothing. In landscape the view's width is compared with and saved as
	 * the height, and its height as the width. Example: a landscape view of 800 × 400 with 480 ×
	 * 300 stored saves 800 as ScreenH and leaves ScreenW at 480.
	 */
	public static void saveScreenSize(Context c, TextView txviewTW) {
		int w = txviewTW.getWidth();
		int h = txviewTW.getHeight();
		SharedPreferences fis = c.getSharedPreferences(
				PREFPSW_FILE, c.MODE_PRIVATE);
		int wid = fis.getInt(SCREENW_KEY, 240);
		int hei = fis.getInt(SCREENH_KEY, 240);
		SharedPreferences p = c.getSharedPreferences(
				PREFPSW_FILE, c.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		if (c.getResources().getConfiguration().orientation % 2 != 0) {
			if (w > wid)
				e.putInt(SCREENW_KEY, w);
			if (h > hei)
				e.putInt(SCREENH_KEY, h);
		} else {
			if (w > hei)
				e.putInt(SCREENH_KEY, w);
			if (h > wid)
				e.putInt(SCREENW_KEY, h);
		}
		e.commit();
	}

	public static void incep_activ(Context c, Intent OptIntent, int mesaj) {
		// The new-task flag lets a context that is not an activity start the activity; an
		// unmatched intent shows mesaj, a string resource id, and the exception goes no further.
		OptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			c.startActivity(OptIntent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(c, mesaj, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Records the size of textViewW first, so getScreenSize has a measurement from this screen.
	 */
	public void incep_activ(Intent OptIntent, int mesaj) {
		TextView txviewTW = (TextView) findViewById(R.id.textViewW);
		MainActivity.saveScreenSize(getBaseContext(), txviewTW);
		OptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(OptIntent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, mesaj, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Each click raises the counter as a menu tap does; btnExit finishes only this activity.
	 */
	public void myClickHandler(View view) {
		counter++;
		if (interstitial.isReady() && counter > 8) {
			interstitial.show();
			counter = 0;
		}
		switch (view.getId()) {
		case R.id.btnAccnt:
			incep_activ(new Intent(getBaseContext(), Accounts.class), R.string.mesajErrActiv);
			break;
		case R.id.btnNr:
			incep_activ(new Intent(getBaseContext(), Convert.class), R.string.mesajErrActiv);
			break;	
		case R.id.btnPsw:
			incep_activ(new Intent(getBaseContext(), Passwords.class), R.string.mesajErrActiv);
			break;
		case R.id.btnExit:
			finish();
			break;
		case R.id.linearLayout602:
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://search?q=sample%20publisher&c=apps"));
			incep_activ(this, browserIntent, R.string.mesajErrActiv);
			break;
		default:
			break;
		}
	}

}

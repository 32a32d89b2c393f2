/*
 * Converts a whole number between bases 2, 8, 10 and 16 as the user types, with two spinners whose
 * positions 0 to 3 pick the source and target base. Each edit or spinner change runs convCalc,
 * which drops characters that are not digits of the source base, then getNr, which parses the
 * digits into a BigInteger with getValToDec and prints it in the target base. Field texts, spinner
 * positions and an interaction counter are restored from the "PassPrefs" preferences in onResume
 * and written back in onPause. The counter is shared with the other activities and shows an
 * interstitial ad once it passes 8.
 */
package com.mitario.pswsecure;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.doubleclick.DfpInterstitialAd;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

public class Convert extends Activity {

	private EditText edTxtValue;
	private TextView editTxtRez;
	private EditText editNrSize;

	private Spinner toSpin;
	private Spinner fromSpin;
	private TextView txtrez;
	private TextView tvRz;

	/**
	 * Radix for each spinner position, indexed by convCalc; its order must match the order of the
	 * labels the spinners show.
	 */
	private ArrayList<String> arrayVal;
	private TextWatcher valueWatcher;

	/**
	 * Counts menu taps, button clicks and spinner changes; saved under "Counter" so the count
	 * carries across activities.
	 */
	private int counter;
	public static final int DEFAULT_POSITION = 0;
	private DfpInterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the saved language before the layout is inflated, so the layout's strings come
		// out in that language.
		MainActivity.setLimba(getBaseContext());
		setContentView(R.layout.activity_convert);

		setTitle(getString(R.string.title_activity_nr_gen));
		edTxtValue = (EditText) findViewById(R.id.editText1Conv);
		editTxtRez = (TextView) findViewById(R.id.editText2Conv);
		editNrSize = (EditText) findViewById(R.id.editNrSize);
		toSpin = (Spinner) findViewById(R.id.spinConvTo);
		fromSpin = (Spinner) findViewById(R.id.spinConvFrom);
		txtrez = (TextView) findViewById(R.id.textView0C);
		tvRz = (TextView) findViewById(R.id.tvRes);

		AdView mAdView = (AdView) findViewById(R.id.adViewConv);
		AdRequest adRequest = new AdRequest();
		adRequest.addKeyword("financial travel monney");
		mAdView.loadAd(adRequest);

		interstitial = new DfpInterstitialAd(this, getString(R.string.adIc));
		AdRequest reclama = new AdRequest();
		interstitial.loadAd(reclama);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.convert, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean h = true;
		counter++;
		// The interstitial is shown only once it has loaded and more than 8 interactions have
		// passed; resetting to 0 starts the next count.
		if (interstitial.isReady() && counter > 8) {
			interstitial.show();
			counter = 0;
		}
		switch (item.getItemId()) {
		case R.id.menBack:
			finish();
			break;
		case R.id.menRevV:
			// Setting the input fires the watcher, so the result is parsed again in the source
			// base; after a unit swap this reverses the last conversion.
			edTxtValue.setText(editTxtRez.getText().toString());
			break;
		case R.id.menRevU:
			int tempId = fromSpin.getSelectedItemPosition();
			// Each setSelection that changes a position triggers the item listener, which converts
			// the input again.
			fromSpin.setSelection(toSpin.getSelectedItemPosition());
			toSpin.setSelection(tempId);
			break;
		case R.id.menGenNr:
			// The length comes from intTxtBox, capped at 999 and falling back to 8; the generated
			// text enters the input and is converted through the watcher.
			edTxtValue.setText(Passwords.generateNo(
					fromSpin.getSelectedItemPosition(),
					intTxtBox(editNrSize.getText().toString(), 999)));
			break;
		default:
			h = false;
		}
		return h;
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences fis = getSharedPreferences(
				"PassPrefs", MainActivity.MODE_PRIVATE);
		counter = fis.getInt("Counter", 0);
		// setTxtView restores the saved text before the watcher below is attached, so restoring
		// the text does not go through it.
		setTxtView();
		// Every edit converts the whole field again. An empty field clears the result. The watcher
		// is removed again in onPause.
		edTxtValue.addTextChangedListener(valueWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				convCalc(edTxtValue.getText().toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Moves focus to txtrez, so the input field does not hold focus when the screen opens.
		txtrez.setFocusableInTouchMode(true);
		txtrez.requestFocus();
	}

	private void incep_activ(Intent OptIntent, int mesaj) {
		TextView txviewTW = (TextView) findViewById(R.id.textViewLo);
		MainActivity.saveScreenSize(getBaseContext(), txviewTW);
		OptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(OptIntent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, mesaj, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the add in onResume, so repeated resumes do not stack several watchers on the
		// field.
		edTxtValue.removeTextChangedListener(valueWatcher);
		if (!writeInstanceState(this)) {
			Toast.makeText(this, "Failed to write state!", Toast.LENGTH_LONG)
					.show();
		}
	}

	public boolean writeInstanceState(Context c) {
		SharedPreferences p = c.getSharedPreferences("PassPrefs",
				MainActivity.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		// These keys must be the same strings setTxtView reads back, or the restored values fall
		// back to their defaults.
		e.putString("FromVal", edTxtValue.getText().toString());
		e.putString("nrSize", editNrSize.getText().toString());
		e.putInt("FrormU", fromSpin.getSelectedItemPosition());
		e.putInt("ToU", toSpin.getSelectedItemPosition());
		e.putInt("Counter", counter);
		// commit writes synchronously and returns false when the write fails, which onPause
		// reports with a toast.
		return e.commit();
	}

	/**
	 * Strips trailing zeros one at a time; a string of only zeros, or an empty one, returns an
	 * empty string. Example: "2500" becomes "25".
	 */
	private static String removeZero(String value) {
		String st = value;
		int u, lung;
		for (u = 0; u < value.length(); u++) {
			lung = st.length();
			if (st.endsWith("0"))
				st = st.substring(0, lung - 1);
			else
				return st;
		}
		return "";
	}

	/**
	 * Formats in scientific notation above 999999999 and otherwise with %g, then splits at the
	 * decimal point (dot or comma, as the locale gives) and at the exponent. The fraction is cut
	 * to the requested digits, its trailing zeros are removed, and it is rejoined with the
	 * caller's separator, which is left out when no fraction digits remain. Example: 1.5 with 3
	 * digits splits into "1" and "5000…", is cut to "500", is trimmed to "5", and gives "1" +
	 * decimal + "5".
	 */
	public static String formatTxt(double value, int digits, String decimal){
		String st;
		String str ="";
		if(value>999999999D)
			st = String.format("%.99e", value);
		else
			st = String.format("%.99g", value);
		// keep at most the requested number of decimals
		int i = digits > 99 ? 9 : digits;
		String[] sr = st.split("[.,e]");
		str = removeZero(sr[1].substring(0, i));
		if (sr.length > 1)
			return "" + sr[0] + 
					(sr.length > 1 ? ((str.length() > 0 ? decimal : "") + str) : "") +
					(sr.length > 2 ? "e" + sr[2] : "");
		return "a=" + st;
	}

	/**
	 * Both spinners show the same label list but get separate adapters and listeners, so each
	 * keeps its own selection.
	 */
	private void setSpins(Spinner fSpinner, Spinner tSpinner) {
		ArrayList<String> idStr = Account.createArray(
				getString(R.string.nrFormat), Account.splitAccounts, 0);
		arrayVal = new ArrayList<String>(Arrays.asList(new String[] { "2", "8",
				"10", "16" }));
		ArrayAdapter<String> adapterF = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_dropdown_item, idStr);
		adapterF.setDropDownViewResource(R.layout.simple_spinner_item);
		ArrayAdapter<String> adapterT = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_dropdown_item, idStr);
		adapterT.setDropDownViewResource(R.layout.simple_spinner_item);
		fSpinner.setAdapter(adapterF);
		tSpinner.setAdapter(adapterT);
		AdapterView.OnItemSelectedListener spinnerListenerF = new myOnItemSelectedListener(
				this, adapterF);
		AdapterView.OnItemSelectedListener spinnerListenerT = new myOnItemSelectedListener(
				this, adapterT);
		fSpinner.setOnItemSelectedListener(spinnerListenerF);
		tSpinner.setOnItemSelectedListener(spinnerListenerT);
	}

	private void setTxtView() {
		setTitle(R.string.title_activity_nr_gen);
		setSpins(fromSpin, toSpin);
		SharedPreferences file = getSharedPreferences("PassPrefs",
				MainActivity.MODE_PRIVATE);
		// First-run defaults: value "1", size "8", source position 2 (base 10) and target position
		// 3 (base 16).
		edTxtValue.setText(file.getString("FromVal", "1"));
		editNrSize.setText(file.getString("nrSize", "8"));
		fromSpin.setSelection(file.getInt("FrormU", 2));
		toSpin.setSelection(file.getInt("ToU", 3));
	}

	// Parses the digits in the given base; an invalid digit yields 0
	private static BigInteger getValToDec(String val, int format) {
		BigInteger nr = BigInteger.ZERO;
		int i, c, a;
		// Walks from the last character, adding each digit times the base raised to its distance
		// from the end. Example: "1F" in base 16 gives 15 × 1 + 1 × 16 = 31.
		for (i = val.length() - 1; i >= 0; i--) {
			c = Character.toUpperCase(val.charAt(i));
			// After upper-casing, characters up to '9' map to their digit value and letters map
			// from 'A' = 10.
			if (c < ('0' + 10))
				a = c - '0';
			else
				a = c - ('A' - 10);
			if (a >= format) {
				nr = BigInteger.ZERO;
				break;
			}
			nr = nr.add(BigInteger.valueOf(a).multiply(BigInteger.valueOf(format).pow(val.length() - i - 1)));
		}
		return nr;
	}

	/**
	 * Positions 0 to 3 select bases 2, 8, 10 and 16 for both input and output; any other source
	 * position gives zero and any other target position gives an empty string. Example: "255" from
	 * position 2 to position 3 gives "ff", since BigInteger prints hex digits in lower case.
	 */
	public static String getNr(String valSus, int fromSpin, int toSpin) {
		BigInteger valSucc;
		switch (fromSpin) {
		case 0:
			valSucc = getValToDec(valSus, 2);
			break;
		case 1:
			valSucc = getValToDec(valSus, 8);
			break;
		case 2:
			valSucc = getValToDec(valSus, 10);
			break;
		case 3:
			valSucc = getValToDec(valSus, 16);
			break;
		default:
			valSucc = BigInteger.ZERO;
		}
		String st = "";
		switch (toSpin) {
		case 0:
			st += valSucc.toString(2);
			break;
		case 1:
			st += valSucc.toString(8);
			break;
		case 2:
			st += valSucc;
			break;
		case 3:
			st += valSucc.toString(16);
			break;
		default:
			break;
		}
		return st;
	}

	/**
	 * Keeps only characters whose upper-case form appears in chkTxt, in their original case.
	 * Example: "1a9G" checked against the hex digits keeps "1a9".
	 */
	private String removeTxt(String text, String chkTxt) {
		String st = "";
		for (int i = 0; i < text.length(); i++)
			if (chkTxt.contains(text.substring(i, i + 1).toUpperCase()))
				st += text.substring(i, i + 1);
		return st;
	}

	private void convCalc(String st) {
		if (st.length() > 0) {
			String numbers = "0123456789ABCDEF";
			int fromId = fromSpin.getSelectedItemPosition();
			int toId = toSpin.getSelectedItemPosition();
			// The allowed digits are the first radix characters of numbers, such as "01234567" for
			// base 8.
			String strFrom = numbers.substring(0,
					Integer.parseInt(arrayVal.get(fromId)));
			String strValue = removeTxt(st, strFrom);
			// When characters were dropped, the field is rewritten with the filtered text; that
			// setText fires the watcher again, which finds nothing to drop and converts the clean
			// value.
			if (st.length() != strValue.length()) {
				Toast.makeText(getBaseContext(), getString(R.string.msgErrVal),
						Toast.LENGTH_LONG).show();
				edTxtValue.setText(strValue);
			}
			editTxtRez.setText(getNr(strValue, fromId, toId));
		} else
			editTxtRez.setText("");
	}

	/**
	 * Serves both spinners; the input type always follows the source spinner, whichever spinner
	 * changed.
	 */
	public class myOnItemSelectedListener implements
			android.widget.AdapterView.OnItemSelectedListener {
		Activity mLocalContext;
		ArrayAdapter<String> mLocalAdapter;

		public myOnItemSelectedListener(Activity c, ArrayAdapter<String> ad) {
			mLocalContext = c;
			mLocalAdapter = ad;
		}

		public void onItemSelected(AdapterView<?> parent, View v, int pos,
				long row) {
			// Positions 0 to 2 (bases 2, 8, 10) take digits only; base 16 needs a text keyboard
			// for A to F.
			if (fromSpin.getSelectedItemPosition() < 3)
				edTxtValue.setInputType(InputType.TYPE_CLASS_NUMBER);
			else
				edTxtValue.setInputType(InputType.TYPE_CLASS_TEXT);
			// Spinner changes raise the counter but do not show the interstitial here.
			counter++;
			convCalc(edTxtValue.getText().toString());
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Returns 8 for empty text, for more than three characters (with a message) and for a number
	 * outside 1 to max. Example: "12" gives 12, "0" gives 8, and "1000" gives 8 with the message.
	 */
	private int intTxtBox(String stint, int max) {
		int nrver;
		if (stint.length() < 1)
			nrver = 8;
		else if (stint.length() > 3) {
			Toast.makeText(this, String.format(getString(R.string.mesaj4)),
					Toast.LENGTH_LONG).show();
			nrver = 8;
		} else {
			nrver = Integer.parseInt(stint);
			if (nrver > max || nrver < 1)
				nrver = 8;
		}
		return nrver;
	}

	/**
	 * Click handler for the screen's views: the first three cases repeat the matching menu
	 * actions, and the others copy the result or open a store search, with the same interstitial
	 * counting as the menu.
	 */
	public void myClickConvH(View viu) {
		counter++;
		if (interstitial.isReady() && counter > 8) {
			interstitial.show();
			counter = 0;
		}
		switch (viu.getId()) {
		case R.id.genNumber:
			edTxtValue.setText(Passwords.generateNo(
					fromSpin.getSelectedItemPosition(),
					intTxtBox(editNrSize.getText().toString(), 999)));
			break;
		case R.id.unitSwap:
			int tempId = fromSpin.getSelectedItemPosition();
			fromSpin.setSelection(toSpin.getSelectedItemPosition());
			toSpin.setSelection(tempId);
			break;
		case R.id.valueSwap:
			edTxtValue.setText(editTxtRez.getText().toString());
			break;
		case R.id.backC:
			finish();
			break;
		case R.id.llConvResult:
			// Copies the result as plain text and confirms with a message.
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(editTxtRez.getText().toString());
			Toast.makeText(this, String.format(getString(R.string.mesaj3)),
					Toast.LENGTH_LONG).show();
			break;
		case R.id.linearLayout608:
			// MainActivity.incep_activ shows mesajErrActiv when no app can handle the store link.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://search?q=sample%20publisher&c=apps"));
			MainActivity.incep_activ(this, browserIntent, R.string.mesajErrActiv);
			break;
		default:
			break;
		}
	}
}

/*
 * Runs the settings screen for the app password, the recovery question and answer, the lock
 * timeout and the display language. onResume loads every field from the private "PassPrefs"
 * preferences, and onPause writes them back through writeInstanceState, so edits made in the
 * dialogs live only in parola and answer until the activity pauses. A stored value containing "®"
 * counts as unset, and "®" is also the default when a key is missing. Menu picks, spinner
 * selections and clicks all raise a shared counter that shows the preloaded interstitial ad once
 * the counter passes 8.
 */
package com.mitario.pswsecure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.doubleclick.DfpInterstitialAd;

import java.util.ArrayList;
import java.util.Locale;

public class NrGen extends Activity {

	private TextView txtrez, tvpsw, edTxtFA;
	private EditText edTxtFQ;
	private LinearLayout llTimeOut;
	private Spinner limbaSpinner , timeSpinner;
	private CheckBox cbCheckPsw;
	/**
	 * counter counts user actions toward the next interstitial and is saved under "Counter". oldID
	 * counts non-zero language selections applied since the last onResume, so the restored
	 * selection can be told apart from a user's choice.
	 */
	private int counter, oldID;
	/**
	 * parola and answer hold the real password and recovery answer, while the views only show them
	 * masked. Both use "®" as the not-set marker.
	 */
	private String answer, parola;
	private long appPswTime;
	private DfpInterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView so that any locale it sets is already in effect when the
		// layout's strings load.
		MainActivity.setLimba(getBaseContext());
		setContentView(R.layout.activity_nr_gen);
		setTitle(getString(R.string.title_activity_settings));

		edTxtFQ = (EditText) findViewById(R.id.setFrgtQ);
		edTxtFA = (TextView) findViewById(R.id.setFrgtA);
		tvpsw = (TextView) findViewById(R.id.setCrntPsw);
		limbaSpinner = (Spinner) findViewById(R.id.spinner1Set);
		timeSpinner = (Spinner) findViewById(R.id.spinnerTime);
		cbCheckPsw = (CheckBox) findViewById(R.id.checkBoxTimeOut);
		llTimeOut = (LinearLayout) findViewById(R.id.llTimeOut);
		txtrez = (TextView) findViewById(R.id.textView2Set); 
		
		AdView mAdView = (AdView) findViewById(R.id.adViewNr);
		
		//Request unit ad
		AdRequest adRequest = new AdRequest();
		//Add keywords for targeting
		adRequest.addKeyword("financial travel monney");
		mAdView.loadAd(adRequest); 
		
		// The interstitial is only loaded here. onOptionsItemSelected and myClickAccSetH show it
		// once counter passes 8.
		interstitial = new DfpInterstitialAd(this, getString(R.string.adInr));
		AdRequest reclama = new AdRequest();
		interstitial.loadAd(reclama);
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences fis = getSharedPreferences("PassPrefs", MODE_PRIVATE);
		oldID = 0; // the selection that the new adapter restores is no change
		setLimbaSpin(limbaSpinner , R.array.limba_array , fis.getInt("pswLimbaSel", 0));
		setSpin(timeSpinner, Passwords.HIST_LONG);
		cbCheckPsw.setChecked(fis.getBoolean("pswCheck", false));
		timeSpinner.setSelection(fis.getInt("timeoutk", 3));
		edTxtFQ.setText(fis.getString("setRecPswQ", getString(R.string.forgotQuestion)));
		edTxtFA.setText(fis.getString("setRecPswA", ""));
		// With the "®" default, a missing key reads as unset, and the label then shows empty
		// instead of the mask.
		parola = fis.getString("AppPswrd", "®");
		answer = fis.getString("setRecPswA", "®");
		tvpsw.setText(parola.contains("®")? "" : "••••••••");
		// Overrides the text set three lines up, so the answer is shown only masked, or empty when
		// it is unset.
		edTxtFA.setText(answer.contains("®")? "" : "••••••••");
		// The timeout row is visible only while the lock checkbox is ticked, which matches the
		// toggle in myClickAccSetH.
		if (cbCheckPsw.isChecked()) llTimeOut.setVisibility(View.VISIBLE); else llTimeOut.setVisibility(View.INVISIBLE);
		counter = fis.getInt("Counter",0);

 		appPswTime = fis.getLong("AppTime",0);

		// Moves the initial focus onto the result label and off the question field.
		txtrez.setFocusableInTouchMode(true);
        txtrez.requestFocus();
}

	@Override
	public void onPause() {
		super.onPause();
		// Saving on every pause keeps the prefs in step with edits made since onResume. A failed
		// commit only shows a toast.
		if (!writeInstanceState(this))
			Toast.makeText(this, "Failed to write state!", Toast.LENGTH_LONG).show();
	} 

	public boolean writeInstanceState(Context context) {
		// Save user preferences. We need an Editor object to make preference changes.
		SharedPreferences prefs = context.getSharedPreferences("PassPrefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("pswLimbaSel", limbaSpinner.getSelectedItemPosition());
		editor.putInt("timeoutk" , timeSpinner.getSelectedItemPosition());
		// The lock flag is stored as true only when a password is set, so ticking the box without
		// one is dropped at save time.
		editor.putBoolean("pswCheck", cbCheckPsw.isChecked() && !parola.contains("®"));
		editor.putString("setRecPswQ", edTxtFQ.getText().toString());
		// answer and parola are written from the fields, not from the views, because the views
		// hold only the mask.
		editor.putString("setRecPswA", answer);
		editor.putString("AppPswrd", parola);
		editor.putInt("Counter" , counter);

		// commit writes synchronously and returns false on failure, which onPause reports.
		return editor.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.nr_gen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){

		// Every menu pick counts as an action. For example, counter at 8 becomes 9, which passes
		// the > 8 test, shows the ad if it is loaded, and resets counter to 0. If the ad is not
		// ready, counter keeps growing until it is.
		counter +=1;
			if (interstitial.isReady() && counter > 8) {
				interstitial.show();
				counter = 0;
			} 
		switch(item.getItemId())	{
		case R.id.menBack:
			finish();
			return true;
		case R.id.menCopy:
			ClipboardManager clipMgr = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			Toast.makeText(this, String.format(getString(R.string.mesaj3) , getString(R.string.nrDig)) , Toast.LENGTH_LONG).show();
			return true;
		default:
			return false;
		}

	}

	/**
	 * The same listener class serves both spinners. Only a selection on limbaSpinner changes the
	 * language, but every selection adds to the ad counter.
	 */
	public class myOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		ArrayAdapter<String> mLocalAdapter;
		Activity mLocalContext;

		public myOnItemSelectedListener(Activity context,  ArrayAdapter<String> adapter  ) {
			this.mLocalContext = context;
			this.mLocalAdapter = adapter;
		}
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			if (parent == limbaSpinner)	setLimba(pos);

			counter +=1;
		}

		public void onNothingSelected(AdapterView<?> parent) {}
	}

	private void setLimbaSpin( Spinner spin, int arrayId , int pos) {

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource( this, arrayId, R.layout.simple_spinner_dropdown_item);
		adapter.setDropDownViewResource(R.layout.simple_spinner_item);

		// oldID was reset in onResume, so setLimba treats the first non-zero selection reported
		// after this as the restored one and shows no toast for it.
		AdapterView.OnItemSelectedListener spinnerListenerT =  new myOnItemSelectedListener(this, (ArrayAdapter) adapter);
		spin.setAdapter(adapter);
		spin.setSelection(pos);
		spin.setOnItemSelectedListener(spinnerListenerT);
	}

	/**
	 * Builds the timeout spinner from a runtime list rather than a resource array. onResume
	 * applies the stored selection after this call.
	 */
	private void setSpin(Spinner mSpinner, ArrayList<String> spinnerArray   ) {
		ArrayAdapter adapter = new ArrayAdapter<String>(
				this, R.layout.simple_spinner_dropdown_item,  spinnerArray);
		adapter.setDropDownViewResource(R.layout.simple_spinner_item);

		mSpinner.setAdapter(adapter);
		AdapterView.OnItemSelectedListener spinnerListener = new myOnItemSelectedListener(this, adapter);
		mSpinner.setOnItemSelectedListener(spinnerListener);

	}

	private void setLimba(int position){

		// Position 0 leaves the locale untouched. Any other position uses the same index into
		// cod_array, so position 2 takes cod_array[2] as the language code.
		if (position > 0) {	//setLimba la schimbarea limbii

			String newLimba = getResources().getStringArray(R.array.cod_array)[position];
			Locale locale = new Locale(newLimba);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			// Updates the base context's resources so that strings loaded from now on use the new
			// locale. Views already on screen keep their current text.
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			// The first non-zero selection after onResume is the restored one and gets no message.
			// Later selections show msgLimbaChng.
			if (oldID > 0) Toast.makeText(this, getString(R.string.msgLimbaChng), Toast.LENGTH_LONG).show();
			oldID++; //initial oldID=0 , dupa prima schimbare e 1
		}
	}

	/**
	 * Records the screen size from textViewLo before launching. NEW_TASK starts the target in a
	 * new task, and a missing handler shows the given message resource instead of throwing.
	 */
	private void incep_activ (Intent OptIntent, int mesaj) {

		// Save ScreenSize ****************
		TextView txviewTW = (TextView) findViewById(R.id.textViewLo);
		MainActivity.saveScreenSize(getBaseContext(), txviewTW);

		OptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(OptIntent);
		} catch (ActivityNotFoundException ex)
		{
			Toast.makeText(this, mesaj, Toast.LENGTH_SHORT).show();
		}
	}

	private void setPswd(String oldPsw, String newPsw) {
		// The old password must match exactly. When none is set, the dialog passes parola itself,
		// so this check passes.
		if (oldPsw.equals(parola)) { 
			parola = newPsw;
			appPswTime = System.currentTimeMillis();
			tvpsw.setText(parola.contains("®")? "" : "••••••••");
			Toast.makeText(this, getString(R.string.msgSetPsw), Toast.LENGTH_LONG).show(); 
		} else Toast.makeText(this, getString(R.string.msgOldPsw), Toast.LENGTH_LONG).show(); 
	}

	public void setPswDialog() {
		final EditText edTxtnew, edTxtold;

		// Layout for dialog
		LinearLayout llay = new LinearLayout(this);
		llay.setId(10);		
		llay.setBackgroundColor(Color.parseColor(getString(R.color.mytxtbkColor)));
		llay.setOrientation(LinearLayout.VERTICAL);

		// Created even when it is not shown, so that the OK handler can capture it as final. It is
		// read only when a password already exists.
		edTxtold = new EditText(this);
		// Ask for the old password only if one is already set
		if (!parola.contains("®")) {

			TextView txtVold = new TextView(this);
			txtVold.setTextAppearance(this, R.style.myTitleTV);
			txtVold.setText(getString(R.string.pswOld));
			llay.addView(txtVold);

			// Input, old password
			edTxtold.setId(11);
			edTxtold.setTextAppearance(this, R.style.myTitleTV); 
			edTxtold.setBackgroundColor(Color.parseColor(getString(R.color.color1)));  
			edTxtold.setText("");
			llay.addView(edTxtold);
		}

		//Input new Psw	
		TextView txtVnew = new TextView(this);
		txtVnew.setTextAppearance(this, R.style.myTitleTV);
		txtVnew.setText(getString(R.string.pswNew));
		llay.addView(txtVnew);

		edTxtnew = new EditText(this);
		edTxtnew.setId(12);
		edTxtnew.setTextAppearance(this, R.style.myTitleTV); 
		edTxtnew.setBackgroundColor(Color.parseColor(getString(R.color.color1)));  
		edTxtnew.setText("");
		llay.addView(edTxtnew);

		ScrollView scrlV = new ScrollView(this);
		scrlV.addView(llay);

		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(R.string.pswDialogTitle)
		.setCancelable(true)
		.setView (scrlV);

		// Accepts any new text, including an empty one. setPswd then checks the old input and
		// updates the masked label.
		builder2.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Without a stored password the current value is passed as the old one
				setPswd(parola.contains("®") ? parola : edTxtold.getText().toString() , edTxtnew.getText().toString() );
			}
		});

		builder2.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder2.create();
		dialog.show();
	}

	public void setForgDialog() {
		final EditText edTxtnew;

		// Layout for dialog
		LinearLayout llay = new LinearLayout(this);
		llay.setId(10);		
		llay.setBackgroundColor(Color.parseColor(getString(R.color.mytxtbkColor)));
		llay.setOrientation(LinearLayout.VERTICAL);

		//Input new answer
		TextView txtVnew = new TextView(this);
		txtVnew.setTextAppearance(this, R.style.myTitleTV);
		txtVnew.setText(getString(R.string.forgNew));
		llay.addView(txtVnew);

		edTxtnew = new EditText(this);
		edTxtnew.setId(12);
		edTxtnew.setTextAppearance(this, R.style.myTitleTV); 
		edTxtnew.setBackgroundColor(Color.parseColor(getString(R.color.color1)));  
		// Prefills the current answer so it can be edited. An unset answer starts empty.
		edTxtnew.setText(answer.contains("®")? "" : answer);
		llay.addView(edTxtnew);

		ScrollView scrlV = new ScrollView(this);
		scrlV.addView(llay);

		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(R.string.forgotA)
		.setCancelable(true)
		.setView (scrlV);

		builder2.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				 // Only the field changes here. The new answer reaches the prefs on the next
				 // onPause.
				 answer = edTxtnew.getText().toString();
				edTxtFA.setText(answer.contains("®") ? "" : "••••••••");
			}
		});

		builder2.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder2.create();
		dialog.show();
	}

	/**
	 * Click handler shared by the buttons, the checkbox and a layout row, dispatched by view id.
	 * Each click counts toward the interstitial in the same way as a menu pick.
	 */
	public void myClickAccSetH(View view) {


		counter +=1;
			if (interstitial.isReady() && counter > 8) {
				interstitial.show();
				counter = 0;
			} 


		switch (view.getId()) {
		case R.id.btnViewPsw:
			// With no password there is nothing to reveal, so the set dialog opens instead.
			if (parola.contains("®")) {
				setPswDialog();
				break; 
			}
			// Toggles on the mask bullet: a masked label shows the password, and a revealed one
			// goes back to eight bullets.
			if (tvpsw.getText().toString().contains("•")) tvpsw.setText(parola.contains("®")? "" : parola); else tvpsw.setText(parola.contains("®")? "" : "••••••••");
			break;
		case R.id.btnEditPsw:
			setPswDialog();
			break;
		case R.id.linearLayout605:
            // Opens a store search through the market URI scheme.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=sample%20dev&c=apps"));
            MainActivity.incep_activ(this, browserIntent, R.string.mesajErrActiv);
			break;
		case R.id.btnViewAnsw:
			if (answer.contains("®")) {
				setForgDialog();
				break; 
			}
			// Revealing the answer also opens the edit dialog with the answer prefilled. Hiding it
			// only restores the mask.
			if (edTxtFA.getText().toString().contains("•")) {
				setForgDialog(); edTxtFA.setText(answer.contains("®")? "" : answer); 
			} 
			else edTxtFA.setText(answer.contains("®")? "" : "••••••••");
			break;
		case R.id.btnEditAnsw:
			setForgDialog();
			break;
		case R.id.checkBoxTimeOut:
			// Ticking the box without a password shows a hint. writeInstanceState then stores the
			// flag as false.
			if (cbCheckPsw.isChecked()) {
				llTimeOut.setVisibility(View.VISIBLE);
				if (parola.contains("®")) Toast.makeText(this, getString(R.string.msgSetPswChk), Toast.LENGTH_LONG).show(); 
			} else llTimeOut.setVisibility(View.INVISIBLE);
			break;
		case R.id.backNr:
			finish();
			break;
		}  // end switch
	}    


}

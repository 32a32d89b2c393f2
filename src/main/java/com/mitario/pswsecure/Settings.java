/*
 * Lets the user set password-generation options and keeps them in the "PassPrefs" preferences:
 * four character-set strings, a default flag, a selection from the Passwords.HIST_LONG list, a
 * strength level and five checkbox flags for each level. onResume loads every stored value into
 * the views, and the strength spinner's listener then swaps flags between the in-memory per-level
 * list and the checkboxes. onPause writes all views back through writeInstanceState. A counter fed
 * by spinner selections and button clicks decides when an interstitial ad is shown, and it is
 * saved with the settings so it carries across visits.
 */
package com.mitario.pswsecure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.doubleclick.DfpInterstitialAd;

import java.util.ArrayList;

public class Settings extends Activity {
	private Spinner afishSpinner;
	private Spinner strengthSpin;
	private CheckBox cbLow;
	private CheckBox cbUpper;
	private CheckBox cbNr;
	private CheckBox cbSp;
	private CheckBox cbChng;
	private CheckBox cbDefault;
	private EditText etLow;
	private EditText etUpper;
	private EditText etNr;
	private EditText etSp;
	/**
	 * One five-character flag string per strength level, indexed by strength spinner position, and
	 * stored joined by Account.splitAccounts under "pswStrChk".
	 */
	private ArrayList<String> chkBoxArray;
	private TextView txtrez;
	private LinearLayout llSett;
	/**
	 * -1 until the first level is shown, so the first selection loads flags without overwriting a
	 * slot with stale checkbox state. A later resume keeps the level on show: the spinner does not
	 * fire again for the same position.
	 */
	private int oldID = -1;
	/**
	 * Position selected in afishSpinner when no "pswAfish" value has been stored yet.
	 */
	private int DEFAULT_POSITION = 3;
	/**
	 * Counts spinner selections and clicks. myClickSetH compares it with the ad threshold, and it
	 * is persisted as "Counter".
	 */
	private int counter;
	private DfpInterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, so it takes effect before the layout and the strings read
		// below are loaded.
		MainActivity.setLimba(getBaseContext());
		setContentView(R.layout.activity_settings);
		setTitle(getString(R.string.app_name));
		cbLow=(CheckBox) findViewById(R.id.checkBoxLow);
		cbUpper=(CheckBox) findViewById(R.id.checkBoxUpper);
		cbNr=(CheckBox) findViewById(R.id.checkBoxNr);
		cbSp=(CheckBox) findViewById(R.id.checkBoxSpecial);
		cbChng=(CheckBox) findViewById(R.id.checkBoxChange);
		cbDefault=(CheckBox) findViewById(R.id.checkBoxDefault);
		afishSpinner = (Spinner)findViewById(R.id.spinner0Set);
		llSett=(LinearLayout) findViewById(R.id.llPswOpt);
		etLow=(EditText) findViewById(R.id.setLowTxt);
		etUpper=(EditText) findViewById(R.id.setUperTxt);
		etNr=(EditText) findViewById(R.id.setNrTxt);
		etSp=(EditText) findViewById(R.id.setSpecialTxt);
		strengthSpin=(Spinner) findViewById(R.id.spinnerLevel);
		txtrez=(TextView) findViewById(R.id.textView1Set);
		setSpinner(afishSpinner, Passwords.HIST_LONG);
		// Only the strength spinner gets the selection listener; afishSpinner is set up without
		// one, so its changes are just read back on pause.
		setSpin(strengthSpin,Account.createArray(getString(R.string.strength), Account.splitAccounts, 0));
		/**********************Adds************************************/
		AdView mAdView = (AdView)findViewById(R.id.adViewSet);
		AdRequest adRequest = new AdRequest();
		adRequest.addKeyword("financial travel monney");
		mAdView.loadAd(adRequest);
		//Interstitials
		interstitial = new DfpInterstitialAd(this, getString(R.string.adISet));
		AdRequest reclama = new AdRequest();
		interstitial.loadAd(reclama);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		SharedPreferences prefs = getSharedPreferences("PassPrefs", MODE_PRIVATE);
		counter=prefs.getInt("Counter", 0);
		// Split into four parts; indexes 0 to 3 must follow the order in which writeInstanceState
		// joins them.
		ArrayList<String> letTxt=Account.createArray(prefs.getString("pswStrengthArray", getString(R.string.letters)), Account.splitAccounts, 0);
		cbDefault.setChecked(prefs.getBoolean("pswDefault", true));
		// INVISIBLE hides the options panel but keeps its space in the layout.
		if(cbDefault.isChecked())
			llSett.setVisibility(android.view.View.INVISIBLE);
		else
			llSett.setVisibility(android.view.View.VISIBLE);
		etLow.setText(letTxt.get(0));
		etUpper.setText(letTxt.get(1));
		etNr.setText(letTxt.get(2));
		etSp.setText(letTxt.get(3));
		chkBoxArray=Account.createArray(prefs.getString("pswStrChk", getString(R.string.pswChkBx)), Account.splitAccounts, 0);
		// The checkboxes are not set here: the selection is delivered to onItemSelected later,
		// which loads the level's flags.
		strengthSpin.setSelection(prefs.getInt("pswStrID", 0));
		afishSpinner.setSelection(prefs.getInt("pswAfish", DEFAULT_POSITION));
		// Puts focus on the result text instead of the first EditText when the screen returns.
		txtrez.setFocusableInTouchMode(true);
		txtrez.requestFocus();
	}
	private void setChkBx(String st){
		// Flags are read by position. For example, "10110" checks low, numbers and special and
		// clears upper and change. Fewer than five characters makes charAt throw.
		cbLow.setChecked(st.charAt(0)=='1');
		cbUpper.setChecked(st.charAt(1)=='1');
		cbNr.setChecked(st.charAt(2)=='1');
		cbSp.setChecked(st.charAt(3)=='1');
		cbChng.setChecked(st.charAt(4)=='1');
		
	}
	/**
	 * Builds the string in the same order setChkBx reads it, so one round trip restores the same
	 * boxes.
	 */
	private String saveChkBx(){
		return (cbLow.isChecked()?"1":"0")+
				(cbUpper.isChecked()?"1":"0")+
				(cbNr.isChecked()?"1":"0")+
				(cbSp.isChecked()?"1":"0")+
				(cbChng.isChecked()?"1":"0");
	}
	private void setSpinner(Spinner spin, ArrayList<String> histLong) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_dropdown_item,histLong);
        adapter.setDropDownViewResource(R.layout.simple_spinner_item);   
        spin.setAdapter(adapter);
    }
	@Override
	public void onPause(){
		super.onPause();
		// If commit fails, the user is warned and the stored preferences keep their earlier
		// values.
		if(!writeInstanceState(this))
			Toast.makeText(this, "Failed to write state!", Toast.LENGTH_LONG).show();
	}
	public boolean writeInstanceState(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("PassPrefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// While default is on, the boxes are not copied back here, because the checkBoxDefault
		// click stored them before hiding the panel.
		if(!cbDefault.isChecked())
			chkBoxArray.set(oldID, saveChkBx());
		editor.putString("pswStrChk", Account.saveToArray(chkBoxArray, Account.splitAccounts));
		// Joined low, upper, numbers, special, which is the order onResume uses to split them
		// back.
		String st=etLow.getText().toString()+Account.splitAccounts+etUpper.getText().toString()+
				Account.splitAccounts+etNr.getText().toString()+Account.splitAccounts+etSp.getText().toString();
		editor.putString("pswStrengthArray", st);
		editor.putBoolean("pswDefault", cbDefault.isChecked());
		editor.putInt("pswAfish", afishSpinner.getSelectedItemPosition());
		editor.putInt("pswStrID", strengthSpin.getSelectedItemPosition());
		//Save noar Intrari pina declansarea adului
		editor.putInt("Counter", counter);
		// commit writes synchronously and returns whether it succeeded, which onPause reports.
		return editor.commit();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settings, menu);
		return true;
	}
	private void setSpin(Spinner mSpinner, ArrayList<String> spinnerArray){
		ArrayAdapter adapter = new ArrayAdapter(this,
	    R.layout.simple_spinner_dropdown_item, spinnerArray);
	    adapter
	    .setDropDownViewResource(R.layout.simple_spinner_item);
	    mSpinner.setAdapter(adapter);
	    // The listener keeps this activity and adapter, but onItemSelected works on the outer
	    // fields directly.
	    AdapterView.OnItemSelectedListener spinnerListener = new myOnItemSelectedListener(this, adapter);
	    mSpinner.setOnItemSelectedListener(spinnerListener);
	}
	public class myOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        Activity mLocalContext;
        ArrayAdapter<String> mLocalAdapter;
        public myOnItemSelectedListener(
                Activity c, ArrayAdapter<String> ad) {
            this.mLocalContext = c;
            this.mLocalAdapter = ad;
          }
        /**
         * Runs once after the first resume, then on every change. It first writes the boxes back
         * into the slot of the level that was shown and only then loads the new level's flags, so
         * edits stay with the level they were made for.
         */
        public void onItemSelected(AdapterView<?> parent, View v, int pos, long row) {
        	 if(parent==strengthSpin && oldID>=0)
        		 chkBoxArray.set(oldID, saveChkBx());
        	 // Reads the position from strengthSpin instead of pos. For this listener both refer
        	 // to the same spinner.
        	 setChkBx(chkBoxArray.get(strengthSpin.getSelectedItemPosition()));
        	 oldID=pos;
        	 // Each selection counts toward the ad threshold, including the one delivered after
        	 // every resume.
        	 counter++;
        	 }
        
          public void onNothingSelected(AdapterView<?> parent) {
          }
 
    }
	   private void resetFileds() {
			// Restores only the four text fields from R.string.letters. The checkboxes stay as
			// they are, and nothing is stored until onPause runs.
			ArrayList<String> letTxt=Account.createArray(getString(R.string.letters), Account.splitAccounts, 0);
			etLow.setText(letTxt.get(0));
			etUpper.setText(letTxt.get(1));
			etNr.setText(letTxt.get(2));
			etSp.setText(letTxt.get(3));
		}
		//Fereastra de dialog la resetarea campurilor
	    public void dialogResetField(){   
			// The dialog body is built in code: a vertical layout holding one styled message line.
			LinearLayout llay=new LinearLayout(this);
			llay.setId(10);
			llay.setBackgroundColor(Color.parseColor(getString(R.color.mytxtbkColor)));
			llay.setOrientation(LinearLayout.VERTICAL);
			TextView txtV=new TextView(this);
			txtV.setTextAppearance(this, R.style.myTitleTV);
			txtV.setText(getString(R.string.mesajResetF));  		
			txtV.setTextSize(18);
			llay.addView(txtV);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		      builder.setTitle(R.string.title_activity_accounts)
				       .setCancelable(true)
				       .setView(llay)
				       .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				           // Confirming resets the fields, and the button closes the dialog
				           // itself.
				           public void onClick(DialogInterface dialog, int id) {
				        	   //butonul YES
				        	   resetFileds();
			           }
		       })
		       .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.dismiss();
		           }
		       });
		     AlertDialog alertDialog = builder.create();
		     alertDialog.show();
		}
	   
	  	public void myClickSetH(View view) {
			counter++;
	  		// Example: a counter of 8 becomes 9 on a click, and if the ad is ready it is shown and
	  		// the count restarts at 0. If it is not ready, the count keeps rising and the ad
	  		// appears on the first click after it becomes ready.
	  		if(interstitial.isReady()&&counter>8){
				//Display ad
				interstitial.show();
				counter=0;
			}
			switch(view.getId()){
	    		// Opens a market search through MainActivity.incep_activ, which receives an
	    		// error-message resource for the case where no activity handles the intent.
	    		case R.id.linearLayout61s:
	    		    Intent browserIntent =
	    		             new Intent(Intent.ACTION_VIEW, 
	    		                        Uri.parse("market://search?q="+"sample%20developer"+"&c=apps"));  		    		
	    		    MainActivity.incep_activ(this, browserIntent, R.string.mesajErrActiv);
	    		    break;
	    		case R.id.btnSetBack:
	    			// Finishing runs onPause, so the current edits are saved.
	    			finish();			   			
	    			break;
	    		case R.id.btnReset:
	    			dialogResetField();
	    			break;
	    		case R.id.checkBoxDefault:
	    			// The click arrives after the box has toggled, so isChecked is the new state.
	    			// Turning default on stores the shown level's boxes first, because
	    			// writeInstanceState skips that step while default is on.
	    			if(cbDefault.isChecked()){
	    				chkBoxArray.set(oldID, saveChkBx());
	    				llSett.setVisibility(android.view.View.INVISIBLE);
	    			}
	    			else
	    				llSett.setVisibility(android.view.View.VISIBLE);
	    			break;
	    	}
	  	}
}

/*
 * Runs the password screen. On resume it loads the active account and the generator settings from
 * two preference files, generates a list of unique candidate passwords, and draws them as a table
 * of tappable rows built in code. Generation goes from pswGen through pswChrGen to one of three
 * generators (a numeric base, a default letter substitution, or user-chosen character groups),
 * retrying each candidate until it is not in the account's history, not in the list and not
 * contained in its current password. The fields pswID, needSave and afterShow hold the table and
 * selection state shared by the row handlers, the spinners and the text watcher. Tapping a row
 * copies and highlights it, tapping it again edits it, its icon saves it as the account's current
 * password, and onPause writes the screen state and account list back.
 */
package com.mitario.pswsecure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.doubleclick.DfpInterstitialAd;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Keeps one Account object as the working copy of the spinner-selected account; its serialized
 * string is written back into accountList at index accIdOld before another account is loaded or
 * state is saved.
 */
public class Passwords extends Activity {

	private EditText edTxtPswDig;
	private EditText edTxtWord;
	private Spinner pSpinner, accSpinner;
	private TextView txtrez, tvDate;
	
	private String epochTime;
	private ArrayList<String> pswdsArray;
	/**
	 * chrPsw holds character groups, each entry of chkBoxArray is a string of '1'/'0' flags
	 * choosing which groups one strength level uses, and accountList holds one serialized account
	 * per entry.
	 */
	private ArrayList<String> chrPsw, chkBoxArray, accountList;
	private Account activeAccount;
	/**
	 * pswCheck enables the app password prompt before history is shown; needSave marks an edited
	 * list entry; isDefault picks defaultPswGen over the settings generator; afterShow stays false
	 * until the table is first built, so the text watcher ignores text set during setup.
	 */
	private boolean pswCheck, needSave, isDefault, afterShow;
	/**
	 * pswChkTimeMillis is the grace period after a successful app password check, and appPswTime
	 * is the epoch time in milliseconds of that check.
	 */
	private long pswChkTimeMillis, appPswTime, time;
	/**
	 * afisari indexes HIST_LONG for how many passwords to generate, accIdOld is the accountList
	 * index activeAccount was loaded from, and counter counts taps toward the next interstitial.
	 */
	private int counter, pswID, afisari, accIdOld;
	/**
	 * Reused for both preference files during onResume.
	 */
	private SharedPreferences fis;
	
	private DfpInterstitialAd interstitial;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		MainActivity.setLimba(getBaseContext());
		setContentView(R.layout.activity_psw);
		
		setTitle(getString(R.string.title_activity_passwords));
		edTxtPswDig = (EditText) findViewById(R.id.editText1Pe);
		edTxtWord = (EditText) findViewById(R.id.editText01P);
		accSpinner = (Spinner) findViewById(R.id.spinner1Pacc);
		pSpinner = (Spinner) findViewById(R.id.spinner1P);
		txtrez = (TextView) findViewById(R.id.textView0P);
		tvDate = (TextView) findViewById(R.id.textView01P);
		
		// pswID is -1 before the table exists, -2 once it is built with no row selected, and the
		// row index while a row is highlighted.
		pswID = -1; // nothing selected
		needSave = false; //don't require save anything yet
		afterShow = false;
		isDefault = true; //default true
		
		// The strength spinner items come from two resource strings joined with the account
		// separator and split again by Account.createArray.
		String nrSt = this.getString(R.string.nrFormat)+Account.splitAccounts+this.getString(R.string.strength);
		setSpin(pSpinner,Account.createArray(nrSt, Account.splitAccounts, 0));
		pSpinner.setSelection(DEFAULT_POSITION);
		
		edTxtPswDig.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Acts only after pswList has built the table; any non-empty change of the length
				// field then regenerates the list and clears the highlight.
				if(afterShow)
				if(edTxtPswDig.getText().toString().length()>0)
					if(!verif())
					{
						pswdsArray = pswGen(HIST_LONG.get(afisari));
						if(pswID>=0)
							resetApasat();
						updateTabel(pswdsArray);
					}	
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) { }

			@Override
			public void afterTextChanged(Editable s) {}
			
		});
		
		// The banner ad loads once per creation; the interstitial below is shown later by tap
		// handlers once counter passes 8.
		AdView mAdView = (AdView) this.findViewById(R.id.adViewPsw);
		AdRequest adRequest = new AdRequest();
		adRequest.addKeyword("financial travel monney");
		mAdView.loadAd(adRequest);
		
		interstitial = new DfpInterstitialAd(this, this.getString(R.string.adInr));
	    AdRequest reclama = new AdRequest();
	    interstitial.loadAd(reclama);
	}
	
	public void onResume(){
		
		super.onResume();
		// Generator settings come from PassPrefs; the same field is switched to AccPrefs further
		// down.
		fis = this.getSharedPreferences(PREFPASS_FILE, MODE_PRIVATE);
		edTxtWord.setText(""+fis.getString(PSWORD_KEY, getString(R.string.wordPSW)));

		int pswPwr = fis.getInt(PSWST_KEY, DEFAULT_POSITION);
		chrPsw = Account.createArray(fis.getString(STRENGTHARRAY_KEY, getString(R.string.letters)), Account.splitAccounts, 0);
    	chkBoxArray = Account.createArray(fis.getString(STRECHKB_KEY, getString(R.string.pswChkBx)), Account.splitAccounts, 0);
		pswCheck = fis.getBoolean(PSWCHECK_KEY, false);
		isDefault = fis.getBoolean(PSWDEFAULT_KEY, true);
		// The stored timeout is an index into HIST_LONG read as minutes, so index 3 gives "5" and
		// 5 * 1000 * 60 = 300000 ms.
		pswChkTimeMillis = (Long.parseLong(HIST_LONG.get(fis.getInt(TIMEOUT_KEY, 0))) * 1000L * 60L);
		appPswTime = fis.getLong(APPTIME_KEY, 0);
		counter = fis.getInt(COUNTER_KEY, 0);
		
		// The default index NR_AFISARI-5 = 3 selects "5" passwords from HIST_LONG.
		afisari = fis.getInt(AFISH_KEY, NR_AFISARI-5);
		pswdsArray = Account.createArray(fis.getString(PSWGENLIST_KEY, ""), Account.SplitPasswords, 0); 
		fis = this.getSharedPreferences("AccPrefs", MODE_PRIVATE);
		accIdOld = fis.getInt(ACCID_KEY, 0);
		activeAccount = new Account();
		accountList = Account.createArray(fis.getString("AccountsSave", getString(R.string.accnts)), Account.splitAccounts, 0);
		// accIdOld must be a valid index into accountList, or get throws.
		activeAccount.setAccount(accountList.get(accIdOld));
		// Setting the length fires the text watcher; on resumes after the first one afterShow is
		// already true, so this alone may regenerate the list.
		edTxtPswDig.setText(""+activeAccount.getPasswordLength());
		udateDate(activeAccount.getCurrentPasswordTime());
		setSpin(accSpinner,Account.getAccounts(accountList));
		accSpinner.setSelection(accIdOld);
		updateFields();
		
		// Regenerates only when the saved list size no longer matches the chosen count, or when
		// the strength saved on pause differs from the account's own; otherwise the list from the
		// last pause is shown again.
		if(pswdsArray.size()!=Integer.parseInt(HIST_LONG.get(afisari)) || pswPwr!=activeAccount.getPasswordStrength())
			pswdsArray = pswGen(HIST_LONG.get(afisari));
		pswList(pswdsArray);
				
		// Moves focus off the input fields onto the result label.
		txtrez.setFocusableInTouchMode(true);
		txtrez.requestFocus();
    }
    public void onPause(){
    	super.onPause();
    	// Both preference commits must succeed, or a toast reports the failure.
    	if(!writeInstanceState(this)) Toast.makeText(this, "Failed to write state!", Toast.LENGTH_LONG).show();		
    	
    }
    /**
     * Saves screen state to PassPrefs and the account list to AccPrefs. updateArray runs first so
     * the serialized account includes the current length and strength. Returns true only when both
     * commits succeed.
     */
    public boolean writeInstanceState(Context c){
    	SharedPreferences p = c.getSharedPreferences(PREFPASS_FILE,MODE_PRIVATE);
    	SharedPreferences.Editor e  = p.edit();
    	e.putString(PSWORD_KEY, edTxtWord.getText().toString());
    	e.putInt(PSWST_KEY, pSpinner.getSelectedItemPosition());
    	//time of the last successful app password check
    	e.putLong(APPTIME_KEY, appPswTime);

    	e.putString(PSWGENLIST_KEY, Account.saveToArray(pswdsArray, Account.SplitPasswords));
    	
    	updateArray(accIdOld);
    	SharedPreferences pa = c.getSharedPreferences("AccPrefs", MODE_PRIVATE);
		SharedPreferences.Editor ea = pa.edit();
		ea.putInt(ACCID_KEY, accSpinner.getSelectedItemPosition());
		ea.putString("AccountsSave", Account.saveToArray(accountList, Account.splitAccounts));
		// The ad counter goes into the PassPrefs editor with the other screen values, so it
		// survives restarts.
		e.putInt(COUNTER_KEY, counter);
		return (e.commit()&&ea.commit())?true:false;
    }
    /**
     * Parses epoch milliseconds. 0 shows the unknown label; any other value is formatted through
     * %tF and %tR as an ISO date plus 24-hour hours and minutes. A non-numeric string makes
     * parseLong throw.
     */
    private void udateDate(String timp){
    	time = Long.parseLong(timp);	
		tvDate.setText(time==0?getString(R.string.unknown):String.format("%tF %tR",time,time));
    }
    /**
     * Order matters: the widget values are written into activeAccount and stored at the old index
     * before setAccount overwrites the same object with the newly selected account. A pending edit
     * (needSave) first clears the row highlight through resetApasat.
     */
    private void updateArray(int idSelected){
    	
		if(needSave)//must save
			resetApasat();
		activeAccount.setPasswordStrength(pSpinner.getSelectedItemPosition());
		activeAccount.setPasswordLength(intTxtBox(edTxtPswDig.getText().toString(),999));
		accountList.set(accIdOld,activeAccount.getAccountString());
		
		accIdOld = idSelected; // active element is this at selecting event
		activeAccount.setAccount(accountList.get(idSelected)); // read to active account
		updateFields();
    }
    /**
     * Pushes the active account into the widgets; the length text change fires the watcher, and
     * setSelection can fire the strength listener.
     */
    private void updateFields(){
    	edTxtPswDig.setText(""+activeAccount.getPasswordLength()); //text char count
		pSpinner.setSelection(activeAccount.getPasswordStrength()); //strength of password
		udateDate(activeAccount.getCurrentPasswordTime()); //update date
    }
    /**
     * Stores which help message to show under HELP_KEY and commits at once; it uses no activity
     * state, so it is static.
     */
    public static void sendHelp(final Context c, final int msgHelp) {
		SharedPreferences p = c.getSharedPreferences(PREFPASS_FILE,MODE_PRIVATE);
    	SharedPreferences.Editor e  = p.edit();
    	e.putInt(HELP_KEY, msgHelp);    	
    	e.commit();	
	}
    /**
     * Returns the typed length, falling back to 8: empty gives 8, more than three characters shows
     * a toast and gives 8, and a number outside 1..max gives 8. With max 999, "12" gives 12, "0"
     * gives 8 and "1000" gives 8 with the toast.
     */
    private int intTxtBox(String stint,int max)
    {//get text from text box
    	
    	int nrver;
    	if(stint.length() < 1)
    		nrver = 8;
    	else if(stint.length() > 3)
    	{
    		Toast.makeText(this, String.format(this.getString(R.string.mesaj4)), Toast.LENGTH_LONG).show();
    		nrver = 8;
    	}
    	else{
    			nrver = Integer.parseInt(stint);
    			if(nrver > max || nrver < 1)
    	    		nrver = 8;
    		}
    	return nrver;
    }
    public boolean onCreateOptionsMenu(Menu menu){
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.passwords, menu);
        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Handle item selection
    	
    	counter++;
		if(interstitial.isReady() && counter>8)
		{
			interstitial.show();
			counter = 0;
		}
		
    	switch (item.getItemId()) {
    	case R.id.menBack:
    		finish();
            return true;
    	case R.id.menCopy:
    		this.incep_activ(new Intent(this.getBaseContext(),Settings.class),
    				R.string.mesajErrActiv);
            return true;
    	case R.id.menHist:
    		// History opens directly while the last successful check is newer than the timeout, or
    		// when the stored app password contains Account.empty; otherwise the password dialog
    		// comes first.
    		if(System.currentTimeMillis() - appPswTime > pswChkTimeMillis) {
	    		if(!getSharedPreferences(PREFPASS_FILE, MODE_PRIVATE).getString(APPSWRD_KEY, Account.empty).contains(Account.empty))
	    			{
	    				if(System.currentTimeMillis() - appPswTime > pswChkTimeMillis)
	    					passwordCheckDialog();
	    			}else
	    				this.incep_activ(new Intent(this.getBaseContext(),ShowPsw.class),
	    	    				R.string.mesajErrActiv);
    			} else this.incep_activ(new Intent(this.getBaseContext(),ShowPsw.class),
	    				R.string.mesajErrActiv);
            return true;

    	case R.id.menCalc:
    		// With an empty length box, verif writes "8", which regenerates through the text
    		// watcher, and the item reports false.
    		if(!verif())
    		{
				pswdsArray = pswGen(HIST_LONG.get(afisari));
				if(pswID>=0)
					resetApasat();
				updateTabel(pswdsArray);
				txtrez.setFocusableInTouchMode(true);
				txtrez.requestFocus();
				// Hides the soft keyboard after generating.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(txtrez.getWindowToken(), 0);
				return true;
    		}
    		return false;
    	case R.id.menEditAcc:
    		this.incep_activ(new Intent(this.getBaseContext(),Accounts.class),
    				R.string.mesajErrActiv);
    		return true;
        default:
            return false;
    	}
    }

	/**
	 * Returns true on error, meaning the length box was empty; in that case it also refills the
	 * box with 8 and shows a toast.
	 */
	private boolean verif()
	{// verify if is everything ok before generating
		boolean err = true;
		if(edTxtPswDig.getText().toString().length() <= 0)
		{
			edTxtPswDig.setText("8");
			Toast.makeText(this, String.format(this.getString(R.string.mesaj2a),this.getString(R.string.nrDig)), Toast.LENGTH_LONG).show();
		} else err = false;
		return err;
	}
	/**
	 * One listener serves both spinners and tells them apart by comparing the parent with the two
	 * fields.
	 */
	public class myOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		
		Activity mLocalContext;
		ArrayAdapter<String> mLocalAdapter;
		
		public myOnItemSelectedListener(Activity c, ArrayAdapter<String> ad) {
			
			mLocalContext = c;
			mLocalAdapter = ad;
		}
		public void onItemSelected(AdapterView<?> parent, View v, int pos, long row){
			if(parent == accSpinner) {
				// Runs on a real account change or while a row is highlighted; updateArray saves
				// the old account and loads the new one before a fresh list is generated for it.
				if(pswID>=0 || accIdOld!=pos){ //active account has changed
					updateArray(pos);
					pswdsArray = pswGen(HIST_LONG.get(afisari));
					resetApasat();
					updateTabel(pswdsArray);
				}
			}
			if(parent == pSpinner) {
				// Only a position different from the account's stored strength regenerates; pswGen
				// already reads the new position from the spinner, and the account is updated
				// afterwards.
				if(pos != activeAccount.getPasswordStrength()){
					pswdsArray = pswGen(HIST_LONG.get(afisari));
					if(pswID>=0)
						resetApasat();
					updateTabel(pswdsArray);
					activeAccount.setPasswordStrength(pos);
				}
			}
			// Every selection event counts toward the interstitial, even one that changes nothing.
			counter = counter +1;
		}
		public void onNothingSelected(AdapterView<?> parent) {
			// There is no true implementation needed, so this method remains empty
		}		
	}

	/**
	 * Gives the spinner a string adapter and the shared selection listener.
	 */
	private void setSpin(final Spinner mSpinner, final ArrayList<String> spinnerArray){
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_dropdown_item, spinnerArray);

		adapter.setDropDownViewResource(R.layout.simple_spinner_item);
		mSpinner.setAdapter(adapter);
		
			//need context that is the reason for inner class	
		AdapterView.OnItemSelectedListener spinnerListener = new myOnItemSelectedListener(this, adapter);
		mSpinner.setOnItemSelectedListener(spinnerListener);
	}

	/**
	 * Linear search that returns true at the first element equal to numar; an empty array gives
	 * false.
	 */
	public static boolean hasInt(final int[] arr, final int numar){
		boolean bul = false;
		for(int i=0;i<arr.length;i++){
			if(arr[i] == numar){
				bul = true;
				break;
			}	
		}
		return bul;
	}
	private void editPsw(){
		
		// The index is captured now, so Update writes back to this row even if the selection
		// changes before the dialog is confirmed. A confirmed edit replaces the list entry,
		// refreshes the texts and sets needSave.
		final int listId = pswID;

		LinearLayout llay = new LinearLayout(this);
		llay.setBackgroundColor(Color.parseColor(getString(R.color.mytxtbkColor)));
		llay.setOrientation(LinearLayout.VERTICAL);
		final EditText edTxt = new EditText(this);
		edTxt.setTextAppearance(this, R.style.myTitleTV);
		edTxt.setBackgroundColor(Color.parseColor(getString(R.color.color1)));
		edTxt.setText(pswdsArray.get(listId));
		
		TextView txtV = new TextView(this);
		txtV.setTextAppearance(this, R.style.myTitleTV);
		txtV.setHeight(40);
		txtV.setText(getString(R.string.msgPswEdit));
		txtV.setTextSize(16);
		llay.addView(txtV);
		llay.addView(edTxt);
		
		ScrollView scrlV = new ScrollView(this);	 
		
		scrlV.addView(llay);
		
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(R.string.pswEdit)
				.setCancelable(true).setView(scrlV)
				.setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String value = edTxt.getText().toString();
						pswdsArray.set(listId, value);
						updateTabel(pswdsArray);
						needSave = true;
					}
				}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog2 = builder2.create();
		dialog2.show();
	}
	/**
	 * Handles a row tap. Tapping the highlighted row opens the editor; tapping another row first
	 * restores the old row's stripe colour. Either way the text goes to the clipboard, and the
	 * tapped row turns white with its save icon shown. Row views are found by offsets from the row
	 * index: text +1000, outer row +2000, inner box +2500, save icon +3000, so row 3 uses 1003,
	 * 2003, 2503 and 3003.
	 */
	private void apasat(String str, final int id){
		
		int parseColor = 0; 
		if(pswID == id)
			editPsw(); 
		else if(pswID>=0) {
			LinearLayout l2, l21;
			TextView txtView;
			ImageView myImage;
			
			// Even rows use color1 and odd rows color10, the same striping afiseazaTabel applies.
			if(Math.abs(pswID)%2 == 0) parseColor = Color.parseColor(getString(R.color.color1));
			else parseColor = Color.parseColor(getString(R.color.color10));
		
			l2 = (LinearLayout)findViewById(pswID+2000);
			l2.setBackgroundColor(parseColor);
			l21 = (LinearLayout)findViewById(pswID+2500);
			l21.setBackgroundColor(parseColor);
		
			txtView = (TextView)findViewById(pswID+1000);
			txtView.setTextColor(Color.WHITE);
			myImage = (ImageView)findViewById(pswID+3000);
			myImage.setVisibility(View.INVISIBLE);
		}
		ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(str);
		time = System.currentTimeMillis();
		
		LinearLayout l1,l11;
		TextView txtView;
		ImageView myImage;

		l1 = (LinearLayout)findViewById(id+2000);
		l1.setBackgroundColor(Color.WHITE);
		l11 = (LinearLayout)findViewById(id+2500);
		l11.setBackgroundColor(Color.WHITE);
		
		txtView = (TextView)findViewById(id+1000);
		txtView.setTextColor(Color.parseColor(getString(R.color.mytxtbkSelect)));
		myImage = (ImageView)findViewById(id+3000);
		myImage.setVisibility(View.VISIBLE);
		epochTime = ""+System.currentTimeMillis();
		pswID = id;
	}
	/**
	 * Shows mesaj in an editable box; Yes clears needSave and No sets it, with nothing else
	 * changed.
	 */
	public void dialogDelPsw(String mesaj){
		
		LinearLayout llay = new LinearLayout(this);
		llay.setId(10);
		llay.setBackgroundColor(Color.parseColor(getString(R.color.mytxtbkColor)));
		llay.setOrientation(LinearLayout.VERTICAL);
		
		TextView txtV = new TextView(this);
		txtV.setTextAppearance(this, R.style.myTitleTV);
		txtV.setText(getString(R.string.msgAddAcc));
		txtV.setTextSize(20);
		final EditText edTxt = new EditText(this);
		edTxt.setId(500);
		edTxt.setTextAppearance(this, R.style.myTitleTV);
		edTxt.setBackgroundColor(Color.parseColor(getString(R.color.color1)));
		edTxt.setText(mesaj);
		llay.addView(txtV);
		llay.addView(edTxt);

		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(R.string.title_activity_accounts)
			.setCancelable(true).setView(llay)
				.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						needSave = false;
					}
				}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						needSave = true;
						dialog.dismiss();
					}
				});
		AlertDialog dialog2 = builder2.create();
		dialog2.show();
	}
	private void afisMesaj(String mesaj){
		
		Toast.makeText(this, String.format(mesaj), Toast.LENGTH_LONG).show();
	}
	/**
	 * Asks the stored recovery question. An answer exactly equal to the stored one (case-sensitive
	 * equals) opens NrGen; anything else shows a no-match toast.
	 */
	public void dialogForgPsw()
	{
		SharedPreferences fis = this.getSharedPreferences(PREFPASS_FILE, MODE_PRIVATE);
		final String answer = fis.getString(RECOVA_KEY, Account.empty);
		String question = fis.getString(RECOVQ_KEY, Account.empty);

		LinearLayout llay = new LinearLayout(this);
		llay.setId(10);
		llay.setBackgroundColor(Color.parseColor(getString(R.color.mytxtbkColor)));
		llay.setOrientation(LinearLayout.VERTICAL);
		final EditText edTxt = new EditText(this);
		edTxt.setId(15);
		edTxt.setTextAppearance(this, R.style.myTitleTV);
		edTxt.setBackgroundColor(Color.parseColor(getString(R.color.color1)));
		
		TextView txtVQ = new TextView(this);
		txtVQ.setTextAppearance(this, R.style.myTitleTV);
		txtVQ.setText(question);
		txtVQ.setTextSize(17);
		llay.addView(txtVQ);
		llay.addView(edTxt);
		
		ScrollView scrlV = new ScrollView(this);	 
		
		scrlV.addView(llay);
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(R.string.answerQ)
			.setCancelable(true).setView(scrlV)
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String value = edTxt.getText().toString();
						if(answer.equals(value))
							
							Passwords.this.incep_activ(new Intent(Passwords.this.getBaseContext(),NrGen.class),
				    				R.string.mesajErrActiv);
						else afisMesaj(getString(R.string.msgNoAnswer));
					}
				}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog2 = builder2.create();	
		dialog2.show();
	}
	/**
	 * On an exact match with the stored app password, records the current time in appPswTime,
	 * which lets later history requests skip the dialog until pswChkTimeMillis has passed, then
	 * opens ShowPsw.
	 */
	private void verifAuthentication(final String password){
		
		SharedPreferences fis = this.getSharedPreferences(PREFPASS_FILE, MODE_PRIVATE);
		String ver = fis.getString(APPSWRD_KEY, Account.empty);
			
		if(ver.equals(password)){
			appPswTime = System.currentTimeMillis();
			this.incep_activ(new Intent(this.getBaseContext(),ShowPsw.class),
    				R.string.mesajErrActiv);
		}
		else{
			Toast.makeText(this,String.format(this.getString(R.string.msgNoMatch)), Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Password-masked prompt: OK checks the input through verifAuthentication, and the neutral
	 * button switches to the recovery-question dialog.
	 */
	public void passwordCheckDialog()
	{
		
		LinearLayout llayo = new LinearLayout(this);
		llayo.setId(10);
		llayo.setBackgroundColor(Color.parseColor(getString(R.color.mytxtbkColor)));
		llayo.setOrientation(LinearLayout.VERTICAL);
		final EditText edTxto = new EditText(this);
		edTxto.setId(15);
		edTxto.setTextAppearance(this, R.style.myTitleTV);
		edTxto.setBackgroundColor(Color.parseColor(getString(R.color.color1)));
		edTxto.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		TextView txtVo = new TextView(this);
		txtVo.setTextAppearance(this, R.style.myTitleTV);
		txtVo.setText(getString(R.string.msgPswEnter));
		txtVo.setTextSize(16);
		llayo.addView(txtVo);
		llayo.addView(edTxto);
		
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setTitle(R.string.title_activity_accounts)
			.setCancelable(true).setView(llayo)
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int which) {
						verifAuthentication(edTxto.getText().toString());
					}
				}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNeutralButton(getString(R.string.btnForgot), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialogForgPsw();
					}
				});
			AlertDialog dialog1 = builder1.create();
			dialog1.show();
	}
	/**
	 * Starts an activity in a new task after saving the screen size measured from textViewLo; if
	 * no activity matches, the given message resource is shown as a short toast instead.
	 */
	private void incep_activ(Intent OptIntent, int mesaj)
	{
		TextView txviewTW = (TextView)findViewById(R.id.textViewLo);
		MainActivity.saveScreenSize(getBaseContext(), txviewTW);
		OptIntent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(OptIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, mesaj, Toast.LENGTH_SHORT).show();
	    	 }
	}
	/**
	 * Builds one row per string under llPswTabel: an outer layout holding a hidden save icon and
	 * an inner centred box with bold text. Ids follow the offsets apasat and resetApasat expect;
	 * they stay distinct below 500 rows, and HIST_LONG asks for at most 30.
	 */
	private void afiseazaTabel(ArrayList<String> array){
		
		LinearLayout row;
		int parseColor;
		LinearLayout l1, l2;
		row = (LinearLayout) findViewById(R.id.llPswTabel);
		row.setOrientation(LinearLayout.VERTICAL);
		ImageView myImage;
		TextView txtView;
		LinearLayout.LayoutParams params;
		for(int i=0;i<array.size();i++) {
			if(i%2 == 0) parseColor = Color.parseColor(getString(R.color.color1));
			else parseColor = Color.parseColor(getString(R.color.color10));
			
			// Captured per row for the click handlers.
			final int idll = i;
			l1 = new LinearLayout(this);
			l1.setId(i+2000);
			l1.setBackgroundColor(parseColor);
			
			myImage = new ImageView(this);
			myImage.setVisibility(View.INVISIBLE);
			myImage.setImageResource(R.drawable.saveps);
			myImage.setId(i+3000);
			myImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					savePsw(idll);	
				}
			});

			l1.addView(myImage);
			
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			
			l2 = new LinearLayout(this);
			l2.setGravity(Gravity.CENTER);
			l2.setId(i+2500);
			l2.setBackgroundColor(parseColor);
			
			txtView = new TextView(this);
			txtView.setTextColor(Color.WHITE);
			txtView.setTextSize(20);
			txtView.setTypeface(null, Typeface.BOLD);
			txtView.setGravity(Gravity.CENTER);
			txtView.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			txtView.setId(i+1000);
			txtView.setText(array.get(i));
			l2.addView(txtView,params);
			
			l1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
			
					// Reads pswdsArray at tap time rather than the array passed in, so rows keep
					// copying the current list after updateTabel refreshes texts in place.
					apasat(pswdsArray.get(idll), idll);
					counter = counter+1;
					
					if(interstitial.isReady() && counter>8)
					{
						interstitial.show();
						counter = 0;
					}			
				}
			});
			l1.addView(l2,params);
			row.addView(l1);
		}
	}	
	/**
	 * Undoes apasat's highlight, moves to the no-selection state -2 and clears needSave; with -1
	 * or -2 it does nothing.
	 */
	private void resetApasat() {
		
		if(pswID>=0) {
			int parseColor;
			if(pswID%2 == 0) parseColor = Color.parseColor(getString(R.color.color1));
			else parseColor = Color.parseColor(getString(R.color.color10));
			
			LinearLayout l2, l21;
			TextView txtView;
			
			l2 = (LinearLayout)findViewById(pswID+2000);
			l2.setBackgroundColor(parseColor);
			txtView = (TextView)findViewById(pswID+1000);
			txtView.setTextColor(Color.WHITE);
			
			l21 = (LinearLayout)findViewById(pswID+2500);
			l21.setBackgroundColor(parseColor);
			findViewById(pswID+3000).setVisibility(View.INVISIBLE);
			pswID = -2;
			needSave = false;
		}
	}
	/**
	 * Rebuilds the table only when the row count differs from the list size, then rewrites each
	 * row's text through id i+1000.
	 */
	private void updateTabel(ArrayList<String> strarray) {
		LinearLayout tabel = (LinearLayout)findViewById(R.id.llPswTabel);
		if(tabel.getChildCount() != strarray.size()) { // the count changed in Settings
			tabel.removeAllViews();
			afiseazaTabel(strarray);
		}
		for(int i=0; i<strarray.size(); i++)
		{
			TextView txtView;
			txtView = (TextView)findViewById(i+1000);
			txtView.setText(strarray.get(i));
		}
	}
	/**
	 * Returns one digit: 0..9 as decimal text and 10..15 as A..F; other values come back as
	 * decimal text.
	 */
	private static String nrHex(final int nr)
	{
		String st1 = String.valueOf(nr);
		switch(nr)
		{
		case 10:
			st1 = "A";break;
		case 11:
			st1 = "B";break;
		case 12:
			st1 = "C";break;
		case 13:
			st1 = "D";break;
		case 14:
			st1 = "E";break;
		case 15:
			st1 = "F";break;
		}
		return st1;
	}
	/**
	 * Builds digits random digits in base 2, 8, 10 or 16, chosen by nrFormat 0..3. For example,
	 * nrFormat 3 with 4 digits can give "3F0A". 0 digits gives an empty string, and nrFormat
	 * outside 0..3 throws.
	 */
	public static String generateNo(final int nrFormat, final int digits){
		
		int []nr = new int [] { 2, 8 , 10, 16 };
		String st = "";
		Random rnd = new SecureRandom();
		
		for(int i=0;i<digits;i++) {
			st += nrHex(rnd.nextInt(nr[nrFormat]));
		}
		return st;
	}
	/**
	 * Keeps the groups whose flag character at the same position is '1', so flags "1010" over four
	 * groups keep groups 0 and 2. checkBoxes needs at least as many characters as there are
	 * groups.
	 */
	private ArrayList<String> createStrengthArray(final ArrayList<String> strengthArr, final String checkBoxes) {
    	
    	ArrayList<String> newArr = new ArrayList<String>();
    	for(int i=0;i<strengthArr.size();i++)
    	{
    		if(checkBoxes.charAt(i) == '1')
    			newArr.add(strengthArr.get(i));
    	}
    	return newArr;
    }
	/**
	 * Returns lung group indices below streng. The first min(lung, streng) slots are 0, 1, 2...,
	 * so every group appears when the password is long enough, and the rest are random. Slots 0
	 * through lung/2 are then each swapped with a random slot. For lung 6 and streng 3 the start
	 * is [0,1,2,r,r,r]; streng 0 or less gives all zeros.
	 */
	public static int[] gnrNr(final int lung, final int streng){
		
		int k = 0, i = 0, tmp;
		int[] gNr = new int[lung];
		Random rnd = new SecureRandom();
		for(k = 0; k< lung;k++) {
			if(streng > 0){
				gNr[k] = streng>k?k:rnd.nextInt(streng); 
			}else gNr[k] = 0;
		}
		int chng;
		
		for(i = 0;i<=gNr.length/2;i++) {
			chng = rnd.nextInt(gNr.length);
			tmp = gNr[i];
			gNr[i] = gNr[chng];
			gNr[chng] = tmp;
		}	
		return gNr;
	}
	/**
	 * Generates from the user's character groups. When the word is longer than digits, the length
	 * grows by a random 1..(wordLen-digits), so "elephants" with 6 digits gives 7 to 9 characters;
	 * otherwise the length is digits.
	 */
	private String pswGenFromSettings(final String word, final int digits, final int strength) {
		
		int i = 0, l, lung, temp, start, rand;
		char tempSt;
		String st1 = "";
		ArrayList<String> strArray;
		char []chrList; 
		int []nr;

		int wordLen = word.length();
		Random rnd = new SecureRandom();
		
		temp = wordLen<=digits?0:rnd.nextInt((wordLen-digits))+1;
		lung = wordLen>digits?digits+temp:digits;
    	start = wordLen<digits?(rnd.nextInt(digits - wordLen))+1:0;
	    
    	// The strength picks a flag row from chkBoxArray, capped at row 4.
    	int intStrengt = strength > 4?4:strength; // 0,1,2,3,4
    	strArray = createStrengthArray(chrPsw, chkBoxArray.get(intStrengt));
	    
	    // With no group enabled, it falls back to the default generator one strength higher.
	    if(strArray.size() >= 1){
			chrList = new char[lung];
			
			for(l=wordLen>digits?temp:start;l<(wordLen>digits?lung:wordLen);l++)
				chrList[l] = word.toCharArray()[l];
			
			int arrSize = strArray.size(); 
			nr = gnrNr(lung, arrSize);
			
			for(i=0; i<lung;i++) {
		
				// A group index below 5 draws a random character from that group; a higher one
				// draws a random letter of the word, or from the first group when the word is
				// empty.
				if(nr[i]<5) { 
					chrList[i] = 
						strArray.get(nr[i]).charAt(rnd.nextInt(strArray.get(nr[i]).length()));
					
				} else {
					
					chrList[i] = wordLen>0?word.charAt(rnd.nextInt(word.length())):
						strArray.get(0).charAt(rnd.nextInt(strArray.get(0).length()));
					
						// The flag at position 4 of the strength row adds a random swap of
						// neighbouring characters.
						if(chkBoxArray.get(strength).charAt(4)=='1'){ // consec rules
							rand=rnd.nextInt((chrList.length));
							if(rand>0 && rand<chrList.length){
								tempSt = chrList[rand];
								chrList[rand] = chrList[rand-1];
								chrList[rand-1] = tempSt;
							}
						 }
				}
			}
			
			// A final random swap of neighbouring characters; a draw of 0 leaves the array
			// unchanged.
			rand=rnd.nextInt((chrList.length));
			if(rand>0 && rand<chrList.length){
				tempSt = chrList[rand];
				chrList[rand] = chrList[rand-1];
				chrList[rand-1] = tempSt;
			}
		for(int k = 0; k < chrList.length; k++)	st1 += chrList[k];
		} else st1 = defaultPswGen(word, digits,strength+1);//tot ramane default
	return st1;	
	} 
	
	/**
	 * Default generator: gnrNr gives group indices below strength over the built-in letter groups,
	 * and word characters are replaced through the litere_array table.
	 */
	private String defaultPswGen(final String word, final int digits, final int strength) {
		int i = 0, l, lung, temp, start, index = 0, rand;
		char tempSt;
		String st1 = "";
		ArrayList<String> chrPsw;
		String [] chrChange;
		int []nr;
		char []chrList; 

    	
		int wordLen = word.length();
		Random rnd = new SecureRandom();
		
		// Same length rules as pswGenFromSettings; start is a random offset 1..(digits-wordLen)
		// when the word is shorter, otherwise 0.
		temp = wordLen<=digits?0:rnd.nextInt((wordLen-digits))+1;
		
		lung = wordLen>digits?digits+temp:digits;
    	start = wordLen<digits?(rnd.nextInt(digits - wordLen))+1:0;
	    
    	chrPsw = Account.createArray(getString(R.string.letters), Account.splitAccounts, 0);
		chrChange = getResources().getStringArray(R.array.litere_array);
	    
		nr = gnrNr(lung, strength);
		chrList = new char[lung];
		
		for(l=wordLen>digits?temp:start;l<(wordLen>digits?lung:wordLen);l++)
			chrList[l] = word.toCharArray()[l];
		
		// Positions are 1-based here. Before start a random group character is used, up to the
		// word length a substitution, and beyond that again a random group character.
		for(i=1; i<=lung;i++) {
	
			if(i<start) { 
				chrList[i-1] = chrPsw.get(nr[i-1]).charAt(rnd.nextInt(chrPsw.get(nr[i-1]).length()));
				
			} else if(i<=wordLen) {
							// Maps the character to a table row: lowercase counts from 'a',
							// uppercase from 'A' and other printable characters from '!', so 'c'
							// and 'C' both give row 2. Anything outside the printable range picks
							// a random row 0..24. The column is this slot's group index.
							int lIndex = chrList[i-1];
					
							if(lIndex < 126 && lIndex > ' ')
							{
        						if(lIndex>96) index = lIndex-97;
        						else if(lIndex>'@') index = lIndex-65;
        						else if(lIndex>' ') index = lIndex-33;
							}
							else index = rnd.nextInt(25);
						chrList[i-1] = chrChange[index].charAt(nr[i-1]);
					
			} else {
					chrList[i-1] = chrPsw.get(nr[i-1]).charAt(rnd.nextInt(chrPsw.get(nr[i-1]).length()));
					
				}
		}
		rand=rnd.nextInt((chrList.length));
		if(rand>0 && rand<chrList.length){
			tempSt = chrList[rand];
			chrList[rand] = chrList[rand-1];
			chrList[rand-1] = tempSt;
		
		}
		nr = null;
		for(int k = 0; k < chrList.length; k++)	st1 += chrList[k];
		return st1;
	}
	/**
	 * Chooses the generator from the combined strength (spinner position plus pswGen's k). Below
	 * 5, generateNo(strength-1) gives base 2, 8, 10 or 16; from 5 up, the default generator gets
	 * strength-4 and the settings generator gets strength-5 with a lowercased word. With k = 1,
	 * position 3 gives hex and position 4 gives letters.
	 */
	private String pswChrGen(final String word, final int digits, final int strength) {
		
		String st1;
		if(strength < 5) st1 = generateNo(strength-1, digits);
		else 
			if(isDefault) st1 = defaultPswGen(word, digits, strength-4);
			else st1 = pswGenFromSettings(word.toLowerCase(), digits, strength-5);
		return st1;
	}
	/**
	 * Makes row id the account's current password, stamped with the current time, stores the
	 * widget length and strength, and commits the account list to AccPrefs at once instead of
	 * waiting for onPause.
	 */
	private void savePsw(final int id){
		
		Toast.makeText(this, String.format(this.getString(R.string.msgPswSaved)), Toast.LENGTH_LONG).show();
		long ti = System.currentTimeMillis();
		
		epochTime = ""+ti;
		
		//save password and time
		activeAccount.updateCurrentPassword(pswdsArray.get(id), epochTime);
		
		tvDate.setText(String.format("%tF %tR",ti,ti));
		activeAccount.setPasswordStrength(pSpinner.getSelectedItemPosition());
		activeAccount.setPasswordLength(intTxtBox(edTxtPswDig.getText().toString(),999));
		
		accountList.set(accIdOld,activeAccount.getAccountString());
		
		SharedPreferences pa = this.getSharedPreferences("AccPrefs", MODE_PRIVATE);
		SharedPreferences.Editor ea = pa.edit();
		ea.putString("AccountsSave", Account.saveToArray(accountList, Account.splitAccounts));
		ea.commit();
		
	}
	/**
	 * Generates nr_psw passwords, retrying each until it is not in the account's history, not
	 * already in the list and not contained in the current password. After every 200 failed tries
	 * k rises, moving to a stronger generator, and k is not reset between passwords. Binary at
	 * length 3 has only 8 values, so collisions can push it on to octal.
	 */
	private ArrayList<String> pswGen (final String nr_psw){
		
		int k = 1;
		ArrayList<String> pswArray = new ArrayList<String>();
		String parola;
		int i,j,nrSize;
		nrSize = intTxtBox(edTxtPswDig.getText().toString(),999);
		for(j=0;j<Integer.parseInt(nr_psw);j++)
		{
			i = 0;
			do{
				if(i % 200 == 199)//every 200 tries without a unique password
					k++;//changes strength
				parola = pswChrGen(edTxtWord.getText().toString(), nrSize,(pSpinner.getSelectedItemPosition()+k));
				i = i + 1;
			} while(activeAccount.getPasswordHistory().contains(parola) || pswArray.contains(parola) 
					|| activeAccount.getCurrentPassword().contains(parola));
			pswArray.add(parola);
		}
		return pswArray;
	}
	/**
	 * The first call builds the table and enables the text watcher; later calls clear any
	 * highlight and refresh in place. Either way the list counts as unedited.
	 */
	private void pswList(ArrayList<String> pswGenerated){
		
		if(pswID == -1) // not afisat
		{
			afiseazaTabel(pswGenerated);
			pswID = -2;
			afterShow = true;
		} else {
				if(pswID>=0) // selected
					resetApasat();
				updateTabel(pswGenerated);
				}
		needSave = false;
	}
	/**
	 * Click handler for the screen's buttons, dispatched by view id; each click counts toward the
	 * interstitial like the menu does.
	 */
	public void myClickPswH(View viu){
		Intent browserIntent;
		Intent accLink;
		String stw;
		counter++;
		if(interstitial.isReady() && counter>8)
		{
			counter = 0;
			interstitial.show();
		}

		InputMethodManager imm;
		switch (viu.getId()){
		
		case R.id.linearLayout608:
			browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(st_play));
			MainActivity.incep_activ(this, browserIntent, R.string.mesajErrActiv);
			break;
			
		case R.id.backPsw:
			finish();
			break;
		// Same generation step as the Calc menu item.
		case R.id.gopsw:
			if(!verif())
    		{
				pswdsArray = pswGen(HIST_LONG.get(afisari));
				if(pswID>=0)
					resetApasat();
				updateTabel(pswdsArray);
				txtrez.setFocusableInTouchMode(true);
				txtrez.requestFocus();
				imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(txtrez.getWindowToken(), 0);
    		}	
			break;
		case R.id.sett:
			this.incep_activ(new Intent(this.getBaseContext(),Settings.class),
    				R.string.mesajErrActiv);
			break;
		// Closes this screen before starting Accounts.
		case R.id.accounts:
			finish();
			this.incep_activ(new Intent(this.getBaseContext(),Accounts.class),
    				R.string.mesajErrActiv);
			break;
		case R.id.pswTable:
			// The app password prompt applies only when pswCheck is on, the grace period has
			// passed and the stored password does not contain Account.empty; every other case
			// opens ShowPsw directly.
			if(pswCheck) {
					if(System.currentTimeMillis() - appPswTime > pswChkTimeMillis) {
						SharedPreferences fis = this.getSharedPreferences(PREFPASS_FILE, MODE_PRIVATE);
						String ver = fis.getString(APPSWRD_KEY, Account.empty);
							
						if(!ver.contains(Account.empty)) {
						if(System.currentTimeMillis() - appPswTime > pswChkTimeMillis)	
							passwordCheckDialog();
						}
						else this.incep_activ(new Intent(this.getBaseContext(),ShowPsw.class),
			    				R.string.mesajErrActiv);
				}else this.incep_activ(new Intent(this.getBaseContext(),ShowPsw.class),
	    				R.string.mesajErrActiv);
			} else this.incep_activ(new Intent(this.getBaseContext(),ShowPsw.class),
    				R.string.mesajErrActiv);
			break;
		case R.id.linktogo:
			stw = activeAccount.getLoginURL();
			StringBuilder rez = new StringBuilder(stw.contains("://") ? "" : "http://");
			rez.append(Account.empty.equals(stw)?"www.google.com":stw);
			accLink = new Intent(Intent.ACTION_VIEW, Uri.parse(rez.toString()));
			startActivity(accLink); 
			break;
		}
	}
	public final static String st_play ="market://search?q=sample%20developer&c=apps";

	public final static String PSWORD_KEY = "Word";
	public final static String PSWST_KEY = "Streng";
	
	//password strength array
	public final static String STRENGTHARRAY_KEY = "pswStrengthArray";
	//password strength check boxes
	public final static String STRECHKB_KEY = "pswStrChk";
	//index of the password check timeout in HIST_LONG
	public final static String TIMEOUT_KEY = "timeoutk";
	
	
	public final static String NR_SIZE = "nrSize";
	public final static String NR_TOU = "ToU";
	public static final String NR_FVAL = "FromVal";
	public static final String NR_FROMU = "FrormU";

	public final static String ACCID_KEY = "ACCid"; // storing active account
	
	public final static int MAX_PSW_L = 99; //don't generate more than
	
	public final static String COUNTER_KEY ="Counter";
	
	public final static String PSWLSTCHK_KEY = "pswLastChk";
	public final static String PSWCHECK_KEY = "pswCheck";
	public final static String APPTIME_KEY = "AppTime";
	public final static String APPSWRD_KEY = "AppPswrd";
	public final static String PSWREZ_KEY = "pswRez";
	public final static String PNRDIGPSW_KEY = "pswNrDig"; 
	public final static String PSWSELECT_KEY = "pswSel";
	public final static String PAROLASTR_KEY = "paroleArr";
	public final static String PSWGENLIST_KEY = "pswGenList";
	public final static String PSWDEFAULT_KEY = "pswDefault";
	public final static String LIMBA_KEY = "pswLimbaSel";
	public final static String HELP_KEY = "pswHelp";
	public final static String RECOVQ_KEY = "setRecPswQ";
	public final static String RECOVA_KEY = "setRecPswA";
	public final static String AFISH_KEY = "pswAfish";
	public final static String DEFAULTLIMBA_KEY = "defaultLimba";
		
	/**
	 * Preference file for generator settings and screen state; accounts are kept in "AccPrefs".
	 */
	public final static String PREFPASS_FILE = "PassPrefs";
	
	/**
	 * Spinner position 4, the first one pswChrGen maps to a letter generator when k is 1.
	 */
	public final static int DEFAULT_POSITION = 4;
	
	/**
	 * Base for the default HIST_LONG index, NR_AFISARI-5 = 3.
	 */
	public final static int NR_AFISARI = 8;
	
	/**
	 * Read by stored index both as the number of passwords to generate and as the app password
	 * timeout in minutes.
	 */
	public static final ArrayList<String> HIST_LONG = new ArrayList<String>(Arrays.asList("1","2","3","5","10","15","20","25","30"));
}

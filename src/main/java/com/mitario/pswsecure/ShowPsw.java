/*
 * Shows one account's current password and its password history as a list of tappable rows, and
 * lets the user reveal, copy, add, edit and delete entries. onCreate loads the account list from
 * the "AccPrefs" preferences, takes the entry at the saved index into activeAccount and builds the
 * rows with afiseazaTabel. Each later change mutates activeAccount and then either rewrites the
 * row texts in place (updateTabel) or clears and rebuilds the rows (addPsw, delPsw). Rows are
 * found again through computed view ids, and oldId remembers the selected row between taps.
 * onPause writes the account back into the list and saves it along with an interaction counter
 * that paces an interstitial ad.
 */
package com.mitario.pswsecure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.doubleclick.DfpInterstitialAd;

import java.util.ArrayList;

public class ShowPsw extends Activity {

	/**
	 * Account being displayed and edited; loaded from accountList at accId in onCreate and written
	 * back into that slot by writeInstanceState.
	 */
	private Account activeAccount;
	private TextView txtrez, tvTxtUser;
	/**
	 * accId is the index of activeAccount in accountList; oldId is the view id (2000 plus row
	 * number) of the selected row, or -1 when none is selected; counter counts taps and menu picks
	 * toward the next interstitial and is kept in "PassPrefs" across visits.
	 */
	private int accId, oldId, counter;
	private ArrayList<String> accountList;
	private SharedPreferences fis;
	/**
	 * apasatChk becomes true once a row is tapped after the last rebuild and gates the edit and
	 * delete buttons; showAllPsw records whether every row currently shows its plain password.
	 */
	private boolean apasatChk, showAllPsw;
	private DfpInterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.setLimba(getBaseContext());
		setContentView(R.layout.activity_show_psw);

		setTitle(getString(R.string.showPswHist));
		tvTxtUser = (TextView) findViewById(R.id.tvAccTxt);
		txtrez = (TextView) findViewById(R.id.textViewShP);
		apasatChk = false;

		// The saved account string falls back to the default string resource when nothing was
		// saved; the index defaults to 1, so the list must then hold at least two entries for
		// get(accId) to succeed.
		fis = getSharedPreferences("AccPrefs", MODE_PRIVATE);
		accountList = Account.createArray(
				fis.getString("AccountsSave", getString(R.string.accnts)),
				Account.splitAccounts, 0);
		accId = fis.getInt("ACCid", 1);
		this.activeAccount = new Account();
		activeAccount.setAccount(accountList.get(accId));
		tvTxtUser.setText(" " + activeAccount.getAccountName());
		afiseazaTabel(activeAccount);
		// -1 marks that no row is selected yet, which apasat and delPsw both check.
		oldId = -1;

		// Look up the AdView as a resource and load a request.
		AdView mAdView = (AdView) this.findViewById(R.id.adViewHist);
		AdRequest adRequest = new AdRequest();
		adRequest.addKeyword("financial travel monney");
		mAdView.loadAd(adRequest);

		// Create an interstitial ad
		interstitial = new DfpInterstitialAd(this,
				getString(R.string.adIhist));
		// Create ad request.
		AdRequest reclama = new AdRequest();
		// Loading the interstitial up front lets it already be ready when the counter passes 8 in
		// one of the tap handlers.
		interstitial.loadAd(reclama);

	}

	@Override
	public void onResume() {
		super.onResume();
		// This local fis shadows the field and reads the counter from the separate "PassPrefs"
		// preferences; showAllPsw is reset, so the next show-all toggle reveals.
		SharedPreferences fis = getSharedPreferences("PassPrefs", MODE_PRIVATE);
		counter = fis.getInt("Counter", 0);
		showAllPsw = false;
	}

	// cand paraseste applicatia
	@Override
	public void onPause() {
		super.onPause();
		// Saving on every pause keeps dialog edits once the user leaves; a failed commit only
		// shows a toast.
		if (!writeInstanceState(this))
			Toast.makeText(this, "Failed to write state!", Toast.LENGTH_LONG)
					.show();
	}

	/* save changes */
	public boolean writeInstanceState(Context c) {
		SharedPreferences p = c.getSharedPreferences("AccPrefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		// activeAccount is a separate object from the list's strings, so its serialized form is
		// put back into its slot before the whole list is serialized.
		accountList.set(accId, activeAccount.getAccountString());
		e.putString("AccountsSave",
				Account.saveToArray(accountList, Account.splitAccounts));
		// counter
		SharedPreferences ff = c.getSharedPreferences("PassPrefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ea = ff.edit();
		ea.putInt("Counter", counter);
		// True only when both commits succeed; because && short-circuits, the counter is not
		// committed if the account commit fails.
		return e.commit() && ea.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_psw, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		counter++;
		// The interstitial shows on the ninth counted action (counter above 8) if it has loaded,
		// and the count restarts at 0; if it is not ready the count keeps growing and it shows on
		// the first action after it is.
		if (interstitial.isReady() && counter > 8) {
			interstitial.show();
			counter = 0;
		}
		switch (item.getItemId()) {
		case R.id.menAddPsw:
			dialogAddPsw();
			return true;
		case R.id.menBack:
			this.finish();

			return true;
		case R.id.menPswAll:
			// Toggles reveal; updateTabel rewrites the existing rows' texts rather than rebuilding
			// them.
			if (showAllPsw) {
				showAllPsw = false;
				updateTabel(activeAccount, showAllPsw);
			} else {
				showAllPsw = true;
				updateTabel(activeAccount, showAllPsw);
			}
			return true;
		default:
			// Unhandled items return false so the framework may process them.
			return false;
		}

	}

	/**
	 * Builds one row: i 0 is the current password, i of 1 or more is history entry i-1. The row
	 * gets id i+2000, its password text i+1000 and its date text i+1500, so children are found by
	 * offset from the row id (row 2003 gives text 1003 and date 1503).
	 */
	private LinearLayout fillLinearLayout(Account acc, int i) {
		LinearLayout l1 = new LinearLayout(this);
		int culoare;
		String mesaj;
		// Colors alternate by parity; since the row id i+2000 has the same parity as i, apasat can
		// restore the color from oldId alone.
		if (i % 2 == 0)
			culoare = Color.parseColor(getString(R.color.color1));
		else
			culoare = Color.parseColor(getString(R.color.color10));
		l1.setGravity(Gravity.CENTER);
		l1.setId(i + 2000);
		l1.setBackgroundColor(culoare);
		l1.setOrientation(LinearLayout.VERTICAL);
		if (i == 0)
			mesaj = acc.getCurrentPassword();
		else
			mesaj = acc.getPasswordHistory().get(i - 1);
		final int idll = i + 2000;
		TextView txtView = new TextView(this);
		txtView.setTextColor(Color.WHITE);
		txtView.setTextSize(20f);
		txtView.setTypeface(null, Typeface.BOLD);
		txtView.setHeight(80);
		txtView.setId(i + 1000);
		// Every password starts masked as eight bullets regardless of its length, until the row is
		// selected or show-all is on.
		txtView.setText("\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022");
		l1.addView(txtView);

		TextView txtView1 = new TextView(this);
		txtView1.setTextColor(Color.WHITE);
		txtView1.setTextSize(12f);
		txtView1.setTypeface(null, Typeface.BOLD);
		txtView1.setId(i + 1500);
		String accSt;
		if (i == 0)
			accSt = acc.getCurrentPasswordTime();
		else
			accSt = acc.getPasswordTime().get(i - 1);
		// Times are stored as millisecond strings and must parse as a long; values below 1, such
		// as the "0" delPsw sets, leave the date blank, otherwise %tF %tR gives the ISO date
		// followed by 24-hour hour and minute.
		Long time = Long.parseLong(accSt);
		txtView1.setText(((time < 1) ? "" : String.format("%tF %tR", time, time)));
		l1.addView(txtView1);

		l1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// apasat increments counter and this listener increments it again, so each row tap
				// advances the count by two.
				apasat(idll);
				counter++;
				if (interstitial.isReady() && counter > 8) {
					interstitial.show();
					counter = 0;
				}

			}
		});
		return l1;
	}

	/**
	 * Appends to llPswTabel without clearing it, so callers that rebuild must call removeAllViews
	 * first, as addPsw and delPsw do.
	 */
	private void afiseazaTabel(Account account) {
		LinearLayout row = (LinearLayout) findViewById(R.id.llPswTabel);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setGravity(Gravity.CENTER);

		TextView txtView = new TextView(this);
		txtView.setTextColor(Color.WHITE);
		txtView.setTextSize(23f);
		txtView.setGravity(4);
		txtView.setTypeface(null, Typeface.BOLD);
		txtView.setText(getString(R.string.showPsw));
		row.addView(txtView);
		row.addView(fillLinearLayout(account, 0));

		// A history list containing the Account.empty marker stands for no history (delPsw resets
		// to such a list), so neither the heading nor any history rows are added.
		if (!account.getPasswordHistory().contains(Account.empty)) {
			TextView txtView1 = new TextView(this);
			txtView1.setTextColor(Color.WHITE);
			txtView1.setTextSize(23f);
			txtView1.setTypeface(null, Typeface.BOLD);
			txtView1.setText(getString(R.string.showPswHist));
			row.addView(txtView1);
			for (int i = 1; i <= account.getPasswordHistory().size(); i++) {
				row.addView(fillLinearLayout(account, i));
			}
		}
	}

	/**
	 * Handles a row tap: selects the row, copies its password to the clipboard and shows it in
	 * plain text. Tapping the selected row again opens the edit dialog, while tapping another row
	 * first re-masks and recolors the previous one.
	 */
	private void apasat(int id) {
		counter++;
		if (interstitial.isReady() && counter > 8) {
			interstitial.show();
			counter = 0;
		}
		// onClickLinLay
		LinearLayout l1 = (LinearLayout) findViewById(id);
		// oldId is -1 before the first tap, so the first selection skips the restore step.
		if (oldId > 1) { // schimba fundal old linLay
			if (oldId == id) {
				// functia daca apas de 2 ori .. clip+edit

				// functia editare
				dialogEditPsw();

			} else {
				int i;
				if (oldId % 2 == 0)
					i = Color.parseColor(getString(R.color.color1));
				else
					i = Color.parseColor(getString(R.color.color10));
				LinearLayout l2 = (LinearLayout) findViewById(oldId);
				l2.setBackgroundColor(i);
				// ---textView inactive
				TextView txtView = (TextView) findViewById(oldId - 1000);
				txtView.setTextColor(Color.WHITE);
				txtView.setText("\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022");
				TextView txtView1 = (TextView) findViewById(oldId - 500);
				txtView1.setTextColor(Color.WHITE);
			}
		}
		// ---clipboard---
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		String accSt;
		// Row 2000 is the current password; any other row maps to history index id-2001, so row
		// 2003 reads get(2).
		if (id == 2000)
			accSt = activeAccount.getCurrentPassword();
		else
			accSt = activeAccount.getPasswordHistory().get(id - 2001);
		// The stored string is copied as is, even when it holds the Account.empty marker; only the
		// displayed text swaps in the not-set message.
		clipboard.setText(accSt);

		l1.setBackgroundColor(Color.WHITE);
		// ---textView activ---
		TextView txtView = (TextView) findViewById(id - 1000);
		txtView.setTextColor(Color.parseColor(getString(R.color.mytxtbkSelect)));
		txtView.setText((accSt.contains(Account.empty)) ? getString(R.string.pswNotSet)
				: accSt);
		TextView txtView1 = (TextView) findViewById(id - 500);
		txtView1.setTextColor(Color.parseColor(getString(R.color.mytxtbkSelect)));
		// Remembered so the next tap can restore this row's look or detect a repeated tap.
		oldId = id;
		apasatChk = true;
	}

	/**
	 * Rewrites texts in the views afiseazaTabel built, found by ids 1000+i and 1500+i, and relies
	 * on those views existing, so it fits changes that keep the number of entries, such as edit
	 * and show-all.
	 */
	private void updateTabel(Account acc, boolean showAll) {
		int culoare;
		if (oldId > 1) { // schimba fundal old linLay
			if (oldId % 2 == 0)
				culoare = Color.parseColor(getString(R.color.color1));
			else
				culoare = Color.parseColor(getString(R.color.color10));

		}
		TextView txtView = (TextView) findViewById(1000);
		// Only the current password swaps a marker value for the not-set message; history entries
		// are shown as stored.
		txtView.setText((showAll) ? ((acc.getCurrentPassword().contains(
				Account.empty)) ? getString(R.string.pswNotSet) : acc
				.getCurrentPassword()) : "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022");
		TextView txtView1 = (TextView) findViewById(1500);
		Long time = Long.parseLong(acc.getCurrentPasswordTime());
		txtView1.setText(((time < 1) ? "" : String.format("%tF %tR", time, time)));
		if (!acc.getPasswordHistory().contains(Account.empty)) {
			for (int i = 1; i <= acc.getPasswordHistory().size(); i++) {
				txtView = (TextView) findViewById(i + 1000);
				txtView.setText((showAll) ? acc.getPasswordHistory()
						.get(i - 1) : "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022");
				txtView1 = (TextView) findViewById(i + 1500);
				time = Long.parseLong(acc.getPasswordTime().get(i - 1));
				txtView1.setText(((time < 1) ? "" : String.format(
						"%tF %tR", time, time)));
			}
		}
	}

	/**
	 * Edits the selected entry: the index oldId-2000 is 0 for the current password and n for
	 * history entry n-1, and it is stored as the EditText id so the click handler reads it back. A
	 * value holding the marker opens as an empty field.
	 */
	private void dialogEditPsw() {
		final String s;
		final int accId = oldId - 2000;
		LinearLayout llay = new LinearLayout(this);
		llay.setBackgroundColor(Color.parseColor(getString(R.color.mytxtbkColor)));
		llay.setOrientation(LinearLayout.VERTICAL);
		final EditText edTxt = new EditText(this);
		edTxt.setId(accId);
		edTxt.setTextAppearance(this, R.style.myTitleTV);
		edTxt.setBackgroundColor(Color.parseColor(getString(R.color.color1)));
		final String st;
		if (accId == 0)
			st = activeAccount.getCurrentPassword();
		else
			st = activeAccount.getPasswordHistory().get(accId - 1);

		edTxt.setText((st.contains(Account.empty)) ? "" : st);

		TextView txtV = new TextView(this);
		txtV.setTextAppearance(this, R.style.myTitleTV);
		txtV.setMinHeight(40);
		txtV.setText(getString(R.string.msgPswEdit));
		txtV.setTextSize(16f);

		final CheckBox chkBox = new CheckBox(this);
		chkBox.setTextAppearance(this, R.style.myTitleTV);
		chkBox.setText(getString(R.string.updateDate));
		chkBox.setTextSize(16f);
		chkBox.setChecked(false);

		llay.addView(txtV);
		llay.addView(edTxt);
		llay.addView(chkBox);
		// scroll -dialog
		ScrollView scrlV = new ScrollView(this);
		scrlV.addView(llay);
		// /scroll -dialog

		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		s = st;
		builder2.setTitle(R.string.pswEdit)
				.setCancelable(true)
				.setView(scrlV)
				.setPositiveButton(getString(R.string.update),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								String newPsw = edTxt.getText().toString();
								String newtime = "" + (System.currentTimeMillis());
								// The date is refreshed when the box is checked, or when the old
								// value held the empty marker, so a first-time password gets a
								// time even without the box.
								if (accId != 0) {
									if (chkBox.isChecked())
										activeAccount.getPasswordTime().set(
												edTxt.getId() - 1, newtime);
									else // daca nu e selectat si parola
											// curenta e goala, auto
										if (s.contains(Account.empty))
										activeAccount.getPasswordTime().set(
												edTxt.getId() - 1, newtime);
									activeAccount.getPasswordHistory().set(
											edTxt.getId() - 1,
											edTxt.getText().toString());
								} else { // accId=0
									if (chkBox.isChecked())
										activeAccount
												.setCurrentPasswordTime(newtime);
									else
										if (s.contains(Account.empty))
										activeAccount
												.setCurrentPasswordTime(newtime);
									activeAccount.setCurrentPassword(edTxt
											.getText().toString());
								}
								// The number of entries is unchanged, so the rows are rewritten in
								// place and everything is masked again.
								showAllPsw = false;
								updateTabel(activeAccount, showAllPsw);
							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});

		AlertDialog dialog2 = builder2.create();
		dialog2.show();

	}

	/**
	 * Asks for a new password and whether it replaces the current one (first radio button, the
	 * default) or joins the history (second).
	 */
	private void dialogAddPsw() {
		LinearLayout llay = new LinearLayout(this);
		llay.setBackgroundColor(Color.parseColor(getString(R.color.mytxtbkColor)));
		llay.setOrientation(LinearLayout.VERTICAL);
		final EditText edTxt = new EditText(this);
		edTxt.setId(accId);
		edTxt.setTextAppearance(this, R.style.myTitleTV);
		edTxt.setBackgroundColor(Color.parseColor(getString(R.color.color1)));

		TextView txtV = new TextView(this);
		txtV.setTextAppearance(this, R.style.myTitleTV);
		txtV.setMinHeight(40);
		txtV.setText(getString(R.string.msgPswEdit));
		txtV.setTextSize(16f);
		final RadioGroup input = new RadioGroup(this);
		input.setOrientation(RadioGroup.VERTICAL);
		input.setId(14);
		final RadioButton rb1 = new RadioButton(this);
		input.addView(rb1);
		rb1.setTextAppearance(this, R.style.myTitleTV);
		rb1.setText(getString(R.string.showPsw));
		rb1.setChecked(true);
		final RadioButton rb2 = new RadioButton(this);
		input.addView(rb2);
		rb2.setTextAppearance(this, R.style.myTitleTV);
		rb2.setText(getString(R.string.showPswHist));

		llay.addView(txtV);
		llay.addView(edTxt);
		llay.addView(input);
		// scroll -dialog
		ScrollView scrlV = new ScrollView(this);
		scrlV.addView(llay);
		// /scroll -dialog
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(R.string.pswAdd).setCancelable(true).setView(scrlV)
				.setPositiveButton(getString(R.string.add),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								String newPsw = edTxt.getText().toString();
								String newtime = "" + (System.currentTimeMillis());
								addPsw(newPsw, newtime, rb1.isChecked());
							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});

		AlertDialog dialog2 = builder2.create();
		dialog2.show();

	}

	/**
	 * The number of rows may change, so the table is cleared and rebuilt instead of updated; the
	 * selection is reset because old row ids may now point at different entries.
	 */
	protected void addPsw(String pswd, String time, boolean current) {
		if (current)
			activeAccount.updateCurrentPassword(pswd, time);
		else
			activeAccount.addToPasswordHistory(pswd, time);

		LinearLayout row = (LinearLayout) findViewById(R.id.llPswTabel);
		row.removeAllViews();
		afiseazaTabel(activeAccount);
		apasatChk = false;
		oldId = -1;
	}

	protected void delPsw() {
		// oldId above 2000 is a history row; index oldId-2001 is removed from both the history and
		// time lists so they stay aligned.
		if (oldId > 2000) {
			if (activeAccount.getPasswordHistory().size() > 1) {
				activeAccount.getPasswordHistory().remove(oldId - 2001);
				activeAccount.getPasswordTime().remove(oldId - 2001);
			} else {
				activeAccount.setPasswordHistory(Account.createArray(
						Account.empty, Account.SplitPasswords, 0));
				activeAccount.setPasswordTime(Account.createArray(
						Account.empty, Account.SplitPasswords, 0));
			}
		} else { // update current
			if (oldId == 2000) {
				// The current password becomes the marker and its time "0", which fillLinearLayout
				// shows as a blank date.
				activeAccount.setCurrentPassword(Account.empty);
				activeAccount.setCurrentPasswordTime("0");
			} else {// there is a problem...
				activeAccount.setPasswordHistory(Account.createArray(
						Account.empty, Account.SplitPasswords, 0));
				activeAccount.setPasswordTime(Account.createArray(
						Account.empty, Account.SplitPasswords, 0));
			}
		}
		LinearLayout row = (LinearLayout) findViewById(R.id.llPswTabel);
		row.removeAllViews();
		afiseazaTabel(activeAccount);
		apasatChk = false;
		oldId = -1;

	}

	/**
	 * Only Yes calls delPsw, which acts on whatever row oldId holds when it is pressed.
	 */
	public void dialogDelPsw(String mesaj) {
		LinearLayout llay = new LinearLayout(this);
		llay.setId(10);
		llay.setBackgroundColor(Color.parseColor(getString(R.color.mytxtbkColor)));
		llay.setOrientation(LinearLayout.VERTICAL);
		TextView txtV = new TextView(this);
		txtV.setTextAppearance(this, R.style.myTitleTV);
		txtV.setText(mesaj);
		txtV.setTextSize(20f);
		llay.addView(txtV);

		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(R.string.pswDel).setCancelable(true).setView(llay)
				.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
							               delPsw();
							          }
						})
				.setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});

		AlertDialog dialog2 = builder2.create();
		dialog2.show();

	}

	/**
	 * Dispatches button clicks by view id; every click counts toward the interstitial under the
	 * same rule as the menu, with the counter reset before showing.
	 */
	public void myClickPswS(View viu) {
		counter++;
		if (interstitial.isReady() && counter > 8) {
			counter = 0;
			interstitial.show();
		}
		switch (viu.getId()) {
		case R.id.backSP:
			this.finish();
			break;
		case R.id.btnAddPsw:
			dialogAddPsw();
			break;
		case R.id.btnDelPsw:
			// Delete needs a selected row, and oldId >= 2000 excludes -1; the break after the if
			// runs either way, so control never falls into the edit case.
			if (apasatChk && oldId >= 2000)
				dialogDelPsw(String.format(getString(R.string.mesajDelHist)));
				break;
		case R.id.btnEditPsw:
			// Edit requires a selection because dialogEditPsw takes its index from oldId.
			if (apasatChk)
				dialogEditPsw();
			break;
		case R.id.llOtherApp:
			 Intent browserIntent = new
			 Intent(Intent.ACTION_VIEW,
			 Uri.parse("market://search?q=example%20developer&c=apps"));
			 MainActivity.incep_activ(this, browserIntent, R.string.mesajErrActiv);
			break;
		case R.id.btnShowAllPsw:
			// Same reveal toggle as the menu item.
			if (showAllPsw) {
				showAllPsw = false;
				updateTabel(activeAccount, showAllPsw);
			} else {
				showAllPsw = true;
				updateTabel(activeAccount, showAllPsw);
			}
			break;
		default:
			break;
		}
	}

}

/*
 * Drives the Accounts screen and the screens it opens (NrGen for the security settings, ShowPsw
 * for the password history) with Robolectric, through the Screens helpers that click views, answer
 * the latest dialog, start the activity an action asked for and return to the caller. The tests
 * share state only through storage: edits are checked after pausing or recreating a screen, and
 * the app password, recovery question and answer, check flag, timeout index and last unlock time
 * are read from or written to the PassPrefs preferences. Order matters inside a test, since
 * whether an app password exists decides whether adding an account or opening a guarded screen
 * first shows a password dialog.
 */
package com.mitario.pswsecure;

import static com.mitario.pswsecure.Screens.answer;
import static com.mitario.pswsecure.Screens.back;
import static com.mitario.pswsecure.Screens.click;
import static com.mitario.pswsecure.Screens.dialog;
import static com.mitario.pswsecure.Screens.find;
import static com.mitario.pswsecure.Screens.idle;
import static com.mitario.pswsecure.Screens.next;
import static com.mitario.pswsecure.Screens.saved;
import static com.mitario.pswsecure.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * Application context used to read and seed the preferences the screens write.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Every screen in a test is opened from this main controller.
	 */
	private final ActivityController<MainActivity> main = Screens.main();


	/**
	 * Many actions report only through a toast, so this is how their outcome is checked.
	 */
	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void accountShowsItsFieldsAndKeepsWhatIsEdited() {
		// The seeded data gives three accounts with Bank second.
		ActivityController<Accounts> acc = Screens.open(main, R.id.btnAccnt, Accounts.class);
		Accounts a = acc.get();
		Spinner accSpin = a.findViewById(R.id.spinAcc);
		assertEquals(3, accSpin.getCount());
		assertEquals("Bank", accSpin.getItemAtPosition(1));
		accSpin.setSelection(1);
		idle();
		assertEquals("userName", text(a, R.id.editTextUser));
		assertEquals("8", text(a, R.id.editTextAccL));
		// a history length that the list lacks (4) shows as its fifth entry
		assertEquals("10", ((Spinner) a.findViewById(R.id.spinHist)).getSelectedItem());
		// Position 7 of the strength spinner is the account's stored strength.
		assertEquals(7, ((Spinner) a.findViewById(R.id.spinnerAccPWR)).getSelectedItemPosition());
		// Bank has no current password, so the not-set text shows instead of dots.
		assertEquals(a.getString(R.string.pswNotSet), text(a, R.id.tvCrntPsw));

		((EditText) a.findViewById(R.id.editTextUser)).setText("bob");
		((EditText) a.findViewById(R.id.editTextLink)).setText("bank.example");
		((EditText) a.findViewById(R.id.editTextAccL)).setText("12");
		((Spinner) a.findViewById(R.id.spinHist)).setSelection(3);
		((Spinner) a.findViewById(R.id.spinnerAccPWR)).setSelection(2);
		// Switching to another account stores the edits to Bank and loads the other account's own
		// fields, shown by its user name.
		accSpin.setSelection(0);
		idle();
		assertEquals("userName", text(a, R.id.editTextUser));
		// Destroying and reopening proves the edits were saved, not just kept in the views.
		acc.pause().stop().destroy();

		acc = Screens.open(main, R.id.btnAccnt, Accounts.class);
		a = acc.get();
		// A reopened screen starts on the first account again.
		assertEquals(0, ((Spinner) a.findViewById(R.id.spinAcc)).getSelectedItemPosition());
		((Spinner) a.findViewById(R.id.spinAcc)).setSelection(1);
		idle();
		assertEquals("bob", text(a, R.id.editTextUser));
		assertEquals("bank.example", text(a, R.id.editTextLink));
		assertEquals("12", text(a, R.id.editTextAccL));
		// Spinner position 3, chosen above, shows a history length of 5.
		assertEquals("5", ((Spinner) a.findViewById(R.id.spinHist)).getSelectedItem());
		assertEquals(2, ((Spinner) a.findViewById(R.id.spinnerAccPWR)).getSelectedItemPosition());
		// leaving with the length field emptied keeps the account's length
		((EditText) a.findViewById(R.id.editTextAccL)).setText("");
		// Pausing saves the account, and saved(1) reads it back from storage.
		acc.pause();
		assertEquals(12, saved(1).getPasswordLength());
	}

	@Test
	public void addRenameAndDeleteAccounts() {
		ActivityController<Accounts> acc = Screens.open(main, R.id.btnAccnt, Accounts.class);
		Accounts a = acc.get();
		// without an app password, adding offers the security settings
		click(a, R.id.btnAddAcc);
		assertTrue(Screens.dialogShows(a.getString(R.string.msgSetPswChk)));
		// Accepting the prompt opens NrGen, where the app password is set.
		answer(AlertDialog.BUTTON_POSITIVE);
		ActivityController<NrGen> nr = next(acc, NrGen.class);
		click(nr.get(), R.id.btnViewPsw);
		// With no app password yet, one entry sets it.
		answer(AlertDialog.BUTTON_POSITIVE, "secret");
		back(nr, acc);

		// Now that an app password exists, adding asks straight away for the account name.
		click(a, R.id.btnAddAcc);
		answer(AlertDialog.BUTTON_POSITIVE, "Shop");
		Spinner accSpin = a.findViewById(R.id.spinAcc);
		// The new account is put first and selected.
		assertEquals(4, accSpin.getCount());
		assertEquals("Shop", accSpin.getItemAtPosition(0));
		assertEquals(0, accSpin.getSelectedItemPosition());

		// Editing prefills the dialog with the current name; the menu item renames the same way.
		click(a, R.id.accEdit);
		assertEquals("Shop", find(dialog().getWindow().getDecorView(), EditText.class, 0).getText().toString());
		answer(AlertDialog.BUTTON_POSITIVE, "Store");
		assertEquals("Store", accSpin.getItemAtPosition(0));
		shadowOf(a).clickMenuItem(R.id.menEditAcc);
		answer(AlertDialog.BUTTON_POSITIVE, "Market");
		assertEquals("Market", accSpin.getItemAtPosition(0));

		click(a, R.id.btnDelAcc);
		// Declining the delete leaves all four accounts.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(4, accSpin.getCount());
		click(a, R.id.btnDelAcc);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(3, accSpin.getCount());
		assertEquals("Email", accSpin.getItemAtPosition(0));
		shadowOf(a).clickMenuItem(R.id.menDelAcc);
		answer(AlertDialog.BUTTON_POSITIVE);
		click(a, R.id.btnDelAcc);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, accSpin.getCount());
		// The last account cannot be deleted: no new dialog opens and a toast explains why.
		AlertDialog last = dialog();
		click(a, R.id.btnDelAcc);
		assertSame(last, dialog());
		assertEquals(a.getString(R.string.mesajDelAcc1), toast());

		// The settings button toggles the settings block between invisible and visible.
		View block = a.findViewById(R.id.accSett);
		assertEquals(View.INVISIBLE, block.getVisibility());
		click(a, R.id.butonSetti);
		assertEquals(View.VISIBLE, block.getVisibility());
		click(a, R.id.butonSetti);
		assertEquals(View.INVISIBLE, block.getVisibility());

		((EditText) a.findViewById(R.id.editTextLink)).setText("shop.example");
		click(a, R.id.butongo);
		assertEquals("http://shop.example", shadowOf(a).getNextStartedActivity().getDataString());
		((EditText) a.findViewById(R.id.editTextLink)).setText("https://shop.example");
		click(a, R.id.butongo);
		assertEquals("https://shop.example", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void buttonsAndMenuMoveOn() {
		ActivityController<Accounts> acc = Screens.open(main, R.id.btnAccnt, Accounts.class);
		Accounts a = acc.get();
		shadowOf(a).clickMenuItem(R.id.menGenPsw);
		next(acc, Passwords.class);
		// The add-password button opens Passwords and finishes Accounts.
		click(a, R.id.btnAddAccPsw);
		assertTrue(a.isFinishing());
		next(acc, Passwords.class);
		// without a store app the publisher link says so
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(a, R.id.linearLayout60Acc);
		assertEquals(a.getString(R.string.mesajErrActiv), toast());
		// The back view must finish the screen it is on.
		Screens.backFinishes(main, R.id.btnAccnt, Accounts.class, R.id.backAcc);
	}

	@Test
	public void securitySettingsAreSavedAndReadByTheOtherScreens() {
		ActivityController<Accounts> acc = Screens.open(main, R.id.btnAccnt, Accounts.class);
		click(acc.get(), R.id.accSet);
		ActivityController<NrGen> nr = next(acc, NrGen.class);
		NrGen n = nr.get();
		// the first time no old password is asked
		click(n, R.id.btnViewPsw);
		assertNull(dialog().findViewById(11));
		answer(AlertDialog.BUTTON_POSITIVE, "secret");
		assertEquals(n.getString(R.string.msgSetPsw), toast());
		// The password is masked until the view button is pressed again.
		assertEquals("••••••••", text(n, R.id.setCrntPsw));
		click(n, R.id.btnViewPsw);
		assertEquals("secret", text(n, R.id.setCrntPsw));
		click(n, R.id.btnEditPsw);
		// A wrong old password is refused with a toast, and the stored password stays secret.
		answer(AlertDialog.BUTTON_POSITIVE, "wrong", "other");
		assertEquals(n.getString(R.string.msgOldPsw), toast());
		click(n, R.id.btnEditPsw);
		// The right old password lets the new one replace it.
		answer(AlertDialog.BUTTON_POSITIVE, "secret", "s3cret");
		assertEquals(n.getString(R.string.msgSetPsw), toast());

		((EditText) n.findViewById(R.id.setFrgtQ)).setText("First pet?");
		click(n, R.id.btnEditAnsw);
		answer(AlertDialog.BUTTON_POSITIVE, "rex");
		assertEquals("••••••••", text(n, R.id.setFrgtA));
		click(n, R.id.btnViewAnsw);
		assertEquals("rex", text(n, R.id.setFrgtA));
		answer(AlertDialog.BUTTON_NEGATIVE);

		// With an app password set, ticking the check shows the timeout row.
		click(n, R.id.checkBoxTimeOut);
		assertEquals(View.VISIBLE, n.findViewById(R.id.llTimeOut).getVisibility());
		((Spinner) n.findViewById(R.id.spinnerTime)).setSelection(2);
		((Spinner) n.findViewById(R.id.spinner1Set)).setSelection(1);
		idle();
		back(nr, acc);

		// Every setting made above is expected under these keys.
		SharedPreferences p = app.getSharedPreferences("PassPrefs", 0);
		assertEquals("s3cret", p.getString("AppPswrd", ""));
		assertEquals("First pet?", p.getString("setRecPswQ", ""));
		assertEquals("rex", p.getString("setRecPswA", ""));
		assertTrue(p.getBoolean("pswCheck", false));
		assertEquals(2, p.getInt("timeoutk", 0));
		// the language goes through cod_array
		MainActivity.setLimba(app);
		assertEquals(new Locale("en"), Locale.getDefault());
		// with an app password, Accounts adds at once
		click(acc.get(), R.id.btnAddAcc);
		assertTrue(Screens.dialogShows(app.getString(R.string.msgAddAcc)));
	}

	@Test
	public void passwordCheckWithoutAppPasswordWarnsAndStaysOff() {
		// NrGen is reached through the menu item here instead of the button.
		ActivityController<Accounts> acc = Screens.open(main, R.id.btnAccnt, Accounts.class);
		shadowOf(acc.get()).clickMenuItem(R.id.menAccSet);
		ActivityController<NrGen> nr = next(acc, NrGen.class);
		click(nr.get(), R.id.checkBoxTimeOut);
		assertTrue(((CheckBox) nr.get().findViewById(R.id.checkBoxTimeOut)).isChecked());
		// Ticking the check without an app password shows a warning, though the box stays ticked.
		assertEquals(nr.get().getString(R.string.msgSetPswChk), toast());
		click(nr.get(), R.id.backNr);
		assertTrue(nr.get().isFinishing());
		// Pausing stores the check as off, so the ticked box is not saved.
		nr.pause();
		assertFalse(app.getSharedPreferences("PassPrefs", 0).getBoolean("pswCheck", true));
	}

	@Test
	public void appPasswordGuardsHistoryAndSettings() {
		// Seeds preferences as if an app password, recovery pair and check were already set, with
		// timeout index 0.
		app.getSharedPreferences("PassPrefs", 0).edit().putBoolean("pswCheck", true)
				.putString("AppPswrd", "secret").putString("setRecPswQ", "First pet?")
				.putString("setRecPswA", "rex").putInt("timeoutk", 0).commit();
		click(main.get(), R.id.btnPsw);
		ActivityController<Passwords> psw = next(main, Passwords.class);
		// the history menu asks for the app password, as the table does
		shadowOf(psw.get()).clickMenuItem(R.id.menHist);
		// A wrong app password gives a toast and starts no activity.
		answer(AlertDialog.BUTTON_POSITIVE, "nope");
		assertEquals(app.getString(R.string.msgNoMatch), toast());
		assertNull(shadowOf(psw.get()).getNextStartedActivity());
		click(psw.get(), R.id.pswTable);
		answer(AlertDialog.BUTTON_POSITIVE, "secret");
		next(psw, ShowPsw.class);
		psw.stop().destroy();
		// the timeout passes
		app.getSharedPreferences("PassPrefs", 0).edit().putLong("AppTime", 0).commit();

		// Each guarded view below asks again because the stored unlock time was reset.
		ActivityController<Accounts> acc = Screens.open(main, R.id.btnAccnt, Accounts.class);
		Accounts a = acc.get();
		click(a, R.id.butonShow);
		// The neutral button leads to the recovery question; a wrong answer gives a toast and
		// opens nothing.
		answer(AlertDialog.BUTTON_NEUTRAL);
		answer(AlertDialog.BUTTON_POSITIVE, "cat");
		assertEquals(a.getString(R.string.msgNoAnswer), toast());
		assertNull(shadowOf(a).getNextStartedActivity());
		click(a, R.id.valsAcc);
		answer(AlertDialog.BUTTON_NEUTRAL);
		// The right recovery answer opens NrGen.
		answer(AlertDialog.BUTTON_POSITIVE, "rex");
		back(next(acc, NrGen.class), acc);

		shadowOf(a).clickMenuItem(R.id.menAccHist);
		answer(AlertDialog.BUTTON_POSITIVE, "nope");
		// A wrong password from the menu is refused the same way as from the buttons.
		assertEquals(a.getString(R.string.msgNoMatch), toast());
		assertNull(shadowOf(a).getNextStartedActivity());
		// a cancelled check leaves nothing behind: the history button still opens the history
		click(a, R.id.accSet);
		answer(AlertDialog.BUTTON_NEGATIVE);
		click(a, R.id.valsAcc);
		answer(AlertDialog.BUTTON_POSITIVE, "secret");
		// Unlocking stores the current time, checked with a one-second margin.
		long before = System.currentTimeMillis();
		back(next(acc, ShowPsw.class), acc);
		assertTrue(app.getSharedPreferences("PassPrefs", 0).getLong("AppTime", 0) >= before - 1000);

		// within the timeout the screens open at once
		AlertDialog last = dialog();
		// No new dialog appears: within the timeout NrGen opens at once.
		click(a, R.id.accSet);
		assertSame(last, dialog());
		next(acc, NrGen.class);
	}

	@Test
	public void historyShowsEditsAndKeepsThePasswords() {
		ActivityController<Accounts> acc = Screens.open(main, R.id.btnAccnt, Accounts.class);
		Accounts a = acc.get();
		((Spinner) a.findViewById(R.id.spinAcc)).setSelection(1);
		idle();
		click(a, R.id.butonShow);
		ActivityController<ShowPsw> show = next(acc, ShowPsw.class);
		ShowPsw s = show.get();
		// The header shows the account name after a space.
		assertEquals(" Bank", text(s, R.id.tvAccTxt));
		// Before any password is added there is no second row button.
		assertNull(s.findViewById(2001));

		click(s, R.id.btnAddPsw);
		// The button and the menu item both add a current password, each pushing the previous one
		// into history.
		answer(AlertDialog.BUTTON_POSITIVE, "first1");
		shadowOf(s).clickMenuItem(R.id.menAddPsw);
		answer(AlertDialog.BUTTON_POSITIVE, "second2");
		click(s, R.id.btnAddPsw);
		// Choosing the second radio button adds old0 as an older password, so it lands between the
		// current one and first1.
		find(dialog().getWindow().getDecorView(), RadioButton.class, 1).setChecked(true);
		answer(AlertDialog.BUTTON_POSITIVE, "old0");
		// Row texts use ids from 1000 and their buttons from 2000, and all start masked.
		assertEquals("••••••••", text(s, 1000));
		assertEquals("••••••••", text(s, 1002));

		// Tapping a row reveals it and copies it to the clipboard; tapping it again opens the edit
		// dialog.
		click(s, 2000);
		assertEquals("second2", text(s, 1000));
		ClipboardManager clip = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("second2", clip.getText().toString());
		click(s, 2000);
		// With the dialog's checkbox ticked, the edit replaces the row's password.
		find(dialog().getWindow().getDecorView(), CheckBox.class, 0).setChecked(true);
		answer(AlertDialog.BUTTON_POSITIVE, "edited");

		click(s, R.id.btnShowAllPsw);
		assertEquals("edited", text(s, 1000));
		assertEquals("old0", text(s, 1001));
		assertEquals("first1", text(s, 1002));
		// The menu item masks every row again.
		shadowOf(s).clickMenuItem(R.id.menPswAll);
		assertEquals("••••••••", text(s, 1001));

		// Selecting old0 and deleting it leaves two rows, so no third row exists.
		click(s, 2001);
		click(s, R.id.btnDelPsw);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertNull(s.findViewById(2002));
		AlertDialog last = dialog();
		click(s, R.id.btnDelPsw);
		assertSame(last, dialog());
		click(s, R.id.backSP);
		assertTrue(s.isFinishing());
		back(show, acc);

		// The stored account keeps the edit as current and only first1 in history.
		Account bank = saved(1);
		assertEquals("edited", bank.getCurrentPassword());
		assertEquals("[first1]", bank.getPasswordHistory().toString());
		assertEquals("••••••••", text(a, R.id.tvCrntPsw));
		// The summary line is the set-on label followed by the saved date.
		assertEquals(a.getString(R.string.seton) + " " + bank.getPasswordDate(), text(a, R.id.accRes));
		assertNotSame(bank.getCurrentPasswordTime(), "0");
	}
}

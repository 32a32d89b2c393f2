/*
 * Covers the Passwords screen, which shows a table of generated passwords for the selected
 * account's length and strength, copies, saves or edits a tapped row, keeps its list until the
 * count changes in Settings and can draw from custom character groups set per level, plus the
 * static number and group generators. Rows are read through the ids 1000 and up for their texts,
 * 2000 and up for the tap targets and 3000 and up for the save icons.
 */
package com.mitario.pswsecure;

import static com.mitario.pswsecure.Screens.answer;
import static com.mitario.pswsecure.Screens.back;
import static com.mitario.pswsecure.Screens.click;
import static com.mitario.pswsecure.Screens.idle;
import static com.mitario.pswsecure.Screens.next;
import static com.mitario.pswsecure.Screens.saved;
import static com.mitario.pswsecure.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final ActivityController<MainActivity> main = Screens.main();


	/** The generated passwords that the table shows. */
	private static List<String> rows(Passwords p) {
		List<String> rows = new ArrayList<String>();
		// One row per child of the table, its text at id 1000 plus the index.
		int n = ((LinearLayout) p.findViewById(R.id.llPswTabel)).getChildCount();
		for (int i = 0; i < n; i++) {
			rows.add(text(p, 1000 + i));
		}
		return rows;
	}

	private static void select(Passwords p, int spinner, int pos) {
		((Spinner) p.findViewById(spinner)).setSelection(pos);
		idle();
	}

	/**
	 * Checks the count, that no row repeats and that every row matches the pattern.
	 */
	private static void assertAll(List<String> rows, int count, String pattern) {
		assertEquals(count, rows.size());
		assertEquals(count, new HashSet<String>(rows).size());
		for (String r : rows) {
			assertTrue(r + " ~ " + pattern, r.matches(pattern));
		}
	}

	@Test
	public void generatesTheCountAtTheChosenStrengthAndLength() {
		ActivityController<Passwords> psw = Screens.open(main, R.id.btnPsw, Passwords.class);
		Passwords p = psw.get();
		// Defaults: strength position 7, length 8 and five rows.
		assertEquals(7, ((Spinner) p.findViewById(R.id.spinner1P)).getSelectedItemPosition());
		assertAll(rows(p), 5, ".{8}");
		// Strength 3 gives upper-case hex, and strength 0 with length 12 gives binary.
		select(p, R.id.spinner1P, 3);
		assertAll(rows(p), 5, "[0-9A-F]{8}");
		((EditText) p.findViewById(R.id.editText1Pe)).setText("12");
		idle();
		assertAll(rows(p), 5, "[0-9A-F]{12}");
		select(p, R.id.spinner1P, 0);
		assertAll(rows(p), 5, "[01]{12}");

		// Regenerating by button or menu item must change the list.
		List<String> before = rows(p);
		click(p, R.id.gopsw);
		assertNotEquals(before, rows(p));
		before = rows(p);
		shadowOf(p).clickMenuItem(R.id.menCalc);
		assertNotEquals(before, rows(p));

		// another account brings its own length and strength
		select(p, R.id.spinner1Pacc, 1);
		assertEquals("8", text(p, R.id.editText1Pe));
		assertEquals(7, ((Spinner) p.findViewById(R.id.spinner1P)).getSelectedItemPosition());
		assertAll(rows(p), 5, ".{8}");

		((EditText) p.findViewById(R.id.editText1Pe)).setText("");
		// An empty length is refilled with 8 and a toast names the field.
		click(p, R.id.gopsw);
		assertEquals("8", text(p, R.id.editText1Pe));
		assertEquals(String.format(p.getString(R.string.mesaj2a), p.getString(R.string.nrDig)),
				ShadowToast.getTextOfLatestToast());
		// leaving with the field emptied saves the length that an empty field makes, 8
		((EditText) p.findViewById(R.id.editText1Pe)).setText("");
		psw.pause();
		assertEquals(8, saved(1).getPasswordLength());
	}

	@Test
	public void generatedPasswordsAvoidTheAccountsPasswords() {
		// Account A has length 1, strength 0 (binary), current password 1 and history 0, so both
		// binary digits are already used.
		app.getSharedPreferences("AccPrefs", 0).edit()
				.putString("AccountsSave", "A⅓u⅓®⅓1⅓0⅓5⅓1⅓0⅓0⅓0⅔B" + Account.newAccount).commit();
		Passwords p = Screens.open(main, R.id.btnPsw, Passwords.class).get();
		// binary has only 0 and 1, both used: the generator moves on to octal digits
		assertAll(rows(p), 5, "[2-7]");
	}

	@Test
	public void tappedPasswordIsCopiedSavedAndEdited() {
		Passwords p = Screens.open(main, R.id.btnPsw, Passwords.class).get();
		String first = text(p, 1000);
		// Tapping the first row copies it, shows only its save icon and shows the unknown date.
		click(p, 2000);
		ClipboardManager clip = (ClipboardManager) p.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(first, clip.getText().toString());
		assertEquals(View.VISIBLE, p.findViewById(3000).getVisibility());
		assertEquals(View.INVISIBLE, p.findViewById(3001).getVisibility());
		assertEquals(p.getString(R.string.unknown), text(p, R.id.textView01P));

		// the save icon saves with the length field emptied
		((EditText) p.findViewById(R.id.editText1Pe)).setText("");
		// The save icon stores the row as the first account's current password even with the
		// length field empty, and the date of that save then shows.
		click(p, 3000);
		assertEquals(first, saved(0).getCurrentPassword());
		assertEquals(saved(0).getPasswordDate(), text(p, R.id.textView01P));
		// without an app password the history menu opens the history at once
		shadowOf(p).clickMenuItem(R.id.menHist);
		assertEquals(ShowPsw.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());

		// Tapping the same row again opens an edit dialog that replaces its text.
		click(p, 2000);
		answer(AlertDialog.BUTTON_POSITIVE, "mine");
		assertEquals("mine", text(p, 1000));

		// a row of a new list copies the password that it shows
		click(p, R.id.gopsw);
		click(p, 2001);
		assertEquals(text(p, 1001), clip.getText().toString());
	}

	@Test
	public void listIsKeptUntilTheCountChanges() {
		// Leaving and reopening must show the same list, not a new one.
		ActivityController<Passwords> psw = Screens.open(main, R.id.btnPsw, Passwords.class);
		List<String> shown = rows(psw.get());
		click(psw.get(), R.id.backPsw);
		assertTrue(psw.get().isFinishing());
		psw.pause().stop().destroy();
		main.resume();
		psw = Screens.open(main, R.id.btnPsw, Passwords.class);
		assertEquals(shown, rows(psw.get()));

		click(psw.get(), R.id.sett);
		ActivityController<Settings> set = next(psw, Settings.class);
		((Spinner) set.get().findViewById(R.id.spinner0Set)).setSelection(4);
		back(set, psw);
		assertAll(rows(psw.get()), 10, ".{8}");
	}

	@Test
	public void customGeneratorDrawsFromTheGroupsTickedForTheLevel() {
		// Sets custom groups for two levels in Settings, then checks the passwords Passwords
		// builds for them.
		ActivityController<Passwords> psw = Screens.open(main, R.id.btnPsw, Passwords.class);
		shadowOf(psw.get()).clickMenuItem(R.id.menCopy);
		ActivityController<Settings> set = next(psw, Settings.class);
		Settings s = set.get();
		View options = s.findViewById(R.id.llPswOpt);
		assertEquals(View.INVISIBLE, options.getVisibility());
		// The default checkbox shows the custom options.
		click(s, R.id.checkBoxDefault);
		assertEquals(View.VISIBLE, options.getVisibility());
		// leaving and coming back keeps the level on show
		set.pause().resume();
		idle();

		// Level 0 starts with lower case ticked and digits not.
		CheckBox low = s.findViewById(R.id.checkBoxLow);
		CheckBox nr = s.findViewById(R.id.checkBoxNr);
		assertTrue(low.isChecked());
		assertFalse(nr.isChecked());
		low.setChecked(false);
		nr.setChecked(true);
		((Spinner) s.findViewById(R.id.spinnerLevel)).setSelection(1);
		idle();
		assertTrue(low.isChecked());
		assertTrue(((CheckBox) s.findViewById(R.id.checkBoxUpper)).isChecked());
		low.setChecked(false);
		((CheckBox) s.findViewById(R.id.checkBoxUpper)).setChecked(false);
		((Spinner) s.findViewById(R.id.spinnerLevel)).setSelection(0);
		idle();
		assertFalse(low.isChecked());
		assertTrue(nr.isChecked());

		EditText digits = s.findViewById(R.id.setNrTxt);
		digits.setText("13");
		// Reset asks first: declining keeps 13, accepting restores all ten digits.
		click(s, R.id.btnReset);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("13", digits.getText().toString());
		click(s, R.id.btnReset);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("0123456789", digits.getText().toString());
		digits.setText("13");
		click(s, R.id.btnSetBack);
		assertTrue(s.isFinishing());
		back(set, psw);

		Passwords p = psw.get();
		// Strength 4 uses level 0, where only the digits 1 and 3 remain.
		select(p, R.id.spinner1P, 4);
		assertAll(rows(p), 5, "[13]{8}");
		// level 1 has no group ticked: the default generator makes it from the word
		select(p, R.id.spinner1P, 5);
		// Sorting the lower-cased letters shows each row uses exactly the letters of password.
		for (String r : rows(p)) {
			char[] c = r.toLowerCase().toCharArray();
			Arrays.sort(c);
			assertEquals("adoprssw", new String(c));
		}
	}

	@Test
	public void buttonsAndMenuMoveOn() {
		ActivityController<Passwords> psw = Screens.open(main, R.id.btnPsw, Passwords.class);
		Passwords p = psw.get();
		click(p, R.id.sett);
		next(psw, Settings.class);
		click(p, R.id.linktogo);
		// The link opens the search page.
		assertEquals("http://www.google.com", shadowOf(p).getNextStartedActivity().getDataString());
		shadowOf(p).clickMenuItem(R.id.menEditAcc);
		next(psw, Accounts.class);
		// The accounts button opens Accounts and finishes Passwords.
		click(p, R.id.accounts);
		assertTrue(p.isFinishing());
		next(psw, Accounts.class);
		Screens.backFinishes(main, R.id.btnPsw, Passwords.class, R.id.backPsw);
	}

	@Test
	public void numberAndGroupGeneratorsStayInRange() {
		String[] bases = { "[01]+", "[0-7]+", "[0-9]+", "[0-9A-F]+" };
		for (int f = 0; f < 4; f++) {
			// Each base gives 200 characters of only its own digits.
			assertTrue(Passwords.generateNo(f, 200).matches(bases[f]));
			assertEquals(200, Passwords.generateNo(f, 200).length());
		}
		// Six values drawn for four groups stay within 0 to 3 and cover all four.
		int[] groups = Passwords.gnrNr(6, 4);
		HashSet<Integer> seen = new HashSet<Integer>();
		for (int g : groups) {
			assertTrue(g >= 0 && g < 4);
			seen.add(g);
		}
		assertEquals(4, seen.size());
		// With no groups, the drawn values are 0.
		assertEquals(0, Passwords.gnrNr(3, 0)[2]);
	}
}

/*
 * Checks MainActivity with Robolectric: its title, text and default language, that each button and
 * menu item starts the expected screen, that Help shows the title and body it is given, that exit
 * and back finish, that a screen starts even when MainActivity's static dLang is null, and that
 * the main button of each screen has a visible area on screen.
 */
package com.mitario.pswsecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.mitario.pswsecure.Screens.click;
import static com.mitario.pswsecure.Screens.next;
import static com.mitario.pswsecure.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * A fresh MainActivity for every test, shared by all its clicks.
	 */
	private final ActivityController<MainActivity> start = Screens.main();
	private final MainActivity main = start.get();

	/** Starts the activity that the last click or menu item asked for, from its own intent. */
	private Activity open(Class<? extends Activity> expected) {
		return next(start, expected).get();
	}

	@Test
	public void startShowsMainScreen() {
		assertEquals(main.getString(R.string.app_name), main.getTitle().toString());
		assertEquals(main.getString(R.string.hello3), text(main, R.id.textViewW));
		// the saved default, en_US here, gives its language
		assertEquals(new Locale("en"), Locale.getDefault());
		System.out.println("MainActivity is running: " + main.getTitle());
	}

	@Test
	public void buttonsOpenTheirScreens() {
		main.findViewById(R.id.btnAccnt).performClick();
		// Each screen is identified by the title it sets.
		assertEquals(main.getString(R.string.title_activity_accounts), open(Accounts.class).getTitle());
		main.findViewById(R.id.btnNr).performClick();
		assertEquals(main.getString(R.string.title_activity_nr_gen), open(Convert.class).getTitle());
		main.findViewById(R.id.btnPsw).performClick();
		assertEquals(main.getString(R.string.title_activity_passwords), open(Passwords.class).getTitle());
	}

	@Test
	public void menuOpensScreensAndHelpShowsTheTextItWasSent() {
		shadowOf(main).clickMenuItem(R.id.menNr);
		open(Convert.class);
		shadowOf(main).clickMenuItem(R.id.menPswd);
		open(Passwords.class);

		// The two menu items send Help different title and body strings, which it shows as given.
		shadowOf(main).clickMenuItem(R.id.menDisclose);
		Activity help = open(Help.class);
		assertEquals(main.getString(R.string.disclose), text(help, R.id.textView1H));
		assertEquals(main.getString(R.string.msgDiscl), text(help, R.id.textView2H));

		shadowOf(main).clickMenuItem(R.id.menAbout);
		help = open(Help.class);
		assertEquals(main.getString(R.string.about), text(help, R.id.textView1H));
		assertEquals(main.getString(R.string.msgHelp), text(help, R.id.textView2H));
		// Help's back image finishes it.
		help.findViewById(R.id.imgABack).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void exitAndBackFinish() {
		main.findViewById(R.id.btnExit).performClick();
		assertTrue(main.isFinishing());
		// A second MainActivity, since the first is finishing, checks the back menu item.
		MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(other).clickMenuItem(R.id.menBack);
		assertTrue(other.isFinishing());
	}

	@Test
	public void aScreenRestoredWithoutTheStartScreenStarts() throws Exception {
		// a new process that Android restores into a screen has not run MainActivity.onCreate
		Field lang = MainActivity.class.getDeclaredField("dLang");
		// Clearing the static field through reflection, then building NrGen without MainActivity,
		// must still give a screen with its title.
		lang.setAccessible(true);
		lang.set(null, null);
		assertEquals(main.getString(R.string.title_activity_settings),
				Robolectric.buildActivity(NrGen.class).setup().get().getTitle());
	}

	@Test
	public void screensShowTheirButtonsBelowTheBanner() {
		// The main button of each screen must lie inside the visible window.
		assertInWindow(Screens.open(start, R.id.btnPsw, Passwords.class).get(), R.id.gopsw);
		assertInWindow(Screens.open(start, R.id.btnNr, Convert.class).get(), R.id.genNumber);
		ActivityController<Accounts> acc = Screens.open(start, R.id.btnAccnt, Accounts.class);
		click(acc.get(), R.id.accSet);
		assertInWindow(next(acc, NrGen.class).get(), R.id.btnViewPsw);
		click(acc.get(), R.id.butonShow);
		assertInWindow(next(acc, ShowPsw.class).get(), R.id.btnAddPsw);
	}

	/**
	 * getGlobalVisibleRect is false when the view is fully clipped, and the height check rules out
	 * a zero-height area.
	 */
	private static void assertInWindow(Activity a, int button) {
		Rect shown = new Rect();
		assertTrue(a.getLocalClassName() + " hides its buttons",
				a.findViewById(button).getGlobalVisibleRect(shown) && shown.height() > 0);
	}
}

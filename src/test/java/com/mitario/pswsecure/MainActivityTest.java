package com.mitario.pswsecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.mitario.pswsecure.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	/** Starts the activity that the last click or menu item asked for, from its own intent. */
	private static Activity open(Activity from, Class<? extends Activity> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@Test
	public void startShowsMainScreen() {
		assertEquals(main.getString(R.string.app_name), main.getTitle().toString());
		assertEquals(main.getString(R.string.hello3),
				((TextView) main.findViewById(R.id.textViewW)).getText().toString());
		System.out.println("MainActivity is running: " + main.getTitle());
	}

	@Test
	public void buttonsOpenTheirScreens() {
		main.findViewById(R.id.btnAccnt).performClick();
		assertEquals(main.getString(R.string.title_activity_accounts), open(main, Accounts.class).getTitle());
		main.findViewById(R.id.btnNr).performClick();
		assertEquals(main.getString(R.string.title_activity_nr_gen), open(main, Convert.class).getTitle());
		main.findViewById(R.id.btnPsw).performClick();
		assertEquals(main.getString(R.string.title_activity_passwords), open(main, Passwords.class).getTitle());
	}

	@Test
	public void menuOpensScreensAndHelpShowsTheTextItWasSent() {
		shadowOf(main).clickMenuItem(R.id.menNr);
		open(main, Convert.class);
		shadowOf(main).clickMenuItem(R.id.menPswd);
		open(main, Passwords.class);

		shadowOf(main).clickMenuItem(R.id.menDisclose);
		Activity help = open(main, Help.class);
		assertEquals(main.getString(R.string.disclose), text(help, R.id.textView1H));
		assertEquals(main.getString(R.string.msgDiscl), text(help, R.id.textView2H));

		shadowOf(main).clickMenuItem(R.id.menAbout);
		help = open(main, Help.class);
		assertEquals(main.getString(R.string.about), text(help, R.id.textView1H));
		assertEquals(main.getString(R.string.msgHelp), text(help, R.id.textView2H));
		help.findViewById(R.id.imgABack).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void exitAndBackFinish() {
		main.findViewById(R.id.btnExit).performClick();
		assertTrue(main.isFinishing());
		MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(other).clickMenuItem(R.id.menBack);
		assertTrue(other.isFinishing());
	}
}

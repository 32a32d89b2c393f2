package com.mitario.pswsecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app's screens under Robolectric as a user and Android do. */
final class Screens {

	private Screens() {
	}

	static ActivityController<MainActivity> main() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Presses a button of the start screen and goes to the screen that it opens. */
	static <T extends Activity> ActivityController<T> open(ActivityController<MainActivity> main, int button,
			Class<T> type) {
		click(main.get(), button);
		return next(main, type);
	}

	/** On a screen opened anew, its back button finishes it, and so does the menu's back item. */
	static void backFinishes(ActivityController<MainActivity> main, int button, Class<? extends Activity> type,
			int back) {
		Activity a = open(main, button, type).get();
		click(a, back);
		assertTrue(a.isFinishing());
		a = open(main, button, type).get();
		shadowOf(a).clickMenuItem(R.id.menBack);
		assertTrue(a.isFinishing());
	}

	/** Leaves from for the activity it has just started: from pauses, then the other one starts. */
	static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
		Intent intent = shadowOf(from.get()).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		from.pause();
		ActivityController<T> to = Robolectric.buildActivity(type, intent).setup();
		idle();
		return to;
	}

	/** Goes back from one screen to the one below it, which resumes. */
	static void back(ActivityController<?> from, ActivityController<?> to) {
		from.pause();
		to.resume();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** The account at index as the accounts file holds it. */
	static Account saved(int index) {
		SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences(Accounts.HISTPASS_FILE, 0);
		Account acc = new Account();
		acc.setAccount(Account.createArray(p.getString(Accounts.ACCSAVE_KEY, ""), Account.splitAccounts, 0).get(index));
		return acc;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Types into the n-th edit field of the dialog on top, then presses one of its buttons. */
	static void answer(int which, String... fields) {
		View root = dialog().getWindow().getDecorView();
		for (int i = 0; i < fields.length; i++) {
			((TextView) find(root, android.widget.EditText.class, i)).setText(fields[i]);
		}
		dialog().getButton(which).performClick();
		idle();
	}

	/** Whether a text of the dialog on top reads s. */
	static boolean dialogShows(String s) {
		java.util.List<View> texts = new java.util.ArrayList<View>();
		collect(dialog().getWindow().getDecorView(), TextView.class, texts);
		for (View t : texts) {
			if (((TextView) t).getText().toString().equals(s)) {
				return true;
			}
		}
		return false;
	}

	/** The n-th view of a class under root, depth first. */
	static <V extends View> V find(View root, Class<V> type, int n) {
		java.util.List<View> found = new java.util.ArrayList<View>();
		collect(root, type, found);
		return type.cast(found.get(n));
	}

	private static void collect(View v, Class<?> type, java.util.List<View> found) {
		if (type.isInstance(v)) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, found);
			}
		}
	}
}

/*
 * Covers the Convert screen, which converts a typed number between four bases and keeps its input,
 * size and units across recreation, plus several static helpers: Convert.getNr and formatTxt,
 * Accounts.getID and setID, and MainActivity's stored screen sizes. Base indexes run 0 to 3 for
 * binary, octal, decimal and hex, as the getNr table shows with 9 written as 1001, 11, 9 and 9.
 */
package com.mitario.pswsecure;

import static com.mitario.pswsecure.Screens.click;
import static com.mitario.pswsecure.Screens.idle;
import static com.mitario.pswsecure.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final ActivityController<MainActivity> main = Screens.main();


	/**
	 * Sets the text, then idles so the screen's reaction has run before any assert.
	 */
	private static void type(Convert c, int id, String s) {
		((EditText) c.findViewById(id)).setText(s);
		idle();
	}

	private static void select(Convert c, int from, int to) {
		((Spinner) c.findViewById(R.id.spinConvFrom)).setSelection(from);
		((Spinner) c.findViewById(R.id.spinConvTo)).setSelection(to);
		idle();
	}

	private static int position(Convert c, int spinner) {
		return ((Spinner) c.findViewById(spinner)).getSelectedItemPosition();
	}

	@Test
	public void convertsWhatIsTypedAndKeepsIt() {
		ActivityController<Convert> conv = Screens.open(main, R.id.btnNr, Convert.class);
		Convert c = conv.get();
		// The defaults are value 1 converted from decimal to hex, with size 8.
		assertEquals("1", text(c, R.id.editText1Conv));
		assertEquals("8", text(c, R.id.editNrSize));
		assertEquals(2, position(c, R.id.spinConvFrom));
		assertEquals(3, position(c, R.id.spinConvTo));
		assertEquals("1", text(c, R.id.editText2Conv));

		type(c, R.id.editText1Conv, "255");
		assertEquals("ff", text(c, R.id.editText2Conv));
		select(c, 2, 0);
		assertEquals("11111111", text(c, R.id.editText2Conv));
		select(c, 3, 0);
		// From hex to binary, the g is dropped with a toast, leaving 12a, which is 298 and
		// 100101010 in binary.
		type(c, R.id.editText1Conv, "1g2a");
		assertEquals(c.getString(R.string.msgErrVal), ShadowToast.getTextOfLatestToast());
		assertEquals("12a", text(c, R.id.editText1Conv));
		assertEquals("100101010", text(c, R.id.editText2Conv));
		type(c, R.id.editText1Conv, "");
		assertEquals("", text(c, R.id.editText2Conv));
		type(c, R.id.editText1Conv, "7f");
		type(c, R.id.editNrSize, "5");
		// After recreation the saved input 7f, hex to binary, gives 127, which is 1111111.
		conv.pause().stop().destroy();

		main.resume();
		c = Screens.open(main, R.id.btnNr, Convert.class).get();
		assertEquals("7f", text(c, R.id.editText1Conv));
		assertEquals("5", text(c, R.id.editNrSize));
		assertEquals(3, position(c, R.id.spinConvFrom));
		assertEquals(0, position(c, R.id.spinConvTo));
		assertEquals("1111111", text(c, R.id.editText2Conv));
	}

	@Test
	public void buttonsAndMenuGenerateSwapCopyAndLeave() {
		Convert c = Screens.open(main, R.id.btnNr, Convert.class).get();
		// Binary to decimal with size 5 makes a random five-digit binary number whose decimal
		// value must show.
		select(c, 0, 2);
		type(c, R.id.editNrSize, "5");
		click(c, R.id.genNumber);
		assertTrue(text(c, R.id.editText1Conv).matches("[01]{5}"));
		assertEquals(String.valueOf(Integer.parseInt(text(c, R.id.editText1Conv), 2)), text(c, R.id.editText2Conv));
		// An empty size falls back to 8 digits.
		type(c, R.id.editNrSize, "");
		shadowOf(c).clickMenuItem(R.id.menGenNr);
		idle();
		assertTrue(text(c, R.id.editText1Conv).matches("[01]{8}"));
		// A size of 1234 is refused with a toast, and the last number stays.
		type(c, R.id.editNrSize, "1234");
		click(c, R.id.genNumber);
		assertEquals(c.getString(R.string.mesaj4), ShadowToast.getTextOfLatestToast());
		assertTrue(text(c, R.id.editText1Conv).matches("[01]{8}"));

		type(c, R.id.editText1Conv, "1010");
		// Swapping units reads 1010 as decimal, which is 1111110010 in binary.
		click(c, R.id.unitSwap);
		assertEquals(2, position(c, R.id.spinConvFrom));
		assertEquals(0, position(c, R.id.spinConvTo));
		assertEquals("1111110010", text(c, R.id.editText2Conv));
		// Reversing the units again reads 1010 as binary, which is 10; reversing values moves 10
		// into the input, and 10 in binary is 2.
		shadowOf(c).clickMenuItem(R.id.menRevU);
		idle();
		assertEquals("10", text(c, R.id.editText2Conv));
		shadowOf(c).clickMenuItem(R.id.menRevV);
		idle();
		assertEquals("10", text(c, R.id.editText1Conv));
		assertEquals("2", text(c, R.id.editText2Conv));
		// Units go back to decimal to binary, and the value swap moves 1010 into the input, so the
		// result becomes 1111110010, which is what gets copied.
		click(c, R.id.unitSwap);
		click(c, R.id.valueSwap);
		assertEquals("1010", text(c, R.id.editText1Conv));

		click(c, R.id.llConvResult);
		ClipboardManager clip = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("1111110010", clip.getText().toString());
		assertEquals(c.getString(R.string.mesaj3), ShadowToast.getTextOfLatestToast());
		// without a store app the publisher link says so
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(c, R.id.linearLayout608);
		assertEquals(c.getString(R.string.mesajErrActiv), ShadowToast.getTextOfLatestToast());

		// The back view must finish the screen it is on.
		Screens.backFinishes(main, R.id.btnNr, Convert.class, R.id.backC);
	}

	@Test
	public void getNrConvertsEachBaseBothWays() {
		String[] nine = { "1001", "11", "9", "9" };
		String[] big = { "11111111", "377", "255", "ff" };
		for (int from = 0; from < 4; from++) {
			for (int to = 0; to < 4; to++) {
				assertEquals(nine[to], Convert.getNr(nine[from], from, to));
				assertEquals(big[to], Convert.getNr(big[from].toUpperCase(), from, to));
			}
		}
		// Index 4 is no base: as a source it gives 0, as a target an empty string.
		assertEquals("0", Convert.getNr("12", 4, 2));
		assertEquals("", Convert.getNr("12", 2, 4));
		// more digits than a long holds
		assertEquals("ab54a98ceb1f0ad2", Convert.getNr("12345678901234567890", 2, 3));
		// a digit the base lacks gives 0
		assertEquals("0", Convert.getNr("19", 1, 2));
	}

	@Test
	public void formatTxtKeepsTheAskedDecimals() {
		// The separator is given by the caller, trailing zeros are dropped, and a large value is
		// shown in exponent form with the asked decimals.
		assertEquals("2,5", Convert.formatTxt(2.5, 3, ","));
		assertEquals("3", Convert.formatTxt(3.0, 3, ","));
		assertEquals("1.2345e+10", Convert.formatTxt(12345000000D, 4, "."));
	}

	@Test
	public void idListsReadAndPad() {
		// An index past the end gives 1, and setID pads missing items with the new value, so
		// setting index 3 of a gives a,5,5,5.
		assertEquals("b", Accounts.getID("a,b,c", 1, ","));
		assertEquals("1", Accounts.getID("a,b,c", 3, ","));
		assertEquals("a,x,c", Accounts.setID("a,b,c", 1, ",", "x"));
		assertEquals("a,5,5,5", Accounts.setID("a", 3, ",", "5"));
	}

	@Test
	public void screenSizeKeepsTheLargestByOrientation() {
		TextView tv = new TextView(app);
		tv.layout(0, 0, 300, 100);
		// Only a larger width replaces the one stored for the orientation: 300 survives a later
		// 200.
		MainActivity.saveScreenSize(app, tv);
		assertEquals(300, MainActivity.getScreenSize(app));
		tv.layout(0, 0, 200, 50);
		MainActivity.saveScreenSize(app, tv);
		assertEquals(300, MainActivity.getScreenSize(app));

		RuntimeEnvironment.setQualifiers("land");
		// Landscape has nothing stored yet and gives 320 until 500 is saved; portrait keeps its
		// 300.
		assertEquals(320, MainActivity.getScreenSize(app));
		tv.layout(0, 0, 500, 280);
		MainActivity.saveScreenSize(app, tv);
		assertEquals(500, MainActivity.getScreenSize(app));
		RuntimeEnvironment.setQualifiers("port");
		assertEquals(300, MainActivity.getScreenSize(app));
	}
}

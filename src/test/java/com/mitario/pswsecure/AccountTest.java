/*
 * Exercises the Account model with plain JUnit: parsing a field string and writing it back, the
 * bounded password history with its parallel time list, moving the current password into history,
 * and formatting the set time as a date. Every case builds its Account through the account helper,
 * so each test starts from text handed to setAccount rather than from setters.
 */
package com.mitario.pswsecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.TimeZone;

public class AccountTest {

	/**
	 * Builds an Account only through setAccount, so each test runs the parser on exactly the
	 * string it passes.
	 */
	private static Account account(String fields) {
		Account acc = new Account();
		acc.setAccount(fields);
		return acc;
	}

	@Test
	public void accountStringRoundTripsAllTenFields() {
		// Ten fields are split by ⅓, and the last two are lists split by §, which is why history
		// reads [h1, h2] and times [11, 22]; writing back must give the same string.
		String s = "Bank⅓bob⅓bank.example⅓cur⅓1700000000000⅓3⅓12⅓6⅓h1§h2⅓11§22";
		Account acc = account(s);
		assertEquals(s, acc.getAccountString());
		assertEquals("Bank", acc.getAccountName());
		assertEquals("bob", acc.getUserName());
		assertEquals("bank.example", acc.getLoginURL());
		assertEquals("cur", acc.getCurrentPassword());
		assertEquals("1700000000000", acc.getCurrentPasswordTime());
		assertEquals(3, acc.getHistoryLength());
		assertEquals(12, acc.getPasswordLength());
		assertEquals(6, acc.getPasswordStrength());
		assertEquals("[h1, h2]", acc.getPasswordHistory().toString());
		assertEquals("[11, 22]", acc.getPasswordTime().toString());
	}

	@Test
	public void historyKeepsItsLengthAndReplacesThePlaceholderFirst() {
		// Appending Account.newAccount to a name gives a fresh account with no password set and a
		// history holding only the unset marker.
		Account acc = account("New" + Account.newAccount);
		assertFalse(acc.hasPasswordSet());
		acc.addToPasswordHistory("p1", "1");
		assertEquals("[p1]", acc.getPasswordHistory().toString());
		assertEquals("[1]", acc.getPasswordTime().toString());
		acc.addToPasswordHistory("p2", "2");
		acc.addToPasswordHistory("p3", "3");
		acc.addToPasswordHistory("p4", "4");
		acc.addToPasswordHistory("p5", "5");
		// New entries go to the front and the oldest drops once four are held, so p1 and its time
		// 1 fall out together; the two lists must stay the same length.
		assertEquals("[p5, p4, p3, p2]", acc.getPasswordHistory().toString());
		assertEquals("[5, 4, 3, 2]", acc.getPasswordTime().toString());
		// a longer stored history is cut to its length when read
		assertEquals("[a, b]", account("A⅓u⅓®⅓®⅓0⅓2⅓8⅓7⅓a§b§c⅓1§2§3").getPasswordHistory().toString());
	}

	@Test
	public void newCurrentPasswordMovesTheOldOneIntoHistory() {
		Account acc = account("New" + Account.newAccount);
		// The current password is still unset here, so nothing useful moves into history and the
		// marker stays.
		acc.updateCurrentPassword("first", "100");
		// the unset current password is not put into the history
		assertEquals("[®]", acc.getPasswordHistory().toString());
		acc.updateCurrentPassword("second", "200");
		assertTrue(acc.hasPasswordSet());
		assertEquals("second", acc.getCurrentPassword());
		assertEquals("200", acc.getCurrentPasswordTime());
		assertEquals("[first]", acc.getPasswordHistory().toString());
		assertEquals("[100]", acc.getPasswordTime().toString());
		// CheckPassword is expected to match the current password and history entries alike.
		assertTrue(acc.CheckPassword("second"));
		assertTrue(acc.CheckPassword("first"));
		assertFalse(acc.CheckPassword("third"));
	}

	@Test
	public void passwordDateIsTheEpochTimeFormatted() {
		TimeZone zone = TimeZone.getDefault();
		// Forcing UTC makes the formatted minutes independent of the machine's zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			Account acc = account("A⅓u⅓®⅓p⅓1700000000000⅓2⅓8⅓7⅓®⅓0");
			assertEquals("2023-11-14 22:13", acc.getPasswordDate());
			// a password never set has time 0 and no date
			assertEquals("", account("A" + Account.newAccount).getPasswordDate());
		} finally {
			// Restoring the default zone keeps later tests in the same JVM unaffected.
			TimeZone.setDefault(zone);
		}
	}
}

/*
 * Models one stored account (name, user, login address, current password with its time, password
 * rules and a bounded password history) and converts it to and from one delimited text record.
 * setAccount splits a record into the fields, and getAccountString joins them back in the same
 * ten-field order, with history and times packed by saveToArray and unpacked by createArray. The
 * empty marker and "0" act as placeholders for a missing password or time, so the history lists
 * are never left empty.
 */
package com.mitario.pswsecure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class Account {
	public static final String zero = "0";
	public static final String empty = "\u00AE";
	public static final String SplitPasswords = "\u00A7";
	public static final String splitParameters = "\u2153";
	public static final String splitAccounts = "\u2154";
	/**
	 * Template record; the leading separator makes field 0 an empty account name, giving user
	 * "userName", empty login and password, time "0", history length 4, password length 8,
	 * strength 7, and placeholder history.
	 */
	public static final String newAccount = splitParameters + "userName" + splitParameters + empty + splitParameters + empty + splitParameters + zero + splitParameters + 4 + splitParameters + 8 + splitParameters + 7 + splitParameters + empty + splitParameters + zero;

	private String accName;
	private String userName;
	private String loginURL;
	private String curPsw = empty;
	private String curPswTime;
	private ArrayList<String> pswdHist;
	private ArrayList<String> pswdTime;
	private int histLength = 5; //when exceeded, last in array is removed
	private int pswdLength = 8;
	private int pswdStrength = 4;

	

	public boolean hasPasswordSet() {
		return !curPsw.matches(empty);
	}

	/**
	 * A limit of 0 keeps every piece; otherwise at most limit pieces are kept, e.g. "a§b§c" with
	 * limit 2 gives [a, b]. The delimiter is passed to split, so it is read as a regular
	 * expression.
	 */
	public static ArrayList<String> createArray(String st, String delim, int limit) {
		List<String> items = Arrays.asList(st.split(delim));
		int n = limit;
		if (n == 0) {
			n = items.size();
		}
		ArrayList<String> arrayList = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			if (items.size() > i) {
				arrayList.add(items.get(i));
			}
		}
		return arrayList;
	}
	
	/**
	 * True when the password equals the current one or any kept older one, so reuse can be
	 * detected.
	 */
	public boolean CheckPassword(String password) {
		return Objects.equals(curPsw, password) || pswdHist.contains(password);
	}

	/**
	 * Inverse of createArray: [a, b] with "§" gives "a§b", and an empty list gives "".
	 */
	public static String saveToArray(ArrayList<String> array, String delim) {
		String stFinal;
		if (array.size() > 0) {
			stFinal = array.get(0);
		} else {
			stFinal = "";
		}
		for (int i = 1; i < array.size(); i++) {
			stFinal += (delim + array.get(i));
		}
		return stFinal;

	}

	/**
	 * Returns only field 0, the account name, of each record.
	 */
	public static ArrayList<String> getAccounts(ArrayList<String> arrayStr) {
		ArrayList<String> arrayList = new ArrayList<String>();
		for (int i = 0; i < arrayStr.size(); i++) {
			ArrayList<String> tempArray = createArray(arrayStr.get(i), splitParameters, 0);
			arrayList.add(tempArray.get(0));
		}
		return arrayList;
	}

	/**
	 * Fields must appear in the order getAccountString writes them; history and times are cut to
	 * histLength entries.
	 */
	public void setAccount(String accountString) {
		ArrayList<String> tempArray = createArray(accountString, splitParameters, 0);
		accName = tempArray.get(0);
		userName = tempArray.get(1);
		loginURL = tempArray.get(2);
		curPsw = tempArray.get(3);
		curPswTime = tempArray.get(4);
		histLength = Integer.parseInt(tempArray.get(5));
		pswdLength = Integer.parseInt(tempArray.get(6));
		pswdStrength = Integer.parseInt(tempArray.get(7));
		pswdHist = createArray(tempArray.get(8), SplitPasswords, histLength);
		pswdTime = createArray(tempArray.get(9), SplitPasswords, histLength);
	}

	public void addToPasswordHistory (String password, String epochTime) {
		// A placeholder entry means no real history yet, so slot 0 is overwritten instead of
		// prepended.
		if(pswdHist.contains(empty)) {//first password
			pswdHist.set(0, password);
			pswdTime.set(0, epochTime);
		} else if(!password.contains(empty)) {
			pswdHist.add(0, password);
			pswdTime.add(0, epochTime);
		}
		
		// Trims the oldest entry, e.g. histLength 2 with [b, c] plus a gives [a, b, c] and then
		// [a, b].
		if (pswdHist.size() > histLength) { 
			// With no history allowed, the lists are reset to one placeholder pair.
			if (histLength == 0 ) { //still need dummy values
				pswdHist = new ArrayList<String>(Arrays.asList(empty) );
				pswdTime = new ArrayList<String>(Arrays.asList(zero) );
			} else {
				pswdHist.remove(pswdHist.size() - 1);
				pswdTime.remove(pswdTime.size() - 1);
			}
		}		
	}
	
	public void updateCurrentPassword(String currentPassword, String epochTime) {
		// Must run before curPsw changes, or the old password would be lost instead of moved into
		// history.
		this.addToPasswordHistory(curPsw, curPswTime);	//adds old password & time to history
		curPswTime = epochTime; //sets current password time
		curPsw = currentPassword; //sets current password to current password
	}

	public String getAccountString() {
		return (accName + splitParameters + userName + splitParameters + loginURL + splitParameters + curPsw + splitParameters + curPswTime + splitParameters
				+ histLength + splitParameters + pswdLength + splitParameters + pswdStrength + splitParameters + saveToArray(pswdHist, SplitPasswords)+splitParameters+saveToArray(pswdTime, SplitPasswords));
	}

	/**
	 * Returns the live list, so changes made by a caller alter this account.
	 */
	public ArrayList<String> getPasswordTime() {
		return pswdTime;
	}

	public void setPasswordTime(ArrayList<String> passwordTimeArray) {
		 pswdTime = passwordTimeArray;
	}

	public ArrayList<String> getPasswordHistory() {
		return pswdHist;
	}

	public void setPasswordHistory(ArrayList<String> passwordHistory) {
		pswdHist = passwordHistory;
	}

	public void setCurrentPasswordTime(String epochTime) {
		curPswTime = epochTime;
	}

	public String getCurrentPasswordTime() {
		return curPswTime;
	}

	public String getCurrentPassword() {
		return curPsw;
	}

	public void setCurrentPassword(String CurrentPassword) {
		curPsw = CurrentPassword;
	}
	
	/**
	 * curPswTime holds epoch milliseconds, so 0 prints as 1970-01-01 plus a time that depends on
	 * the time zone. The placeholder or "0" gives an empty string.
	 */
	public String getPasswordDate() {
		if (curPswTime.matches(empty) || curPswTime.equals(zero)) {
			return "";
		} else {
			return String.format("%tF %tR", Long.parseLong(curPswTime), Long.parseLong(curPswTime));
		}
	}

	public void setPasswordStrength(int passwordStrength) {
		pswdStrength = passwordStrength;
	}

	public int getPasswordStrength() {
		return pswdStrength;
	}

	public void setPasswordLength(int passwordLength) {
		pswdLength = passwordLength;
	}

	public int getPasswordLength() {
		return pswdLength;
	}

	public void setHistoryLength(int historyLength) {
		histLength = historyLength;
	}

	public int getHistoryLength() {
		return histLength;
	}

	public String getAccountName() {
		return accName;
	}

	public void setAccountName(String accountName) {
		accName = accountName;
	}

	public String getLoginURL() {
		return loginURL;
	}
	
	public void setLoginURL(String url) {
		loginURL = url;
	}
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String user_name) {
		userName = user_name;
	}

	


}

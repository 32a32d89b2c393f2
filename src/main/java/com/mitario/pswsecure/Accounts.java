/*
 * Lets the user keep a list of accounts, each held as one delimited string in the "AccPrefs"
 * preferences, and edit the shown account's user name, login link, history length, password length
 * and strength. onResume reads the app-password settings and the account list, fills the three
 * spinners and selects the last used account. The spinner listener writes the form back into
 * accountList at oldId before loading the newly chosen entry, and the add, edit and delete dialogs
 * rewrite accountList and rebuild the account spinner. Viewing history or security setup goes
 * through showPswd, which may ask for the app password first, and onPause writes the list,
 * selection, unlock time and ad counter back.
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
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.doubleclick.DfpInterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Accounts extends Activity {
  /**
   * Settings panel that the butonSetti click toggles between VISIBLE and INVISIBLE.
   */
  private LinearLayout llSett;
  private Spinner histSpin;
  private Spinner accSpin;
  private EditText edTxtUser, edTxtLink;
  private EditText edTxtLength;
  private TextView txtrez;
  /**
   * True when the stored "AppPswrd" lacks the "®" placeholder; adding an account is allowed only
   * then.
   */
  private boolean hasAppPswSet;
  /**
   * Read by openWhat to pick ShowPsw or NrGen; onResume resets it to true.
   */
  private boolean whatToOpen; //false=security setup, true=view psw
  private Spinner pwrSpin;
  private TextView tvTxtPsw;
  // loading preferences
  private int pswLong;

  /**
   * Counts spinner selection events; onResume resets it to 0.
   */
  private int cntUse;
  /**
   * Whether the app password must be checked before showPswd opens anything.
   */
  private boolean pswCheck;

  /**
   * Unlock window in milliseconds, derived in onResume from a minute count.
   */
  private long pswChkTimeMillis; 
  /**
   * Time of the last successful password entry; stored as "AppTime" so the unlock window outlasts
   * the activity.
   */
  private long appPswTime;
  /**
   * One serialized account per entry, in the same order as the account spinner's items.
   */
  private ArrayList<String> accountList;
  public static final String HISTPASS_FILE = "AccPrefs";
  public static final String ACCSAVE_KEY = "AccountsSave";
  public static final String USERWORD_KEY = "User";
  /**
   * Index of the account currently shown in the form; saveAccount writes back to this index before
   * another account is loaded.
   */
  private int oldId;
  /**
   * A single Account object that is reloaded with setAccount instead of being replaced.
   */
  private Account activeAccount;
  /**
   * When false, the next account-spinner event only refreshes the form and then sets the flag
   * again, skipping the save of the form into oldId.
   */
  private boolean saveChk;
  private TextView tvRz;

  /**
   * Ad counter shared by menu, click and spinner events; read from "Counter" and written back by
   * writeInstanceState.
   */
  private int counter;
  
  // Interstitial ad
  private DfpInterstitialAd interstitial;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before setContentView, so it happens before the layout is inflated.
    MainActivity.setLimba(getBaseContext());
    setContentView(R.layout.activity_accounts);
    setTitle(getString(R.string.title_activity_accounts));
    edTxtUser = (EditText) findViewById(R.id.editTextUser);
    edTxtLink = (EditText) findViewById(R.id.editTextLink);
    edTxtLength = (EditText) findViewById(R.id.editTextAccL);
    llSett = (LinearLayout) findViewById(R.id.accSett);
    txtrez = (TextView) findViewById(R.id.accRes);
    tvTxtPsw = (TextView) findViewById(R.id.tvCrntPsw);

    // Stays false until onResume has filled the spinners.
    saveChk=false;
    
    // load spinners
    histSpin = (Spinner) findViewById(R.id.spinHist);
    accSpin = (Spinner) findViewById(R.id.spinAcc);
    pwrSpin = (Spinner) findViewById(R.id.spinnerAccPWR);

    AdView ad = (AdView) findViewById(R.id.adViewConv);
    // Se va adauga o cerere pentru incarcarea unei reclame. Trebuie customizata fiecare activitate cu cuvinte cheie potrivite
    AdRequest adRequest = new AdRequest();
    adRequest.addKeyword("financial travel monney");
    ad.loadAd(adRequest);
    
    // create the interstitial
    interstitial = new DfpInterstitialAd(this, getString(R.string.adIc));
    // The interstitial is loaded here so isReady can be true once counter passes 8.
    AdRequest reclama = new AdRequest();
      interstitial.loadAd(reclama);
      
       }
  
  public boolean onCreateOptionsMenu(Menu menu) {
    
    getMenuInflater().inflate(R.menu.accounts, menu);
    return true;
  }

   @Override
      public boolean onOptionsItemSelected(MenuItem item) {
      // Each menu choice counts toward the ad, which shows only when it is loaded and counter
      // exceeds 8; e.g. starting from the stored default 3, the sixth event makes it 9 and shows
      // it, then counter drops to 0.
      counter++;
      //verification to call ad or NOT
      if (interstitial.isReady()) {
         if (counter>8) {
         interstitial.show();
         counter=0;
         }
      }
      switch (item.getItemId()) {
      case R.id.menBack:
        finish();
        return true;
      case R.id.menGenPsw:
        this.incep_activ(new Intent(getBaseContext(), Passwords.class) , R.string.mesajErrActiv);
        return true;
      case R.id.menAddAcc:
        // Without an app password the user is offered security setup instead of the add dialog.
        if (!hasAppPswSet) {
          dialogSetPsw();
        } else
          addAccDialog(getString(R.string.msgAddAcc));
        return true;
      case R.id.menDelAcc:
        // The last remaining account can't be deleted, because delAcc loads index 0 after
        // removing.
        if (accountList.size() > 1) {
          delAccDialog(String.format(getString(R.string.mesajDelAcc), activeAccount.getAccountName()));
        } else
          Toast.makeText(this, String.format(getString(R.string.mesajDelAcc1)), Toast.LENGTH_LONG).show();
        return true;
      case R.id.menEditAcc:
        // Editing reuses the add dialog; the message text selects edit mode.
        addAccDialog(getString(R.string.msgEditAcc));
        return true;
      case R.id.menAccHist:
        whatToOpen = true;
        showPswd();
        return true;
      case R.id.menAccSet:
        whatToOpen = false;
        showPswd();
        return true;
      default:
        return false;
      }
    }

  public void onResume() {
    super.onResume();
    // restore preferences
    SharedPreferences settings = getSharedPreferences("PassPrefs", MODE_PRIVATE);
    pswCheck = settings.getBoolean("pswCheck",false);
      hasAppPswSet = !settings.getString("AppPswrd", "®").contains("®");
      // "timeoutk" is an index into Passwords.HIST_LONG whose entry is read as minutes, e.g. an
      // entry "5" gives 5 * 60000 = 300000 ms.
      pswChkTimeMillis = Long.parseLong(Passwords.HIST_LONG.get(settings.getInt("timeoutk",0)))*60000;
      appPswTime = settings.getLong("AppTime", 0);
    // Defaults to 3 when no count has been stored.
    counter= settings.getInt("Counter", 3);
      whatToOpen =true;
      
      settings = getSharedPreferences(HISTPASS_FILE, MODE_PRIVATE);
      oldId = settings.getInt("ACCid", 0);
      cntUse = 0;
      saveChk=false;
      activeAccount = new Account();
      // With no saved list, the list comes from the R.string.accnts resource, split on
      // Account.splitAccounts.
      accountList =
          Account.createArray(settings.getString(ACCSAVE_KEY, getString(R.string.accnts)), Account.splitAccounts, 0);
      // The stored "ACCid" must be a valid index into the list, otherwise get throws
      // IndexOutOfBoundsException.
      activeAccount.setAccount(accountList.get(oldId));
      
      setSpin(histSpin, Passwords.HIST_LONG);
      // The strength choices are two resource strings joined with the delimiter and split back
      // into a list.
      setSpin(pwrSpin, Account.createArray(getString(R.string.nrFormat) + Account.splitAccounts + getString(R.string.strength),
          Account.splitAccounts, 0));
      setSpin(accSpin, Account.getAccounts(accountList));
      //set account
      accSpin.setSelection(oldId);    
      // Set only after the selection, so later user changes save the previous account before
      // switching.
      saveChk=true;

      txtrez.setFocusableInTouchMode(true);
      // The result text takes focus, so no edit field gets it when the activity resumes.
      txtrez.requestFocus();

  }

  private void incep_activ(Intent OptIntent, int mesaj) {
    // Records the screen size through MainActivity before starting the activity; if no activity
    // matches, the toast text mesaj is shown instead of the exception escaping.
    TextView txviewTW = (TextView) findViewById(R.id.textViewLo);
    MainActivity.saveScreenSize(getBaseContext(), txviewTW);
    OptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      startActivity(OptIntent);
    } catch (ActivityNotFoundException activityException) {
      Toast.makeText(this, mesaj, Toast.LENGTH_SHORT).show();
    }
  }
  public void onPause() {
    super.onPause();
    // save settings
      saveAccount(oldId);
     if(!writeInstanceState(this))
       Toast.makeText(this, "Failed to write state!", Toast.LENGTH_LONG).show();
  }
  
  /**
   * Writes two files: the selection and full list to "AccPrefs", the unlock time and ad counter to
   * "PassPrefs". It returns true only if both commits succeed; because of the short-circuit, the
   * "AccPrefs" commit runs only after the "PassPrefs" commit succeeds.
   */
  public boolean writeInstanceState(Context context) {
    // salvez 
    SharedPreferences settings = context.getSharedPreferences(HISTPASS_FILE, MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
      // ids saved to keep track of which accoount is selected at close
      editor.putInt("ACCid", accSpin.getSelectedItemPosition());
      //intentional save current on exit for backup
      saveAccount(accSpin.getSelectedItemPosition());
      editor.putString(ACCSAVE_KEY, Account.saveToArray(accountList,Account.splitAccounts));
    SharedPreferences settings2 = context.getSharedPreferences("PassPrefs", MODE_PRIVATE);
    SharedPreferences.Editor editor2 = settings2.edit();
    editor2.putLong("AppTime", appPswTime);
    editor2.putInt("Counter", counter);
    if (editor2.commit()&&editor.commit()) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Copies the form into activeAccount and stores its serialized string at index id, so id must be
   * the index of the account the form shows.
   */
  private void saveAccount(int id) {
    activeAccount.setUserName(edTxtUser.getText().toString());
    // An empty link is stored as the "®" placeholder, which setView turns back into an empty
    // field.
    activeAccount.setLoginURL(edTxtLink.getText().toString().equals("") ? "®" : edTxtLink.getText().toString());
    // History spinner items are numeric strings, so the selected label is parsed directly.
    activeAccount.setHistoryLength(Integer.parseInt(histSpin.getSelectedItem().toString()));
    // an emptied field keeps the account's length
    if (edTxtLength.getText().length() > 0)
      activeAccount.setPasswordLength(Integer.parseInt(edTxtLength.getText().toString()));
    // Strength is stored as the spinner position, not its label.
    activeAccount.setPasswordStrength(pwrSpin.getSelectedItemPosition());    
    accountList.set(id, activeAccount.getAccountString());
  }

  /**
   * Fills the form from activeAccount rather than from accountList, so the caller must load the
   * account first.
   */
  private void setView(int accId) {
    edTxtUser.setText(activeAccount.getUserName());
    edTxtLink.setText((activeAccount.getLoginURL().contains("®")) ? "" : activeAccount
        .getLoginURL());
    // A history length missing from HIST_LONG falls back to spinner position 4.
    int hist = Passwords.HIST_LONG.indexOf(String.valueOf(activeAccount.getHistoryLength()));
    histSpin.setSelection((hist >= 0) ? hist : 4);
    edTxtLength.setText("" + activeAccount.getPasswordLength());
    pwrSpin.setSelection(activeAccount.getPasswordStrength());
    txtrez.setTextSize(15);
    // A set password is shown only as bullets, with the date it was set.
    if (activeAccount.hasPasswordSet()) {
      tvTxtPsw.setText("••••••••");
      txtrez.setText(getString(R.string.seton) + " " + activeAccount.getPasswordDate());
    } else {
      tvTxtPsw.setText(getString(R.string.pswNotSet));
      txtrez.setText("");
    }
  }

  protected void editAcc(String accName) {
    // The form is saved into oldId before renaming, so pending edits are kept; saveChk is then
    // cleared so rebuilding the spinner causes no second save.
    saveAccount(oldId);
    saveChk=false;
    // remove old acc save in place, add new in place after operation
    int id = accSpin.getSelectedItemPosition();
    activeAccount.setAccountName(accName);
    accountList.set(id, activeAccount.getAccountString());
    setSpin(accSpin, Account.getAccounts(accountList));
    accSpin.setSelection(id);
    oldId = id;
  }

  protected void addAcc(String accName) {
    // The new account goes to the front, so index 0 becomes the shown account in advance.
    oldId = 0;
    // saving the old account settings
    int id =accSpin.getSelectedItemPosition();
    // Must run before the insert at index 0, which shifts every later entry by one and would make
    // id point to the wrong account.
    saveAccount(id);
    saveChk=false;
    accountList.add(
        0, accName + Account.newAccount);
    activeAccount.setAccount(accountList.get(0));
    setSpin(accSpin, Account.getAccounts(accountList));
    accSpin.setSelection(0);
  }

  protected void delAcc() {
    // Pending edits are saved before removal; afterwards index 0 becomes the active account and
    // the rebuilt spinner only refreshes the form.
    saveAccount(oldId);
    saveChk=false;
    // remove old acc save in place, add new in place after operation
    int id = accSpin.getSelectedItemPosition();
    accountList.remove(id);
    activeAccount.setAccount(accountList.get(0));
    setSpin(accSpin, Account.getAccounts(accountList));
  }

  /**
   * Splits st on delim (a regular expression; String.split drops trailing empty fields) and
   * returns field txtId, or "1" when it is out of range; e.g. ("a;b", 1, ";") gives "b" and
   * ("a;b", 5, ";") gives "1".
   */
  public static String getID(String st, int txtId, String delim) {
    ArrayList<String> txtList = new ArrayList<String>(Arrays.asList(st.split(delim)));
    if (txtId < txtList.size())
      return txtList.get(txtId);
    else
      return "1";
  }

  /**
   * Appends val until index txtId exists, then sets that field and rejoins with delim; e.g.
   * ("a;b", 3, ";", "x") pads to "a;b;x;x" and returns "a;b;x;x".
   */
  public static String setID(String st, int txtId, String delim, String val) {
    ArrayList<String> txtList = new ArrayList<String>(Arrays.asList(st.split(delim)));
    while (txtId >= txtList.size()) {
      st +=delim + val;
      txtList = new ArrayList<String>(Arrays.asList(st.split(delim)));
    }
    txtList.set(txtId, val);
    String retStr = txtList.get(0);
    for (int i = 1; i < txtList.size(); i++) {
      retStr += delim + txtList.get(i);
    }
    return retStr;
  }
  
  /**
   * whatToOpen true opens ShowPsw, false opens NrGen.
   */
  private void openWhat() {
    if (whatToOpen) incep_activ(new Intent(getBaseContext(), ShowPsw.class) , R.string.mesajErrActiv);
    else incep_activ(new Intent(getBaseContext(), NrGen.class) , R.string.mesajErrActiv);
  }

  private void afisMesaj(String mesaj) {
    Toast.makeText(this, String.format(mesaj), Toast.LENGTH_LONG).show();
  }

  /**
   * Compares with the stored app password; a match records the time, which opens the unlock window
   * that showPswd checks.
   */
  private void verifAuthentication(String password) {
    SharedPreferences settings = getSharedPreferences("PassPrefs", MODE_PRIVATE);
    if (settings.getString("AppPswrd", "®").equals(password)) {
      appPswTime = System.currentTimeMillis();
      openWhat();
    } else afisMesaj(getString(R.string.msgNoMatch));
  }

  /**
   * Every spinner gets a new listener of the same class; it switches accounts only for accSpin but
   * counts events from all of them.
   */
  public void setSpin(Spinner mySpinner, ArrayList<String> spinnerArray) {
    ArrayAdapter<String> arrayAcc =
        new ArrayAdapter<String>(this, R.layout.simple_spinner_dropdown_item, spinnerArray);
    arrayAcc.setDropDownViewResource(R.layout.simple_spinner_item);
    mySpinner.setAdapter(arrayAcc);
    AdapterView.OnItemSelectedListener spinnerListener = new myOnItemSelectedListener(this, arrayAcc);
    // set listener
    mySpinner.setOnItemSelectedListener(spinnerListener);
  }

  /**
   * The mode is chosen by matching mesaj against the edit message as a regular expression; edit
   * mode prefills the current name and labels the button with the update text.
   */
  public void addAccDialog(String mesaj) {
    final String msg = mesaj;
    // init Layout built from prog
    LinearLayout llay = new LinearLayout(this);
    llay.setId(10);
    llay.setBackgroundColor(Color.parseColor(getString(R.color.mytxtbkColor)));
    llay.setOrientation(LinearLayout.VERTICAL);
    final EditText edTxt = new EditText(this);
    edTxt.setId(15);
    edTxt.setTextAppearance(this, R.style.myTitleTV);
    edTxt.setBackgroundColor(Color.parseColor(getString(R.color.color1)));
      if (mesaj.matches(getString(R.string.msgEditAcc))) {
        edTxt.setText(activeAccount.getAccountName());
      }
    TextView txtV = new TextView(this);
    txtV.setTextAppearance(this, R.style.myTitleTV);
    txtV.setText(mesaj);
    txtV.setTextSize(16);
    llay.addView(txtV);
    llay.addView(edTxt);
    ScrollView scrlV = new ScrollView(this);
    scrlV.addView(llay);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder
        .setTitle(R.string.title_activity_accounts)
        .setCancelable(true)
        .setView(scrlV)
        .setPositiveButton((mesaj.matches(getString(R.string.msgEditAcc))) ? getString(R.string.update)
                : getString(R.string.add),
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                String value = edTxt.getText().toString();
                // The dialog's text is passed as the new name; editing renames the current entry,
                // adding inserts a new one at the front.
                if (msg.matches(getString(R.string.msgEditAcc))) editAcc(value); else addAcc(value);
              }
            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        });

    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * Shows the stored recovery question; a matching answer opens security setup without the app
   * password. Both values default to "®" when none is stored.
   */
  public void dialogForgPsw() {

    SharedPreferences settings = getSharedPreferences("PassPrefs", MODE_PRIVATE);
    final String answer = settings.getString("setRecPswA", "®");
    String question = settings.getString("setRecPswQ", "®");

    // init Layout built from prog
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
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.answerQ).setCancelable(true).setView(scrlV)
        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            String value = edTxt.getText().toString();
            //verif password and open activity
            if (answer.equals(value)) {
              whatToOpen = false;
              openWhat();
            } else {
              afisMesaj(getString(R.string.msgNoAnswer));
            }
          }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        });

    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * Yes opens NrGen so the user can set an app password.
   */
  public void dialogSetPsw() {
    // init Layout built from prog
    LinearLayout llay = new LinearLayout(this);
    llay.setId(10);
    llay.setBackgroundColor(Color.parseColor(getString(R.color.mytxtbkColor)));
    llay.setOrientation(LinearLayout.VERTICAL);

    TextView txtV = new TextView(this);
    txtV.setTextAppearance(this, R.style.myTitleTV);
    txtV.setText(getString(R.string.msgSetPswChk));
    txtV.setTextSize(20);
    llay.addView(txtV);

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder
        .setTitle(R.string.action_settings)
        .setCancelable(true)
        .setView(llay)
        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            incep_activ(new Intent(getBaseContext(), NrGen.class), R.string.mesajErrActiv);
          }
        }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        });

    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * Asks for confirmation; yes removes the account selected in the spinner.
   */
  public void delAccDialog(String mesaj) {
    // init Layout built from prog
    LinearLayout llay = new LinearLayout(this);
    llay.setId(10);
    llay.setBackgroundColor(Color.parseColor(getString(R.color.mytxtbkColor)));
    llay.setOrientation(LinearLayout.VERTICAL);

    TextView txtV = new TextView(this);
    txtV.setTextAppearance(this, R.style.myTitleTV);
    txtV.setText(mesaj);
    txtV.setTextSize(20);
    llay.addView(txtV);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder
        .setTitle(R.string.title_activity_accounts)
        .setCancelable(true)
        .setView(llay)
        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            //delete current acc
            delAcc();
          }
        }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        });

    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * Password prompt with masked input; OK checks the entry, and the neutral button opens the
   * recovery question.
   */
  public void passwordCheckDialog() {
    // init Layout built from prog
    LinearLayout llay = new LinearLayout(this);
    llay.setId(10);
    llay.setBackgroundColor(Color.parseColor(getString(R.color.mytxtbkColor)));
    llay.setOrientation(LinearLayout.VERTICAL);
    final EditText edTxt = new EditText(this);
    edTxt.setId(15);
    edTxt.setTextAppearance(this, R.style.myTitleTV);
    edTxt.setBackgroundColor(Color.parseColor(getString(R.color.color1)));
    edTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    TextView txtV = new TextView(this);
    txtV.setTextAppearance(this, R.style.myTitleTV);
    txtV.setText(getString(R.string.msgPswEnter));
    txtV.setTextSize(16);
    llay.addView(txtV);
    llay.addView(edTxt);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder
        .setTitle(R.string.title_activity_accounts)
        .setCancelable(true)
        .setView(llay)
        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            // verif saved/entered password
            String value = edTxt.getText().toString();
            verifAuthentication(value);
          }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        }).setNeutralButton(getString(R.string.btnForgot), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialogForgPsw();
            // disp dialog question
          }
        });

    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * Opens directly when the check is off, when the last password entry is within the window, or
   * when no app password is set; otherwise asks for the password. E.g. with a 5-minute window and
   * the last entry 3 minutes ago, it opens at once.
   */
  private void showPswd() {
    if (pswCheck) {
      if ((System.currentTimeMillis() - appPswTime) > pswChkTimeMillis) {
        if (!getSharedPreferences("PassPrefs", MODE_PRIVATE).getString("AppPswrd", "®")
            .contains("®")) {
          if ((System.currentTimeMillis() - appPswTime) > pswChkTimeMillis)
            passwordCheckDialog();
        } else {
          openWhat();
        }
      } else openWhat();
    } else {
      openWhat();
    }
  }

  public class myOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
    Activity mLocalContext;
    ArrayAdapter<String> mLocalAdapter;

    public myOnItemSelectedListener(Activity context, ArrayAdapter<String> ad) {
      mLocalContext = context;
      mLocalAdapter = ad;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int pos, long row) {

      // Only the account spinner switches accounts; the history and strength spinners just count.
      if (parent == accSpin) {
      // Saves and reloads only when the index changes and saving is armed; with a single account
      // nothing is saved, so the form is reloaded from the list.
      if ((oldId != pos)&&(saveChk)) {
      	if (accountList.size() > 1) saveAccount(oldId);
      		//set the new current account
      		activeAccount.setAccount(accountList.get(pos));
      	}
      	// refresh view after account change
      	setView(pos);
      	// save for when switching accounts to not save
      	saveChk = true;
      	//save old id
      	oldId = pos;
      }

      // count how many times spinner & counter used
      cntUse++;
      // Every spinner event, including the first one after an adapter is set, counts toward the
      // ad.
      counter++;
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
  }

  
    /**
     * Click handler that dispatches on the view id, with the same ad counting as the menu.
     */
    public void myClickAccH(View viu) {
      counter++;
      //verification to call ad or NOT
      if (interstitial.isReady()) {
         if (counter>8) {
         interstitial.show();
         counter=0;
         }
      }
      switch (viu.getId()) {
        case R.id.linearLayout60Acc:
          //aici actiunea pentru publi
          Intent browserIntent = new Intent(Intent.ACTION_VIEW,
              Uri.parse("market://search?q=sample%20publisher&c=apps"));
          // Opens a store search through MainActivity's helper, which takes the error text for a
          // missing activity.
          MainActivity.incep_activ(this, browserIntent, R.string.mesajErrActiv);
          break;
        case R.id.backAcc:
          finish();
          break;
        case R.id.btnAddAccPsw:
          // This activity is closed before Passwords is started.
          finish();
          this.incep_activ(new Intent(getBaseContext(), Passwords.class) , R.string.mesajErrActiv);
          break;
        case R.id.btnAddAcc:
          if (!hasAppPswSet) {
            dialogSetPsw();
         } else
          addAccDialog(getString(R.string.msgAddAcc));
          break;
        case R.id.btnDelAcc:
          if (accountList.size() > 1) {
            delAccDialog(String.format(getString(R.string.mesajDelAcc), activeAccount.getAccountName()));
          } else
            Toast.makeText(this, String.format(getString(R.string.mesajDelAcc1)), Toast.LENGTH_LONG).show();
          break;
        case R.id.accEdit:
          addAccDialog(getString(R.string.msgEditAcc));
          break;
        case R.id.valsAcc:
          whatToOpen = true;
          showPswd();
          break;
        case R.id.accSet:
          whatToOpen=false;
          showPswd();
          break;
        case R.id.butongo:
          String stw = edTxtLink.getText().toString();
          Intent market =
              new Intent(Intent.ACTION_VIEW, Uri.parse(stw.contains("://") ? stw : "http://"
                  + (stw.equals("") ? "www.google.com" : stw)));
          startActivity(market);
          break;
        case R.id.butonShow:
          whatToOpen = true;
          showPswd();
          break;
        case R.id.butonSetti:
          TextView txtSet = (TextView) findViewById(R.id.butonPlus);
          // Toggles the settings panel, and the arrow shows the state: ▲ open, ▼ closed.
          if (llSett.getVisibility() == View.INVISIBLE) {
            llSett.setVisibility(View.VISIBLE);
            txtSet.setText("▲");
          } else {
            llSett.setVisibility(View.INVISIBLE);
            txtSet.setText("▼");
          }
          break;
      }
    }
}

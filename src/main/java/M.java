/*
 * Runs a phone utility app on a background thread: a key lock, a looping alarm, an
 * emergency-number finder that can dial, a white torch screen, two random-walk drawing screens,
 * and help and about pages. R() sets up the shared static state, loads the password and last
 * search from a record store, shows a title image, then calls mainmenu() repeatedly until the Exit
 * item sets final_exit. Each screen either builds a fresh Form or draws into bufferImage through
 * graphics and repaints the canvas. Each screen then polls FW.pendingCommand and lastKey, clearing
 * each after reading so that one press is handled once. The drawing routines pass coordinates,
 * step size and tile stages through static fields rather than parameters, so the order in which
 * they are called matters.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.rms.RecordStore;

/**
 * A Canvas whose paint only copies bufferImage; the drawing methods draw through the static
 * graphics and then call repaint and serviceRepaints so that the finished frame is shown.
 */
public class M extends Canvas implements Runnable{
	
	/**
	 * Replaced with a new Random by several methods before they pick values; the old generator is
	 * simply dropped.
	 */
	public static Random random;

	
	/**
	 * The drawing code uses this image's width and height as the screen size for clamping,
	 * mirroring, centring and fills.
	 */
	public static Image bufferImage;
	public static M canvas;

	public static Graphics graphics;

	public static int lastKey;
	public static int heldKey;

	//Shared counter for the array fill loops
	public static int[] loopCounters;
	
	public static Command helpcmd;
	public static Command exitcmd;
	/**
	 * Holds the last command taken from FW.pendingCommand; screens compare it by reference against
	 * the Command objects they created.
	 */
	public static Command clicked;
	


	// ///////////////////  UBER GLOBALLZ ///////////////////////////////
	public static int a;
	public static int b;
	/**
	 * Parallel to country by index; only a few rows get an abbreviation, and the rest stay empty
	 * so search_country can compare them without a null check.
	 */
	public static String abrev[]; //121
	public static int addx;
	public static int addy;
	public static int c;
	
	/**
	 * Holds 4096 cells, a 64-wide grid of colour stages from 0 to 9 that wirez advances one step
	 * each time a point lands on a cell.
	 */
	public static int chunk[];
	/**
	 * The last text entered on the emergency search screen; it prefills the next search field and
	 * is read from record 3 of the preferences store.
	 */
	public static String default_find;
	public static int d;
	/**
	 * Indexed from 1 to 101 by set_emergency_nos; index 0 and anything not assigned there keep the
	 * empty string set in R().
	 */
	public static java.lang.String country[];
	public static java.lang.String country_number[];
	public static int frame;
	/**
	 * Set to -1 by the Exit menu item, which ends the main loop in R().
	 */
	public static int final_exit;
	public static int f;
	public static Command nullcmd;
	/**
	 * The alarm loop count passed to AlarmPlayer; R() sets it to 1000.
	 */
	public static int loops;
	public static int keycode;
	/**
	 * A shared loop index used by search_country and select_emergency, so calling search_country
	 * from inside a loop over i would overwrite that loop's counter.
	 */
	public static int i;
	public static int hold;
	public static String last_comment;
	public static int n;
	public static int los;
	public static int n1;
	public static int n2;
	public static int n3;
	public static Command play;
	/**
	 * The unlock and alarm-stop code; it starts as "*" and is replaced by the stored value, and
	 * the Options screen changes it in memory.
	 */
	public static String password;
	/**
	 * The count of filled slots at the front of results, counted from 0.
	 */
	public static int number_of_results;
	public static int x;
	public static int temp;
	public static int range_top;
	public static int t;
	/**
	 * Each rxN1/ryN1 pair holds the pen position of one of kolorz's four walkers between frames.
	 */
	public static int rx11;
	/**
	 * Up to 21 country indices (1-based) matched by the last search, in table order.
	 */
	public static int results[];
	public static int rx12;
	public static int ry11;
	public static int rx21;
	public static int rx22;
	public static int rx31;
	public static int rx32;
	public static int rx41;
	public static int rx42;
	public static int ry12;
	public static int ry21;
	public static int ry22;
	public static int ry31;
	public static int ry32;
	public static int ry41;
	public static int ry42;
	/**
	 * The separator image appended wherever the help or about text has a "/" marker line.
	 */
	public static Image the_line;
	public static int tx;
	public static int ty;
	public static int y;
	/**
	 * The pen for gora, lewa, prawa and dol: x1,y1 is the start and x2,y2 the end of each move,
	 * and the end becomes the new start.
	 */
	public static int x1;
	public static int x2;
	public static int y1;
	public static int y2;

	public M()
	{
		//empty
	}

	/**
	 * Draws the whole off-screen buffer at the origin; nothing else is painted here.
	 */
	public void paint(Graphics g)
	{
		g.drawImage(bufferImage, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * The thread entry point; the whole app runs inside R() on this thread.
	 */
	public void run()
	{
		try {
			R();
		} catch (Exception e) {
			// Any exception ends the app, as the normal exit at the end of R() does.
			FW.midlet.destroyApp(true);
		}
	}


	/**
	 * Key pressed event. * Registers the lastKey & heldKey variables for back up use.
	 */
	public void keyPressed(int a)
	{
		// lastKey holds a press until a loop reads and clears it. heldKey shows whether a key is held
		// and is cleared on release.
		lastKey = a;
		heldKey = a;
	}

	/**
	 * 
	 * Registers the heldKey variables for back up use.
	 */
	public void keyReleased(int a)
	{
		// Only heldKey is cleared, so a press that is released before a loop polls is still seen
		// through lastKey.
		heldKey = 0;
	}

	/**
	 * Fills results with the indices of countries whose name starts with the search text, ignoring
	 * case, or whose abbreviation equals it. For "uk", "UKRAINE" begins with "UK" and abbreviation
	 * 95 is "UK", so results becomes {93, 95} and number_of_results 2.
	 */
	public static void search_country(java.lang.String p10_rst) throws Exception{
		
		range_top = 0;
		java.lang.String search_rst;
		java.lang.String temp_country_rst;
		java.lang.String test_rst;
		java.lang.String this_rst;
		char letter;
		//use the same search string
		search_rst = 	new String(p10_rst);
		// The country names are upper-cased below as well, which makes the prefix comparison
		// case-insensitive.
		search_rst = 	search_rst.toUpperCase();
		
		number_of_results = 	0;
		java.lang.String empty_rst;
		empty_rst = 	new String("");
		test_rst = 	new String("");
		
		// Zeroes all 21 slots so no index from an earlier search is left behind.
		for(i=0;20>=i;i++) {  
			results[i-(0)] = 	0;
		}
		
		// Covers table rows 1 to 101, the range that set_emergency_nos fills.
		for(i=1;101>=i;i++) {  
			
			test_rst = 	new String("");
			this_rst = 	new String("");
			
			// Takes one character from the country name and one from the search for each search
			// character, so test_rst ends as the name's prefix of the search's length; "GER"
			// against "GERMANY" gives "GER" and "GER".
			for(t=0;search_rst.length()-1>=t;t++) {  
				//get the entry
				temp_country_rst = 	country[i-(0)];
				temp_country_rst = 	new String(temp_country_rst);
				//forcing all to upper
				temp_country_rst = 	temp_country_rst.toUpperCase();
				
				//break into chars
				letter = 	(char)TextUtil.charAt(temp_country_rst,t);
			
				//rebuild the string
				test_rst = 	test_rst + letter;
			
				test_rst = 	new String(test_rst);
			
				//get the chars from my search
				letter = 	(char)TextUtil.charAt(search_rst,t);
			
				//rebuild the string into forcing uppercase
				this_rst = 	this_rst + letter;
			
				this_rst = 	new String(this_rst);
			}
			this_rst = 	new String(this_rst);
			
			//match on the start of the name or on the abbreviation
			if (((test_rst.compareTo(this_rst)==0?-1:0) & (test_rst.compareTo("")==0?0:-1) & (this_rst.compareTo("")==0?0:-1) | (abrev[i-(0)].compareTo(search_rst)==0?-1:0))!=0){
				// Appends the 1-based table index; the caller uses it to look up both the name and
				// the number.
				results[(number_of_results)-(0)] = 	i;
				number_of_results++;
			}}
		
	}

	/**
	 * Sets the emergency numbers and country array
	 * 
	 */
	public static void set_emergency_nos() throws Exception{
		
		// Rows are 1-based to match the search loop's range. Numbers are kept as strings so that
		// leading zeros such as "000" or "066" survive into the "tel:" URI.
		country[1-(0)] = 	"Albania";
		country_number[1-(0)] = 	"19";
		country[2-(0)] = 	"Argentina";
		country_number[2-(0)] = 	"101";
		country[3-(0)] = 	"Australia";
		country_number[3-(0)] = 	"000";
		country[4-(0)] = 	"Austria";
		country_number[4-(0)] = 	"112";
		country[5-(0)] = 	"Barbados";
		country_number[5-(0)] = 	"211";
		country[6-(0)] = 	"Belarus";
		country_number[6-(0)] = 	"102";
		country[7-(0)] = 	"Belgium";
		country_number[7-(0)] = 	"101";
		country[8-(0)] = 	"Bolivia";
		country_number[8-(0)] = 	"110";
		country[9-(0)] = 	"Brazil";
		country_number[9-(0)] = 	"190";
		country[10-(0)] = 	"Bulgaria ";
		country_number[10-(0)] = 	"166";
		country[11-(0)] = 	"Canada";
		country_number[11-(0)] = 	"911";
		country[12-(0)] = 	"Chad";
		country_number[12-(0)] = 	"17";
		country[13-(0)] = 	"Chile";
		country_number[13-(0)] = 	"133";
		country[14-(0)] = 	"China";
		country_number[14-(0)] = 	"110";
		country[16-(0)] = 	"Colombia";
		country_number[16-(0)] = 	"123";
		country[17-(0)] = 	"Costa Rica";
		country_number[17-(0)] = 	"911";
		country[18-(0)] = 	"Croatia";
		country_number[18-(0)] = 	"92";
		country[19-(0)] = 	"Cyprus";
		country_number[19-(0)] = 	"199";
		country[20-(0)] = 	"Czech Republic";
		country_number[20-(0)] = 	"112";
		country[21-(0)] = 	"Denmark";
		country_number[21-(0)] = 	"112";
		country[22-(0)] = 	"Djibouti";
		country_number[22-(0)] = 	"17";
		country[23-(0)] = 	"Dominican Republic";
		country_number[23-(0)] = 	"911";
		country[24-(0)] = 	"Egypt";
		country_number[24-(0)] = 	"112";
		country[25-(0)] = 	"Estonia";
		country_number[25-(0)] = 	"112";
		country[26-(0)] = 	"Fiji";
		country_number[26-(0)] = 	"911";
		country[27-(0)] = 	"Finland";
		country_number[27-(0)] = 	"112";
		country[28-(0)] = 	"France";
		country_number[28-(0)] = 	"112";
		country[29-(0)] = 	"Germany";
		country_number[29-(0)] = 	"110";
		country[30-(0)] = 	"Ghana";
		country_number[30-(0)] = 	"999";
		country[31-(0)] = 	"Greece";
		country_number[31-(0)] = 	"100";
		country[32-(0)] = 	"Guyana";
		country_number[32-(0)] = 	"911";
		country[33-(0)] = 	"Hong Kong";
		abrev[33-(0)] = 	"HK";
		country_number[33-(0)] = 	"999";
		country[34-(0)] = 	"Hungary";
		country_number[34-(0)] = 	"107";
		country[35-(0)] = 	"Iceland";
		country_number[35-(0)] = 	"112";
		country[36-(0)] = 	"India";
		country_number[36-(0)] = 	"100";
		country[37-(0)] = 	"Indonesia";
		country_number[37-(0)] = 	"112";
		country[38-(0)] = 	"Iran";
		country_number[38-(0)] = 	"110";
		country[39-(0)] = 	"Israel";
		country_number[39-(0)] = 	"100";
		country[40-(0)] = 	"Jamaica";
		country_number[40-(0)] = 	"119";
		country[41-(0)] = 	"Japan";
		country_number[41-(0)] = 	"110";
		country[42-(0)] = 	"Kuwait";
		country_number[42-(0)] = 	"110";
		country[43-(0)] = 	"Latvia";
		country_number[43-(0)] = 	"112";
		country[44-(0)] = 	"Lebanon";
		country_number[44-(0)] = 	"112";
		country[45-(0)] = 	"Lithuania";
		country_number[45-(0)] = 	"112";
		country[46-(0)] = 	"Luxembourg";
		country_number[46-(0)] = 	"112";
		country[47-(0)] = 	"Macau";
		country_number[47-(0)] = 	"999";
		country[48-(0)] = 	"Malaysia";
		country_number[48-(0)] = 	"999";
		country[49-(0)] = 	"Mali";
		country_number[49-(0)] = 	"17";
		country[50-(0)] = 	"Malta";
		country_number[50-(0)] = 	"112";
		country[51-(0)] = 	"Mexico";
		country_number[51-(0)] = 	"066";
		country[52-(0)] = 	"Moldova";
		country_number[52-(0)] = 	"902";
		country[53-(0)] = 	"Mongolia";
		country_number[53-(0)] = 	"101";
		country[54-(0)] = 	"Mexico";
		country_number[54-(0)] = 	"066";
		country[55-(0)] = 	"Moldova";
		country_number[55-(0)] = 	"902";
		country[56-(0)] = 	"Mongolia";
		country_number[56-(0)] = 	"101";
		country[57-(0)] = 	"Netherlands";
		country_number[57-(0)] = 	"112";
		country[58-(0)] = 	"New Zealand";
		country_number[58-(0)] = 	"111";
		abrev[58-(0)] = 	"NZ";
		country[59-(0)] = 	"Norway";
		country_number[59-(0)] = 	"112";
		country[60-(0)] = 	"Oman";
		country_number[60-(0)] = 	"9999";
		country[61-(0)] = 	"Pakistan";
		country_number[61-(0)] = 	"112";
		country[62-(0)] = 	"Paraguay";
		country_number[62-(0)] = 	"911";
		country[63-(0)] = 	"Peru";
		country_number[63-(0)] = 	"105";
		country[64-(0)] = 	"Philippines";
		country_number[64-(0)] = 	"112";
		country[65-(0)] = 	"Poland";
		country_number[65-(0)] = 	"112";
		country[66-(0)] = 	"Portugal";
		country_number[66-(0)] = 	"112";
		country[67-(0)] = 	"Qatar";
		country_number[67-(0)] = 	"999";
		country[68-(0)] = 	"Republic of Macedonia";
		country_number[68-(0)] = 	"112";
		country[69-(0)] = 	"Romania";
		country_number[69-(0)] = 	"112";
		country[70-(0)] = 	"Russia";
		country_number[70-(0)] = 	"02";
		country[71-(0)] = 	"Rwanda";
		country_number[71-(0)] = 	"112";
		country[72-(0)] = 	"Saint Pierre and Miquelon";
		country_number[72-(0)] = 	"17";
		country[73-(0)] = 	"Saudi Arabia";
		country_number[73-(0)] = 	"02";
		country[74-(0)] = 	"Serbia";
		country_number[74-(0)] = 	"112";
		country[75-(0)] = 	"Singapore";
		country_number[75-(0)] = 	"999";
		country[76-(0)] = 	"Slovenia";
		country_number[76-(0)] = 	"112";
		country[77-(0)] = 	"South Africa";
		country_number[77-(0)] = 	"112";
		country[78-(0)] = 	"South Korea";
		country_number[78-(0)] = 	"112";
		country[79-(0)] = 	"Spain";
		country_number[79-(0)] = 	"112";
		country[80-(0)] = 	"Sri Lanka";
		country_number[80-(0)] = 	"119";
		country[81-(0)] = 	"Suriname";
		country_number[81-(0)] = 	"115";
		country[82-(0)] = 	"Sweden";
		country_number[82-(0)] = 	"112";
		country[83-(0)] = 	"Switzerland";
		country_number[83-(0)] = 	"117";
		country[84-(0)] = 	"Taiwan";
		country_number[84-(0)] = 	"110";
		country[85-(0)] = 	"Thailand";
		country_number[85-(0)] = 	"191";
		country[86-(0)] = 	"Trinidad and Tobago";
		country_number[86-(0)] = 	"999";
		country[87-(0)] = 	"Tunisia";
		country_number[87-(0)] = 	"197";
		country[88-(0)] = 	"Thailand";
		country_number[88-(0)] = 	"191";
		country[89-(0)] = 	"Trinidad and Tobago";
		country_number[89-(0)] = 	"999";
		country[90-(0)] = 	"Tunisia";
		country_number[90-(0)] = 	"197";
		country[91-(0)] = 	"Turkey";
		country_number[91-(0)] = 	"155";
		country[92-(0)] = 	"Uganda";
		country_number[92-(0)] = 	"999";
		country[93-(0)] = 	"Ukraine";
		country_number[93-(0)] = 	"02";
		country[94-(0)] = 	"United Arab Emirates";
		country_number[94-(0)] = 	"999";
		abrev[94-(0)] = 	"UAE";
		country[95-(0)] = 	"United Kingdom";
		country_number[95-(0)] = 	"999";
		abrev[95-(0)] = 	"UK";
		country[96-(0)] = 	"United States of America";
		country_number[96-(0)] = 	"911";
		abrev[96-(0)] = 	"USA";
		country[97-(0)] = 	"Uruguay";
		country_number[97-(0)] = 	"911";
		country[98-(0)] = 	"Vanuatu";
		country_number[98-(0)] = 	"112";
		country[99-(0)] = 	"Venezuela";
		country_number[99-(0)] = 	"171";
		country[100-(0)] = 	"Vietnam";
		country_number[100-(0)] = 	"113";
		country[101-(0)] = 	"Zimbabwe";
		country_number[101-(0)] = 	"999";
	}

	/**
	 * Emergency dialing And Searching. Search Country List. Return Matches.
	 */
	public static void select_emergency() throws Exception{
		
		// Holds the list item index returned for each result, parallel to results, so the selected
		// item can be mapped back to a country.
		int match_items[] = new int[21];
		int x,y;
		x = 0;
		y=0;
		x=0;
		y=0;

		// Refills the table on each visit; the values are fixed, so repeat calls give the same
		// table.
		set_emergency_nos();
		int leave;
		// Repeats the search screen until Back is chosen on it; after a search with no match, or
		// after a dial, a fresh search form is shown again.
		do {
			FW.currentForm = new Form("");
			FW.currentForm.setCommandListener(FW.midlet);
			Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
			FW.currentDisplayable = FW.currentForm;
			leave = 0;
			Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
			FW.currentDisplayable = FW.currentForm;
			FW.currentForm.setTitle("Emergency:");

			// Scrolls fallback numbers for countries missing from the table.
			Ticker t = new Ticker("If the country is not listed then try:  112, 911 or 999");
			FW.currentForm.setTicker(t);
			
			// A new Command object is made on each pass, and the wait below compares by reference
			// against this object.
			play = new Command("Find",Command.SCREEN,1);
			FW.currentDisplayable.addCommand(play);
			Command back = new Command("Back",Command.BACK,1);
			FW.currentDisplayable.addCommand(back);

			// The field is prefilled with the previous search text and accepts up to 20
			// characters.
			int name = UiBuilder.addTextField("Enter the Country Name:",default_find,20,TextField.ANY);

			// Polls every 100 ms and clears FW.pendingCommand after reading, so one press counts once.
			do {
				Thread.sleep(100);
				clicked = FW.pendingCommand;
				FW.pendingCommand = null;
			} while ((clicked == play | clicked == back) == false);

			// After Back the typed text is still read and saved below, but no search is run.
			if (clicked == back) {
				leave = -1;
			}
			java.lang.String local_find = new String(UiBuilder.getText(name));

			local_find = new java.lang.String(local_find);
			// The search is skipped for empty text, so search_country never receives an empty
			// string from here.
			if ((local_find.compareTo("") != 0) & (leave  !=-1)) {

				search_country(local_find);

				// With no matches nothing else happens and the outer loop shows a new search form
				// with the same text.
				if ((number_of_results>0)) {
					//Delete previously added.
					FW.currentDisplayable.removeCommand(play);

					FW.currentDisplayable.removeCommand(back);

					//Rebuild the controls
					play = new Command("Dial",Command.SCREEN,1);
					FW.currentDisplayable.addCommand(play);
					Command back2 = new Command("Back",Command.BACK,1);
					FW.currentDisplayable.addCommand(back2);

					// Removes the text field so only the result list is shown.
					FW.currentForm.delete(name);

					// An exclusive list allows at most one item to be selected when Dial is
					// pressed.
					int listing = UiBuilder.createList("Results Returned:",Choice.EXCLUSIVE);
					
					for(i = 0;number_of_results-1>=i;i++) {
						// Each item reads "name : number", for example "Canada : 911", with the
						// country icon.
						match_items[i-(0)] = 	UiBuilder.appendItemWithImage(listing,country[results[i-(0)]-(0)] + " : " + country_number[results[i-(0)]-(0)],Image.createImage("/country.png"));
					} 

					// The old back command was removed above, so this waits for Dial or for the
					// new back2.
					do {
						keycode = heldKey;
						Thread.sleep(100);
						clicked = FW.pendingCommand;
						FW.pendingCommand = null;
					} while ((clicked == play | clicked == back2) == false);

					// Choosing back2 skips dialling and returns to a fresh search form.
					if (clicked == play) {
						/**
						 * Check which was selected
						 */
						int selected = -1;
						// Scans every result; with an exclusive list only one item can report
						// selected, and it sets selected to its position in results.
						for(i = 0;number_of_results-1>=i;i++) {
							if (UiBuilder.isItemSelected(listing,match_items[i-(0)])!=0){
								selected = i;
							}
						} 

						if ((selected!=-1)) {
							//Call platform request on array position number.
							java.lang.String dial_number = country_number[results[selected-(0)]-(0)];
							dial_number = new java.lang.String(dial_number);
							// The number is passed as a "tel:" URI; the value returned by
							// PhoneCaller.dial is kept in hold.
							hold = PhoneCaller.dial("tel:"+dial_number);
						}
					}
				}
			}
			// Kept in memory so the next search form opens with this text.
			default_find = new String(local_find);

		} while (leave  !=-1);

	}

	/**
	 * Reads the saved password and last search from the record store,
	 * writing the current password when the store is new.
	 */
	public static void load_preferences() throws Exception{
		java.lang.String local_find;
		local_find = new String();
		//pref file
		RecordStore store = RecordStoreHelper.open("CellLock_preferences");

		// Record IDs in a record store start at 1, so a next ID of 1 means no record has ever been
		// added and the store is treated as new.
		if ((RecordStoreHelper.getNextRecordID(store)==1)) {
			//new store
			RecordStoreHelper.write(store,password);
			RecordStoreHelper.write(store,password);

		} else{
			// Record 2 is read after record 1 and overwrites it, so the password comes from record
			// 2.
			local_find = RecordStoreHelper.read(store,1);
			password = new String(local_find);
			local_find = RecordStoreHelper.read(store,2);
			password = new String(local_find);
			// Record 3 holds the last emergency search; an empty value resets default_find to the
			// empty string.
			local_find = RecordStoreHelper.read(store,3);

			if ((local_find.compareTo("") == 0)) {
				default_find = new String("");
			} else{
				local_find = RecordStoreHelper.read(store,3);
				default_find = new String(local_find);
			}
		}
		// Closed on both branches before returning.
		RecordStoreHelper.close(store);

	}

	/**
	 * Input a new password.
	 */
	public static void theoptions() throws Exception{
		// A new form each time, so no field or command from an earlier visit remains.
		FW.currentForm = new Form("");
		FW.currentForm.setCommandListener(FW.midlet);
		Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
		FW.currentDisplayable = FW.currentForm;
		Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
		FW.currentDisplayable = FW.currentForm;
		FW.currentForm.setTitle("Options");
		play = new Command("Done",Command.SCREEN,1);
		FW.currentDisplayable.addCommand(play);
		// Up to 10 characters, filled with the current password so that pressing Done unchanged
		// keeps it.
		int editing =  UiBuilder.addTextField("Enter Password:","",10,TextField.ANY);
		UiBuilder.setText(editing,password);

		do {
			Thread.sleep(100);
			clicked = FW.pendingCommand;
			FW.pendingCommand = null;
		} while (clicked==play == false);
		java.lang.String local_find = UiBuilder.getText(editing);
		// Changes the password only in memory; R() writes it to the store when the app exits.
		password = new java.lang.String(local_find);

	}

	/**
	 * Plays the alarm sound until the password is entered.
	 */
	public static void playalarm() throws Exception{
		FW.currentForm = new Form("");
		FW.currentForm.setCommandListener(FW.midlet);
		Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
		FW.currentDisplayable = FW.currentForm;
		Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
		
		FW.currentDisplayable = FW.currentForm;
		//Load and play
		temp = AlarmPlayer.play("/alarm.amv", "audio/x-wav");
		temp= AlarmPlayer.setLoopCount(loops);
		temp = AlarmPlayer.start();
		// Becomes -1 once the typed code equals the password, which ends both loops.
		int stopped = 0;
		do {
			play = new Command("Stop",Command.SCREEN,1);
			FW.currentDisplayable.addCommand(play);

			do {
				keycode = heldKey;
				Thread.sleep(100);
				clicked = FW.pendingCommand;
				FW.pendingCommand = null;

				// A fresh code form is built on each pass, so a wrong code is cleared and must be
				// typed again.
				FW.currentForm = new Form("");
				FW.currentForm.setCommandListener(FW.midlet);
				Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
				FW.currentDisplayable = FW.currentForm;
				FW.currentForm.setTitle("CellLock Free");
				Ticker t = new Ticker("Enter the Password to Stop the Alarm");
				FW.currentForm.setTicker(t);
				int code =  UiBuilder.addTextField("Enter Code:","",10,TextField.ANY);
				//wait until the code is as long as the password
				while((UiBuilder.getText(code).length()==password.length()) ==	false) ;

				// An exact, case-sensitive comparison; a code of the right length that differs
				// just repeats the loop.
				if (UiBuilder.getText(code).compareTo(password)==0) {
					stopped = -1;
				}
				Thread.sleep(100);
			} while (stopped==0);
		} while (stopped==0);

		// Removes Stop and stops the sound only after the correct code.
		FW.currentDisplayable.removeCommand(play);
		AlarmPlayer.stop();

	}

	/**
	 * Advances the colour stage of the current tile and picks its colour.
	 */
	public static void czunky() throws Exception{

		/*
		 * Colour table.
		 */
		ty = 	y * 64 + x + 1;
		// A new generator is made on every point, so each call draws fresh random shades.
		random = 	new Random();

		// ty is the 1-based cell for (x, y) on a 64-wide grid: x=63, y=63 gives 63*64+63+1 = 4096,
		// the last cell. wirez lets x and y reach 100, so x=100, y=100 gives 6500, which is folded
		// to 4096 here.
		if ((ty>4095)|(ty<0)) {
			ty = 	4096;
		}
		// The stages are checked from 9 down to 0, so one call moves a cell forward only one
		// stage. Checking upward would carry a cell from 0 all the way to 9 in one call. Stage 9
		// stays at 9 and picks a new random colour.
		if ((chunk[ty-1]==9)) {
			chunk[ty-1] = 	9;
			// Masking with 0x7FFFFFFF clears the sign bit so that % gives 0 to n-1; here red is
			// 255 minus 0 to 199, which lies between 56 and 255.
			graphics.setColor(255-(random.nextInt() & 0x7FFFFFFF)%200,((random.nextInt() & 0x7FFFFFFF)%50),255-(((random.nextInt() & 0x7FFFFFFF)%200)));
		}
		if ((chunk[ty-1]==8)) {
			chunk[ty-1] = 	9;
			graphics.setColor(255,((random.nextInt() & 0x7FFFFFFF)%250),173);
		}
		if ((chunk[ty-1]==7)) {
			chunk[ty-1] = 	8;
			graphics.setColor(255-(random.nextInt() & 0x7FFFFFFF)%200,50-((random.nextInt() & 0x7FFFFFFF)%50),0+(((random.nextInt() & 0x7FFFFFFF)%250)));
		}
		if ((chunk[ty-1]==6)) {
			chunk[ty-1] = 	7;
			graphics.setColor(117,231-(random.nextInt() & 0x7FFFFFFF)%200,5);
		}
		if ((chunk[ty-1]==5)) {
			chunk[ty-1] = 	6;
			graphics.setColor(175-(random.nextInt() & 0x7FFFFFFF)%100,204-((random.nextInt() & 0x7FFFFFFF)%100),10+(((random.nextInt() & 0x7FFFFFFF)%100)));
		}
		if ((chunk[ty-1]==4)) {
			chunk[ty-1] = 	5;
			graphics.setColor(130-(random.nextInt() & 0x7FFFFFFF)%100,176-((random.nextInt() & 0x7FFFFFFF)%100),16+(((random.nextInt() & 0x7FFFFFFF)%100)));
		}
		if ((chunk[ty-1]==3)) {
			chunk[ty-1] = 	4;
			graphics.setColor(84,147-(random.nextInt() & 0x7FFFFFFF)%130,21);
		}
		if ((chunk[ty-1]==2)) {
			chunk[ty-1] = 	3;
			graphics.setColor(40,119-(random.nextInt() & 0x7FFFFFFF)%100,27);
		}
		if ((chunk[ty-1]==1)) {
			chunk[ty-1] = 	2;
			graphics.setColor(0,94-(random.nextInt() & 0x7FFFFFFF)%50,32);
		}
		if ((chunk[ty-1]==0)) {
			chunk[ty-1] = 	1;
			// A new cell starts dark green and moves through greens, yellows and reds as more
			// points land on it.
			graphics.setColor(0,55-(random.nextInt() & 0x7FFFFFFF)%20,5);
		}
	}

	/**
	 * Plots the current point mirrored around the screen.
	 */
	public static void point2x2() throws Exception{

		// Draws 11 one-pixel points: (x,y) plus copies mirrored from the right and bottom edges
		// and the half-width and half-height lines. On a 240x320 buffer, x=10, y=20 also gives
		// (5,10), (230,300), (230,20), (230,10), (110,20), (110,10), (10,300), (110,300),
		// (230,140) and (10,140).
		graphics.fillRect(x,y,1,1);
		//P1 
		graphics.fillRect(x/2,y/2,1,1);
		//P5
		graphics.fillRect(bufferImage.getWidth()-x,bufferImage.getHeight()-y,1,1);
		//P2 
		graphics.fillRect(bufferImage.getWidth()-x,y,1,1);
		//P6
		graphics.fillRect(bufferImage.getWidth()-x,y/2,1,1);
		//P10
		graphics.fillRect((bufferImage.getWidth()/2)-x,y,1,1);
		//P3 
		graphics.fillRect((bufferImage.getWidth()/2)-x,y/2,1,1);
		//P7
		graphics.fillRect(x,bufferImage.getHeight()-y,1,1);
		//P4 full
		graphics.fillRect((bufferImage.getWidth()/2)-x,bufferImage.getHeight()-y,1,1);
		//P8
		graphics.fillRect((bufferImage.getWidth())-x,(bufferImage.getHeight()/2)-y,1,1);
		//P12
		graphics.fillRect(x,(bufferImage.getHeight()/2)-y,1,1);
	}

	/**
	 * Colours the current point's cell, then draws all its mirrored pixels in that colour.
	 */
	public static void point() throws Exception{
		// Saves x and y and restores them afterwards, so the wirez walk continues from the same
		// point after drawing.
		addx = 	x;
		addy = 	y;
		czunky();

		point2x2();

		x = 	addx;
		y = 	addy;
	}

	/**
	 * Simplistic Random Line Fill engine.
	 */
	public static void wirez() throws Exception{
		//Drawing on overlay.canvas
		Display.getDisplay(FW.midlet).setCurrent(canvas);
		FW.currentDisplayable = canvas;
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));

		ty = 	0;
		// A fresh generator for the background and walk; czunky replaces it again on each point.
		random = 	new Random();
		graphics.setClip(0,0,bufferImage.getWidth(),bufferImage.getHeight());

		//Fill background
		graphics.setColor((random.nextInt() & 0x7FFFFFFF)%250,50,((random.nextInt() & 0x7FFFFFFF)%250));
		graphics.fillRect(0,0,bufferImage.getWidth(),bufferImage.getHeight());

		exitcmd = new Command("Back",Command.EXIT,1);
		FW.currentDisplayable.addCommand(exitcmd);

		// Resets every cell to stage 0 so colours start again from dark green.
		for(tx=1;4096 >=tx;tx++) {
			chunk[tx-(1)] = 	0;  
		}

		d = 	1;//Start

		f = 	MathUtil.toFixed(1);

		// n1 counts down points between screen refreshes.
		n1 = 	30;

		// The walk starts at (63, 63).
		x = 	63;
		y = 	63;

		do {
			// Picks a direction from 0 to 3: left, right, up or down.
			los = 	(random.nextInt() & 0x7FFFFFFF) % 4;

			// The bounds keep x and y between 1 and 100; a step that would leave that range is
			// skipped, for example los=0 at x=1.
			if ((los == 0) & (x>1)) {
				x--;
			}
			if ((los == 1) & (x<100)) {
				x++;
			}
			if ((los == 2) & (y>1)) {
				y--;
			}
			if ((los == 3) & (y<100)) {
				y++;
			}

			//dotz
			point();

			// n1 starts at 30 and is checked before it is decremented, so the screen is refreshed
			// on the 31st point and then every 31 points.
			if ((n1==0)) {
				canvas.repaint();
				canvas.serviceRepaints();
				n1 = 	30;
			}
			n1--;

			// lastKey is read once and zeroed, so one key press is acted on once; keyPressed sets it
			// again.
			int key = 	lastKey;
			lastKey = 	0;
			//key 1 wipes the board
			if ((key==KEY_NUM1)) {
				tx = 	1;
				//force board reset
				while ((4096)>=tx) {
					chunk[tx-(1)] = 	0;  
					tx++;
				}
				//Wipe the board
				graphics.setColor(0,0,0);//force black
				// 64 pairs of lines cover rows 0 to 127, each pair in a random colour, and each
				// pair is shown before the next so the wipe is visible as it happens.
				for(tx=0;63 >=tx;tx++) {
					graphics.setColor(((random.nextInt() & 0x7FFFFFFF)%255),(((random.nextInt() & 0x7FFFFFFF)%255)),((random.nextInt() & 0x7FFFFFFF)%255));
					
					
					graphics.drawLine(0,tx*2,bufferImage.getWidth(),tx*2);
					
					graphics.drawLine(0,tx*2+1,bufferImage.getWidth(),tx*2+1);
					
					canvas.repaint();
					canvas.serviceRepaints();
				}
			}

			// FW.pendingCommand is cleared after reading so a single command press is not seen twice.
			clicked = FW.pendingCommand;
			FW.pendingCommand = null;
		} while (clicked==exitcmd == false);
		// Removes Back only once it has been chosen.
		FW.currentDisplayable.removeCommand(exitcmd);
	}

	/**
	 * Displays the about text.
	 */
	public static void abouts() throws Exception{
		//About text array
		java.lang.String thestring;
		thestring = 	new String();
		// Holds 25 slots, but only the first 21 are shown by the loop below.
		java.lang.String[] help_text = new java.lang.String[25];
		
		// Each slot starts as an empty string so that unset lines compare as blank instead of
		// failing on null.
		for(loopCounters[0]=0;24>=loopCounters[0];loopCounters[0]++) {
			help_text[loopCounters[0]]=new java.lang.String();
		}
		
		//Display about screen.
		FW.currentForm = new Form("");
		FW.currentForm.setCommandListener(FW.midlet);
		Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
		FW.currentDisplayable = FW.currentForm;
		Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
		FW.currentDisplayable = FW.currentForm;
		FW.currentForm.setTitle("CellLock Free - About");

		// A lone "/" marks a separator; the display loop draws the separator image instead of the
		// text.
		help_text[(1)-(1)] = 	String.valueOf((char)47);//	/
		help_text[(2)-(1)] = 	"About:" + (char)13 + (char)10;
		help_text[(3)-(1)] = 	"Thanks for using CellLock Free 1.2. This program was produced by Brightpath software - polishing your mind. ";
		help_text[(5)-(1)] = 	"All content and intellectual property (c) Brightpath 2007. We pride ourselves on the quality of our products. ";
		help_text[(6)-(1)] = 	"If something goes wrong send us an email and we will fix it. More versions coming soon.";
		help_text[(7)-(1)] = 	"Keep your eyes open for more products. " + (char)13 + (char)10;
		help_text[(8)-(1)] = 	"Most importantly have fun." + (char)13 + (char)10;
		help_text[(9)-(1)] = 	"Cheers," + (char)13 + (char)10;
		help_text[(10)-(1)] = 	"Sam" + (char)13 + (char)10;
		help_text[(13)-(1)] = 	String.valueOf((char)47);//	/
		help_text[(14)-(1)] = 	"Website: www.brightpath.example" + (char)13 + (char)10;
		help_text[(15)-(1)] = 	String.valueOf((char)47);//	/
		help_text[(16)-(1)] = 	"Email: support@brightpath.example" + (char)13 + (char)10;
		help_text[(17)-(1)] = 	String.valueOf((char)47);//
		help_text[(18)-(1)] = 	"PS:  We also have free Wallpapers and ringtones." + (char)13 + (char)10;
		help_text[(19)-(1)] = 	String.valueOf((char)47);//

		for(int line = 1;21 >=line;line++) {
			// Only real text is appended; blanks and "/" markers are excluded here.
			if ((help_text[line-(1)].compareTo("")!=0) & (help_text[line-(1)].compareTo(	String.valueOf((char)47)) != 0)) {
				//Append string then text	
				thestring = help_text[line-(1)];
				thestring = 	new String(thestring);
				thestring = 	new String( thestring +"");
				FW.currentForm.append(thestring);

			}
			
			//a slash marks a separator line
			if ((help_text[line-(1)].compareTo(	String.valueOf((char)47))==0)) {
				// A separator is the image followed by a space and a line break, which starts a
				// new row on the form.
				FW.currentForm.append(the_line);
				FW.currentForm.append(	String.valueOf((char)32)+(char)13+(char) 10);
			}
			//Wipe array
			help_text[line-(1)] = 	"";  
		} 
		
		// A new Back command, compared by reference in the wait below.
		exitcmd = new Command("Back",Command.EXIT,1);
		
		FW.currentDisplayable.addCommand(exitcmd);

		// Checks FW.pendingCommand repeatedly until Back arrives, clearing it on each read.
		do {
			clicked = FW.pendingCommand;
			FW.pendingCommand = null;
		} while (clicked==exitcmd == false);
		FW.currentDisplayable.removeCommand(exitcmd);
		
	}

	/**
	 * Displays the help text.
	 */
	public static void show_help() throws Exception{
		java.lang.String thestring;
		thestring = 	new String();
		// Works like the about page: 25 slots filled with blanks, where "/" marks a separator.
		java.lang.String[] help_text = new java.lang.String[25];
	
		for(loopCounters[0]=0;24>=loopCounters[0];loopCounters[0]++) {
			help_text[loopCounters[0]]=new java.lang.String();
		} 
		//Display help screen.
		FW.currentForm = new Form("");
		FW.currentForm.setCommandListener(FW.midlet);
		Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
		FW.currentDisplayable = FW.currentForm;
		Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
		FW.currentDisplayable = FW.currentForm;
		FW.currentForm.setTitle("CellLock Free - Help");

		// Separators come before each topic: lock, password, torch, alarm and drawing screens.
		help_text[(1)-(1)] = 	String.valueOf((char)47);//	/
		help_text[(2)-(1)] = 	"When you first use CellLock the password is  * ";
		help_text[(3)-(1)] = 	"Use the password to Unlock the phone, or Stop the alarm.";
		help_text[(4)-(1)] = 	String.valueOf((char)47);//	/
		help_text[(5)-(1)] = 	"To change the password:" + (char)13 + (char)10;
		help_text[(6)-(1)] = 	"Select Options and enter a new password." + (char)13 + (char)10;
		help_text[(7)-(1)] = 	String.valueOf((char)47);//	/
		help_text[(8)-(1)] = 	"Nokia Torch:" + (char)13 + (char)10;
		help_text[(9)-(1)] = 	"The torch only works with nokia phones." + (char)13 + (char)10;
		help_text[(10)-(1)] = 	"The torch leaves the backlight on until you exit." + (char)13 + (char)10;
		help_text[(11)-(1)] = 	String.valueOf((char)47);//
		help_text[(12)-(1)] = 	"Alarm:" + (char)13 + (char)10;
		help_text[(14)-(1)] = 	"Plays the alarm sound until you enter the password.";
		help_text[(15)-(1)] = 	String.valueOf((char)47);//	/
		help_text[(16)-(1)] = 	"Wirez and Kolorz:" + (char)13 + (char)10;
		help_text[(17)-(1)] = 	"Draw patterns until you press back.";
		help_text[(18)-(1)] = 	String.valueOf((char)47);//	/

		// Shows slots 1 to 21 in order; the empty slot 13 is skipped.
		for(int line = 1;21 >=line;line++) {
			if ((help_text[line-(1)].compareTo("")!=0) & (help_text[line-(1)]. compareTo(String.valueOf((char)47)) != 0)) {
				//Append string then text	
				thestring = help_text[line-(1)];
				thestring = 	new String(thestring);
				thestring = 	new String( thestring +"");
				FW.currentForm.append(thestring);

			}
			//a slash marks a separator line
			if ((help_text[line-(1)].compareTo(	String.valueOf((char)47))==0)) {
				FW.currentForm.append(the_line);
				FW.currentForm.append(	String.valueOf((char)32)+(char)13+(char) 10);
			}
			//Wipe array
			help_text[line-(1)] = 	"";  
		} 
		
		// A new Back command for this screen, removed once chosen.
		exitcmd = new Command("Back",Command.EXIT,1);
		
		FW.currentDisplayable.addCommand(exitcmd);

		do {
			clicked = FW.pendingCommand;
			FW.pendingCommand = null;
		} while (clicked==exitcmd == false);
		FW.currentDisplayable.removeCommand(exitcmd);

	}

	/**
	 * Moves the pen up by n, stopping at the top, and draws.
	 */
	public static void gora() throws Exception{
		// Moves the pen up by n and clamps at 0, so from y1=3 with n=5 the pen stops at y=0.
		y2 = 	y1 - n;
		x2 = 	x1;

		if ((y2<=0)) {
			y2 = 	0;
		}
		// fillArc takes width and height, so the oval's corner is the old pen position and its
		// size is the new coordinates: pen (50,40) with n=5 gives an oval at (50,40) that is 50
		// wide and 35 high.
		graphics.fillArc(x1,y1,x2,y2,0,360);
		// The end point becomes the start of the next move for this walker.
		x1 = 	x2;
		y1 = 	y2;
	}

	/**
	 * Moves the pen left by n, stopping at the left edge, and draws.
	 */
	public static void lewa() throws Exception{
		y2 = 	y1;
		// Moves the pen left by n and clamps at x=0.
		x2 = 	x1 - n;

		if ((x2<=0)) {
			x2 = 	0;
		}
		graphics.fillArc(x1,y1,x2,y2,0,360);
		x1 = 	x2;
		y1 = 	y2;
	}

	/**
	 * Moves the pen right by n, stopping at the right edge, and draws.
	 */
	public static void prawa() throws Exception{
		y2 = 	y1;
		// Moves the pen right by n and clamps at the buffer width, so from 238 with n=5 on a
		// 240-wide buffer x becomes 240.
		x2 = 	x1 + n;

		if ((x2>=bufferImage.getWidth())) {
			x2 = 	bufferImage.getWidth();
		}
		graphics.fillArc(x1,y1,x2,y2,0,360);
		x1 = 	x2;
		y1 = 	y2;
	}

	/**
	 * Moves the pen down by n, stopping at the bottom, and draws.
	 */
	public static void dol() throws Exception{
		// Moves the pen down by n and clamps at the buffer height.
		y2 = 	y1 + n;
		x2 = 	x1;

		if ((y2>=bufferImage.getHeight())) {
			y2 = 	bufferImage.getHeight();
		}
		graphics.fillArc(x1,y1,x2,y2,0,360);
		x1 = 	x2;
		y1 = 	y2;
	}

	/**
	 * Four Way free draw screensaver.
	 */
	public static void kolorz() throws Exception{
		//Drawing on overlay.canvas
		Display.getDisplay(FW.midlet).setCurrent(canvas);
		FW.currentDisplayable = 	canvas;
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));

		// n is both the move length and a colour offset; it grows by 1 each frame and is reset
		// every 30 frames.
		n = 	1;//stepper
		a = 	0;

		b = 	0;

		// The four walkers start at the four corners: top-left, top-right, bottom-right and
		// bottom-left.
		rx11 = 	0;
		ry11 = 	0;
		rx21 = 	bufferImage.getWidth();
		ry21 = 	0;
		rx31 = 	bufferImage.getWidth();
		ry31 = 	bufferImage.getHeight();
		rx41 = 	0;
		ry41 = 	bufferImage.getHeight();
		frame = 	0;

		random = 	new Random();
		//background
		graphics.fillRect(0,0,bufferImage.getWidth(),bufferImage.getHeight());

		graphics.setClip(0,0,bufferImage.getWidth(),bufferImage.getHeight());
		exitcmd = new Command("Back",Command.EXIT,1);
		FW.currentDisplayable.addCommand(exitcmd);

		int key;
		do {
			// Loads walker 1 into the shared pen, moves it, then saves the pen back; the other
			// three walkers repeat this with their own fields.
			x1 = 	rx11;
			y1 = 	ry11;
			// Each walker keeps one fixed channel, one channel driven by n and one random channel,
			// so each has its own range of colours.
			graphics.setColor((247),(50+n),(30+(((random.nextInt() & 0x7FFFFFFF) % 220))));
			a = 	(random.nextInt() & 0x7FFFFFFF) % 4;

			if ((a == 0)) {
				lewa();
			}
			if ((a == 1)) {
				dol();
			}
			if ((a == 2)) {
				prawa();
			}
			if ((a == 3)) {
				gora();
			}
			rx11 = 	x1;
			ry11 = 	y1;

			x1 = 	rx21;
			y1 = 	ry21;
			// After the first cycle n runs from 2 to 31, so green here stays between 142 and 171.
			graphics.setColor((56+(random.nextInt() & 0x7FFFFFFF) % 190),(140+n),(29));
			a = 	(random.nextInt() & 0x7FFFFFFF)% 4;

			if ((a == 0)) {
				lewa();
			}
			if ((a == 1)) {
				dol();
			}
			if ((a == 2)) {
				prawa();
			}
			if ((a == 3)) {
				gora();
			}
			rx21 = 	x1;
			ry21 = 	y1;

			x1 = 	rx31;
			y1 = 	ry31;
			graphics.setColor((255),(21+(((random.nextInt() & 0x7FFFFFFF) % 190))),(28));
			a = 	(random.nextInt() & 0x7FFFFFFF) % 4;

			if ((a == 0)) {
				lewa();
			}
			if ((a == 1)) {
				dol();
			}
			if ((a == 2)) {
				prawa();
			}
			if ((a == 3)) {
				gora();
			}
			rx31 = 	x1;
			ry31 = 	y1;

			x1 = 	rx41;
			y1 = 	ry41;

			graphics.setColor((206),(33 +(((random.nextInt() & 0x7FFFFFFF) % 190))),(243));

			a = 	(random.nextInt() & 0x7FFFFFFF) % 4;

			if ((a == 0)) {
				lewa();
			}
			if ((a == 1)) {
				dol();
			}
			if ((a == 2)) {
				prawa();
			}
			if ((a == 3)) {
				gora();
			}

			rx41 = 	x1;
			ry41 = 	y1;

			// Refreshes the screen every 30 frames, then resets n to 1; the increment below makes
			// the next cycle start at 2.
			frame = 	frame + 1;
			if ((frame==30)) {
				canvas.repaint();
				canvas.serviceRepaints();
				n = 	1;
				frame = 	0;
			}

			n = 	n + 1;

			// Reads and clears both the command and the key, so the drawing stops on Back or on
			// key 5.
			clicked = FW.pendingCommand;
			FW.pendingCommand = null;

			key = 	lastKey;
			lastKey = 	0;
		} while (((key==KEY_NUM5)|(clicked==exitcmd))== false);
		FW.currentDisplayable.removeCommand(exitcmd);

	}

	/**
	 * Array of comments. Picks again while it matches the last_comment.
	 */
	public static java.lang.String comment() throws Exception{
		// Returns a random idle message that differs from the one returned last time.
		java.lang.String message;
		message = 	new String();

		random = 	new Random();
		message = 	new String();

		//Repeat check loop
		do {
			// The masked value % 20 gives 0 to 19; 0 selects the "Knock, Knock" message and 1 to
			// 19 the others.
			int pick = ((random.nextInt() & 0x7FFFFFFF) % 20);
			if ((pick == 1)) {
				message = 	new String("Why are we waiting, we are anticipating...");
			}
			if ((pick == 2)) {
				message = 	new String("Do Do do....baby come back..."); 
			}
			if ((pick == 3)) {
				message = 	new String("Im missing you...");
			}
			if ((pick == 4)) {
				message = 	new String("Hurry back, I need the company..");
			}
			if ((pick == 5)) {
				message = 	new String("Im so lonely...boo hoo hoo...");
			}
			if ((pick == 6)) {
				message = 	new String("Where oh Where has my little lamb gone...");
			}
			if ((pick == 7)) {
				message = 	new String("Its lonely in here without you.");
			}
			if ((pick == 8)) {
				message = 	new String("I am desperate for your company...");
			}
			if ((pick == 9)) {
				message = 	new String("Please come and text something, oh please!");
			}
			if ((pick == 10)) {
				message = 	new String("Its dark in here, could someone switch on the lights...");
			}
			if ((pick == 11)) {
				message = 	new String("I think Im going crazy...I keep talking to myself.");
			}
			if ((pick == 12)) {
				message = 	new String("Whats in a name...");
			}
			if ((pick == 13)) {
				message = 	new String("I think you have some lint in your pocket.");
			}
			if ((pick == 14)) {
				message = 	new String("Remember when all you had was pen and paper?");
			}
			if ((pick == 15)) {
				message = 	new String("Its a bit chilly in here.");
			}
			if ((pick == 16)) {
				message = 	new String("Please come back soon.");
			}
			if ((pick == 17)) {
				message = 	new String("Where has my friend gone?");
			}
			if ((pick == 18)) {
				message = 	new String("If you dont come back soon, Ill write some messages myself.");
			}
			if ((pick == 19)) {
				message = 	new String("Please talk to me.");
			}
			if ((pick == 20)) {
				message = 	new String("Did you forget about me?");
			}
			//Failsafe
			if ((pick == 0)) {
				message = 	new String("Knock, Knock, Hello, Im still in here, ya know?");
			}


		} while (message.compareTo(last_comment)==0);
		java.lang.String the_string;
		the_string = 	new String(message);

		// Saved for the repeat check on the next call.
		last_comment = 	new java.lang.String(message);

		return the_string;
	}

	/**
	 * Locks the phone until UNLOCK (or the * key) is pressed and the
	 * password is entered. Shows random comments while idle.
	 */
	public static void keylock() throws Exception{
		int top_bar;
		int left_bar;
		int toolbar_top;
		int toolbar_left;

		java.lang.String filler;
		// The number of idle messages added to the current lock form.
		int count = 0;
		Command unlock;
		int unlocked;
		//Keylock
		do {
			FW.currentForm = new Form("");
			FW.currentForm.setCommandListener(FW.midlet);
			Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
			FW.currentDisplayable = FW.currentForm;
			Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
			FW.currentDisplayable = FW.currentForm;
			FW.currentForm.setTitle("CellLock Free");
			Ticker t = new Ticker("Press UNLOCK and the Password to unlock me.");
			FW.currentForm.setTicker(t);
			// A blank first line placed above the idle messages.
			filler = new String("          " + (char)10);
			FW.currentForm.append(filler);
			// The lock screen's only command; the wait below compares by reference against this
			// object.
			unlock = new Command("UNLOCK",Command.SCREEN,1);
			FW.currentDisplayable.addCommand(unlock);

			random = new Random();
			unlocked = 0;

			int key;
			Command pressed;
			do {
				Thread.sleep(100);
				// Each pass sleeps 100 ms twice, and a message is added with a chance of 1 in
				// 1000, so about one message every 200 seconds on average.
				if ((random.nextInt() & 0x7FFFFFFF)%1000==50) {
					filler = comment();
					filler = new String(filler +(char)10);
					FW.currentForm.append(filler);
					count = 	count + 1;
				}
				// After 20 messages the form is replaced with an empty one, and the same unlock
				// command is added to it so the wait still matches.
				if ((count >= 20)) {//reset display


					count = 	0;
					//Keylock
					
					FW.currentForm = new Form("");
					FW.currentForm.setCommandListener(FW.midlet);
					Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
					FW.currentDisplayable = FW.currentForm;
					
					FW.currentForm.setTitle("          CellLock Free");
					Ticker t2 = new Ticker("Press UNLOCK and the Password to unlock me.");
					FW.currentForm.setTicker(t2);
					FW.currentDisplayable.addCommand(unlock);
				}
				key = 	lastKey;
				lastKey = 	0;

				pressed = FW.pendingCommand;
				FW.pendingCommand = null;

				Thread.sleep(100);
			} while (((pressed == unlock)|(key == KEY_STAR)) == false);

			FW.currentForm = new Form("");
			FW.currentForm.setCommandListener(FW.midlet);
			Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
			FW.currentDisplayable = FW.currentForm;
			FW.currentForm.setTitle("CellLock Free");
			Ticker t2 = new Ticker("Now enter the Password to Unlock.");
			FW.currentForm.setTicker(t2);
			// The code field accepts up to 10 characters.
			int name =  UiBuilder.addTextField("Enter Code:","",10,TextField.ANY);
			//wait until the code is as long as the password
			while((UiBuilder.getText(name).length()==password.length()) ==	false) ;

			// An exact match unlocks; any other code of the right length goes back to the lock
			// screen.
			if (UiBuilder.getText(name).compareTo(password)==0) {
				unlocked = -1;
			}
			Thread.sleep(100);
		} while (unlocked==0);
		// Removes the command only after a successful unlock.
		FW.currentDisplayable.removeCommand(unlock);

	}

	/**
	 * Fills the screen white and sets the Nokia backlight to full until Back
	 * is pressed.
	 */
	public static void test_light() throws Exception{

		Display.getDisplay(FW.midlet).setCurrent(canvas);
		FW.currentDisplayable = canvas;
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
	
		graphics.setClip(0,0,bufferImage.getWidth(),bufferImage.getHeight());
		// Fills the whole buffer with white to give a bright screen.
		graphics.setColor(255,255,255);
		graphics.fillRect(0,0,bufferImage.getWidth(),bufferImage.getHeight());
		exitcmd = new Command("Back",Command.EXIT,1);
		FW.currentDisplayable.addCommand(exitcmd);

		// Lib_nokia.light_set is called with 0 and 100 once, before the wait for Back.
		Lib_nokia.light_set(0,100);

		// Sleeps 100 ms between checks for Back.
		do {
			Thread.sleep(100);
			clicked = FW.pendingCommand;
			FW.pendingCommand = null;
		} while (clicked==exitcmd == false);
		FW.currentDisplayable.removeCommand(exitcmd);
		
	}

	/**
	 * Shows the main menu and runs the chosen item.
	 */
	public static void mainmenu() throws Exception{
		int top_bar;
		int left_bar;
		int toolbar_top;
		int toolbar_left;
		
		// Menu list
		FW.mainList = new List("Please choose:",Choice.IMPLICIT);
		Display.getDisplay(FW.midlet).setCurrent(FW.mainList);
		FW.currentDisplayable = FW.mainList;
		FW.mainList.setCommandListener(FW.midlet);
		
		// Each append returns the item's index; the dispatch below compares against these saved
		// indices, so changing the order of the appends keeps the mapping right.
		int lockItem = FW.mainList.append("CellLock",Image.createImage("/icon.png"));  
		int kolorzItem = FW.mainList.append("Kolorz",Image.createImage("/Kolorz.png"));
		int wirezItem = FW.mainList.append("Wirez",Image.createImage("/Wirez.png"));
		int torchItem = FW.mainList.append("Nokia Torch",Image.createImage("/Torch.png"));
		
		int alarmItem = FW.mainList.append("Alarm", Image.createImage("/Alarm.png"));
		int emergencyItem = FW.mainList.append("Emergency Call", Image.createImage("/Emergency.png"));
		int optionsItem = FW.mainList.append("Options",Image.createImage("/Options2.png"));
		int helpItem = FW.mainList.append("Help",Image.createImage("/Help.png"));
		
		int aboutItem = FW.mainList.append("About", Image.createImage("/about.png"));
		int exitItem = FW.mainList.append("Exit", Image.createImage("/byebye.png"));
		
		// The menu waits for this Start command, not for a list selection event.
		Command start = new Command("Start",Command.STOP,1);
		FW.currentDisplayable.addCommand(start);

		Command pressed;
		do {
			int held = heldKey;
			Thread.sleep(100);
			pressed = FW.pendingCommand;
			FW.pendingCommand = null;
		} while (pressed == start == false);
		//Select menu
		if (FW.mainList.getSelectedIndex() == lockItem) {
			keylock();
		}
		if (FW.mainList.getSelectedIndex() == kolorzItem) {
			kolorz();
		}
		if (FW.mainList.getSelectedIndex() == alarmItem) {
			playalarm();
		}
		if (FW.mainList.getSelectedIndex() == optionsItem) {
			theoptions();
		}
		if (FW.mainList.getSelectedIndex() == wirezItem) {
			wirez();
		}
		if (FW.mainList.getSelectedIndex() == emergencyItem) {
			select_emergency();
		}
		if (FW.mainList.getSelectedIndex() == aboutItem) {
			abouts();
		}
		if (FW.mainList.getSelectedIndex() == torchItem) {
			test_light();
		}
		if (FW.mainList.getSelectedIndex() == helpItem) {
			show_help();
		}
		if (FW.mainList.getSelectedIndex() == exitItem) {
			// Exit only sets the flag; R() does the shutdown work after its loop ends.
			final_exit = -1;
		}
		FW.currentDisplayable.removeCommand(start);

	}

	/**
	 * Shows an orange screen with a title image centred on it, then holds it for 3 seconds; it is
	 * used at start and at exit.
	 */
	public static void draw_title()throws Exception {
		// A 1x1 placeholder that the loads below replace.
		Image pre_title = Image.createImage(1,1); 
		
		Display.getDisplay(FW.midlet).setCurrent(canvas);
		FW.currentDisplayable = canvas;

		graphics.setColor(255,183,6);//set orange
		graphics.fillRect(0,0,bufferImage.getWidth(),bufferImage.getHeight());
		
		canvas.repaint();
		canvas.serviceRepaints();

		//pick the title image for the screen width
		pre_title = Image.createImage("/title1.png"); 
		if ((bufferImage.getWidth()<320)){ 
			pre_title = Image.createImage("/title2a.png"); 
		} 
		if ((bufferImage.getWidth()<220)){ 
			pre_title = Image.createImage("/title1.png"); 
		} 
		if ((bufferImage.getWidth()>319)){ 
			pre_title = Image.createImage("/title3.png");
		} 
		// Centres the image; a 240-wide buffer with a 200-wide image gives left = 120 - 100 = 20.
		int left = (bufferImage.getWidth()/2) - (pre_title.getWidth()/2);
		int top = (bufferImage.getHeight()/2) - (pre_title.getHeight()/2);
		graphics.drawImage(pre_title,left,top,Graphics.TOP|Graphics.LEFT);	
		
		canvas.repaint();
		canvas.serviceRepaints();
		
		// Holds the title for 3 seconds before returning.
		Thread.sleep(3000);
	}

	/**
	 * Sets up the globals and arrays, then runs the main loop.
	 */
	public static void R() throws Exception{
		// Gives every shared static its first value, loads preferences, runs the menu loop, then
		// saves the password and ends the app.
		random = new Random();
		// Gives abouts, show_help and the array fills below a shared counter in loopCounters[0].
		loopCounters = new int[25];

		lastKey = 0;
		heldKey = 0;

		// Command engine
		helpcmd = new Command(new String(),Command.SCREEN,1);// Help
		exitcmd = new Command(new String(),Command.SCREEN,1);// Back
		clicked = new Command(new String(),Command.SCREEN,1); // Used to catch a click
		nullcmd = new Command(new String(),Command.SCREEN,1);

		play = new Command(new String(),Command.SCREEN,1);

		x = 0;
		y = 0;
		loops = 0;// Loop engine
		
		keycode = 0; // Keyboard handler

		password = new String(); //
		default_find = new String(); //
		temp = 0;
		range_top = 0; //
		i = 0; // Global Loop Engine
		t = 0;
		number_of_results = 0; // Number of search matches
		a = 0;
		b = 0;
		c = 0;

		d = 0;

		x1 = 0;
		y1 = 0;
		x2 = 0;
		y2 = 0;
		hold = 0;

		n = 0;

		rx11 = 0;
		rx12 = 0;
		ry11 = 0;
		ry12 = 0;

		rx21 = 0;
		rx22 = 0;
		ry21 = 0;
		ry22 = 0;

		rx31 = 0;
		rx32 = 0;
		ry31 = 0;
		ry32 = 0;

		rx41 = 0;
		rx42 = 0;
		ry41 = 0;
		ry42 = 0;

		frame = 0;

		last_comment = new String();

		final_exit = 0;
		
		// A 1x1 placeholder until the separator image is loaded after preferences.
		the_line = Image.createImage(1,1); 

		f = 0;

		//Create arrays
		country = new java.lang.String[121];		

		// Each entry starts as an empty string, so rows that set_emergency_nos skips, and most
		// abbreviations, can still be compared in search_country.
		for(loopCounters[0]=0;120>=loopCounters[0];loopCounters[0]++) {
			country[loopCounters[0]] =new java.lang.String();
		}
		country_number = new java.lang.String[121];
		for(loopCounters[0]=0;120>=loopCounters[0];loopCounters[0]++) {
			country_number[loopCounters[0]] =new java.lang.String();
		}
		abrev = new java.lang.String[121];
		for(loopCounters[0]=0;120>=loopCounters[0];loopCounters[0]++) {
			abrev[loopCounters[0]] =new java.lang.String();
		}

		// results has 21 slots; chunk has 4096 cells, the 64x64 grid used by czunky.
		results = new int[21]; 
		chunk = new int[4096];
		tx = 0;
		ty = 0;
		n1 = 0;
		n2 = 0;
		n3 = 0;
		los = 0;
		addx = 0;
		addy = 0;
		
		default_find=new java.lang.String("");
		
		/**
		 * Default password is set to * at install.
		 */
		java.lang.String check = String.valueOf((char)42);
		// Set before load_preferences, so a new store is seeded with "*".
		password = new java.lang.String(check);
		
		// On later starts this replaces the password and default_find with stored values.
		load_preferences();
		
		
		// Set after loading; nothing in the store changes it.
		loops = 1000;
		final_exit = 0;
		the_line = Image.createImage("/seperate.png"); 
		//Title
		draw_title();
		
		//MAIN loop here
		do {
			// Each pass shows the menu and runs one screen.
			mainmenu();
		} while (final_exit  !=-1);
		//Clear the store and write the current password back
		RecordStoreHelper.deleteStore("CellLock_preferences");
		// The store was just deleted, so the new-store branch runs and writes the current
		// password, including any change made in Options.
		load_preferences();

		//Closing screen fx.
		draw_title();

		// Ends the app through the same call that run() uses when an exception escapes R().
		FW.midlet.destroyApp(true);

	}

}

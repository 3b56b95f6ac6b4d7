/*
 * Runs a single-threaded phone menu app. run() resets static state, restores the password and last
 * search from a record store, shows a splash image, then calls runMenu until Exit is picked, and
 * rewrites the store before ending the MIDlet. Each feature is a static method that builds its own
 * Form or shows this canvas, then polls the shared FW.pendingCommand slot, taking and clearing it,
 * until a command it knows arrives. Canvas features draw through graphics into bufferImage, which
 * paint() copies, and keyPressed and keyReleased leave codes in lastKey and heldKey for those
 * loops. Methods pass data through static fields, so each relies on its caller having set the
 * fields it reads.
 */
import com.nokia.mid.ui.DeviceControl;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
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
 * All state lives in static fields and the feature methods are static, so this one object serves
 * only for painting, key events and the Runnable entry point; a second instance would share every
 * field with the first.
 */
public final class CellLockCanvas extends Canvas implements Runnable
{

    /**
     * This only copies bufferImage at TOP|LEFT. Drawing goes through graphics
     * elsewhere and appears on screen only after repaint() and serviceRepaints().
     */
    public final void paint(Graphics graphics1)
    {
        graphics1.drawImage(bufferImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public final void run()
    {
        try
        {
            // Resets every static field before any feature runs, so each feature starts from known
            // values rather than Java defaults; several arrays are also filled with empty strings
            // below.
            random = new Random();
            // In the code shown only element 0 is used, as the counter for the fill loops here and
            // in showAbout and showHelpScreen.
            loopCounters = new int[25];
            lastKey = 0;
            heldKey = 0;
            // Every command field gets its own non-null object here, so an identity check against
            // pressedCommand cannot match before the feature that uses the field assigns its real
            // command.
            closeCommand = new Command(new String(), Command.SCREEN, 1);
            pressedCommand = new Command(new String(), Command.SCREEN, 1);
            actionCommand = new Command(new String(), Command.SCREEN, 1);
            pointX = 0;
            pointY = 0;
            password = new String();
            searchText = new String();
            index = 0;
            charIndex = 0;
            cubeVertices = new int[8][5];
            cubeEdges = new int[12][2];
            distance = 0;
            frames = 0;
            secondNow = 0;
            secondPrev = 0;
            centerX = 0;
            centerY = 0;
            interval = 0;
            angle = 0;
            angleR = 0;
            angleW = 0;
            rotatedX = 0;
            rotatedY = 0;
            cosP = 0;
            sinP = 0;
            cosR = 0;
            sinR = 0;
            cosW = 0;
            sinW = 0;
            gridIndex = 0;
            pixelIndex = 0;
            rotationTemp = 0;
            projectedZ = 0;
            tickCounter = 0;
            growDirection = 0;
            phase = 0;
            resultCount = 0;
            pageText = new String();
            tickerText = new String();
            fileStream = null;
            pageStream = null;
            exitCommand = new Command(new String(), Command.SCREEN, 1);
            sendCommand = new Command(new String(), Command.SCREEN, 1);
            contentsCommand = new Command(new String(), Command.SCREEN, 1);
            extraCommand = new Command(new String(), Command.SCREEN, 1);
            backCommand = new Command(new String(), Command.SCREEN, 1);
            nextCommand = new Command(new String(), Command.SCREEN, 1);
            // 100 command slots and 100 targets limit how many headings one contents list or one
            // page may hold; more would throw, and run's catch would end the app.
            pageCommands = new Command[100];
            loopCounters[0] = 0;
            do
            {
                pageCommands[loopCounters[0]] = new Command(new String(), Command.SCREEN, 1);
                loopCounters[0]++;
            } while(loopCounters[0] <= 99);
            pageTargets = new int[100];
            scanPos = 0;
            selectedPage = 0;
            pageIndex = 0;
            itemCount = 0;
            screen = 0;
            listHandle = 0;
            itemTotal = 0;
            // pageLines holds the text file one line per slot, so the file plus its end line must
            // fit in 400 lines; slots never read stay empty strings and print as blank lines in
            // the page view.
            pageLines = new String[400];
            loopCounters[0] = 0;
            do
            {
                pageLines[loopCounters[0]] = new String();
                loopCounters[0]++;
            } while(loopCounters[0] <= 399);
            currentPage = 0;
            itemHandles = new int[100];
            moveChoice = 0;
            arcX = 0;
            arcY = 0;
            arcWidth = 0;
            arcHeight = 0;
            stepSize = 0;
            particleX1 = 0;
            particleY1 = 0;
            particleX2 = 0;
            particleY2 = 0;
            particleX3 = 0;
            particleY3 = 0;
            particleX4 = 0;
            particleY4 = 0;
            frameTick = 0;
            lastMessage = new String();
            exitRequested = 0;
            separatorImage = Image.createImage(1, 1);
            blankImage = Image.createImage(1, 1);
            // Country tables are used at indices 1 to 101 by loadCountries and searchCountry; slot
            // 0, slots above 101, and slot 15, which loadCountries skips, stay empty strings.
            countryNames = new String[121];
            loopCounters[0] = 0;
            do
            {
                countryNames[loopCounters[0]] = new String();
                loopCounters[0]++;
            } while(loopCounters[0] <= 120);
            emergencyNumbers = new String[121];
            loopCounters[0] = 0;
            do
            {
                emergencyNumbers[loopCounters[0]] = new String();
                loopCounters[0]++;
            } while(loopCounters[0] <= 120);
            // A code stays an empty string unless loadCountries sets one.
            countryCodes = new String[121];
            loopCounters[0] = 0;
            do
            {
                countryCodes[loopCounters[0]] = new String();
                loopCounters[0]++;
            } while(loopCounters[0] <= 120);
            // Holds the table index of each search hit in the order found; with 21 slots, a 22nd
            // hit would throw.
            matchIndexes = new int[21];
            // One counter per cell of the 64 by 64 grid runWirez walks over; the value is the
            // colour stage that cell has reached.
            pixelGrid = new int[4096];
            repaintCounter = 0;
            moveMode = 0;
            savedX = 0;
            savedY = 0;
            searchText = new String("");
            // Default password
            String s = String.valueOf('*');
            password = new String(s);
            // Loading after the defaults means a saved password and search text replace '*' and
            // the empty query; with no saved store the defaults are written as the first records.
            loadSettings();
            exitRequested = 0;
            // Loaded once here and appended by showAbout and showHelpScreen wherever their text
            // tables hold a "/" entry.
            separatorImage = Image.createImage("/seperate.png");
            showSplash();
            // exitRequested becomes -1 only when Exit is picked in runMenu; every other feature
            // returns here and the menu list is rebuilt.
            do
                runMenu();
            while(exitRequested == 0);
            // After the delete, loadSettings finds a store whose next record id is 1 when it
            // reopens it empty, so it writes the in-memory password twice and then searchText;
            // this is how a changed password or the last emergency search reaches the next launch.
            RecordStoreHelper.deleteStore("CellLock_preferences");
            loadSettings();
            ScreenRefresher.refresh();
            showSplash();
            // Ends the MIDlet once the title image has been shown a second time.
            FW.midlet.destroyApp(true);
            return;
        }
        catch(Exception exception)
        {
            // An exception from any feature ends the app, as the normal exit path does.
            FW.midlet.destroyApp(true);
            return;
        }
    }

    public final void keyPressed(int i)
    {
        // lastKey is a one-shot code: loops read it and set it back to 0 so a press is handled
        // once, while heldKey stays set until release and is polled by runCube for continuous
        // moves.
        lastKey = i;
        heldKey = i;
    }

    public final void keyReleased(int i)
    {
        // Any release clears heldKey, whichever key it was, so with two keys down releasing either
        // one stops the held action.
        heldKey = 0;
    }

    private static void donate() throws Exception
    {
        screen = 1;
        FW.currentForm = new Form(new String());
        FW.currentForm.setCommandListener(FW.midlet);
        FW.currentDisplayable = FW.currentForm;
        FW.currentForm.setTitle("Donate:");
        String number = new String("555011");
        UiBuilder.addTextField("Phone number:", number, 20, TextField.PHONENUMBER);
        UiBuilder.addTextField("Message:", "", 50, TextField.ANY);
        Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
        FW.currentForm.append("Click Send to donate $3 to the  Harbour Rescue Trust");
        backCommand = new Command("Back", Command.BACK, 1);
        sendCommand = new Command("Send", Command.OK, 1);
        FW.currentDisplayable.addCommand(backCommand);
        FW.currentDisplayable.addCommand(sendCommand);
        // Waits by polling: the shared slot is read, cleared when it holds a command, and the
        // value copied into pressedCommand; the loop spins without sleeping until some command
        // arrives. The same pattern recurs in the screens below.
        Command command;
        do
        {
            command = FW.pendingCommand;
            if(command != null)
                FW.pendingCommand = null;
            pressedCommand = command;
        } while(command == null);
        if(pressedCommand == sendCommand)
        {
            // A send result other than -1 makes the app end itself; otherwise it polls isBusy
            // every 100 ms and then checks hasError once the helper reports it is no longer busy.
            if(SmsSender.send(new StringBuffer().append("sms://").append(number).toString(), "Hello!") != -1)
            {
                FW.midlet.destroyApp(true);
                Thread.currentThread().join();
                Thread.sleep(1000);
            }
            while(SmsSender.isBusy() != 0)
                Thread.sleep(100);
            if(SmsSender.hasError() != 0)
            {
                FW.midlet.destroyApp(true);
                Thread.currentThread().join();
                Thread.sleep(1000);
            }
        }
    }

    /**
     * Shows the browsing help as separate form items and waits for any command; screen is set to 1
     * so runBrowser's next pass rebuilds the home form.
     */
    private static void showHelp()
    {
        FW.currentForm = new Form(new String());
        FW.currentForm.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
        FW.currentDisplayable = FW.currentForm;
        FW.currentForm.setTitle("Help");
        screen = 1;
        // Each paragraph ends in three newlines, one added with the text and two appended after,
        // which leaves blank space between the items on the form.
        String s = new StringBuffer().append("Donate - gives you the option to send NZ$3 to the Harbour Rescue Trust.").append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        FW.currentForm.append(s);
        s = new StringBuffer().append("Contents - displays a list of stroke related topics.").append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        FW.currentForm.append(s);
        s = new StringBuffer().append("Click a topic,  click OK, and go to that topic.").append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        FW.currentForm.append(s);
        s = new StringBuffer().append("Browsing the Information:").append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        FW.currentForm.append(s);
        s = new StringBuffer().append("When browsing use the Menu to go directly to a topic on the page.").append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        FW.currentForm.append(s);
        s = new StringBuffer().append("Next - Takes you to the next page.").append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        FW.currentForm.append(s);
        s = new StringBuffer().append("Back - Takes you to the previous page.").append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        FW.currentForm.append(s);
        s = new StringBuffer().append("Exit - Takes you to the main screen.").append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        s = new StringBuffer().append(s).append('\n').toString();
        FW.currentForm.append(s);
        Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
        FW.currentDisplayable = FW.currentForm;
        // Only Back is added, but the wait below accepts any command.
        extraCommand = new Command("Back", Command.BACK, 1);
        FW.currentDisplayable.addCommand(extraCommand);
        Command command;
        do
        {
            command = FW.pendingCommand;
            if(command != null)
                FW.pendingCommand = null;
            pressedCommand = command;
        } while(command == null);
    }

    /**
     * Shows a scrolling ticker plus five short text items and waits for any command; screen 1
     * sends runBrowser back to its home form. runBrowser calls this only while screen is 3.
     */
    private static void showCredits()
    {
        screen = 1;
        FW.currentForm = new Form(new String());
        FW.currentForm.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
        FW.currentDisplayable = FW.currentForm;
        // The ticker text grows by appending each sentence to the previous value, so the order of
        // these steps is the order in which it scrolls.
        tickerText = new String("This application was produced by Brightpath software - ");
        String s = new StringBuffer().append(tickerText).append("The text, and the Harbour Rescue Trust logo, are (c) Harbour Rescue Trust 2008.").toString();
        tickerText = new String(s);
        s = new StringBuffer().append(tickerText).append("The design, the code and its implementation are (c) 2008 Brightpath software - Sam Carter ").toString();
        tickerText = new String(s);
        s = new StringBuffer().append(tickerText).append("Brightpath - brightpath.example - Email:  contact@brightpath.example").toString();
        tickerText = new String(s);
        FW.currentForm.setTicker(new Ticker(tickerText));
        FW.currentForm.append("This application was bought to you by Brightpath Software.");
        FW.currentForm.append("or visit our website at brightpath.example ");
        FW.currentForm.append("We specialise in Palm, and mobile phone software, all questions");
        FW.currentForm.append("are welcome.  Thanks for looking. ");
        FW.currentForm.append("Cheers Sam.");
        Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
        FW.currentDisplayable = FW.currentForm;
        extraCommand = new Command("Back", Command.BACK, 1);
        FW.currentDisplayable.addCommand(extraCommand);
        Command command;
        do
        {
            command = FW.pendingCommand;
            if(command != null)
                FW.pendingCommand = null;
            pressedCommand = command;
        } while(command == null);
    }

    /**
     * Reads the text resource line by line into pageLines, moving a gauge as it goes, then shows a
     * fresh empty form. It leaves itemTotal as the count of lines read, including the blanked end
     * line, and currentPage at -1, so showContents skips a reload until runBrowser resets it.
     */
    private static void loadPages()
    {
        FW.currentForm.setTitle("Loading...");
        // scanPos is 1-based: the line read goes into slot scanPos - 1, and after the increment
        // the line just read is slot scanPos - 2, which the loop test checks.
        scanPos = 1;
        fileStream = TextUtil.openResource("/stjohns.txt");
        // The gauge runs 0..180 and takes the 1-based line number as its value; index holds the
        // gauge's handle only until showContents reuses index as a counter.
        index = UiBuilder.createGauge("", 0, 180, 1);
        if(fileStream != null)
        {
            // Read lines until the "@$" end marker or an empty line
            do
            {
                String s = TextUtil.readLine(fileStream);
                pageLines[scanPos - 1] = s;
                UiBuilder.setGaugeValue(index, scanPos);
                scanPos++;
            } while(!(pageLines[scanPos - 2].compareTo("@$") == 0 || pageLines[scanPos - 2].length() == 0));
            TextUtil.closeStream(fileStream);
            // The end line, whether "@$" or empty, becomes an empty string so it is not shown as
            // text. For three text lines and then "@$", slots 0..2 hold the text, slot 3 is
            // blanked, scanPos ends at 5 and itemTotal at 4.
            pageLines[scanPos - 2] = "";
        }
        FW.currentForm = new Form(new String());
        FW.currentForm.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
        FW.currentDisplayable = FW.currentForm;
        // With no resource, scanPos is still 1 and itemTotal becomes 0, so showContents builds an
        // empty list.
        itemTotal = scanPos - 1;
        currentPage = -1;
        fileStream = pageStream;
        ScreenRefresher.refresh();
    }

    /**
     * Builds an exclusive list of every heading line, storing for each the 1-based line it leads
     * to, then waits for Select or Back. Select leaves that line number in selectedPage with
     * screen still 5; Back sets screen to 1.
     */
    private static void showContents() throws Exception
    {
        FW.currentForm = new Form(new String());
        FW.currentForm.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
        FW.currentDisplayable = FW.currentForm;
        screen = 5;
        // The text file is read only while currentPage differs from -1. loadPages sets -1, and
        // runBrowser resets it to 0 on each entry, so each visit to the browser reads the file
        // again once.
        if(currentPage != -1)
            loadPages();
        FW.currentForm.setTitle("Table of Contents:");
        // The list is reached afterwards only through this handle from UiBuilder.
        listHandle = UiBuilder.createList("  ", Choice.EXCLUSIVE);
        pageIndex = 1;
        itemCount = 1;
        index = 1;
        // index counts passes up to itemTotal, while pageIndex is the 1-based line being read; a
        // heading advances pageIndex twice, skipping the line right after it, but index only once.
        while(itemTotal >= index)
        {
            // Lines starting with '~' (126) or '|' (124) are topic headings
            if(TextUtil.charAt(pageLines[pageIndex - 1], 0) == 126 || TextUtil.charAt(pageLines[pageIndex - 1], 0) == 124)
            {
                // The heading text is the characters after the first marker up to, not including,
                // the next '~' or '|'. For "~Burns~" (length 7), positions 1..5 give "Burns"; at
                // position 6 the marker sets scanPos to 7, which blocks that character and ends
                // the loop.
                pageText = new String("");
                scanPos = 1;
                while(pageLines[pageIndex - 1].length() >= scanPos)
                {
                    if(TextUtil.charAt(pageLines[pageIndex - 1], scanPos) == 126 || TextUtil.charAt(pageLines[pageIndex - 1], scanPos) == 124)
                        scanPos = pageLines[pageIndex - 1].length();
                    if(scanPos != pageLines[pageIndex - 1].length())
                    {
                        pageText = new StringBuffer().append(pageText)
                                .append((char)TextUtil.charAt(pageLines[pageIndex - 1], scanPos)).toString();
                    }
                    scanPos++;
                }
                // Headings opening with '~' become plain entries and those opening with '|' get
                // the first-aid icon; both kinds can be selected.
                if(TextUtil.charAt(pageLines[pageIndex - 1], 0) == 126)
                {
                    itemHandles[itemCount - 1] = UiBuilder.appendItem(listHandle, pageText);
                } else
                {
                    itemHandles[itemCount - 1] = UiBuilder.appendItemWithImage(listHandle, pageText, Image.createImage("/firstaid.png"));
                }
                pageTargets[itemCount - 1] = pageIndex + 1;
                itemCount++;
                pageIndex++;
            }
            pageIndex++;
            index++;
        }
        selectedPage = 1;
        extraCommand = new Command("Select", Command.OK, 1);
        backCommand = new Command("Back", Command.BACK, 1);
        FW.currentDisplayable.addCommand(extraCommand);
        FW.currentDisplayable.addCommand(backCommand);
        FW.currentDisplayable = FW.currentForm;
        // Unlike the plain wait, this loop ends only on Select or Back; any other command is taken
        // from the slot and dropped. contentsSelection follows the list's selected index on every
        // pass.
        Command command;
        do
        {
            command = FW.pendingCommand;
            if(command != null)
                FW.pendingCommand = null;
            pressedCommand = command;
            contentsSelection = UiBuilder.getSelectedIndex(listHandle);
        } while(!(pressedCommand == extraCommand || pressedCommand == backCommand));
        // The list position indexes pageTargets directly, which holds because entries were
        // appended in the same order their targets were stored.
        if(pressedCommand == extraCommand)
            selectedPage = pageTargets[UiBuilder.getSelectedIndex(listHandle)];
        if(pressedCommand == backCommand)
            screen = 1;
    }

    /**
     * Drives the first-aid section as a state machine in screen: 1 shows the home form with Exit,
     * Contents, Donate and Help, 2 the contents list, 3 the credits, 4 help, 5 the page view, and
     * 99 leaves. Each branch sets screen for the next pass, and the outer loop runs until screen
     * is 99.
     */
    private static void runBrowser() throws Exception
    {
        graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        currentPage = 0;
        screen = 1;
        do
        {
            // The branches are tested in sequence within one pass, so a command that moves screen
            // from 1 to 2 or 4 is acted on in that same pass.
            if(screen == 1)
            {
                FW.currentForm = new Form(new String());
                FW.currentForm.setCommandListener(FW.midlet);
                Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
                FW.currentDisplayable = FW.currentForm;
                tickerText = new String("All information (c) Harbour Rescue Trust");
                String s1 = new StringBuffer().append(tickerText).append(" - Ring (+64) 0900 555 010 to make a NZ$20/US$12 credit card donation.").toString();
                tickerText = new String(s1);
                s1 = new StringBuffer().append(tickerText).append(" - Text (+64) 555 011 to donate NZ$3").toString();
                tickerText = new String(s1);
                s1 = new StringBuffer().append(tickerText).append(" - Website: www.harbourrescue.example").toString();
                tickerText = new String(s1);
                FW.currentForm.setTicker(new Ticker(tickerText));
                // The home form shows the banner image under the ticker; its four commands are
                // created fresh on every visit and matched by identity below.
                Image image = Image.createImage("/stjohnsnz.png");
                FW.currentForm.append(image);
                Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
                FW.currentDisplayable = FW.currentForm;
                exitCommand = new Command("Exit", Command.EXIT, 1);
                contentsCommand = new Command("Contents", Command.ITEM, 1);
                sendCommand = new Command("Donate", Command.SCREEN, 1);
                extraCommand = new Command("Help", Command.HELP, 1);
                FW.currentDisplayable.addCommand(exitCommand);
                FW.currentDisplayable.addCommand(contentsCommand);
                FW.currentDisplayable.addCommand(sendCommand);
                FW.currentDisplayable.addCommand(extraCommand);
                Command command;
                do
                {
                    command = FW.pendingCommand;
                    if(command != null)
                        FW.pendingCommand = null;
                    pressedCommand = command;
                } while(command == null);
                // donate returns with screen still 1, so the home form is rebuilt on the next
                // pass; Exit sets 99, which ends the outer loop once the remaining tests fail.
                if(pressedCommand == sendCommand)
                    donate();
                if(pressedCommand == exitCommand)
                    screen = 99;
                if(pressedCommand == contentsCommand)
                    screen = 2;
                if(pressedCommand == extraCommand)
                    screen = 4;
            }
            if(screen == 3)
                showCredits();
            if(screen == 4)
                showHelp();
            // showContents sets screen to 5 itself and to 1 on Back; the test here keeps 1 after
            // Back, so only a Select reaches the page view.
            if(screen == 2)
            {
                showContents();
                if(pressedCommand != backCommand)
                    screen = 5;
            }
            // Page view: shows seven text lines per form starting at selectedPage and turns each
            // heading it meets into a menu command that jumps to that heading's text. Next, Back
            // and heading commands move pageIndex, and the view ends on Exit or once pageIndex
            // reaches itemTotal.
            if(screen == 5)
            {
                FW.currentForm = new Form(new String());
                FW.currentForm.setCommandListener(FW.midlet);
                Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
                FW.currentDisplayable = FW.currentForm;
                browseState = 0;
                Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
                FW.currentDisplayable = FW.currentForm;
                pageIndex = selectedPage;
                do
                {
                    // Each page fills pageCommands from the first slot with its own headings.
                    itemCount = 1;
                    // Each page shows seven lines; headings on it become menu commands
                    index = 1;
                    // The form is rebuilt for every page, so commands added here belong only to
                    // the page being shown.
                    while(7 >= index)
                    {
                        // A heading on the page is not printed itself. It becomes a menu command
                        // of type ITEM, and the line after it is printed in its place. Each
                        // heading therefore uses one extra source line beyond the seven shown.
                        if(TextUtil.charAt(pageLines[pageIndex - 1], 0) == 126 || TextUtil.charAt(pageLines[pageIndex - 1], 0) == 124)
                        {
                            pageText = new String("");
                            scanPos = 1;
                            while(pageLines[pageIndex - 1].length() >= scanPos)
                            {
                                if(TextUtil.charAt(pageLines[pageIndex - 1], scanPos) == 126 || TextUtil.charAt(pageLines[pageIndex - 1], scanPos) == 124)
                                    scanPos = pageLines[pageIndex - 1].length();
                                if(scanPos != pageLines[pageIndex - 1].length())
                                {
                                    pageText = new StringBuffer().append(pageText)
                                            .append((char)TextUtil.charAt(pageLines[pageIndex - 1], scanPos)).toString();
                                }
                                scanPos++;
                            }
                            // Heading commands are ITEM type with priority 2 and take the heading
                            // text as their label.
                            pageCommands[itemCount - 1] = new Command(pageText, Command.ITEM, 2);
                            FW.currentDisplayable.addCommand(pageCommands[itemCount - 1]);
                            // This overwrites what showContents stored in pageTargets;
                            // showContents refills its own entries before reading them again.
                            pageTargets[itemCount - 1] = pageIndex + 1;
                            itemCount++;
                            pageIndex++;
                            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        }
                        // After a heading pageIndex already points to the next line, so that line,
                        // not the heading, is appended; each shown line gets a newline so it sits
                        // on its own row.
                        String line = pageLines[pageIndex - 1];
                        line = new StringBuffer().append(line).append((char)10).toString();
                        appendedIndex = FW.currentForm.append(line);
                        graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        pageIndex++;
                        index++;
                    }
                    nextCommand = new Command("Next", Command.OK, 2);
                    exitCommand = new Command("Exit", Command.EXIT, 2);
                    FW.currentDisplayable.addCommand(exitCommand);
                    if(pageIndex > 13)
                    {
                        backCommand = new Command("Back", Command.BACK, 2);
                        FW.currentDisplayable.addCommand(backCommand);
                    }
                    FW.currentDisplayable.addCommand(nextCommand);
                    Command command;
                    do
                    {
                        command = FW.pendingCommand;
                        if(command != null)
                            FW.pendingCommand = null;
                        pressedCommand = command;
                    } while(command == null);
                    // Back rewinds 15 lines with no extra increment. For example, a page that
                    // started at line 20 and showed seven plain lines leaves pageIndex at 27, and
                    // Back makes it 12, where the previous page started. Results of 1 or less are
                    // forced to 1 below.
                    if(pressedCommand == backCommand)
                        pageIndex -= 15;
                    // Next and Exit add one to pageIndex, which already points just past the last
                    // shown line, so pages of plain lines start eight lines apart: 1, 9, 17. A
                    // heading command first sets pageIndex to its target minus one, so the
                    // increment lands on the target line.
                    if(pressedCommand != backCommand)
                    {
                        scanPos = 1;
                        while(itemCount >= scanPos)
                        {
                            if(pressedCommand == pageCommands[scanPos - 1])
                                pageIndex = pageTargets[scanPos - 1] - 1;
                            scanPos++;
                        }
                        pageIndex++;
                    }
                    if(pageIndex <= 1)
                        pageIndex = 1;
                    FW.currentForm = new Form(new String());
                    FW.currentForm.setCommandListener(FW.midlet);
                    Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
                    FW.currentDisplayable = FW.currentForm;
                    // Either exit condition also resets screen to 1 so the outer loop returns to
                    // the home form. itemTotal counts the blanked end line, so with itemTotal 4
                    // the view ends once pageIndex reaches 4.
                    if(pressedCommand == exitCommand || pageIndex >= itemTotal)
                        screen = 1;
                } while(!(pageIndex >= itemTotal || pressedCommand == exitCommand));
            }
        } while(screen != 99);
        // A fresh empty form becomes current on leaving, so the last page or home form is no
        // longer on screen when control returns to runMenu.
        FW.currentForm = new Form(new String());
        FW.currentForm.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
        FW.currentDisplayable = FW.currentForm;
    }

    /**
     * Finds countries for a query: a hit is a table entry whose name, upper-cased, begins with the
     * upper-cased query, or whose code equals it. Hits go into matchIndexes in table order and
     * resultCount holds their number.
     */
    private static void searchCountry(String search)
    {
        matchState = 0;
        // Upper-casing both sides makes the prefix test case-insensitive, and codes are stored in
        // upper case. For "nz" the query becomes "NZ"; no name starts with it, but New Zealand's
        // code equals it.
        String query = new String(search).toUpperCase();
        resultCount = 0;
        index = 0;
        // All 21 slots are cleared first, so slots past the current hits read 0 instead of holding
        // an earlier search's results.
        while(20 >= index)
        {
            matchIndexes[index] = 0;
            index++;
        }
        index = 1;
        // Entries 1 through 101 are scanned; index serves as the scan position and is left at 102
        // afterwards.
        while(101 >= index)
        {
            // Build prefixes of the country name and of the query with the query's length
            String namePrefix = new String("");
            String queryPrefix = new String("");
            charIndex = 0;
            // Both prefixes take as many characters as the query has, so queryPrefix rebuilds the
            // query and namePrefix is that many leading characters of the name. For "ne" and
            // "Netherlands" both become "NE".
            while(query.length() - 1 >= charIndex)
            {
                namePrefix = new StringBuffer().append(namePrefix)
                        .append((char)TextUtil.charAt(countryNames[index].toUpperCase(), charIndex)).toString();
                queryPrefix = new StringBuffer().append(queryPrefix).append((char)TextUtil.charAt(query, charIndex)).toString();
                charIndex++;
            }
            // The query must be non-empty: most codes are empty strings and would equal an empty
            // query, giving more hits than matchIndexes holds. runEmergency checks this before
            // calling.
            if((namePrefix.compareTo(queryPrefix) == 0 && namePrefix.compareTo("") != 0 && queryPrefix.compareTo("") != 0) || countryCodes[index].compareTo(query) == 0)
            {
                matchIndexes[resultCount] = index;
                resultCount++;
            }
            index++;
        }
    }

    /**
     * Fills the name and emergency-number tables at fixed indices 1..101 and sets codes for five
     * entries; searchCountry scans the same range, and runEmergency shows a name and its number
     * side by side.
     */
    private static void loadCountries()
    {
        countryNames[1] = "Albania";
        emergencyNumbers[1] = "19";
        countryNames[2] = "Argentina";
        emergencyNumbers[2] = "101";
        countryNames[3] = "Australia";
        emergencyNumbers[3] = "000";
        countryNames[4] = "Austria";
        emergencyNumbers[4] = "112";
        countryNames[5] = "Barbados";
        emergencyNumbers[5] = "211";
        countryNames[6] = "Belarus";
        emergencyNumbers[6] = "102";
        countryNames[7] = "Belgium";
        emergencyNumbers[7] = "101";
        countryNames[8] = "Bolivia";
        emergencyNumbers[8] = "110";
        countryNames[9] = "Brazil";
        emergencyNumbers[9] = "190";
        countryNames[10] = "Bulgaria ";
        emergencyNumbers[10] = "166";
        countryNames[11] = "Canada";
        emergencyNumbers[11] = "911";
        countryNames[12] = "Chad";
        emergencyNumbers[12] = "17";
        countryNames[13] = "Chile";
        emergencyNumbers[13] = "133";
        countryNames[14] = "China";
        emergencyNumbers[14] = "110";
        countryNames[16] = "Colombia";
        emergencyNumbers[16] = "123";
        countryNames[17] = "Costa Rica";
        emergencyNumbers[17] = "911";
        countryNames[18] = "Croatia";
        emergencyNumbers[18] = "92";
        countryNames[19] = "Cyprus";
        emergencyNumbers[19] = "199";
        countryNames[20] = "Czech Republic";
        emergencyNumbers[20] = "112";
        countryNames[21] = "Denmark";
        emergencyNumbers[21] = "112";
        countryNames[22] = "Djibouti";
        emergencyNumbers[22] = "17";
        countryNames[23] = "Dominican Republic";
        emergencyNumbers[23] = "911";
        countryNames[24] = "Egypt";
        emergencyNumbers[24] = "112";
        countryNames[25] = "Estonia";
        emergencyNumbers[25] = "112";
        countryNames[26] = "Fiji";
        emergencyNumbers[26] = "911";
        countryNames[27] = "Finland";
        emergencyNumbers[27] = "112";
        countryNames[28] = "France";
        emergencyNumbers[28] = "112";
        countryNames[29] = "Germany";
        emergencyNumbers[29] = "110";
        countryNames[30] = "Ghana";
        emergencyNumbers[30] = "999";
        countryNames[31] = "Greece";
        emergencyNumbers[31] = "100";
        countryNames[32] = "Guyana";
        emergencyNumbers[32] = "911";
        countryNames[33] = "Hong Kong";
        // Codes are stored in upper case so searchCountry can compare them straight against the
        // upper-cased query.
        countryCodes[33] = "HK";
        emergencyNumbers[33] = "999";
        countryNames[34] = "Hungary";
        emergencyNumbers[34] = "107";
        countryNames[35] = "Iceland";
        emergencyNumbers[35] = "112";
        countryNames[36] = "India";
        emergencyNumbers[36] = "100";
        countryNames[37] = "Indonesia";
        emergencyNumbers[37] = "112";
        countryNames[38] = "Iran";
        emergencyNumbers[38] = "110";
        countryNames[39] = "Israel";
        emergencyNumbers[39] = "100";
        countryNames[40] = "Jamaica";
        emergencyNumbers[40] = "119";
        countryNames[41] = "Japan";
        emergencyNumbers[41] = "110";
        countryNames[42] = "Kuwait";
        emergencyNumbers[42] = "110";
        countryNames[43] = "Latvia";
        emergencyNumbers[43] = "112";
        countryNames[44] = "Lebanon";
        emergencyNumbers[44] = "112";
        countryNames[45] = "Lithuania";
        emergencyNumbers[45] = "112";
        countryNames[46] = "Luxembourg";
        emergencyNumbers[46] = "112";
        countryNames[47] = "Macau";
        emergencyNumbers[47] = "999";
        countryNames[48] = "Malaysia";
        emergencyNumbers[48] = "999";
        countryNames[49] = "Mali";
        emergencyNumbers[49] = "17";
        countryNames[50] = "Malta";
        emergencyNumbers[50] = "112";
        countryNames[51] = "Mexico";
        emergencyNumbers[51] = "066";
        countryNames[52] = "Moldova";
        emergencyNumbers[52] = "902";
        countryNames[53] = "Mongolia";
        emergencyNumbers[53] = "101";
        countryNames[54] = "Mexico";
        emergencyNumbers[54] = "066";
        countryNames[55] = "Moldova";
        emergencyNumbers[55] = "902";
        countryNames[56] = "Mongolia";
        emergencyNumbers[56] = "101";
        countryNames[57] = "Netherlands";
        emergencyNumbers[57] = "112";
        countryNames[58] = "New Zealand";
        emergencyNumbers[58] = "111";
        countryCodes[58] = "NZ";
        countryNames[59] = "Norway";
        emergencyNumbers[59] = "112";
        countryNames[60] = "Oman";
        emergencyNumbers[60] = "9999";
        countryNames[61] = "Pakistan";
        emergencyNumbers[61] = "112";
        countryNames[62] = "Paraguay";
        emergencyNumbers[62] = "911";
        countryNames[63] = "Peru";
        emergencyNumbers[63] = "105";
        countryNames[64] = "Philippines";
        emergencyNumbers[64] = "112";
        countryNames[65] = "Poland";
        emergencyNumbers[65] = "112";
        countryNames[66] = "Portugal";
        emergencyNumbers[66] = "112";
        countryNames[67] = "Qatar";
        emergencyNumbers[67] = "999";
        countryNames[68] = "Republic of Macedonia";
        emergencyNumbers[68] = "112";
        countryNames[69] = "Romania";
        emergencyNumbers[69] = "112";
        countryNames[70] = "Russia";
        emergencyNumbers[70] = "02";
        countryNames[71] = "Rwanda";
        emergencyNumbers[71] = "112";
        countryNames[72] = "Saint Pierre and Miquelon";
        emergencyNumbers[72] = "17";
        countryNames[73] = "Saudi Arabia";
        emergencyNumbers[73] = "02";
        countryNames[74] = "Serbia";
        emergencyNumbers[74] = "112";
        countryNames[75] = "Singapore";
        emergencyNumbers[75] = "999";
        countryNames[76] = "Slovenia";
        emergencyNumbers[76] = "112";
        countryNames[77] = "South Africa";
        emergencyNumbers[77] = "112";
        countryNames[78] = "South Korea";
        emergencyNumbers[78] = "112";
        countryNames[79] = "Spain";
        emergencyNumbers[79] = "112";
        countryNames[80] = "Sri Lanka";
        emergencyNumbers[80] = "119";
        countryNames[81] = "Suriname";
        emergencyNumbers[81] = "115";
        countryNames[82] = "Sweden";
        emergencyNumbers[82] = "112";
        countryNames[83] = "Switzerland";
        emergencyNumbers[83] = "117";
        countryNames[84] = "Taiwan";
        emergencyNumbers[84] = "110";
        countryNames[85] = "Thailand";
        emergencyNumbers[85] = "191";
        countryNames[86] = "Trinidad and Tobago";
        emergencyNumbers[86] = "999";
        countryNames[87] = "Tunisia";
        emergencyNumbers[87] = "197";
        countryNames[88] = "Thailand";
        emergencyNumbers[88] = "191";
        countryNames[89] = "Trinidad and Tobago";
        emergencyNumbers[89] = "999";
        countryNames[90] = "Tunisia";
        emergencyNumbers[90] = "197";
        countryNames[91] = "Turkey";
        emergencyNumbers[91] = "155";
        countryNames[92] = "Uganda";
        emergencyNumbers[92] = "999";
        countryNames[93] = "Ukraine";
        emergencyNumbers[93] = "02";
        countryNames[94] = "United Arab Emirates";
        emergencyNumbers[94] = "999";
        countryCodes[94] = "UAE";
        countryNames[95] = "United Kingdom";
        emergencyNumbers[95] = "999";
        countryCodes[95] = "UK";
        countryNames[96] = "United States of America";
        emergencyNumbers[96] = "911";
        countryCodes[96] = "USA";
        countryNames[97] = "Uruguay";
        emergencyNumbers[97] = "911";
        countryNames[98] = "Vanuatu";
        emergencyNumbers[98] = "112";
        countryNames[99] = "Venezuela";
        emergencyNumbers[99] = "171";
        countryNames[100] = "Vietnam";
        emergencyNumbers[100] = "113";
        countryNames[101] = "Zimbabwe";
        emergencyNumbers[101] = "999";
    }

    /**
     * Runs the emergency lookup: the search form keeps coming back until Back is chosen on it, and
     * a non-empty Find shows the matching countries in an exclusive list where Dial passes the
     * chosen number to PhoneCaller as a tel: address.
     */
    private static void runEmergency() throws Exception
    {
        // Holds the list item handle for each result in the same order as matchIndexes, so the
        // Dial check can map a selected item back to its country.
        int resultItems[] = new int[21];
        // The tables are refilled on every entry, writing the same slots, so repeated visits give
        // the same contents.
        loadCountries();
        int leave;
        do
        {
            FW.currentForm = new Form(new String());
            FW.currentForm.setCommandListener(FW.midlet);
            FW.currentDisplayable = FW.currentForm;
            leave = 0;
            FW.currentDisplayable = FW.currentForm;
            FW.currentForm.setTitle("Emergency:");
            FW.currentForm.setTicker(new Ticker("If the country is not listed then try:  112, 911 or 999"));
            actionCommand = new Command("Find", Command.SCREEN, 1);
            FW.currentDisplayable.addCommand(actionCommand);
            Command findBack = new Command("Back", Command.BACK, 1);
            FW.currentDisplayable.addCommand(findBack);
            // The field starts with the previous query, restored from the store at launch or kept
            // from the last search in this run.
            int searchField = UiBuilder.addTextField("Enter the Country Name:", searchText, 20, TextField.ANY);
            Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
            Command command;
            // This wait sleeps 100 ms per pass and drops any command other than Find and Back.
            do
            {
                Thread.sleep(100);
                command = FW.pendingCommand;
                if(command != null)
                    FW.pendingCommand = null;
                pressedCommand = command;
            } while(!(command == actionCommand || pressedCommand == findBack));
            if(pressedCommand == findBack)
                leave = -1;
            // The field is read even after Back, and its text becomes searchText at the end of the
            // pass, so text typed before Back is kept.
            String query = new String(UiBuilder.getText(searchField));
            // An empty query or Back skips the search, and only Back (leave = -1) leaves this screen.
            // After a dial or a Back from the results, the loop shows the search form again.
            if(query.compareTo("") != 0 && leave != -1)
            {
                searchCountry(query);
                if(resultCount > 0)
                {
                    // The same form is reused for results: Find and its Back are removed, Dial and
                    // a new Back are added, and the text field is deleted before the list is
                    // created.
                    FW.currentDisplayable.removeCommand(actionCommand);
                    FW.currentDisplayable.removeCommand(findBack);
                    actionCommand = new Command("Dial", Command.SCREEN, 1);
                    FW.currentDisplayable.addCommand(actionCommand);
                    Command dialBack = new Command("Back", Command.BACK, 1);
                    FW.currentDisplayable.addCommand(dialBack);
                    FW.currentForm.delete(searchField);
                    // Each item reads "name : number" with the country icon; with no hits this
                    // block is skipped and the next pass shows the search form again.
                    int list = UiBuilder.createList("Results Returned:", Choice.EXCLUSIVE);
                    index = 0;
                    while(resultCount - 1 >= index)
                    {
                        String name = countryNames[matchIndexes[index]];
                        name = new StringBuffer().append(name).append(" : ").toString();
                        String number = emergencyNumbers[matchIndexes[index]];
                        int item = UiBuilder.appendItemWithImage(list, new StringBuffer().append(name).append(number).toString(),
                                Image.createImage("/country.png"));
                        resultItems[index] = item;
                        index++;
                    }
                    do
                    {
                        keyState = heldKey;
                        Thread.sleep(100);
                        command = FW.pendingCommand;
                        if(command != null)
                            FW.pendingCommand = null;
                        pressedCommand = command;
                    } while(!(command == actionCommand || pressedCommand == dialBack));
                    if(pressedCommand == actionCommand)
                    {
                        // With several entries marked, the last one in list order is dialled. If
                        // none is marked, chosen stays -1 and nothing is dialled.
                        int chosen = -1;
                        index = 0;
                        while(resultCount - 1 >= index)
                        {
                            if(UiBuilder.isItemSelected(list, resultItems[index]) != 0)
                                chosen = index;
                            index++;
                        }
                        if(chosen != -1)
                        {
                            String number = emergencyNumbers[matchIndexes[chosen]];
                            dialResult = PhoneCaller.dial(new StringBuffer().append("tel:").append(number).toString());
                        }
                    }
                }
            }
            // Kept for the next search form and for the record written when the app exits.
            searchText = new String(query);
        } while(leave != -1);
    }

    /**
     * Opens the preferences store and either seeds a new one from the in-memory values or loads
     * the saved values back into password and searchText, then closes the store.
     */
    private static void loadSettings()
    {
        RecordStore recordstore = RecordStoreHelper.open("CellLock_preferences");
        int nextRecordID = RecordStoreHelper.getNextRecordID(recordstore);
        // A new store (the next record id is 1) gets the current password twice and then
        // searchText, which makes records 1..3. Any other store reads records 1..3.
        if(nextRecordID == 1)
        {
            RecordStoreHelper.write(recordstore, password);
            RecordStoreHelper.write(recordstore, password);
            RecordStoreHelper.write(recordstore, searchText);
        } else
        {
            // Records 1 and 2 are both read into password, so record 2 decides its value; when the
            // store is seeded both get the same text.
            String s = RecordStoreHelper.read(recordstore, 1);
            password = new String(s);
            s = RecordStoreHelper.read(recordstore, 2);
            password = new String(s);
            // An empty record 3 gives an empty searchText; otherwise record 3 is read a second
            // time and kept.
            if(RecordStoreHelper.read(recordstore, 3).compareTo("") == 0)
            {
                searchText = new String("");
            } else
            {
                s = RecordStoreHelper.read(recordstore, 3);
                searchText = new String(s);
            }
        }
        RecordStoreHelper.close(recordstore);
    }

    /**
     * Shows a field holding the current password, up to 10 characters, and waits for Done; the
     * field's text then becomes the password in memory. It reaches the record store only through
     * the rewrite in run when the app exits.
     */
    private static void changePassword() throws Exception
    {
        FW.currentForm = new Form(new String());
        FW.currentForm.setCommandListener(FW.midlet);
        FW.currentDisplayable = FW.currentForm;
        FW.currentDisplayable = FW.currentForm;
        FW.currentForm.setTitle("Options");
        actionCommand = new Command("Done", Command.SCREEN, 1);
        FW.currentDisplayable.addCommand(actionCommand);
        int passwordField = UiBuilder.addTextField("Enter Password:", "", 10, TextField.ANY);
        UiBuilder.setText(passwordField, password);
        Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
        Command command;
        // Only Done ends this loop; other commands are taken from the slot and dropped.
        do
        {
            Thread.sleep(100);
            command = FW.pendingCommand;
            if(command != null)
                FW.pendingCommand = null;
            pressedCommand = command;
        } while(command != actionCommand);
        String s = UiBuilder.getText(passwordField);
        password = new String(s);
    }

    /**
     * Starts the looping alarm sound and keeps asking for a code until one equals the password,
     * then stops the sound. Stop is added to the first form only, and each pass of the loop below
     * makes a new code form.
     */
    private static void runAlarm() throws Exception
    {
        FW.currentForm = new Form(new String());
        FW.currentForm.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
        FW.currentDisplayable = FW.currentForm;
        Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
        FW.currentDisplayable = FW.currentForm;
        // The sound starts before any code is asked for and plays across every code form until
        // AlarmPlayer.stop at the end.
        AlarmPlayer.play("/alarm.amv", "audio/x-wav");
        AlarmPlayer.setLoopCount(-1);
        AlarmPlayer.start();
        int stopped = 0;
        actionCommand = new Command("Stop", Command.SCREEN, 1);
        FW.currentDisplayable.addCommand(actionCommand);
        Command command;
        do
        {
            Thread.sleep(100);
            command = FW.pendingCommand;
            if(command != null)
                FW.pendingCommand = null;
            pressedCommand = command;
            // Every pass builds a new form with an empty code field, so after a wrong code of the
            // right length the next pass starts from an empty field.
            FW.currentForm = new Form(new String());
            FW.currentForm.setCommandListener(FW.midlet);
            FW.currentDisplayable = FW.currentForm;
            FW.currentForm.setTitle("CellLock Free");
            FW.currentForm.setTicker(new Ticker("Enter the Password to Stop the Alarm"));
            int codeField = UiBuilder.addTextField("Enter Code:", "", 10, TextField.ANY);
            Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
            // Wait until the entered code is as long as the password
            while(UiBuilder.getText(codeField).length() != password.length())
            {
            }
            // The comparison runs only once the lengths match: with a 4-character password nothing
            // is checked until four characters are typed, and the wait loop above does not sleep.
            if(UiBuilder.getText(codeField).compareTo(password) == 0)
                stopped = -1;
            Thread.sleep(100);
        } while(stopped == 0);
        // At this point FW.currentDisplayable is the last code form, not the form Stop was added
        // to.
        FW.currentDisplayable.removeCommand(actionCommand);
        AlarmPlayer.stop();
    }

    /**
     * Random-walks one point over a 1..100 square, painting it and ten mirrored copies in a colour
     * chosen by how often its grid cell has been visited. Key 1 resets the grid and paints colour
     * bands, and Back ends the walk.
     */
    private static void runWirez()
    {
        Display.getDisplay(FW.midlet).setCurrent(canvas);
        FW.currentDisplayable = canvas;
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        pixelIndex = 0;
        random = new Random();
        graphics.setClip(0, 0, bufferImage.getWidth(), bufferImage.getHeight());
        // (random.nextInt() & -1 >>> 1) clears the sign bit, since the shift binds before & and -1
        // >>> 1 is Integer.MAX_VALUE, so the % that follows gives 0..249 here; every random range
        // in this class is drawn the same way.
        graphics.setColor((random.nextInt() & -1 >>> 1) % 250, 50, (random.nextInt() & -1 >>> 1) % 250);
        graphics.fillRect(0, 0, bufferImage.getWidth(), bufferImage.getHeight());
        closeCommand = new Command("Back", Command.EXIT, 1);
        FW.currentDisplayable.addCommand(closeCommand);
        // Every cell starts at stage 0, so the first colour painted anywhere is the dark green of
        // stage 0.
        gridIndex = 1;
        while(4096 >= gridIndex)
        {
            pixelGrid[gridIndex - 1] = 0;
            gridIndex++;
        }
        counter = 1;
        itsSize = MathUtil.toFixed(1);
        repaintCounter = 30;
        // The walk starts at (63, 63), inside the 1..100 range the moves below keep to.
        pointX = 63;
        pointY = 63;
        Command command;
        do
        {
            // moveMode 0..3 steps left, right, up or down by one; a step that would leave 1..100
            // is skipped, so the point stays put on that pass.
            moveMode = (random.nextInt() & -1 >>> 1) % 4;
            if(moveMode == 0 && pointX > 1)
                pointX--;
            if(moveMode == 1 && pointX < 100)
                pointX++;
            if(moveMode == 2 && pointY > 1)
                pointY--;
            if(moveMode == 3 && pointY < 100)
                pointY++;
            savedX = pointX;
            savedY = pointY;
            // Cell of the 64-column colour grid under the point
            pixelIndex = (pointY << 6) + pointX + 1;
            random = new Random();
            // pointX and pointY stay within 1..100, so the cell number is pointY*64 + pointX +
            // 1. For example, y=2 and x=5 give 134, which is array slot 133. A result above 4095
            // is forced to 4096, so every such point shares the last slot, 4095.
            if(pixelIndex > 4095 || pixelIndex < 0)
                pixelIndex = 4096;
            // Each visit moves the cell one step further through the colour sequence
            if(pixelGrid[pixelIndex - 1] == 9)
            {
                // Stage 9 is the last: the cell stays at 9 and gets a fresh random colour on each
                // visit. The tests run from 9 down, so a cell raised by one test fails every later
                // test in the same step and rises only one stage per visit.
                pixelGrid[pixelIndex - 1] = 9;
                graphics.setColor(255 - (random.nextInt() & -1 >>> 1) % 200, (random.nextInt() & -1 >>> 1) % 50,
                        255 - (random.nextInt() & -1 >>> 1) % 200);
            }
            if(pixelGrid[pixelIndex - 1] == 8)
            {
                pixelGrid[pixelIndex - 1] = 9;
                graphics.setColor(255, (random.nextInt() & -1 >>> 1) % 250, 173);
            }
            if(pixelGrid[pixelIndex - 1] == 7)
            {
                pixelGrid[pixelIndex - 1] = 8;
                graphics.setColor(255 - (random.nextInt() & -1 >>> 1) % 200, 50 - (random.nextInt() & -1 >>> 1) % 50,
                        0 + (random.nextInt() & -1 >>> 1) % 250);
            }
            if(pixelGrid[pixelIndex - 1] == 6)
            {
                pixelGrid[pixelIndex - 1] = 7;
                graphics.setColor(117, 231 - (random.nextInt() & -1 >>> 1) % 200, 5);
            }
            if(pixelGrid[pixelIndex - 1] == 5)
            {
                pixelGrid[pixelIndex - 1] = 6;
                graphics.setColor(175 - (random.nextInt() & -1 >>> 1) % 100, 204 - (random.nextInt() & -1 >>> 1) % 100,
                        10 + (random.nextInt() & -1 >>> 1) % 100);
            }
            if(pixelGrid[pixelIndex - 1] == 4)
            {
                pixelGrid[pixelIndex - 1] = 5;
                graphics.setColor(130 - (random.nextInt() & -1 >>> 1) % 100, 176 - (random.nextInt() & -1 >>> 1) % 100,
                        16 + (random.nextInt() & -1 >>> 1) % 100);
            }
            if(pixelGrid[pixelIndex - 1] == 3)
            {
                pixelGrid[pixelIndex - 1] = 4;
                graphics.setColor(84, 147 - (random.nextInt() & -1 >>> 1) % 130, 21);
            }
            if(pixelGrid[pixelIndex - 1] == 2)
            {
                pixelGrid[pixelIndex - 1] = 3;
                graphics.setColor(40, 119 - (random.nextInt() & -1 >>> 1) % 100, 27);
            }
            if(pixelGrid[pixelIndex - 1] == 1)
            {
                pixelGrid[pixelIndex - 1] = 2;
                graphics.setColor(0, 94 - (random.nextInt() & -1 >>> 1) % 50, 32);
            }
            if(pixelGrid[pixelIndex - 1] == 0)
            {
                pixelGrid[pixelIndex - 1] = 1;
                graphics.setColor(0, 55 - (random.nextInt() & -1 >>> 1) % 20, 5);
            }
            // The point and ten reflections of it are painted as single pixels, using the buffer's
            // width, height and their halves as mirror lines; coordinates outside the buffer fall
            // outside the clip set above.
            graphics.fillRect(pointX, pointY, 1, 1);
            graphics.fillRect(pointX / 2, pointY / 2, 1, 1);
            graphics.fillRect(bufferImage.getWidth() - pointX, bufferImage.getHeight() - pointY, 1, 1);
            graphics.fillRect(bufferImage.getWidth() - pointX, pointY, 1, 1);
            graphics.fillRect(bufferImage.getWidth() - pointX, pointY / 2, 1, 1);
            graphics.fillRect(bufferImage.getWidth() / 2 - pointX, pointY, 1, 1);
            graphics.fillRect(bufferImage.getWidth() / 2 - pointX, pointY / 2, 1, 1);
            graphics.fillRect(pointX, bufferImage.getHeight() - pointY, 1, 1);
            graphics.fillRect(bufferImage.getWidth() / 2 - pointX, bufferImage.getHeight() - pointY, 1, 1);
            graphics.fillRect(bufferImage.getWidth() - pointX, bufferImage.getHeight() / 2 - pointY, 1, 1);
            graphics.fillRect(pointX, bufferImage.getHeight() / 2 - pointY, 1, 1);
            // The drawing above does not change pointX or pointY. The saved copies still restore
            // them, so the walk continues from the unmirrored point.
            pointX = savedX;
            pointY = savedY;
            // A repaint happens when the counter reaches 0. It starts at 30, so the first is on
            // the 31st step; it is then reset to 30 and decremented to 29, so later repaints come
            // every 30 steps.
            if(repaintCounter == 0)
            {
                canvas.repaint();
                canvas.serviceRepaints();
                repaintCounter = 30;
            }
            repaintCounter--;
            // The key is taken and cleared each step, so one press of 1 triggers one reset.
            int key = lastKey;
            lastKey = 0;
            // Key 1 clears the colour grid and covers the screen with 64 random bands,
            // each two pixel rows high, so 128 rows in all. The screen is repainted after each
            // band.
            if(key == KEY_NUM1)
            {
                gridIndex = 1;
                while(4096 >= gridIndex)
                {
                    pixelGrid[gridIndex - 1] = 0;
                    gridIndex++;
                }
                graphics.setColor(0, 0, 0);
                gridIndex = 0;
                while(63 >= gridIndex)
                {
                    graphics.setColor((random.nextInt() & -1 >>> 1) % 255, (random.nextInt() & -1 >>> 1) % 255,
                            (random.nextInt() & -1 >>> 1) % 255);
                    graphics.drawLine(0, gridIndex << 1, bufferImage.getWidth(), gridIndex << 1);
                    graphics.drawLine(0, (gridIndex << 1) + 1, bufferImage.getWidth(), (gridIndex << 1) + 1);
                    canvas.repaint();
                    canvas.serviceRepaints();
                    gridIndex++;
                }
            }
            // The loop never sleeps, so Back is noticed on the next step after it lands in the
            // slot.
            command = FW.pendingCommand;
            if(command != null)
                FW.pendingCommand = null;
            pressedCommand = command;
        } while(command != closeCommand);
        // Back is removed from the canvas so the next canvas feature shows only the commands it
        // adds.
        FW.currentDisplayable.removeCommand(closeCommand);
    }

    /**
     * Shows the About text as form items from a numbered table: text entries become string items,
     * "/" entries become the separator image plus a blank line, and empty entries are skipped. It
     * then waits for Back alone.
     */
    private static void showAbout()
    {
        // 25 slots, all starting empty; the loop below reads entries 1..21, so text placed at
        // 22..25 would not be shown.
        String lines[] = new String[25];
        loopCounters[0] = 0;
        do
        {
            lines[loopCounters[0]] = new String();
            loopCounters[0]++;
        } while(loopCounters[0] <= 24);
        FW.currentForm = new Form(new String());
        FW.currentForm.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
        FW.currentDisplayable = FW.currentForm;
        Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
        FW.currentDisplayable = FW.currentForm;
        FW.currentForm.setTitle("CellLock Free - About");
        // A "/" entry stands for a separator image
        lines[1 - 1] = String.valueOf('/');
        // Most text entries end with CR LF so each sits on its own line.
        String s = new StringBuffer().append("About:").append((char)13).toString();
        lines[2 - 1] = new StringBuffer().append(s).append((char)10).toString();
        lines[3 - 1] = "Thanks for using CellLock Free 1.6. This program was produced by Brightpath software - polishing your mind. ";
        lines[5 - 1] = "All content and intellectual property (c) Brightpath 2007. We pride ourselves on the quality of our products. ";
        lines[6 - 1] = "If something goes wrong send us an email and we will fix it. More versions coming soon.";
        s = new StringBuffer().append("Keep your eyes open for more products. ").append((char)13).toString();
        lines[7 - 1] = new StringBuffer().append(s).append((char)10).toString();
        s = new StringBuffer().append("Most importantly have fun.").append((char)13).toString();
        lines[8 - 1] = new StringBuffer().append(s).append((char)10).toString();
        s = new StringBuffer().append("Cheers,").append((char)13).toString();
        lines[9 - 1] = new StringBuffer().append(s).append((char)10).toString();
        s = new StringBuffer().append("Sam").append((char)13).toString();
        lines[10 - 1] = new StringBuffer().append(s).append((char)10).toString();
        lines[13 - 1] = String.valueOf('/');
        s = new StringBuffer().append("Website: www.brightpath.example").append((char)13).toString();
        lines[14 - 1] = new StringBuffer().append(s).append((char)10).toString();
        lines[15 - 1] = String.valueOf('/');
        s = new StringBuffer().append("Email: contact@brightpath.example").append((char)13).toString();
        lines[16 - 1] = new StringBuffer().append(s).append((char)10).toString();
        lines[17 - 1] = String.valueOf('/');
        s = new StringBuffer().append("PS:  We also have free Wallpapers and ringtones.").append((char)13).toString();
        lines[18 - 1] = new StringBuffer().append(s).append((char)10).toString();
        lines[19 - 1] = String.valueOf('/');
        for(int k = 1; 21 >= k; k++)
        {
            // Only entries that are neither empty nor "/" are appended as text; the empty strings
            // added before and after leave the text as it is.
            if(lines[k - 1].compareTo("") != 0 && lines[k - 1].compareTo(String.valueOf('/')) != 0)
            {
                String s1 = lines[k - 1];
                s1 = new StringBuffer().append("").append(s1).toString();
                s1 = new StringBuffer().append(s1).append("").toString();
                FW.currentForm.append(s1);
            }
            if(lines[k - 1].compareTo(String.valueOf('/')) == 0)
            {
                FW.currentForm.append(separatorImage);
                String s1 = String.valueOf(' ');
                s1 = new StringBuffer().append(s1).append((char)13).toString();
                s1 = new StringBuffer().append(s1).append((char)10).toString();
                FW.currentForm.append(s1);
            }
            lines[k - 1] = "";
        }
        // Only this Back command ends the wait; any other command is taken and dropped.
        closeCommand = new Command("Back", Command.EXIT, 1);
        FW.currentDisplayable.addCommand(closeCommand);
        Command command;
        do
        {
            command = FW.pendingCommand;
            if(command != null)
                FW.pendingCommand = null;
            pressedCommand = command;
        } while(command != closeCommand);
        FW.currentDisplayable.removeCommand(closeCommand);
    }

    /**
     * Builds the main help page with the same table rules as showAbout: text entries become items,
     * "/" entries the separator image plus a blank line, empty ones are skipped, and only Back
     * closes it.
     */
    private static void showHelpScreen()
    {
        String lines[] = new String[25];
        loopCounters[0] = 0;
        do
        {
            lines[loopCounters[0]] = new String();
            loopCounters[0]++;
        } while(loopCounters[0] <= 24);
        FW.currentForm = new Form(new String());
        FW.currentForm.setCommandListener(FW.midlet);
        Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
        FW.currentDisplayable = FW.currentForm;
        Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
        FW.currentDisplayable = FW.currentForm;
        FW.currentForm.setTitle("CellLock Free - Help");
        // A "/" entry stands for a separator image
        lines[1 - 1] = String.valueOf('/');
        // The first-use password stated here matches the '*' default set in run before any saved
        // value is loaded.
        lines[2 - 1] = "When you first use CellLock the password is  * ";
        lines[3 - 1] = "Use the password to Unlock the phone, or Stop the alarm.";
        lines[4 - 1] = String.valueOf('/');
        String s = new StringBuffer().append("To change the password:").append((char)13).toString();
        lines[5 - 1] = new StringBuffer().append(s).append((char)10).toString();
        s = new StringBuffer().append("Select Options and enter a new password.").append((char)13).toString();
        lines[6 - 1] = new StringBuffer().append(s).append((char)10).toString();
        lines[7 - 1] = String.valueOf('/');
        s = new StringBuffer().append("Nokia Torch:").append((char)13).toString();
        lines[8 - 1] = new StringBuffer().append(s).append((char)10).toString();
        s = new StringBuffer().append("The torch only works with nokia phones.").append((char)13).toString();
        lines[9 - 1] = new StringBuffer().append(s).append((char)10).toString();
        s = new StringBuffer().append("The torch leaves the backlight on until you exit.").append((char)13).toString();
        lines[10 - 1] = new StringBuffer().append(s).append((char)10).toString();
        lines[11 - 1] = String.valueOf('/');
        s = new StringBuffer().append("Alarm:").append((char)13).toString();
        lines[12 - 1] = new StringBuffer().append(s).append((char)10).toString();
        lines[14 - 1] = "Plays the alarm sound until you enter the password.";
        lines[15 - 1] = String.valueOf('/');
        s = new StringBuffer().append("Wirez and Kolorz:").append((char)13).toString();
        lines[16 - 1] = new StringBuffer().append(s).append((char)10).toString();
        lines[17 - 1] = "Draw patterns until you press back.";
        lines[18 - 1] = String.valueOf('/');
        for(int k = 1; 21 >= k; k++)
        {
            if(lines[k - 1].compareTo("") != 0 && lines[k - 1].compareTo(String.valueOf('/')) != 0)
            {
                String s2 = lines[k - 1];
                s2 = new StringBuffer().append("").append(s2).toString();
                s2 = new StringBuffer().append(s2).append("").toString();
                FW.currentForm.append(s2);
            }
            if(lines[k - 1].compareTo(String.valueOf('/')) == 0)
            {
                FW.currentForm.append(separatorImage);
                String s2 = String.valueOf(' ');
                s2 = new StringBuffer().append(s2).append((char)13).toString();
                s2 = new StringBuffer().append(s2).append((char)10).toString();
                FW.currentForm.append(s2);
            }
            lines[k - 1] = "";
        }
        closeCommand = new Command("Back", Command.EXIT, 1);
        FW.currentDisplayable.addCommand(closeCommand);
        Command command;
        do
        {
            command = FW.pendingCommand;
            if(command != null)
                FW.pendingCommand = null;
            pressedCommand = command;
        } while(command != closeCommand);
        FW.currentDisplayable.removeCommand(closeCommand);
    }

    /**
     * Steps the current walker up by stepSize, stopping at 0, and fills an oval whose box starts
     * at the old point with the new x and y as its width and height; the new point then replaces
     * the old. From (40, 30) with step 5 the oval is at (40, 30) sized 40 by 25, and the walker
     * moves to (40, 25).
     */
    private static void moveUp()
    {
        arcHeight = arcY - stepSize;
        arcWidth = arcX;
        if(arcHeight <= 0)
            arcHeight = 0;
        graphics.fillArc(arcX, arcY, arcWidth, arcHeight, 0, 360);
        arcX = arcWidth;
        arcY = arcHeight;
    }

    /**
     * Like moveUp but steps left, stopping at 0: from (40, 30) with step 5 the oval is at (40, 30)
     * sized 35 by 30, and the walker moves to (35, 30).
     */
    private static void moveLeft()
    {
        arcHeight = arcY;
        arcWidth = arcX - stepSize;
        if(arcWidth <= 0)
            arcWidth = 0;
        graphics.fillArc(arcX, arcY, arcWidth, arcHeight, 0, 360);
        arcX = arcWidth;
        arcY = arcHeight;
    }

    /**
     * Like moveLeft but steps right, with the new x capped at the buffer width, so a walker at the
     * right edge stays there.
     */
    private static void moveRight()
    {
        arcHeight = arcY;
        arcWidth = arcX + stepSize;
        if(arcWidth >= bufferImage.getWidth())
            arcWidth = bufferImage.getWidth();
        graphics.fillArc(arcX, arcY, arcWidth, arcHeight, 0, 360);
        arcX = arcWidth;
        arcY = arcHeight;
    }

    /**
     * Like moveUp but steps down, with the new y capped at the buffer height.
     */
    private static void moveDown()
    {
        arcHeight = arcY + stepSize;
        arcWidth = arcX;
        if(arcHeight >= bufferImage.getHeight())
            arcHeight = bufferImage.getHeight();
        graphics.fillArc(arcX, arcY, arcWidth, arcHeight, 0, 360);
        arcX = arcWidth;
        arcY = arcHeight;
    }

    /**
     * Animates four random walkers from the screen corners, each leaving filled ovals in its own
     * colour range; the step length grows every frame and resets every 30 frames with a repaint.
     * Back or key 5 ends it.
     */
    private static void runScribble()
    {
        Display.getDisplay(FW.midlet).setCurrent(canvas);
        FW.currentDisplayable = canvas;
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        stepSize = 1;
        moveChoice = 0;
        // Four walkers start in the four corners
        particleX1 = 0;
        particleY1 = 0;
        particleX2 = bufferImage.getWidth();
        particleY2 = 0;
        particleX3 = bufferImage.getWidth();
        particleY3 = bufferImage.getHeight();
        particleX4 = 0;
        particleY4 = bufferImage.getHeight();
        frameTick = 0;
        random = new Random();
        graphics.fillRect(0, 0, bufferImage.getWidth(), bufferImage.getHeight());
        graphics.setClip(0, 0, bufferImage.getWidth(), bufferImage.getHeight());
        closeCommand = new Command("Back", Command.EXIT, 1);
        FW.currentDisplayable.addCommand(closeCommand);
        int key;
        Command command;
        do
        {
            // The shared arcX and arcY carry each walker through the move methods: its position is
            // copied in, moved, and copied back before the next walker.
            arcX = particleX1;
            arcY = particleY1;
            // Green rises with stepSize, so this walker's colour shifts as steps lengthen within
            // each 30-frame cycle.
            graphics.setColor(247, 50 + stepSize, 30 + (random.nextInt() & -1 >>> 1) % 220);
            moveChoice = (random.nextInt() & -1 >>> 1) % 4;
            if(moveChoice == 0)
                moveLeft();
            if(moveChoice == 1)
                moveDown();
            if(moveChoice == 2)
                moveRight();
            if(moveChoice == 3)
                moveUp();
            particleX1 = arcX;
            particleY1 = arcY;
            arcX = particleX2;
            arcY = particleY2;
            graphics.setColor(56 + (random.nextInt() & -1 >>> 1) % 190, 140 + stepSize, 29);
            moveChoice = (random.nextInt() & -1 >>> 1) % 4;
            if(moveChoice == 0)
                moveLeft();
            if(moveChoice == 1)
                moveDown();
            if(moveChoice == 2)
                moveRight();
            if(moveChoice == 3)
                moveUp();
            particleX2 = arcX;
            particleY2 = arcY;
            arcX = particleX3;
            arcY = particleY3;
            graphics.setColor(255, 21 + (random.nextInt() & -1 >>> 1) % 190, 28);
            moveChoice = (random.nextInt() & -1 >>> 1) % 4;
            if(moveChoice == 0)
                moveLeft();
            if(moveChoice == 1)
                moveDown();
            if(moveChoice == 2)
                moveRight();
            if(moveChoice == 3)
                moveUp();
            particleX3 = arcX;
            particleY3 = arcY;
            arcX = particleX4;
            arcY = particleY4;
            graphics.setColor(206, 33 + (random.nextInt() & -1 >>> 1) % 190, 243);
            moveChoice = (random.nextInt() & -1 >>> 1) % 4;
            if(moveChoice == 0)
                moveLeft();
            if(moveChoice == 1)
                moveDown();
            if(moveChoice == 2)
                moveRight();
            if(moveChoice == 3)
                moveUp();
            particleX4 = arcX;
            particleY4 = arcY;
            // Drawing goes only into the buffer between these repaints, once every 30 frames.
            if(++frameTick == 30)
            {
                canvas.repaint();
                canvas.serviceRepaints();
                stepSize = 1;
                frameTick = 0;
            }
            // Frame n of the first cycle uses step n, 1..30; the reset to 1 is followed by this
            // increment, so later cycles use 2..31.
            stepSize++;
            command = FW.pendingCommand;
            if(command != null)
                FW.pendingCommand = null;
            pressedCommand = command;
            // Key 5 leaves Kolorz as well as Back.
            key = lastKey;
            lastKey = 0;
        } while(!(key == KEY_NUM5 || pressedCommand == closeCommand));
        FW.currentDisplayable.removeCommand(closeCommand);
    }

    /**
     * Returns 1 or -1 by the sign of i and treats 0 as positive, so in advancePhase every
     * coordinate moves by one unit.
     */
    private static int sign(int i)
    {
        int k;
        if(i == 0)
            k = 1;
        else
            k = i / Math.abs(i);
        return k;
    }

    /**
     * Called once per cube frame: counts ticks, flips growDirection when the count passes
     * interval, and moves each coordinate of the current vertex pair one unit outward or inward.
     * phase must already be 1..4 and growDirection 1 or -1, as runCube sets them; with phase 0, i
     * and j would stay 0 and index row -1.
     */
    private static void advancePhase()
    {
        int i = 0;
        int j = 0;
        // Each time tickCounter passes interval, growDirection flips. phase advances only when
        // growDirection turns positive again, so each vertex pair is pushed out and then pulled
        // back before the next pair starts. runCube draws a new interval (15..34) every frame, so
        // the outward and inward spans need not be equal.
        if(tickCounter > interval)
        {
            // If interval stayed at 20, tickCounter would climb 0..21 and the flip would come on
            // the 22nd call, resetting it to 0.
            growDirection = -growDirection;
            if(growDirection > 0)
                phase++;
            // phase cycles 1, 2, 3, 4 and back to 1.
            if(phase > 4)
                phase = 1;
            tickCounter = 0;
        } else
        {
            tickCounter++;
        }
        // Each phase stretches a pair of opposite cube vertices
        if(phase == 1)
        {
            i = 1;
            j = 7;
        }
        if(phase == 2)
        {
            i = 2;
            j = 8;
        }
        if(phase == 3)
        {
            i = 3;
            j = 5;
        }
        if(phase == 4)
        {
            i = 4;
            j = 6;
        }
        // sign() gives 1 for a zero coordinate, so every coordinate moves away from the origin
        // when growDirection is 1 and toward it when growDirection is -1. For example, -5 becomes
        // -6 with growDirection 1.
        cubeVertices[i - 1][1 - 1] = cubeVertices[i - 1][1 - 1] + growDirection * sign(cubeVertices[i - 1][1 - 1]);
        cubeVertices[i - 1][2 - 1] = cubeVertices[i - 1][2 - 1] + growDirection * sign(cubeVertices[i - 1][2 - 1]);
        cubeVertices[i - 1][3 - 1] = cubeVertices[i - 1][3 - 1] + growDirection * sign(cubeVertices[i - 1][3 - 1]);
        cubeVertices[j - 1][1 - 1] = cubeVertices[j - 1][1 - 1] + growDirection * sign(cubeVertices[j - 1][1 - 1]);
        cubeVertices[j - 1][2 - 1] = cubeVertices[j - 1][2 - 1] + growDirection * sign(cubeVertices[j - 1][2 - 1]);
        cubeVertices[j - 1][3 - 1] = cubeVertices[j - 1][3 - 1] + growDirection * sign(cubeVertices[j - 1][3 - 1]);
    }

    /**
     * Rotates all eight vertices by three fixed-point angles and projects them with perspective,
     * writing screen x and y into columns 4 and 5 of each row. The sines and cosines are read once
     * per call; each vertex is turned by angle, then angleR, then angleW.
     */
    private static void projectCube()
    {
        cosP = MathUtil.cosTable(angle);
        sinP = MathUtil.sinTable(angle);
        cosR = MathUtil.cosTable(angleR);
        sinR = MathUtil.sinTable(angleR);
        cosW = MathUtil.cosTable(angleW);
        sinW = MathUtil.sinTable(angleW);
        index = 1;
        while(8 >= index)
        {
            // Rotate the vertex in fixed point, then project it onto the screen
            rotatedY = MathUtil.mulFixed(MathUtil.toFixed(cubeVertices[index - 1][2 - 1]), sinP)
                    - MathUtil.mulFixed(MathUtil.toFixed(cubeVertices[index - 1][3 - 1]), cosP);
            projectedZ = MathUtil.mulFixed(MathUtil.toFixed(cubeVertices[index - 1][2 - 1]), cosP)
                    + MathUtil.mulFixed(MathUtil.toFixed(cubeVertices[index - 1][3 - 1]), sinP);
            rotatedX = MathUtil.mulFixed(MathUtil.toFixed(cubeVertices[index - 1][1 - 1]), sinR)
                    - MathUtil.mulFixed(projectedZ, cosR);
            projectedZ = MathUtil.mulFixed(MathUtil.toFixed(cubeVertices[index - 1][1 - 1]), cosR)
                    + MathUtil.mulFixed(projectedZ, sinR);
            // The old rotatedX is saved because the next line overwrites it while the line after
            // still needs it.
            rotationTemp = rotatedX;
            rotatedX = MathUtil.mulFixed(rotatedX, sinW) - MathUtil.mulFixed(rotatedY, cosW);
            rotatedY = MathUtil.mulFixed(rotationTemp, cosW) + MathUtil.mulFixed(rotatedY, sinW);
            // Screen x is 512 * x / (distance - z) plus centerX, kept in fixed point until
            // fromFixed. With x = 5, z = 0 and distance 100 the offset is 25.6 before conversion,
            // so the point sits about 25 pixels right of centre.
            cubeVertices[index - 1][4 - 1] = MathUtil.fromFixed(MathUtil.divFixed(MathUtil.mulFixed(MathUtil.toFixed(512), rotatedX),
                    MathUtil.toFixed(distance) - projectedZ)) + centerX;
            cubeVertices[index - 1][5 - 1] = MathUtil.fromFixed(MathUtil.divFixed(MathUtil.mulFixed(MathUtil.toFixed(512), rotatedY),
                    MathUtil.toFixed(distance) - projectedZ)) + centerY;
            index++;
        }
    }

    /**
     * Draws a spinning wire cube whose opposite corners take turns stretching out and back. Keys 1
     * and 3 move the eye nearer or farther, 2, 4, 6 and 8 shift the centre, and 5 or Back leaves.
     */
    private static void runCube() throws Exception
    {
        Display.getDisplay(FW.midlet).setCurrent(canvas);
        FW.currentDisplayable = canvas;
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, bufferImage.getWidth(), bufferImage.getHeight());
        growDirection = 1;
        phase = 1;
        // The eye starts 100 units away from a cube whose corners are at ±5.
        distance = 100;
        // The projection centre starts at the middle of the buffer and shifts 2 pixels per frame
        // while 2, 4, 6 or 8 is held.
        centerX = bufferImage.getWidth() / 2;
        centerY = bufferImage.getHeight() / 2;
        closeCommand = new Command("Back", Command.EXIT, 1);
        FW.currentDisplayable.addCommand(closeCommand);
        // Rows are vertices 1..8 with x, y, z in columns 1..3, so vertices 1..4 form the x = 5
        // face and 5..8 the x = -5 face.
        cubeVertices[1 - 1][1 - 1] = 5;
        cubeVertices[1 - 1][2 - 1] = -5;
        cubeVertices[1 - 1][3 - 1] = -5;
        cubeVertices[2 - 1][1 - 1] = 5;
        cubeVertices[2 - 1][2 - 1] = -5;
        cubeVertices[2 - 1][3 - 1] = 5;
        cubeVertices[3 - 1][1 - 1] = 5;
        cubeVertices[3 - 1][2 - 1] = 5;
        cubeVertices[3 - 1][3 - 1] = 5;
        cubeVertices[4 - 1][1 - 1] = 5;
        cubeVertices[4 - 1][2 - 1] = 5;
        cubeVertices[4 - 1][3 - 1] = -5;
        cubeVertices[5 - 1][1 - 1] = -5;
        cubeVertices[5 - 1][2 - 1] = -5;
        cubeVertices[5 - 1][3 - 1] = -5;
        cubeVertices[6 - 1][1 - 1] = -5;
        cubeVertices[6 - 1][2 - 1] = -5;
        cubeVertices[6 - 1][3 - 1] = 5;
        cubeVertices[7 - 1][1 - 1] = -5;
        cubeVertices[7 - 1][2 - 1] = 5;
        cubeVertices[7 - 1][3 - 1] = 5;
        cubeVertices[8 - 1][1 - 1] = -5;
        cubeVertices[8 - 1][2 - 1] = 5;
        cubeVertices[8 - 1][3 - 1] = -5;
        // Edges name vertices by 1-based number: 1-2-3-4 and 5-6-7-8 close the two faces, and 1-5,
        // 2-6, 3-7, 4-8 join them; the draw loop subtracts 1 from each.
        cubeEdges[1 - 1][1 - 1] = 1;
        cubeEdges[1 - 1][2 - 1] = 2;
        cubeEdges[2 - 1][1 - 1] = 2;
        cubeEdges[2 - 1][2 - 1] = 3;
        cubeEdges[3 - 1][1 - 1] = 3;
        cubeEdges[3 - 1][2 - 1] = 4;
        cubeEdges[4 - 1][1 - 1] = 4;
        cubeEdges[4 - 1][2 - 1] = 1;
        cubeEdges[5 - 1][1 - 1] = 2;
        cubeEdges[5 - 1][2 - 1] = 6;
        cubeEdges[6 - 1][1 - 1] = 3;
        cubeEdges[6 - 1][2 - 1] = 7;
        cubeEdges[7 - 1][1 - 1] = 4;
        cubeEdges[7 - 1][2 - 1] = 8;
        cubeEdges[8 - 1][1 - 1] = 1;
        cubeEdges[8 - 1][2 - 1] = 5;
        cubeEdges[9 - 1][1 - 1] = 5;
        cubeEdges[9 - 1][2 - 1] = 6;
        cubeEdges[10 - 1][1 - 1] = 6;
        cubeEdges[10 - 1][2 - 1] = 7;
        cubeEdges[11 - 1][1 - 1] = 7;
        cubeEdges[11 - 1][2 - 1] = 8;
        cubeEdges[12 - 1][1 - 1] = 8;
        cubeEdges[12 - 1][2 - 1] = 5;
        // random here is whatever Random object the last feature left, or the one made in run.
        graphics.setColor((random.nextInt() & -1 >>> 1) % 255, (random.nextInt() & -1 >>> 1) % 255,
                (random.nextInt() & -1 >>> 1) % 255);
        graphics.fillRect(0, 0, bufferImage.getWidth(), bufferImage.getHeight());
        graphics.setColor((random.nextInt() & -1 >>> 1) % 255, (random.nextInt() & -1 >>> 1) % 255,
                (random.nextInt() & -1 >>> 1) % 255);
        int running = -1;
        while(running != 0)
        {
            interval = 15 + (random.nextInt() & -1 >>> 1) % 20;
            // angle drifts by a random fixed-point step each frame, and the other two angles are
            // fixed 2x and 3x multiples of it, so all three turn together at different rates.
            angle += MathUtil.randomStep(MathUtil.toFixed(1));
            angleR = MathUtil.mulFixed(MathUtil.toFixed(2), angle);
            angleW = MathUtil.mulFixed(MathUtil.toFixed(3), angle);
            // advancePhase changes the model coordinates before projectCube reads them, so each
            // frame shows the cube's current stretch.
            advancePhase();
            projectCube();
            // When several tests hold, the last colour set wins: at frame 30 the green from the
            // %15 test is replaced by the red-blue colour of the %10 test.
            if(frames % 20 == 0)
            {
                graphics.setColor((random.nextInt() & -1 >>> 1) % 255, (random.nextInt() & -1 >>> 1) % 255,
                        (random.nextInt() & -1 >>> 1) % 255);
            }
            if(frames % 15 == 0)
            {
                graphics.setColor(0, (random.nextInt() & -1 >>> 1) % 255, 0);
            }
            if(frames % 10 == 0)
            {
                graphics.setColor((random.nextInt() & -1 >>> 1) % 255, 0, (random.nextInt() & -1 >>> 1) % 255);
            }
            // Nothing clears the buffer inside the loop, so edges from earlier frames stay on
            // screen as trails.
            index = 1;
            while(12 >= index)
            {
                graphics.drawLine(cubeVertices[cubeEdges[index - 1][1 - 1] - 1][4 - 1], cubeVertices[cubeEdges[index - 1][1 - 1] - 1][5 - 1],
                        cubeVertices[cubeEdges[index - 1][2 - 1] - 1][4 - 1], cubeVertices[cubeEdges[index - 1][2 - 1] - 1][5 - 1]);
                index++;
            }
            // Count frames drawn within the current second
            Calendar calendar = Calendar.getInstance();
            // The time is cut to whole seconds before reading Calendar.SECOND. frames
            // counts frames drawn in the current second, and framesPerSecond keeps the previous
            // second's count.
            calendar.setTime(new Date((long)(int)(System.currentTimeMillis() / 1000) * 1000));
            if((secondNow = calendar.get(Calendar.SECOND)) != secondPrev)
            {
                framesPerSecond = frames;
                frames = 0;
                secondPrev = secondNow;
            } else
            {
                frames++;
            }
            canvas.repaint();
            canvas.serviceRepaints();
            // heldKey is polled rather than lastKey, so holding a key keeps acting every frame:
            // distance changes by 10 and the centre by 2 pixels per frame.
            if(heldKey == KEY_NUM1)
                distance -= 10;
            if(heldKey == KEY_NUM3)
                distance += 10;
            if(heldKey == KEY_NUM2)
                centerY -= 2;
            if(heldKey == KEY_NUM4)
                centerX -= 2;
            if(heldKey == KEY_NUM6)
                centerX += 2;
            if(heldKey == KEY_NUM8)
                centerY += 2;
            // The 30 ms pause adds to the drawing time to set the frame pace.
            Thread.sleep(30);
            int key = lastKey;
            lastKey = 0;
            Command command = FW.pendingCommand;
            if(command != null)
                FW.pendingCommand = null;
            pressedCommand = command;
            // Key 5 leaves the cube as well as Back.
            if(key == KEY_NUM5 || pressedCommand == closeCommand)
                running = 0;
        }
        FW.currentDisplayable.removeCommand(closeCommand);
    }

    /**
     * Picks one of the fixed lines at random and retries until it differs from the previous one,
     * so two calls in a row never return the same text; the choice is kept in lastMessage.
     */
    private static String randomMessage()
    {
        String s = new String();
        random = new Random();
        do
        {
            // The sign-bit mask and % 20 give i in 0..19.
            int i = (random.nextInt() & -1 >>> 1) % 20;
            if(i == 1)
                s = new String("Why are we waiting, we are anticipating...");
            if(i == 2)
                s = new String("Do Do do....baby come back...");
            if(i == 3)
                s = new String("Im missing you...");
            if(i == 4)
                s = new String("Hurry back, I need the company..");
            if(i == 5)
                s = new String("Im so lonely...boo hoo hoo...");
            if(i == 6)
                s = new String("Where oh Where has my little lamb gone...");
            if(i == 7)
                s = new String("Its lonely in here without you.");
            if(i == 8)
                s = new String("I am desperate for your company...");
            if(i == 9)
                s = new String("Please come and text something, oh please!");
            if(i == 10)
                s = new String("Its dark in here, could someone switch on the lights...");
            if(i == 11)
                s = new String("I think Im going crazy...I keep talking to myself.");
            if(i == 12)
                s = new String("Whats in a name...");
            if(i == 13)
                s = new String("I think you have some lint in your pocket.");
            if(i == 14)
                s = new String("Remember when all you had was pen and paper?");
            if(i == 15)
                s = new String("Its a bit chilly in here.");
            if(i == 16)
                s = new String("Please come back soon.");
            if(i == 17)
                s = new String("Where has my friend gone?");
            if(i == 18)
                s = new String("If you dont come back soon, Ill write some messages myself.");
            if(i == 19)
                s = new String("Please talk to me.");
            if(i == 20)
                s = new String("Did you forget about me?");
            if(i == 0)
                s = new String("Knock, Knock, Hello, Im still in here, ya know?");
        } while(s.compareTo(lastMessage) == 0);
        String s1 = new String(s);
        lastMessage = new String(s);
        return s1;
    }

    /**
     * Shows the locked screen until UNLOCK or key * is pressed, then asks for a code; a code equal
     * to the password returns, any other of the same length shows the locked screen again.
     */
    private static void runLock() throws Exception
    {
        // Counts the messages on the current locked form; after 20 the form is replaced to clear
        // them.
        int messageCount = 0;
        Command unlockCommand;
        int unlocked;
        do
        {
            FW.currentForm = new Form(new String());
            FW.currentForm.setCommandListener(FW.midlet);
            Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
            FW.currentDisplayable = FW.currentForm;
            Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
            FW.currentDisplayable = FW.currentForm;
            FW.currentForm.setTitle("CellLock Free");
            FW.currentForm.setTicker(new Ticker("Press UNLOCK and the Password to unlock me."));
            String blankLine = new StringBuffer().append("          ").append('\n').toString();
            FW.currentForm.append(blankLine);
            unlockCommand = new Command("UNLOCK", Command.SCREEN, 1);
            FW.currentDisplayable.addCommand(unlockCommand);
            random = new Random();
            unlocked = 0;
            int key;
            Command received;
            do
            {
                Thread.sleep(100);
                // Now and then show a random message
                int draw = (random.nextInt() & -1 >>> 1) % 1000;
                // Each pass draws 0..999 and shows a message only on 50, one chance in 1000. With
                // two 100 ms sleeps per pass, that averages about one message every 200 seconds.
                if(draw == 50)
                {
                    String message = randomMessage();
                    message = new StringBuffer().append(message).append('\n').toString();
                    FW.currentForm.append(message);
                    messageCount++;
                }
                // The new form gets the same UNLOCK command object, so the identity test in the
                // loop condition still matches it.
                if(messageCount >= 20)
                {
                    messageCount = 0;
                    FW.currentForm = new Form(new String());
                    FW.currentForm.setCommandListener(FW.midlet);
                    Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
                    FW.currentDisplayable = FW.currentForm;
                    FW.currentForm.setTitle("          CellLock Free");
                    FW.currentForm.setTicker(new Ticker("Press UNLOCK and the Password to unlock me."));
                    FW.currentDisplayable.addCommand(unlockCommand);
                }
                // Key * also leads to the code entry, besides the UNLOCK command.
                key = lastKey;
                lastKey = 0;
                received = FW.pendingCommand;
                if(received != null)
                    FW.pendingCommand = null;
                Thread.sleep(100);
            } while(!(received == unlockCommand || key == KEY_STAR));
            // The code form carries no commands; only typing moves it on.
            FW.currentForm = new Form(new String());
            FW.currentForm.setCommandListener(FW.midlet);
            FW.currentDisplayable = FW.currentForm;
            FW.currentForm.setTitle("CellLock Free");
            FW.currentForm.setTicker(new Ticker("Now enter the Password to Unlock."));
            int codeField = UiBuilder.addTextField("Enter Code:", "", 10, TextField.ANY);
            Display.getDisplay(FW.midlet).setCurrent(FW.currentForm);
            // Wait until the entered code is as long as the password
            while(UiBuilder.getText(codeField).length() != password.length())
            {
            }
            // Compared only once the length matches; the wait above spins without sleeping.
            if(UiBuilder.getText(codeField).compareTo(password) == 0)
                unlocked = -1;
            Thread.sleep(100);
        } while(unlocked == 0);
        // At this point FW.currentDisplayable is the last code form.
        FW.currentDisplayable.removeCommand(unlockCommand);
    }

    /**
     * Shows a white canvas, sets light 0 to level 100 through DeviceControl, and waits for Back;
     * nothing in this method lowers the light again.
     */
    private static void runLights() throws Exception
    {
        Display.getDisplay(FW.midlet).setCurrent(canvas);
        FW.currentDisplayable = canvas;
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        graphics.setClip(0, 0, bufferImage.getWidth(), bufferImage.getHeight());
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, bufferImage.getWidth(), bufferImage.getHeight());
        closeCommand = new Command("Back", Command.EXIT, 1);
        FW.currentDisplayable.addCommand(closeCommand);
        DeviceControl.setLights(0, 100);
        Command command;
        do
        {
            Thread.sleep(100);
            command = FW.pendingCommand;
            if(command != null)
                FW.pendingCommand = null;
            pressedCommand = command;
        } while(command != closeCommand);
        FW.currentDisplayable.removeCommand(closeCommand);
    }

    private static void runMenu() throws Exception
    {
        // The list is rebuilt on every call, and the selection is matched
        // against the index each append returned, not against fixed numbers.
        FW.mainList = new List("Please choose:", List.IMPLICIT);
        Display.getDisplay(FW.midlet).setCurrent(FW.mainList);
        FW.currentDisplayable = FW.mainList;
        FW.mainList.setCommandListener(FW.midlet);
        // Each append returns the item's index, which the tests below compare with the selected
        // index.
        int lockItem = FW.mainList.append("CellLock", Image.createImage("/icon.png"));
        int torchItem = FW.mainList.append("Nokia Torch", Image.createImage("/Torch.png"));
        int alarmItem = FW.mainList.append("Alarm", Image.createImage("/Alarm.png"));
        int emergencyItem = FW.mainList.append("Emergency Call", Image.createImage("/Emergency.png"));
        int firstAidItem = FW.mainList.append("Emergency First Aid", Image.createImage("/firstaid.png"));
        int kolorzItem = FW.mainList.append("Kolorz", Image.createImage("/Kolorz.png"));
        int wirezItem = FW.mainList.append("Wirez", Image.createImage("/Wirez.png"));
        int starsItem = FW.mainList.append("Stars", Image.createImage("/star.png"));
        int optionsItem = FW.mainList.append("Options", Image.createImage("/Options2.png"));
        int helpItem = FW.mainList.append("Help", Image.createImage("/Help.png"));
        int aboutItem = FW.mainList.append("About", Image.createImage("/about.png"));
        int exitItem = FW.mainList.append("Exit", Image.createImage("/byebye.png"));
        // Only this command leaves the wait, and the list selection is read after that.
        Command startCommand = new Command("Start", Command.STOP, 1);
        FW.currentDisplayable.addCommand(startCommand);
        Command command;
        do
        {
            Thread.sleep(100);
            command = FW.pendingCommand;
            if(command != null)
                FW.pendingCommand = null;
        } while(command != startCommand);
        // Each feature runs to completion before the next test; the selection is read afresh each
        // time but still equals the same item's index, so at most one feature runs per call.
        if(FW.mainList.getSelectedIndex() == lockItem)
            runLock();
        if(FW.mainList.getSelectedIndex() == kolorzItem)
            runScribble();
        if(FW.mainList.getSelectedIndex() == alarmItem)
            runAlarm();
        if(FW.mainList.getSelectedIndex() == optionsItem)
            changePassword();
        if(FW.mainList.getSelectedIndex() == wirezItem)
            runWirez();
        if(FW.mainList.getSelectedIndex() == emergencyItem)
            runEmergency();
        if(FW.mainList.getSelectedIndex() == firstAidItem)
            runBrowser();
        if(FW.mainList.getSelectedIndex() == aboutItem)
            showAbout();
        if(FW.mainList.getSelectedIndex() == torchItem)
            runLights();
        if(FW.mainList.getSelectedIndex() == helpItem)
            showHelpScreen();
        if(FW.mainList.getSelectedIndex() == starsItem)
            runCube();
        // Exit only sets the flag; run's loop sees it after this method returns.
        if(FW.mainList.getSelectedIndex() == exitItem)
            exitRequested = -1;
        // currentDisplayable may be the last screen a feature left, so this removal targets that
        // screen rather than the list.
        FW.currentDisplayable.removeCommand(startCommand);
    }

    /**
     * Paints the buffer white and shows it, then draws the title image scaled 50 pixels smaller in
     * each dimension, centred, and holds it for three seconds.
     */
    private static void showSplash() throws Exception
    {
        Display.getDisplay(FW.midlet).setCurrent(canvas);
        FW.currentDisplayable = canvas;
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, bufferImage.getWidth(), bufferImage.getHeight());
        canvas.repaint();
        canvas.serviceRepaints();
        ScreenRefresher.refresh();
        Image title = ImageScaler.scaleImage(Image.createImage("/title3.png"), bufferImage.getWidth() - 50, bufferImage.getHeight() - 50);
        // Centring uses the image's real size: if scaleImage returns 190 by 270 for a 240 by 320
        // buffer, the image is drawn at (25, 25).
        int x = bufferImage.getWidth() / 2 - title.getWidth() / 2;
        int y = bufferImage.getHeight() / 2 - title.getHeight() / 2;
        graphics.drawImage(title, x, y, Graphics.TOP | Graphics.LEFT);
        canvas.repaint();
        canvas.serviceRepaints();
        ScreenRefresher.refresh();
        Thread.sleep(3000);
    }

    /**
     * Shared by all features; several replace it with a new Random on entry.
     */
    private static Random random;
    /**
     * Every canvas feature sizes or clamps its drawing to this image's width and height.
     */
    public static Image bufferImage;
    public static CellLockCanvas canvas;
    /**
     * Graphics of bufferImage used for all drawing; a font, colour or clip set by one feature
     * carries over to the next unless that one sets its own.
     */
    public static Graphics graphics;
    /**
     * Last key pressed, cleared to 0 by the loop that reads it; 0 means no new press.
     */
    public static int lastKey;
    /**
     * Key currently held, or 0 after any release.
     */
    private static int heldKey;
    private static int loopCounters[];
    private static Command closeCommand;
    /**
     * Last command taken from FW.pendingCommand; runBrowser reads it after showContents returns to
     * tell Select from Back.
     */
    private static Command pressedCommand;
    private static int moveChoice;
    private static Command backCommand;
    private static String countryCodes[];
    private static int savedX;
    private static int savedY;
    /**
     * Page or contents heading commands, filled from slot 0 for each page.
     */
    private static Command pageCommands[];
    private static int itemCount;
    private static int contentsSelection;
    private static int listHandle;
    private static int itemHandles[];
    private static int pixelGrid[];
    /**
     * Last emergency query; stored as record 3.
     */
    private static String searchText;
    private static int centerX;
    private static int sinP;
    private static Command contentsCommand;
    private static String countryNames[];
    private static String emergencyNumbers[];
    private static int sinR;
    private static int sinW;
    private static int centerY;
    private static int counter;
    private static int distance;
    /**
     * 1 moves the active vertex pair outward, -1 inward.
     */
    private static int growDirection;
    private static Command exitCommand;
    private static Command sendCommand;
    private static int browseState;
    private static int framesPerSecond;
    private static int frames;
    /**
     * Active vertex pair, 1..4.
     */
    private static int phase;
    private static int itsSize;
    /**
     * 0 keeps run's menu loop going; -1 ends it.
     */
    private static int exitRequested;
    private static Command extraCommand;
    /**
     * 1-based line numbers that list entries or page commands jump to, in the same order as those
     * entries.
     */
    private static int pageTargets[];
    private static int frameTick;
    private static int keyState;
    /**
     * Counter reused by several methods in turn, so a method must not rely on its value after
     * calling another that uses it.
     */
    private static int index;
    /**
     * Lines read by loadPages, including the blanked end line.
     */
    private static int itemTotal;
    private static int dialResult;
    private static int cubeEdges[][];
    /**
     * Text file lines, one per slot from slot 0; headings start with '~' or '|'.
     */
    private static String pageLines[];
    private static String lastMessage;
    private static int secondNow;
    private static int moveMode;
    private static int secondPrev;
    private static InputStream pageStream;
    private static Command nextCommand;
    /**
     * runBrowser state: 1 home, 2 contents, 3 credits, 4 help, 5 page view, 99 leave.
     */
    private static int screen;
    /**
     * Step length for the Kolorz walkers, also mixed into their colours.
     */
    private static int stepSize;
    /**
     * Steps left until runWirez's next repaint.
     */
    private static int repaintCounter;
    private static Image blankImage;
    private static int resultCount;
    private static Command actionCommand;
    /**
     * Code for the lock and alarm; stored as records 1 and 2.
     */
    private static String password;
    private static int rotationTemp;
    private static int pointX;
    private static int matchState;
    /**
     * Eight rows: model x, y, z in columns 1..3 and projected screen x, y in columns 4..5.
     */
    private static int cubeVertices[][];
    private static int scanPos;
    private static int pageIndex;
    private static int charIndex;
    private static int interval;
    private static int angle;
    private static InputStream fileStream;
    /**
     * -1 right after loadPages; runBrowser sets 0 so the next showContents reloads the file.
     */
    private static int currentPage;
    private static int matchIndexes[];
    private static int angleR;
    private static int particleX1;
    private static int particleX2;
    private static int particleX3;
    private static int particleX4;
    private static int angleW;
    private static int particleY1;
    private static int particleY2;
    private static int particleY3;
    private static int particleY4;
    private static int cosP;
    private static String pageText;
    private static int cosR;
    private static int cosW;
    private static int tickCounter;
    /**
     * 1-based line the page view starts at.
     */
    private static int selectedPage;
    private static int rotatedX;
    private static String tickerText;
    private static Image separatorImage;
    private static int appendedIndex;
    private static int rotatedY;
    private static int gridIndex;
    private static int pixelIndex;
    private static int projectedZ;
    private static int pointY;
    private static int arcX;
    private static int arcWidth;
    private static int arcY;
    private static int arcHeight;

}

/*
 * Runs each job of the program as a user would, through Phone, on one FW started once for the
 * whole class. Every test opens by choosing an entry from the main menu and closes by waiting for
 * that menu again. A test that stops midway therefore leaves the next one waiting on the menu.
 * Forms are told apart by identity: each Phone.form call passes the form last seen, so a wait ends
 * only on a new form. Some tests reach into the program's statics by reflection, to plant a random
 * draw or to watch state change.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.TextField;
import javax.sound.sampled.Clip;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * One test a job of shared/JOBS.md, on one running FW: each starts and ends at the main menu.
 */
public class JobsTest
{

    /**
     * Runs once for the class, because the tests share one running MIDlet and its statics.
     */
    @BeforeClass
    public static void startProgram() throws Exception
    {
        Phone.start();
        Phone.awaitMenu();
    }

    @Test
    public void cellLockTakesThePasswordAfterAWrongCode() throws Exception
    {
        Phone.choose("CellLock");
        Form lock = Phone.form(null, "CellLock Free", "UNLOCK");
        assertEquals("Press UNLOCK and the Password to unlock me.", lock.getTicker().getString());
        // Left locked, the screen shows a message now and then, here on each pass: the twentieth
        // clears them with a new form, which keeps UNLOCK.
        final Form shown = lock;
        Phone.waitFor("twenty messages", () ->
        {
            // A new fixed draw goes in when the program holds some other Random or the last fixed
            // draw is spent, so the next draw is the fixed one again.
            Object random = Phone.get(CellLockCanvas.class, "random");
            if(!(random instanceof MessageNow) || ((MessageNow)random).drawn)
                Phone.set(CellLockCanvas.class, "random", new MessageNow());
            // Done as soon as the lock screen has put a different form in place.
            return FW.currentForm != shown;
        });
        // The replacement form's title carries ten leading spaces, and it still offers UNLOCK.
        lock = Phone.form(lock, "          CellLock Free", "UNLOCK");
        Phone.press("UNLOCK");
        Form entry = Phone.form(lock, "CellLock Free", null);
        Phone.item(TextField.class, "Enter Code:");
        assertEquals("Now enter the Password to Unlock.", entry.getTicker().getString());
        // The program starts with * as the password, as the Help text states. So # is a wrong code
        // and brings back a new lock form instead of the menu.
        Phone.type("Enter Code:", "#");
        lock = Phone.form(entry, "CellLock Free", "UNLOCK");
        Phone.press("UNLOCK");
        Phone.form(lock, "CellLock Free", null);
        Phone.type("Enter Code:", "*");
        Phone.awaitMenu();
    }

    /**
     * A draw that makes the lock screen show a message on its next pass.
     */
    private static final class MessageNow extends java.util.Random
    {
        /**
         * Set by the first call to nextInt. From then on the object behaves as an ordinary Random.
         */
        private boolean drawn;

        /**
         * Only nextInt() without a bound is overridden, so the planted value takes effect only
         * when the lock loop draws through this method. The first call returns 50, and later calls
         * go to Random.
         */
        public int nextInt()
        {
            if(drawn)
                return super.nextInt();
            drawn = true;
            return 50;
        }
    }

    @Test
    public void torchLightsTheBacklight() throws Exception
    {
        Phone.choose("Nokia Torch");
        Phone.awaitCanvas();
        // Phone.pixel masks off alpha, so 0xffffff here means the buffer is white at that point.
        assertEquals(0xffffff, Phone.pixel(88, 88));
        // The backlight call is seen only as a printed line, so the test polls the captured
        // console output.
        Phone.waitFor("the backlight", () -> Phone.output().contains("DeviceControl: light 0 set to 100"));
        Phone.press("Back");
        Phone.awaitMenu();
    }

    @Test
    public void alarmPlaysUntilThePassword() throws Exception
    {
        Phone.choose("Alarm");
        Form entry = Phone.form(null, "CellLock Free", null);
        Phone.item(TextField.class, "Enter Code:");
        assertEquals("Enter the Password to Stop the Alarm", entry.getTicker().getString());
        // MicroEmulator's player plays the sound on a Java Sound clip.
        Object player = Phone.get(AlarmPlayer.class, "player");
        // player is MicroEmulator's own Player class, and its private clip field is read by
        // reflection, which ties this test to that field name.
        java.lang.reflect.Field field = player.getClass().getDeclaredField("clip");
        field.setAccessible(true);
        Clip clip = (Clip)field.get(player);
        // The wait is longer than one half-second tone, so a clip still running afterwards shows
        // that the tone repeats.
        Thread.sleep(1500);
        assertTrue("the half-second tone repeats", clip.isRunning());
        Phone.type("Enter Code:", "#");
        Phone.form(entry, "CellLock Free", null);
        // A wrong code shows a new entry form and leaves the alarm sounding.
        assertTrue(clip.isRunning());
        Phone.type("Enter Code:", "*");
        Phone.awaitMenu();
        // Once the right code is in, the clip is closed and not only stopped, since
        // AlarmPlayer.stop also closes the player.
        assertFalse(clip.isOpen());
    }

    @Test
    public void emergencyCallFindsAndDials() throws Exception
    {
        Phone.choose("Emergency Call");
        Form search = Phone.form(null, "Emergency:", "Find");
        assertEquals("If the country is not listed then try:  112, 911 or 999", search.getTicker().getString());
        Phone.type("Enter the Country Name:", "nz");
        Phone.press("Find");
        // "nz" finds one country and "ne" finds two, listed in the order asserted.
        Phone.assertEntries(Phone.item(ChoiceGroup.class, "Results Returned:"), "New Zealand : 111");
        Phone.press("Dial");
        search = Phone.form(search, "Emergency:", "Find");
        // Dial returns to the search form and hands tel:111 to the phone. MicroEmulator reports
        // the request as a message, which Phone collects.
        Phone.waitFor("the dial request", () -> Phone.messages.toString().contains("following URL: tel:111"));
        Phone.type("Enter the Country Name:", "ne");
        Phone.press("Find");
        Phone.assertEntries(Phone.item(ChoiceGroup.class, "Results Returned:"), "Netherlands : 112", "New Zealand : 111");
        Phone.press("Back");
        search = Phone.form(search, "Emergency:", "Find");
        // An empty search and a search with no match both leave a new search form rather than a
        // results list.
        Phone.type("Enter the Country Name:", "");
        Phone.press("Find");
        search = Phone.form(search, "Emergency:", "Find");
        Phone.type("Enter the Country Name:", "xyz");
        Phone.press("Find");
        search = Phone.form(search, "Emergency:", "Find");
        Phone.press("Back");
        Phone.awaitMenu();
    }

    @Test
    public void firstAidBrowsesTheTextAndDonates() throws Exception
    {
        Phone.choose("Emergency First Aid");
        Form home = Phone.form(null, null, "Help");
        assertTrue(home.getTicker().getString().startsWith("All information (c) Harbour Rescue Trust"));
        assertTrue(home.get(0) instanceof ImageItem);
        Phone.press("Contents");
        Form contents = Phone.form(home, "Table of Contents:", "Select");
        Phone.assertEntries(Phone.item(ChoiceGroup.class, "  "), "Stroke", "Signs of a stroke", "FAST check", "What to do",
                "Unconscious person", "Mini-stroke", "After a stroke");
        Phone.press("Select");
        Form page = Phone.form(contents, null, "Next");
        // All seven items of a page are string items, so texts(page) has indexes 0 to 6. Both
        // lines checked end in a newline.
        assertEquals(7, page.size());
        assertEquals("A stroke happens when the blood supply to part of the brain is cut off.\n", Phone.texts(page).get(0));
        assertEquals("The signs usually come on suddenly.\n", Phone.texts(page).get(6));
        Phone.press("Next");
        page = Phone.form(page, null, "Next");
        assertEquals("Trouble speaking, or trouble understanding what others say.\n", Phone.texts(page).get(0));
        // A topic name offered as a command jumps straight to that topic's page.
        Phone.press("FAST check");
        page = Phone.form(page, null, "Next");
        assertEquals("Use FAST to check someone you think is having a stroke.\n", Phone.texts(page).get(0));
        Phone.press("Exit");
        home = Phone.form(page, null, "Help");
        // Again, with the keypad. In the window, painting keeps MicroEmulator's event thread busy
        // for a moment, so the contents are shown only once the list is in them: so here.
        Display.getDisplay(FW.midlet).callSerially(() ->
        {
            try
            {
                Thread.sleep(500);
            }
            catch(InterruptedException e)
            {
            }
        });
        Phone.press("Contents");
        contents = Phone.form(home, "Table of Contents:", "Select");
        ChoiceGroup topics = Phone.item(ChoiceGroup.class, "  ");
        // Which topic DOWN and FIRE pick is read back from the group below rather than assumed.
        Phone.keypad(Canvas.DOWN, Canvas.FIRE);
        Phone.press("Select");
        page = Phone.form(contents, null, "Next");
        // The page shown is the one of the topic picked.
        String heading = "[~|]" + Pattern.quote(topics.getString(topics.getSelectedIndex())) + "[~|]";
        java.util.List<String> lines = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/stjohns.txt")))
                .lines().collect(Collectors.toList());
        int line = 0;
        // Stops at the first heading of the picked topic. If the topic is missing from the file,
        // the loop runs past the end and fails with an index error.
        while(!lines.get(line).matches(heading))
            line++;
        // The page's first text is the line right after the heading, plus the newline the program
        // adds.
        assertEquals(lines.get(line + 1) + "\n", Phone.texts(page).get(0));
        Phone.press("Exit");
        home = Phone.form(page, null, "Help");
        Phone.press("Help");
        Form help = Phone.form(home, "Help", "Back");
        assertTrue(Phone.texts(help).get(1).startsWith("Contents - displays a list of stroke related topics."));
        Phone.press("Back");
        home = Phone.form(help, null, "Help");
        Phone.press("Donate");
        Form donate = Phone.form(home, "Donate:", "Send");
        // The number comes pre-filled. DOWN moves the focus to Message, which type needs because
        // the input method writes only into the focused field.
        assertEquals("555011", Phone.item(TextField.class, "Phone number:").getString());
        Phone.keypad(Canvas.DOWN);
        Phone.type("Message:", "Thanks");
        Phone.press("Send");
        home = Phone.form(donate, null, "Help");
        // The SMS shows up as a printed line giving its number and text, and the captured output
        // keeps that line.
        assertTrue(Phone.output().contains("SMS to 555011: Hello!"));
        Phone.press("Exit");
        Phone.awaitMenu();
    }

    @Test
    public void kolorzDrawsUntilFiveOrBack() throws Exception
    {
        Phone.choose("Kolorz");
        Phone.awaitCanvas();
        // More than ten distinct colours in the buffer means the walkers have drawn.
        Phone.waitFor("the walkers' ellipses", () -> Phone.colours() > 10);
        // Key 5 leaves Kolorz for the menu, which choose waits for before going back in so that
        // Back can be tried too.
        Phone.key(Canvas.KEY_NUM5);
        Phone.choose("Kolorz");
        Phone.awaitCanvas();
        Phone.press("Back");
        Phone.awaitMenu();
    }

    @Test
    public void wirezWalksAndWipesWithBands() throws Exception
    {
        Phone.choose("Wirez");
        Phone.awaitCanvas();
        Phone.waitFor("the walk's colours", () -> Phone.colours() > 10);
        // 64 bands of two rows each, every band in a colour of its own; the walk goes on over some
        Phone.hold(Canvas.KEY_NUM1, () ->
        {
            int[] rows = Phone.rowColours();
            int paired = 0;
            // Pairs rows y and y + 1 for y = 0, 2 … 126. The thresholds, 40 of 64 pairs alike and
            // more than 32 distinct colours, leave room for rows the walk has drawn over.
            for(int y = 0; y < 128; y += 2)
                if(rows[y] == rows[y + 1])
                    paired++;
            return paired >= 40 && java.util.Arrays.stream(rows, 0, 128).distinct().count() > 32;
        });
        Phone.press("Back");
        Phone.awaitMenu();
    }

    @Test
    public void starsTumblesACubeThatTheKeysMove() throws Exception
    {
        Phone.choose("Stars");
        Phone.awaitCanvas();
        Phone.waitFor("the cube's edges", () -> Phone.colours() > 1);
        // Each key is held until the program's own field shows its effect: 6 moves centerX past
        // 88, and 3 moves distance past 100.
        Phone.hold(Canvas.KEY_NUM6, () -> (Integer)Phone.get(CellLockCanvas.class, "centerX") > 88);
        Phone.hold(Canvas.KEY_NUM3, () -> (Integer)Phone.get(CellLockCanvas.class, "distance") > 100);
        // Key 5 leaves Stars straight for the menu.
        Phone.key(Canvas.KEY_NUM5);
        Phone.awaitMenu();
    }

    @Test
    public void optionsSetThePasswordForLockAndAlarm() throws Exception
    {
        // Changes * to ab, and back to * at the end, so the other tests, which type *, still find
        // the starting password.
        Phone.setPassword("*", "ab");
        Phone.choose("CellLock");
        Phone.press("UNLOCK");
        Phone.type("Enter Code:", "ab");
        // The alarm asks for the same password to stop it.
        Phone.choose("Alarm");
        Phone.type("Enter Code:", "ab");
        Phone.setPassword("ab", "*");
        Phone.awaitMenu();
    }

    @Test
    public void helpAndAboutShowTheirTexts() throws Exception
    {
        Phone.choose("Help");
        Form help = Phone.form(null, "CellLock Free - Help", "Back");
        // The Help text names * as the starting password, with the exact spacing of the program's
        // string.
        assertEquals("When you first use CellLock the password is  * ", Phone.texts(help).get(1));
        assertTrue(help.get(0) instanceof ImageItem);
        Phone.press("Back");
        Phone.choose("About");
        Form about = Phone.form(null, "CellLock Free - About", "Back");
        // The third string item of About begins with the thanks line that carries the version.
        assertTrue(Phone.texts(about).get(2).startsWith("Thanks for using CellLock Free 1.6."));
        assertTrue(about.get(0) instanceof ImageItem);
        Phone.press("Back");
        Phone.awaitMenu();
    }
}

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules that the jobs rest on, on one running FW: each test starts and ends at the main menu.
 */
public class RulesTest
{

    @BeforeClass
    public static void startProgram() throws Exception
    {
        Phone.start();
        Phone.awaitMenu();
    }

    /**
     * Searches and returns the results, or null when the search form came back.
     */
    private static ChoiceGroup search(String query) throws Exception
    {
        Form search = Phone.form(null, "Emergency:", "Find");
        Phone.type("Enter the Country Name:", query);
        Phone.press("Find");
        // The results replace the search field on the same form, or a new search form comes.
        Phone.waitFor("the results or the search form", () -> FW.currentForm == search ? Phone.command("Dial") != null
                : Phone.command("Find") != null);
        if(FW.currentForm != search)
            return null;
        ChoiceGroup results = Phone.item(ChoiceGroup.class, "Results Returned:");
        Phone.press("Back");
        return results;
    }

    @Test
    public void countrySearchMatchesNamePrefixesAndShortCodesInAnyCase() throws Exception
    {
        Phone.choose("Emergency Call");
        Phone.assertEntries(search("new Z"), "New Zealand : 111");
        Phone.assertEntries(search("usa"), "United States of America : 911");
        Phone.assertEntries(search("uk"), "Ukraine : 02", "United Kingdom : 999");
        // The empty slot 15 lies among the C names and matches nothing.
        Phone.assertEntries(search("c"), "Canada : 911", "Chad : 17", "Chile : 133", "China : 110", "Colombia : 123",
                "Costa Rica : 911", "Croatia : 92", "Cyprus : 199", "Czech Republic : 112");
        // A query longer than a name does not match it.
        assertNull(search("Peruvian"));
        Phone.form(null, "Emergency:", "Find");
        Phone.press("Back");
        Phone.awaitMenu();
    }

    /**
     * Opens the first-aid contents and selects the entry.
     */
    private static Form open(int entry) throws Exception
    {
        Phone.choose("Emergency First Aid");
        Phone.press("Contents");
        Form contents = Phone.form(null, "Table of Contents:", "Select");
        Phone.item(ChoiceGroup.class, "  ").setSelectedIndex(entry, true);
        Phone.press("Select");
        return Phone.form(contents, null, "Next");
    }

    private static void leaveBrowser(Form page) throws Exception
    {
        Phone.press("Exit");
        Phone.form(page, null, "Help");
        Phone.press("Exit");
        Phone.awaitMenu();
    }

    @Test
    public void firstAidTextGivesHeadingsTargetsAndEndsAtTheMarker() throws Exception
    {
        Phone.choose("Emergency First Aid");
        Form home = Phone.form(null, null, "Help");
        Phone.press("Contents");
        Phone.form(home, "Table of Contents:", "Select");
        ChoiceGroup contents = Phone.item(ChoiceGroup.class, "  ");
        assertEquals(7, contents.size());
        // '|' headings get the first-aid icon, '~' headings none.
        assertNotNull(contents.getImage(0));
        assertNull(contents.getImage(1));
        Phone.press("Back");
        Phone.form(null, null, "Help");
        Phone.press("Exit");
        Form page = open(5);
        assertEquals("A mini-stroke (TIA) has the same signs as a stroke but they pass.\n", Phone.texts(page).get(0));
        assertEquals("After a stroke", Phone.command("After a stroke").getLabel());
        leaveBrowser(page);
        page = open(6);
        assertEquals("Thank you for reading this guide.\n", Phone.texts(page).get(5));
        // The end marker is blanked, and the page view ends there.
        assertEquals("\n", Phone.texts(page).get(6));
        Phone.press("Next");
        home = Phone.form(page, null, "Help");
        Phone.press("Exit");
        Phone.awaitMenu();
    }

    @Test
    public void pageViewNextThenBackShowsThePageAgain() throws Exception
    {
        Form page = open(0);
        assertNull("no Back on the first page", Phone.command("Back"));
        java.util.List<String> first = Phone.texts(page);
        // Each page's heading becomes a command: going to the next heading and back 50 times
        // passes over more than 100 of them in one visit.
        for(int visit = 0; visit < 50; visit++)
        {
            Phone.press("Signs of a stroke");
            page = Phone.form(page, null, "FAST check");
            Phone.press("Back");
            page = Phone.form(page, null, "Signs of a stroke");
        }
        assertEquals(first, Phone.texts(page));
        leaveBrowser(page);
        page = open(3);
        first = Phone.texts(page);
        Phone.press("Next");
        page = Phone.form(page, null, "Next");
        assertEquals("Talk calmly to the person even if they cannot answer.\n", Phone.texts(page).get(0));
        Phone.press("Back");
        page = Phone.form(page, null, "Next");
        assertEquals(first, Phone.texts(page));
        leaveBrowser(page);
    }

    @Test
    public void cubeStaysAroundTheCentreAfterWirez() throws Exception
    {
        Phone.choose("Wirez");
        Phone.awaitCanvas();
        Phone.press("Back");
        Phone.choose("Stars");
        Phone.awaitCanvas();
        Phone.waitFor("the first frame", () -> Phone.colours() > 1);
        for(int frame = 0; frame < 10; frame++)
        {
            int[][] vertices = (int[][])Phone.get(CellLockCanvas.class, "cubeVertices");
            int near = 0;
            int minY = Integer.MAX_VALUE;
            int maxY = Integer.MIN_VALUE;
            for(int[] vertex : vertices)
                if(Math.abs(vertex[3] - 88) <= 60 && Math.abs(vertex[4] - 88) <= 60)
                {
                    near++;
                    minY = Math.min(minY, vertex[4]);
                    maxY = Math.max(maxY, vertex[4]);
                }
            // Only one pair of opposite corners is stretched at a time.
            assertTrue(near >= 6);
            assertTrue("not flattened onto a line", maxY - minY >= 5);
            Thread.sleep(30);
        }
        Phone.press("Back");
        Phone.awaitMenu();
    }
}

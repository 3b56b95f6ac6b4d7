/*
 * Starts the program and waits until the splash canvas shows the grey title at its centre. It then
 * checks the title's edges against the white background, and finally the main menu's title and its
 * twelve entries in order.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest
{

    @Test
    public void startShowsTheSplashThenTheMenu() throws Exception
    {
        Phone.start();
        // The title, a plain grey placeholder, is scaled to the canvas less 50 and centred on white.
        Phone.waitFor("the splash", () -> FW.currentDisplayable == CellLockCanvas.canvas && Phone.pixel(88, 88) == 0xc0c0c0);
        // Pixels at 25 and 150 lie just inside the grey square, and those at 24 and 151 just
        // outside it, which pins its bounds on both sides.
        assertEquals(0xc0c0c0, Phone.pixel(25, 25));
        assertEquals(0xc0c0c0, Phone.pixel(150, 150));
        assertEquals(0xffffff, Phone.pixel(24, 24));
        assertEquals(0xffffff, Phone.pixel(151, 151));
        Phone.awaitMenu();
        assertEquals("Please choose:", FW.mainList.getTitle());
        assertEquals(java.util.Arrays.asList("CellLock", "Nokia Torch", "Alarm", "Emergency Call", "Emergency First Aid",
                "Kolorz", "Wirez", "Stars", "Options", "Help", "About", "Exit"), Phone.entries(FW.mainList));
    }
}

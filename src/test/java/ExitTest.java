import java.nio.file.Files;

import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;

public class ExitTest
{

    /**
     * Starts the program in a JVM of its own, on a file record store that outlives the MIDlet.
     */
    static void startOnFileStore() throws Exception
    {
        if(FW.midlet == null)
            System.setProperty("user.home", Files.createTempDirectory("celllock").toString());
        final FW previous = FW.midlet;
        Phone.start("--rms", "file");
        Phone.waitFor("the program to start", () -> FW.midlet != previous);
    }

    /**
     * Chooses Exit and waits for the closing splash and the end of the MIDlet.
     */
    static void exit() throws Exception
    {
        final FW running = FW.midlet;
        Phone.choose("Exit");
        Phone.waitFor("the closing splash", () -> FW.currentDisplayable == CellLockCanvas.canvas);
        Phone.waitFor("the program to end", () -> MIDletBridge.getCurrentMIDlet() != running);
    }

    static void assertStore(String... records) throws Exception
    {
        RecordStore store = RecordStore.openRecordStore("CellLock_preferences", false);
        for(int id = 1; id <= records.length; id++)
            assertEquals(records[id - 1], RecordStoreHelper.read(store, id));
        assertEquals(records.length + 1, store.getNextRecordID());
        store.closeRecordStore();
    }

    @Test
    public void exitStoresThePasswordAndSearchForTheNextStart() throws Exception
    {
        startOnFileStore();
        Phone.setPassword("*", "42");
        Phone.choose("Emergency Call");
        Phone.form(null, "Emergency:", "Find");
        Phone.type("Enter the Country Name:", "nz");
        Phone.press("Back");
        exit();
        assertStore("42", "42", "nz");
        restartTakes("42", "nz");
    }

    /**
     * Starts the program again and checks that it took the password and pre-fills the search.
     */
    static void restartTakes(String password, String search) throws Exception
    {
        startOnFileStore();
        Phone.choose("Emergency Call");
        Phone.form(null, "Emergency:", "Find");
        assertEquals(search, Phone.item(TextField.class, "Enter the Country Name:").getString());
        Phone.press("Back");
        Phone.choose("CellLock");
        Phone.press("UNLOCK");
        Phone.type("Enter Code:", password);
        Phone.awaitMenu();
    }
}

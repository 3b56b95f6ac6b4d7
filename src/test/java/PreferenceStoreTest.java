import javax.microedition.lcdui.TextField;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PreferenceStoreTest
{

    @Test
    public void aNewStoreGetsTheDefaultsAndAnEmptyThirdRecordIsRead() throws Exception
    {
        ExitTest.startOnFileStore();
        Phone.awaitMenu();
        ExitTest.assertStore("*", "*", "");
        Phone.setPassword("*", "ab");
        ExitTest.exit();
        ExitTest.assertStore("ab", "ab", "");
        ExitTest.startOnFileStore();
        Phone.choose("Emergency Call");
        Phone.form(null, "Emergency:", "Find");
        assertEquals("", Phone.item(TextField.class, "Enter the Country Name:").getString());
        Phone.press("Back");
        Phone.choose("CellLock");
        Phone.press("UNLOCK");
        Phone.type("Enter Code:", "ab");
        Phone.awaitMenu();
    }
}

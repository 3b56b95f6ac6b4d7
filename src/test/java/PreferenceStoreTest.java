/*
 * Checks that a new file store starts with defaults and an empty third record, and keeps a
 * password set before exit.
 */
import org.junit.Test;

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
        ExitTest.restartTakes("ab", "");
    }
}

/*
 * Checks that when the SMS connection is out of service, sending a donation from the First Aid
 * form ends the MIDlet and prints no SMS report.
 */
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertFalse;

public class DonateFailureTest
{

    @Test
    public void aDonationThatCannotBeSentEndsTheProgram() throws Exception
    {
        org.microemu.cldc.sms.Connection.outOfService = true;
        Phone.start();
        Phone.choose("Emergency First Aid");
        Form home = Phone.form(null, null, "Donate");
        Phone.press("Donate");
        Phone.form(home, "Donate:", "Send");
        // Taken before Send, so the wait ends only when this MIDlet is no longer the one
        // MicroEmulator reports as current.
        final FW running = FW.midlet;
        Phone.press("Send");
        Phone.waitFor("the program to end", () -> MIDletBridge.getCurrentMIDlet() != running);
        assertFalse(Phone.output().contains("SMS to"));
    }
}

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.ButtonName;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDeviceButtonsHelper;
import org.microemu.device.j2se.J2SEInputMethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Drives the real FW in MicroEmulator's headless mode as a user would: picks menu entries, presses
 * commands, types into fields and presses keys, and reads what the program shows or hands on.
 */
final class Phone
{

    /** What the program printed, the stand-ins' reports among it. */
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /** What MicroEmulator told the user, such as a URL handed to the phone. */
    static final Vector<String> messages = new Vector<String>();

    /**
     * Starts FW on the test's class loader, so the test can read the program's statics.
     */
    static void start(String... options)
    {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(out, true)
        {
            public void write(byte[] b, int off, int len)
            {
                super.write(b, off, len);
                console.write(b, off, len);
            }
        });
        Message.addListener(new MessageListener()
        {
            public void showMessage(int level, String title, String text, Throwable throwable)
            {
                messages.add(text);
            }
        });
        String[] args = new String[options.length + 3];
        args[0] = "--appclassloader";
        args[1] = "system";
        System.arraycopy(options, 0, args, 2, options.length);
        args[args.length - 1] = "FW";
        Headless.main(args);
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + 15000;
        while(!condition.call())
        {
            if(System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    static String output()
    {
        return new String(out.toByteArray());
    }

    /**
     * Waits for the main menu, picks the entry and presses Start.
     */
    static void choose(final String entry) throws Exception
    {
        awaitMenu();
        for(int i = 0; i < FW.mainList.size(); i++)
            if(FW.mainList.getString(i).equals(entry))
                FW.mainList.setSelectedIndex(i, true);
        press("Start");
    }

    static void awaitMenu() throws Exception
    {
        waitFor("the main menu", () -> FW.currentDisplayable == FW.mainList && command("Start") != null);
    }

    static Command command(String label) throws Exception
    {
        Displayable displayable = FW.currentDisplayable;
        if(displayable == null)
            return null;
        Vector<?> commands = (Vector<?>)call(Displayable.class, displayable, "getCommands");
        for(Object command : commands)
            if(((Command)command).getLabel().equals(label))
                return (Command)command;
        return null;
    }

    /**
     * Presses the command once it is offered, through the screen's own command listener.
     */
    static void press(final String label) throws Exception
    {
        waitFor("command " + label, () -> command(label) != null);
        Displayable displayable = FW.currentDisplayable;
        ((CommandListener)call(Displayable.class, displayable, "getCommandListener")).commandAction(command(label), displayable);
    }

    /**
     * Waits for a form other than the one given, with the title and the command where they are
     * not null.
     */
    static Form form(final Form previous, final String title, final String command) throws Exception
    {
        waitFor("form " + title + " with " + command, () -> FW.currentDisplayable == FW.currentForm && FW.currentForm != previous
                && (title == null || title.equals(FW.currentForm.getTitle())) && (command == null || command(command) != null));
        return FW.currentForm;
    }

    static <T extends Item> T item(final Class<T> type, final String label) throws Exception
    {
        waitFor(label, () -> find(type, label) != null);
        return find(type, label);
    }

    private static <T extends Item> T find(Class<T> type, String label)
    {
        Form form = FW.currentForm;
        if(form == null || FW.currentDisplayable != form)
            return null;
        for(int i = 0; i < form.size(); i++)
            if(type.isInstance(form.get(i)) && label.equals(form.get(i).getLabel()))
                return type.cast(form.get(i));
        return null;
    }

    /**
     * Types into the field as the keyboard does, through MicroEmulator's input method, which
     * writes only into the field that has the focus. A field that holds text is first cleared
     * with the clear key.
     */
    static void type(String label, String text) throws Exception
    {
        final TextField field = item(TextField.class, label);
        waitFor("the focus on " + label, () -> (Boolean)call(Item.class, field, "hasFocus"));
        J2SEInputMethod keyboard = (J2SEInputMethod)DeviceFactory.getDevice().getInputMethod();
        // The first look-up adds the clear key to the device, the second finds it.
        J2SEDeviceButtonsHelper.getButton(ButtonName.BACK_SPACE);
        J2SEButton clear = J2SEDeviceButtonsHelper.getButton(ButtonName.BACK_SPACE);
        for(int left = field.size(); left > 0; left--)
        {
            keyboard.buttonPressed(clear, '\0');
            keyboard.buttonReleased(clear, '\0');
        }
        keyboard.clipboardPaste(text);
    }

    /**
     * The texts of the form's string items.
     */
    static java.util.List<String> texts(Form form)
    {
        java.util.List<String> texts = new ArrayList<String>();
        for(int i = 0; i < form.size(); i++)
            if(form.get(i) instanceof StringItem)
                texts.add(((StringItem)form.get(i)).getText());
        return texts;
    }

    static java.util.List<String> entries(javax.microedition.lcdui.Choice list)
    {
        java.util.List<String> entries = new ArrayList<String>();
        for(int i = 0; i < list.size(); i++)
            entries.add(list.getString(i));
        return entries;
    }

    static void key(int code) throws Exception
    {
        CellLockCanvas.canvas.keyPressed(code);
        Thread.sleep(100);
        CellLockCanvas.canvas.keyReleased(code);
    }

    /**
     * Once the screen shows, presses the keypad keys of the game actions through MicroEmulator's
     * display, as the keypad does, and waits until the display has handled them.
     */
    static void keypad(int... gameActions) throws Exception
    {
        final DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        waitFor("the screen to show", () -> display.getCurrent() == FW.currentDisplayable);
        settle();
        for(int action : gameActions)
        {
            int code = DeviceFactory.getDevice().getInputMethod().getKeyCode(action);
            display.keyPressed(code);
            display.keyReleased(code);
        }
        settle();
    }

    /**
     * Waits until MicroEmulator's event thread has handled all that was handed to it.
     */
    private static void settle() throws Exception
    {
        final AtomicBoolean handled = new AtomicBoolean();
        Display.getDisplay(FW.midlet).callSerially(() -> handled.set(true));
        waitFor("the display", () -> handled.get());
    }

    /**
     * Holds the key down until the condition holds.
     */
    static void hold(int code, Callable<Boolean> condition) throws Exception
    {
        CellLockCanvas.canvas.keyPressed(code);
        waitFor("key " + code + " to act", condition);
        CellLockCanvas.canvas.keyReleased(code);
    }

    /**
     * Waits for a drawing screen: the canvas with its Back command.
     */
    static void awaitCanvas() throws Exception
    {
        waitFor("the canvas", () -> FW.currentDisplayable == CellLockCanvas.canvas && command("Back") != null);
    }

    static int pixel(int x, int y)
    {
        int[] rgb = new int[1];
        CellLockCanvas.bufferImage.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    private static int[] screen()
    {
        int width = CellLockCanvas.bufferImage.getWidth();
        int[] rgb = new int[width * CellLockCanvas.bufferImage.getHeight()];
        CellLockCanvas.bufferImage.getRGB(rgb, 0, width, 0, 0, width, rgb.length / width);
        return rgb;
    }

    /**
     * How many colours the canvas shows.
     */
    static long colours()
    {
        return java.util.Arrays.stream(screen()).distinct().count();
    }

    /**
     * The colour that most of each row of the canvas shows.
     */
    static int[] rowColours()
    {
        int width = CellLockCanvas.bufferImage.getWidth();
        int[] rgb = screen();
        int[] rows = new int[rgb.length / width];
        for(int y = 0; y < rows.length; y++)
        {
            int[] row = java.util.Arrays.copyOfRange(rgb, y * width, (y + 1) * width);
            java.util.Arrays.sort(row);
            for(int x = 0, run = 0, longest = 0; x < width; x++)
            {
                run = x > 0 && row[x] == row[x - 1] ? run + 1 : 1;
                if(run > longest)
                {
                    longest = run;
                    rows[y] = row[x];
                }
            }
        }
        return rows;
    }

    /**
     * Reads one of the program's own static fields.
     */
    static Object get(Class<?> owner, String name) throws Exception
    {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static void set(Class<?> owner, String name, Object value) throws Exception
    {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static Object call(Class<?> owner, Object target, String name) throws Exception
    {
        Method method = owner.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }

    /**
     * Waits for the list to hold the expected entries, which the program appends one by one.
     */
    static void assertEntries(final ChoiceGroup list, String... expected) throws Exception
    {
        final java.util.List<String> entries = java.util.Arrays.asList(expected);
        try
        {
            waitFor("the entries", () -> entries.equals(entries(list)));
        }
        catch(AssertionError timedOut)
        {
            assertEquals(entries, entries(list));
        }
    }

    /**
     * Changes the password in Options, once the field shows the current one.
     */
    static void setPassword(final String current, String password) throws Exception
    {
        choose("Options");
        form(null, "Options", "Done");
        waitFor("the current password", () -> current.equals(item(TextField.class, "Enter Password:").getString()));
        type("Enter Password:", password);
        press("Done");
    }
}

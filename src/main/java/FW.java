import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It starts CellLockCanvas on a thread of its own, and hands each command to it
 * through pendingCommand.
 */
public class FW extends MIDlet implements CommandListener
{

    public void startApp()
    {
        // Only the first start builds the canvas, a resume goes on where it was.
        if(midlet == this)
            return;
        midlet = this;
        CellLockCanvas.canvas = new CellLockCanvas();
        CellLockCanvas.bufferImage = Image.createImage(CellLockCanvas.canvas.getWidth(), CellLockCanvas.canvas.getHeight());
        CellLockCanvas.graphics = CellLockCanvas.bufferImage.getGraphics();
        CellLockCanvas.canvas.setCommandListener(this);
        new Thread(CellLockCanvas.canvas).start();
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
        notifyDestroyed();
    }

    public void commandAction(Command command, Displayable displayable)
    {
        pendingCommand = command;
    }

    public static FW midlet;
    /**
     * volatile: the code entry loops poll its text field without a sleep, and would otherwise
     * never see what was typed once compiled.
     */
    public static volatile Form currentForm;
    public static Displayable currentDisplayable;
    public static List mainList;
    /**
     * The last command pressed, until a feature loop on the canvas thread takes it. volatile: some
     * loops poll it without a sleep. A loop clears it only after taking a command, as clearing on
     * every pass would wipe out a press made between its read and its clear.
     */
    public static volatile Command pendingCommand;
}

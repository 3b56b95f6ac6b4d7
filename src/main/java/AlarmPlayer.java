import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the alarm sound through MMAPI. Each call returns -1 when it was done and 0 when it failed.
 */
final class AlarmPlayer
{

    private static Player player;

    /**
     * Creates and realizes a player for the resource.
     */
    static int play(String resource, String contentType)
    {
        try
        {
            player = Manager.createPlayer(TextUtil.openResource(resource), contentType);
            player.realize();
            return -1;
        }
        catch(Exception e)
        {
            player = null;
            return 0;
        }
    }

    /**
     * -1 plays until stopped.
     */
    static int setLoopCount(int count)
    {
        if(player == null)
            return 0;
        player.setLoopCount(count);
        return -1;
    }

    static int start()
    {
        try
        {
            player.start();
            return -1;
        }
        catch(Exception e)
        {
            return 0;
        }
    }

    /**
     * Stops and closes the player.
     */
    static void stop()
    {
        if(player == null)
            return;
        try
        {
            player.stop();
        }
        catch(Exception e)
        {
        }
        player.close();
        player = null;
    }
}

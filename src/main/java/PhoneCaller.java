import javax.microedition.io.ConnectionNotFoundException;

final class PhoneCaller
{

    /**
     * Asks the phone to handle the URL, such as tel:111. Returns -1 when the MIDlet must exit
     * before the request is handled, else 0.
     */
    static int dial(String url) throws ConnectionNotFoundException
    {
        return FW.midlet.platformRequest(url) ? -1 : 0;
    }
}

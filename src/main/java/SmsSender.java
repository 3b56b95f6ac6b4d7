import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text message on a thread of its own, so the caller can poll isBusy.
 */
final class SmsSender implements Runnable
{

    private static volatile int busy;
    private static volatile int error;
    private final MessageConnection connection;
    private final TextMessage message;

    private SmsSender(MessageConnection connection, TextMessage message)
    {
        this.connection = connection;
        this.message = message;
    }

    /**
     * Returns -1 once the message is handed to the sending thread, or 0 when the connection
     * cannot be opened.
     */
    static int send(String url, String text)
    {
        MessageConnection connection;
        try
        {
            connection = (MessageConnection)Connector.open(url);
        }
        catch(Exception e)
        {
            return 0;
        }
        if(connection == null)
            return 0;
        TextMessage message = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
        message.setPayloadText(text);
        busy = -1;
        error = 0;
        new Thread(new SmsSender(connection, message)).start();
        return -1;
    }

    public void run()
    {
        try
        {
            connection.send(message);
        }
        catch(Exception e)
        {
            error = -1;
        }
        try
        {
            connection.close();
        }
        catch(Exception e)
        {
        }
        busy = 0;
    }

    /**
     * -1 while the message is being sent.
     */
    static int isBusy()
    {
        return busy;
    }

    /**
     * -1 when the last message could not be sent.
     */
    static int hasError()
    {
        return error;
    }
}

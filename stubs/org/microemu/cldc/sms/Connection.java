/*
 * Stand-in for the phone's SMS network. MicroEmulator opens sms:// URLs through this class name,
 * and the one in microemu-jsr-120 opens nothing; this one comes first on the class path. It hands
 * out text messages, and send prints where a message would go instead of sending it.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection
{

    /**
     * Set while the phone has no network: every send then fails.
     */
    public static boolean outOfService;

    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException
    {
        address = name;
        return this;
    }

    public Message newMessage(String type)
    {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String address)
    {
        Text message = new Text();
        message.setAddress(address);
        return message;
    }

    public int numberOfSegments(Message message)
    {
        return 1;
    }

    public Message receive() throws IOException
    {
        throw new IOException("no messages arrive here");
    }

    public void send(Message message) throws IOException
    {
        if(outOfService)
            throw new IOException("no network");
        String number = message.getAddress().substring("sms://".length());
        System.out.println("SMS to " + number + ": " + ((TextMessage)message).getPayloadText());
    }

    public void setMessageListener(MessageListener listener)
    {
    }

    public void close()
    {
    }

    static class Text implements TextMessage
    {

        private String address;
        private String text;

        public String getAddress()
        {
            return address;
        }

        public void setAddress(String address)
        {
            this.address = address;
        }

        public Date getTimestamp()
        {
            return null;
        }

        public String getPayloadText()
        {
            return text;
        }

        public void setPayloadText(String text)
        {
            this.text = text;
        }
    }
}

package Core;

import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSender implements Runnable
{
    private static boolean smsEnabled = true;
    private String phoneNumber;
    private String messageText;
    private ScrollListener sentCallback;
    private ScrollListener failedCallback;
    /**
     * Shared by all senders and set while a send runs, so send starts no second thread meanwhile.
     */
    private static boolean sending = false;

    private SmsSender(final String text, final String number,
            final ScrollListener onSent, final ScrollListener onFailed)
    {
        messageText = text;
        phoneNumber = number;
        sentCallback = onSent;
        failedCallback = onFailed;
    }

    /**
     * Both callbacks run on this sending thread, not on the thread that called send.
     */
    public final void run()
    {
        if (!smsEnabled)
        {
            sending = true;
            if (failedCallback != null)
            {
                failedCallback.onEdge();
            }
            sending = false;
            return;
        }
        MessageConnection messageConnection = null;
        // The same URL is opened and then set as the message address.
        final String url = new StringBuffer().append("sms://").append(phoneNumber).toString();
        try
        {
            sending = true;
            messageConnection = (MessageConnection) Connector.open(url);
            final TextMessage message = (TextMessage) messageConnection.newMessage("text");
            message.setAddress(url);
            message.setPayloadText(messageText);
            messageConnection.send(message);
            sending = false;
            if (sentCallback != null)
            {
                sentCallback.onEdge();
            }
        }
        catch (Throwable t)
        {
            // Failures from open, the casts, newMessage or send all land here, including a
            // ClassCastException.
            sending = false;
            t.printStackTrace();
            if (failedCallback != null)
            {
                failedCallback.onEdge();
            }
        }
        finally
        {
            // Runs after either callback. A failing close is only printed.
            try
            {
                if (messageConnection != null)
                {
                    messageConnection.close();
                }
            }
            catch (IOException ioException)
            {
                ioException.printStackTrace();
            }
        }
    }

    public static void send(final String text, final String number,
            final ScrollListener onSent, final ScrollListener onFailed)
    {
        final SmsSender msg = new SmsSender(text, number, onSent, onFailed);
        // A request made during another send is dropped: no thread starts and neither callback
        // runs.
        if (!sending)
        {
            final Thread sendingThread = new Thread(msg);
            sendingThread.start();
        }
    }

    public static void detectSimSupport()
    {
        // Only the NOKIA_501 model can turn SMS off, and only when neither SIM cell
        // property is set.
        smsEnabled = true;
        if (GameEngine.deviceModel == GameEngine.NOKIA_501)
        {
            final String imsi1 = System.getProperty("com.nokia.multisim.cellid.sim1");
            final String imsi2 = System.getProperty("com.nokia.multisim.cellid.sim2");
            if (imsi1 == null && imsi2 == null)
            {
                smsEnabled = false;
            }
        }
        else
        {
            System.getProperty("com.nokia.mid.cellid");
        }
    }
}

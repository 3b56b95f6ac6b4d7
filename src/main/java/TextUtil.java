import java.io.IOException;
import java.io.InputStream;

/**
 * Characters of strings and lines of resource text.
 */
final class TextUtil
{

    /**
     * Returns the character's code, or 0 when i lies outside s.
     */
    static int charAt(String s, int i)
    {
        return i >= 0 && i < s.length() ? s.charAt(i) : 0;
    }

    static InputStream openResource(String path)
    {
        return TextUtil.class.getResourceAsStream(path);
    }

    /**
     * Reads one line without its line end, or "" at the end of the stream.
     */
    static String readLine(InputStream stream)
    {
        StringBuffer line = new StringBuffer();
        try
        {
            int c;
            while((c = stream.read()) != -1 && c != '\n')
                if(c != '\r')
                    line.append((char)c);
        }
        catch(IOException e)
        {
            return "";
        }
        return line.toString();
    }

    static void closeStream(InputStream stream)
    {
        try
        {
            stream.close();
        }
        catch(IOException e)
        {
        }
    }
}

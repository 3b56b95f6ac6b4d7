import java.util.Random;

/**
 * Fixed-point arithmetic with 16 fraction bits throughout.
 */
final class MathUtil
{

    private static final int SHIFT = 16;
    private static final Random random = new Random();

    static int toFixed(int i)
    {
        return i << SHIFT;
    }

    static int fromFixed(int f)
    {
        return f >> SHIFT;
    }

    static int mulFixed(int a, int b)
    {
        return (int)((long)a * b >> SHIFT);
    }

    static int divFixed(int a, int b)
    {
        return (int)(((long)a << SHIFT) / b);
    }

    /**
     * The angle is in fixed-point radians.
     */
    static int cosTable(int angle)
    {
        return (int)(Math.cos((double)angle / (1 << SHIFT)) * (1 << SHIFT));
    }

    static int sinTable(int angle)
    {
        return (int)(Math.sin((double)angle / (1 << SHIFT)) * (1 << SHIFT));
    }

    /**
     * Returns a random value from 0 up to max.
     */
    static int randomStep(int max)
    {
        return random.nextInt(max + 1);
    }
}

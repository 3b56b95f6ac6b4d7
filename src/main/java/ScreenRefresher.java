/**
 * Brings the canvas on screen up to date with bufferImage.
 */
final class ScreenRefresher
{

    static void refresh()
    {
        CellLockCanvas.canvas.repaint();
        CellLockCanvas.canvas.serviceRepaints();
    }
}

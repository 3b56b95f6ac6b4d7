/*
 * Adds text fields, choice groups and gauges to FW.currentForm, then reads or changes each one
 * through the index Form.append returned for it. Every getter and setter looks the index up again
 * and casts the item there. So FW.currentForm must still be the form the index came from, and the
 * item at that index must be of the kind the method expects.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * Builds the items of FW.currentForm. Each item is known by the index that Form.append returned
 * for it.
 */
final class UiBuilder
{

    static int addTextField(String label, String text, int maxSize, int constraints)
    {
        return FW.currentForm.append(new TextField(label, text, maxSize, constraints));
    }

    static String getText(int i)
    {
        return ((TextField)FW.currentForm.get(i)).getString();
    }

    static void setText(int i, String s)
    {
        ((TextField)FW.currentForm.get(i)).setString(s);
    }

    static int createList(String label, int choiceType)
    {
        return FW.currentForm.append(new ChoiceGroup(label, choiceType));
    }

    /**
     * The returned value is the new entry's own index within that choice group, not an index in
     * the form.
     */
    static int appendItem(int list, String text)
    {
        return appendItemWithImage(list, text, null);
    }

    static int appendItemWithImage(int list, String text, Image image)
    {
        return ((ChoiceGroup)FW.currentForm.get(list)).append(text, image);
    }

    /**
     * Under the LCDUI Choice contract this is -1 for a MULTIPLE group and for an empty group.
     */
    static int getSelectedIndex(int list)
    {
        return ((ChoiceGroup)FW.currentForm.get(list)).getSelectedIndex();
    }

    /**
     * Returns -1 when the entry is selected and 0 when it is not.
     */
    static int isItemSelected(int list, int item)
    {
        return ((ChoiceGroup)FW.currentForm.get(list)).isSelected(item) ? -1 : 0;
    }

    /**
     * interactive is a flag: any non-zero value makes a gauge the user can change.
     */
    static int createGauge(String label, int interactive, int maxValue, int value)
    {
        return FW.currentForm.append(new Gauge(label, interactive != 0, maxValue, value));
    }

    static void setGaugeValue(int i, int value)
    {
        ((Gauge)FW.currentForm.get(i)).setValue(value);
    }
}

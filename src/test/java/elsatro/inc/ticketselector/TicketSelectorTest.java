/*
 * Robolectric tests for TicketSelector, a view that pairs a number picker with up and down
 * buttons. Each test calls load to set the range and rebuild the picker. It then uses tap to click
 * a button and read the label shown, and assertEnabled to check which buttons still respond at the
 * range ends.
 */
package elsatro.inc.ticketselector;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.NumberPicker;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TicketSelectorTest {

    /**
     * JUnit makes a fresh test instance per test, so each test gets its own activity to host
     * views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private TicketSelector selector;
    private NumberPicker picker;

    private void load(int min, int max) {
        selector = new TicketSelector(activity);
        selector.setMinValue(min);
        selector.setMaxValue(max);
        selector.load();
        picker = selector.findViewById(R.id.numberPicker);
    }

    /**
     * Returns the label for the current value. With labels 5 down to 1 and "1" shown, value minus
     * min is 4, so labels run opposite to picker values.
     */
    private String tap(int id, int times) {
        for (int i = 0; i < times; i++) {
            selector.findViewById(id).performClick();
        }
        return picker.getDisplayedValues()[picker.getValue() - picker.getMinValue()];
    }

    private void assertEnabled(boolean up, boolean down) {
        assertEquals(up, selector.findViewById(R.id.upTicket).isEnabled());
        assertEquals(down, selector.findViewById(R.id.downTicket).isEnabled());
    }

    @Test
    public void inflatesPickerAndButtonsFromCodeAndLayout() {
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        // Covers both the one-argument and the three-argument constructors.
        assertTrue(new TicketSelector(activity).findViewById(R.id.numberPicker) instanceof CustomNumberPicker);
        assertNotNull(new TicketSelector(activity, attrs, 0).findViewById(R.id.upTicket));
    }

    @Test
    public void loadHoldsMaxDownToOneAndStartsOnTheSmallest() {
        load(1, 7);
        // Lowering the max and calling load again must rebuild the labels to five entries, not
        // keep the seven from the first load.
        selector.setMaxValue(5);
        selector.load();
        assertArrayEquals(new String[] {"5", "4", "3", "2", "1"}, picker.getDisplayedValues());
        assertEquals("1", tap(R.id.upTicket, 0));
        assertEnabled(true, false);
    }

    @Test
    public void buttonsAndWheelChangeTheCountWithinItsEnds() {
        load(1, 3);
        assertEquals("2", tap(R.id.upTicket, 1));
        assertEnabled(true, true);
        assertEquals("3", tap(R.id.upTicket, 2));
        assertEnabled(false, true);
        // Three down taps from 3 reach 1 and stop there, leaving down disabled.
        assertEquals("1", tap(R.id.downTicket, 3));
        assertEnabled(true, false);

        // Turns the wheel up one step, running its scroll as a drawn frame would.
        activity.setContentView(selector);
        // Attaches the selector and idles before the key event so the picker is laid out when it
        // scrolls.
        shadowOf(Looper.getMainLooper()).idle();
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        picker.computeScroll();
        // Zero taps only reads the label, showing that the wheel change also reached the buttons'
        // enabled state.
        assertEquals("2", tap(R.id.upTicket, 0));
        assertEnabled(true, true);
    }

    @Test
    public void ticketValueIsTheShownNumberForEachMinimum() {
        // A minimum of 3 checks that getTicketValue returns the shown number, not a position
        // counted from zero.
        for (int min : new int[] {1, 3}) {
            load(min, 5);
            for (int count = min; count < 5; count++) {
                assertEquals(count, selector.getTicketValue());
                assertEquals(String.valueOf(count + 1), tap(R.id.upTicket, 1));
            }
            assertEquals(5, selector.getTicketValue());
            assertEnabled(false, true);
        }
    }
}

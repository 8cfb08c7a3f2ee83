/*
 * Shows a ticket count as a wheel picker between two buttons, listing numbers from maxValue down
 * to 1, with 1 preselected. Callers set the bounds, then call load, which builds the labels and
 * sets up the picker; getTicketValue then reads the selected label back as an int. Every change,
 * by button or by wheel, runs pickerEnableController so each button's enabled state follows the
 * current position.
 */
package elsatro.inc.ticketselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.Arrays;

public class TicketSelector extends FrameLayout implements NumberPicker.OnValueChangeListener {

    public static final int MIN_VALUE = 0;
    public static final int MAX_VALUE = 14;

    /**
     * Labels run in descending order; load keeps the last maxValue entries, so index 0 holds the
     * largest number shown.
     */
    private final String[] values = {"14", "13", "12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1"};
    private CustomNumberPicker numberPicker;
    private FrameLayout upTicket;
    private FrameLayout downTicket;
    private int minValue = MIN_VALUE;
    private int maxValue = MAX_VALUE;
    private String[] finalElements;


    public TicketSelector(Context context) {
        this(context, null);
    }

    public TicketSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_ticket_selector, this, true);
        initUI(view);
    }

    public TicketSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_ticket_selector, this, true);
        initUI(view);
    }

    private void initUI(View view) {
        initView(view);
        initListeners();
    }

    private void initConfigNumberPicker() {
        // Without wrapping, the wheel stops at both ends instead of cycling from 1 back to the
        // largest number.
        numberPicker.setWrapSelectorWheel(false);
        pickerEnableController();
    }

    private void initView(View view) {
        numberPicker = view.findViewById(R.id.numberPicker);
        upTicket = view.findViewById(R.id.upTicket);
        downTicket = view.findViewById(R.id.downTicket);
    }

    private void initListeners() {
        upTicket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowering the index moves toward larger numbers, because the labels descend.
                numberPicker.setValue(numberPicker.getValue() - 1);
                pickerEnableController();
            }
        });
        downTicket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPicker.setValue(numberPicker.getValue() + 1);
                pickerEnableController();
            }
        });
        numberPicker.setOnValueChangedListener(this);
    }

    public void load() {
        // For maxValue 5 this copies indices 9 to 13, giving "5","4","3","2","1".
        finalElements = Arrays.copyOfRange(values, values.length - maxValue, values.length);
        // Labels are cleared first so NumberPicker does not reject a new maximum that is larger
        // than the old label array allows.
        numberPicker.setDisplayedValues(null);
        numberPicker.setMinValue(minValue);
        numberPicker.setMaxValue(finalElements.length - 1);
        numberPicker.setDisplayedValues(finalElements);
        // Starts on the last index, which shows "1".
        numberPicker.setValue(finalElements.length - 1);
        initConfigNumberPicker();
    }

    /**
     * Compares the picker index, not the shown number, with minValue and maxValue - 1.
     */
    private void pickerEnableController() {
        if (numberPicker.getValue() == minValue) {
            upTicket.setEnabled(false);
            downTicket.setEnabled(true);
        } else if (numberPicker.getValue() == maxValue - 1) {
            downTicket.setEnabled(false);
            upTicket.setEnabled(true);
        } else {
            upTicket.setEnabled(true);
            downTicket.setEnabled(true);
        }
    }


    public void setMinValue(int minValue) {
        // Stored one lower than the argument; the picker's minimum and getTicketValue both use
        // this stored value.
        this.minValue = minValue - 1;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Needs load first, since finalElements is null until then. With minValue 0 and maxValue 5,
     * index 2 reads "3" and returns 3.
     */
    public int getTicketValue() {
        return Integer.parseInt(finalElements[numberPicker.getValue() - minValue]);
    }

    @Override
    public void onValueChange(final NumberPicker picker, final int oldVal, int newVal) {
        pickerEnableController();
    }

}

// Stand-in for the platform's calendar dialog: a modal date picker.
package support;

import java.awt.Component;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class CalenderDialog {

    /** Lets the user pick a day, starting from initial; null when cancelled. */
    public static Date showDateDialog(Component parent, String title, Date initial, boolean flag) {
        JSpinner spinner = new JSpinner(new SpinnerDateModel(initial == null ? new Date() : initial,
                null, null, Calendar.DAY_OF_MONTH));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));
        int answer = JOptionPane.showConfirmDialog(parent, spinner, title,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer != JOptionPane.OK_OPTION) {
            return null;
        }
        try {
            spinner.commitEdit();
        } catch (ParseException e) {
            // The text was not a date; the last valid value stands.
        }
        return (Date) spinner.getValue();
    }
}

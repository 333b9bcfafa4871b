/*
 * Static helpers that show modal JOptionPane dialogs with no parent component, used to warn about
 * rejected values and to ask a yes/no question.
 */
package jallevo.table;

import javax.swing.JOptionPane;

public class mfHelper {

    /**
     * The OK/Cancel choice is discarded, so either button just closes the warning.
     */
    public static void showWarningMessage(double newVal) {
        JOptionPane.showConfirmDialog((java.awt.Component) null,
                "The value " + Double.toString(newVal) + " is out of [max, min] interval. \n " +
                "First of all, you should edit min/max text field",
                "Cannot perform", JOptionPane.OK_CANCEL_OPTION);
    }

    public static void showWarningMessageLeftRight(double newVal, double left, double right) {
        JOptionPane.showConfirmDialog((java.awt.Component) null,
                "The value " + Double.toString(newVal) + " is out of " +
                "[" + Double.toString(left) + ", " + Double.toString(right) + "] interval. \n ",
                "Cannot perform", JOptionPane.OK_CANCEL_OPTION);
    }

    /**
     * Returns the chosen option's index: 0 for "Yes, please" or 1 for "No, thanks", which is also
     * the preselected default. Closing the dialog returns JOptionPane.CLOSED_OPTION.
     */
    public static int askHowToPerformUnConvexFuzzyNumber() {
        Object[] options = {"Yes, please", "No, thanks" };
        int n = JOptionPane.showOptionDialog((java.awt.Component) null,
                "The FuzzyNumber is unconvex, would you like to turn it to convex one?",
                "Piecewise Fuzzy Number", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, options, options[1]);
        return n;
    }
}

/*
 * Declares one method, Do, taking no arguments and returning nothing, for callers to implement.
 */
package com.fenmevan.agecalculator.alertdialog;

public interface ButtonClick {
    void Do();
}

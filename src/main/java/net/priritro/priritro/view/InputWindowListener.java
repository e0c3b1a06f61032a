/*
 * Callback pair for an input window being shown or hidden.
 */
package net.priritro.priritro.view;

public interface InputWindowListener {
    public void show();
    public void hidden();
}

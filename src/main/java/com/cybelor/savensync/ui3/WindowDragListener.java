/*
 * Lets a window be dragged by a component. A press raises the window and records the pointer
 * offset. Each drag moves the window by the pointer's shift from that offset, and release stops
 * the tracking.
 */
package com.cybelor.savensync.ui3;

import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

public final class WindowDragListener extends MouseInputAdapter {
    
    private int pressX;
    private int pressY;
    private boolean dragging;
    private Window window;

    public WindowDragListener(Window parentWindow) {
        this.window = parentWindow;
    }

    @Override
    public final void mouseDragged(MouseEvent evt) {
        if (dragging) {
            // Event coordinates are relative to the component, so pressing at (10,5) and dragging
            // to (15,8) moves the window by (5,3).
            window.setLocation(evt.getX() - pressX + window.getX(), evt.getY() - pressY + window.getY());
         }
    }

    @Override
    public final void mousePressed(MouseEvent evt) {
        window.toFront();
         pressX = evt.getX();
         pressY = evt.getY();
        dragging = true;
    }

    @Override
    public final void mouseReleased(MouseEvent evt) {
        dragging = false;
    }
}

package com.cybelor.savensync.wizard.pages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the "Yes" button of the add-folder page; currently does nothing.
 * */
final class AddFolderListener implements ActionListener 
{

    /**
     * Holds the page whose Yes button this listener is registered on, so a handler can reach that
     * page.
     */
    private AddFolderPanel panel;
    
    AddFolderListener(AddFolderPanel panel)
    {
        this.panel = panel;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) 
    {
        
    }
}

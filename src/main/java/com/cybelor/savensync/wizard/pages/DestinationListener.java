package com.cybelor.savensync.wizard.pages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the Amazon storage check box; currently does nothing.
 * */
final class DestinationListener implements ActionListener 
{

    /**
     * Holds the page whose Amazon check box this listener is registered on.
     */
    private DestinationPanel panel;
    
    DestinationListener(DestinationPanel panel)
    {
        this.panel = panel;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) 
    {
        
    }
}

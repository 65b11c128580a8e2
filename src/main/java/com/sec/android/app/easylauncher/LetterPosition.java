/*
 * Holds a range start, a range end and a chosen index, tied to one AlphabeticalListIndicator.
 */
package com.sec.android.app.easylauncher;

class LetterPosition {
    public int rangeStart;
    public int rangeEnd;
    public int chosenIndex;
    final AlphabeticalListIndicator indicator;
    
    LetterPosition(AlphabeticalListIndicator indicator)
    {
        this.indicator = indicator;
        
    }
}

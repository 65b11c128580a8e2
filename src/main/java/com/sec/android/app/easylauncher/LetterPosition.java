package com.sec.android.app.easylauncher;

class LetterPosition {
    public int letterIndex;
    public int offsetX;
    public int offsetY;
    final AlphabeticalListIndicator indicator;
    
    LetterPosition(AlphabeticalListIndicator alphabeticallistindicator)
    {
        indicator = alphabeticallistindicator;
        
    }
}

package com.obvenia.pos.ui.constants;

/**
 * Size and place of the POS screens: the 1024x768 screen layout, at the top left corner.
 */
public class UISettings {

    public static final int FRAME_WIDTH = 1024;
    public static final int FRAME_HEIGHT = 768;
    public static final int FRAME_X_POSITION = 0;
    public static final int FRAME_Y_POSITION = 0;
}

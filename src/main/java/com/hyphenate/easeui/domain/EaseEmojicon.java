package com.hyphenate.easeui.domain;

/**
 * One expression of the chat input's expression panel.
 */
public class EaseEmojicon {

    private final String name;
    private final String emojiText;

    public EaseEmojicon(String name, String emojiText) {
        this.name = name;
        this.emojiText = emojiText;
    }

    public String getName() {
        return name;
    }

    public String getEmojiText() {
        return emojiText;
    }
}

/*
 * Pairs a SlideView with an EMConversation through public fields that are set once in the
 * constructor, with no getters or setters.
 */
package com.vellabex.app.info;

import com.easemob.chat.EMConversation;
import com.vellabex.app.activity.view.SlideView;

public class ChatMessageInfo {
    public SlideView mSlideView;
    public EMConversation mEmConversation;

    public ChatMessageInfo(SlideView slideView, EMConversation emConversation) {
        this.mSlideView = slideView;
        this.mEmConversation = emConversation;
    }
}

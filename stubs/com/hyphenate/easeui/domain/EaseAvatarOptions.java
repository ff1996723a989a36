// Stand-in for EaseUI's EaseAvatarOptions: how chat avatars are drawn.
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {
    private int avatarShape;

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }
}

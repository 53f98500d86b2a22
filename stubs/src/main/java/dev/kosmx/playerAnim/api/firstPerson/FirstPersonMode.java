// Stand-in for PlayerAnimator's FirstPersonMode: whether the player is being rendered for the first-person view.
package dev.kosmx.playerAnim.api.firstPerson;

public enum FirstPersonMode {
    NONE, VANILLA, THIRD_PERSON_MODEL, DISABLED;

    private static boolean firstPersonPass;

    public static boolean isFirstPersonPass() {
        return firstPersonPass;
    }

    public static void setFirstPersonPass(boolean firstPersonPass) {
        FirstPersonMode.firstPersonPass = firstPersonPass;
    }
}

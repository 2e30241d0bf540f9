package unnamed;

/** How a locked entry is unlocked. Free entries leave FilterInfo.lockType null. */
public enum LockType {
    LOCK_WATCHADVIDEO
}

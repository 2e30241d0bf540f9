package unnamed;

/** Base of everything lockable; lockType null means free. */
public abstract class LockInfo {
    public LockType lockType;
    public String thumbnailPath;

    /** The preview is the thumbnail. */
    public String getPreviewPath() {
        return thumbnailPath;
    }
}

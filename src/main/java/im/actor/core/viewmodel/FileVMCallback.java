package im.actor.core.viewmodel;

/**
 * The callback of a FileVM: told the file's state when it is bound and each change after, until
 * the FileVM is detached.
 */
public interface FileVMCallback extends FileCallback {
}

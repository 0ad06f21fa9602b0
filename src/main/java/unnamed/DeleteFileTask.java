/*
 * Deletes a path depth-first, children before their folder, so folders are empty by the time they
 * are removed.
 */
package unnamed;

import java.io.File;

/**
 * Deletes a file, or a folder with everything in it.
 */
public class DeleteFileTask implements Runnable {
    public final File file;

    public DeleteFileTask(File file) {
        this.file = file;
    }

    @Override
    public void run() {
        delete(file);
    }

    private static void delete(File file) {
        // Null for a plain file or an unlistable folder, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The boolean result is ignored; a failed delete is silent.
        file.delete();
    }
}

/*
 * Watches a directory tree by creating one SingleFileObserver for each directory found when
 * startWatching runs. Each of these forwards its events, with a full path, to this object's
 * onEvent, which passes only CREATE events to the listener. The tree is walked once, so
 * directories created later are watched only after startWatching is called again.
 */
package vn.soltarix.mediapicker.utils;

import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Watches a folder and all its sub-folders for the given events and reports created files.
 */
public class RecursiveFileObserver extends FileObserver {

    public interface OnFileCreatedListener {
        void onFileCreate(File file);
    }

    private final String mPath;
    private final int mMask;
    private final List<SingleFileObserver> mObservers = new ArrayList<>();
    private OnFileCreatedListener mListener;

    public RecursiveFileObserver(String path, int mask) {
        super(path, mask);
        mPath = path;
        mMask = mask;
    }

    public void setFileCreatedListener(OnFileCreatedListener listener) {
        mListener = listener;
    }

    @Override
    public void startWatching() {
        // Stops and drops any earlier observers so that repeated calls do not watch a directory
        // twice.
        stopWatching();
        Stack<String> stack = new Stack<>();
        stack.push(mPath);
        while (!stack.isEmpty()) {
            String parent = stack.pop();
            SingleFileObserver observer = new SingleFileObserver(parent, mMask);
            mObservers.add(observer);
            File[] files = new File(parent).listFiles();
            // listFiles returns null for a path it cannot list; that path is still watched but not
            // descended into.
            if (files == null) continue;
            for (File f : files) {
                // Directories whose names start with a dot are skipped, along with their whole
                // subtrees.
                if (f.isDirectory() && !f.getName().startsWith(".")) stack.push(f.getPath());
            }
        }
        // Watching starts only after the whole tree has been collected.
        for (SingleFileObserver o : mObservers) o.startWatching();
    }

    @Override
    public void stopWatching() {
        for (SingleFileObserver o : mObservers) o.stopWatching();
        mObservers.clear();
    }

    @Override
    public void onEvent(int event, String path) {
        // Only the CREATE bit is tested, so other events in the mask, such as MOVED_TO, are
        // dropped here.
        if ((event & FileObserver.CREATE) != 0 && mListener != null && path != null) {
            mListener.onFileCreate(new File(path));
        }
    }

    private class SingleFileObserver extends FileObserver {
        private final String mDir;

        SingleFileObserver(String path, int mask) {
            super(path, mask);
            mDir = path;
        }

        @Override
        public void onEvent(int event, String path) {
            // Joins the watched directory and the relative name; for example, /sdcard/DCIM and
            // a.jpg give /sdcard/DCIM/a.jpg.
            RecursiveFileObserver.this.onEvent(event, path == null ? null : mDir + File.separator + path);
        }
    }
}

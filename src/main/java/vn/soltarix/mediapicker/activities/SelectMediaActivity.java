/*
 * Lets a caller start photo capture through the device camera app and records which files appear
 * on external storage while it runs. open starts the activity with MediaOptions in the intent.
 * takePhoto picks a target file from those options or a default one, launches the camera, and
 * starts a background task that watches external storage for file creation. The listener collects
 * the created files into a list, and the photo target and options survive recreation through the
 * saved-state bundle. onDestroy stops both the task and the watcher.
 */
package vn.soltarix.mediapicker.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.R;
import vn.soltarix.mediapicker.utils.MediaUtils;
import vn.soltarix.mediapicker.utils.RecursiveFileObserver;

/**
 * This activity provide some way to select photos or videos from device.
 */
public class SelectMediaActivity extends Activity{
    /**
     * Bundle key for the camera's target file, written in onSaveInstanceState and read back in
     * getSaveBundle.
     */
    private static final String KEY_PHOTOFILE_CAPTURE = "key_photofile_capture";
    public static final String EXTRA_MEDIA_OPTIONS = "extra_media_options";
    private MediaOptions mMediaOptions;
    private File mPhotoFileCapture;
    private FileObserverTask mFileObserverTask;
    private static final int REQUEST_PHOTO_CAPTURE = 100;
    private static final int REQUEST_VIDEO_CAPTURE = 200;
    private List<File> mFilesCreatedWhileCapturePhoto;
    private RecursiveFileObserver mFileObserver;
    private View mediaPickerFragment;
    private Button send;
	private RelativeLayout iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
    }

    @Override
    protected void onDestroy() {
        // Cancelling the task and stopping the observer ends file-creation callbacks once the
        // activity is gone.
        if (mFileObserverTask != null) {
            mFileObserverTask.cancel(true);
        }
        if (mFileObserver != null) {
            mFileObserver.stopWatching();
        }
        super.onDestroy();
    }
 
    /**
     * Saved state wins over the intent; on a first start the options must come from the intent,
     * and a missing value throws.
     */
    private void getSaveBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mMediaOptions = savedInstanceState.getParcelable(EXTRA_MEDIA_OPTIONS);
            mPhotoFileCapture = (File)savedInstanceState.getSerializable(KEY_PHOTOFILE_CAPTURE);
        } else {
            mMediaOptions = getIntent().getParcelableExtra(EXTRA_MEDIA_OPTIONS);
            if (mMediaOptions == null) {
                throw new IllegalArgumentException("MediaOptions must be not null, you should use MediaPickerActivity" +
                        ".open(Activity activity, int requestCode,MediaOptions options) method instead.");
            }
        }
    }

    public static void open(Activity activity, int requestCode, MediaOptions mediaOptions) {
        Intent intent = new Intent(activity, SelectMediaActivity.class);
        intent.putExtra(EXTRA_MEDIA_OPTIONS, mediaOptions);
        activity.startActivityForResult(intent, requestCode);
    }

    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an activity that handles image capture, nothing is launched and no target file
        // is chosen.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = mMediaOptions.getPhotoFile();
            // A caller-supplied photo file takes priority; if the default file can't be created,
            // the stack trace is printed and photoFile stays null, so the capture is skipped.
            if (photoFile == null) {
                try {
                    photoFile = MediaUtils.createDefaultImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (photoFile != null) {
                mPhotoFileCapture = photoFile;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_PHOTO_CAPTURE);

                // The watcher starts right after the camera is launched, so files the camera app
                // writes under external storage are recorded.
                mFileObserverTask = (FileObserverTask) new FileObserverTask().execute();
            }
        }
    }

    private class FileObserverTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) return null;

            // The observer is created once and reused; later captures only restart watching on it.
            if (mFileObserver == null) {
                mFileObserver = new RecursiveFileObserver(Environment
                        .getExternalStorageDirectory().getAbsolutePath(), FileObserver.CREATE);
                mFileObserver.setFileCreatedListener(mOnFileCreatedListener);

            }
            mFileObserver.startWatching();
            return null;
        }
    }
 
    private RecursiveFileObserver.OnFileCreatedListener mOnFileCreatedListener = new RecursiveFileObserver
            .OnFileCreatedListener() {
        @Override
        public void onFileCreate(File file) {
            // The list is created on the first event and then keeps each reported file in arrival
            // order, duplicates included.
            if (mFilesCreatedWhileCapturePhoto == null) {
                mFilesCreatedWhileCapturePhoto = new ArrayList<>();
            }
            mFilesCreatedWhileCapturePhoto.add(file);
        }
    };
    
    private void initView() {
		iv_back = (RelativeLayout) findViewById(R.id.iv_back);
		send = (Button) findViewById(R.id.send);
	}

	private void inutListners() {
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}

	private void initData() {
		mediaPickerFragment = findViewById(R.id.mediaPickerFragment);
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are restored by getSaveBundle, so a capture in progress keeps its target
        // file across recreation.
        outState.putParcelable(EXTRA_MEDIA_OPTIONS, mMediaOptions);
        outState.putSerializable(KEY_PHOTOFILE_CAPTURE, mPhotoFileCapture);
    }
}

/*
 * Starts or resumes the upload and release of circle posts on a background worker thread. A post
 * passed in is saved as uploading, and its local files become FilesToBlockDto rows that the upload
 * services read. With no post, the pending uploads and releases are started again. A post ends up
 * in ReleaseService either directly, when it has no local file, or through the upload services.
 */
package com.belviro.android.circle.release;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleType;
import com.belviro.android.circle.dto.PicCircleEntity;
import com.belviro.android.circle.dto.VideoCircleEntity;
import com.belviro.android.circle.utils.CircleEntityUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * First step of posting to a circle. With a new post (from CircleReleaseActivity) it stores the
 * post locally as uploading, records its local pictures (one block each) or its video (one block
 * per chunk) in the FilesToBlockDto table and starts UploadImageService / UploadVideoService,
 * which hand the post to ReleaseService once its files are on the server; a post without local
 * files goes to ReleaseService at once. Without a post (pull to refresh, login) it resumes what
 * is pending: the uploads left over and the posts ready or failed to release.
 */
public class PreReleaseService extends IntentServiceCompatO {

    /**
     * Extra that carries the serialized post; when the extra is absent, onHandleIntent takes the
     * resume path.
     */
    private static final String KEY_CIRCLE_ENTITY = "circleEntity";

    public PreReleaseService() {
        super("PreReleaseService");
    }

    /**
     * A null post starts the service with no extra, which asks it to resume pending work instead
     * of posting.
     */
    public static void startServiceCircle(Context context, CircleEntity circleEntity) {
        Intent intent = new Intent(context, PreReleaseService.class);
        if (circleEntity != null) {
            intent.putExtra(KEY_CIRCLE_ENTITY, circleEntity);
        }
        startService(context, intent);
    }

    @Override
    public void setId() {
        // The service id is looked up in ServiceIdConst.serviceIds by this class's fully qualified
        // name.
        id = ServiceIdConst.serviceIds.get(PreReleaseService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Asks for the intent to be delivered again if the process dies before onHandleIntent
        // returns, so a post that was half prepared is prepared again.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Nothing is done while logged out, because both paths stamp or read data for the
        // logged-in user.
        if (intent == null || !NewApplication.instance.isLogin()) {
            return;
        }
        CircleEntity circleEntity = (CircleEntity) intent.getSerializableExtra(KEY_CIRCLE_ENTITY);
        if (circleEntity == null) {
            resumePending();
        } else {
            preRelease(circleEntity);
        }
    }

    /**
     * The upload services are started without arguments and work from the stored blocks. Posts in
     * either ready status are each handed to ReleaseService, with the re-releasing ones first.
     */
    private void resumePending() {
        UploadImageService.startService(this);
        UploadVideoService.startService(this);
        List<CircleEntity> pending = new ArrayList<>();
        pending.addAll(CircleEntityUtils.getInstance().getDatasByStatus(CircleEntity.STATUS_OF_RERELEASEING));
        pending.addAll(CircleEntityUtils.getInstance().getDatasByStatus(CircleEntity.STATUS_OF_PRERELEASE));
        for (CircleEntity entity : pending) {
            ReleaseService.startService(this, entity);
        }
    }

    /**
     * The post is saved or updated before any block is built, because every block carries
     * circleEntity.getId() as its subjectId.
     */
    private void preRelease(CircleEntity circleEntity) {
        String loginUserName = NewApplication.instance.getLoginUserName();
        circleEntity.setLoginUser(loginUserName);
        circleEntity.setStates(CircleEntity.STATUS_OF_UPLOADING);
        if (circleEntity.getId() == null) {
            CircleEntityUtils.getInstance().saveData(circleEntity);
        } else {
            CircleEntityUtils.getInstance().updateData(circleEntity);
        }
        List<FilesToBlockDto> blocks = new ArrayList<>();
        // Enum.valueOf throws on a name that is not a constant. A type other than PIC or VIDEO
        // builds no blocks and is released at once.
        EnumLocalCircleType type = EnumLocalCircleType.valueOf(circleEntity.getCircleType());
        if (type == EnumLocalCircleType.PIC) {
            String picUrls = ((PicCircleEntity) circleEntity).getCirclePicUrl();
            if (!TextUtils.isEmpty(picUrls)) {
                for (String path : picUrls.split(";")) {
                    if (isLocalFile(path)) {
                        blocks.add(new FilesToBlockDto.Builder().path(path).orignalPath(path).chunk(0).chunks(1)
                                .states(0).subjectId(circleEntity.getId()).circleType(type.name())
                                .userId(loginUserName).build());
                    }
                }
            }
        } else if (type == EnumLocalCircleType.VIDEO) {
            String path = ((VideoCircleEntity) circleEntity).getCircleVideoUrl();
            if (isLocalFile(path)) {
                FileAccessI fileAccessI = null;
                try {
                    // FileAccessI splits the video into chunks; one block per chunk index from 0
                    // to chunks-1 is built, all with the same path. If the count is zero, no
                    // blocks are built and the post is released directly.
                    fileAccessI = new FileAccessI(path, 0L);
                    int chunks = fileAccessI.getChunks();
                    for (int chunk = 0; chunk < chunks; chunk++) {
                        blocks.add(new FilesToBlockDto.Builder().path(path).orignalPath(path).chunk(chunk).chunks(chunks)
                                .states(0).subjectId(circleEntity.getId()).circleType(type.name())
                                .userId(loginUserName).build());
                    }
                } catch (IOException e) {
                    // After a read failure the post stays saved as uploading, and no block or
                    // service is started for it.
                    e.printStackTrace();
                    return;
                } finally {
                    // The file is closed on both the success and the failure path.
                    if (fileAccessI != null) fileAccessI.closeQuetly();
                }
            }
        }
        // No local file to upload, so the post is marked with the status that resumePending
        // collects and is handed to ReleaseService directly.
        if (blocks.isEmpty()) {
            circleEntity.setStates(CircleEntity.STATUS_OF_RERELEASEING);
            CircleEntityUtils.getInstance().updateData(circleEntity);
            ReleaseService.startService(this, circleEntity);
            return;
        }
        // Blocks are stored before the upload service starts, so the service finds them; a
        // non-empty list here means the type is PIC or VIDEO.
        FilesToBlockDtoInstance.INSTANCE.saveBatch(blocks);
        if (type == EnumLocalCircleType.PIC) {
            UploadImageService.startService(this);
        } else {
            UploadVideoService.startService(this);
        }
    }

    private static boolean isLocalFile(String path) {
        // Treats a path as local only if it is non-empty, does not start with "http" (which also
        // covers https), and names an existing regular file.
        return !TextUtils.isEmpty(path) && !path.startsWith("http") && new File(path).isFile();
    }
}

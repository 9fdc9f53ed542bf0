package com.belviro.android.sensor;

/**
 * EventBus events of the Ezviz screens.
 */
public class EzEventMsg {

    /** A device or detector was deleted; isGateway tells a gateway delete apart. */
    public static class EzDeleteDeviceEvent {
        public boolean isGateway;

        public EzDeleteDeviceEvent(boolean isGateway) {
            this.isGateway = isGateway;
        }
    }

    /** A gateway/camera (isGateWay) or a detector was renamed to reName. */
    public static class EzRenameDeviceEvent {
        public boolean isGateWay;
        public String reName;

        public EzRenameDeviceEvent(boolean isGateWay, String reName) {
            this.isGateWay = isGateWay;
            this.reName = reName;
        }
    }

    /** The gateway's defence mode changed (0 sleep, 8 at home, 16 outside). */
    public static class EzBoxDefenceModeChangeEvent {
        public int defenceMode;

        public EzBoxDefenceModeChangeEvent(int defenceMode) {
            this.defenceMode = defenceMode;
        }
    }

    /** A detector's arming flag changed. */
    public static class EzDetectorDefenceModeChangeEvent {
    }

    /** The gateway's alarm sound changed. */
    public static class EzAlertSoundChangeEvent {
        public int soundMode;

        public EzAlertSoundChangeEvent(int soundMode) {
            this.soundMode = soundMode;
        }
    }

    /** A snapshot was saved at imgPath. */
    public static class EzCaptureSuccess {
        public String imgPath;

        public EzCaptureSuccess(String imgPath) {
            this.imgPath = imgPath;
        }
    }

    /** PTZ direction command (0 up, 1 down, 2 left, 3 right, -1 none) and its error code. */
    public static class EzCameraCloudOritentionChanged {
        public int command;
        public int errorCode;

        public EzCameraCloudOritentionChanged(int command, int errorCode) {
            this.command = command;
            this.errorCode = errorCode;
        }
    }

    public static class EzCameraCloudOritentionSucceed {
    }

    public static class EzCameraCloudOritentionFailed {
        public int arg1;

        public EzCameraCloudOritentionFailed(int arg1) {
            this.arg1 = arg1;
        }
    }

    public static class EzControlCloseClick {
    }

    public static class EzLandscapeClick {
    }
}

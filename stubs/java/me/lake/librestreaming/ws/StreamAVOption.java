// Stand-in for the librestreaming push settings me.lake.librestreaming.ws.StreamAVOption (plain values).
package me.lake.librestreaming.ws;

public class StreamAVOption {
    public int cameraIndex = 1;
    public int previewWidth = 480;
    public int previewHeight = 640;
    public int videoWidth = 480;
    public int videoHeight = 640;
    public int videoBitrate = 300 * 1024;
    public int videoFramerate = 20;
    public int videoGOP = 1;
    public String streamUrl = "";
}

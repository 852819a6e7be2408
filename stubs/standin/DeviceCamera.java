package standin;

import java.io.File;

/**
 * Stand-in for the phone's camera, a device this build has no access to. What the camera sees is
 * the picture file named by the run's setting {@code standin.camera} (a system property); with no
 * such file it sees nothing. The photo screen and the code scanner take their pictures from here.
 */
public final class DeviceCamera {

    public static final String SETTING = "standin.camera";

    private DeviceCamera() {
    }

    /**
     * The picture in front of the camera, or null when the run names none that exists.
     */
    public static File picture() {
        String path = System.getProperty(SETTING);
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }
}

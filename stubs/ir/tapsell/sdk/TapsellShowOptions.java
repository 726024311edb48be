// Stand-in for the Tapsell SDK's show options (ir.tapsell.sdk.TapsellShowOptions).
package ir.tapsell.sdk;

public class TapsellShowOptions {
    public boolean immersiveMode, backDisabled, showDialog;
    public int rotationMode;

    public void setImmersiveMode(boolean value) { immersiveMode = value; }

    public void setBackDisabled(boolean value) { backDisabled = value; }

    public void setRotationMode(int value) { rotationMode = value; }

    public void setShowDialog(boolean value) { showDialog = value; }
}

/*
 * Holds a global ads-mute flag, true until SetMute changes it, and reads the system display
 * density.
 */
package belvirex.pop.bubblegames.customads;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class StaticData {

    public static boolean IsAdsMute = true;

    public static void SetMute(boolean IsMute){
        IsAdsMute = IsMute;
    }

    public static float GetDensity(){

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.density;
    }
}

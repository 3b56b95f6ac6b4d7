import com.nokia.mid.ui.DeviceControl;

////////////////////////////////////////////////////////////////////////////////
// ĐIỆN THOẠI HÃNG NOKIA
////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////
//// SỬ DỤNG LỚP DeviceControl THƯ VIỆN  com.nokia.mid.ui.DeviceControl
///////////////////////////////////////////////////////////////////////////
class Lib_nokia{
    //BẬT RUNG VỚI CƯỜNG ĐỘ freq (0 <= freq <= 100) TRONG duration (MILLISECONDS)
    public static void vibro_start(int freq, int duration) {
        // Nokia's API throws IllegalArgumentException for freq outside 0 to 100 or a negative
        // duration, so callers must stay in range.
        DeviceControl.startVibra(freq, duration);
    }

    //TẮT RUNG
    public static void vibro_stop()
    {
        DeviceControl.stopVibra();
    }

    //NHÁY ĐÈN TRONG interval (MILLISECONDS)
    public static void light_flash(int interval){
        DeviceControl.flashLights(interval);
    }

    //ĐẶT ĐỘ SÁNG brightness CHO ĐÈN flag
    public static void light_set(int flag, int brightness){
        // Light 0 is the display backlight; brightness runs 0 to 100, and 0 turns it off.
        DeviceControl.setLights(flag, brightness);
    }
}

/*
 * Wraps lists of device or group records so callers can filter, sort and split them through
 * chained calls, and supplies the comparators for this. A DeviceList holds either a device list or
 * a group list. The device methods work on devices, sortGroups works on groups, and the list left
 * unset stays null. Both kinds of sort rank entries by the weight from mapDesignationType, higher
 * first, and break ties by name. NameComparator orders areas, scenes, schedules, gateways,
 * accounts and list items by collated name.
 */
package app.device;

import android.content.Context;

import com.soldavel.ilightsinv2.R;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.model.AccountInfo;
import app.model.AreaInfo;
import app.model.DeviceListItem;
import app.model.SceneInfo;
import app.model.ScheduleInfo;

import app.model3.DeviceInfo;
import app.model3.Gateway;

public class DeviceListFactory {

    /**
     * The wrapper keeps the caller's list itself, so later filtering and sorting change that same
     * list.
     */
    public static DeviceList forDevices(ArrayList<DeviceInfo> devices) {
        return new DeviceList(devices);
    }

    /**
     * The boolean passed on only picks the group constructor; devices stays null, so of the list
     * operations only sortGroups applies to the result.
     */
    public static DeviceList forGroups(ArrayList<DeviceListItem> groups) {
        return new DeviceList(groups, true);
    }

    /** The same as {@link #forDevices}. */
    public static DeviceList ofDevices(ArrayList<DeviceInfo> devices) {
        return forDevices(devices);
    }

    /** The same as {@link #forGroups}. */
    public static DeviceList ofGroups(ArrayList<DeviceListItem> groups) {
        return forGroups(groups);
    }

    /** Like {@link #forDevices}, as a {@link Builder}. */
    public static Builder setDevices(ArrayList<DeviceInfo> devices) {
        return new Builder(devices);
    }

    /**
     * A device list whose {@link #result} is the wrapped list. It is the list given to
     * {@link #setDevices}, sorted in place by sortByDeviceOrGroup; expandDevices swaps in a new
     * list, which {@link #devices} then holds and result does not.
     */
    public static class Builder extends DeviceList {
        public final ArrayList<DeviceInfo> result;

        private Builder(ArrayList<DeviceInfo> devices) {
            super(devices);
            this.result = devices;
        }

        /** Sorts the devices as {@link DeviceList#sortDevices} does. */
        public Builder sortByDeviceOrGroup() {
            sortDevices();
            return this;
        }
    }

    /**
     * Orders one kind of model object by name, with the kind chosen by sortType; both compared
     * objects must be of that kind or the casts fail.
     */
    public static class NameComparator implements Comparator<Object> {

        /**
         * 1 selects areas, 2 scenes, 3 schedules, 4 gateways, 5 accounts and 6 list items by
         * schedule name; any other value leaves both names empty, so every pair compares equal.
         */
        public static int sortType = 0x00000001;

        public NameComparator(int sType) {
            sortType = sType;
        }

        @Override
        public int compare(Object o1, Object o2) {

            String name1 = "";
            String name2 = "";

            switch (sortType){
                case 1:
                    name1 = ((AreaInfo) o1).getAreaName();
                    name2 = ((AreaInfo) o2).getAreaName();
                    break;
                case 2:
                    name1 = ((SceneInfo) o1).getSceneName();
                    name2 = ((SceneInfo) o2).getSceneName();
                    break;
                case 3:
                    name1 = ((ScheduleInfo)o1).getScheduleName();
                    name2 = ((ScheduleInfo)o2).getScheduleName();
                    break;
                case 4:
                    // Gateway and account names go through FormatHelper.formatName before
                    // comparison; the other kinds are compared raw.
                    name1 = FormatHelper.formatName(((Gateway) o1).getGatewayName());
                    name2 = FormatHelper.formatName(((Gateway) o2).getGatewayName());
                    break;
                case 5:
                    name1 = FormatHelper.formatName(((AccountInfo) o1).getAccountName());
                    name2 = FormatHelper.formatName(((AccountInfo) o2).getAccountName());
                    break;
                case 6:
                    name1 = ((DeviceListItem)o1).scheduleName;
                    name2 = ((DeviceListItem)o2).scheduleName;
                    break;

            }

            // Collator.getInstance follows the default locale, so the order is language-aware
            // rather than by char code; the result is folded to -1, 0 or 1.
            Collator collator = Collator.getInstance();
            if(collator.compare(name1,name2)<0)
                return -1;
            else if(collator.compare(name1,name2)>0)
                return 1;
            else
                return 0;

        }


    }

    /**
     * Holds exactly one of devices and groups, depending on the constructor. Filtering and sorting
     * rearrange the held list in place, expandDevices rebinds it, and each returns this for
     * chaining.
     */
    public static class DeviceList {

        public ArrayList<DeviceInfo> devices;

        private DeviceList(ArrayList<DeviceInfo> devices) {
            this.devices = devices;
        }

        public ArrayList<DeviceListItem> groups;

        private DeviceList(ArrayList<DeviceListItem> groups, boolean isGroup) {
            this.groups = groups;
        }


        /*
         * removeOrRetain 为 true 时移除类型不在 types 中的设备，否则移除类型在 types 中的设备。
         * mode 为 true 时，类型 19 的六情景开关不会被移除。
         * */
        public final DeviceList filterByType(boolean mode, boolean removeOrRetain, int... types) {
            // The varargs go into a set for quick lookups, and duplicates collapse. With an empty
            // types, removeOrRetain true removes every device (apart from the mode exemption) and
            // false removes none.
            Set<Integer> typeSet = new HashSet<>();
            for (int t : types)
                typeSet.add(t);
            // Removal goes through the iterator so the list can shrink during traversal without a
            // ConcurrentModificationException.
            Iterator<DeviceInfo> it = devices.iterator();
            while (it.hasNext()) {
                DeviceInfo deviceInfo = it.next();
                int deviceType = deviceInfo.getDeviceType();
                // Example: types {1, 2} with removeOrRetain true marks a type 5 device for removal
                // and keeps a type 1 device; with false it is the reverse.
                boolean constains = removeOrRetain ? !typeSet.contains(deviceType) : typeSet.contains(deviceType);
                if(mode) {
                    // Only type 19 devices that report isSixSceneOnOffDevice escape; any other
                    // marked type 19 device is removed like the rest.
                    if(constains && !(deviceType == 19 && deviceInfo.isSixSceneOnOffDevice())) {
                        it.remove();
                    }
                }
                else {
                    if (constains)
                        it.remove();
                }
            }
            return this;
        }

        public DeviceList sortDevices() {
            // The comparator is created once and shared. The second null check inside the lock
            // stops two threads from both creating it, and the volatile field makes the finished
            // instance visible to other threads.
            if (DeviceOrderComparator.instance == null) {
                synchronized (DeviceOrderComparator.class) {
                    if (DeviceOrderComparator.instance == null) {
                        DeviceOrderComparator.instance = new DeviceOrderComparator();
                    }
                }
            }
            // Collections.sort is stable and sorts the held list in place, so devices of equal
            // rank keep their earlier relative order.
            Collections.sort(devices, DeviceOrderComparator.instance);
            return this;
        }

        public DeviceList sortGroups() {
            // Uses the same lazy shared creation as sortDevices; groups must be set, which only
            // the group constructor does.
            if (ItemOrderComparator.instance == null) {
                synchronized (ItemOrderComparator.class) {
                    if (ItemOrderComparator.instance == null) {
                        ItemOrderComparator.instance = new ItemOrderComparator();
                    }
                }
            }
            Collections.sort(groups, ItemOrderComparator.instance);
            return this;
        }

        /**
         * 把类型在 types 中的复合设备拆分为传感器、灯光或开关等条目；类型不在 types 中的设备原样保留，
         * types 中未处理的类型（组除外）不保留。
         * mergeSwitchState 为 false 时，带开关的类型 4 设备拆出的是开关条目而不是灯光条目。
         * */
        public DeviceList expandDevices(Context context, boolean mergeSwitchState, int... types) {
            // A new list is built and swapped in at the end, so the caller's list is not
            // reordered. Objects changed in place (type 19) are still shared with it.
            ArrayList<DeviceInfo> list = new ArrayList<>();
            Set<Integer> set = new HashSet<>();
            for (int type : types)
                set.add(type);
            // Input order is kept: the entries that replace a device are appended where that
            // device stood.
            for (DeviceInfo deviceInfo : devices) {
                int deviceType = deviceInfo.getDeviceType();
                if (set.contains(deviceType)) /* 需要展开的类型 */ {
                    // A type 1 group falls through to case 1, so it is kept and may also get a
                    // discharge switch entry.
                    if (deviceInfo.isGroup() && deviceType != 1) /* 组原样保留（类型 1 除外） */ {
                        list.add(deviceInfo);
                        continue;
                    }

                    switch (deviceType) {

                        /* 原样保留，放电型再追加一个开关条目 */
                        case 1: {
                            // The original goes in before cloning, so it stays even if clone
                            // throws. The extra entry is a copy with designation type 18 and a
                            // name suffixed with the discharge label.
                            list.add(deviceInfo);
                            if (!deviceInfo.isDischargeType())
                                break;
                            try {
                                DeviceInfo dischargeInfo = deviceInfo.clone();
                                dischargeInfo.setDesignationDeviceImage(R.drawable.ic_switch_one);
                                dischargeInfo.setDesignationDeviceType(18);
                                dischargeInfo.setDesignationDeviceName(deviceInfo.getDisplayName(context) + " - " + context.getString(R.string.dischargeOnOff));
                                list.add(dischargeInfo);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }

                        /* 只保留六情景开关，设计类型设为 12 */
                        case 19: {
                            if (deviceInfo.isSixSceneOnOffDevice()) {
                                // This changes the original object, not a copy, so designation
                                // type 12 is also seen through the caller's list; type 19 devices
                                // that are not six-scene switches are dropped.
                                deviceInfo.setDesignationDeviceType(12);
                                list.add(deviceInfo);
                            }
                            break;
                        }

                        /* 拆分为传感器条目和灯光条目 */
                        case 6:
                        case 7: {
                            try {
                                DeviceInfo sensorInfo = deviceInfo.clone();
                                sensorInfo.setDesignationDeviceImage(R.drawable.ic_motion_sensor);
                                // Type 7 yields a sensor entry 70001 and a light entry 2, and type
                                // 6 yields 60001 and 1; mapDesignationType ranks 70001 with 7 and
                                // 60001 with 6.
                                if (deviceType == 7)
                                    sensorInfo.setDesignationDeviceType(70001);
                                else
                                    sensorInfo.setDesignationDeviceType(60001);
                                sensorInfo.setDesignationDeviceName(deviceInfo.getDisplayName(context) + " - " + context.getString(R.string.sensor));
                                list.add(sensorInfo);

                                DeviceInfo lightInfo = deviceInfo.clone();
                                if (deviceType == 7) {
                                    lightInfo.setDesignationDeviceImage(R.drawable.ic_double_color_light);
                                    lightInfo.setDesignationDeviceType(2);
                                }
                                else
                                {
                                    lightInfo.setDesignationDeviceImage(R.drawable.ic_single_color_light);
                                    lightInfo.setDesignationDeviceType(1);
                                }
                                lightInfo.setDesignationDeviceName(deviceInfo.getDisplayName(context) + " - " + context.getString(R.string.light));
                                list.add(lightInfo);
                            }
                            catch (Exception e) {
                                // If the second clone throws, the sensor entry already added stays
                                // and no light entry follows it.
                                e.printStackTrace();
                            }
                            break;
                        }

                        /* 拆分为传感器条目和灯光（或开关）条目 */
                        case 5:
                        case 4: {
                            try {
                                DeviceInfo sensorInfo = deviceInfo.clone();
                                // Type 5 and type 4 sensors that pass either of their two daylight
                                // checks get designation type 3 and the daylight image; the rest
                                // get 50001 or 40001 with the two-in-one image.
                                if(deviceType == 5) {
                                    if(!sensorInfo.isDuelLightAndDaylightSensor() && !sensorInfo.isDuelLightAndInfraredDaylightSensor()) {
                                        sensorInfo.setDesignationDeviceImage(R.drawable.ic_two_in_one_sensor);
                                        sensorInfo.setDesignationDeviceType(50001);
                                    }
                                    else {
                                        sensorInfo.setDesignationDeviceImage(R.drawable.ic_daylight_sensor);
                                        sensorInfo.setDesignationDeviceType(3);
                                    }
                                }
                                else {
                                    if(!sensorInfo.isSingleLightAndDaylightSensor() && !sensorInfo.isSingleLightAndInfraredDaylightSensor()) {
                                        sensorInfo.setDesignationDeviceImage(R.drawable.ic_two_in_one_sensor);
                                        sensorInfo.setDesignationDeviceType(40001);
                                    }
                                    else {
                                        sensorInfo.setDesignationDeviceImage(R.drawable.ic_daylight_sensor);
                                        sensorInfo.setDesignationDeviceType(3);
                                    }
                                }
                                sensorInfo.setDesignationDeviceName(deviceInfo.getDisplayName(context) + " - " + context.getString(R.string.sensor));
                                list.add(sensorInfo);

                                DeviceInfo lightInfo = deviceInfo.clone();
                                if (deviceType == 5)
                                {
                                    lightInfo.setDesignationDeviceImage(R.drawable.ic_double_color_light);
                                    lightInfo.setDesignationDeviceType(50002);
                                }
                                else
                                {
                                    /* 带开关且不合并开关状态时，拆出开关条目 */
                                    if(deviceInfo.isSwitchAndMicrowaveAndInfraredDaylight() && !mergeSwitchState) {
                                        lightInfo.setDesignationDeviceImage(R.drawable.ic_switch_one);
                                        lightInfo.setDesignationDeviceType(12);
                                    }
                                    else {
                                        lightInfo.setDesignationDeviceImage(R.drawable.ic_single_color_light);
                                        lightInfo.setDesignationDeviceType(40002);
                                    }
                                }
                                lightInfo.setDesignationDeviceName(deviceInfo.getDisplayName(context) + " - " + context.getString(R.string.light));
                                list.add(lightInfo);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }

                        /* 其它需要展开的类型不保留 */
                        default:
                            break;
                    }

                }
                else {
                    list.add(deviceInfo);
                }
            }

            this.devices = list;
            return this;
        }


        /**
         * Ranks DeviceListItem entries by the same rules as DeviceOrderComparator, but reads the
         * public fields and compares names without formatting.
         */
        public static class ItemOrderComparator implements Comparator {

            public static volatile ItemOrderComparator instance;

            @Override
            public int compare(Object o1, Object o2) {
                DeviceListItem deviceInfo1 = (DeviceListItem) o1;
                DeviceListItem deviceInfo2 = (DeviceListItem) o2;

                // When one entry is a group and the other a device, the low byte of each endpoint
                // decides, larger first: endpoints 7 and 3 give 3 - 7 = -4, so the entry with
                // endpoint 7 comes first.
                if (deviceInfo1.isGroup() && deviceInfo2.isGroup() || deviceInfo1.isDevice() && deviceInfo2.isDevice()) {
                    int type1 = mapDesignationType(deviceInfo1.deviceType, deviceInfo1.isGroup());
                    int type2 = mapDesignationType(deviceInfo2.deviceType, deviceInfo2.isGroup());
                    if (type1 == type2) {
                        return deviceInfo1.deviceName.compareTo(deviceInfo2.deviceName);
                    } else {
                        return type2 - type1;
                    }
                }
                else
                    return (deviceInfo2.endpoint & 0xff) - (deviceInfo1.endpoint & 0xff);
            }
        }


        public static class DeviceOrderComparator implements Comparator {

            public static volatile DeviceOrderComparator instance;

            @Override
            public int compare(Object o1, Object o2) {
                DeviceInfo deviceInfo1 = (DeviceInfo) o1;
                DeviceInfo deviceInfo2 = (DeviceInfo) o2;

                // Two groups or two devices are ranked by weight, higher first: a type 6 device
                // (24) against a type 1 device (14) gives 14 - 24 = -10, so the type 6 device
                // sorts first; equal weights fall back to name order.
                if (deviceInfo1.isGroup() && deviceInfo2.isGroup() || deviceInfo1.isDevice() && deviceInfo2.isDevice()) {
                    int type1 = mapDesignationType(deviceInfo1.getDeviceType(), deviceInfo1.isGroup());
                    int type2 = mapDesignationType(deviceInfo2.getDeviceType(), deviceInfo2.isGroup());
                    if (type1 == type2) {
                        // Names pass through FormatHelper.formatName and are compared with
                        // String.compareTo, which is case-sensitive and orders by char code.
                        return FormatHelper.formatName(deviceInfo1.getDeviceName()).compareTo(FormatHelper.formatName(deviceInfo2.getDeviceName()));
                    } else {
                        return type2 - type1;
                    }
                }
                else {
                    // Masking with 0xff keeps both operands between 0 and 255, so the subtraction
                    // cannot overflow.
                    return (deviceInfo2.getEndpoint() & 0xff) - (deviceInfo1.getEndpoint() & 0xff);
                }
            }
        }

        /* 按设备类型给出排序权重，权重大的排在前面 */
        public static int mapDesignationType(int deviceType, boolean isGroup) {
            switch (deviceType) {
                case 6:
                case 60001:
                    return isGroup ? 50 : 24;
                case 60002:
                    return isGroup ? 49 : 23;
                case 7:
                case 70001:
                    return isGroup ? 48 : 22;
                case 70002:
                    return isGroup ? 47 : 21;
                case 4:
                case 40001:
                    return isGroup ? 46 : 20;
                case 40002:
                    return isGroup ? 45 : 19;
                case 5:
                case 50001:
                    return isGroup ? 44 : 18;
                case 50002:
                    return isGroup ? 43 : 17;
                case 17:
                    return isGroup ? 42 : 16;
                case 12:
                case 16:
                    // Designation type 12, which expandDevices gives to six-scene switches and to
                    // split type 4 switch entries, ranks with 16.
                    return isGroup ? 41 : 15;
                case 1:
                    return isGroup ? 40 : 14;
                case 2:
                    return isGroup ? 39 : 13;
                case 13:
                    return isGroup ? 38 : 12;
                case 3:
                    return 25;
                case 8:
                    return 26;
                case 9:
                    return 27;
                case 10:
                    return 28;
                case 11:
                    return 29;
                case 14:
                case 15:
                case 19:
                case 22:
                    return 30;
                default:
                    return 0;
            }
        }
    }
}

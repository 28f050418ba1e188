/*
 * Static holder for preference file names and the remote address of the achievement JSON.
 */
package com.lanbetra.achievement;

public class AchievementConfig {

    public static String prefsName = "sh_config";


    public static String saveConfigName = "save_config";

    public static String getAchievementUrl(){
        return "https://files.example/android/chakraOpening/achievement.json";
    }


}

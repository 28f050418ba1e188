/*
 * Handles the cancel and confirm buttons of GifDialog. Cancel only dismisses the dialog. Confirm
 * picks a target app from the dialog's type and language, launches it if installed, and otherwise
 * downloads it or opens its store page, then dismisses. Under zh_CN a missing app is fetched by
 * starting UpdateService with a display name, an icon and a download URL as extras; other
 * languages go through AppUtils.openInStore. The URL comes from the cached item when show found
 * one, and from a fixed string otherwise.
 */
package com.lanbetra.achievement;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lanbetra.achievement.update.UpdateService;

class GifDialogButtonListener implements View.OnClickListener {
    final GifDialog gifDialog;

    GifDialogButtonListener(GifDialog gifDialog) {
        this.gifDialog = gifDialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gif_cancle:

                // dialog is non-null here because show creates it before the buttons can be
                // clicked.
                gifDialog.dialog.dismiss();

                break;

            case R.id.gif_sure:

                // type and item hold the values stored by the most recent show call.
                switch (gifDialog.type) {
                    case 1:
                        Log.e(gifDialog.tag, "onClick: ==============" + gifDialog.item);
                        // With a cached item, its app URL serves as both the download link and the
                        // store link, so a cached entry decides where the app comes from.
                        if (gifDialog.item != null) {
                            if (AppUtils.getCurrentLanguage().contains("zh_CN")) {
                                // Installation is checked against the package list at click time,
                                // so an app installed after the dialog opened is launched rather
                                // than downloaded.
                                if (AppUtils.isAppInstalled(gifDialog.context, "lanbetra.brainwavestus")) {
                                    AppUtils.launchApp(gifDialog.context, "lanbetra.brainwavestus");
                                } else {
                                    // The three extras are keyed download_name, download_icon and
                                    // download_url; the order of the putExtra calls does not
                                    // matter.
                                    Intent intent = new Intent(gifDialog.context, UpdateService.class);
                                    intent.putExtra("download_name", "神奇脑波");
                                    intent.putExtra("download_icon", R.drawable.icon_tus);
                                    intent.putExtra("download_url", gifDialog.item.getAppUrl());
                                    gifDialog.context.startService(intent);
                                }
                            } else {
                                if (AppUtils.isAppInstalled(gifDialog.context, "com.lanbetra.tus")) {
                                    // launchApp swallows launch failures, so an installed package
                                    // with no launch intent leaves the user with just a dismissed
                                    // dialog.
                                    AppUtils.launchApp(gifDialog.context, "com.lanbetra.tus");
                                } else {
                                    AppUtils.openInStore(gifDialog.context, gifDialog.item.getAppUrl());
                                }
                            }

                        } else {
                            // Without a cached item, the same install checks run with hard-coded
                            // fallback links for the download and the store page.
                            if (AppUtils.getCurrentLanguage().contains("zh_CN")) {

                                if (AppUtils.isAppInstalled(gifDialog.context, "lanbetra.brainwavestus")) {
                                    AppUtils.launchApp(gifDialog.context, "lanbetra.brainwavestus");
                                } else {
                                    Intent intent = new Intent(gifDialog.context, UpdateService.class);
                                    intent.putExtra("download_name", "神奇脑波");
                                    intent.putExtra("download_url", "https://files.example/android/chakraOpening/Brainwaves CN.apk");
                                    intent.putExtra("download_icon", R.drawable.icon_tus);
                                    gifDialog.context.startService(intent);
                                }
                            } else {
                                if (AppUtils.isAppInstalled(gifDialog.context, "com.lanbetra.tus")) {
                                    AppUtils.launchApp(gifDialog.context, "com.lanbetra.tus");
                                }else {
                                    AppUtils.openInStore(gifDialog.context, "https://play.google.com/store/apps/details?id=com.lanbetra.tus&referrer=utm_source%3Dsub");
                                }

                            }
                        }

                        break;
                    // Type 2 follows the same steps as type 1, with its own package names for the
                    // zh_CN and other-language builds, its own icon and its own display name.
                    case 2:
                        if (gifDialog.item != null) {
                            if (AppUtils.getCurrentLanguage().contains("zh_CN")) {
                                if (AppUtils.isAppInstalled(gifDialog.context, "lanbetra.subliminalsCN.work")) {
                                    AppUtils.launchApp(gifDialog.context, "lanbetra.subliminalsCN.work");
                                } else {
                                    Intent intent = new Intent(gifDialog.context, UpdateService.class);
                                    intent.putExtra("download_url", gifDialog.item.getAppUrl());
                                    intent.putExtra("download_icon", R.drawable.icon_subliminal);
                                    intent.putExtra("download_name", "神奇潜意识");
                                    gifDialog.context.startService(intent);
                                }
                            } else {
                                if (AppUtils.isAppInstalled(gifDialog.context, "lanbetra.subliminals.work")) {
                                    AppUtils.launchApp(gifDialog.context, "lanbetra.subliminals.work");
                                }else {
                                    AppUtils.openInStore(gifDialog.context, gifDialog.item.getAppUrl());
                                }
                            }

                        } else {
                            if (AppUtils.getCurrentLanguage().contains("zh_CN")) {
                                if (AppUtils.isAppInstalled(gifDialog.context, "lanbetra.subliminalsCN.work")) {
                                    AppUtils.launchApp(gifDialog.context, "lanbetra.subliminalsCN.work");
                                } else {
                                    Intent intent = new Intent(gifDialog.context, UpdateService.class);
                                    intent.putExtra("download_url", "https://files.example/android/chakraOpening/subliminal CN.apk");
                                    intent.putExtra("download_icon", R.drawable.icon_subliminal);
                                    intent.putExtra("download_name", "神奇潜意识");
                                    gifDialog.context.startService(intent);
                                }
                            } else {
                                if (AppUtils.isAppInstalled(gifDialog.context, "lanbetra.subliminals.work")) {
                                    AppUtils.launchApp(gifDialog.context, "lanbetra.subliminals.work");
                                }else {
                                    AppUtils.openInStore(gifDialog.context, "https://play.google.com/store/apps/details?id=lanbetra.subliminals.work&referrer=utm_source%3Dchakra");
                                }
                            }
                        }
                        break;
                    // For any other type, confirm does nothing except dismiss the dialog.
                    default:
                        break;
                }
                // Dismissal follows every confirm, after the launch, download start or store
                // intent has been issued.
                gifDialog.dialog.dismiss();
                break;
            default:
                break;
        }
    }
}

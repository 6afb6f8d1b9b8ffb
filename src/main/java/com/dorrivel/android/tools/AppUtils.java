/*
 * Static helpers shared by the app's screens. They cover screen and dimension lookups, bitmap
 * loading and shaping, and a disk logo cache keyed by the MD5 of a URL's part after /rest/. They
 * also handle in-window toasts, tip and popup windows, network checks, HTTP-backed binding of
 * counts and logos to list rows, update dialogs and WeChat sharing. All state is static:
 * initLogoMaps fills the type-keyed icon, path and label tables and creates the WeChat handle, and
 * initActivity installs the toast views and the handler that showToast later uses. Most lookups go
 * through MyApplication's context and current activity, so display sizes, toasts and tips need a
 * top activity, and tips need it to implement IEventControl. The cache directory, display, status
 * bar height and thUrl are filled on first use and kept for the process, and tipWindow allows one
 * tip at a time.
 */
package com.dorrivel.android.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.app.IEventControl;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.dorrivel.android.MyApplication;
import com.dorrivel.android.R;
import com.dorrivel.android.controls.ArrowPopupWindow;
import com.dorrivel.android.controls.ClickableWithCountView;
import com.dorrivel.android.controls.MySearchView;
import com.dorrivel.android.controls.NavigationPoint;
import com.dorrivel.android.controls.NewSquareViewGroup;
import com.dorrivel.android.controls.SafePopupWindow;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.framework.ListItemData;
import com.dorrivel.android.framework.TipGate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StatInfo;

public class AppUtils {
    /**
     * Resolved once by getCacheDir and then kept for the life of the process, even if storage
     * conditions change later.
     */
    private static String cachePath = null;
    private static MySearchView searchView = null;
    private static TextView hintView = null;
    private static NavigationPoint navigationPoint = null;
    /**
     * Fetched during class initialisation, so MyApplication's context must already be available
     * the first time any member of this class is touched.
     */
    private static ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Taken from the first top activity seen by getDisplayWidth or getDisplayHeight and reused
     * afterwards.
     */
    private static Display display = null;
    /**
     * External cache location; getCacheDir only picks it when external storage is mounted and at
     * least 50 MB are free.
     */
    public static String cacheRoot = Environment.getExternalStorageDirectory() + "/zjzb/cache/";
    /**
     * Computed once when the class loads; getCurrentYear instead reads the clock on every call.
     */
    public static final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * 0 means not resolved yet; getStatusBarHeight repeats the lookup on each call while it stays
     * 0.
     */
    private static int statusBarHeight = 0;
    private static String thUrl = null;
    /**
     * Type codes mapped to default icon drawables and to logo URL path strings; both stay empty
     * until initLogoMaps fills them.
     */
    private static Hashtable<Integer, Integer> logoResByType = new Hashtable<>();
    private static Hashtable<Integer, Integer> logoNameResByType = new Hashtable<>();
    /**
     * Type codes mapped to follow and wanna button labels, in on and off variants, filled by
     * initFollowTexts for types 1177, 1179, 9 and 1176 only; other types read back null.
     */
    private static Hashtable<Integer, String> followOffTextByType = new Hashtable<>();
    private static Hashtable<Integer, String> followOnTextByType = new Hashtable<>();
    private static Hashtable<Integer, String> wannaOffTextByType = new Hashtable<>();
    private static Hashtable<Integer, String> wannaOnTextByType = new Hashtable<>();
    /**
     * The last dialog built by showUpdateDialog; a new one is only made while this is null or not
     * showing.
     */
    private static AlertDialog alertDialog;
    /**
     * The popup opened by showPopupWindow or showTipWindow; showTipWindow refuses to open another
     * while this is non-null.
     */
    public static PopupWindow tipWindow = null;
    static boolean downloadCancelled;
    /**
     * Overlay views installed by initToastViews and reused by showToast; they belong to whichever
     * activity last ran initActivity.
     */
    static TextView bottomToastView = null;
    static TextView centerToastView = null;
    /**
     * Created once, on the thread of the first initToastViews call; hideToastTask is posted on it
     * to hide a toast after its duration.
     */
    private static Handler toastHandler = null;
    private static Runnable hideToastTask = null;
    /**
     * Caller and start time in milliseconds of the last start let through by
     * startActivityThrottled.
     */
    private static Context lastContext;
    private static Long lastStartTime;
    /**
     * Set by initLogoMaps; while it is null, shareToWeChat does nothing and returns false.
     */
    private static com.tencent.mm.sdk.openapi.b wxApi = null;
    private static SensorManager sensorManager;
    public static final Random random = new Random();
    /**
     * Internal cache path of the last activity passed to initActivity.
     */
    public static String internalCacheDir = null;

    /**
     * Screen width less the left and right item gaps. Example: 1080 px minus gaps of 48 and 48 px
     * gives 984 px; the float sum of the gaps is truncated once.
     */
    public static int getContentWidth() {
        return getDisplayWidth() - (int) (getDimen(R.dimen.aggr_item_left_gap) + getDimen(R.dimen.aggr_item_right_gap));
    }

    public static int getFullWidth() {
        return getDisplayWidth();
    }

    /**
     * Integer division, so an odd width of 1081 gives 540.
     */
    public static int getHalfWidth() {
        return getFullWidth() / 2;
    }

    /**
     * Called only from initLogoMaps; labels are read from the application context's resources at
     * that moment and not refreshed later.
     */
    private static void initFollowTexts() {
        followOffTextByType.put(Integer.valueOf(1177), getString(R.string.company_follow_off));
        followOnTextByType.put(Integer.valueOf(1177), getString(R.string.company_follow_on));
        wannaOffTextByType.put(Integer.valueOf(1177), getString(R.string.company_wanna_off));
        wannaOnTextByType.put(Integer.valueOf(1177), getString(R.string.company_wanna_on));
        followOffTextByType.put(Integer.valueOf(1179), getString(R.string.school_follow_off));
        followOnTextByType.put(Integer.valueOf(1179), getString(R.string.school_follow_on));
        wannaOffTextByType.put(Integer.valueOf(1179), getString(R.string.school_wanna_off));
        wannaOnTextByType.put(Integer.valueOf(1179), getString(R.string.school_wanna_on));
        followOffTextByType.put(Integer.valueOf(9), getString(R.string.skill_follow_off));
        followOnTextByType.put(Integer.valueOf(9), getString(R.string.skill_follow_on));
        wannaOffTextByType.put(Integer.valueOf(9), getString(R.string.skill_wanna_off));
        wannaOnTextByType.put(Integer.valueOf(9), getString(R.string.skill_wanna_on));
        followOffTextByType.put(Integer.valueOf(1176), getString(R.string.jobtitle_follow_off));
        followOnTextByType.put(Integer.valueOf(1176), getString(R.string.jobtitle_follow_on));
        wannaOffTextByType.put(Integer.valueOf(1176), getString(R.string.jobtitle_wanna_off));
        wannaOnTextByType.put(Integer.valueOf(1176), getString(R.string.jobtitle_wanna_on));
    }

    /**
     * Uses the application's display metrics, so 60 dp is 180 px at density 3.0.
     */
    public static float dpToPx(float f) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, getResources().getDisplayMetrics());
    }

    public static int getColor(int i) {
        return getResources().getColor(i);
    }

    /**
     * Returns the larger room below or above the anchor, each less the gap, capped at the visible
     * height under the action bar. Example: a frame from 50 to 1920 and a 112 px action bar give
     * contentTop 162 and available 1758. An anchor at y 400, 100 px tall, with gap 10, has 1410 px
     * below and 228 above, so 1410 is returned.
     */
    public static int getPopupYOffset(View anchor, int gap) {
        Rect frame = new Rect();
        int anchorHeight = anchor.getHeight();
        anchor.getWindowVisibleDisplayFrame(frame);
        int[] location = new int[]{0, 0};
        anchor.getLocationOnScreen(location);
        int frameBottom = frame.bottom;
        int contentTop = frame.top + AppUtils.getActionBarHeight();
        int available = frameBottom - contentTop;
        int offset = Math.max(frameBottom - (location[1] + anchorHeight + gap), location[1] - contentTop - gap);
        if (offset > available) {
            offset = available;
        }

        return offset;
    }

    /**
     * Sums file lengths recursively; a directory whose listFiles returns null, for example when
     * unreadable, counts as 0.
     */
    private static long getDirSize(File path) {
        long retv = 0;
        File[] files = path.listFiles();
        if(files != null) {
            for(int i = 0; i < files.length; ++i) {
                retv += files[i].isDirectory() ? getDirSize(files[i]) : files[i].length();
            }
        }

        return retv;
    }

    public static ProgressDialog showProgressDialog(Context context, int messageID) {
        return showProgressDialog(context, getString(messageID));
    }

    /**
     * The dialog is already showing on return and the caller must dismiss it; touches outside do
     * not cancel it and key events go to BackKeyDialogListener.
     */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyDialogListener());
        dialog.show();
        return dialog;
    }

    /**
     * Derives the height from the width to keep the aspect ratio: a 400 × 300 resource scaled to
     * width 200 becomes 200 × 150, with integer division truncating the height.
     */
    public static Bitmap loadScaledBitmap(int resId, int width) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        return Bitmap.createScaledBitmap(bitmap, width, width * bitmap.getHeight() / bitmap.getWidth(), true);
    }

    /**
     * Draws a white circle on a transparent ARGB_8888 bitmap, then draws the source with SRC_IN so
     * only source pixels inside the circle survive. The circle is centred, and its radius is half
     * the width, so a non-square source is cut to a circle whose diameter is the width; the source
     * itself is not changed.
     */
    public static Bitmap toCircleBitmap(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap copy = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(copy);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Clears to fully transparent so everything outside the circle stays empty after the
        // SRC_IN pass.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0.0f, 0.0f, paint);
        return copy;
    }

    /**
     * Returns null when the URI cannot be read. A width or height of 0 or less, such as
     * MATCH_PARENT, leaves the bitmap at its own size.
     */
    public static Bitmap loadScaledBitmap(Uri uri, int width, int height) {
        Bitmap bitmap = null;

        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            if(bitmap != null && width > 0 && height > 0) {
                // Both dimensions are forced to the requested size, so the aspect ratio is not
                // kept.
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        } catch(FileNotFoundException e1) {

        } catch(IOException e2) {

        }

        return bitmap;
    }

    /**
     * Builds a screen-sized popup whose content is the inflated layout centred on a dimmed frame.
     * A click on the frame or on the layout root dismisses it. The window is not shown here, the
     * caller shows it, but it is stored in tipWindow at once, which keeps showTipWindow from
     * opening another tip.
     */
    public static PopupWindow showPopupWindow(View parent,  int layoutId,  PopupWindow.OnDismissListener listener) {

        PopupWindow window = new SafePopupWindow(parent, AppUtils.getDisplayWidth(), AppUtils.getDisplayHeight());
        // An empty background drawable together with outside touchability lets touches outside
        // reach the window on the platform's PopupWindow.
        window.setBackgroundDrawable(new BitmapDrawable(parent.getContext().getResources()));
        window.setOutsideTouchable(true);
        window.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setBackgroundResource(R.drawable.tip_window_bg);

        View child = View.inflate(parent.getContext(), layoutId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        container.addView(child, params);
        window.setContentView(container);

        View.OnClickListener dismissClickListener = new DismissPopupClickListener(window);
        container.setOnClickListener(dismissClickListener);
        child.setOnClickListener(dismissClickListener);
        // The caller's listener is wrapped in ClearingDismissListener rather than set directly.
        window.setOnDismissListener(new ClearingDismissListener(listener));
        tipWindow = window;

        return window;
    }


    /**
     * Splits the text on single spaces and adds one white TextView per piece to the popup's root,
     * so two spaces in a row give an empty view; the popup layout's root must be a LinearLayout or
     * the cast fails.
     */
    public static ArrowPopupWindow createTextPopup(String text, View anchor) {

        Context context = anchor.getContext();
        ArrowPopupWindow popup = new ArrowPopupWindow(context, R.layout.popup_default);
        popup.setArrowColor(getColor(R.color.default_background_popup));

        LinearLayout layout = (LinearLayout) popup.getContentView();
        String[] words = text.split(" ");
        int length = words.length;

        for(int index = 0; index < length; ++index) {
            String word = words[index];
            TextView textView = new TextView(context);
            textView.setTextColor(getColor(R.color.default_foreground_white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(R.dimen.default_text_size));
            textView.setText(word);
            layout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return popup;
    }

    /**
     * Uses cacheRoot only when external storage is mounted, at least 50 MB are free and the
     * directory exists or can be created; otherwise it uses the application's internal cache
     * directory. The choice is made on the first call and cached.
     */
    public static String getCacheDir() {
        if(cachePath == null) {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && getAvailableStorageMB() >= 50L) {
                File file = new File(cacheRoot);
                if(!file.exists()) {
                    if(file.mkdirs()) {
                        cachePath = file.getPath();
                    } else {
                        cachePath = MyApplication.getContext().getCacheDir().getPath();
                    }
                } else {
                    cachePath = file.getPath();
                }
            } else {
                cachePath = MyApplication.getContext().getCacheDir().getPath();
            }
        }

        return cachePath;
    }

    /**
     * Joins the base JSON URL, the type's logo path and the encoded value. The type must have an
     * entry in logoNameResByType, filled by initLogoMaps; for an unknown type the lookup is null
     * and unboxing it throws.
     */
    public static String getLogoUrl(int type, String value) {
        int logoName = AppUtils.logoNameResByType.get(Integer.valueOf(type)).intValue();
        return AppUtils.getString(R.string.JSON_URL) + AppUtils.getString(logoName) + AppUtils.encodeUrlPart(value);
    }

    /**
     * Returns null for types that initFollowTexts did not register.
     */
    public static String getFollowText(int type, boolean isOn) {
        return isOn ? AppUtils.followOnTextByType.get(Integer.valueOf(type)) : AppUtils.followOffTextByType.get(Integer.valueOf(type));
    }

    /**
     * Parses timeString with the given pattern and buckets the elapsed minutes: under 1, under 60
     * as minutes, under 24 hours as hours, under 10 days as days, else a fixed long-ago text.
     * Example: 90 minutes gives 1 hour, and 250 hours is 10 days, which already gives the long-ago
     * text. A time in the future gives negative minutes and the under-1 text.
     */
    public static String formatTimeAgo(String timeString, String format) {
        String retv = "";
        long currentTime = new Date().getTime();
        long time = 0;

        try {
            time = new SimpleDateFormat(format).parse(timeString).getTime();
        } catch(ParseException e1) {

        }

        // If parsing failed, time stays 0, so the elapsed time counts from the epoch and the
        // long-ago text is returned.
        long minutes = (currentTime - time) / 60000L;
        if(minutes < 1L) {
            retv = "刚刚";
        } else if(minutes < 60L) {
            retv = minutes + "分钟前";
        } else {
            long hours = minutes / 60L;
            retv = hours >= 1L ? (hours >= 24L ? (hours / 24L >= 10L ? "很久以前了……" : hours / 24L + "天以前") : hours + "个小时前") : "半个小时前";
        }

        return retv;
    }

    /**
     * Reads the key stringList, which may be a single string or an array; ":[" appearing anywhere
     * in the text selects the array path. Example: {"stringList":"a"} gives [a], and
     * {"stringList":["a","b"]} gives [a, b]. Blank text or text ending in {} gives an empty list,
     * and null input throws. On any parse error the items collected so far are returned.
     */
    public static List<String> parseStringList(String json) {
        ArrayList<String> result = new ArrayList<String>();
        if(json.trim().isEmpty() || json.endsWith("{}")) {
            return result;
        }

        try {
            JSONObject obj = new JSONObject(json);
            if(!json.contains(":[")) {
                String value = obj.getString("stringList");
                result.add(value);
            } else {
                JSONArray array = obj.getJSONArray("stringList");
                for(int index = 0; index < array.length(); ++index) {
                    String value = (String)array.get(index);
                    result.add(value);
                }
            }
        } catch(Exception e1) {

        }

        return result;
    }

    /**
     * Tries one, two, then three lines from splitLine and returns the first split in which every
     * line measures within maxWidth under textPaint. If even three lines are too wide, the
     * three-line split is returned anyway. Empty or null text gives an empty list on the first
     * try.
     */
    public static List<String> splitTextToFit(String text, float maxWidth, Paint textPaint) {

        List<String> lines = null;

        for(int lineCount = 1; lineCount <= 3; ++lineCount) {
            // A new list each round, so lines from a rejected attempt are not carried over.
            lines = new ArrayList<String>();
            splitLine(text, lineCount, lines);
            boolean validLine = true;
            Iterator<String> linesIterator = lines.iterator();

            while(linesIterator.hasNext()) {

                String line = linesIterator.next();
                if (textPaint.measureText(line) > maxWidth) {
                    validLine = false;
                    break;
                }
            }

            if(validLine) {
                break;
            }
        }

        return lines;
    }

    /**
     * The tip helpers are chained by their settings checks. showTipOnTags runs while tipAddSkill
     * is below 1. showTipOnSquare runs once it is at least 1 and while tipClickJobtitle is below
     * 1. This one runs once both are at least 1 and while viewWanna is below 1.
     */
    public static void showWannaTip(int type, View anchor) {
        if(ProfileStore.getIntSetting("tipClickJobtitle", 0) >= 1 && ProfileStore.getIntSetting("tipAddSkill", 0) >= 1 && ProfileStore.getIntSetting("viewWanna", 0) < 1) {
            ViewTreeObserver observer = anchor.getViewTreeObserver();
            // The tip waits for a global layout pass so the anchor has a position;
            // DelayedTipListener gets the setting key viewWanna and the type.
            observer.addOnGlobalLayoutListener(new DelayedTipListener(anchor, "viewWanna", type));
        }
    }

    /**
     * Must run for each activity before toasts are shown in it: it gives TagNavigator this
     * activity, puts the toast views into its window and records its internal cache path.
     */
    public static void initActivity(Activity activity) {
        TagNavigator.setAppContext(activity);
        initToastViews(activity);
        internalCacheDir = activity.getCacheDir().getPath();
    }

    public static void showToast(Activity activity, int messageID) {
        AppUtils.showToast(activity, getString(messageID), false);
    }

    public static void showToast(Activity activity, int messageID, boolean longShow) {
        AppUtils.showToast(activity, getString(messageID), longShow, null);
    }

    public static void showToast(Activity activity, int messageID, boolean longShow, Integer duration) {
        AppUtils.showToast(activity, getString(messageID), longShow, duration);
    }

    /**
     * String overloads without a flag use the bottom toast, and those without a duration use 2000
     * ms.
     */
    public static void showToast(Activity activity, String message) {
        AppUtils.showToast(activity, message, false);
    }

    public static void showToast(Activity activity, String message, boolean force) {
        AppUtils.showToast(activity, message, force, null);
    }

    /**
     * A null activity means the current top activity, and the toast is shown only when the target
     * is on top, so calls for a background activity are dropped. force selects the centred view,
     * otherwise the bottom one is used. Pending hide tasks are removed first, so a new toast
     * restarts the timer at duration milliseconds, or 2000 when duration is null.
     */
    public static void showToast(Activity activity, String message, boolean force, Integer duration) {

        Activity target = activity == null ? AppUtils.getTopActivity() : activity;

        if(target == AppUtils.getTopActivity()) {
            // toastHandler and hideToastTask are created by initToastViews, so this line fails if
            // no activity has run initActivity yet.
            toastHandler.removeCallbacks(hideToastTask);

            if (force) {
                centerToastView.setText(message);
                centerToastView.setVisibility(View.VISIBLE);
                toastHandler.postDelayed(hideToastTask, duration == null ? 2000L : duration.intValue());
            } else {
                int margin;
                Rect rect = new Rect();
                bottomToastView.getWindowVisibleDisplayFrame(rect);

                // lift the toast above the soft keyboard when it is shown
                if (AppUtils.getDisplayHeight() - rect.bottom > 100) {
                    // Example: a display height of 1920 and a visible bottom of 1100 leave 820 px
                    // covered, so the margin is 820 plus 60 dp, 1000 px at density 3.0; a gap of
                    // 100 px or less counts as no keyboard.
                    margin = AppUtils.getDisplayHeight() - rect.bottom + (int) AppUtils.dpToPx(60.0F);
                } else {
                    margin = (int) dpToPx(60.0F);
                }

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomToastView.getLayoutParams();
                // Layout params are only reapplied when the margin changes, which avoids a layout
                // request on every toast.
                if (lp.bottomMargin != margin) {
                    lp.bottomMargin = margin;
                    bottomToastView.setLayoutParams(lp);
                }

                bottomToastView.setText(message);
                bottomToastView.setVisibility(View.VISIBLE);
                toastHandler.postDelayed(hideToastTask, duration == null ? 2000L : duration.intValue());
            }
        }
    }

    /**
     * Drops a start from the same context within 800 ms of the previous accepted start. Example: a
     * start at time t passes, a second one from the same activity at t+500 is ignored, and one at
     * t+800 goes through. A different context always starts, and only accepted starts update the
     * record.
     */
    public static void startActivityThrottled(Context context,  Intent intent) {
        if(!context.equals(lastContext) || lastStartTime == null || new Date().getTime() - lastStartTime.longValue() >= 800L) {
            lastContext = context;
            lastStartTime = new Date().getTime();
            context.startActivity(intent);
        }
    }

    /**
     * Starts the given activity class through the same throttle.
     */
    public static void startActivity(Context context, Class<?> activity) {
        Intent intent = new Intent();
        intent.setClass(context, activity);
        startActivityThrottled(context, intent);
    }

    /**
     * Binds the cached counts first, then starts a live stat request for the same URL. The task is
     * kept in data.countTask.
     */
    public static void bindStatInfo(View view, ListItemData data, String query, int type) {
        bindActions(view, data, query, type);
        String url = getString(R.string.JSON_URL) + getString(R.string.JSON_SUBURL_GETSTATINFO) + encodeUrlPart(query) + "/" + type;
        ClickableWithCountView wanna = (ClickableWithCountView) view.findViewById(R.id.wanna);
        ClickableWithCountView follow = (ClickableWithCountView) view.findViewById(R.id.follow);
        // CountUpdateCallback receives the item and both count views, which may be null when the
        // row lacks them.
        HttpTask task = new HttpTask(null, new CountUpdateCallback(data, follow, wanna));
        task.start(new String[]{url});
        // Kept on the item, so code holding the item can reach the running request.
        data.countTask = task;
    }

    public static void showKeyboardDelayed(EditText edit) {
        showKeyboardDelayed(edit, 5);
    }

    /**
     * Posts a HintColorRunnable after 200 ms with the hint colours read now and the retry budget;
     * a maxRetry of 0 or less does nothing. The new Handler binds to the calling thread's looper,
     * so this must be called on a thread that has one, such as the main thread.
     */
    public static void showKeyboardDelayed(EditText edit, int maxRetry) {

        final EditText editText = edit;
        final ColorStateList textColor = edit.getHintTextColors();

        if(maxRetry > 0) {
            new Handler().postDelayed(new HintColorRunnable(editText, textColor, maxRetry), 200L);
        }

    }

    /**
     * Stores a shared reference for later use; passing null clears it.
     */
    public static void setHintView(TextView hint) {
        AppUtils.hintView = hint;
    }

    /**
     * Stored for getSearchView; callers must clear it themselves when the view goes away.
     */
    public static void setSearchView(MySearchView search) {
        AppUtils.searchView = search;
    }

    /**
     * Stored for getNavigationPoint.
     */
    public static void setNavigationPoint(NavigationPoint navi) {
        AppUtils.navigationPoint = navi;
    }

    /**
     * Runs only after tipAddSkill is at least 1 and while tipClickJobtitle is below 1. The
     * square's first child view is the tip target; an empty square shows nothing, because the
     * target then stays the square itself.
     */
    public static void showTipOnSquare(NewSquareViewGroup square, View anchor) {
        if(ProfileStore.getIntSetting("tipAddSkill", 0) >= 1 && ProfileStore.getIntSetting("tipClickJobtitle", 0) < 1) {
            View target = square;
            if(square.getViewList().size() > 0) {
                target = square.getViewList().get(0);
            }

            if(target != square) {
                ViewTreeObserver observer = square.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new SquareLayoutListener(square, target, anchor));
            }
        }

    }

    /**
     * Runs only while tipAddSkill is below 1; the first tag view is the target, and an empty group
     * shows nothing.
     */
    public static void showTipOnTags(SmallTagViewGroup tags, View anchor) {
        if(ProfileStore.getIntSetting("tipAddSkill", 0) < 1) {
            View target = tags;
            if(tags.getData().size() > 0) {
                target = tags.getData().get(0);
            }

            if(target != tags) {
                ViewTreeObserver observer = tags.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new TagTipLayoutListener(tags, target, anchor));
            }
        }

    }

    /**
     * Recursively cuts line into at most count pieces and appends them to results. The first piece
     * takes totalLength / count characters and is lengthened so it does not end inside a run of
     * ASCII non-space characters; the rest is split into count - 1 pieces. A null or empty line,
     * or null results, adds nothing.
     */
    private static void splitLine(String line, int count, List<String> results) {
        if(line != null && line.length() != 0 && results != null) {
            int totalLength = line.length();
            // no more pieces than characters, so every share holds at least one
            count = Math.min(count, totalLength);
            if(count == 1) {
                results.add(line);
            } else {
                int firstLineLength = totalLength / count;
                int secondLineLength = totalLength - firstLineLength;
                // For two pieces with an odd first share and an even remainder the shares are
                // swapped: 7 characters split 4 then 3, not 3 then 4.
                if(count == 2 && secondLineLength % 2 == 0 && firstLineLength % 2 == 1) {
                    int tmp = firstLineLength;
                    firstLineLength = secondLineLength;
                    secondLineLength = tmp;
                }

                // do not break inside a latin word
                char adjacentChar = line.charAt(firstLineLength - 1);
                // Example: "hello world" into 2 gives shares 5 and 6, swapped to 6 and 5; the
                // character before the cut is a space, so the pieces are "hello " and "world". For
                // "abcdefg" the cut runs to the end, so one piece is added. Characters at 128 or
                // above, such as CJK text, are never extended.
                if(adjacentChar < 128 && adjacentChar != ' ') {
                    while(firstLineLength < totalLength && line.charAt(firstLineLength) < 128 && line.charAt(firstLineLength) != ' ') {
                        ++firstLineLength;
                    }

                    secondLineLength = totalLength - firstLineLength;
                }

                results.add(line.substring(0, firstLineLength));
                // An empty remainder ends the recursion early, so fewer than count pieces may be
                // produced.
                if(secondLineLength != 0) {
                    splitLine(line.substring(firstLineLength, totalLength), count - 1, results);
                }
            }
        }

    }

    /**
     * Shows the placeholder when it is non-zero, then the cached logo file if getLogoUri finds
     * one, otherwise starts a LogoLoadTask for key with a FadeInImageCallback. The task is stored
     * under the VIEW_HOLDER tag, and the cached path clears that tag and sets DOWNLOAD_SUCCESS.
     */
    public static void loadLogo(String key, ImageView target, int placeHolderRes) {
        if(placeHolderRes != 0) {
            target.setImageResource(placeHolderRes);
        }

        Uri logoUri = getLogoUri(key);
        if(logoUri != null) {
            target.clearAnimation();
            target.setImageURI(logoUri);
            target.setTag(R.id.VIEW_HOLDER, null);
            target.setTag(R.id.DOWNLOAD_SUCCESS, true);
        } else {
            LogoLoadTask source = new LogoLoadTask(null);
            FadeInImageCallback callback = new FadeInImageCallback(target, key);
            source.setListener(callback);
            source.start(key);
            target.setTag(R.id.VIEW_HOLDER, source);
        }

    }


    /**
     * A placeholder of 0 means the current image is left as it is until the load finishes.
     */
    public static void loadImage(String key, ImageView target, boolean isCircle, boolean runAnim) {
        loadImage(key, target, isCircle, runAnim, 0);
    }

    /**
     * The cached file is scaled to the view's layout size, if it has one. If that decode fails,
     * it falls through to a download.
     */
    public static void loadImage(String key, ImageView target, boolean isCircle, boolean runAnim, int placeHolderRes) {

        if(placeHolderRes != 0) {
            target.setImageResource(placeHolderRes);
        }

        Uri logoUri = getLogoUri(key);
        if(logoUri != null) {
            // The target must already have layout params; a negative size such as WRAP_CONTENT
            // decodes at full size.
            Bitmap logo = loadScaledBitmap(logoUri, target.getLayoutParams().width, target.getLayoutParams().height);
            if(logo != null) {
                target.setImageBitmap(isCircle ? toCircleBitmap(logo) : logo);
                return;
            }
        }

        // Reached on a cache miss or a failed decode; ImageLoadCallback gets the circle and
        // animation flags. Unlike loadLogo, the task is not stored on the view.
        LogoLoadTask source = new LogoLoadTask(null);
        ImageLoadCallback callback = new ImageLoadCallback(target, isCircle, runAnim);
        source.setListener(callback);
        source.start(key);
    }




    /**
     * Only one body is sent, picked in the order postData, then bodyBytes, then bodyText.
     */
    public static void uploadFile(String message, String failMessage, String successMessage, Context context,  String url, String postData, byte[] bodyBytes, String bodyText, int timeout, ResultCallback callback) {
        // The progress dialog is shown before the request starts; DialogCloseCallback receives it
        // with the context, both messages and the caller's callback. If all three bodies are null,
        // no body is set.
        ProgressDialog progress = showProgressDialog(context, message);
        HttpTask task = new HttpTask(null, timeout, 0, new DialogCloseCallback(callback, progress, context, successMessage, failMessage));

        if(postData != null) {
            task.setPostData(postData);
        } else if(bodyBytes != null){
            task.setBodyBytes(bodyBytes);
        } else if(bodyText != null){
            task.setBodyText(bodyText);
        }

        task.start(new String[]{url});
    }

    /**
     * Deletes every file and subdirectory under fileName recursively; originalIsEmpty decides
     * whether fileName itself is removed too. Example: deleteFile(dir, false) empties dir but
     * keeps it, while deleteFile(dir, true) removes it as well. A directory is removed only if it
     * is empty after its children are handled. An empty or null name does nothing, and failed
     * deletions are ignored.
     */
    public static void deleteFile(String fileName, boolean originalIsEmpty) {
        if(!TextUtils.isEmpty(fileName)) {
            File original = new File(fileName);
            if(original.isDirectory()) {
                File[] files = original.listFiles();

                // listFiles can return null, for example on an I/O error: then nothing is deleted.
                for(int index = 0; files != null && index < files.length; ++index) {
                    AppUtils.deleteFile(files[index].getAbsolutePath(), true);
                }
            }

            if(originalIsEmpty) {
                if(!original.isDirectory()) {
                    original.delete();
                } else if(original.listFiles() != null && original.listFiles().length == 0) {
                    original.delete();
                }
            }
        }

    }

    /**
     * Overloads set clickAnchor to false; this shortest one also sets showIfPartiallyHidden to
     * false.
     */
    public static boolean showTipWindow(View anchor, int layoutId, int contentId, boolean force, String tipId, View.OnClickListener dismissAction) {
        return showTipWindow(anchor, false, layoutId, contentId, force, tipId, dismissAction, false);
    }

    public static boolean showTipWindow(View anchor, int layoutId, int contentId, boolean force, String tipId, View.OnClickListener dismissAction, boolean showIfPartiallyHidden) {
        return showTipWindow(anchor, false, layoutId, contentId, force, tipId, dismissAction, showIfPartiallyHidden);
    }

    /**
     * Shows one full-screen tip over the top activity and returns true only when it was actually
     * shown. It needs the anchor's context to be the top activity, TipGate not blocking, no
     * tipWindow open and a visible anchor. The top activity must implement IEventControl, or the
     * casts below throw.
     */
    public static boolean showTipWindow(View anchor, boolean clickAnchor, int layoutId, int contentId, boolean force, String tipId, View.OnClickListener dismissAction, boolean showIfPartiallyHidden) {
        boolean result = false;
        Context context = anchor.getContext();
        if(AppUtils.getTopActivity() == context && !TipGate.getInstance().isBlocked() && AppUtils.tipWindow == null && anchor.getVisibility() == View.VISIBLE) {

            PopupWindow window = new SafePopupWindow(context);
            DisplayMetrics metrics = getDisplayMetrics();
            window.setOutsideTouchable(false);

            RelativeLayout container = (RelativeLayout)View.inflate(context, layoutId, null);
            TextView content = (TextView)container.findViewById(contentId);

            // The tipId setting picks one of three close texts; values above 2 keep the text from
            // the layout.
            switch(ProfileStore.getIntSetting(tipId, 0)) {
                case 0:
                    content.setText(getString(R.string.tip_close_0));
                    break;
                case 1:
                    content.setText(getString(R.string.tip_close_1));
                    break;
                case 2:
                    content.setText(getString(R.string.tip_close_2));
                    break;
                default:
                    break;
            }

            // A click on the content closes the window and runs dismissAction through
            // DismissOnClickListener.
            container.findViewById(contentId).setOnClickListener(new DismissOnClickListener(window, dismissAction));

            RelativeLayout parent = new RelativeLayout(context);
            parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            window.setContentView(parent);

            // Without force the whole screen is dimmed and the tip layout fills it; with force the
            // anchor is cut out of the dimmed area and framed.
            if(!force) {
                parent.setBackgroundResource(R.drawable.tip_window_bg);
                parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                View tipView = container.findViewById(R.id.tip);
                tipView.setBackgroundResource(R.drawable.tip_content_bg);
                View focusRect = new View(context);
                focusRect.setBackgroundResource(R.drawable.tip_focus_border);
                int margin = (int)AppUtils.dpToPx(7.0F);
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // The anchor is grown by 7 dp on each side. Example at density 3.0: margin 21, and
                // an anchor at (100, 500) sized 200 × 80 gives bounds (79, 479, 321, 601).
                Rect focusBounds = new Rect(location[0] - margin, location[1] - margin, location[0] + anchor.getWidth() + margin, location[1] + anchor.getHeight() + margin);
                // Unless showIfPartiallyHidden is set, bounds that reach past the screen height
                // plus the action bar, or up into the status and action bars, cancel the tip
                // before anything is shown, and tipWindow stays null.
                if(!showIfPartiallyHidden && (focusBounds.bottom >= metrics.heightPixels + AppUtils.getActionBarHeight() || focusBounds.top <= AppUtils.getStatusBarHeight() + AppUtils.getActionBarHeight())) {
                    return false;
                }

                // dim everything around the anchor with four masks
                View mask = new View(context);
                mask.setBackgroundResource(R.drawable.tip_window_bg);
                // Top mask: full width, from y 0 to the frame top, 479 px tall in the example.
                parent.addView(mask, new RelativeLayout.LayoutParams(metrics.widthPixels, focusBounds.top));

                RelativeLayout.LayoutParams lp;
                mask = new View(context);
                mask.setBackgroundResource(R.drawable.tip_window_bg);
                // Left mask: from x 0 to the frame left and level with the frame, 79 × 122 px in
                // the example.
                lp = new RelativeLayout.LayoutParams(focusBounds.left, focusBounds.bottom - focusBounds.top);
                lp.topMargin = focusBounds.top;
                parent.addView(mask, lp);

                mask = new View(context);
                mask.setBackgroundResource(R.drawable.tip_window_bg);
                // Right mask: from the frame right to the screen edge, 759 px wide on a 1080 px
                // screen.
                lp = new RelativeLayout.LayoutParams(metrics.widthPixels - focusBounds.right, focusBounds.bottom - focusBounds.top);
                lp.topMargin = focusBounds.top;
                lp.leftMargin = focusBounds.right;
                parent.addView(mask, lp);

                mask = new View(context);
                mask.setBackgroundResource(R.drawable.tip_window_bg);
                // Bottom mask: full width, from the frame bottom to the screen height, 1319 px on
                // a 1920 px screen.
                lp = new RelativeLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels - focusBounds.bottom);
                lp.topMargin = focusBounds.bottom;
                parent.addView(mask, lp);
                // The tip layout goes on top of the masks, and the focus frame is placed inside
                // it; negative margins are clamped to 0 so a frame partly off screen starts at the
                // edge.
                parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                lp = new RelativeLayout.LayoutParams(focusBounds.right - focusBounds.left, focusBounds.bottom - focusBounds.top);
                lp.leftMargin = focusBounds.left;
                if(lp.leftMargin < 0) {
                    lp.leftMargin = 0;
                }

                lp.topMargin = focusBounds.top;
                if(lp.topMargin < 0) {
                    lp.topMargin = 0;
                }

                focusRect.setBackgroundResource(R.drawable.tip_focus_border);
                focusRect.setOnClickListener(new PopupClickListener(clickAnchor, anchor, window, dismissAction));
                container.addView(focusRect, lp);
                container.getViewTreeObserver().addOnGlobalLayoutListener(new TipPositionListener(container, anchor, tipView, focusBounds, margin, metrics));
            }

            // The window covers the whole display and gets an empty background plus
            // PopupDismissListener before it is shown.
            window.setHeight(metrics.heightPixels);
            window.setWidth(metrics.widthPixels);
            window.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
            window.setOnDismissListener(new PopupDismissListener());
            // Nothing is shown while the user is touching the screen; the method then returns
            // false and can be called again later.
            if(!((IEventControl) getTopActivity()).isTouchingScreen()) {
                try {
                    // On success the window is recorded in tipWindow and the back and menu keys of
                    // the top activity are disabled; an exception from showAtLocation leaves the
                    // result false.
                    window.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
                    AppUtils.tipWindow = window;
                    ((IEventControl)getTopActivity()).enableBackKey(false);
                    ((IEventControl)getTopActivity()).enableMenuKey(false);
                    result = true;
                } catch (Exception e) {

                }
            }
        }

        return result;
    }

    /**
     * Returns false when wxApi is null, when a() or b() on the handle return false (each after its
     * own toast) or on any exception; otherwise it returns the result of a(req). The request gets
     * an id of "webpage" plus the current milliseconds, the message and sendType.
     */
    public static boolean shareToWeChat(WXMediaMessage msg, int sendType) {
        boolean result = false;
        if(AppUtils.wxApi != null) {
            try {
                if(!wxApi.a()) {
                    showToast(getTopActivity(), "你没有安装微信哦:(");
                } else if(!wxApi.b()) {
                    showToast(getTopActivity(), "你的微信不支持此功能哎:(");
                } else {
                    com.tencent.mm.sdk.openapi.d req = new com.tencent.mm.sdk.openapi.d();
                    req.a = buildWebpageId("webpage");
                    req.b = msg;
                    req.c = sendType;
                    result = wxApi.a(req);
                }
            } catch (Exception e) {

            }
        }

        return result;
    }

    /**
     * Wraps url in a webpage object, sets description and title, and compresses thumb to JPEG for
     * thumbData before sending; thumb must be non-null.
     */
    public static boolean shareWebpage(String url, String content, String title, Bitmap thumb, int sendType) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.description = content;
        msg.title = title;
        msg.thumbData = compressToJpeg(thumb);

        return shareToWeChat(msg, sendType);
    }

    /**
     * Uses scaledDensity, so the user's font scale applies: 14 sp is 42 px at a scaledDensity of
     * 3.0.
     */
    public static float spToPx(float sp) {
        return getResources().getDisplayMetrics().scaledDensity * sp;
    }

    /**
     * The result is in pixels as a float, already converted from the resource's unit.
     */
    public static float getDimen(int id) {
        return getResources().getDimension(id);
    }

    public static String getWannaText(int type, boolean isOn) {
        return isOn ? AppUtils.wannaOnTextByType.get(Integer.valueOf(type)) : AppUtils.wannaOffTextByType.get(Integer.valueOf(type));
    }

    /**
     * Gives the lowercase hex MD5 digest of text's bytes in the platform default charset, two
     * digits per byte. Each nibble is masked with 0xf, so negative bytes print correctly: byte -91
     * (0xa5) gives "a" then "5". An empty string is returned if MD5 is unavailable.
     */
    public static String md5(String text) {
        StringBuilder builder = new StringBuilder();
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return builder.toString();
        }
        digest.update(text.getBytes());
        for (byte value : digest.digest()) {
            builder.append(Integer.toHexString(value >> 4 & 0xf));
            builder.append(Integer.toHexString(value & 0xf));
        }
        return builder.toString();
    }

    /**
     * If the window already has tv_toast_bottom, it and tv_toast_center are reused, so a second
     * call for the same activity does not wrap the content twice. Otherwise the decor view's first
     * child is moved into a new RelativeLayout. That layout also holds the bottom toast 60 dp
     * above the bottom and the centre toast, and it becomes the decor's child.
     */
    private static void initToastViews(Activity activity) {
        ViewGroup root = (ViewGroup)activity.getWindow().getDecorView();
        View bottomToast = root.findViewById(R.id.tv_toast_bottom);
        View centerToast = root.findViewById(R.id.tv_toast_center);
        if(bottomToast != null) {
            bottomToastView = (TextView)bottomToast;
            centerToastView = (TextView)centerToast;
        } else {
            // wrap the activity content so the toast views can overlay it
            View child = root.getChildAt(0);
            root.removeView(child);
            RelativeLayout newRoot = new RelativeLayout(getTopActivity());
            newRoot.addView(child, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            bottomToastView = (TextView)View.inflate(getTopActivity(), R.layout.toast_bottom, null);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = (int)AppUtils.dpToPx(60.0F);
            newRoot.addView(bottomToastView, params);
            centerToastView = (TextView)View.inflate(getTopActivity(), R.layout.toast_center, null);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            newRoot.addView(centerToastView, params);
            root.addView(newRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Both start hidden so nothing shows until showToast.
        bottomToastView.setVisibility(View.GONE);
        centerToastView.setVisibility(View.GONE);
        // The hide task and handler are created once and shared by every activity.
        if(hideToastTask == null) {
            hideToastTask = new HideViewsTask();
        }

        if(toastHandler == null) {
            toastHandler = new Handler();
        }

    }

    /**
     * When data.bitmap is already set, the cached circle bitmap is reused. Otherwise the type's
     * default icon is shown and a cached logo file is tried. A download starts only when the item
     * still needs its logo and the type has a logo URL.
     */
    public static void bindLogo(View view, ListItemData data, String value, int type) {
        ImageView logo = (ImageView) view.findViewById(R.id.logo);
        if(logo != null) {
            if(data.bitmap == null) {
                logo.setImageResource(getLogoRes(type));
                // Both tags are cleared because this view now shows the type's default icon rather
                // than a logo for any value.
                logo.setTag(R.id.ID_TagName, null);
                logo.setTag(R.id.ID_TagLogo, null);
                if(logo.getAnimation() != null && !logo.getAnimation().hasEnded()) {
                    logo.clearAnimation();
                }

                LogoLoadTask fileSource = new LogoLoadTask(null);
                LogoLoadCallback callback = new LogoLoadCallback(data, logo, value);
                fileSource.setListener(callback);
                // A type without a logo path, value 0, keeps the default icon and starts no
                // download.
                int urlRoot = getLogoNameRes(type);

                if(urlRoot != 0) {
                    // Same URL shape as getLogoUrl; the cached file is then looked up by
                    // getLogoUri.
                    String url = getString(R.string.JSON_URL) + getString(urlRoot) + encodeUrlPart(value);
                    Uri uri = getLogoUri(url);
                    if(uri != null) {
                        Bitmap bitmap = loadScaledBitmap(uri, logo.getLayoutParams().width, logo.getLayoutParams().height);
                        if(bitmap != null) {
                            Bitmap out = toCircleBitmap(bitmap);
                            logo.setImageBitmap(out);
                            logo.setTag(R.id.ID_TagName, value);
                            logo.setTag(R.id.ID_TagLogo, out);
                            // Stored on the item so later binds reuse it without decoding the file
                            // again.
                            data.bitmap = out;
                        } else if(data.needsLogo) {
                            fileSource.start(url);
                            data.logoTask = fileSource;
                        }
                    } else if(data.needsLogo) {
                        fileSource.start(url);
                        data.logoTask = fileSource;
                    }
                }
            } else if(value != (String)logo.getTag(R.id.ID_TagName)) {
                logo.setImageBitmap(data.bitmap);
                logo.setTag(R.id.ID_TagLogo, data.bitmap);
                logo.setTag(R.id.ID_TagName, value);
            }
        }

    }

    /**
     * Bytes divided by 1048576: 5,242,880 bytes gives 5.0.
     */
    public static float getDirSizeMB(String path) {
        return (float)getDirSize(new File(path)) * 1.0F / 1048576.0F;
    }

    /**
     * Returns 0 for type codes not listed.
     */
    public static int getCircleDrawable(int type) {
        int resID = 0;
        switch(type) {
            case 9:
                resID = R.drawable.circle_skill;
                break;
            case 1176:
                resID = R.drawable.circle_jobtitle;
                break;
            case 1177:
            case 1178:
            case 1248:
            case 1250:
            case 1254:
            case 1255:
            case 1259:
                resID = R.drawable.circle_company;
                break;
            case 1179:
            case 1180:
                resID = R.drawable.circle_school;
                break;
            case 1249:
            case 1253:
                resID = R.drawable.circle_salary;
                break;
            case 1251:
            case 1252:
                resID = R.drawable.circle_red;
                break;
            case 1256:
            case 1257:
            case 1258:
            case 1260:
            case 1261:
                resID = R.drawable.circle_timedia;
                break;
            case 1262:
                resID = R.drawable.circle_green;
        }

        return resID;
    }

    /**
     * False when the device reports no Wi-Fi network info.
     */
    public static boolean isWifiConnected() {
        NetworkInfo ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return ni != null ? ni.isConnected() : false;
    }

    /**
     * 1 for Wi-Fi, 2 for mobile, -1 for neither; Wi-Fi is checked first, so with both up the
     * result is 1.
     */
    public static int getNetworkType() {
        int result = -1;
        if(AppUtils.isWifiConnected()) {
            result = 1;
        } else if(AppUtils.isMobileConnected()) {
            result = 2;
        }

        return result;
    }

    /**
     * Returns 0 for other types.
     */
    public static int getDetailTitleColor(int type) {
        int color = 0;
        switch(type) {
            case 9:
                color = getColor(R.color.skill_detail_title);
                break;
            case 1176:
                color = getColor(R.color.jobtitle_detail_title);
                break;
            case 1177:
            case 1178:
                color = getColor(R.color.company_detail_title);
                break;
            case 1179:
            case 1180:
                color = getColor(R.color.school_detail_title);
                break;
            default:
                break;
        }
        return color;
    }

    public static boolean isEmail(String email) {
        String regExp = "[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+";
        return email.matches(regExp);
    }

    /**
     * Returns null for other types.
     */
    public static String getCategoryName(int type) {
        String name = null;
        switch(type) {
            case 9:
                name = getString(R.string.CategorySkill);
                break;
            case 1176:
                name = getString(R.string.CategoryJobtitle);
                break;
            case 1177:
            case 1178:
                name = getString(R.string.CategoryCompany);
                break;
            case 1179:
            case 1180:
                name = getString(R.string.CategorySchool);
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Checks only the currently active network, unlike isWifiConnected and isMobileConnected.
     */
    public static boolean isNetworkConnected() {
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Eleven characters: 13 and any digit, 15 and any digit except 4, or 18 and 0 or 5 to 9, then
     * eight digits. Example: 13912345678 matches, 15412345678 and 18112345678 do not.
     */
    public static boolean isMobilePhone(String phoneNumber) {
        String regExp = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(regExp);
        return pattern.matcher(phoneNumber).matches();
    }

    /**
     * Returns 0 for types without an entry, so callers must treat 0 as no icon.
     */
    public static int getLogoRes(int type) {
        return AppUtils.logoResByType.containsKey(Integer.valueOf(type))?AppUtils.logoResByType.get(Integer.valueOf(type)).intValue():0;
    }

    /**
     * Names the cache file after the md5 of getLastPathSegment(url) plus .logo inside getCacheDir,
     * and returns null while no such file exists. Two URLs with the same part after /rest/ map to
     * the same file.
     */
    public static Uri getLogoUri(String url) {
        String path = getCacheDir() + "/" + md5(getLastPathSegment(url)) + ".logo";

        File logoFile = new File(path);
        return logoFile.exists() ? Uri.fromFile(logoFile) : null;
    }

    public static boolean isMobileConnected() {
        NetworkInfo ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return ni != null ? ni.isConnected() : false;
    }

    /**
     * The platform's status_bar_height dimen is looked up by name; the result stays 0 when the
     * resource is absent.
     */
    public static int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if(id > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(id);
            }
        }

        return statusBarHeight;
    }

    /**
     * Returns 0 for types without a logo path, which bindLogo uses to skip downloads.
     */
    public static int getLogoNameRes(int type) {
        return AppUtils.logoNameResByType.containsKey(Integer.valueOf(type))?AppUtils.logoNameResByType.get(Integer.valueOf(type)).intValue():0;
    }

    /**
     * Uri.encode leaves "." as it is, so a lone dot is percent-encoded here to keep it from
     * becoming a bare dot segment in the URL path.
     */
    public static String encodeUrlPart(String name) {
        return ".".equals(name)?"%2e": Uri.encode(name);
    }

    public static Resources getResources() {
        return MyApplication.getContext().getResources();
    }

    public static String getLastPathSegment(String url) {
        String[] parts = url.split("/rest/");
        return parts.length > 1?parts[1]:parts[0];
    }

    /**
     * Sets the type's tip setting to 1 when it is below 1; types other than 9, 1176, 1177 and 1179
     * change nothing. The key strings are used exactly as written and must match where they are
     * read.
     */
    public static void markTipShown(int type) {
        switch(type) {
            case 9:
                if(ProfileStore.getIntSetting("tipSkillWanna", 0) < 1) {
                    ProfileStore.putIntSetting("tipSkillWanna", 1);
                }
                break;
            case 1176:
                if(ProfileStore.getIntSetting("tipJobTitleWanna", 0) < 1) {
                    ProfileStore.putIntSetting("tipJobTitleWanna", 1);
                }
                break;
            case 1177:
                if(ProfileStore.getIntSetting("tipCompanyWanna", 0) < 1) {
                    ProfileStore.putIntSetting("tipCompanyWanna", 1);
                }
                break;
            case 1179:
                if(ProfileStore.getIntSetting("tipSchollWanna", 0) < 1) {
                    ProfileStore.putIntSetting("tipSchollWanna", 1);
                }
        }

    }

    public static int roundToThousand(int value) {
        value = Math.round((float)(value / 1000)) * 1000;
        return value >= 500 ? value : 500;
    }

    public static ContentResolver getContentResolver() {
        return MyApplication.getContext().getContentResolver();
    }

    /**
     * Uses the current top activity and the bottom toast.
     */
    public static void showToast(String message) {
        showToast((Activity)null, message, false);
    }

    public static Resources.Theme getTheme() {
        return MyApplication.getContext().getTheme();
    }

    /**
     * Example: "webpage" gives webpage followed by the current milliseconds, and null gives the
     * digits alone.
     */
    private static String buildWebpageId(String type) {
        return type == null?String.valueOf(System.currentTimeMillis()):type + System.currentTimeMillis();
    }

    /**
     * Helpers here compare against this or cast it to IEventControl, so most UI calls depend on
     * it.
     */
    public static Activity getTopActivity() {
        return MyApplication.getCurrentActivity();
    }

    /**
     * Built once from the JSON base URL and its sub-path, then reused.
     */
    public static String getThUrl() {
        if(thUrl == null) {
            thUrl = getString(R.string.JSON_URL) + getString(R.string.JSON_SUBURL_GETTH);
        }

        return thUrl;
    }

    /**
     * Resolves the action bar size attribute from the application theme: the platform attribute on
     * API 11 and later, the app's own attribute before. Returns 0 when the theme does not define
     * it, and resolves again on every call.
     */
    public static int getActionBarHeight() {
        TypedValue typedValue = new TypedValue();
        int actionBarHeight = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if(getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
            }
        } else if(getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }

        return actionBarHeight;
    }

    /**
     * Example: a block size of 4096 and 512,000 free blocks give 2,097,152,000 bytes, or 2000 MB;
     * the long block size keeps the product from overflowing int.
     */
    public static long getAvailableStorageMB() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = (long)stat.getBlockSize();
        return stat.getAvailableBlocks() * blockSize / 1024L / 1024L;
    }

    /**
     * Fourteen digits from year to second, in the default time zone.
     */
    public static String getTimestamp() {
        return (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());
    }

    /**
     * Because getVersionCode returns Integer.MAX_VALUE when the lookup fails, no newer version is
     * reported in that case.
     */
    public static boolean hasNewVersion() {
        return ProfileStore.getClientConfig().getLatestVersionCode() > AppUtils.getVersionCode();
    }

    /**
     * Integer.MAX_VALUE stands for an unknown version, so nothing can compare as newer.
     */
    public static int getVersionCode() {
        int versionCode = Integer.MAX_VALUE;

        try {
            versionCode = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return versionCode;
    }

    /**
     * Created lazily from the application context and then reused.
     */
    public static SensorManager getSensorManager() {
        if(sensorManager == null) {
            sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        }

        return sensorManager;
    }

    /**
     * Builds one comma-separated line of key:value pairs. It starts with the version code and
     * install-source text, adds telephony values when that service exists and ends with Build
     * fields. Telephony getters may return null, which is appended as the text null, and on the
     * platform they need the phone-state permission.
     */
    public static String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("ZJZB:Ver" + AppUtils.getVersionCode() + "#from " + AppUtils.getString(R.string.install_from_market));
        TelephonyManager telephonyService = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        if(telephonyService != null) {
            sb.append(",IMSI:" + telephonyService.getSubscriberId());
            sb.append(",IMEI:" + telephonyService.getDeviceId());
            sb.append(",LINE1NO" + ":" + telephonyService.getLine1Number());
            sb.append(",YYS" + ":" + telephonyService.getSimOperatorName());
            sb.append(",SIMSN" + ":" + telephonyService.getSimSerialNumber());
        }

        sb.append(",PRODUCT:" + Build.PRODUCT);
        sb.append(",TAGS:" + Build.TAGS);
        sb.append(",BASE:1");
        sb.append(",MODEL:" + Build.MODEL);
        sb.append(",SDK:" + Build.VERSION.SDK_INT);
        sb.append(",RELEASE:" + Build.VERSION.RELEASE);
        sb.append(",DEVICE:" + Build.DEVICE);
        sb.append(",DISPLAY:" + Build.DISPLAY);
        sb.append(",BRAND:" + Build.BRAND);
        sb.append(",BOARD:" + Build.BOARD);
        sb.append(",FINGERPRINT:" + Build.FINGERPRINT);
        sb.append(",MANUFACTURER:" + Build.MANUFACTURER);
        return sb.toString();
    }

    /**
     * Fresh metrics from the application's default display on every call, unlike the cached
     * display used by getDisplayWidth.
     */
    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * The first call needs a top activity to fetch the display; later calls reuse it.
     */
    public static int getDisplayWidth() {
        if(display == null) {
            display = getTopActivity().getWindowManager().getDefaultDisplay();
        }

        return display.getWidth();
    }

    public static int getDisplayHeight() {
        if(display == null) {
            display = getTopActivity().getWindowManager().getDefaultDisplay();
        }

        return display.getHeight();
    }

    public static NavigationPoint getNavigationPoint() {
        return navigationPoint;
    }

    /**
     * Date.getYear counts from 1900, hence the addition.
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().getTime().getYear() + 1900;
    }

    /**
     * Five eighths of the content width: 984 px gives 615.
     */
    public static int getCardWidth() {
        return getContentWidth() * 5 / 8;
    }

    /**
     * Must run before getLogoUrl, getLogoRes, getLogoNameRes, getFollowText, getWannaText or
     * shareToWeChat return useful values; a repeat call puts the same entries again and replaces
     * the WeChat handle. Types such as 7, 1249 and 1262 get an icon but no logo path, so bindLogo
     * never downloads for them.
     */
    public static void initLogoMaps() {
        AppUtils.logoResByType.put(Integer.valueOf(1177), Integer.valueOf(R.drawable.ic_company));
        AppUtils.logoResByType.put(Integer.valueOf(1178), Integer.valueOf(R.drawable.ic_company));
        AppUtils.logoResByType.put(Integer.valueOf(1176), Integer.valueOf(R.drawable.ic_career));
        AppUtils.logoResByType.put(Integer.valueOf(9), Integer.valueOf(R.drawable.ic_competence));
        AppUtils.logoResByType.put(Integer.valueOf(1179), Integer.valueOf(R.drawable.ic_education));
        AppUtils.logoResByType.put(Integer.valueOf(1180), Integer.valueOf(R.drawable.ic_education));
        AppUtils.logoResByType.put(Integer.valueOf(7), Integer.valueOf(R.drawable.ic_salary));
        AppUtils.logoResByType.put(Integer.valueOf(1248), Integer.valueOf(R.drawable.ic_company));
        AppUtils.logoResByType.put(Integer.valueOf(1251), Integer.valueOf(R.drawable.ic_marry));
        AppUtils.logoResByType.put(Integer.valueOf(1250), Integer.valueOf(R.drawable.ic_company));
        AppUtils.logoResByType.put(Integer.valueOf(1249), Integer.valueOf(R.drawable.ic_fortune));
        AppUtils.logoResByType.put(Integer.valueOf(1252), Integer.valueOf(R.drawable.ic_birth));
        AppUtils.logoResByType.put(Integer.valueOf(1253), Integer.valueOf(R.drawable.ic_ipo));
        AppUtils.logoResByType.put(Integer.valueOf(1254), Integer.valueOf(R.drawable.ic_company));
        AppUtils.logoResByType.put(Integer.valueOf(1255), Integer.valueOf(R.drawable.ic_company));
        AppUtils.logoResByType.put(Integer.valueOf(1256), Integer.valueOf(R.drawable.ic_timedia));
        AppUtils.logoResByType.put(Integer.valueOf(1257), Integer.valueOf(R.drawable.ic_timedia));
        AppUtils.logoResByType.put(Integer.valueOf(1258), Integer.valueOf(R.drawable.ic_timedia));
        AppUtils.logoResByType.put(Integer.valueOf(1259), Integer.valueOf(R.drawable.ic_company));
        AppUtils.logoResByType.put(Integer.valueOf(1260), Integer.valueOf(R.drawable.ic_timedia));
        AppUtils.logoResByType.put(Integer.valueOf(1261), Integer.valueOf(R.drawable.ic_timedia));
        AppUtils.logoResByType.put(Integer.valueOf(1262), Integer.valueOf(R.drawable.ic_army));
        AppUtils.logoNameResByType.put(Integer.valueOf(1177), Integer.valueOf(R.string.JSON_SUBURL_GETCOMPANYLOGOBYNAME));
        AppUtils.logoNameResByType.put(Integer.valueOf(1178), Integer.valueOf(R.string.JSON_SUBURL_GETCOMPANYLOGOBYNAME));
        AppUtils.logoNameResByType.put(Integer.valueOf(1176), Integer.valueOf(R.string.JSON_SUBURL_GETJOBTITLELOGOBYNAME));
        AppUtils.logoNameResByType.put(Integer.valueOf(9), Integer.valueOf(R.string.JSON_SUBURL_GETSKILLLOGOBYNAME));
        AppUtils.logoNameResByType.put(Integer.valueOf(1180), Integer.valueOf(R.string.JSON_SUBURL_GETSCHOOLLOGOBYNAME));
        AppUtils.logoNameResByType.put(Integer.valueOf(1179), Integer.valueOf(R.string.JSON_SUBURL_GETSCHOOLLOGOBYNAME));
        AppUtils.logoNameResByType.put(Integer.valueOf(1248), Integer.valueOf(R.string.JSON_SUBURL_GETCOMPANYLOGOBYNAME));
        AppUtils.logoNameResByType.put(Integer.valueOf(1250), Integer.valueOf(R.string.JSON_SUBURL_GETCOMPANYLOGOBYNAME));
        AppUtils.logoNameResByType.put(Integer.valueOf(1254), Integer.valueOf(R.string.JSON_SUBURL_GETCOMPANYLOGOBYNAME));
        AppUtils.logoNameResByType.put(Integer.valueOf(1255), Integer.valueOf(R.string.JSON_SUBURL_GETCOMPANYLOGOBYNAME));
        AppUtils.logoNameResByType.put(Integer.valueOf(1259), Integer.valueOf(R.string.JSON_SUBURL_GETCOMPANYLOGOBYNAME));
        initFollowTexts();
        AppUtils.wxApi = com.tencent.mm.sdk.openapi.e.a(MyApplication.getContext(), "YOUR_WECHAT_APP_ID", false);
        // The call on the next line runs only when c() returns at least this value.
        if(AppUtils.wxApi.c() >= 553779201) {
            AppUtils.wxApi.a("YOUR_WECHAT_APP_ID");
        }

    }

    /**
     * Fetches the description for the latest version code with the response cache turned off;
     * UpdateResponseCallback handles the reply for this activity.
     */
    public static void showAppDesc(Activity activity) {
        HttpTask task = new HttpTask(null, new UpdateResponseCallback(activity));
        task.setUseCache(false);
        String url = getString(R.string.JSON_URL) + getString(R.string.JSON_SUBURL_APP_DESC) + ProfileStore.getClientConfig().getLatestVersionCode();
        task.start(new String[]{url});
    }

    /**
     * The counts start from data.wannaCount and data.followCount. If either is 0, both may
     * be filled from the cached stat response, but only positive cached values replace them.
     */
    public static void bindActions(View view, ListItemData data, String query, int type) {
        // Same URL as bindStatInfo, so the cached stat response matches the live request.
        String url = getString(R.string.JSON_URL) + getString(R.string.JSON_SUBURL_GETSTATINFO) + encodeUrlPart(query) + '/' + type;
        int watchCount = data.wannaCount;
        int followCount = data.followCount;
        if(watchCount == 0 || followCount == 0) {
            try {
                String json = ResponseCache.read(url, true);
                if(json != null && !json.isEmpty()) {
                    StatInfo stat = DataCodec.parseBlockResult(json);
                    // Any failure while reading or parsing the cache keeps the item's own counts.
                    if(stat.getWannaCount().intValue() > 0) {
                        watchCount = stat.getWannaCount().intValue();
                    }

                    if(stat.getFollowCount().intValue() > 0) {
                        followCount = stat.getFollowCount().intValue();
                    }
                }
            } catch (Exception e) {

            }

        }

        ClickableWithCountView wanna = (ClickableWithCountView) view.findViewById(R.id.wanna);
        if(wanna != null) {
            // Each button's on state comes from FavoriteChecker for this query and type, and
            // ensureLaidOut(false) follows the count update.
            wanna.setOnClickListener(new LikeCountClickListener(type, query));
            wanna.setOn(FavoriteChecker.isLiked(query, type));
            wanna.setCount(watchCount);
            wanna.ensureLaidOut(false);
        }

        ClickableWithCountView follow = (ClickableWithCountView) view.findViewById(R.id.follow);
        if(follow != null) {
            follow.setOnClickListener(new TagCountClickListener(type, query));
            follow.setOn(FavoriteChecker.isSaved(query, type));
            follow.setCount(followCount);
            follow.ensureLaidOut(false);
        }
    }

    /**
     * Shows at most one update dialog at a time, and only for a non-empty desc rendered as HTML.
     * The download thread is built here but not started; it goes to UpdateConfirmListener with the
     * progress dialog. When appUpdateType is 1 the negative button gets a different label and the
     * back and menu keys are disabled; the button's listener is UpdateExitListener either way.
     */
    static void showUpdateDialog(final String desc, String url, Activity activity) {
        if(desc != null && !desc.isEmpty() && (alertDialog == null || !alertDialog.isShowing())) {
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            Handler handler = new Handler();
            final Thread downloadThread = new Thread(new ApkDownloadTask(progressDialog, url, handler, activity));
            final UpdateConfirmListener confirmListener = new UpdateConfirmListener(progressDialog, downloadThread, desc, url, activity);
            String cancelText = "以后再议";
            if(ProfileStore.getIntSetting("appUpdateType", 0) == 1) {
                cancelText = "退出";
            }

            AlertDialog dialog = (new android.app.AlertDialog.Builder(activity)).setTitle("更新通知").setMessage(Html.fromHtml(desc)).setPositiveButton("立即下载",confirmListener).setNegativeButton(cancelText,new UpdateExitListener()).create();
            // Neither the back key nor outside touches cancel the dialog, so one of its buttons
            // must be used.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // a forced update may not be dismissed with the back or menu key
            if(ProfileStore.getIntSetting("appUpdateType", 0) == 1) {
                ((IEventControl)AppUtils.getTopActivity()).enableBackKey(false);
                ((IEventControl)AppUtils.getTopActivity()).enableMenuKey(false);
            }

            alertDialog = dialog;

            try {
                // A failure to show is ignored, while alertDialog still refers to this dialog.
                dialog.show();
            } catch (Exception e) {

            }
        }

    }

    // lower the JPEG quality until the thumbnail fits into 32 KB
    private static byte[] compressToJpeg(Bitmap source) {
        // Quality steps 100, 90 and so on down to 0, at most 11 passes, and stops at the first
        // result of 32768 bytes or less. If even quality 0 is larger, that last result is
        // returned.
        int quality = 100;
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        do {
            // Reset discards the previous attempt so each size check sees only the current pass.
            output.reset();
            source.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        } while(output.toByteArray().length > 32768 && quality >= 0);

        try {
            output.close();
        } catch (Exception e) {
        }

        return output.toByteArray();
    }

    /**
     * Null input is returned unchanged; any other array is returned as a new GZIP-compressed
     * array.
     */
    public static byte[] gzipCompress(byte[] data) throws IOException {
        if(data != null) {
            ByteArrayInputStream input = new ByteArrayInputStream(data);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            GZIPOutputStream zip = new GZIPOutputStream(output);
            byte[] buffer = new byte[1024];

            int size;
            while((size = input.read(buffer, 0, buffer.length)) != -1) {
                zip.write(buffer, 0, size);
            }

            // Closing the GZIP stream writes its trailer, so the output is read only after this.
            zip.close();
            input.close();
            output.close();
            data = output.toByteArray();
        }

        return data;
    }

    /**
     * Null input is returned unchanged; input without a valid GZIP header throws IOException from
     * the GZIPInputStream constructor.
     */
    public static byte[] gzipDecompress(byte[] data) throws IOException {
        if(data != null) {
            ByteArrayInputStream input = new ByteArrayInputStream(data);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            GZIPInputStream zip = new GZIPInputStream(input);
            byte[] buffer = new byte[1024];

            int size;
            while((size = zip.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, size);
            }

            zip.close();
            input.close();
            output.close();
            data = output.toByteArray();
        }

        return data;
    }

    public static MySearchView getSearchView() {
        return searchView;
    }

    /**
     * Resolved through the application context, so it works without a current activity.
     */
    public static Object getSystemService(String name) {
        return MyApplication.getContext().getSystemService(name);
    }

    /**
     * Reads strings from the application context's resources.
     */
    public static String getString(int key) {
        return MyApplication.getContext().getString(key);
    }
}

package com.obbedex.driving;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.obbedex.driving.api.ApiClient;
import com.obbedex.driving.api.ServerConstant;
import com.obbedex.driving.bean.UserBean;
import com.obbedex.driving.share.ShareBlock;
import com.obbedex.driving.ui.LoginActivity;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.MapLocationHelper;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;

/**
 * The application: the API client, the stored settings and user, the last location fix.
 */
public class AppContext extends Application implements MapLocationHelper.LocationCallBack {
    /** The code the server answers when the token is missing, unknown or expired. */
    public static final String CODE_TOKEN_INVALID = "401";
    /** The properties saveUserInfo stores and cleanUserInfo removes. */
    private static final String[] USER_KEYS = {"token", "id", "phone", "code", "name", "img"};

    private static AppContext instance;

    public ApiClient api = ApiClient.getApi(this);
    public String lat, lon, locCity, locProvince, cityCode;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MapLocationHelper locationHelper;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startLocation();
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("app", MODE_PRIVATE);
    }

    /** The stored value, or null when there is none. */
    public String getProperty(String key) {
        return prefs().getString(key, null);
    }

    public void setProperty(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Stores the logged-in user from the login answer. */
    public void saveUserInfo(UserBean bean) {
        UserBean.UserData user = bean.getData();
        prefs().edit()
                .putString("token", user.getToken())
                .putString("id", user.getId())
                .putString("phone", user.getPhone())
                .putString("code", user.getCode())
                .putString("name", user.getName())
                .putString("img", user.getImg())
                .apply();
    }

    /** Forgets the logged-in user (the remembered account stays). */
    public void cleanUserInfo() {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Shows a failed call's msg. When the server no longer knows the token, the user is logged
     * out and LoginActivity opens. May be called from any thread.
     */
    public void handleErrorCode(final Context ctx, final String code, final String msg) {
        mainHandler.post(() -> {
            UIHelper.showToast(msg);
            // Only the first of several calls failing together logs out.
            if (CODE_TOKEN_INVALID.equals(code) && !TextUtils.isEmpty(getProperty("token"))) {
                cleanUserInfo();
                UIHelper.jump(ctx, LoginActivity.class);
            }
        });
    }

    public void setImage(ImageView iv, String url) {
        loadImage(iv, url, false);
    }

    public void setImageCircle(ImageView iv, String url) {
        loadImage(iv, url, true);
    }

    /**
     * Downloads the picture off the main thread and shows it, unless the view has been given
     * another url meanwhile (list rows are reused). A path is taken on the API host.
     */
    private void loadImage(final ImageView iv, final String url, final boolean circle) {
        iv.setTag(R.id.image_tag, url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            try {
                Request request = new Request.Builder().url(HttpUrl.parse(ServerConstant.HOST).resolve(url)).build();
                Bitmap bmp;
                try (ResponseBody body = api.getOkHttpClient().newCall(request).execute().body()) {
                    bmp = BitmapFactory.decodeStream(body.byteStream());
                }
                final Bitmap shown = circle ? toCircle(bmp) : bmp;
                mainHandler.post(() -> {
                    if (url.equals(iv.getTag(R.id.image_tag))) {
                        iv.setImageBitmap(shown);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private static Bitmap toCircle(Bitmap src) {
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /** Gives the share SDKs their app ids. */
    public void initShare() {
        ShareBlock.getInstance().initShare(getString(R.string.qq_app_id));
    }

    /** Starts locating; each fix updates lat, lon, locCity, locProvince and cityCode. */
    public void startLocation() {
        if (locationHelper == null) {
            locationHelper = new MapLocationHelper(this, this);
        }
        locationHelper.startMapLocation();
    }

    @Override
    public void onCallLocationSuc(AMapLocation location) {
        lat = "" + location.getLatitude();
        lon = "" + location.getLongitude();
        locCity = location.getCity();
        locProvince = location.getProvince();
        cityCode = location.getCityCode();
    }
}

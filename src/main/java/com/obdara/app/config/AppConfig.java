/*
 * Holds the app's settings as read by XStream from a "config" XML element, together with runtime
 * values derived from them in fields that XStream skips. One shared object lives in a static
 * volatile field. getInstance creates it through the private constructor, which picks the layout
 * configuration: an external layout file when a cached update record is newer than the installed
 * version and the file exists, otherwise the default layout. setInstance can replace that shared
 * object. init requires that the shared object already exists. It applies the cached update's
 * bottom-menu flag and main URL, removes incomplete menu items, and then fills the derived fields:
 * alpha strings, colour ints, the button icon map, the cache lifetime and the URL replacement
 * rules.
 */
package com.obdara.app.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.obdara.app.MainApplication;
import com.obdara.app.db.entity.IpEntity;
import com.obdara.app.modes.GuideImages;
import com.obdara.app.modes.UpdateMode;
import com.obdara.app.uiconfig.LayoutConfig;
import com.obdara.app.uiconfig.LayoutItem;
import com.obdara.app.uiconfig.UiConfigFactory;
import com.obdara.app.uiconfig.UiConfigHelper;
import com.obdara.app.uiconfig.UiConfigLoader;
import com.obdara.app.utils.AppUtils;
import com.obdara.app.utils.CacheUtils;
import com.obdara.app.utils.JsonUtils;
import com.obdara.app.utils.ResourceUtils;
import com.obdara.app.web.ReplaceConfig;
import com.google.gson.JsonSyntaxException;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uni.UNIE8A793A.R;

/**
 * Each alias is the XML element name that XStream reads, so a Java field can be renamed freely,
 * but changing an alias changes which element fills the field. Spellings such as "verisonType" or
 * "nativeListNavRightFuntion" must stay exactly as they are, because they match the XML.
 */
@XStreamAlias("config")
public class AppConfig {

    //控制悬浮按钮是否显示
    @XStreamAlias("isFloatBt")
    public boolean isFloatBt;
    @XStreamAlias("floatBtLocation")
    public String floatBtLocation;
    @XStreamAlias("isOpenLinkpage")
    public boolean isOpenLinkpage;
    @XStreamAlias("NavBarRightBtnFunction")
    public String navBarRightBtnFunction;
    @XStreamAlias("exit_type")
    public String exitType;
    @XStreamAlias("nav_back_icon")
    public String navBackIcon;
    @XStreamAlias("NavBarLeftBtnFunction")
    public String navBarLeftBtnFunction;
    @XStreamAlias("NavBarLineColor")
    public String navBarLineColor;
    @XStreamAlias("TabBarLineColor")
    public String tabBarLineColor;
    @XStreamAlias("jsOpenXCX")
    public boolean jsOpenXcx;
    @XStreamAlias("inid")
    public String inId;
    @XStreamAlias("isAutomaticLogin")
    public boolean isAutomaticLogin;
    /**
     * When true, parseColors turns navColor and navTextColor into ints. When false, both strings
     * are ignored.
     */
    @XStreamAlias("is_nav")
    public boolean isNav;
    @XStreamAlias("is_portrait")
    public boolean isPortrait;
    @XStreamAlias("wx_pay_notif_url")
    public String wxPayNotifUrl;
    @XStreamAlias("is_left_menu_top_image")
    public boolean isLeftMenuTopImage;
    @XStreamAlias("left_menu_type")
    public String leftMenuType;
    @XStreamAlias("isShareByPlatform")
    public boolean isShareByPlatform;
    /**
     * Only when this is true does parseCacheTime read cacheTime. Otherwise cacheTimeMillis becomes
     * -1.
     */
    @XStreamAlias("is_clear_cache")
    public boolean isClearCache;
    @XStreamAlias("mtjSwitch")
    public boolean mtjSwitch;
    @XStreamAlias("is_login")
    public boolean isLogin;
    @XStreamAlias("is_js_navigator")
    public boolean isJsNavigator;
    @XStreamAlias("apiNewWind")
    public boolean apiNewWind;
    @XStreamAlias("hbMark")
    public String hbMark;
    @XStreamAlias("is_qrcode")
    public boolean isQrCode;
    @XStreamAlias("is_tag_push")
    public boolean isTagPush;
    @XStreamAlias("permissionPattern")
    public int permissionPattern;
    @XStreamAlias("is_left_menu_top_image_circle")
    public boolean isLeftMenuTopImageCircle;
    @XStreamAlias("is_pay")
    public boolean isPay;
    @XStreamAlias("slideHideNavWithTabBar")
    public boolean slideHideNavWithTabBar;
    @XStreamAlias("isShowSkip")
    public boolean isShowSkip;
    @XStreamAlias("is_browser")
    public boolean isBrowser;
    /**
     * init sets this to false when the left menu has no items after pruning, so the parsed value
     * is not final.
     */
    @XStreamAlias("is_left_menu")
    public boolean isLeftMenu;
    @XStreamAlias("isNativeMainNav")
    public boolean isNativeMainNav;
    @XStreamAlias("isNativeListNav")
    public boolean isNativeListNav;
    @XStreamAlias("adveType")
    public String adveType;
    @XStreamAlias("is_guid_images")
    public boolean isGuideImages;
    @XStreamAlias("isOpenAdSet")
    public boolean isOpenAdSet;
    @XStreamAlias("saveImageNameRule")
    public int saveImageNameRule;
    @XStreamAlias("is_js_screen")
    public boolean isJsScreen;
    @XStreamAlias("isNativeMemberNav")
    public boolean isNativeMemberNav;
    @XStreamAlias("isRongYunSwitch")
    public boolean isRongYunSwitch;
    @XStreamAlias("is_timeout")
    public boolean isTimeout;
    @XStreamAlias("isNativeLinkageNav")
    public boolean isNativeLinkageNav;
    @XStreamAlias("isGuideEvery")
    public boolean isGuideEvery;
    @XStreamAlias("isBaiduAIText")
    public boolean isBaiduAiText;
    @XStreamAlias("isOpenMeiQiaSdk")
    public boolean isOpenMeiQiaSdk;
    /**
     * applyUpdateMode may replace this from a newer cached update. It is also set to false
     * whenever the bottom menu collapses to the single main-URL tab.
     */
    @XStreamAlias("is_bottom_menu")
    public boolean isBottomMenu;
    @XStreamAlias("jsButtonMethod")
    public String jsButtonMethod;
    @XStreamAlias("isLongClick")
    public boolean isLongClick;
    @XStreamAlias("downloadOpenFileDialog")
    public boolean downloadOpenFileDialog;
    @XStreamAlias("isSupportzoom")
    public boolean isSupportZoom;
    @XStreamAlias("mapCoordinatesystem")
    public String mapCoordinateSystem;
    @XStreamAlias("isFinger")
    public boolean isFinger;
    @XStreamAlias("is_js_BottomTab")
    public boolean isJsBottomTab;
    @XStreamAlias("is_adve")
    public boolean isAdve;
    @XStreamAlias("isJuLiangSDK")
    public boolean isJuLiangSdk;
    @XStreamAlias("is_js_LeftMenu")
    public boolean isJsLeftMenu;
    @XStreamAlias("isOpenCsjAd")
    public boolean isOpenCsjAd;
    @XStreamAlias("load_animation")
    public String loadAnimation;
    @XStreamAlias("open_new_window")
    public boolean openNewWindow;
    @XStreamAlias("isCheckAppInstall")
    public boolean isCheckAppInstall;
    @XStreamAlias("jsControlRefresh")
    public boolean jsControlRefresh;
    @XStreamAlias("nav_text_color")
    public String navTextColor;
    @XStreamAlias("SlideHideNavWithTabLayout")
    public boolean slideHideNavWithTabLayout;
    @XStreamAlias("openAdSetSplashAd")
    public boolean openAdSetSplashAd;
    @XStreamAlias("jsDownloadFile")
    public boolean jsDownloadFile;
    @XStreamAlias("browserOpenPrivacy")
    public boolean browserOpenPrivacy;
    @XStreamAlias("notNetAdName")
    public String notNetAdName;
    @XStreamAlias("hxSplashAd")
    public boolean hxSplashAd;
    @XStreamAlias("isOpenZJAd")
    public boolean isOpenZjAd;
    @XStreamAlias("selectAdCorp")
    public int selectAdCorp;
    @XStreamAlias("keyListen")
    public boolean keyListen;
    @XStreamAlias("isOpenBackLocation")
    public boolean isOpenBackLocation;
    @XStreamAlias("isAliBC")
    public boolean isAliBc;
    @XStreamAlias("CustomUA")
    public String customUa;
    @XStreamAlias("isReadResource")
    public boolean isReadResource;
    @XStreamAlias("isOpenProjection")
    public boolean isOpenProjection;
    @XStreamAlias("isReadPhone")
    public boolean isReadPhone;
    @XStreamAlias("isInjectJS")
    public boolean isInjectJs;
    @XStreamAlias("selectLoginAuth")
    public int selectLoginAuth;
    @XStreamAlias("isNotNetAd")
    public boolean isNotNetAd;
    @XStreamAlias("isHideStatusbar")
    public boolean isHideStatusbar;
    @XStreamAlias("is_imei")
    public boolean isImei;
    @XStreamAlias("isReadContacts")
    public boolean isReadContacts;
    @XStreamAlias("jsAudioSwitch")
    public boolean jsAudioSwitch;
    @XStreamAlias("isOpenUPPay")
    public boolean isOpenUpPay;
    @XStreamAlias("isPermissionDetailed")
    public boolean isPermissionDetailed;
    @XStreamAlias("isTodayOpenNumber")
    public boolean isTodayOpenNumber;
    @XStreamAlias("todayOpenNumber")
    public int todayOpenNumber;
    @XStreamAlias("isH5FaceVerify")
    public boolean isH5FaceVerify;
    @XStreamAlias("hiddeLunchImgProsess")
    public String hiddenLaunchImgProcess;
    @XStreamAlias("is_location")
    public boolean isLocation;
    @XStreamAlias("is_ssid")
    public boolean isSsid;
    @XStreamAlias("wx_mch_id")
    public String wxMchId;
    @XStreamAlias("wx_mch_key")
    public String wxMchKey;
    @XStreamAlias("isOpenWXKF")
    public boolean isOpenWxkf;
    /**
     * Has effect only together with the two TTS string resources; see how init derives
     * isPushToAudio.
     */
    @XStreamAlias("isTTSvoice")
    public boolean isTtsVoice;
    @XStreamAlias("IsBrightness")
    public boolean isBrightness;
    @XStreamAlias("is_copyrightBtn")
    public boolean isCopyrightBtn;
    @XStreamAlias("jsCallNativeNav")
    public boolean jsCallNativeNav;
    @XStreamAlias("isOpenMic")
    public boolean isOpenMic;
    @XStreamAlias("isAudioSwitch")
    public boolean isAudioSwitch;
    @XStreamAlias("isOpenPrivacyStatement")
    public boolean isOpenPrivacyStatement;
    @XStreamAlias("is_loading")
    public boolean isLoading;
    @XStreamAlias("start_page_time")
    public String startPageTime;
    @XStreamAlias("isKeepScreenOn")
    public boolean isKeepScreenOn;
    @XStreamAlias("isOpenZb")
    public boolean isOpenZb;
    @XStreamAlias("isOpenSeepchRecog")
    public boolean isOpenSpeechRecog;
    @XStreamAlias("isOpenTxAd")
    public boolean isOpenTxAd;
    @XStreamAlias("isFaceLiveness")
    public boolean isFaceLiveness;
    @XStreamAlias("is_share")
    public boolean isShare;
    @XStreamAlias("isOpenHXad")
    public boolean isOpenHxAd;
    @XStreamAlias("is_Refresh")
    public boolean isRefresh;
    @XStreamAlias("isOpenSplash")
    public boolean isOpenSplash;
    @XStreamAlias("isOpenSSLCheck")
    public boolean isOpenSslCheck;
    @XStreamAlias("isOpenULink")
    public boolean isOpenULink;
    @XStreamAlias("isJsScreenshot")
    public boolean isJsScreenshot;
    @XStreamAlias("is_swipe")
    public String isSwipe;
    @XStreamAlias("csjSplashAd")
    public boolean csjSplashAd;
    @XStreamAlias("interceptVideo")
    public boolean interceptVideo;
    @XStreamAlias("IsAutoClearCache")
    public boolean isAutoClearCache;
    @XStreamAlias("isOpenAllStorage")
    public boolean isOpenAllStorage;
    @XStreamAlias("openZjSplashAd")
    public boolean openZjSplashAd;
    @XStreamAlias("openRememberWindow")
    public boolean openRememberWindow;
    @XStreamAlias("nativeListNavLeftImg")
    public String nativeListNavLeftImg;
    @XStreamAlias("everyPrivacyStatement")
    public boolean everyPrivacyStatement;
    @XStreamAlias("nativeListNavRightFuntion")
    public String nativeListNavRightFunction;
    @XStreamAlias("nativeListNavRightImg")
    public String nativeListNavRightImg;
    @XStreamAlias("nativeListNavTitleColor")
    public String nativeListNavTitleColor;
    @XStreamAlias("nativeListNavColor")
    public String nativeListNavColor;
    @XStreamAlias("nativeListNavLeftFuntion")
    public String nativeListNavLeftFunction;
    /**
     * Starts as true for objects built through the constructor.
     */
    @XStreamAlias("isNavTitle")
    public boolean isNavTitle = true;
    @XStreamAlias("nativeMainNavLeftFuntion")
    public String nativeMainNavLeftFunction;
    @XStreamAlias("nativeMainNavRightImg")
    public String nativeMainNavRightImg;
    @XStreamAlias("nativeMainNavColor")
    public String nativeMainNavColor;
    @XStreamAlias("nativeMainNavTitleColor")
    public String nativeMainNavTitleColor;
    @XStreamAlias("nativeMainNavLeftImg")
    public String nativeMainNavLeftImg;
    @XStreamAlias("nativeMainNavRightFuntion")
    public String nativeMainNavRightFunction;
    @XStreamAlias("nativeMemberViewType")
    public String nativeMemberViewType;
    @XStreamAlias("nativeLinkageNavRightFuntion")
    public String nativeLinkageNavRightFunction;
    @XStreamAlias("nativeLinkageNavLeftFuntion")
    public String nativeLinkageNavLeftFunction;
    @XStreamAlias("nativeLinkageNavTitleColor")
    public String nativeLinkageNavTitleColor;
    @XStreamAlias("nativeLinkageNavColor")
    public String nativeLinkageNavColor;
    @XStreamAlias("nativeMemberNavRightFuntion")
    public String nativeMemberNavRightFunction;
    @XStreamAlias("nativeMemberNavRightImg")
    public String nativeMemberNavRightImg;
    @XStreamAlias("nativeMemberNavTitleColor")
    public String nativeMemberNavTitleColor;
    @XStreamAlias("nativeMemberNavColor")
    public String nativeMemberNavColor;
    @XStreamAlias("nativeMemberNavLeftImg")
    public String nativeMemberNavLeftImg;
    @XStreamAlias("nativeMemberNavLeftFuntion")
    public String nativeMemberNavLeftFunction;
    @XStreamAlias("nativeLinkageNavRightImg")
    public String nativeLinkageNavRightImg;
    @XStreamAlias("isNoNetworkToReplace")
    public boolean isNoNetworkToReplace;
    @XStreamAlias("verisonType")
    public int versionType;
    @XStreamAlias("AboutSlideLength")
    public int aboutSlideLength;
    /**
     * Set by init from tabBarAlpha through AppUtils.formatAlpha.
     */
    @XStreamOmitField
    public String tabBarAlphaValue;
    /**
     * Drawable resource id resolved from leftBgImage in parseColors.
     */
    @XStreamOmitField
    public int leftBgImageId;
    @XStreamAlias("LeftBtn")
    public String leftBtn;
    @XStreamAlias("RightBtn")
    public String rightBtn;
    @XStreamAlias("is_push_message")
    public boolean isPushMessage;
    @XStreamAlias("LeftBGImage")
    public String leftBgImage;
    /**
     * init overwrites whatever the XML supplied, so the parsed value never survives an init call.
     */
    @XStreamAlias("isPushToAudio")
    public boolean isPushToAudio;
    /**
     * Loaded in init only when still null, so repeated init calls keep the first helper.
     */
    @XStreamOmitField
    public UiConfigHelper layoutHelper;
    @XStreamAlias("NavBarAlpha")
    public String navBarAlpha;
    @XStreamOmitField
    public String navBarAlphaValue;
    @XStreamAlias("qrCallbackType")
    public String qrCallbackType;
    @XStreamOmitField
    public String extraText;
    /**
     * Maps string codes to drawable ids. It is rebuilt on every init call.
     */
    @XStreamOmitField
    public Map<String, Integer> buttonIconMap;
    @XStreamOmitField
    public String url;
    /**
     * Set in the constructor and replaced by init. initMatchUrls and loadReplaceRules read this
     * field, not a parameter.
     */
    @XStreamOmitField
    private Context context;
    /**
     * Holds three match URLs from string resources, in the order main, list, member.
     */
    @XStreamOmitField
    public List<String> matchUrls;
    /**
     * Assigned only in the private constructor. init and the pruning methods dereference it
     * without checking for null on some paths, so it must be set before init runs.
     */
    @XStreamOmitField
    public LayoutConfig layoutConfig;
    /**
     * Lazy cache for getIpEntries. It stays null until a query returns a non-null list.
     */
    @XStreamOmitField
    public List<IpEntity> ipEntries;
    @XStreamOmitField
    public String lastValue;
    @XStreamOmitField
    public String defaultText = "";
    @XStreamOmitField
    public ArrayList<String> urlList;
    /**
     * Milliseconds parsed from cacheTime, or -1 when clearing is off or the value is missing,
     * non-numeric, zero or negative.
     */
    @XStreamOmitField
    public long cacheTimeMillis;
    /**
     * ARGB colour ints. They are computed only when isNav is true; otherwise they keep their
     * previous value, which is zero on a new object.
     */
    @XStreamOmitField
    public int navColorValue;
    @XStreamOmitField
    public int navTextColorValue;
    /**
     * Parsed from statusBarColor on every init, whether or not isNav is set.
     */
    @XStreamOmitField
    public int statusBarColorInt;
    @XStreamAlias("splashWaitTime")
    public int splashWaitTime;
    /**
     * Can be replaced by a newer cached update in applyUpdateMode. It is always written into the
     * selected bottom tab, or into the single fallback tab.
     */
    @XStreamAlias("mainUrl")
    public String mainUrl;
    /**
     * Passed to Color.parseColor on every init, so it must hold a valid colour string such as
     * "#FF0000" or init throws.
     */
    @XStreamAlias("StatusBarColor")
    public String statusBarColor;
    @XStreamAlias("stateBarTextColor")
    public int stateBarTextColor;
    @XStreamAlias("NavigationBarColor")
    public String navigationBarColor;
    @XStreamAlias("NavigationBarButtonColor")
    public int navigationBarButtonColor;
    @XStreamAlias("x5_video_full")
    public boolean x5VideoFull;
    @XStreamAlias("nav_color")
    public String navColor;
    /**
     * 100 for objects built through the constructor.
     */
    @XStreamAlias("CacheLimitSize")
    public int cacheLimitSize = 100;
    @XStreamAlias("x5InstallFinishDialog")
    public boolean x5InstallFinishDialog;
    @XStreamAlias("CacheTime")
    public String cacheTime;
    @XStreamAlias("loadNoCache")
    public boolean loadNoCache;
    @XStreamAlias("isYMStatistics")
    public boolean isYmStatistics;
    @XStreamAlias("controlHidenNavBar")
    public String controlHiddenNavBar;
    @XStreamAlias("controlHidenTabBar")
    public String controlHiddenTabBar;
    @XStreamAlias("enterType")
    public String enterType;
    @XStreamAlias("is_exit_dialog")
    public boolean isExitDialog;
    @XStreamAlias("userAgentType")
    public String userAgentType;
    @XStreamAlias("isOpenPullSpring")
    public boolean isOpenPullSpring;
    @XStreamAlias("notification_icon")
    public String notificationIcon;
    @XStreamAlias("title_text_size")
    public String titleTextSize;
    @XStreamAlias("isOpenStep")
    public boolean isOpenStep;
    @XStreamAlias("guide_images")
    public GuideImages guideImages;
    @XStreamAlias("api_updata2")
    public String apiUpdate2;
    @XStreamAlias("upload_image_compress")
    public boolean uploadImageCompress;
    @XStreamAlias("upload_image_compress_quality")
    public int uploadImageCompressQuality;
    @XStreamAlias("longClickSaveImage")
    public boolean longClickSaveImage;
    @XStreamAlias("longClickCopyImageUrl")
    public boolean longClickCopyImageUrl;
    @XStreamAlias("longClickCopyUrl")
    public boolean longClickCopyUrl;
    @XStreamAlias("loadingTime_70")
    public String loadingTime70;
    @XStreamAlias("appoint_browser")
    public String appointBrowser;
    @XStreamAlias("api_adve")
    public String apiAdve;
    @XStreamAlias("isOpenADfilter")
    public boolean isOpenAdFilter;
    @XStreamAlias("splashAnimator")
    public int splashAnimator;
    @XStreamAlias("splashType")
    public int splashType;
    @XStreamAlias("splashImageScaleType")
    public int splashImageScaleType;
    @XStreamAlias("api_updata")
    public String apiUpdate;
    @XStreamAlias("loadType")
    public String loadType;
    @XStreamAlias("webType")
    public String webType;
    @XStreamAlias("tabBackgroundImage")
    public String tabBackgroundImage;
    @XStreamAlias("loadingTime_100")
    public String loadingTime100;
    @XStreamAlias("exit_mode")
    public String exitMode;
    @XStreamAlias("tabBackgroundType")
    public int tabBackgroundType;
    @XStreamAlias("navBackgroundImage")
    public String navBackgroundImage;
    @XStreamAlias("TabbarAlpha")
    public String tabBarAlpha;
    @XStreamAlias("navBackgroundType")
    public int navBackgroundType;
    @XStreamAlias("clear_load_animation")
    public String clearLoadAnimation;
    @XStreamAlias("isIntentExternal")
    public boolean isIntentExternal;
    @XStreamAlias("isNetMethod")
    public boolean isNetMethod;
    @XStreamAlias("isSelectFolder")
    public boolean isSelectFolder;
    @XStreamAlias("txSplashAd")
    public boolean txSplashAd;
    @XStreamAlias("selectOpenAdlink")
    public String selectOpenAdLink;
    @XStreamAlias("file_upload_type")
    public int fileUploadType;
    @XStreamAlias("back_key_func")
    public int backKeyFunc;
    /**
     * volatile so that the unsynchronized first read in getInstance sees a fully built object once
     * another thread has published it.
     */
    @XStreamOmitField
    private static volatile AppConfig instance;


    public void setLastValue(String lastValue) {
        this.lastValue = lastValue;
    }
    public String getLastValue() {
        return lastValue;
    }
    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }
    public String getDefaultText() {
        return defaultText;
    }
    public void setUnusedText(String unusedText) {
    }
    /**
     * Returns the cached list when present; otherwise it queries MainApplication.ipDao and caches
     * the result. If the query throws, the trace is printed and null is returned while the cache
     * stays null, so the next call retries the query.
     */
    public List<IpEntity> getIpEntries() {
        if (ipEntries!=null){
            return ipEntries;
        }
        try {
            ipEntries = MainApplication.ipDao.queryAll();
            return ipEntries;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<String> getUrlList() {
        return urlList;
    }

    /**
     * Must run after getInstance or setInstance has set the shared object, although it configures
     * this object. The context is stored first because the helpers called later read the field.
     * Colour parsing runs after the menu steps, so a malformed colour string aborts init with the
     * menus already adjusted.
     */
    public AppConfig init(Context context) {
        this.context=context;
        // The exception message asks the caller to call getInstance() first.
        if(instance==null){
            throw new IllegalStateException("先调用getInstance()方法");
        }
        if (layoutHelper == null) {
            layoutHelper = UiConfigLoader.load(context);
        }

        applyUpdateMode(context);
        updateLeftMenuState(context);

        // Push-to-audio turns on only when the TTS switch is set and both the TTS secret id and
        // key string resources are non-empty; in every other case it is forced off.
        if (isTtsVoice && !TextUtils.isEmpty(context.getString(R.string.tx_tts_secret_id)) &&
                !TextUtils.isEmpty(context.getString(R.string.tx_tts_secret_key))) {
            isPushToAudio = true;
        } else {
            isPushToAudio = false;
        }

        // The raw alpha strings stay as parsed; the formatted copies go into the omitted fields.
        navBarAlphaValue = AppUtils.formatAlpha(navBarAlpha);
        tabBarAlphaValue = AppUtils.formatAlpha(tabBarAlpha);

        parseColors(context);
        initButtonIcons();
        parseCacheTime();
        loadReplaceRules();

        return this;
    }

    /**
     * Reads the UpdateMode cached under "bottom_json". Only when its v_no is greater than the
     * installed version code do its values win. For example, installed 5 and cached 6 means the
     * update's bottom-menu flag (1 means on) and main URL replace the parsed ones, while cached 5
     * changes nothing. The method then rebuilds matchUrls, prunes the bottom items and settles
     * which tab shows mainUrl.
     */
    private void applyUpdateMode(Context context) {
        UpdateMode model = (UpdateMode) CacheUtils.readObject(context, "bottom_json");
        if (model != null && AppUtils.getVersionCode(context) < model.getDatas().getV_no()) {
            isBottomMenu = model.getDatas().getIs_bottom_menu() == 1;
            mainUrl = model.getDatas().getMainurl();
        }

        // Pruning runs before the check below, so a menu whose items are all incomplete counts as
        // empty.
        initMatchUrls();
        removeInvalidBottomItems();

        // Without usable bottom tabs, fall back to a single tab showing the main url
        if (!isBottomMenu || (isBottomMenu && layoutConfig != null && layoutConfig.getBottomMenu().getItems().isEmpty())) {
            // Selects index 0 because the replacement list has only one item.
            layoutConfig.getBottomMenu().setSelectedIndex(0);
            List<LayoutItem> list = new ArrayList<>();
            LayoutItem item = new LayoutItem();
            item.setUrl(mainUrl);
            item.setTitle("");
            list.add(item);
            item.setChecked(true);
            layoutConfig.getBottomMenu().setItems(list);
            // Cleared so that the rest of the app treats this single tab as having no bottom menu,
            // even when the XML or the update turned the menu on.
            isBottomMenu = false;
        } else if (isBottomMenu && layoutConfig != null && !layoutConfig.getBottomMenu().getItems().isEmpty()) {
            int currentIndex = layoutConfig.getBottomMenu().getSelectedIndex();
            LayoutItem item = currentIndex <= layoutConfig.getBottomMenu().getItems().size() - 1 ?
                    layoutConfig.getBottomMenu().getItems().get(currentIndex) :
                    layoutConfig.getBottomMenu().getItems().get(0);
            if (currentIndex > layoutConfig.getBottomMenu().getItems().size() - 1) {
                layoutConfig.getBottomMenu().setSelectedIndex(0);
            }
            // The selected tab always loads mainUrl, whatever URL it was configured with.
            item.setUrl(mainUrl);
        }
    }

    /**
     * Walks the list from the end so that removing by index never shifts an entry not yet visited.
     * A tab is kept only if it has a URL or a tab action, and also both an icon and a selected
     * icon. For example, a tab with an action but no selected icon is removed.
     */
    private void removeInvalidBottomItems() {
        if (isBottomMenu && layoutConfig != null && !layoutConfig.getBottomMenu().getItems().isEmpty()) {
            List<LayoutItem> items = layoutConfig.getBottomMenu().getItems();
            for (int i = items.size() - 1; i >= 0; i--) {
                LayoutItem item = items.get(i);
                if ((TextUtils.isEmpty(item.getUrl()) && TextUtils.isEmpty(item.getTabAction())) ||
                        TextUtils.isEmpty(item.getIcon()) || TextUtils.isEmpty(item.getSelectedIcon())) {
                    layoutConfig.getBottomMenu().getItems().remove(i);
                }
            }
        }
    }
    /**
     * Runs only when the left menu is on. An item is kept if it has a URL or a menu action, and a
     * non-empty menu title; any other item is removed, working backward for the same reason as the
     * bottom menu.
     */
    private void removeInvalidLeftMenuItems() {
        if (isLeftMenu && layoutConfig != null && !layoutConfig.getLeftMenu().getItems().isEmpty()) {
            List<LayoutItem> items = layoutConfig.getLeftMenu().getItems();
            for (int i = items.size() - 1; i >= 0; i--) {
                LayoutItem item = items.get(i);
                if ((TextUtils.isEmpty(item.getUrl()) && TextUtils.isEmpty(item.getMenuAction())) ||
                        TextUtils.isEmpty(item.getMenuTitle())) {
                    layoutConfig.getLeftMenu().getItems().remove(i);
                }
            }
        }
    }

    /**
     * Prunes first, then switches the left menu off if no items remain. The emptiness check also
     * runs when isLeftMenu was already false, and it dereferences layoutConfig without a null
     * check.
     */
    private void updateLeftMenuState(Context context) {
        removeInvalidLeftMenuItems();
        if (layoutConfig.getLeftMenu().getItems().isEmpty()) {
            isLeftMenu = false;
        }
    }

    /**
     * Creates a new list on each call, so repeated init calls never accumulate duplicates.
     */
    private void initMatchUrls() {
        matchUrls = new ArrayList<>();
        matchUrls.add(context.getString(R.string.nativeMainMatchUrl));
        matchUrls.add(context.getString(R.string.nativeListMatchUrl));
        matchUrls.add(context.getString(R.string.nativeMemberMatchUrl));
    }

    /**
     * Color.parseColor throws on a malformed or unknown colour string. navColor and navTextColor
     * therefore must be valid only when isNav is true, but statusBarColor must always be valid.
     * leftBgImage is resolved to a drawable id here as well.
     */
    private void parseColors(Context context) {
        if (isNav) {
            navColorValue = Color.parseColor(navColor);
            navTextColorValue = Color.parseColor(navTextColor);
        }
        statusBarColorInt = Color.parseColor(statusBarColor);
        leftBgImageId = ResourceUtils.getDrawableId(context, leftBgImage);
    }

    /**
     * Keys are string codes for the JS buttons. Codes "6", "15" and "16" share the same back icon.
     * Codes 10 to 14 have no entry, so a lookup for them returns null.
     */
    private void initButtonIcons() {
        buttonIconMap = new HashMap<>();
        buttonIconMap.put("0", R.drawable.js_share);
        buttonIconMap.put("1", R.drawable.js_qr);
        buttonIconMap.put("2", R.drawable.js_about);
        buttonIconMap.put("3", R.drawable.js_clear);
        buttonIconMap.put("4", R.drawable.js_link);
        buttonIconMap.put("5", R.drawable.js_go);
        buttonIconMap.put("6", R.drawable.js_back);
        buttonIconMap.put("15", R.drawable.js_back);
        buttonIconMap.put("16", R.drawable.js_back);
        buttonIconMap.put("7", R.drawable.js_refresh);
        buttonIconMap.put("8", R.drawable.js_close);
        buttonIconMap.put("9", R.drawable.js_slide);
    }

    /**
     * For example, "3600" gives 3600. "0" or "-5" parse but are forced to -1. "abc" or a null
     * value throw NumberFormatException, which is caught and gives -1.
     */
    private void parseCacheTime() {
        if (isClearCache) {
            try {
                cacheTimeMillis = Long.parseLong(cacheTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                cacheTimeMillis = -1;
            }
            cacheTimeMillis = cacheTimeMillis > 0 ? cacheTimeMillis : -1;
        } else {
            cacheTimeMillis = -1;
        }
    }

    /**
     * Parses the string stored under "replace" into the static ReplaceConfig.replaceRules, which
     * is shared by all users of that class. Malformed JSON is caught and printed, and the rules
     * assigned earlier are left as they were.
     */
    private void loadReplaceRules() {
        String replace = AppUtils.readString(context, "replace");
        try {
            ReplaceConfig.replaceRules = JsonUtils.parseReplaceRules(replace);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Private so that objects come from getInstance. It only chooses layoutConfig; every other
     * field keeps its initializer or default until XStream or init fills it.
     */
    private AppConfig(Context context) {
        this.context=context;
        UpdateMode model = (UpdateMode) CacheUtils.readObject(context, "bottom_json");
        // A newer cached update may ship its own layout file in external storage
        if (model != null) {
            if (AppUtils.getVersionCode(context) < model.getDatas().getV_no()) {
                // The path is the app's external files "xml" directory plus "layout_Config.xml".
                // If that file is absent, the default layout is used even though the update is
                // newer.
                File layoutFile = new File(context.getExternalFilesDir("xml").getAbsolutePath() + File.separator + "layout_Config.xml");
                if (AppUtils.fileExists(layoutFile.getAbsolutePath())) {
                    layoutConfig = UiConfigFactory.loadFromExternal(context);
                }else {
                    layoutConfig = UiConfigFactory.loadDefault(context);
                }
            }else {
                layoutConfig = UiConfigFactory.loadDefault(context);
            }
        } else {
            layoutConfig = UiConfigFactory.loadDefault(context);
        }
    }

    /**
     * Uses double-checked locking: the outer check skips the lock once the object exists, and the
     * inner check stops two threads that both passed the outer check from each building one. The
     * context is used only on the first creation; later calls ignore their argument.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the shared object without locking. Later getInstance calls return the new object,
     * and init's existence check passes for it.
     */
    public static void setInstance(AppConfig instance) {
        AppConfig.instance = instance;
    }
}

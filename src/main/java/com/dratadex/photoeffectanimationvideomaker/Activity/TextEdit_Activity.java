/*
 * Builds a text sticker. The user types into an EditText and styles it with a font from the assets
 * folder, a text colour, a background colour, a shadow toggle and an opacity slider, and the tab
 * row shows one option panel at a time. On Done, the container holding the text is drawn into a
 * bitmap, kept in the static textBitmap, wrapped in a DrawableSticker and added to the static
 * stickerView of the screen chosen by the caller type in the intent's IntentData, and then the
 * screen closes. The colour arrays are loaded into static fields before the colour lists are built
 * from them.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.StickerView.DrawableSticker;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;
import com.dratadex.photoeffectanimationvideomaker.Util.RecyclerTapListener;
import com.dratadex.photoeffectanimationvideomaker.adapter.BackgroundColorAdapter;
import com.dratadex.photoeffectanimationvideomaker.adapter.FontAdapter;
import com.dratadex.photoeffectanimationvideomaker.adapter.TextColorAdapter;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

public class TextEdit_Activity extends AppCompatActivity {
    @BindView(R.id.RV_TV_font)
    RecyclerView RV_TV_font;
    @BindView(R.id.RV_TV_Color)
    RecyclerView RV_TV_Color;
    @BindView(R.id.RV_TV_Bg)
    RecyclerView RV_TV_Bg;
    @BindView(R.id.Img_txtedtBack)
    AppCompatImageView Img_txtedtBack;
    @BindView(R.id.Edt_usrTV)
    AppCompatEditText Edt_usrTV;
    @BindView(R.id.SB_TVOpacity)
    AppCompatSeekBar SB_TVOpacity;
    @BindView(R.id.LLT_FontLst)
    LinearLayout LLT_FontLst;
    @BindView(R.id.LLT_TextClrLst)
    LinearLayout LLT_TextClrLst;
    @BindView(R.id.LLT_TextBgLst)
    LinearLayout LLT_TextBgLst;
    @BindView(R.id.LLT_TextOpacity)
    LinearLayout LLT_TextOpacity;
    @BindView(R.id.LLT_FontImg)
    AppCompatImageView LLT_FontImg;
    @BindView(R.id.LLT_FontTV)
    AppCompatTextView LLT_FontTV;
    @BindView(R.id.LLT_ColorImg)
    AppCompatImageView LLT_ColorImg;
    @BindView(R.id.LLT_ColorTV)
    AppCompatTextView LLT_ColorTV;
    @BindView(R.id.LLT_ShadowImg)
    AppCompatImageView LLT_ShadowImg;
    @BindView(R.id.LLT_ShadowTV)
    AppCompatTextView LLT_ShadowTV;
    @BindView(R.id.LLT_BGImg)
    AppCompatImageView LLT_BGImg;
    @BindView(R.id.LLT_BGTV)
    AppCompatTextView LLT_BGTV;
    @BindView(R.id.LLT_OpacityImg)
    AppCompatImageView LLT_OpacityImg;
    @BindView(R.id.LLT_OpacityTV)
    AppCompatTextView LLT_OpacityTV;

    @BindView(R.id.LLT_SSText)
    LinearLayout LLT_SSText;
    /**
     * Asset paths with the "fonts/" prefix; index i matches adapter position i, and the tap
     * listener relies on this.
     */
    String[] names;

    /**
     * Filled from resources by loadColors; loadTextColorList skips building its list while this is
     * still null.
     */
    public static int[] textColors;
    public static int[] textBgColors;
    /**
     * True while the shadow is applied; each tap on the Shadow tab flips it.
     */
    boolean shdwCheck;
    /**
     * The most recent captured text image, replaced each time Done succeeds.
     */
    public static Bitmap textBitmap;
    @BindView(R.id.LLT_ShdowAds)
    LinearLayout LLT_ShdowAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(TextEdit_Activity.this, new Crashlytics());
        setContentView(R.layout.textedit_activity);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initEditor();

        LayoutInflater inflater = getLayoutInflater();
        // The ad layout is inflated without a parent and handed, with the nativeAd frame, to
        // AppUtil.loadNativeAd to fill and place it.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.custom_native_content_layout, null);
        AppUtil.loadNativeAd(TextEdit_Activity.this,(FrameLayout) findViewById(R.id.nativeAd),adView);

    }

    /**
     * Order matters: loadColors must run before loadTextColorList and loadBgColorList, because
     * both skip setup while their static array is null.
     */
    private void initEditor() {
        //region      <--------------Adjust Opacity of text view------------>
        SB_TVOpacity.setProgress(255);
        SB_TVOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Alpha is progress divided by the bar's max; for example, with a max of 255 a
                // progress of 51 gives 0.2.
                Edt_usrTV.setAlpha(((float) progress) / ((float) seekBar.getMax()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //endregion

        RV_TV_font.setLayoutManager(new GridLayoutManager(TextEdit_Activity.this, 1));
        // Colour swatches use five columns, while fonts use a single column.
        RV_TV_Color.setLayoutManager(new GridLayoutManager(TextEdit_Activity.this, 5));
        RV_TV_Bg.setLayoutManager(new GridLayoutManager(TextEdit_Activity.this, 5));

        loadColors();

        // The font panel opens first, with its tab highlighted.
        selectMenuItem(LLT_FontLst, LLT_FontImg, LLT_FontTV);

        loadFonts();

        loadTextColorList();

        loadBgColorList();
    }

    @OnClick(R.id.Img_txtedtBack)
    public void clk_Img_txtedtBack() {
        hideKeyboard();
        onBackPressed();
    }

    @OnClick(R.id.LLT_Font)
    public void clk_LLT_Font() {
        hideKeyboard();
        selectMenuItem(LLT_FontLst, LLT_FontImg, LLT_FontTV);
    }

    @OnClick(R.id.LLT_Color)
    public void clk_LLT_Color() {
        hideKeyboard();
        selectMenuItem(LLT_TextClrLst, LLT_ColorImg, LLT_ColorTV);
    }

    @OnClick(R.id.LLT_Shadow)
    public void clk_LLT_Shadow() {
        hideKeyboard();
        // The Shadow tab shows the same LLT_TextOpacity panel as the Opacity tab, but it hides
        // LLT_ShdowAds, which the Opacity tab shows.
        selectMenuItem(LLT_TextOpacity, LLT_ShadowImg, LLT_ShadowTV);
        LLT_ShdowAds.setVisibility(View.GONE);
        if (shdwCheck) {
            // A radius of 0 removes the shadow layer; the colour passed here has no effect.
            Edt_usrTV.setShadowLayer(0, 0, 0, Color.WHITE);
            shdwCheck = false;
        } else {
            // Adds a shadow with radius 3, shifted 1 px left and 1 px down, in the resource colour
            // clr_black.
            Edt_usrTV.setShadowLayer(3, -1, 1, getResources().getColor(R.color.clr_black));
            shdwCheck = true;
        }
    }

    @OnClick(R.id.LLT_BG)
    public void clk_LLT_BG() {
        hideKeyboard();
        selectMenuItem(LLT_TextBgLst, LLT_BGImg, LLT_BGTV);
    }

    @OnClick(R.id.LLT_Opacity)
    public void LLT_Opacity() {
        hideKeyboard();
        selectMenuItem(LLT_TextOpacity, LLT_OpacityImg, LLT_OpacityTV);
        LLT_ShdowAds.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.CrdRedyTV)
    public void clk_CrdRedyTV() {
	
        hideKeyboard();
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        View focusedView = getCurrentFocus();
        // getCurrentFocus can return null, so a detached View is used to keep the hide call from
        // running on a null reference.
        if (focusedView == null) {
            focusedView = new View(TextEdit_Activity.this);
        }
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        // Empty text is refused with a toast: no sticker is added and the screen stays open.
        if (Edt_usrTV.getText().toString().length() == 0) {
            Toast.makeText(this, "Please Enter Some Text", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cursor is hidden first so it is not drawn into the captured bitmap.
        Edt_usrTV.setCursorVisible(false);
        textBitmap = captureView(LLT_SSText);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), textBitmap);
        // The caller type picks whose static stickerView gets the sticker: 0 single image, 1 multi
        // image, 2 video edit, 3 image editing; any other value adds nothing, but the screen still
        // closes.
        IntentData mIntentData = (IntentData) getIntent().getSerializableExtra("mIntentData");
        if (mIntentData.getCallerType() == 0) {

            SingleImage_Activity.stickerView.addSticker(new DrawableSticker(drawable),1);
        } else if (mIntentData.getCallerType() == 1) {
            MultiImage_Activity.stickerView.addSticker(new DrawableSticker(drawable),1);
        } else if (mIntentData.getCallerType() == 2) {
            VideoEdit_Activity.stickerView.addSticker(new DrawableSticker(drawable),1);
        }else if(mIntentData.getCallerType() == 3){
            ImageEditing_Activity.stickerView.addSticker(new DrawableSticker(drawable),1);
        }
        finish();
    }

    /**
     * Hides all four panels and sets all five tab icons and labels to the unselected colours, then
     * highlights the given tab and shows the given panel, so only one panel is visible at a time.
     */
    private void selectMenuItem(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        LLT_FontLst.setVisibility(View.GONE);
        LLT_TextClrLst.setVisibility(View.GONE);
        LLT_TextBgLst.setVisibility(View.GONE);
        LLT_TextOpacity.setVisibility(View.GONE);
        LLT_FontImg.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        LLT_FontTV.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLT_ColorImg.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        LLT_ColorTV.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLT_ShadowImg.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        LLT_ShadowTV.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLT_BGImg.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        LLT_BGTV.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLT_OpacityImg.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        LLT_OpacityTV.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));

        imageView.setColorFilter(getResources().getColor(R.color.clr_menu_icnsel));
        textView.setTextColor(getResources().getColor(R.color.clr_menu_txtsel));
        linearLayout.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        // The keyboard is hidden only when a view has focus; otherwise the call does nothing.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public Bitmap captureView(View view) {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        View focusedView = getCurrentFocus();
        if (focusedView == null) {
            focusedView = new View(TextEdit_Activity.this);
        }
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        // The bitmap takes the view's current size, so the view must already be laid out; a width
        // or height of 0 makes createBitmap throw. ARGB_8888 keeps transparency wherever the
        // container draws no background.
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        view.draw(canvas);
        return screenshot;
    }

    private void loadFonts() {
        try {
            // list returns names inside the folder, so each gets the "fonts/" prefix that
            // createFromAsset needs, as in "a.ttf" becoming "fonts/a.ttf".
            names = getAssets().list("fonts");
            if (names != null) {
                for (int i = 0; i < names.length; i++) {
                    names[i] = "fonts/" + names[i];
                }
                RV_TV_font.setAdapter(new FontAdapter(names, TextEdit_Activity.this));
                RV_TV_font.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The tapped position indexes names directly, so FontAdapter must show
                        // fonts in the same order as the array.
                        Edt_usrTV.setTypeface(Typeface.createFromAsset(getAssets(), names[position]));
                    }
                }));
            }
        } catch (IOException e) {
            // If the asset folder cannot be listed, the font list stays empty and the editor still
            // opens.
            e.printStackTrace();
        }
    }

    private void loadColors() {
        TypedArray textcolorarray = getApplication().getResources().obtainTypedArray(R.array.textcolorarray);
        int textcolorarrayint[] = new int[textcolorarray.length()];
        for (int i = 0; i < textcolorarray.length(); i++) {
            // An entry that is not a colour yields the default 0, which is fully transparent
            // black.
            textcolorarrayint[i] = textcolorarray.getColor(i, 0);
        }
        textColors = textcolorarrayint;
        // The TypedArray is recycled only after its values are copied into the int array.
        textcolorarray.recycle();

        TypedArray textcolorbgarray = getApplication().getResources().obtainTypedArray(R.array.textcolorbgarray);
        int textbgcolorarrayint[] = new int[textcolorbgarray.length()];
        for (int i = 0; i < textcolorbgarray.length(); i++) {
            textbgcolorarrayint[i] = textcolorbgarray.getColor(i, 0);
        }
        textBgColors = textbgcolorarrayint;
        textcolorbgarray.recycle();
    }

    private void loadBgColorList() {
        if (textBgColors != null) {
            RV_TV_Bg.setAdapter(new BackgroundColorAdapter(textBgColors, TextEdit_Activity.this));
            RV_TV_Bg.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Only the EditText's own background changes, and the capture of LLT_SSText
                    // includes it.
                    Edt_usrTV.setBackgroundColor(textBgColors[position]);
                }
            }));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadTextColorList() {
        if (textColors != null) {
            RV_TV_Color.setAdapter(new TextColorAdapter(textColors, TextEdit_Activity.this));
            RV_TV_Color.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The hint gets the same colour, so an empty field previews the chosen colour
                    // too.
                    Edt_usrTV.setTextColor(textColors[position]);
                    Edt_usrTV.setHintTextColor(textColors[position]);
                }
            }));
        }
    }
}

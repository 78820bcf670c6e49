/*
 * Drives the light settings screen. The user picks a mode, taps one of four preset colours, drags
 * on a colour wheel image or moves a brightness bar, and each action builds a hex frame and passes
 * it to LFBluetootService's sendHexString. onResume reads the saved state from shared preferences
 * and measures the wheel image to find its center. onTouch turns the finger position into an angle
 * for the pointer, and on release it reads the pixel under the finger as the colour. Colour,
 * brightness, mode and on/off live in the preference keys color_rgb, color_liangdu, color_data and
 * IS_LIGHT_ON, so each handler rebuilds its frame from the stored values plus the one it changes.
 */
package com.example.king.taotao.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.bluetooth.BytesUtils;
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.utils.MyApplication;

/**
 * Registers itself as the wheel's touch listener and the brightness bar's change listener. The
 * view fields below are package-visible so the binding class in this package can assign them.
 */
public class BeamLightsActivity extends AppCompatActivity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener{
    private static String TAG="BeamLightsActivity";
    TextView title;
    ImageView h_color;
    ImageView lightPin;
    TextView lightSolidTv;
    LinearLayout lightSolidSelect;
    FrameLayout lightsSolid;
    FrameLayout lightsRandom;
    ImageView lightsStealthIv;
    FrameLayout lightsStealth;
    LinearLayout llSolidSelect;
    ImageView lightsColorOn;
    SeekBar lightSeekBarBright;
    LinearLayout lightSeekBarLl;
    TextView hGreen;
    TextView hBlue;
    TextView hRed;
    TextView hYellow;
    LinearLayout redSelectLl;

    private Bitmap bitmap;
    private SharedPreferences preference;
    private SharedPreferences.Editor mEditor;
    /**
     * Last full frame: "AA", then dataHex, then the value BytesUtils.getZeroOfTimeToHex returns
     * for dataHex, then "BB".
     */
    private String result = "";//灯
    /**
     * Frame body: "33", the mode code, "05", six hex digits of colour and two of brightness, e.g.
     * "33A105FF0000ff" for FF0000 at brightness 255.
     */
    private String dataHex = "";//灯
    private int pixel;
    private int redValue, greenValue, blueValue;
    private String color_r, color_g, color_b, color_rgb,color_liangdu;
    private int liangduCount =0;
    private ValueAnimator indicatorAnimator;
    /**
     * Mode code put into every frame: "A1", "A2" or "A3" as chosen in showSelectView, restored
     * from color_data in onResume.
     */
    private String btnColorStr,colorType="A1",lightColor;
    /**
     * While false, every handler except the on/off toggle skips sending its frame.
     */
    private boolean isLightOn=true;
    private float jiaodu;
    private double atan;
    private float eventX, eventY,absEventX,absEventY;
    private float deltaX, deltaY,tanRatio;
    /**
     * Center of the wheel image in view pixels, set by getBGXY; every angle in onTouch is measured
     * from this point.
     */
    private float yuan_x, yuan_y,absCenterX,absCenterY;
    /**
     * Measured size of the wheel image; ACTION_UP samples a pixel only when the lift point lies
     * inside it.
     */
    private int mImage_bgwidth, mImage_bgheight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beam_lights);
        // Binding must come before initView, which uses h_color and lightSeekBarBright; both are
        // null until bound.
        ButterKnife.bind(this);
        preference = MyApplication.preferences;
        // One editor is kept and reused by every handler, with each change followed by commit().
        mEditor = preference.edit();
        initView();
    }

    private void initView() {
        h_color.setOnTouchListener(this);
        lightSeekBarBright.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isLightOn = preference.getBoolean("IS_LIGHT_ON", true);
        colorType = preference.getString("color_data", "A1");
        // setProgress calls onProgressChanged, which is empty, so restoring the brightness sends
        // no frame.
        lightSeekBarBright.setProgress(preference.getInt("color_liangdu", 255));
        lightsColorOn.setSelected(isLightOn);
        // Re-measured on each resume so the center used by onTouch is set before any touch
        // arrives.
        getBGXY();
    }

    /**
     * 获取背景图的圆点坐标
     */
    public void getBGXY() {
        // UNSPECIFIED specs let the image report the size it wants with no parent limit. That
        // size, not the laid-out size, defines both the center and the bounds checked in onTouch.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        Log.d(TAG, "view_width=" + w + "view_height=" + h);
        /**measure方法执行完之后再调用getMeasuredWidth()或getMeasuredHeight()方法就不会为0了*/
        h_color.measure(w, h);
        mImage_bgheight = h_color.getMeasuredHeight();
        mImage_bgwidth = h_color.getMeasuredWidth();
        /**背景图圆心*/
        yuan_x = mImage_bgwidth / 2;
        yuan_y = mImage_bgheight / 2;

        Log.d(TAG, "yuan_x=" + yuan_x + "yuan_y=" + yuan_y);
    }

    public void OnClick(View view) {
        // Every clickable view bound by the binding class is routed here; the view id decides the
        // action.
        switch (view.getId()) {
            case R.id.light_main:
                // Tapping the main area hides the mode list opened by light_solid_select.
                llSolidSelect.setVisibility(View.GONE);
                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.light_solid_select:
                llSolidSelect.setVisibility(View.VISIBLE);
                break;
            case R.id.lights_solid://实心
                // Each mode button passes its label and the mode code that goes into frames: Solid
                // A1, Random A2, Stealth A3.
                showSelectView("Solid","A1");
                break;
            case R.id.lights_random://随机
                showSelectView("Random","A2");
                break;
            case R.id.lights_stealth://隐身
                showSelectView("Stealth","A3");
                break;
            case R.id.lights_color_on: //打开关闭
                // The toggle is the only handler that sends while off. Turning off sends colour
                // 000000 with brightness 00; turning on resends the saved colour and brightness.
                if(isLightOn){
                    isLightOn=false;
                    color_liangdu = "00";
                    color_rgb = "000000";
                }else{
                    isLightOn=true;
                    color_rgb=preference.getString("color_rgb", "FF0000");
                    int color_liang = preference.getInt("color_liangdu", 255);
                    // Brightness goes out as two lowercase hex digits: 255 gives "ff", and 10
                    // gives "a", which is padded to "0a".
                    color_liangdu = Integer.toHexString(color_liang);
                    color_liangdu =  color_liangdu.length() < 2 ? "0" + color_liangdu : color_liangdu;
                }
                lightsColorOn.setSelected(isLightOn);
                // Turning off leaves the saved colour and brightness untouched, so turning on can
                // restore them.
                mEditor.putBoolean("IS_LIGHT_ON", isLightOn).commit();
                dataHex = "33"+colorType+"05" + color_rgb + color_liangdu;
                result = "AA" + dataHex + BytesUtils.getZeroOfTimeToHex(dataHex) + "BB";
                LFBluetootService.getInstent().sendHexString(result);
                break;
            case R.id.h_green://绿色
                setLightColorBtn("green");
                break;
            case R.id.h_blue://蓝色
                setLightColorBtn("blue");
                break;
            case R.id.h_red://红色
                setLightColorBtn("red");
                break;
            case R.id.h_yellow://黄色
                setLightColorBtn("yellow");
                break;

        }
    }

    /**
     * Left empty so dragging sends nothing; the frame goes out once, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Brightness is saved even while the light is off, so later frames use it, but this frame
        // is sent only when on.
        if (seekBar.getId() == R.id.light_seekBar_bright) {
            // Reads the saved colour rather than any on-screen state, so the frame keeps the last
            // chosen colour.
            color_rgb=preference.getString("color_rgb", "FF0000");
            color_liangdu = Integer.toHexString(lightSeekBarBright.getProgress());
            color_liangdu =  color_liangdu.length() < 2 ? "0" + color_liangdu : color_liangdu;
            Log.d(TAG, "progress"+lightSeekBarBright.getProgress()+"color_liangdu"+color_liangdu);

            dataHex = "33"+colorType+"05" + color_rgb + color_liangdu;
            result = "AA" + dataHex + BytesUtils.getZeroOfTimeToHex(dataHex) + "BB";
            mEditor.putInt("color_liangdu", lightSeekBarBright.getProgress());
            mEditor.commit();
            if(isLightOn) {
                Log.d(TAG, "result2=" + result);
                LFBluetootService.getInstent().sendHexString(result);
            }
        }
    }

    /**
     * 选择指定的几种颜色
     */
    private void setLightColorBtn(String colorName){
        // Brightness comes from the saved value, not from the bar's current position.
        int color_liang = preference.getInt("color_liangdu", 255);
        color_liangdu = Integer.toHexString(color_liang);
        color_liangdu =  color_liangdu.length() < 2 ? "0" + color_liangdu : color_liangdu;
        // Each preset sets a fixed pointer angle and colour: red 0, blue 120, green 235, yellow
        // 300 degrees. OnClick passes only these four names; any other name would keep jiaodu and
        // btnColorStr from the previous call.
        if (colorName.equals("red")){//红色
            jiaodu=0;
            btnColorStr = "FF0000";
        }else if (colorName.equals("green")){//绿色
            jiaodu=235;
            btnColorStr = "00FF00";
        }else if (colorName.equals("blue")){//蓝色
            jiaodu=120;
            btnColorStr = "0000FF";
        }else if (colorName.equals("yellow")){//黄色
            jiaodu=300;
            btnColorStr = "FFFF00";
        }
        // The pointer turns whether or not the light is on, but the colour and angle are saved and
        // sent only when on. With the light off, the preference keeps the earlier colour.
        setRotationValue(jiaodu);
        dataHex = "33"+colorType+"05" + btnColorStr + color_liangdu;
        result = "AA" + dataHex + BytesUtils.getZeroOfTimeToHex(dataHex) + "BB";

        Log.w(TAG,"btnColor_result=="+result+"--dataHex--"+dataHex+"--jiaodu--"+jiaodu);
        if(isLightOn){
            // A preset switches the label to the Solid text but leaves colorType as it is.
            lightSolidTv.setText(getText(R.string.lights_solid));
            mEditor.putString("color_rgb", btnColorStr);
            mEditor.putFloat("jiaodu", jiaodu);
            mEditor.commit();
            LFBluetootService.getInstent().sendHexString(result);
        }
    }

    private void showSelectView(String strMode,String colorType){
        // The parameter shadows the field, so the field is assigned first and read through this
        // afterwards.
        this.colorType = colorType;
        llSolidSelect.setVisibility(View.GONE);
        // A mode change keeps the saved colour and brightness; color_rgb is written back
        // unchanged.
        color_rgb=preference.getString("color_rgb", "FF0000");
        int color_liang = preference.getInt("color_liangdu", 255);
        color_liangdu = Integer.toHexString(color_liang);
        color_liangdu =  color_liangdu.length() < 2 ? "0" + color_liangdu : color_liangdu;
        // A mode name outside these three leaves the label text as it was.
        if(strMode.equals("Solid")){
            lightSolidTv.setText(getText(R.string.lights_solid));
        }else if(strMode.equals("Random")){
            lightSolidTv.setText(getText(R.string.lights_random));
        }else if(strMode.equals("Stealth")){
            lightSolidTv.setText(getText(R.string.lights_stealth));
        }
        dataHex = "33"+this.colorType+"05" + color_rgb + color_liangdu;
        result = "AA" + dataHex + BytesUtils.getZeroOfTimeToHex(dataHex) + "BB";
        // The mode code and label are saved even while off; only the send is skipped.
        mEditor.putString("color_data", this.colorType);
        mEditor.putString("light_text_mode", strMode);
        mEditor.putString("color_rgb", color_rgb);
        mEditor.commit();
        if(isLightOn)
            LFBluetootService.getInstent().sendHexString(result);
    }

    /**
     * 将矢量图绕中心点旋转目标角度的Dynamic动画
     *
     * @param rotationValue 旋转的角度数值
     */
    public void setRotationValue(float rotationValue) {
        // Looks the pointer up by id on every call. ofFloat with one value animates from the
        // pointer's current rotation to the target at the default duration, e.g. from 45 straight
        // to 300 degrees.
        ImageView indicatorImage = (ImageView) findViewById(R.id.light_pin);
        //动画效果
        indicatorAnimator = ObjectAnimator.ofFloat(indicatorImage, "rotation", rotationValue);
        indicatorAnimator.start();
    }

    /**
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *              the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the wheel image (id light_color) has this listener. MOVE only rotates the pointer;
        // UP rotates it and also picks the colour.
        switch (v.getId()) {
            case R.id.light_color:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Reset so a touch that matches no branch below rotates to 0 instead of
                        // reusing the previous angle.
                        atan=0;tanRatio=0;
                        /**手指点击背景的XY坐标*/
                        eventX = event.getX();
                        eventY = event.getY();

                        absEventY = Math.abs(eventY);//绝对值
                        absEventX = Math.abs(eventX);
                        absCenterX = Math.abs(yuan_x);
                        absCenterY = Math.abs(yuan_y);
                        // Distances from the center along each axis, never negative; the branch
                        // chosen below supplies the quadrant.
                        deltaX = Math.abs(absEventX - absCenterX);
                        deltaY = Math.abs(absEventY - absCenterY);
                        Log.d(TAG, "eventX=" + eventX+"eventY="+eventY);
                        /**
                         * 计算的tan值
                         * 在第一象限的不需要处理，
                         * 在第二象限的需要用 90+v度 即 90+arctan(deltaY/deltaX)
                         * 在第三象限的需要用 180+v度 即 180+arctan(deltaX/deltaY)
                         * 在第四象限的需要用 270+v度 即 270+arctan(deltaY/deltaX)
                         * */
                        if (absEventY<=absCenterY && absEventX>=absCenterX) {
                            /**第一象限*/
                            tanRatio = deltaX / deltaY;
                            // Angles run clockwise from straight up, because screen y grows
                            // downward. With center (200,200), a touch at (300,100) has both
                            // deltas 100, giving 45. Directly right of center, deltaY is 0 and the
                            // float ratio is infinite, so atan gives 90.
                            atan = Math.atan(tanRatio) * 180 / Math.PI;
                        } else if (absEventY>absCenterY && absEventX>absCenterX) {
                            /**第二象限*/
                            tanRatio = deltaY / deltaX;
                            // With center (200,200), a touch at (300,300) gives 90+45=135.
                            atan = 90 + Math.atan(tanRatio) * 180 / Math.PI;
                        } else if (absEventY>absCenterY && absEventX<absCenterX) {
                            /**第三象限*/
                            tanRatio = deltaX / deltaY;
                            // With center (200,200), a touch at (100,300) gives 180+45=225.
                            atan = 180 + Math.atan(tanRatio) * 180 / Math.PI;
                        } else if (absEventY<=absCenterY && absEventX<=absCenterX) {
                            /**第四象限*/
                            tanRatio = deltaY / deltaX;
                            // With center (200,200), a touch at (100,100) gives 270+45=315.
                            atan = 270 + Math.atan(tanRatio) * 180 / Math.PI;
                        }
                        Log.d(TAG, "v1==" + tanRatio + " ey==" + absEventY+" yy=="+absCenterY+" ex=="+absEventX+" yx=="+absCenterX+" atan111=="+atan);
                        // MOVE only turns the pointer; nothing is saved or sent until the finger
                        // lifts.
                        setRotationValue((float) atan);
                        break;
                    case MotionEvent.ACTION_UP:
                        // UP repeats the MOVE angle steps so the stored jiaodu matches the lift
                        // point.
                        atan=0;tanRatio=0;
                        /**手指点击背景的XY坐标*/
                        eventX = event.getX();
                        eventY = event.getY();

                        absEventY = Math.abs(eventY);//绝对值
                        absEventX = Math.abs(eventX);
                        absCenterX = Math.abs(yuan_x);
                        absCenterY = Math.abs(yuan_y);
                        deltaX = Math.abs(absEventX - absCenterX);
                        deltaY = Math.abs(absEventY - absCenterY);
                        Log.d(TAG, "eventX=" + eventX+"eventY="+eventY);
                        /**
                         * 计算的tan值
                         * 在第一象限的不需要处理，
                         * 在第二象限的需要用 90+v度 即 90+arctan(deltaY/deltaX)
                         * 在第三象限的需要用 180+v度 即 180+arctan(deltaX/deltaY)
                         * 在第四象限的需要用 270+v度 即 270+arctan(deltaY/deltaX)
                         * */
                        if (absEventY<=absCenterY && absEventX>=absCenterX) {
                            /**第一象限*/
                            tanRatio = deltaX / deltaY;
                            atan = Math.atan(tanRatio) * 180 / Math.PI;
                        } else if (absEventY>absCenterY && absEventX>absCenterX) {
                            /**第二象限*/
                            tanRatio = deltaY / deltaX;
                            atan = 90 + Math.atan(tanRatio) * 180 / Math.PI;
                        } else if (absEventY>absCenterY && absEventX<absCenterX) {
                            /**第三象限*/
                            tanRatio = deltaX / deltaY;
                            atan = 180 + Math.atan(tanRatio) * 180 / Math.PI;
                        } else if (absEventY<=absCenterY && absEventX<=absCenterX) {
                            /**第四象限*/
                            tanRatio = deltaY / deltaX;
                            atan = 270 + Math.atan(tanRatio) * 180 / Math.PI;
                        }
                        Log.d(TAG, "v1==" + tanRatio + " ey==" + absEventY+" yy=="+absCenterY+" ex=="+absEventX+" yx=="+absCenterX+" atan=="+atan);
                        setRotationValue((float) atan);
                        // The wheel's drawable must be a BitmapDrawable for this cast to succeed.
                        bitmap = ((BitmapDrawable) h_color.getDrawable()).getBitmap();
                        /**手指在图像中点击有色的区域时，进行取色处理*/
                        if (eventX<=mImage_bgwidth && eventX>0 && eventY<=mImage_bgheight && eventY>0) {
                            // A lift outside the measured bounds turns the pointer but picks,
                            // saves and sends nothing.
                            pixel = bitmap.getPixel((int) eventX, (int) eventY);// 拿到当前点击点的像素值
                            /**
                             * 去除十六进制0x,0x红绿蓝透明度的十六进制颜色值
                             * 通过十进制颜色值转换成十六进制颜色值
                             * */
                            redValue = Color.red(pixel);
                            greenValue = Color.green(pixel);
                            blueValue = Color.blue(pixel);
                            color_r = Integer.toHexString(redValue);
                            color_r =  color_r.length() < 2 ? "0" + color_r : color_r;
                            color_g = Integer.toHexString(greenValue);
                            color_g =  color_g.length() < 2 ? "0" + color_g : color_g;
                            color_b = Integer.toHexString(blueValue);
                            color_b =  color_b.length() < 2 ? "0" + color_b : color_b;

                            int color_liang = preference.getInt("color_liangdu", 255);
                            color_liangdu = Integer.toHexString(color_liang);
                            color_liangdu =  color_liangdu.length() < 2 ? "0" + color_liangdu : color_liangdu;

                            lightColor = color_r + color_g + color_b;
                            //点到透明区域时沿用上次保存的颜色
                            if(lightColor.equals("000000")){
                                // Any pixel whose RGB is all zero takes this path, black as well
                                // as fully transparent.
                                lightColor =  preference.getString("color_rgb", "FF0000");
                            }

                            Log.d(TAG, "pixel=" + pixel + "--" + redValue + "--" + greenValue + "--" + blueValue);
                            //将rgb十六进制颜色拼成指令字符串发送
                            dataHex = "33"+colorType+"05" + lightColor + color_liangdu;
                            result = "AA" + dataHex + BytesUtils.getZeroOfTimeToHex(dataHex) + "BB";
                            Log.d(TAG,"result="+result+"  color_liangdu="+color_liangdu+"  lightColor="+lightColor);

                            // Colour and angle are saved even when the light is off, unlike the
                            // preset buttons, which save only when on.
                            mEditor.putString("color_rgb", lightColor);
                            mEditor.putFloat("jiaodu", (float) atan);
                            mEditor.commit();

                            if(isLightOn){
                                lightSolidTv.setText(getText(R.string.lights_solid));
                                LFBluetootService.getInstent().sendHexString(result);
                            }

                        }
                        break;
                }
        }
        // Returning true also consumes ACTION_DOWN, which is what lets MOVE and UP reach this
        // listener.
        return true;
    }


}

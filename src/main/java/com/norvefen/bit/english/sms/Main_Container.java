/*
 * Shows one message at a time from a text asset and lets the user page through the messages, copy
 * or share one, or rate the app. The launching intent supplies "value" as the heading and
 * "position" as the number in sms/<position>.txt. onCreate calls init first, which creates
 * strLines and finds the views. getData then fills strLines from the file and writes the count,
 * and a random message is shown as page 1. onClick moves currMessage and pagenumber together,
 * wrapping at both ends, and requests a full-page ad on every tenth click.
 */
package com.norvefen.bit.english.sms;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvefen.bit.admanager.AdApplication;
import com.norvefen.bit.admanager.Admanager;
import com.norvefen.bit.admanager.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Main_Container extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener {
    private ImageButton next, back, tvcopy, tvshare, previous, rate;
    private TextView tvText, tvTitle, tv_total, pageNum;
    /**
     * Holds the line just read; getData reuses this field as its loop variable.
     */
    private String m_line = "";
    /**
     * One-based number shown in pageNum, moved together with currMessage by next and previous.
     */
    private int pagenumber = 1;
    /**
     * Zero-based index into strLines of the message currently on screen.
     */
    private int currMessage = 0;
    private List<String> strLines;
    private Window window;
    private Animation bottomToCenter, fade_in, leftToRight,rightToLeft;
    private int index;
    Admanager admanager;
    /**
     * Counts clicks so onClick can request a full-page ad every tenth click.
     */
    int ctr = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.containt_layout);
        // *** fetch the window and set the status bar color ***
        window = this.getWindow();
        // clear the translucent status flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // now set the color of status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));        }
        init();
        back.setOnClickListener(this);
        next.setOnClickListener(this);
        tvcopy.setOnClickListener(this);
        tvshare.setOnClickListener(this);
        previous.setOnClickListener(this);
        rate.setOnClickListener(this);
        fade_in.setAnimationListener(this);
        rightToLeft.setAnimationListener(this);
        leftToRight.setAnimationListener(this);
        bottomToCenter.setAnimationListener(this);
        tvTitle.setText(getIntent().getStringExtra("value"));

        index = getIntent().getIntExtra("position", 0);
        // getData fills strLines as a side effect; the text it returns is replaced by the chosen
        // message two lines below.
        tvText.setText(getData());

        // nextInt(size - 1) picks an index from 0 to size - 2, for example 0 to 8 for ten
        // messages. pagenumber still starts at 1 whichever message is picked.
        currMessage=new Random().nextInt(strLines.size()-1);
        tvText.setText(strLines.get(currMessage));
        pageNum.setText(String.valueOf(pagenumber));
        admanager = ((AdApplication)getApplication()).getAdmanager();
        admanager.initAdmobAppId(getString(R.string.app_id));
        admanager.loadAds(this, null,getString(R.string.banner_id),getString(R.string.fullpage_id));

    }
    // messages in the asset file are separated by blank lines
    private String getData() {
        String s = "";
        try {
            StringBuilder buf;
            InputStream stream = getAssets().open("sms/" + index + ".txt");
            BufferedReader in = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                buf = new StringBuilder();
                String str = "";
                // Non-empty lines are joined with no separator, and a blank line closes the
                // message. So "Hi", "there", "", "Bye", "" yields "Hithere" and "Bye", and text
                // after the last blank line is not added.
                while ((m_line = in.readLine()) != null) {
                    if(m_line.length()!=0){
                        str += m_line;
                    }else {
                        strLines.add(str);
                        str="";
                    }
                }
            s = buf.toString();
            in.close();
            tv_total.setText(String.valueOf(strLines.size()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * Loads the four animations and starts them on the buttons. strLines is created here, so init
     * must run before getData.
     */
    private void init() {
        fade_in=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        bottomToCenter=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bottomtocenterback);
        leftToRight=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.left_to_right);
        rightToLeft=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right_toleft);

        next = (ImageButton) findViewById(R.id.next);
        tvcopy = (ImageButton) findViewById(R.id.tvcopy);
        tvshare = (ImageButton) findViewById(R.id.tvshare);
        back = (ImageButton) findViewById(R.id.backbtn);
        rate = (ImageButton) findViewById(R.id.rate);
        previous = (ImageButton) findViewById(R.id.previous);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvText = (TextView) findViewById(R.id.tvText);
        tv_total = (TextView) findViewById(R.id.tv_total);
        pageNum = (TextView) findViewById(R.id.pageNum);
        next.startAnimation(rightToLeft);
        previous.startAnimation(leftToRight);
        rate.startAnimation(bottomToCenter);
        tvcopy.startAnimation(bottomToCenter);
        tvshare.startAnimation(bottomToCenter);
        strLines = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the fade-in and push-up-out transition each time the screen resumes.
        overridePendingTransition(R.anim.fade_in, R.anim.push_up_out);
    }
    @Override
    public void onClick(View v) {
        // Because of the post-increment, clicks 1, 11, 21 and so on (ctr 0, 10, 20) request a
        // full-page ad before the click is handled.
        if (ctr++ % 10 == 0) {
            admanager.loadAds(this, null, null, getString(R.string.fullpage_id));
        }
        switch (v.getId()) {
            case R.id.backbtn:
                admanager.loadAds(this, null, null, getString(R.string.fullpage_id));
                finish();
                break;
            case R.id.next:
                try {
                    // While currMessage stays between 0 and size - 1 this branch runs; the else
                    // branch only resets both counters without updating the views.
                    if (currMessage <= strLines.size() - 1) {
                        // From the last message and the last page, both wrap before stepping, so
                        // Next shows the first message and page 1 follows page n.
                        if (currMessage == strLines.size() - 1)
                            currMessage = -1;
                        if (pagenumber == strLines.size())
                            pagenumber = 0;
                        // Both counters are pre-incremented after the wrap checks, so from message
                        // 2 on page 3, Next shows message 3 on page 4.
                        pageNum.setText(String.valueOf(++pagenumber));
                        tvText.setText(strLines.get(++currMessage));
                        tvText.startAnimation(fade_in);
                    } else {
                        currMessage = 0;
                        pagenumber = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.previous:
                // An out-of-range index, such as on an empty list, is printed and leaves the
                // screen unchanged.
                try {
                    if (currMessage >= 0) {
                        // From the first message and page 1, paging back wraps to the last message
                        // and page n.
                        if (currMessage == 0) {
                            currMessage = strLines.size();
                        }
                        // The index is decremented before the get, so from message 3, Previous
                        // shows message 2. The page wraps on its own test, from 1 to size.
                        tvText.setText(strLines.get(--currMessage));
                        if (pagenumber == 1) {
                            pagenumber = strLines.size() + 1;
                        }
                        tvText.startAnimation(fade_in);
                        pageNum.setText(String.valueOf(--pagenumber));
                    } else {
                        currMessage = strLines.size() - 1;
                        pagenumber = strLines.size();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tvcopy:
                // Uses the text-only android.text.ClipboardManager and copies exactly what tvText
                // currently shows.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(tvText.getText());
                Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tvshare:
                // Sends the shown message as plain text through ACTION_SEND, to whichever app the
                // system resolves.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, tvText.getText());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.rate:
                Utils.rateThisApp(this);
                break;

        }
    }
    /**
     * The activity is registered on all four animations but takes no action on any of their
     * events.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

/*
 * A bottom menu bar that inflates its layout into itself, binds its child views with ButterKnife,
 * and reports taps on the tool area, compass image and setting area to a listener as indices 0, 1
 * and 2. menuChange highlights a tab by first greying both the tool and setting items, then
 * colouring the one whose index matches. The listener is optional, and taps made before one is set
 * are ignored.
 */
package com.jaltelix.xkkspy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.listener.OnHomeBottomMenuListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeBottomMenu extends LinearLayout {
    @BindView(R.id.tool_layout)
    LinearLayout tool_layout;
    @BindView(R.id.compass_civ)
    CircleImageView compass_civ;
    @BindView(R.id.setting_layout)
    LinearLayout setting_layout;
    @BindView(R.id.tool_iv)
    ImageView tool_iv;
    @BindView(R.id.tool_tv)
    TextView tool_tv;
    @BindView(R.id.setting_iv)
    ImageView setting_iv;
    @BindView(R.id.setting_tv)
    TextView setting_tv;
    private OnHomeBottomMenuListener onHomeBottomMenuListener;

    public HomeBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children to this LinearLayout. Binding
        // must come after inflation so the @BindView fields hold views before menuChange or any
        // click runs.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_home_bottom_menu,this);
        ButterKnife.bind(this,view);
    }

    @OnClick({R.id.tool_layout})
    public void toolClick() {
        if (onHomeBottomMenuListener != null) {
            // Index 0 matches case 0 in menuChange, so a caller can pass the reported index
            // straight back to highlight the tool item.
            onHomeBottomMenuListener.onMenu(0);
        }
    }

    @OnClick({R.id.compass_civ})
    public void compassClick() {
        if (onHomeBottomMenuListener != null) {
            // Index 1 has no case in menuChange, so passing it back leaves both tool and setting
            // unselected.
            onHomeBottomMenuListener.onMenu(1);
        }
    }

    @OnClick({R.id.setting_layout})
    public void settingClick() {
        if (onHomeBottomMenuListener != null) {
            onHomeBottomMenuListener.onMenu(2);
        }
    }

    public void menuChange(int position) {
        // Resetting both items first means at most one item is ever highlighted.
        tool_iv.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.home_tool));
        tool_tv.setTextColor(getContext().getResources().getColor(R.color.color_d0d0d0));
        setting_iv.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.home_setting));
        setting_tv.setTextColor(getContext().getResources().getColor(R.color.color_d0d0d0));
        // For example, position 2 leaves the tool item grey and gives the setting item its
        // selected icon and color_f16022. Positions 1, negative values and anything above 2 match
        // no case and leave both items grey.
        switch (position) {
            case 0:
                tool_iv.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.home_tool_selected));
                tool_tv.setTextColor(getContext().getResources().getColor(R.color.color_f16022));
                break;
            case 2:
                setting_iv.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.home_setting_selected));
                setting_tv.setTextColor(getContext().getResources().getColor(R.color.color_f16022));
                break;
        }
    }

    /**
     * Passing null turns the click callbacks off again.
     */
    public void setOnHomeBottomMenuListener(OnHomeBottomMenuListener onHomeBottomMenuListener) {
        this.onHomeBottomMenuListener = onHomeBottomMenuListener;
    }
}

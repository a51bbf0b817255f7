/*
 * Composite row that inflates a layout into itself with a left logo, a right image, a right text
 * button, and either an editable field or a read-only text, choosing between the last two from a
 * boolean attribute. init reads the styled attributes into fields, inflates the layout, looks up
 * the child views and then passes each value through the public setters, so XML and code share the
 * same null and -1 rules. Clicks on the right text are forwarded to a listener registered through
 * setFunctionClickListener.
 */
package com.brilelin.driver.ui.widget.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelin.driver.R;

/**
 　　 *
 　　 * ImageEditImageView is a combination of Logo ,EditText or
 　　 * TextText ,and Image for app always use
 　　 */
public class ImageEditImageView extends LinearLayout {

    private ImageView ivLogo;
    private EditText mEditText;
    private ImageView ivFunction;
    private TextView tvFunction;
    private TextView tvContent;
    private int leftLogo;
    private int rightFunction;
    private boolean enable;
    private String hint;
    private String text;
    private String function;

    public ImageEditImageView(Context context) {
        this(context, null);
    }

    public ImageEditImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageEditImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Indices are positions in the ImageEditImageView styleable array; resource ids default to
        // -1, the value setLogo and setIvFunction treat as no image, and enable defaults to false,
        // which selects the read-only text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageEditImageView);
        leftLogo = typedArray.getResourceId(0, -1);
        rightFunction = typedArray.getResourceId(1, -1);
        hint = typedArray.getString(2);
        text = typedArray.getString(3);
        enable = typedArray.getBoolean(4, false);
        function = typedArray.getString(5);
        // Every value is copied into a field before recycling, because the TypedArray must not be
        // read after recycle.
        typedArray.recycle();
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        //inflate the include
        View rootView = LayoutInflater.from(context).inflate(R.layout.include_image_edit_image, this);

        ivLogo = (ImageView) rootView.findViewById(R.id.iv_logo);
        mEditText = (EditText) rootView.findViewById(R.id.edt_content);
        ivFunction = (ImageView) rootView.findViewById(R.id.iv_function);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        // Because inflate attaches to this, rootView is this view, so looking up tv_function on
        // the view itself finds the same child.
        tvFunction = (TextView) findViewById(R.id.tv_function);

        setLogo(leftLogo);
        setIvFunction(rightFunction);
        // Only the chosen child is made visible here; the other keeps whatever visibility the
        // layout gives it, and getText or getEditText read their own view regardless of which mode
        // is active.
        if (enable) {

            setEditHint(hint);
            setEditText(text);
            mEditText.setVisibility(View.VISIBLE);

        } else {
            setTextHint(hint);
            tvContent.setVisibility(View.VISIBLE);
            setText(text);
        }
        setTvFunction(function);


        // Any Exception thrown from the listener, including the one raised when no listener has
        // been registered yet, is caught and printed, so it never leaves the click handler.
        tvFunction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mOnTvFunctionClick.onTvFunctionClick(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Null hints and texts become empty strings in this and the other text setters, so passing
     * null clears the view instead of leaving earlier content.
     */
    public void setEditHint(String text) {
        if (text != null) {
            mEditText.setHint(text);
        } else {
            mEditText.setHint("");
        }
    }

    public void setTextHint(String text) {
        if (text != null) {
            tvContent.setHint(text);
        } else {
            tvContent.setHint("");
        }
    }
    public void setText(String text) {
        if (text != null) {
            tvContent.setText(text);
        } else {
            tvContent.setText("");
        }
    }

    public String getText() {
        return tvContent.getText().toString();
    }
    public String getEditText() {
        return mEditText.getText().toString();
    }
    public EditText getEditTextView(){
        return mEditText;
    }

    public void setEditText(String text) {
        if (text != null) {
            mEditText.setText(text);
        } else {
            mEditText.setText("");
        }
    }

    /**
     * A resource id of -1 hides the logo with GONE so it takes no space; any other id is set and
     * made visible.
     */
    public void setLogo(int rId) {
        if (rId != -1) {
            ivLogo.setImageResource(rId);
            ivLogo.setVisibility(View.VISIBLE);
        } else {
            ivLogo.setVisibility(View.GONE);
        }
    }

    public void setIvFunction(int rId) {
        if (rId != -1) {
            ivFunction.setImageResource(rId);
            ivFunction.setVisibility(View.VISIBLE);
        } else {
            ivFunction.setVisibility(View.GONE);
        }
    }
    /**
     * A null function clears the text but leaves visibility unchanged, unlike the image setters,
     * which hide their view.
     */
    public void setTvFunction(String function) {
        if (function != null) {
            tvFunction.setText(function);
            tvFunction.setVisibility(View.VISIBLE);
        } else {
            tvFunction.setText("");
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setFunctionClickListener(onTvFunctionClick function) {
        mOnTvFunctionClick = function;
    }

    private onTvFunctionClick mOnTvFunctionClick;

    /**
     * The callback may throw checked exceptions; the click handler set up in init catches them.
     */
    public interface onTvFunctionClick {
        void onTvFunctionClick(View view) throws Exception;
    }


}

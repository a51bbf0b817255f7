package com.brilelin.driver.ui.widget;

import android.content.Context;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelin.driver.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 状态布局：包住页面内容，按状态切换 内容 / 空数据 / 出错 / 无网络 / 加载中。
 * <p>
 * The children declared in XML are the content; they are shown only in {@link #SUCCESS}. The
 * status pages are inflated on first use and added on top. The error and no-network pages carry a
 * reload button that calls {@link OnReloadListener#onReload(View)}.
 */
public class LoadingLayout extends FrameLayout {

    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;
    public static final int ERROR = 2;
    public static final int NO_NETWORK = 3;
    public static final int LOADING = 4;

    @IntDef({SUCCESS, EMPTY, ERROR, NO_NETWORK, LOADING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    private int state = SUCCESS;

    private View emptyPage;
    private View errorPage;
    private View networkPage;
    private View loadingPage;

    private String emptyText;
    private String errorText;
    private String networkText;
    private int emptyImage = -1;
    private int errorImage = -1;

    private OnReloadListener listener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyText = context.getString(R.string.widget_loading_empty);
        errorText = context.getString(R.string.widget_loading_error);
        networkText = context.getString(R.string.widget_loading_no_network);
    }

    public int getStatus() {
        return state;
    }

    public void setStatus(@Status int status) {
        this.state = status;
        switch (status) {
            case EMPTY:
                if (emptyPage == null) {
                    emptyPage = createPage(false);
                }
                bindPage(emptyPage, emptyText, emptyImage);
                break;
            case ERROR:
                if (errorPage == null) {
                    errorPage = createPage(true);
                }
                bindPage(errorPage, errorText, errorImage);
                break;
            case NO_NETWORK:
                if (networkPage == null) {
                    networkPage = createPage(true);
                }
                bindPage(networkPage, networkText, -1);
                break;
            case LOADING:
                if (loadingPage == null) {
                    loadingPage = LayoutInflater.from(getContext()).inflate(R.layout.widget_loading_progress, this, false);
                    // The loading page swallows touches meant for the content underneath.
                    loadingPage.setClickable(true);
                    addView(loadingPage);
                }
                break;
            default:
                break;
        }
        View shown = pageOf(status);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isPage(child)) {
                child.setVisibility(child == shown ? VISIBLE : GONE);
            } else {
                child.setVisibility(status == SUCCESS ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Sets the text of the given status, then switches to it. Statuses without a text (content,
     * loading) only switch.
     */
    public void setStatus(@Status int status, String text) {
        switch (status) {
            case EMPTY:
                setEmptyText(text);
                break;
            case ERROR:
                setErrorText(text);
                break;
            case NO_NETWORK:
                setNoNetworkText(text);
                break;
            default:
                break;
        }
        setStatus(status);
    }

    public LoadingLayout setEmptyText(String text) {
        emptyText = text;
        if (emptyPage != null) {
            bindPage(emptyPage, emptyText, emptyImage);
        }
        return this;
    }

    public LoadingLayout setEmptyImage(int resId) {
        emptyImage = resId;
        if (emptyPage != null) {
            bindPage(emptyPage, emptyText, emptyImage);
        }
        return this;
    }

    public LoadingLayout setErrorText(String text) {
        errorText = text;
        if (errorPage != null) {
            bindPage(errorPage, errorText, errorImage);
        }
        return this;
    }

    public LoadingLayout setErrorImage(int resId) {
        errorImage = resId;
        if (errorPage != null) {
            bindPage(errorPage, errorText, errorImage);
        }
        return this;
    }

    public LoadingLayout setNoNetworkText(String text) {
        networkText = text;
        if (networkPage != null) {
            bindPage(networkPage, networkText, -1);
        }
        return this;
    }

    public LoadingLayout setOnReloadListener(OnReloadListener listener) {
        this.listener = listener;
        return this;
    }

    private View createPage(boolean withReload) {
        View page = LayoutInflater.from(getContext()).inflate(R.layout.widget_loading_status, this, false);
        page.setClickable(true);
        View reload = page.findViewById(R.id.widget_loading_reload);
        if (withReload) {
            reload.setVisibility(VISIBLE);
            reload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReload(v);
                    }
                }
            });
        }
        addView(page);
        return page;
    }

    private void bindPage(View page, String text, int imageRes) {
        TextView tv = (TextView) page.findViewById(R.id.widget_loading_text);
        tv.setText(text == null ? "" : text);
        ImageView iv = (ImageView) page.findViewById(R.id.widget_loading_image);
        if (imageRes != -1) {
            iv.setImageResource(imageRes);
            iv.setVisibility(VISIBLE);
        } else {
            iv.setVisibility(GONE);
        }
    }

    private View pageOf(int status) {
        switch (status) {
            case EMPTY:
                return emptyPage;
            case ERROR:
                return errorPage;
            case NO_NETWORK:
                return networkPage;
            case LOADING:
                return loadingPage;
            default:
                return null;
        }
    }

    private boolean isPage(View child) {
        return child != null && (child == emptyPage || child == errorPage || child == networkPage || child == loadingPage);
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}

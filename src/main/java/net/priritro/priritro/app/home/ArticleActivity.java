/*
 * Displays one article passed in the launching intent: its title goes in the toolbar and its page
 * URL loads in a web view. The article also supplies the image, text, title and link that the
 * inherited share screen uses.
 */
package net.priritro.priritro.app.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.grantland.widget.AutofitTextView;

import net.priritro.priritro.R;
import net.priritro.priritro.base.ShareActivity;
import net.priritro.priritro.model.Article;

public class ArticleActivity extends ShareActivity {
    /**
     * Intent extra key under which callers put the Parcelable article.
     */
    public static final String ARG_DATA = "data";
    @Bind(R.id.toolbar_title)
    AutofitTextView toolbarTitle;
    @Bind(R.id.fav)
    ImageView fav;
    @Bind(R.id.share)
    ImageView share;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.webView)
    WebView webView;

    private Article article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        // Binding must come after setContentView, and init must come after binding, since init
        // writes to the bound views.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();
    }

    private void init() {
        article = getIntent().getParcelableExtra(ARG_DATA);
        toolbarTitle.setText(article.getTitle());
        fav.setVisibility(View.GONE);
        initWebView();
    }

    private void initWebView() {
        // JavaScript and built-in zoom are turned on before loadUrl, so the page loads with them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(article.getUrl());
    }

    @Override
    protected String getShareImage() {
        return article.getCover();
    }

    @Override
    protected String getShareText() {
        return article.getShare_content();
    }

    @Override
    protected String getShareTitle() {
        return article.getTitle();
    }

    @Override
    protected String getShareUrl() {
        return article.getShare_url();
    }
}

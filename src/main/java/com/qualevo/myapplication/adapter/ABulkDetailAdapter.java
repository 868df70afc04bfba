/*
 * Feeds a RecyclerView with a group-buy product detail screen built from a flat list of
 * ABulkDetailBean rows, each of which carries the layout resource it is drawn with.
 * getItemViewType returns that layout id, onCreateViewHolder inflates it and picks a header,
 * title, group or web holder, and onBindViewHolder hands the row's bean to that holder. Group rows
 * start countdown timers that are also recorded in countDownMap, so the host can stop them all
 * through cancelAllTimers. Taps on "more" and "join" are reported back to the hosting Context,
 * which must implement ABulkOnClickListener.
 */
package com.qualevo.myapplication.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.bean.ABulkDetailBean;
import com.qualevo.myapplication.util.GlideCircleWithBorder;
import com.qualevo.myapplication.util.ProductUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ABulkDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order. setData replaces them wholesale, and the caller's list object is not
     * kept.
     */
    private List<ABulkDetailBean> datas = new ArrayList<>();

    /**
     * Running group countdowns, keyed by the hash code of the countdown TextView each one updates.
     * Each GroupHolder always keeps the same TextView, so rebinding a holder replaces its entry
     * instead of adding a new one.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    private Context context;
    private ABulkDetailAdapter.ABulkOnClickListener bulkOnClickListener;

    public ABulkDetailAdapter(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the given context implements
        // ABulkOnClickListener, so only such a host can create this adapter.
        bulkOnClickListener = (ABulkDetailAdapter.ABulkOnClickListener) context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout resource id (see getItemViewType), so it is inflated directly.
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Each of the four known layouts maps to one holder class, whose constructor binds the
        // views that layout must contain.
        if (viewType == R.layout.item_abulkdetail_name) {
            return new HeaderHolder(view);
        } else if (viewType == R.layout.item_abulkdetail_title) {
            return new TitleHolder(view);
        } else if (viewType == R.layout.item_abulkdetail_group) {
            return new GroupHolder(view);
        } else if (viewType == R.layout.item_abulkdetail_web) {
            return new WebHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder's class, not the view type. GroupHolder also receives the row
        // view's context for image loading.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).setData(datas.get(position));
        } else if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).setData(datas.get(position));
        } else if (holder instanceof GroupHolder) {
            ((GroupHolder) holder).setData(holder.itemView.getContext(), datas.get(position));
        } else if (holder instanceof WebHolder) {
            ((WebHolder) holder).setData(datas.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each bean names its own layout, so mixing row kinds needs no separate type table. For
        // example, a bean whose layoutId is R.layout.item_abulkdetail_title is drawn as a
        // TitleHolder.
        return datas.get(position).layoutId;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Copies the given list into the adapter's own list and redraws every row. An empty list
     * clears the screen, and a null list makes addAll throw.
     */
    public void setData(List<ABulkDetailBean> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Product header row: an image pager with a page counter, prices, sales info, name, spec and
     * the joined count.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_abulkdetail_name_vp)
        ViewPager item_abulkdetail_name_vp;

        @BindView(R.id.item_abulkdetail_page_tv)
        TextView item_abulkdetail_page_tv;

        @BindView(R.id.item_abulkdetail_sale_price_tv)
        TextView item_abulkdetail_sale_price_tv;

        @BindView(R.id.item_abulkdetail_price_tv)
        TextView item_abulkdetail_price_tv;

        @BindView(R.id.item_abulkdetail_inventory_tv)
        TextView item_abulkdetail_inventory_tv;

        @BindView(R.id.item_abulkdetail_info_tv)
        TextView item_abulkdetail_info_tv;

        @BindView(R.id.item_abulkdetail_productName_tv)
        TextView item_abulkdetail_productName_tv;

        @BindView(R.id.item_abulkdetail_spec_tv)
        TextView item_abulkdetail_spec_tv;

        @BindView(R.id.item_abulkdetail_personNum_tv)
        TextView item_abulkdetail_personNum_tv;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The inventory text is hidden once per holder, so no bind ever shows it.
            item_abulkdetail_inventory_tv.setVisibility(View.GONE);
        }

        public void setData(ABulkDetailBean aBulkDetailBean) {
            // A fresh PagerAdapter is created on every bind so that a recycled holder pages over
            // the new bean's images. Each page is a new ImageView that is added to and removed
            // from the pager container.
            item_abulkdetail_name_vp.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return aBulkDetailBean.getImageList().size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    // The page key returned by instantiateItem is the ImageView itself, so
                    // identity comparison is enough.
                    return view == o;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    ImageView imageView = new ImageView(context);
                    // Image paths are appended to StringUtil.IMAGE_URL, and the default image
                    // shows until Glide finishes loading.
                    Glide.with(context)
                            .load(StringUtil.IMAGE_URL + aBulkDetailBean.getImageList().get(position))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.default_img)
                                    .centerCrop())
                            .into(imageView);
                    container.addView(imageView);
                    return imageView;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    View view = (View) object;
                    container.removeView(view);
                }

                @Nullable
                @Override
                public CharSequence getPageTitle(int position) {
                    return null;
                }
            });
            // Without this clear, a recycled holder would keep listeners from earlier binds, each
            // writing the counter with an old bean's image count.
            item_abulkdetail_name_vp.clearOnPageChangeListeners();
            item_abulkdetail_name_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Pages are numbered from zero, so selecting the third of five images shows
                    // "3/5".
                    item_abulkdetail_page_tv.setText((i + 1) + "/" + aBulkDetailBean.getImageList().size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // An empty image list shows "0/0". Otherwise the counter starts at the first page, for
            // example "1/4".
            item_abulkdetail_page_tv.setText(
                    aBulkDetailBean.getImageList().size() == 0 ? "0/0" : "1/" + aBulkDetailBean.getImageList().size());
            // OR-ing the strike-through flag into the existing flags keeps the other paint flags,
            // and setting it again on rebind changes nothing.
            item_abulkdetail_price_tv.setPaintFlags(item_abulkdetail_price_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            item_abulkdetail_sale_price_tv.setText(String.format("¥%s", aBulkDetailBean.getTz_purchase_price()));
            item_abulkdetail_price_tv.setText(String.format("¥%s", aBulkDetailBean.getYj_price()));
            // An empty purchase_num is shown as 0. The unit after the sold count is type_min_name,
            // unless that is empty or equals "空", in which case getTypeName() is used instead.
            item_abulkdetail_info_tv.setText(
                    String.format("%s人成团\n已销售%s%s", TextUtils.isEmpty(aBulkDetailBean.getPurchase_num()) ? 0 : aBulkDetailBean.getPurchase_num(), aBulkDetailBean.getResidue_num(), TextUtils.isEmpty(aBulkDetailBean.getType_min_name()) || aBulkDetailBean.getType_min_name().equals("空") ? aBulkDetailBean.getTypeName() : aBulkDetailBean.getType_min_name()));

            item_abulkdetail_productName_tv.setText(aBulkDetailBean.getPurchase_name());
            item_abulkdetail_spec_tv.setText(String.format("规格：%s%s", aBulkDetailBean.getNumber(), ProductUtil.getABulkStockUnit(aBulkDetailBean.stocksListBean)));
            // An empty add_num is shown as "0".
            item_abulkdetail_personNum_tv.setText(String.format("已有%s人拼成", TextUtils.isEmpty(aBulkDetailBean.add_num) ? "0" : aBulkDetailBean.add_num));
        }
    }

    /**
     * Section title row. Its "more" link reports the bean's detailBeans list to the host.
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_abulkdetail_title_tv)
        TextView item_abulkdetail_title_tv;

        @BindView(R.id.item_abulkdetail_more_tv)
        TextView item_abulkdetail_more_tv;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(final ABulkDetailBean aBulkDetailBean) {
            item_abulkdetail_title_tv.setText(aBulkDetailBean.tabName);
            // isShow decides whether the link appears at all on this row.
            item_abulkdetail_more_tv.setVisibility(aBulkDetailBean.isShow ? View.VISIBLE : View.GONE);
            // The listener is set on every bind, so a click always reports the bean from the
            // current binding, not from an earlier one.
            if (bulkOnClickListener != null)
                item_abulkdetail_more_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bulkOnClickListener != null)
                            bulkOnClickListener.showGroupList(aBulkDetailBean.detailBeans);
                    }
                });
        }
    }

    /**
     * One open group: either the organiser's avatar and name or a row of member avatars, how many
     * people are still missing, a countdown and a join button.
     */
    class GroupHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_abulkdetail_group_iv)
        ImageView item_abulkdetail_group_iv;

        @BindView(R.id.item_abulkdetail_groupName_tv)
        TextView item_abulkdetail_groupName_tv;

        @BindView(R.id.item_abulkdetail_group_join_tv)
        TextView item_abulkdetail_group_join_tv;

        @BindView(R.id.item_abulkdetail_group_poor_tv)
        TextView item_abulkdetail_group_poor_tv;

        @BindView(R.id.item_abulkdetail_group_countdown_tv)
        TextView item_abulkdetail_group_countdown_tv;

        @BindView(R.id.item_abulkdetail_image_ll)
        LinearLayout item_abulkdetail_image_ll;

        /**
         * The timer currently driving this holder's countdown text, kept so that the next bind can
         * cancel it.
         */
        public CountDownTimer countDownTimer;

        public GroupHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(Context context, final ABulkDetailBean aBulkDetailBean) {
            // surplus_num is shown as it is, so it must already be the number of people still
            // missing.
            item_abulkdetail_group_poor_tv.setText(String.format("差%s人成团", aBulkDetailBean.surplus_num));
            // Reset here because an earlier, expired bind of this recycled holder may have hidden
            // the join button.
            item_abulkdetail_group_join_tv.setVisibility((View.VISIBLE));
            if (countDownTimer != null) {
                // The old timer is cancelled first so that two timers never write to the same
                // countdown text after a rebind.
                countDownTimer.cancel();
            }
            // time is an epoch timestamp in milliseconds held as a string, and Long.parseLong
            // throws NumberFormatException if it is not numeric. For example, time = now + 90000
            // gives a downTime of 90000, which is a 90-second countdown.
            aBulkDetailBean.downTime = String.valueOf(Long.parseLong(aBulkDetailBean.time) - System.currentTimeMillis());
            if (Long.parseLong(aBulkDetailBean.downTime) > 0) {
                // The timer ticks every 1000 ms. Each tick stores the remaining milliseconds back
                // into the bean and formats them through StringUtil.getDatePoor.
                countDownTimer = new CountDownTimer(Long.parseLong(aBulkDetailBean.downTime), 1000) {
                    @Override
                    public void onTick(long l) {
                        aBulkDetailBean.downTime = String.valueOf(l);
                        item_abulkdetail_group_countdown_tv.setText("剩余时间" + StringUtil.getDatePoor(Long.parseLong(aBulkDetailBean.downTime)));
                    }

                    // On expiry the row shows the timed-out text and hides the join button with
                    // INVISIBLE, so the layout keeps its space.
                    @Override
                    public void onFinish() {
                        item_abulkdetail_group_countdown_tv.setText("拼团已超时");
                        item_abulkdetail_group_join_tv.setVisibility((View.INVISIBLE));
                    }
                }.start();
                // The timer is registered so that cancelAllTimers can stop it. The key is the same
                // for every bind of this holder, so put overwrites the previous timer's entry.
                countDownMap.put(item_abulkdetail_group_countdown_tv.hashCode(), countDownTimer);
            } else {
                // A deadline at or before now skips the timer and shows the expired state at once.
                item_abulkdetail_group_countdown_tv.setText("拼团已超时");
                item_abulkdetail_group_join_tv.setVisibility((View.INVISIBLE));
            }
            // purchase_num is passed as sumNum, the group size that decides how many avatar slots
            // are drawn.
            setImageHeader(context, item_abulkdetail_group_iv, aBulkDetailBean.spellsList, aBulkDetailBean.purchase_num);

            if (bulkOnClickListener != null) {
                // The join listener is set only when a host listener exists, and the click passes
                // this row's bean.
                item_abulkdetail_group_join_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bulkOnClickListener != null)
                            bulkOnClickListener.onJoinGroup(aBulkDetailBean);
                    }
                });
            }
        }

        /**
         * Builds the avatar area from the members in list and the group size sumNum. A single
         * member gets one large avatar with the shop name. Otherwise the name and that image view
         * are hidden and the avatars go into the LinearLayout, which is emptied first so that a
         * rebind does not stack old avatars.
         */
        public void setImageHeader(Context context, ImageView imageView, List<ABulkDetailBean.ABulkPerson> list, String sumNum) {
            item_abulkdetail_image_ll.removeAllViews();
            if (list.size() == 1) {
                item_abulkdetail_groupName_tv.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                item_abulkdetail_groupName_tv.setText(list.get(0).shop_name);
                // head_url is used as it is when it contains "http"; otherwise it is treated as a
                // path under StringUtil.IMAGE_URL. Loading and failed loads show the default
                // header image, and the result is cropped into a circle with a white border.
                Glide.with(context)
                        .load(!TextUtils.isEmpty(list.get(0).head_url) && list.get(0).head_url.contains("http") ? list.get(0).head_url : StringUtil.IMAGE_URL + list.get(0).head_url)
                        .apply(new RequestOptions()
                                .error(context.getResources().getDrawable(R.drawable.header_img))
                                .placeholder(R.drawable.header_img)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new GlideCircleWithBorder(context, 2, Color.parseColor("#ffffff"))))
                        .into(imageView);
            } else {
                item_abulkdetail_groupName_tv.setVisibility(View.GONE);
                imageView.setVisibility(View.INVISIBLE);
                // sumNum must parse as an integer, or this line throws. When there are fewer
                // members than the group size, each member gets a 40dp avatar and each missing
                // seat gets a 32dp placeholder.
                if (list.size() < Integer.parseInt(sumNum)) {
                    // 不足
                    for (int i = 0; i < list.size(); i++) {
                        ImageView imageHeader = new ImageView(context);
                        Glide.with(context)
                                .load(!TextUtils.isEmpty(list.get(i).head_url) && list.get(i).head_url.contains("http") ? list.get(i).head_url : StringUtil.IMAGE_URL + list.get(i).head_url)
                                .apply(new RequestOptions()
                                        .error(context.getResources().getDrawable(R.drawable.header_img))
                                        .placeholder(R.drawable.header_img)
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .transform(new GlideCircleWithBorder(context, 2, Color.parseColor("#ffffff"))))
                                .into(imageHeader);
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(StringUtil.dip2px(context, 40), StringUtil.dip2px(context, 40));
                        // Every avatar after the first gets a left margin of -50 so that they
                        // overlap. This is a raw pixel value, not dp.
                        if (i == 0) {

                        } else
                            layoutParams.leftMargin = -50;
                        imageHeader.setLayoutParams(layoutParams);
                        item_abulkdetail_image_ll.addView(imageHeader);
                    }
                    // Number of missing seats. For example, sumNum "3" with 2 members gives 1
                    // placeholder.
                    int size = Integer.parseInt(sumNum) - list.size();
                    for (int j = 0; j < size; j++) {
                        ImageView imageHeader = new ImageView(context);
                        Glide.with(context)
                                .load(R.drawable.placeholder_abulk)
                                .apply(new RequestOptions()
                                        .circleCrop()
                                )
                                .into(imageHeader);
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(StringUtil.dip2px(context, 32), StringUtil.dip2px(context, 32));
                        // size equals sumNum only when the member list is empty. In that case the
                        // first placeholder starts flush and the rest overlap. Otherwise every
                        // placeholder overlaps the avatar before it. For example, 0 members of 3
                        // gives margins 0, -50, -50.
                        if (size != Integer.parseInt(sumNum))
                            layoutParams.leftMargin = -50;
                        else if (j != 0) {
                            layoutParams.leftMargin = -50;
                        }
                        imageHeader.setLayoutParams(layoutParams);
                        item_abulkdetail_image_ll.addView(imageHeader);
                    }
                } else
                    for (int j = 0; j < Integer.parseInt(sumNum); j++) {
                        // This branch runs when there are at least as many members as the group
                        // size and not exactly one. Only the first sumNum members are drawn, at
                        // 50dp each. For example, 5 members with sumNum "3" shows three avatars.
                        ImageView imageHeader = new ImageView(context);
                        Glide.with(context)
                                .load(!TextUtils.isEmpty(list.get(j).head_url) && list.get(j).head_url.contains("http") ? list.get(j).head_url : StringUtil.IMAGE_URL + list.get(j).head_url)
                                .apply(new RequestOptions()
                                        .error(context.getResources().getDrawable(R.drawable.header_img))
                                        .placeholder(R.drawable.header_img)
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .transform(new GlideCircleWithBorder(context, 2, Color.parseColor("#ffffff"))))
                                .into(imageHeader);
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(StringUtil.dip2px(context, 50), StringUtil.dip2px(context, 50));
                        if (j == 0) {

                        } else
                            layoutParams.leftMargin = -50;
                        imageHeader.setLayoutParams(layoutParams);
                        item_abulkdetail_image_ll.addView(imageHeader);
                    }
            }
        }
    }

    /**
     * Product description row, rendered as HTML in a WebView.
     */
    class WebHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_abulkdetail_web)
        WebView item_abulkdetail_web;


        @SuppressLint("SetJavaScriptEnabled")
        public WebHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Settings are applied once per holder, not on every bind.
            initWeb();
        }


        @SuppressLint("SetJavaScriptEnabled")
        private void initWeb() {
            // 设置支持JavaScript
            WebSettings webSettings = item_abulkdetail_web.getSettings();
            webSettings.setJavaScriptEnabled(true);
            //设置支持JavaScript的对话框，如alert
            item_abulkdetail_web.setWebChromeClient(new WebChromeClient());
            //设置字体大小
            webSettings.setTextSize(WebSettings.TextSize.LARGER);
        }

        public void setData(ABulkDetailBean aBulkDetailBean) {
            // The WebView stays hidden until the page has loaded and the scripts below have
            // adjusted it.
            item_abulkdetail_web.setVisibility(View.GONE);
            // webUrl is inserted into the markup as it is, so its content is treated as an HTML
            // fragment. The break-all style on the wrapping paragraph lets long unbroken text
            // wrap.
            String html = "<p style=\"word-break:break-all;\">" + aBulkDetailBean.webUrl + "</p>";
            // The base URL is null and the history URL is empty, and the HTML is passed as UTF-8
            // text.
            item_abulkdetail_web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", "");
            // A new client is set on every bind, so onPageFinished acts on the page from the
            // current binding.
            item_abulkdetail_web.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    // Limits every image to the WebView's width, and height auto keeps its aspect
                    // ratio.
                    String js = "javascript:(function(){" +
                            "var objs = document.getElementsByTagName('img');" +
                            " for(var i=0;i<objs.length;i++)  " +
                            "{" +
                            "var img = objs[i];" +
                            "img.style.maxWidth = '100%';img.style.height = 'auto';" +
                            "}" +
                            "})()";
                    webView.loadUrl(js);
                    // Appends a device-width viewport meta tag to the head. These scripts run only
                    // after the page has finished loading, so the elements already exist.
                    String js2 = "javascript:(function(){" +
                            "var meta=document.createElement('meta');" +
                            "meta.setAttribute('name','viewport');" +
                            "meta.setAttribute('content','width=device-width');" +
                            "document.getElementsByTagName('head')[0].appendChild(meta);" +
                            "})()";
                    webView.loadUrl(js2);
                    // The WebView is revealed only now, so the unscaled layout is never seen.
                    item_abulkdetail_web.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Cancels every timer recorded in countDownMap, including timers of holders that have since
     * been rebound. Nothing inside the adapter calls this, so the host has to call it to stop the
     * ticks.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        // Iterates by index with keyAt because SparseArray is not Iterable. The cancelled entries
        // stay in the map.
        for (int i = 0, length = countDownMap.size(); i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * Callbacks the hosting Context must implement. onJoinGroup receives the tapped group row's
     * bean, and showGroupList receives the detailBeans list of a title row.
     */
    public interface ABulkOnClickListener {
        void onJoinGroup(ABulkDetailBean aBulkDetailBean);

        void showGroupList(List<ABulkDetailBean> list);
    }
}

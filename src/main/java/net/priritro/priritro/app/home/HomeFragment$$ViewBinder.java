/*
 * Binds HomeFragment's list plus six header views: the package layout, the two title texts, the
 * two package-list heading texts and the promotion view. Bind looks each one up in the given
 * source, and unbind clears all seven fields.
 */
package net.priritro.priritro.app.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.priritro.priritro.R;
import net.priritro.priritro.my.MyListView;
import net.priritro.priritro.view.PromotionView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
      View view;
      // findRequiredView throws an exception naming the field when the id cannot be found, so each
      // of these views has to be reachable from the source passed in, including those in the list
      // header.
      view = finder.findRequiredView(source, R.id.list, "field 'list'");
      target.list = finder.castView(view, R.id.list, "field 'list'");
      view = finder.findRequiredView(source, R.id.layout_package, "field 'layoutPackage'");
      target.layoutPackage = finder.castView(view, R.id.layout_package, "field 'layoutPackage'");
      view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
      target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
      view = finder.findRequiredView(source, R.id.text_sub_title, "field 'textSubTitle'");
      target.textSubTitle = finder.castView(view, R.id.text_sub_title, "field 'textSubTitle'");
      view = finder.findRequiredView(source, R.id.text_lh_package_list_title, "field 'textLhPackageListTitle'");
      target.textLhPackageListTitle = finder.castView(view, R.id.text_lh_package_list_title, "field 'textLhPackageListTitle'");
      view = finder.findRequiredView(source, R.id.text_lh_package_list_subtitle, "field 'textLhPackageListSubtitle'");
      target.textLhPackageListSubtitle = finder.castView(view, R.id.text_lh_package_list_subtitle, "field 'textLhPackageListSubtitle'");
      view = finder.findRequiredView(source, R.id.promotion_view, "field 'promotionView'");
      target.promotionView = finder.castView(view, R.id.promotion_view, "field 'promotionView'");
    }

    @Override public void unbind(T target) {
      // Setting the fields to null drops the fragment's references to the old view tree.
      target.list = null;
      target.layoutPackage = null;
      target.textTitle = null;
      target.textSubTitle = null;
      target.textLhPackageListTitle = null;
      target.textLhPackageListSubtitle = null;
      target.promotionView = null;
    }
}

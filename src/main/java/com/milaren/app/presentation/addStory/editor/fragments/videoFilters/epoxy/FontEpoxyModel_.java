/*
 * Supplies the concrete Epoxy model for a font picker row, adding to FontEpoxyModel the chained
 * setters of FontEpoxyModelBuilder, four optional lifecycle listeners, and the equality Epoxy uses
 * to diff models. Every setter that changes state calls onMutation() first. The addTo,
 * handlePreBind and handlePostBind methods check that nothing changed between adding the model to
 * a controller and binding it. Binding uses a new FontEpoxyModel.Holder and item_font_selector
 * unless layout() overrides it. reset() returns all fields to their defaults so the instance can
 * be reused.
 */
package com.milaren.app.presentation.addStory.editor.fragments.videoFilters.epoxy;

import android.graphics.Typeface;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FontEpoxyModel_ extends FontEpoxyModel implements GeneratedModel<FontEpoxyModel.Holder>, FontEpoxyModelBuilder {
  /**
   * Optional callbacks set through onBind, onUnbind, onVisibilityStateChanged and
   * onVisibilityChanged. Null means no callback, and equality looks only at whether each one is
   * set.
   */
  private OnModelBoundListener<FontEpoxyModel_, FontEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<FontEpoxyModel_, FontEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<FontEpoxyModel_, FontEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<FontEpoxyModel_, FontEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public FontEpoxyModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the model for Epoxy's debug check that the state at add time matches the state at
    // bind time, which the validateStateHasNotChangedSinceAdded calls below rely on.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final FontEpoxyModel.Holder object,
      final int position) {
    // Checks, before the view is bound, that no setter ran after addTo. The message tells this
    // check apart from the one after bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final FontEpoxyModel.Holder object, int position) {
    // Copied to a local so the null check and the call use the same reference.
    OnModelBoundListener<FontEpoxyModel_, FontEpoxyModel.Holder> listener = onModelBoundListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that calls a setter on this model is reported
    // as a change made during bind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public FontEpoxyModel_ onBind(
      OnModelBoundListener<FontEpoxyModel_, FontEpoxyModel.Holder> listener) {
    // Called before the field changes so Epoxy can report a mutation of a model already added to a
    // controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(FontEpoxyModel.Holder object) {
    // The base unbind runs before the unbind listener. This is the reverse of the two visibility
    // callbacks below, which notify their listener first and the base class second.
    super.unbind(object);
    OnModelUnboundListener<FontEpoxyModel_, FontEpoxyModel.Holder> listener = onModelUnboundListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public FontEpoxyModel_ onUnbind(
      OnModelUnboundListener<FontEpoxyModel_, FontEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final FontEpoxyModel.Holder object) {
    OnModelVisibilityStateChangedListener<FontEpoxyModel_, FontEpoxyModel.Holder> listener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public FontEpoxyModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FontEpoxyModel_, FontEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final FontEpoxyModel.Holder object) {
    OnModelVisibilityChangedListener<FontEpoxyModel_, FontEpoxyModel.Holder> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public FontEpoxyModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<FontEpoxyModel_, FontEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public FontEpoxyModel_ font(Typeface font) {
    onMutation();
    super.setFont(font);
    return this ;
  }

  /**
   * Getter overload of font(Typeface) with the same name and no argument. It reads the value
   * FontEpoxyModel stores through setFont.
   */
  public Typeface font() {
    return super.getFont();
  }

  @Override
  public FontEpoxyModel_ isSelected(boolean isSelected) {
    onMutation();
    super.setSelected(isSelected);
    return this ;
  }

  @Override
  public boolean isSelected() {
    return super.isSelected();
  }

  @Override
  public FontEpoxyModel_ listener(Function0<Unit> listener) {
    onMutation();
    // Unlike font and isSelected, the callback is written straight to the inherited field rather
    // than through a super setter.
    this.listener = listener;
    return this ;
  }

  public Function0<Unit> listener() {
    return listener;
  }

  @Override
  public FontEpoxyModel_ id(long id) {
    // The id overloads only delegate to EpoxyModel and narrow the return type, so a chain keeps
    // access to FontEpoxyModel_'s own setters.
    super.id(id);
    return this;
  }

  @Override
  public FontEpoxyModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public FontEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FontEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FontEpoxyModel_ id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public FontEpoxyModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public FontEpoxyModel_ layout(int layoutRes) {
    // Replaces the item_font_selector default returned by getDefaultLayout.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FontEpoxyModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public FontEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public FontEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FontEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected FontEpoxyModel.Holder createNewHolder() {
    return new FontEpoxyModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Layout used when layout() was never called.
    return com.milaren.app.R.layout.item_font_selector;
  }

  @Override
  public FontEpoxyModel_ reset() {
    // Listeners, font, selection and click callback go back to null or false before super.reset(),
    // so a reused instance carries no state from its previous row.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setFont(null);
    super.setSelected(false);
    this.listener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FontEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    FontEpoxyModel_ that = (FontEpoxyModel_) o;
    // Listeners count only by presence: two models whose bound listeners are different non-null
    // objects still compare equal here.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Null-safe font comparison: two null fonts are equal, but a null font and a set font are not.
    if (getFont() != null ? !getFont().equals(that.getFont()) : that.getFont() != null) {
      return false;
    }
    if (isSelected() != that.isSelected()) {
      return false;
    }
    // The click listener counts only as present or absent, so a new instance each build does not
    // make the model differ.
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field so that equal models hash alike, with each listener adding 1
    // or 0. For example, two models with the same base hash, font and selection whose click
    // callbacks are different lambdas produce identical results.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getFont() != null ? getFont().hashCode() : 0);
    result = 31 * result + (isSelected() ? 1 : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists only font and selection and leaves the listeners out.
    return "FontEpoxyModel_{" +
        "font=" + getFont() +
        ", isSelected=" + isSelected() +
        "}" + super.toString();
  }
}

/*
 * Inflates the home screen layout, checks that every required view exists, and keeps the found
 * views in a holder whose public final fields give callers direct access. Lookups run in a fixed
 * order against three roots: the inflated root, the footer subtree and the steps subtree. The
 * footer and steps subtrees are each also wrapped in their own binding object. The first view that
 * is absent stops inflation with a NullPointerException naming that view's resource, so a layout
 * edit that drops or renames a required id fails at inflate time rather than later, when the view
 * is used.
 */
package app.databinding;

import app.footer.ItemBinding;

import app.steps.GuidelineBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.oblavel.bitbak2024.R;

public final class ScreenBinding {
  /**
   * Holds the same object as contentLayout, because inflate passes the cast root for both
   * constructor parameters. The caller adds this view to a window or parent to show the screen.
   */
  public final ConstraintLayout rootView;

  /**
   * A nested binding built by ServerPanelBinding.bind from the server_panel subtree, not a raw
   * view, so the panel's children are reached through it.
   */
  public final ServerPanelBinding listItem;

  public final FrameLayout container;

  public final ImageView iconEnd;

  public final ImageView iconPrimary;

  public final ImageView iconSecondary;

  public final LinearLayoutCompat tagGroup;

  public final LottieAnimationView animationView;

  /**
   * Built in inflate from the footer root, cast to LinearLayoutCompat, together with its start and
   * end icons, title and value. The footer's other children must exist, but they are not handed to
   * this binding.
   */
  public final ItemBinding footerBinding;

  /**
   * Wraps the four step ConstraintLayouts found under the steps view. The steps guidelines and
   * step icons must exist for inflate to succeed, but they are not part of this binding.
   */
  public final GuidelineBinding stepsBinding;

  public final ConstraintLayout bodyLayout;

  public final ConstraintLayout contentLayout;

  public final ImageView iconStart;

  public final TextView hintText;

  public final TextView captionText;

  public final ImageView iconCenter;

  public final TextView subtitleText;

  public final TextView titleText;

  public final TextView valueText;

  /**
   * Stores the supplied views in their fields. On the inflate path it runs only after every lookup
   * has succeeded, so the fields set there are never null.
   */
  public ScreenBinding(ConstraintLayout rootView, ServerPanelBinding listItem,
      FrameLayout container, ImageView iconPrimary, ImageView iconSecondary,
      LottieAnimationView animationView, ItemBinding footerBinding,
      ConstraintLayout contentLayout, ImageView objectIcon1, ImageView objectIcon2,
      ImageView objectIcon3, ImageView iconStart, ImageView iconCenter, ImageView iconEnd,
      LinearLayoutCompat tagGroup, ConstraintLayout bodyLayout, GuidelineBinding stepsBinding,
      TextView titleText, TextView subtitleText, TextView captionText,
      TextView valueText, TextView hintText) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.container = container;
    this.iconEnd = iconEnd;
    this.iconPrimary = iconPrimary;
    this.iconSecondary = iconSecondary;
    this.tagGroup = tagGroup;
    this.animationView = animationView;
    this.footerBinding = footerBinding;
    this.stepsBinding = stepsBinding;
    this.bodyLayout = bodyLayout;
    this.contentLayout = contentLayout;
    this.iconStart = iconStart;
    this.hintText = hintText;
    this.captionText = captionText;
    this.iconCenter = iconCenter;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  /**
   * Inflates screen_home and binds it. A missing view throws NullPointerException with the first
   * missing view's resource name. Every typed lookup and explicit cast can also throw
   * ClassCastException if the layout element there has a different type.
   */
  public static ScreenBinding inflate(LayoutInflater inflater) {
    // With no parent and attachToRoot set to false, the layout's own root comes back unattached.
    // The caller must still place it in a window or container, and the root's XML layout params
    // are not resolved against any parent.
    View rootView = inflater.inflate(R.layout.screen_home, null, false);
    // Looks up every required view; a missing one throws with its resource name
    int id;
    // Labeled block. The two break statements jump past all the nested branches to the final
    // throw, which reports whatever root-level id was last assigned. That is why id is reassigned
    // before each lookup on the inflated root.
    missingId: {
      id = R.id.server_panel;
      View listItem = rootView.findViewById(id);
      if (listItem != null) {
        // The server panel's children are bound by its own binding class before any other lookup
        // in this method runs.
        ServerPanelBinding listItem2 = ServerPanelBinding.bind(listItem);
        id = R.id.ad_container;
        FrameLayout container = rootView.findViewById(id);
        if (container != null) {
          id = R.id.top_bar;
          // If the top bar is absent, the lookup falls through to the final throw. Because id
          // already holds R.id.top_bar, that id is the one named in the message.
          LinearLayoutCompat linearLayoutCompat = rootView.findViewById(id);
          if (linearLayoutCompat != null) {
            id = R.id.image_logo;
            ImageView iconPrimary = rootView.findViewById(id);
            if (iconPrimary != null) {
              id = R.id.image_badge;
              ImageView iconSecondary = rootView.findViewById(id);
              if (iconSecondary != null) {
                id = R.id.connect_animation;
                LottieAnimationView animationView = rootView.findViewById(id);
                if (animationView != null) {
                  id = R.id.footer;
                  // The footer is fetched as a plain View so that its children can be searched
                  // under it. If the footer itself is missing, the final throw reports it, since
                  // id still holds R.id.footer.
                  View footerView = rootView.findViewById(id);
                  if (footerView != null) {
                    // Footer children use footerId rather than id. A missing child is therefore
                    // named through footerView's resources at the footer throw, while id keeps
                    // R.id.footer.
                    int footerId = R.id.footer_icon_start;
                    ImageView footerIcon1 = footerView.findViewById(footerId);
                    if (footerIcon1 != null) {
                      footerId = R.id.footer_icon_end;
                      ImageView footerIcon2 = footerView.findViewById(footerId);
                      if (footerIcon2 != null) {
                        footerId = R.id.footer_start;
                        ConstraintLayout footerLayout1 = footerView.findViewById(footerId);
                        if (footerLayout1 != null) {
                          footerId = R.id.footer_end;
                          ConstraintLayout footerLayout2 = footerView.findViewById(footerId);
                          if (footerLayout2 != null) {
                            footerId = R.id.footer_title;
                            TextView footerTitle = footerView.findViewById(footerId);
                            if (footerTitle != null) {
                              footerId = R.id.footer_subtitle;
                              TextView footerSubtitle = footerView.findViewById(footerId);
                              if (footerSubtitle != null) {
                                footerId = R.id.footer_value;
                                TextView footerValue = footerView.findViewById(footerId);
                                if (footerValue != null) {
                                  footerId = R.id.footer_hint;
                                  TextView footerHint = footerView.findViewById(footerId);
                                  if (footerHint != null) {
                                    // This cast requires the footer's top element to be a
                                    // LinearLayoutCompat, or it throws ClassCastException.
                                    ItemBinding footerBinding = new ItemBinding((LinearLayoutCompat) footerView,
                                        footerIcon1, footerIcon2, footerTitle, footerValue);
                                    // The inflated root itself becomes both contentLayout and
                                    // rootView. The cast fails if the layout's top element is not
                                    // a ConstraintLayout.
                                    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                    // Lookups return to the inflated root here. From tag_icon_1
                                    // through the steps view, a null result falls out to the break
                                    // after the footer branch and then reaches the final throw,
                                    // which names id.
                                    id = R.id.tag_icon_1;
                                    ImageView objectIcon1 = rootView.findViewById(id);
                                    if (objectIcon1 != null) {
                                      id = R.id.tag_icon_extra;
                                      ImageView extraIcon = rootView.findViewById(id);
                                      if (extraIcon != null) {
                                        id = R.id.tag_icon_2;
                                        ImageView objectIcon2 = rootView.findViewById(id);
                                        if (objectIcon2 != null) {
                                          id = R.id.tag_icon_3;
                                          ImageView objectIcon3 = rootView.findViewById(id);
                                          if (objectIcon3 != null) {
                                            id = R.id.icon_start;
                                            ImageView rootIcon1 = rootView.findViewById(id);
                                            if (rootIcon1 != null) {
                                              id = R.id.icon_center;
                                              ImageView rootIcon2 = rootView.findViewById(id);
                                              if (rootIcon2 != null) {
                                                id = R.id.icon_end;
                                                ImageView rootIcon3 = rootView.findViewById(id);
                                                if (rootIcon3 != null) {
                                                  id = R.id.tag_group;
                                                  LinearLayoutCompat tagGroup = rootView.findViewById(id);
                                                  if (tagGroup != null) {
                                                    id = R.id.body;
                                                    ConstraintLayout bodyLayout = rootView.findViewById(id);
                                                    if (bodyLayout != null) {
                                                      id = R.id.steps;
                                                      // The steps subtree is searched the same way as the
                                                      // footer, with stepsId tracking the child currently
                                                      // being looked up.
                                                      View stepsView = rootView.findViewById(id);
                                                      if (stepsView != null) {
                                                        // Four guidelines, four icons and four step layouts
                                                        // must all exist. For example, a missing step_icon_3
                                                        // leaves stepsId set to that id and reaches the
                                                        // steps throw.
                                                        int stepsId = R.id.steps_guide_1;
                                                        Guideline stepsGuide1 = stepsView.findViewById(stepsId);
                                                        if (stepsGuide1 != null) {
                                                          stepsId = R.id.steps_guide_2;
                                                          Guideline stepsGuide2 = stepsView.findViewById(stepsId);
                                                          if (stepsGuide2 != null) {
                                                            stepsId = R.id.steps_guide_3;
                                                            Guideline stepsGuide3 = stepsView.findViewById(stepsId);
                                                            if (stepsGuide3 != null) {
                                                              stepsId = R.id.steps_guide_4;
                                                              Guideline stepsGuide4 = stepsView.findViewById(stepsId);
                                                              if (stepsGuide4 != null) {
                                                                stepsId = R.id.step_icon_1;
                                                                ImageView stepsIcon1 = stepsView.findViewById(stepsId);
                                                                if (stepsIcon1 != null) {
                                                                  stepsId = R.id.step_icon_2;
                                                                  ImageView stepsIcon2 = stepsView.findViewById(stepsId);
                                                                  if (stepsIcon2 != null) {
                                                                    stepsId = R.id.step_icon_3;
                                                                    ImageView stepsIcon3 = stepsView.findViewById(stepsId);
                                                                    if (stepsIcon3 != null) {
                                                                      stepsId = R.id.step_icon_4;
                                                                      ImageView stepsIcon4 = stepsView.findViewById(stepsId);
                                                                      if (stepsIcon4 != null) {
                                                                        stepsId = R.id.step_1;
                                                                        ConstraintLayout stepsLayout1 = stepsView.findViewById(stepsId);
                                                                        if (stepsLayout1 != null) {
                                                                          stepsId = R.id.step_2;
                                                                          ConstraintLayout stepsLayout2 = stepsView.findViewById(stepsId);
                                                                          if (stepsLayout2 != null) {
                                                                            stepsId = R.id.step_3;
                                                                            ConstraintLayout stepsLayout3 = stepsView.findViewById(stepsId);
                                                                            if (stepsLayout3 != null) {
                                                                              stepsId = R.id.step_4;
                                                                              ConstraintLayout stepsLayout4 = stepsView.findViewById(stepsId);
                                                                              if (stepsLayout4 != null) {
                                                                                // The cast throws ClassCastException if the top
                                                                                // element of the steps subtree is not a
                                                                                // ConstraintLayout.
                                                                                ConstraintLayout stepsRoot = (ConstraintLayout) stepsView;
                                                                                GuidelineBinding stepsBinding = new GuidelineBinding(stepsLayout1,
                                                                                    stepsLayout2, stepsLayout3, stepsLayout4);
                                                                                // The remaining lookups use the inflated root again.
                                                                                // Any failure here leaves the nested steps branch
                                                                                // through the first break and reaches the final
                                                                                // throw. For example, a missing text_timer produces
                                                                                // "Missing required view with ID: " followed by its
                                                                                // full resource name.
                                                                                id = R.id.tag_list;
                                                                                LinearLayoutCompat tagList = rootView.findViewById(id);
                                                                                if (tagList != null) {
                                                                                  id = R.id.text_status;
                                                                                  TextView titleText = rootView.findViewById(id);
                                                                                  if (titleText != null) {
                                                                                    id = R.id.text_server;
                                                                                    TextView subtitleText = rootView.findViewById(id);
                                                                                    if (subtitleText != null) {
                                                                                      id = R.id.text_caption;
                                                                                      TextView captionText = rootView.findViewById(id);
                                                                                      if (captionText != null) {
                                                                                        id = R.id.text_timer;
                                                                                        TextView valueText = rootView.findViewById(id);
                                                                                        if (valueText != null) {
                                                                                          id = R.id.text_hint;
                                                                                          TextView hintText = rootView.findViewById(id);
                                                                                          if (hintText != null) {
                                                                                            id = R.id.text_tooltip;
                                                                                            TextView tooltipText = rootView.findViewById(id);
                                                                                            if (tooltipText != null) {
                                                                                              // contentLayout fills both the rootView and the
                                                                                              // contentLayout parameters, so those two fields
                                                                                              // refer to one view.
                                                                                              return new ScreenBinding(contentLayout, listItem2,
                                                                                                  container, iconPrimary, iconSecondary,
                                                                                                  animationView, footerBinding, contentLayout,
                                                                                                  objectIcon1, objectIcon2, objectIcon3,
                                                                                                  rootIcon1, rootIcon2, rootIcon3, tagGroup,
                                                                                                  bodyLayout, stepsBinding, titleText,
                                                                                                  subtitleText, captionText, valueText, hintText);
                                                                                            }
                                                                                          }
                                                                                        }
                                                                                      }
                                                                                    }
                                                                                  }
                                                                                }
                                                                                // Exit for a root-level view that is missing after
                                                                                // the steps subtree was fully bound. It skips the
                                                                                // steps throw below and goes straight to the final
                                                                                // throw.
                                                                                break missingId;
                                                                              }
                                                                            }
                                                                          }
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                        // Reached only when a child of the steps view is
                                                        // null. getResourceName on stepsView's resources
                                                        // turns stepsId into the package:type/entry form.
                                                        throw new NullPointerException("Missing required view with ID: "
                                                            .concat(stepsView.getResources().getResourceName(stepsId)));
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                    // Exit for a root-level view that is missing anywhere from
                                    // tag_icon_1 through the steps view itself. It skips the
                                    // footer throw, so the message names id rather than footerId.
                                    break missingId;
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                    // Reached only when a footer child is null. The message names footerId,
                    // resolved through the footer view's resources.
                    throw new NullPointerException("Missing required view with ID: "
                        .concat(footerView.getResources().getResourceName(footerId)));
                  }
                }
              }
            }
          }
        }
      }
    }
    // Root-level failures all end here: a missing view from server_panel through footer falls out
    // of the nested branches, and later root-level misses arrive through either break. In every
    // case the message names the current value of id.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
